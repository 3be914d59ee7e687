package com.renvitor.base.arouter.method;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;

import java.util.List;

/**
 * 获取消息列表接口
 */
public interface IMessagePortService extends IProvider {

    /**
     * 获取消息列表
     *
     * @param status     未读标记
     */
    void getMessageSessionList(Context context, int currentPage,
                               int pageSize, int status, CustomCallback<BaseDTO<List<MessageSessionInfo>>> customCallback);
}
