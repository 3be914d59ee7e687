/*
 * Lets the user pick up to a limited number of photos from one photo group loaded from the server,
 * and hands the picks back to the caller. show() puts the group id, any earlier selection and the
 * limit into the intent. onCreate reads them back, defaulting to an empty list and a limit of 9.
 * initData then loads the group and swaps each earlier pick for the newly loaded photo with the
 * same id, so the grid starts with those photos checked. Grid taps add or remove photos in
 * mSelectedList, and the title's right action returns that list with RESULT_OK.
 */
package com.syralio.app.doctorimage.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.api.service.DoctorImageService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

public class CitePictureActivity extends BaseActivity{

    /**
     * Key used for the incoming selection extra and again for the result extra, so the caller
     * reads the picks back under the same name.
     */
    public static final String PHOTO_LIST = "photo_list";
    public static final String PHOTO_COUNT = "photo_count";

    /**
     * Fallback limit used when the starting intent carries no PHOTO_COUNT extra.
     */
    private static final int MAX_COUNT = 9;

    private CommonTitle mCommonTitle;
    private ImageView mAvatarImage;
    private TextView mNameText,mPositionText,mTimeText;
    private CustomRecyclerView mRecyclerView;

    /**
     * Current selection, shared by the grid click handler and the load callback; entries are
     * matched by getId(), not by object identity.
     */
    private ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> mSelectedList;
    private int mMaxCount;

    /**
     * The id extra names the photo group that initData requests; the selection list and limit are
     * read back in onCreate.
     */
    public static void show(Context context, String id, ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> selectedList, int maxCount){
        Intent intent = new Intent(context,CitePictureActivity.class);
        intent.putExtra("id",id);
        intent.putExtra(PHOTO_LIST, selectedList);
        intent.putExtra(PHOTO_COUNT, maxCount);
        IntentManager.startActivity(context,intent, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cite_picture);
        mCommonTitle = (CommonTitle) findViewById(R.id.title_layout);
        mAvatarImage = (ImageView) findViewById(R.id.avatar_image);
        mNameText = (TextView) findViewById(R.id.name_text);
        mPositionText = (TextView) findViewById(R.id.position_text);
        mTimeText = (TextView) findViewById(R.id.time_text);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

        // The extra is null when the caller passed no list, so it is replaced with an empty list;
        // the click handler and initData both iterate and size it without a null check.
        mSelectedList = (ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean>) getIntent()
                .getSerializableExtra(PHOTO_LIST);
        // A missing PHOTO_COUNT extra falls back to MAX_COUNT, so the limit is 9 unless the caller
        // sets another.
        mMaxCount = getIntent().getIntExtra(PHOTO_COUNT, MAX_COUNT);
        if (mSelectedList == null){
            mSelectedList = new ArrayList<>();
        }

        mCommonTitle.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {

            }

            @Override
            public void titleOnClick() {

            }

            @Override
            public void rightOnClick() {
                // PHOTO_LIST is put on the result only when something is selected, so an empty
                // selection still returns RESULT_OK, but with no list extra at all.
                Intent intent = new Intent();
                if (!ListUtil.isEmpty(mSelectedList)){
                    intent.putExtra(PHOTO_LIST,mSelectedList);
                }
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // Two-column grid; the grid's data is attached later in initData, once the group has
        // loaded.
        mRecyclerView.initGridLayout(2,false);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter recyclerAdapter, int position) {
                ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean bean =
                        (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean) recyclerAdapter.getItemObject(position);
                // Deselect path: removes the first selected entry whose id matches; the break
                // right after remove stops the iterator from being advanced over a list that has
                // just changed.
                if (bean.isSelected()){
                    for (Iterator<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> iterator = mSelectedList.iterator(); iterator.hasNext();){
                        ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = iterator.next();
                        if (photosBean.getId() == bean.getId()){
                            mSelectedList.remove(photosBean);
                            break;
                        }
                    }
                }else {
                    // The limit is checked only when adding: with a limit of 9 and 9 already
                    // picked, a tenth tap shows the toast and returns before the flag flip, so
                    // that cell stays unchecked.
                    if (mSelectedList.size() >= mMaxCount) {
                        ToastUtil.shortToast(R.string.doctor_image_select_limit);
                        return;
                    }
                    mSelectedList.add(bean);
                }
                // Reached by both the add and remove paths; the flag is flipped only after the
                // list has been updated, and the grid is redrawn to show the new check state.
                bean.setSelected(!bean.isSelected());
                mRecyclerView.notifyDataSetChanged();
            }
        });
        initData();
    }

    private void initData() {
        String id = getIntent().getStringExtra("id");
        DoctorImageService mService = ApiManager.getInitialize(DoctorImageService.class);
        mService.getPhotoGroup(id).enqueue(new CustomCallback<BaseDTO<ImageTagNew.ResultBean.PhotoGroupBean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<ImageTagNew.ResultBean.PhotoGroupBean>> response) {
                ImageTagNew.ResultBean.PhotoGroupBean bean = response.body().getResult();
                if (bean != null) {
                    // The avatar is loaded as a center-cropped bitmap and drawn as a circle by
                    // wrapping it in a circular RoundedBitmapDrawable inside setResource.
                    Glide.with(CitePictureActivity.this.getContext())
                            .load(bean.getCreatorAvatar())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.drawable.icon_default_avatar)
                            .into(new BitmapImageViewTarget(mAvatarImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(CitePictureActivity.this.getContext().getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    mAvatarImage.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    mNameText.setText(bean.getCreatorUserName());
                    mPositionText.setText(bean.getCreatorUserPosition());
                    mTimeText.setText(bean.getGmtCreate());

                    // Matches the loaded photos against the earlier picks by id: each match takes
                    // the old entry's place at the same index and is marked selected. For example,
                    // with picks [id 5, id 7] and loaded photos containing id 7, index 1 now holds
                    // the loaded object. Later taps then flip flags on the same objects the grid
                    // shows, and the result list keeps its original order.
                    List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanList= bean.getPhotos();
                    if (!ListUtil.isEmpty(photosBeanList)){
                        for (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean bean1 :
                                photosBeanList) {
                            for (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean bean2 :
                                    mSelectedList) {
                                if (bean1.getId() == bean2.getId()){
                                    int position = mSelectedList.indexOf(bean2);
                                    mSelectedList.remove(bean2);
                                    mSelectedList.add(position,bean1);
                                    bean1.setSelected(true);
                                    // Stops scanning mSelectedList once it has been changed, and
                                    // moves on to the next loaded photo.
                                    break;
                                }
                            }
                        }
                    }

                    // Photos are handed to the grid only after matching, so earlier picks are
                    // already flagged when they first appear.
                    mRecyclerView.addItemViews(R.layout.item_cite_image_view,photosBeanList);
                    mRecyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                // A failed load only shows a network error toast; the grid stays empty and the
                // user can still close the screen.
                ToastUtil.showNetworkError();
            }
        });
    }
}
