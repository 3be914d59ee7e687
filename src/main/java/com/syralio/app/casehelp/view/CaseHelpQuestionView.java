/*
 * Shows a question's title, content and photo grid, hiding each part that has no data. Unlike the
 * main card view, the grid loads each photo's full URL rather than the small one, and every photo
 * in the list goes to the grid. getTitleView lets callers restyle the title after init.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.business.GridPhotoView;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.PhotoBean;

import java.util.List;

public class CaseHelpQuestionView extends LinearLayout {

    private TextView mTvTitle;
    private TextView mTvContent;
    private GridPhotoView mViewGridPhoto;

    private int mFrom;

    public CaseHelpQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.case_help_question_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are resolved after inflation from XML; init uses these fields.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mViewGridPhoto = (GridPhotoView) findViewById(R.id.view_grid_photo);
    }

    public void init(String title, String content, final List<PhotoBean> list) {
        // A null or empty title hides the title view; the content below follows the same rule.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(title);
        } else {
            mTvTitle.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(VISIBLE);
            mTvContent.setText(content);
        } else {
            mTvContent.setVisibility(GONE);
        }

        // A null or empty photo list hides the grid.
        if (ListUtil.isEmpty(list)) {
            mViewGridPhoto.setVisibility(GONE);
        } else {
            mViewGridPhoto.setVisibility(VISIBLE);
            // The grid reads the count and URLs from the captured list by position.
            mViewGridPhoto.init(new GridPhotoView.InitData() {
                @Override
                public String getUrl(int position) {
                    return list.get(position).getUrl();
                }

                @Override
                public int getCount() {
                    return list.size();
                }
            });
        }
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }
}
