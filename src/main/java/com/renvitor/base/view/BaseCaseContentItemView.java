/*
 * Shows one case as a list item: a title, a foldable block of text with search matches
 * highlighted, and one or two grids of photos, all filled from the abstract getters that
 * subclasses supply. The constructor inflates the child layout, and onFinishInflate binds the
 * child references. The layout inflater calls onFinishInflate for views declared in XML, and init
 * needs those references in place. init stores the host RecyclerView and then runs setContent and
 * setPhotoList in that order, so every getter is read again on each call. Tapping a photo in a
 * first-version case opens the full-screen image viewer at the tapped position.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.R;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.SearchMatchUtil;
import com.renvitor.base.view.business.GridPhotoView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;

import java.util.List;

public abstract class BaseCaseContentItemView extends LinearLayout {

    private RecyclerView mRootRecyclerView;
    private TextView mTvTitle;
    private FolderTextView mFtvContent;
    private RelativeLayout mRlImage;
    private GridPhotoView mViewImage;
    private GridPhotoView mViewImageTag;
    private TextView mTvDoctorImageCount;

    public BaseCaseContentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.item_case_cotent_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvTitle = findViewById(R.id.tv_title);
        mFtvContent = findViewById(R.id.ftv_content);
        mRlImage = findViewById(R.id.rl_image);
        mViewImage = findViewById(R.id.view_image);
        mViewImageTag = findViewById(R.id.view_image_tag);
        mTvDoctorImageCount = findViewById(R.id.tv_doctor_image_count);
    }

    /**
     * Entry point for filling the item; the subclass data behind the getters must be ready before
     * this call. The root view is kept only so setContent can reach the search presenter.
     */
    public void init(RecyclerView rootRecyclerView, boolean isFold) {
        mRootRecyclerView = rootRecyclerView;
        setContent(isFold);
        setPhotoList();
    }

    /**
     * The title is shown only when it is non-empty. Whether the title is visible then decides the
     * line limit for the content, so the title has to be set first.
     */
    private void setContent(boolean isFold) {

        StringBuffer sb = new StringBuffer();

        String caseTitle = getCaseTitle();
        if (!TextUtils.isEmpty(caseTitle)) {
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(caseTitle);
        } else {
            mTvTitle.setVisibility(GONE);
        }

        String caseContent = getCaseContent();
        if (!TextUtils.isEmpty(caseContent)) {
            sb.append(caseContent);
        }

        if (!TextUtils.isEmpty(sb.toString())) {
            // Drop a trailing line break
            int start = sb.lastIndexOf("\n");
            // Requiring start == length - 1 removes only a final break: "abc\n" has its break at
            // 3, which equals 4 - 1, so it is dropped, while "a\nb" is unchanged. Because start
            // must be above 0, a text of just "\n" keeps its break.
            if (start > 0 && start == sb.length() - 1) {
                sb.replace(start, start + 1, "");
            }
            mFtvContent.setText(sb.toString());

            if (mRootRecyclerView != null && mRootRecyclerView instanceof MVPRecyclerView) {
                // When the host is an MVPRecyclerView, its presenter must be a
                // SearchMatchPresenter, or this cast throws ClassCastException. The presenter's
                // current match text is then coloured inside the content.
                SearchMatchPresenter presenter = (SearchMatchPresenter) ((MVPRecyclerView) mRootRecyclerView).getPresenter();
                mFtvContent.matchingString(presenter.getMatchContent(), SearchMatchUtil.getMatchingColor(getContext()));
            }

            mFtvContent.setVisibility(VISIBLE);
        } else {
            mFtvContent.setVisibility(GONE);
        }

        // The content gets 3 lines under a visible title and 5 without one. When isFold is set,
        // the limit goes to FolderTextView's fold line; otherwise it is a plain cap through
        // setMaxLines.
        int maxLine = mTvTitle.getVisibility() == VISIBLE ? 3 : 5;
        if (isFold) {
            mFtvContent.setFoldLine(maxLine);
        } else {
            mFtvContent.setMaxLines(maxLine);
        }
    }

    private void setPhotoList() {
        List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanList = getPhotoList();

        // The doctor image count label is hidden on every path and is never filled in here.
        mTvDoctorImageCount.setVisibility(GONE);
        if (!ListUtil.isEmpty(photosBeanList)) {
            mRlImage.setVisibility(VISIBLE);

            // The grid reads URLs lazily by position from the list captured here, so its count and
            // its URLs come from the same list.
            mViewImage.init(new GridPhotoView.InitData() {
                @Override
                public String getUrl(int position) {
                    return photosBeanList.get(position).getUrl();
                }

                @Override
                public int getCount() {
                    return photosBeanList.size();
                }
            });

            // A null version counts as not first-version, so it takes the else branch and the
            // tagged grid stays hidden.
            if (ImageTagNew.ResultBean.PhotoGroupBean.CaseVersion.CODE_FIRST.equals(getCaseVersion())) {
                mViewImage.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                        // The list is fetched again at tap time and passed to the viewer together
                        // with the tapped index.
                        ARouterIntentUtils.showDoctorImageFullActivity(getPhotoList(), position);
                    }
                });
                mViewImageTag.setVisibility(VISIBLE);
                // This second grid uses the same photos in the same order, but shows each photo's
                // tagging URL instead of its plain URL.
                mViewImageTag.init(new GridPhotoView.InitData() {
                    @Override
                    public String getUrl(int position) {
                        return (photosBeanList.get(position)).getTaggingUrl();
                    }

                    @Override
                    public int getCount() {
                        return photosBeanList.size();
                    }
                });
                mViewImageTag.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                        ARouterIntentUtils.showDoctorImageFullActivity(getPhotoList(), position);
                    }
                });
            } else {
                mViewImageTag.setVisibility(GONE);
            }
        } else {
            mRlImage.setVisibility(GONE);
        }
    }

    /**
     * Counts how many of the first count entries pass isAdd. count must not exceed the list size,
     * or get throws IndexOutOfBoundsException.
     */
    private int getValidCount(List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanList, int count) {
        int validCount = 0;
        for (int i = 0; i < count; i++) {
            if (isAdd(photosBeanList.get(i))) {
                validCount++;
            }
        }
        return validCount;
    }

    /**
     * These hooks are read during init, and subclasses must answer them from their own backing
     * data. getCaseVersion decides whether the tagged grid and the tap handling appear.
     */
    protected abstract Integer getCaseVersion();

    protected abstract int getCaseId();

    protected abstract String getCaseTitle();

    protected abstract String getCaseContent();

    protected abstract List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> getPhotoList();

    /**
     * Decides whether a photo counts toward getValidCount.
     */
    protected abstract boolean isAdd(ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photoBean);
}
