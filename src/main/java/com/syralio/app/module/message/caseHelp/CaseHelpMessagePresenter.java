/*
 * Loads message sessions of one type in pages of 10 for the case help view. start does a refresh,
 * and later loads fetch the next page. Each successful page is handed to the view, which then
 * dismisses the loading dialog.
 */
package com.syralio.app.module.message.caseHelp;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.syralio.app.api.services.MessageService;

import java.util.List;

import retrofit2.Response;

public class CaseHelpMessagePresenter implements CaseHelpMessageContract.Presenter {
    private Context mContext;
    private CaseHelpMessageContract.View mView;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and advances only after a
     * successful load, so a failed page is requested again next time; after a successful refresh
     * it is 2, so the next load-more asks for page 2.
     */
    private int mPage = 1;

    /**
     * The type argument is stored as mId and sent as the session type in every request.
     */
    public CaseHelpMessagePresenter(Context context, CaseHelpMessageContract.View view,int type) {
        this.mContext = context;
        this.mView = view;
        this.mId=type;
        this.mView.setPresenter(this);
    }

    private int mId = 0;

    @Override
    public void start() {
        loadMessageList(true);
    }

    /**
     * 获取消息会话列表
     *
     * @param isRefresh
     */
    @Override
    public void loadMessageList(final boolean isRefresh) {
        if(isRefresh){
            mPage=1;
        }
        ApiManager.getInitialize(MessageService.class).getMessageSessionList(mId, mPage, 10)
                .enqueue(new CustomCallback<BaseDTO<List<MessageSessionInfo>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MessageSessionInfo>>> response) {
                        mView.showMessageList(isRefresh, response.body().getResult());
                        mPage++;
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Closes the loading dialog that the view's setPresenter shows.
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                    }
                });
    }
}
