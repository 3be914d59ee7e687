/*
 * Fixes BaseDTO's payload type for mall replies, adding nothing else.
 */
package com.melritix.app.module.mall.api.bean;

import com.renvitor.base.api.bean.BaseDTO;

public class BaseMallBean<T> extends BaseDTO<T>{
}
