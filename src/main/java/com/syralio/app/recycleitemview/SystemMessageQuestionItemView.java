/*
 * Shows a question-review system message whose click target is driven by the exts JSON. Each bind
 * fills time and title, clears the content and the click listener, then parses exts into a
 * MessageQuestionCheckInfo to set the content and the click behaviour. On click, redirect page "3"
 * opens the answer detail directly; any other page asks the server for the question's authStatus
 * in redirectTo and opens the ask editor, the question detail or the user's own ask/answer list.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.api.bean.MessageQuestionCheckInfo;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;
import com.syralio.app.topic.module.myaskanswer.MyAskAnswerActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;
import com.syralio.app.util.UserUtils;

import org.wordpress.android.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class SystemMessageQuestionItemView extends CustomRecyclerItemView {
    private TextView mTvTimeText;
    private TextView mTvTitleText;
    private TextView mTvContent;
    private LinearLayout mLlMsgQuestionCheck;
    /**
     * 问题认证状态
     */
    public static final String QUESTION_SUCCESS = "1";//成功
    public static final String CHOICENESS_FAILURE = "2";//精选未通过
    public static final String CHOICENESS_ANSWER = "3";//被精选回答
    private static final String PAGE_QUESTION_DETAIL = "1";//问题认证成功
    private static final String PAGE_QUESTION_EDIT = "2";//问题认证失败

    public SystemMessageQuestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mLlMsgQuestionCheck = (LinearLayout) findViewById(R.id.ll_message_question_check);
        mTvTimeText = (TextView) findViewById(R.id.time_text);
        mTvTitleText = (TextView) findViewById(R.id.title_text);
        mTvContent = (TextView) findViewById(R.id.content_text);
    }

    @Override
    public void onBindViewHolder(Object info) {
        RecyclerInfo<MessageSessionInfo> recyclerInfo = (RecyclerInfo<MessageSessionInfo>) info;
        final MessageSessionInfo messageInfo = recyclerInfo.getObject();
        if (!TextUtils.isEmpty(messageInfo.getBizTime())) {
            mTvTimeText.setText(messageInfo.getBizTime());
        } else {
            mTvTimeText.setText("");
        }
        mTvTitleText.setText(messageInfo.getMsgTitle());
        // Clearing text and listener on every bind keeps a recycled row from showing or acting on
        // the previous message.
        mTvContent.setText("");
        mLlMsgQuestionCheck.setOnClickListener(null);
        // Without exts the content stays cleared and no click listener is set.
        if (TextUtils.isEmpty(messageInfo.getExts())) {
            return;
        }
        try {
            // A parse error, or a null result that makes getAuthContent throw, is caught below.
            // The content then stays cleared and no listener is set.
            final MessageQuestionCheckInfo messageQuestionCheckInfo = JSON.parseObject(messageInfo.getExts(), MessageQuestionCheckInfo.class);
            if (!TextUtils.isEmpty(messageQuestionCheckInfo.getAuthContent())) {
                mTvContent.setText(messageQuestionCheckInfo.getAuthContent());
                mTvContent.setVisibility(VISIBLE);
            } else {
                // This branch leaves visibility as it is, unlike the one above, which sets it to
                // VISIBLE.
                mTvContent.setText(messageInfo.getMsgInfo());
            }
            mLlMsgQuestionCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CHOICENESS_ANSWER.equals(messageQuestionCheckInfo.getRedirectPage())) {
                        // This runs at click time, so the parseInt of the ref id has its own try.
                        try {
                            TopicAnswerDetailActivity.show(getContext(), Integer.parseInt(messageQuestionCheckInfo.getRedirectRefId()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        redirectTo(messageQuestionCheckInfo.getRedirectRefId());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据跳转页返回的id获得authStatus,实现不同页面的跳跃
     *
     * @param id 跳转的id
     */
    private void redirectTo(final String id) {
        // The request is sent asynchronously with enqueue, so the page opens only after the
        // response arrives, and a later click sends a new request.
        Call<BaseDTO<TopicQuestionDetailInfo>> call = ApiManager.getInitialize(TopicService.class).getQuestionDetail(id);
        call.enqueue(new CustomCallback<BaseDTO<TopicQuestionDetailInfo>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<TopicQuestionDetailInfo>> response) {
                TopicQuestionDetailInfo result = response.body().getResult();
                if (result == null) {
                    return;
                }
                // Appending "" turns the status into a string for the string constants; for
                // example, 2 becomes "2" and opens TopicAskActivity.
                String authStatus = result.getAuthStatus() + "";
                if (CHOICENESS_FAILURE.equals(authStatus)) {
                    //到精选回答未通过的编辑页
                    TopicAskActivity.show(getContext(), id);
                } else if (QUESTION_SUCCESS.equals(authStatus)) {
                    //精选通过问题详情页面
                    try {
                        // The question detail needs an int id; a non-numeric id is logged and
                        // nothing opens.
                        TopicQuestionDetailActivity.show(getContext(), Integer.valueOf(id));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any status other than "1" or "2", including a missing one, opens the current
                    // user's ask/answer list.
                    MyAskAnswerActivity.show(getContext(), UserUtils.getInstance().getUser().getRegUserId());
                }
            }

            @Override
            public void onFail(String msg) {
                // Failures are only shown as a toast; no page is opened.
                ToastUtils.showToast(getContext(), msg);
            }
        });
    }

}
