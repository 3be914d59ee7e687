/*
 * Fetches one page of message sessions for a session id through TopicService, fills each session's
 * extra fields from its "exts" JSON text, and hands the list to the view. The constructor
 * registers the presenter with the view through setPresenter. start loads page 1, and
 * loadTopicQuestionOfAnswer loads any given page through the same request. Every request uses a
 * page size of 10.
 */
package com.syralio.app.topic.module.msg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.topic.api.TopicService;

import java.util.List;

import retrofit2.Response;

public class MsgTopicQuestionOfAnswerPresenter implements MsgTopicQuestionOfAnswerContract.Presenter {
    public static final String TAG = "MsgTopicPresenter";
    private Context mContext;
    private MsgTopicQuestionOfAnswerContract.View mView;
    private int mSessionId;

    public MsgTopicQuestionOfAnswerPresenter(Context context, MsgTopicQuestionOfAnswerContract.View view, int sessionId) {
        this.mContext = context;
        this.mView = view;
        // Called in the constructor so the view holds this presenter as soon as it is built. The
        // activity relies on this and keeps no reference of its own to the new instance.
        this.mView.setPresenter(this);

        this.mSessionId = sessionId;
    }

    @Override
    public void start() {
        loadTopicQuestionOfAnswer(1);
    }

    @Override
    public void loadTopicQuestionOfAnswer(int page) {
        getMsgTopicQuestionOfAnswerList(page);
    }

    private void getMsgTopicQuestionOfAnswerList(final int page) {

        UtilImplSet.getUserUtils().getUser();

        // Session id, page and size are sent as strings. For example, session 7 and page 2 become
        // "7", "2" and "10".
        ApiManager.getInitialize(TopicService.class).msgTopicList(String.valueOf(mSessionId), String.valueOf(page), String.valueOf(10)).enqueue(new CustomCallback<BaseDTO<List<MessageSessionInfo>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<MessageSessionInfo>>> response) {
                Log.i(TAG, "onSuccess: ");
                if (mView != null) {

                    // copy the fields of the JSON "exts" payload into the session info
                    for(MessageSessionInfo sessionInfo : response.body().getResult()){
                        String exts = sessionInfo.getExts();
                        // Sessions with no exts text keep their extra fields unset, so their
                        // redirect code is null and tapping them in the activity does nothing.
                        if(TextUtils.isEmpty(exts))
                            continue;
                        // Each key is copied only when present, so a missing key leaves that field
                        // as it was.
                        JSONObject extObj = JSON.parseObject(exts);
                        if(extObj.containsKey("avatar")){
                            sessionInfo.setExtsAvatar(extObj.getString("avatar"));
                        }
                        if(extObj.containsKey("userName")){
                            sessionInfo.setExtsUserName(extObj.getString("userName"));
                        }
                        if(extObj.containsKey("redirectPage")){
                            sessionInfo.setExtsRedirectPage(extObj.getString("redirectPage"));
                        }
                        if(extObj.containsKey("redirectRefId")){
                            // redirectRefId is kept as a string. The activity parses it as an int
                            // for codes 1 and 3.
                            sessionInfo.setExtsRedirectRefId(extObj.getString("redirectRefId"));
                        }
                    }

                    // The same list objects, now filled in, go to the view.
                    mView.showQuestionOfAnswerListSuccess(response.body().getResult());
                }
            }

            @Override
            public void onFail(String errMsg) {
                Log.i(TAG, "onSuccess: ");
                if (mView != null) {
                    // The error text goes to the view unchanged.
                    mView.showQuestionOfAnswerListError(errMsg);
                }
            }
        });
    }
}
