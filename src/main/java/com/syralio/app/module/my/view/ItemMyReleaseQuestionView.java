/*
 * Binds one row in a recycler list of published questions. The row combines a QuestionTopView
 * (type label, title, share icon), a content preview with a photo grid, and a QuestionBottomView
 * (review status, counts, department, time). onBindViewHolder unwraps the QuestionPublishDO,
 * passes it to both sub-views and fills the middle itself. Row taps route by table type and, for
 * type 1, also by review status.
 */
package com.syralio.app.module.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.business.GridPhotoView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.casehelp.api.bean.PhotoBean;
import com.syralio.app.module.my.bean.QuestionPublishDO;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;

import java.util.List;

public class ItemMyReleaseQuestionView extends CustomRecyclerItemView {

    private QuestionPublishDO mQuestionInfo;
    private QuestionTopView mViewQuestionTop;
    private TextView mTvContent;
    private GridPhotoView mGridPhotoView;
    private QuestionBottomView mViewQuestionBottom;
    private Context mContext;

    /**
     * The constructor's context is kept so that jump can start activities with it.
     */
    public ItemMyReleaseQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        mViewQuestionTop = findViewById(R.id.view_question_top);
        mTvContent = findViewById(R.id.tv_content);
        mGridPhotoView = findViewById(R.id.grid_photo_view);
        mViewQuestionBottom = findViewById(R.id.view_question_bottom);
    }


    @Override
    public void onBindViewHolder(Object data) {
        mQuestionInfo = (QuestionPublishDO) ((RecyclerInfo) data).getObject();
        mViewQuestionTop.initData(mQuestionInfo);
        setContent();
        mViewQuestionBottom.initData(mQuestionInfo);
        // A new listener is attached on every bind. It reads the mQuestionInfo field when tapped,
        // so it acts on the question bound most recently.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                jump();
            }
        });
    }


    private void setContent() {
        String content = mQuestionInfo.getContentSimple();
        // Type 1 questions never show the text preview, even when content is present. Other types
        // show it only when the content is non-empty, with line breaks removed, so "a\nb" shows as
        // "ab".
        if (TextUtils.isEmpty(content) || isTopic()) {
            mTvContent.setVisibility(GONE);
        } else {
            mTvContent.setText(content.replaceAll("\n", ""));
            mTvContent.setVisibility(VISIBLE);
        }
        // The grid is hidden first so that a recycled row without photos does not show the
        // previous item's images.
        mGridPhotoView.setVisibility(GONE);
        final List<PhotoBean> photos = mQuestionInfo.getPhotos();
        if (ListUtil.isNotEmpty(photos)) {
            mGridPhotoView.init(new GridPhotoView.InitData() {
                @Override
                public String getUrl(int position) {
                    return photos.get(position).getUrl();
                }

                @Override
                public int getCount() {
                    return photos.size();
                }
            });
            mGridPhotoView.setVisibility(VISIBLE);
        }
    }

    /**
     * For type 1, auth status 1 opens the topic question detail and status 2 opens the ask screen
     * with the id passed as a string; any other status does nothing. Type 2 opens the case-help
     * question detail whatever its review status.
     */
    private void jump() {
        int tableType = mQuestionInfo.getTableType();
        if (tableType == 1) {//话题
            int authStatus = mQuestionInfo.getAuthStatus();
            if (1 == authStatus) {
                TopicQuestionDetailActivity.show(mContext, mQuestionInfo.getId());
            } else if (2 == authStatus) {
                TopicAskActivity.show(mContext, "" + mQuestionInfo.getId());
            } else if (0 == authStatus) {
                //审核中不跳转
            }
        } else if (tableType == 2) {//会诊
            ARouterIntentUtils.showCaseHelpQuestionDetail(mQuestionInfo.getId());
        }
    }

    /**
     * Used only by setContent, to decide whether the preview text is hidden.
     */
    private boolean isTopic(){
        return 1 == mQuestionInfo.getTableType();
    }

    private boolean isCaseHelp(){
        return 2 == mQuestionInfo.getTableType();
    }
}
