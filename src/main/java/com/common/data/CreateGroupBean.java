package com.common.data;

import java.io.Serializable;

/**
 * 创建科室群聊的请求体（address_book/saveDeptGroup）
 */
public class CreateGroupBean implements Serializable {
}
