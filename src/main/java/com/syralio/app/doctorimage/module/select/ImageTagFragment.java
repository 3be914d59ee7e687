/*
 * Shows the doctor's photos as a paged grid under date headers, lets the user tick up to a limit,
 * and returns the ticked list to the calling activity. initView reads the ticked list and the
 * limit from the arguments and wires the title and grid listeners. initData fetches the first
 * page, and each load-more event fetches the next. Each response adds a header whenever a photo's
 * day differs from the last header, then the photo cell, pre-ticking photos whose id is already in
 * mSelectedList.
 */
package com.syralio.app.doctorimage.module.select;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.syralio.app.doctorimage.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * 医生图片选择
 */

public class ImageTagFragment extends BaseFragment {

    private CommonTitle mCommonTitle;
    /**
     * Header label pattern: month without a leading zero and a two-digit day. Headers are compared
     * as these strings, so adjacent photos from the same day of different years share one header.
     */
    public static final String FORMAT_DATE = "M月-dd日";
    private CustomRecyclerView mRecyclerView;
    private ViewContainer mContentLayout;
    /**
     * Next page to request, starting at 1. It advances after every successful response, empty or
     * not, and stays unchanged on failure, so the next load asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Label of the last header added. It persists across pages, so a day that spans two pages gets
     * only one header.
     */
    private String mTitleDate;
    /**
     * Ticked photos, read by the click handler, by the page loader when it pre-ticks ids, and by
     * the result intent.
     */
    private ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> mSelectedList;
    /**
     * 默认可选图片数上限
     */
    private static final int MAX_COUNT = 9;
    /**
     * 可选图片数上限
     */
    private int mMaxCount;

    @Override
    public int onCreateView() {
        return R.layout.fragment_image_tag;
    }

    @Override
    public void initView() {
        // When the caller passed no list this is null and is replaced below with an empty one.
        mSelectedList = (ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean>) getArguments().getSerializable(SelectDoctorImageActivity.PHOTO_LIST);
        // Falls back to MAX_COUNT (9) only when the arguments carry no PHOTO_COUNT.
        mMaxCount = getArguments().getInt(SelectDoctorImageActivity.PHOTO_COUNT, MAX_COUNT);
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        mCommonTitle = (CommonTitle) mView.findViewById(R.id.title_layout);
        mContentLayout = (ViewContainer) mView.findViewById(R.id.content_layout);
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);
        mCommonTitle.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closes without setting a result, so the caller receives the default
                // RESULT_CANCELED.
                getActivity().finish();
            }
        });
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void titleOnClick() {

            }

            @Override
            public void rightOnClick() {
                Intent intent = new Intent();
                // With nothing ticked the intent has no PHOTO_LIST extra, so the caller must read
                // a missing extra as an empty selection.
                if (!ListUtil.isEmpty(mSelectedList)) {
                    intent.putExtra(SelectDoctorImageActivity.PHOTO_LIST, mSelectedList);
                }
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void leftOnClick() {

            }
        });
        mRecyclerView.initGridLayout(4, false, true);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                Object item = adapter.getItemObject(position);
                if (item instanceof ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean bean = (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean) item;
                    // Untick: removes the entry with the matching id. The break right after remove
                    // keeps the iterator from advancing over the changed list.
                    if (bean.isSelected()) {
                        Iterator<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> iterator = mSelectedList.iterator();
                        while (iterator.hasNext()) {
                            ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = iterator.next();
                            if (photosBean.getId() == bean.getId()) {
                                mSelectedList.remove(photosBean);
                                break;
                            }
                        }
                    } else {
                        // Tick is refused at the limit. With a limit of 9 and 9 already ticked, a
                        // tenth tap only shows the toast and returns before the flag flips.
                        if (mSelectedList.size() >= mMaxCount) {
                            Toast toast = Toast.makeText(getContext(), R.string.doctor_image_select_limit, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        }
                        mSelectedList.add(bean);
                    }
                    // The flag flips only after the list is updated, so the flag and mSelectedList
                    // stay in step.
                    bean.setSelected(!bean.isSelected());
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        });
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                getImageList();
            }
        });
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        // The loading dialog appears only for the first page; later pages arrive through load-more
        // without it.
        showLoadingDialog();
        getImageList();
    }

    private void getImageList() {
        ApiManager.getInitialize(BaseAPIService.class).photoTagListData(String.valueOf(mPage), String.valueOf(20), null, null).enqueue(new CustomCallback<BaseDTO<List<ImageTagNew.ResultBean>>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<ImageTagNew.ResultBean>>> response) {
                dismissLoadingDialog();
                List<ImageTagNew.ResultBean> result = response.body().getResult();
                if (!ListUtil.isEmpty(result)) {
                    for (ImageTagNew.ResultBean resultBean : result) {
                        if (resultBean.getPhotoGroup() != null) {
                            List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photos = resultBean.getPhotoGroup().getPhotos();
                            if (!ListUtil.isEmpty(photos)) {
                                for (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean : photos) {
                                    try {
                                        // Pre-ticks the photo when its id is in mSelectedList, so
                                        // earlier or caller-supplied choices show as ticked when
                                        // their page loads.
                                        Iterator<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> iterator = mSelectedList.iterator();
                                        while (iterator.hasNext()) {
                                            ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean selectedBean = iterator.next();
                                            if (selectedBean.getId() == photosBean.getId()) {
                                                photosBean.setSelected(true);
                                                break;
                                            }
                                        }
                                        // gmtCreate must be in yyyy-MM-dd HH:mm:ss form. A
                                        // ParseException skips both the header and the cell for
                                        // that photo.
                                        String format = CalendarUtil.format(CalendarUtil.parse(photosBean.getGmtCreate(), "yyyy-MM-dd HH:mm:ss"), FORMAT_DATE);
                                        if (!format.equals(mTitleDate)) {
                                            mTitleDate = format;
                                            mRecyclerView.addItemView(R.layout.item_case_libray_title_view, format, true);
                                        }
                                        mRecyclerView.addItemView(R.layout.item_image_tag_view, photosBean);
                                        // Passes the number of result groups on this page and the
                                        // page size of 20.
                                        mRecyclerView.footLoadMoreStatus(result.size(), 20);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    mRecyclerView.notifyDataSetChanged();
                    mContentLayout.showContent();
                } else {
                    // An empty first page shows the empty view; an empty later page leaves the
                    // loaded content as it is.
                    if (mPage == 1) {
                        mContentLayout.showEmpty();
                    }
                }
                mPage++;
            }

            @Override
            public void onFail(String message) {
                // Only the dialog is closed. mPage stays, so the next load retries the same page.
                dismissLoadingDialog();
            }
        });
    }

}
