/*
 * A view that serves as its own dialog content. The constructor inflates the layout into itself,
 * sets up a vertical list and wraps itself in a centred dialog whose close button dismisses it.
 * loadData adds one item row per user from the given list and then shows the dialog, so it is the
 * call that makes the dialog appear.
 */
package com.syralio.app.defineview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.R;
import com.syralio.app.api.bean.MessageSessionUserInfo;

import java.util.List;

/**
 * 会话已读用户列表对话框
 */
public class MessageSessionReadDialogView extends LinearLayout {
    private Dialog mDialog;
    private ImageButton mCloseButton;
    private CustomRecyclerView mRecyclerView;

    public MessageSessionReadDialogView(Context context) {
        super(context);

        inflate(getContext(), R.layout.dialog_message_session_read_view, this);

        //关闭页面
        mCloseButton = (ImageButton) findViewById(R.id.close_view);
        //数据
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.initListLayout(LinearLayout.VERTICAL);
        //创建对话框
        mDialog = DialogManager.createCenter(getContext(), this);
        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void loadData(List<MessageSessionUserInfo> messageSessionUserInfoList) {

        mRecyclerView.addItemViews(R.layout.item_dialog_message_session_read_view, messageSessionUserInfoList);
        mDialog.show();
    }
}
