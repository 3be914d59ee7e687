package com.syralio.app.event;

/**
 * 领取种子盒成功
 */
public class GetSeedlingBoxEvent {
}
