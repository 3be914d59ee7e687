/*
 * A footer row for a shared case that shows read, like and comment totals and the department name
 * from a PhotoGroupBean. The constructor inflates the layout, onFinishInflate binds the text
 * views, and init fills them. The view therefore has to come from XML so that the binding runs
 * before init.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.R;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.util.StringUtil;

public class CaseShareDataItemView extends LinearLayout {

    private TextView mTvSource;
    private TextView mTvRead;
    private TextView mTvPraise;
    private TextView mTvDiscuss;
    private TextView mTvPosition;

    public CaseShareDataItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context,  R.layout.item_case_share_data_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvSource = findViewById(R.id.tv_source);
        mTvRead = findViewById(R.id.tv_read);
        mTvPraise = findViewById(R.id.tv_praise);
        mTvDiscuss = findViewById(R.id.tv_discuss);
        mTvPosition = findViewById(R.id.tv_position);
    }

    public void init(ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean) {

        // The source label gets its text but is always hidden here.
        mTvSource.setText(getResources().getString(R.string.case_square));
        mTvSource.setVisibility(GONE);
        // Each total is formatted by StringUtil.getCountCharacter and followed by a fixed Chinese
        // suffix for reads, likes or comments.
        mTvRead.setText(StringUtil.getCountCharacter(photoGroupBean.getViewTotal()) + "阅读");
        mTvPraise.setText(StringUtil.getCountCharacter(photoGroupBean.getLikeTotal()) + "点赞");
        mTvDiscuss.setText(StringUtil.getCountCharacter(photoGroupBean.getCommentTotal()) + "评论");

        // The department name is shown only when it is non-empty, so the row collapses when it is
        // empty or null.
        if (!TextUtils.isEmpty(photoGroupBean.getHlDeptName())) {
            mTvPosition.setVisibility(VISIBLE);
            mTvPosition.setText(photoGroupBean.getHlDeptName());
        } else {
            mTvPosition.setVisibility(GONE);
        }
    }
}
