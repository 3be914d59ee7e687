/*
 * Binds one answer conversation row as a chat bubble with the author's avatar, name, text and a
 * grid of photos. onBindViewHolder reads a CommentBean, mirrors the layout depending on whether
 * the comment is from the answerer, and rebuilds the photo rows from scratch on every bind.
 * Tapping the author block opens that doctor's home page, and tapping a photo row opens the full
 * image viewer.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.BigMultiImagesActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.business.UserAvatarImageView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CommentBean;
import com.syralio.app.casehelp.api.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class ItemCaseHelpAnswerSessionView extends CustomRecyclerItemView {

    private LinearLayout mLlInfo;
    private UserAvatarImageView mViewAvatar;
    private TextView mTvName;
    private RelativeLayout mRlContent;
    private TextView mTvContent;
    private LinearLayout mLlPhoto;
    /**
     * Set on each bind and read later by the click listeners, so they act on the most recently
     * bound comment.
     */
    private CommentBean mCommentBean;

    public ItemCaseHelpAnswerSessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mLlInfo = (LinearLayout) findViewById(R.id.ll_info);
        mViewAvatar = (UserAvatarImageView) findViewById(R.id.view_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mLlPhoto = (LinearLayout) findViewById(R.id.ll_photo);

        mLlInfo.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Does nothing when the author or the author's registered user id is missing.
                if (mCommentBean.getHospUser() == null || TextUtils.isEmpty(mCommentBean.getHospUser().getRegUserId())) {
                    return;
                }
                ARouterIntentUtils.showDoctorHome(getContext(), mCommentBean.getHospUser().getRegUserId());
            }
        });
    }

    @Override
    public void onBindViewHolder(Object object) {
        mCommentBean = (CommentBean) ((RecyclerInfo) object).getObject();
        // A null comment or a null author returns early, leaving the views as the previous bind
        // set them.
        if (mCommentBean == null) {
            return;
        }
        User currentDoctor = mCommentBean.getHospUser();
        if (currentDoctor == null) {
            return;
        }
        mViewAvatar.init(currentDoctor);
        mTvName.setText(mCommentBean.getHospUser().getUserName());

        if (TextUtils.isEmpty(mCommentBean.getContent())) {
            mTvContent.setVisibility(GONE);
        } else {
            mTvContent.setVisibility(VISIBLE);
            mTvContent.setText(mCommentBean.getContent());
        }

        // 右对齐或左对齐
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


        // Answerer comments sit on the left, with the bubble to the right of the author and a 70dp
        // gap on the right; other comments mirror this on the right side.
        if (mCommentBean.isAnswerer()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = UiUtil.dip2px(getContext(), 15);
            contentLayoutParams.addRule(RelativeLayout.RIGHT_OF, mLlInfo.getId());
            contentLayoutParams.leftMargin = UiUtil.dip2px(getContext(), 6);
            contentLayoutParams.rightMargin = UiUtil.dip2px(getContext(), 70);
            mRlContent.setBackgroundResource(R.drawable.case_help_comment_left_bg);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = UiUtil.dip2px(getContext(), 15);
            contentLayoutParams.addRule(RelativeLayout.LEFT_OF, mLlInfo.getId());
            contentLayoutParams.leftMargin = UiUtil.dip2px(getContext(), 70);
            contentLayoutParams.rightMargin = UiUtil.dip2px(getContext(), 6);
            mRlContent.setBackgroundResource(R.drawable.case_help_comment_right_bg);
        }

        mLlInfo.setLayoutParams(layoutParams);
        mRlContent.setLayoutParams(contentLayoutParams);


        if (ListUtil.isEmpty(mCommentBean.getPhotoList())) {
            mLlPhoto.setVisibility(GONE);
        } else {
            mLlPhoto.setVisibility(VISIBLE);
            // Removing the old rows first stops a recycled item from adding photos on top of the
            // previous bind's photos.
            mLlPhoto.removeAllViews();
            // 图片布局
            int size = mCommentBean.getPhotoList().size();
            // Photos are laid out in rows of three, one CustomRecyclerView per row. rowCount
            // rounds up, so 7 photos give 2 full rows plus 1 more row.
            int rowCount = size / 3;//整部分
            int decimals = size % 3;//余数部分
            rowCount += decimals > 0 ? 1 : 0;
            CustomRecyclerView recyclerView = null;
            for (int i = 0; i < size; i++) {
                if (i % 3 == 0) {
                    // Only the last row, when the count is not a multiple of three, gets fewer
                    // columns. For 7 photos, i = 6 gives 6/3+1 = 3 >= 3 with remainder 1, so that
                    // row has a single column, while the rows at i = 0 and i = 3 get 3 columns.
                    int columnCount = i / 3 + 1 >= rowCount && decimals != 0 ? decimals : 3;
                    recyclerView = new CustomRecyclerView(getContext());
                    recyclerView.setFocusableInTouchMode(true);
                    recyclerView.requestFocus();
                    recyclerView.initGridLayout(columnCount, false, false);
                    mLlPhoto.addView(recyclerView);
                    // Captures the index of the row's first photo, which the click handler passes
                    // to the viewer as its start position.
                    final int position = i;
                    recyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(CustomRecyclerAdapter adapter, int viewType) {
                            // All of the comment's photo URLs are passed, so the viewer can page
                            // through the whole set.
                            List<String> strings = new ArrayList<>();
                            for (PhotoBean photoBean : mCommentBean.getPhotoList()) {
                                strings.add(photoBean.getUrl());
                            }
                            BigMultiImagesActivity.showOriginImg(getContext(), position, strings.toArray(new String[0]));
                        }
                    });

                }
                // Each photo is added to the row created at the most recent multiple of three.
                PhotoBean photoBean = mCommentBean.getPhotoList().get(i);
                recyclerView.addItemView(R.layout.case_help_item_comment_image_view, photoBean);
            }
            // The photo list is non-empty in this branch, so the i = 0 pass has set recyclerView
            // before this call.
            recyclerView.notifyDataSetChanged();
        }
    }

}
