/*
 * Renders a question card's title, summary text and photos for case help lists. setFrom selects
 * whether the title is shown as-is or wrapped in a question format string, so it must be called
 * before init. init then picks one of three photo layouts: nothing when there are no photos, a
 * grid when the summary is empty, or the first photo with a "+N" count when there is text.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.business.GridPhotoView;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.PhotoBean;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.List;

public class CaseHelpQuestionMainView extends LinearLayout {

    /**
     * Values for setFrom; mFrom starts at 0, so any value except FROM_CASE_HELP_TAB, including the
     * default, gets the formatted title.
     */
    public static final int FROM_CASE_HELP_HOME = 1;
    public static final int FROM_CASE_HELP_TAB = 2;

    private TextView mTvQuestionTitle;
    private TextView mTvQuestionContent;

    private FrameLayout mFlImage;
    private GridPhotoView mViewGridPhoto;
    private ImageView mIvImage;
    private TextView mTvSingleImageCount;

    private int mFrom;

    public CaseHelpQuestionMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.case_help_question_main_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvQuestionTitle = (TextView) findViewById(R.id.tv_question_title);
        mTvQuestionContent = (TextView) findViewById(R.id.tv_question_content);
        mFlImage = (FrameLayout) findViewById(R.id.fl_image);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mViewGridPhoto = (GridPhotoView) findViewById(R.id.view_grid_photo);
        // Grid cells use the search image item layout.
        mViewGridPhoto.setImageItemLayoutRes(R.layout.case_help_item_search_image_view);
        mTvSingleImageCount = (TextView) findViewById(R.id.tv_single_image_count);
    }

    public void init(final CaseHelpBean caseHelpBean) {
        if (mFrom == FROM_CASE_HELP_TAB) {
            mTvQuestionTitle.setText(caseHelpBean.getTitle());
        } else {
            mTvQuestionTitle.setText(getContext().getString(R.string.case_help_format_question, caseHelpBean.getTitle()));
        }
        mTvQuestionContent.setText(caseHelpBean.getContentSimple());

        final List<PhotoBean> list = caseHelpBean.getPhotos();
        // With no photos the image frame is hidden and the text view is shown, even if its text is
        // empty.
        if (ListUtil.isEmpty(list)) {
            mFlImage.setVisibility(GONE);
            mTvQuestionContent.setVisibility(VISIBLE);
        } else {
            mFlImage.setVisibility(VISIBLE);
            // 没有文字,图片以网格形式呈现
            if (TextUtils.isEmpty(mTvQuestionContent.getText().toString())) {
                mTvQuestionContent.setVisibility(GONE);
                mIvImage.setVisibility(GONE);
                mTvSingleImageCount.setVisibility(GONE);
                mViewGridPhoto.setVisibility(VISIBLE);
                // The grid reads the count and each small URL from the captured list on demand.
                mViewGridPhoto.init(new GridPhotoView.InitData() {
                    @Override
                    public String getUrl(int position) {
                        return list.get(position).getSmallUrl();
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });
            } else {  // 有文字,只显示第一张图和剩余张数
                mTvQuestionContent.setVisibility(VISIBLE);
                mViewGridPhoto.setVisibility(GONE);
                mIvImage.setVisibility(VISIBLE);
                ImageLoader.with(getContext()).url(list.get(0).getSmallUrl()).into(mIvImage);

                // The badge counts photos beyond the first, so 4 photos give "+3"; a single photo
                // hides the badge.
                if (list.size() > 1) {
                    mTvSingleImageCount.setVisibility(VISIBLE);
                    mTvSingleImageCount.setText("+" + (list.size() - 1));
                } else {
                    mTvSingleImageCount.setVisibility(GONE);
                }
            }
        }
    }

    public void setFrom(int from) {
        mFrom = from;
    }
}
