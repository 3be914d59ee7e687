/*
 * Binds one row in a recycler list of published answers. initView, called by the base item view,
 * caches the child views and makes the whole row clickable once. onBindViewHolder unwraps the
 * AnswerPublishDO from the RecyclerInfo, hands it to the embedded AnswerBottomView, and fills the
 * content text, photo grid and accepted badge. The bean is kept in a field, so a row tap acts on
 * whichever answer was bound last.
 */
package com.syralio.app.module.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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
import com.syralio.app.module.my.bean.AnswerPublishDO;

import java.util.List;

public class ItemMyReleaseAnswerView extends CustomRecyclerItemView {

    private AnswerBottomView mAnswerBottomView;
    private TextView mTvContent;
    private GridPhotoView mGridPhotoView;
    private ImageView mIvAccepted;
    private AnswerPublishDO mAnswerPublishDO;

    public ItemMyReleaseAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mAnswerBottomView = findViewById(R.id.answer_bottom_view);
        mTvContent = findViewById(R.id.tv_content);
        mGridPhotoView = findViewById(R.id.grid_photo_view);
        mIvAccepted = findViewById(R.id.iv_accepted);
        initClickListener();
    }

    private void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                jump();
            }
        });
    }

    /**
     * Opens the answer's own detail by answer id, not question id: type 2 goes to the case-help
     * answer detail, type 1 to the topic answer detail, and other types do nothing. It relies on
     * onBindViewHolder having set the field first.
     */
    private void jump() {
        if (mAnswerPublishDO.getTableType() == 2) {
            ARouterIntentUtils.showCaseHelpAnswerDetail(mAnswerPublishDO.getId());
        } else if (mAnswerPublishDO.getTableType() == 1) {
            ARouterIntentUtils.showTopicAnswerDetail(mAnswerPublishDO.getId());
        }
    }

    @Override
    public void onBindViewHolder(Object data) {
        // The data must be a RecyclerInfo wrapping an AnswerPublishDO; anything else fails these
        // casts with a ClassCastException.
        mAnswerPublishDO = (AnswerPublishDO) ((RecyclerInfo) data).getObject();
        mAnswerBottomView.initData(mAnswerPublishDO);
        setContent();
    }

    /**
     * Every visibility is set in both branches on each bind, because a recycled row would
     * otherwise keep the previous item's state. Line breaks are stripped from the preview, so
     * "a\nb" shows as "ab".
     */
    private void setContent() {
        String content = mAnswerPublishDO.getContentSimple();
        if (TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(GONE);
        } else {
            mTvContent.setText(content.replaceAll("\n", ""));
            mTvContent.setVisibility(VISIBLE);
        }
        // The grid is hidden first and shown only after it is initialised with a non-empty list.
        // Its adapter reads the captured photos list for both the count and the URLs.
        mGridPhotoView.setVisibility(GONE);
        final List<PhotoBean> photos = mAnswerPublishDO.getPhotos();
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
        if (mAnswerPublishDO.isAdopted()) {
            mIvAccepted.setVisibility(VISIBLE);
        } else {
            mIvAccepted.setVisibility(GONE);
        }
    }
}
