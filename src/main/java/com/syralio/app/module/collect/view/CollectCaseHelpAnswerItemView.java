/*
 * Recycler row for a collected answer to a case-help question. initView finds the child views once
 * and wires the title row. onBindViewHolder then fills them from the AnswerBean inside each
 * RecyclerInfo. The bound bean is kept in a field, so a title click opens the question of
 * whichever answer is bound at that moment, which matters because rows are reused.
 */
package com.syralio.app.module.collect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.business.GridPhotoView;
import com.renvitor.base.view.business.UserAvatarImageView;
import com.renvitor.base.view.business.UserInfoView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.PhotoBean;

import java.util.List;

public class CollectCaseHelpAnswerItemView extends CustomRecyclerItemView {

    private TextView mTvTime;
    private UserAvatarImageView mViewAvatar;
    private UserInfoView mViewInfo;
    private TextView mTvContent;
    private GridPhotoView mViewGridPhoto;
    private LinearLayout mLlTitle;
    private TextView mTvTitle;

    /**
     * Replaced on every bind and read by the title click listener; it is null until the first
     * bind, which is why the click checks it.
     */
    private AnswerBean mAnswerBean;

    public CollectCaseHelpAnswerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvTime = findViewById(R.id.tv_time);
        mViewAvatar = findViewById(R.id.view_avatar);
        mViewInfo = findViewById(R.id.view_info);
        mTvContent = findViewById(R.id.tv_content);
        mViewGridPhoto = findViewById(R.id.view_grid_photo);
        mLlTitle = findViewById(R.id.ll_title);
        mTvTitle = findViewById(R.id.tv_title);
        // Attached once rather than per bind; the listener reads mAnswerBean at click time, so a
        // recycled row opens the question of its latest item.
        mLlTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAnswerBean != null) {
                    ARouterIntentUtils.showCaseHelpQuestionDetail(mAnswerBean.getQuestionId());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(Object item) {
        // The item must be a RecyclerInfo holding an AnswerBean; any other content throws
        // ClassCastException on these casts.
        final RecyclerInfo recyclerInfo = (RecyclerInfo) item;
        mAnswerBean = (AnswerBean) recyclerInfo.getObject();
        mTvTime.setText(DateHelper.listDateFormat(mAnswerBean.getGmtCreate()));
        mViewAvatar.init(mAnswerBean.getHospUser());
        mViewInfo.init(mAnswerBean.getHospUser());
        // Null or empty content sets the text view to GONE so it takes no space instead of leaving
        // a blank gap.
        if (!TextUtils.isEmpty(mAnswerBean.getContentSimple())) {
            mTvContent.setVisibility(VISIBLE);
            mTvContent.setText(mAnswerBean.getContentSimple());
        } else {
            mTvContent.setVisibility(GONE);
        }

        final List<PhotoBean> photoBeans = mAnswerBean.getPhotos();
        if (!ListUtil.isEmpty(photoBeans)) {
            mViewGridPhoto.setVisibility(VISIBLE);
            // The adapter reads the captured list directly: three photos give getCount 3, and
            // getUrl(0) to getUrl(2) return their URLs.
            mViewGridPhoto.init(new GridPhotoView.InitData() {
                @Override
                public int getCount() {
                    return photoBeans.size();
                }

                @Override
                public String getUrl(int position) {
                    PhotoBean photoBean = photoBeans.get(position);
                    return photoBean.getUrl();
                }
            });
        } else {
            // Hiding the grid here matters on reuse, since a row that showed photos for an earlier
            // item would otherwise keep the grid visible.
            mViewGridPhoto.setVisibility(GONE);
        }
        // The title text is set on every bind, so the clickable title row always matches
        // mAnswerBean.
        mTvTitle.setText(mAnswerBean.getQuestionTitle());
    }
}
