/*
 * Binds each message session item to a row showing its business time and message text exactly as
 * the item returns them, with no formatting.
 */
package com.app.patient.adapter;

import com.app.patient.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitor.base.api.bean.MessageSessionInfo;

/**
 * 消息adapter
 */

public class PatientServiceMessageAdapter extends BaseQuickAdapter<MessageSessionInfo, BaseViewHolder> {

    public PatientServiceMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSessionInfo item) {

        helper.setText(R.id.tv_time, item.getBizTime());
        helper.setText(R.id.tv_content, item.getMsgInfo());

    }
}
