/*
 * Comment row for a detail screen that adds the comment's attached files as an image grid, a
 * praise toggle passed to DoctorImageManager, and a manager label shown according to department
 * authority. The grid, praise check and label come from CommentItemView. onBindViewHolder stores
 * the comment that the click handlers later read.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.manager.AuthManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.CommentItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.doctorimage.adapter.DoctorImagePreviewGridAdapter;
import com.syralio.app.doctorimage.api.bean.PhotoGroupCommentFileInfo;
import com.syralio.app.doctorimage.api.bean.PhotoGroupCommentInfo;
import com.syralio.app.doctorimage.manager.DoctorImageManager;
import com.syralio.app.doctorimage.module.full.DoctorImageFullActivity;

import java.util.ArrayList;
import java.util.List;

public class DoctorImageDetailCommentItemView extends CommentItemView {

    /**
     * Set on every bind and read by the grid and praise handlers, so a click acts on the comment
     * the row currently shows.
     */
    private PhotoGroupCommentInfo mCommentInfo;

    public DoctorImageDetailCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();

        mDoctorImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);

                // Builds one entry per file, in the same order as the adapter's list, so the
                // clicked position points to the same file in the full-screen viewer.
                List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photoList = new ArrayList<>();
                for (PhotoGroupCommentFileInfo info : mCommentInfo.getFiles()) {
                    // Uploaded images have only a url, so a bean is made for them carrying the
                    // comment's creation time. Other files bring their own photo bean.
                    if (info.getFileType() == 1) {
                        ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = new ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean();
                        photosBean.setUrl(info.getUrl());
                        photosBean.setGmtCreate(mCommentInfo.getGmtCreate());

                        photoList.add(photosBean);
                    } else {
                        photoList.add(info.getPhoto());
                    }
                }

                DoctorImageFullActivity.show(getContext(), photoList, position);
            }
        });
    }

    @Override
    protected void praiseCheckClick() {
        // Sends the check box's current state along with the comment id.
        DoctorImageManager.setCommentPraiseStatus(getContext(), mCommentInfo.getId(), mPraiseCheck.isChecked());
    }

    @Override
    public void onBindViewHolder(Object o) {
        super.onBindViewHolder(o);
        RecyclerInfo info = (RecyclerInfo) o;
        mCommentInfo = (PhotoGroupCommentInfo) info.getObject();

        List<PhotoGroupCommentFileInfo> data = mCommentInfo.getFiles();
        if (ListUtil.isEmpty(data)) {
            mDoctorImageGrid.setVisibility(GONE);
        } else {
            mDoctorImageGrid.setVisibility(VISIBLE);
            // A single file gets one column; two or more files use three columns.
            if (data.size() == 1) {
                mDoctorImageGrid.setNumColumns(1);
            } else {
                mDoctorImageGrid.setNumColumns(3);
            }
            mDoctorImageGrid.setAdapter(new DoctorImagePreviewGridAdapter(getContext(), data));
        }

        // The label is shown only when both department strings are non-empty and AuthManager
        // confirms authority.
        if (!TextUtils.isEmpty(mCommentInfo.getParentDeptId())
                && !TextUtils.isEmpty(mCommentInfo.getCommenterLeaderInDepts())
                && AuthManager.hasDeptAuth(mCommentInfo.getParentDeptId(), mCommentInfo.getCommenterLeaderInDepts())) {
            mManagerText.setVisibility(View.VISIBLE);
        }
    }

}
