/*
 * Backs the case content item with a single PhotoGroupBean. setPhotoGroup stores the bean and then
 * runs the base init, which reads the title, content, version and photos through the overrides
 * below. For second-version cases the text shown is a localised label followed by the case content
 * with its line breaks removed. Other versions show the remark instead.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.renvitor.base.R;
import com.renvitor.base.api.bean.ImageTagNew;

import java.util.List;

public class CaseShareContentItemView extends BaseCaseContentItemView {

    /**
     * Assigned only in setPhotoGroup. The getters other than getCaseContent dereference it without
     * a check.
     */
    private ImageTagNew.ResultBean.PhotoGroupBean mPhotoGroupBean;

    public CaseShareContentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCaseId() {
        return mPhotoGroupBean.getId();
    }

    @Override
    protected Integer getCaseVersion() {
        return mPhotoGroupBean.getCaseVersion();
    }

    @Override
    protected String getCaseTitle() {
        return mPhotoGroupBean.getCaseTitle();
    }

    /**
     * Returns null when the bean is missing, or when a second-version case has empty content, and
     * setContent then hides the text. Otherwise, for example, "line1\nline2" becomes the label, ":
     * " and "line1line2".
     */
    @Override
    protected String getCaseContent() {
        if (mPhotoGroupBean == null) {
            return null;
        }

        if (ImageTagNew.ResultBean.PhotoGroupBean.CaseVersion.CODE_SECOND.equals(mPhotoGroupBean.getCaseVersion())) {
            StringBuffer sb = new StringBuffer();

            String content = mPhotoGroupBean.getCaseContent();
            if (!TextUtils.isEmpty(content)) {
                sb.append(getContext().getString(R.string.doctor_image_case_and_diagnose)).append(": ");
                sb.append(content.replace("\n", ""));
                return sb.toString();
            }

            return null;
        } else {
            return mPhotoGroupBean.getRemark();
        }
    }

    @Override
    protected List<ImageTagNew.ResultBean.PhotoGroupBean .PhotosBean> getPhotoList() {
        return mPhotoGroupBean.getPhotos();
    }

    @Override
    protected boolean isAdd(ImageTagNew.ResultBean.PhotoGroupBean .PhotosBean photoBean) {
        // Returns the photo's isShow flag, which decides whether it counts in the base class's
        // valid count.
        if (photoBean instanceof ImageTagNew.ResultBean.PhotoGroupBean .PhotosBean) {
            return photoBean.isShow();
        }

        return true;
    }

    /**
     * The bean is stored before init because init calls the getters that read it.
     */
    public void setPhotoGroup(RecyclerView rootRecyclerView, ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean, boolean isFold, boolean needShowSourceLayout) {
        mPhotoGroupBean = photoGroupBean;
        init(rootRecyclerView, isFold);
    }
}
