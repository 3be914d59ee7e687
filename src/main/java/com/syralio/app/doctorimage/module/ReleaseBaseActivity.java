/*
 * Keeps an ordered list of doctor images behind a grid, which the gallery picker and the add tile
 * limit to nine, and uploads and saves its entries one at a time. Every source (gallery, camera,
 * preview, cited pictures, tag results) is turned into an Intent carrying "info_key" or LIST_KEY
 * and fed to initData. initData appends or inserts into mDoctorImageInfoList, rebuilds the grid
 * with a trailing add tile and calls the subclass hook. Camera and gallery share one permission
 * request, and bool_select_pic decides which one opens once it is granted. onUpload handles the
 * first pending entry on a background thread and is called again from each upload or save callback
 * until nothing is left; any failure ends the chain through uploadFail.
 */
package com.syralio.app.doctorimage.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvitor.base.activity.BaseCheckActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.PhotoFormRequest;
import com.renvitor.base.api.bean.PhotoFormResult;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.BitmapUtils;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.FileApiUtil;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.PermissionRequest;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.DoctorImageInfo;
import com.syralio.app.doctorimage.manager.DoctorImageManager;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.xutils.common.util.DensityUtil;

import retrofit2.Response;

public abstract class ReleaseBaseActivity extends BaseCheckActivity {
    /**
     * Cap on images: the add tile is hidden at this size and the gallery picker's count shrinks as
     * the list nears it; half of it by integer division, 4, is passed to the grid layout.
     */
    protected static final int MAX_IMAGE_COUNT = 9;
    /**
     * Request code for DoctorImagePreviewActivity; its result either appends one labelled form or
     * replaces the whole list.
     */
    protected static final int REQUEST_CODE = 17;
    /**
     * Extra key for a serialized list of DoctorImageInfo that initData inserts as is.
     */
    protected static final String LIST_KEY = "list_key";
    protected CustomRecyclerView mRecyclerView;
    /**
     * Path returned by CameraGalleryHelper.startCamera, kept until the camera result is handled
     * and then reset to an empty string.
     */
    public String mTempImgPath;
    /**
     * Backing list for the grid, in display order; the add tile is never stored here, only
     * appended to the view.
     */
    private List<DoctorImageInfo> mDoctorImageInfoList = new ArrayList<>();
    /**
     * Set once checkInitView has run, so onStart does not load intent data before the grid and the
     * permission request exist.
     */
    private boolean mIsCheck = false;
    /**
     * Cleared on the first onStart that loads the launching intent, so later restarts do not
     * append the same images again.
     */
    private boolean mIsFirst = true;
    private PermissionRequest permissionRequest;
    /**
     * True when the pending permission request is for the gallery, false for the camera; read in
     * onSuccessful.
     */
    boolean bool_select_pic;

    /**
     * Returns the live list, not a copy, so callers and the iterators below change what the grid
     * shows.
     */
    public List<DoctorImageInfo> getDoctorImageInfoList() {
        return mDoctorImageInfoList;
    }

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        // onStart relies on this flag being set here before it does the first data load.
        mIsCheck = true;
        initRecyclerViewListener();
        permissionRequest = new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(int requestCode) {
                //授权成功
                if (bool_select_pic){
                    // Opens the multi-picker without its own camera and allows only the remaining
                    // slots, e.g. 6 images already in the list leave 9 - 6 = 3; the result comes
                    // back with request code 9.
                    MultiImageSelector.create(getContext())
                            .showCamera(false)
                            .count(MAX_IMAGE_COUNT - getDoctorImageInfoList().size())
                            .multi()
                            .start(ReleaseBaseActivity.this, 9);
                }else {
                    // The returned path is kept for onActivityResult, which needs it to find the
                    // photo.
                    mTempImgPath = CameraGalleryHelper.startCamera(getContext());
                }
            }

            @Override
            public void onFailure(List<String> deniedPermissions) {
                // Both outcomes show the same dialog pointing the user to the app's permission
                // settings.
                if (AndPermission.hasAlwaysDeniedPermission(getContext(),deniedPermissions))
                {
                    BaseDialogUtils.optionalPermissionDialog(getContext(),"在设置-应用-禾医助-权限中开启拍照权限，正常使用禾医助功能");
                }
                else
                {
                    BaseDialogUtils.optionalPermissionDialog(getContext(),"在设置-应用-禾医助-权限中开启拍照权限，正常使用禾医助功能");
                }

            }
        });
    }

    @Override
    public boolean isNeedCheck() {
        return false;
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads the launching intent once, and only after checkInitView has run.
        if (mIsFirst && mIsCheck) {
            mIsFirst = false;
            initData(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent appends its images to the current list, without the first-time guard
        // used in onStart.
        initData(intent);
    }

    protected void initRecyclerViewListener() {
        initRecyclerView();
        mRecyclerView.initGridLayout(MAX_IMAGE_COUNT / 2, false);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter customRecyclerAdapter, int i) {
                DoctorImageInfo doctorImageInfo = (DoctorImageInfo) customRecyclerAdapter.getItemObject(i);
                // Type 1 marks the add tile built in initRecyclerViewData; tapping it lets the
                // subclass show its picker dialog.
                if (doctorImageInfo.getType() == 1) {
                    selectDialog();
                } else {
                    // The preview gets only real images; since the add tile is always appended
                    // last, position i still points at the tapped image in the filtered list.
                    List<RecyclerInfo> list = customRecyclerAdapter.getAdapterList();
                    ArrayList<DoctorImageInfo> doctorImageInfos = new ArrayList<>();
                    for (RecyclerInfo recyclerInfo : list) {
                        DoctorImageInfo selectImageInfo = (DoctorImageInfo) recyclerInfo.getObject();
                        if (selectImageInfo.getType() != 1) {
                            doctorImageInfos.add(selectImageInfo);
                        }
                    }
                    DoctorImagePreviewActivity.show(getContext(), doctorImageInfos, i, REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Subclasses must assign mRecyclerView here, because initRecyclerViewListener uses it right
     * after this call.
     */
    protected abstract void initRecyclerView();

    /**
     * Hook called at the end of every data load, after the grid has been rebuilt.
     */
    protected abstract void initData();

    protected void initData(Intent intent) {
        // Passes the current list size as the insert index, so new entries go to the end.
        initData(intent, mDoctorImageInfoList.size());
    }

    /**
     * Takes the first non-empty source in this order: a list of local paths under "info_key", a
     * PhotoFormRequest under "info_key", then a DoctorImageInfo list under LIST_KEY. Paths are
     * appended as local entries. A form becomes one labelled, non-local entry at index, and a list
     * is inserted as is at index. With none of them the grid is only rebuilt.
     */
    private void initData(Intent intent, int index) {
        Serializable serializable = intent.getSerializableExtra("info_key");
        PhotoFormRequest photoFormRequest = null;
        ArrayList<String> paths = null;
        if (serializable instanceof PhotoFormRequest) {
            photoFormRequest = (PhotoFormRequest) serializable;

        }else if(serializable instanceof List) {
            // Any List under "info_key" is treated as a list of file paths, which is how the
            // gallery and camera results put it.
            paths = (ArrayList<String>) serializable;
        }
        ArrayList<DoctorImageInfo> infoList = (ArrayList<DoctorImageInfo>) intent.getSerializableExtra(LIST_KEY);

        if (!ListUtil.isEmpty(paths)) {
            for (String url : paths) {
                DoctorImageInfo doctorImageInfo = new DoctorImageInfo();
                doctorImageInfo.setLocal(true);
                doctorImageInfo.setUrl(url);
                mDoctorImageInfoList.add(doctorImageInfo);
            }
        } else if (photoFormRequest != null) {
            DoctorImageInfo doctorImageInfo = new DoctorImageInfo();
            doctorImageInfo.setPhotoFormRequest(photoFormRequest);
            doctorImageInfo.setLabel(true);
            doctorImageInfo.setLocal(false);
            mDoctorImageInfoList.add(index, doctorImageInfo);
        }else if (!ListUtil.isEmpty(infoList)) {
            mDoctorImageInfoList.addAll(index, infoList);
        }

        initRecyclerViewData();

        initData();
    }

    /**
     * Rebuilds every tile from mDoctorImageInfoList and appends one add tile of type 1 only while
     * fewer than nine images are shown and the subclass allows it; e.g. with 9 images no add tile
     * appears.
     */
    protected void initRecyclerViewData() {
        mRecyclerView.clearItemViews();
        mRecyclerView.addItemViews(R.layout.item_doctor_image_view, mDoctorImageInfoList);
        if (mDoctorImageInfoList.size() < MAX_IMAGE_COUNT && isShowAdd()) {
            DoctorImageInfo doctorImageInfo = new DoctorImageInfo();
            doctorImageInfo.setType(1);
            mRecyclerView.addItemView(R.layout.item_doctor_image_view, doctorImageInfo);
        }
        mRecyclerView.notifyDataSetChanged();
    }
    /**
     * Subclass switch for the add tile; false keeps it hidden even below the cap.
     */
    public abstract boolean isShowAdd();

    public void selectPhotoAndCamera() {
        // Offers gallery (item 0) or camera (item 1) from R.array.get_image only while the list
        // has fewer than MAX_IMAGE_COUNT entries; otherwise it shows the limit toast.
        if (getDoctorImageInfoList().size() < MAX_IMAGE_COUNT) {
            new AlertDialog.Builder(getContext()).setItems(R.array.get_image, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            requestPhotoPermission();
                            break;
                        case 1:
                            requestCameraPermission();
                            break;
                    }
                }
            }).show();
        } else {
            Toast.makeText(getContext(), R.string.doctor_image_select_limit, Toast.LENGTH_SHORT).show();
        }
    }

    public void selectAll(final String id) {
        // Offers camera, gallery and the picture library from R.array.get_image2, in that order,
        // without checking the image count; the library choice needs a network connection and
        // passes id on to requestCitePicture.
        DialogManager.getInitialize().showDialog(getContext(), new AlertDialog.Builder(getContext()).setItems(R.array.get_image2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://相机
                        requestCameraPermission();
                        break;
                    case 1://相册
                        requestPhotoPermission();
                        break;
                    case 2://图片库
                        if (NetWorkUtil.isAvailable(ReleaseBaseActivity.this)) {
                            requestCitePicture(id);
                        } else {
                            ToastUtil.showNetworkError();
                        }
                        break;
                }
            }
        }).create());
    }
    protected void requestPhotoPermission(){
        // Both pickers ask for the camera permission; the flag set before the request decides
        // which one onSuccessful opens.
        bool_select_pic = true;
        permissionRequest.requestCamera();
    }
    protected void requestCameraPermission(){
        bool_select_pic = false;
        permissionRequest.requestCamera();
    }
    /**
     * Collects the ids of labelled entries as bare PhotosBean objects.
     */
    private ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> getPhotoIdList() {
        ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photoIdList = new ArrayList<>();
        for (DoctorImageInfo doctorImageInfo : getDoctorImageInfoList()) {
            if (doctorImageInfo.isLabel()) {
                ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = new ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean();
                photosBean.setId(doctorImageInfo.getId());
                photoIdList.add(photosBean);
            }
        }
        return photoIdList;
    }

    public void requestCitePicture(String id) {
        ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanList = getCitePictureList();
        // Cited pictures are sent back as the current selection, so they do not count against the
        // limit; e.g. 5 entries of which 2 are cited give 9 - (5 - 2) = 6 slots.
        int maxImageCount =  MAX_IMAGE_COUNT - (getDoctorImageInfoList().size() - photosBeanList.size());
        CitePictureActivity.show(getContext(), id, photosBeanList, maxImageCount);
    }

    public ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> getCitePictureList() {
        ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanList = new ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean>();
        for (DoctorImageInfo doctorImageInfo : getDoctorImageInfoList()) {
            // An entry counts as cited when it is neither labelled nor uploaded but has a positive
            // id, which is how citePicture builds its entries.
            if (!doctorImageInfo.isLabel() && !doctorImageInfo.isUpload() && doctorImageInfo.getId() > 0) {
                ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = new ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean();
                photosBean.setId(doctorImageInfo.getId());
                photosBeanList.add(photosBean);
            }
        }
        return photosBeanList;
    }

    /**
     * 上传图片
     */
    protected void onUpload() {
        // Each pass runs on a new background thread, acts on the first entry that still needs
        // work, then returns. The upload or save callback calls onUpload again, so entries are
        // processed strictly one after another. The chain ends in uploadSuccess only when a pass
        // finds nothing left.
        showLoadingDialog();
        // With an empty list nothing is uploaded and uploadSuccess is called at once on the
        // calling thread.
        if (!ListUtil.isEmpty(mDoctorImageInfoList)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    for (final DoctorImageInfo doctorImageInfo : mDoctorImageInfoList) {
                        // Unlabelled entries are images without a saved form; labelled ones are
                        // skipped unless they are unsaved forms with id 0.
                        if (!doctorImageInfo.isLabel()) {
                            if (!doctorImageInfo.isUpload()) {
                                // Decodes at most at screen size; an unreadable file stops the
                                // whole chain with uploadFail.
                                Bitmap bitmap = BitmapUtils.decodeBitmapFromFile(doctorImageInfo.getUrl(), DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
                                if (bitmap == null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            uploadFail();
                                        }
                                    });
                                    return;
                                }
                                final PhotoFormRequest photoFormRequest = new PhotoFormRequest();
                                // The decoded size goes both into the form and back onto the
                                // entry, so a later save-only pass can rebuild the form from the
                                // entry.
                                photoFormRequest.setWidth(bitmap.getWidth() + "");
                                photoFormRequest.setHeight(bitmap.getHeight() + "");
                                doctorImageInfo.setWidth(bitmap.getWidth());
                                doctorImageInfo.setHeight(bitmap.getHeight());
                                // A millisecond timestamp names the compressed copy in the cache
                                // dir; the upload reads that copy, not the original file.
                                String fileName = System.currentTimeMillis() + ".jpg";
                                BitmapUtils.saveToFile(BitmapUtils.compressImage(bitmap), getCacheDir(), fileName);
                                FileApiUtil.upload(getContext(), true, getCacheDir() + File.separator + fileName, new CustomCallback<BaseDTO<UploadFile>>(getContext()) {
                                    @Override
                                    public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                                        // On success the entry is marked uploaded and save stores
                                        // the form; save's success marks it labelled, so the next
                                        // pass moves on. A null result is treated as a failure.
                                        if (response.body().getResult() != null) {
                                            doctorImageInfo.setUpload(true);
                                            doctorImageInfo.setUploadUrl(response.body().getResult().getUrl());
                                            doctorImageInfo.setImageSize(response.body().getResult().getSize());
                                            photoFormRequest.setPhoto(doctorImageInfo.getUploadUrl());
                                            photoFormRequest.setImgSize(doctorImageInfo.getImageSize());
                                            save(doctorImageInfo,photoFormRequest);
                                        } else {
                                            dismissLoadingDialog();
                                            uploadFail();
                                        }
                                    }

                                    @Override
                                    public void onFail(String errorMsg) {
                                        dismissLoadingDialog();
                                        uploadFail();
                                    }
                                });
                                // Ends this pass; the loop continues only through the callback's
                                // call to onUpload.
                                return;
                            } else if (isSaveDoctorImage()) {
                                new Thread(){
                                    @Override
                                    public void run() {
                                        super.run();
                                        // Rebuilds the form from the size and url stored by the
                                        // earlier upload, then saves on the UI thread.
                                        final PhotoFormRequest photoFormRequest = new PhotoFormRequest();
                                        photoFormRequest.setWidth(doctorImageInfo.getWidth() + "");
                                        photoFormRequest.setHeight(doctorImageInfo.getHeight() + "");
                                        photoFormRequest.setPhoto(doctorImageInfo.getUploadUrl());
                                        photoFormRequest.setImgSize(doctorImageInfo.getImageSize());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                save(doctorImageInfo,photoFormRequest);
                                            }
                                        });

                                    }
                                }.start();
                                return;
                            }
                        } else if (doctorImageInfo.getId() == 0 && doctorImageInfo.getPhotoFormRequest() != null) {
                            final PhotoFormRequest photoFormRequest = doctorImageInfo.getPhotoFormRequest();
                            //查看是否有语音在上传中
                            if(!ListUtil.isEmpty(photoFormRequest.getAudios())) {
                                for (final PhotoFormRequest.AudiosBean audiosBean : photoFormRequest.getAudios()) {
                                    String audioUrl = audiosBean.getUrl();
                                    // An audio counts as pending when its url is not a web url and
                                    // its size is 0; after upload both are set, so it is skipped
                                    // on the next pass.
                                    if (!Patterns.WEB_URL.matcher(audioUrl).matches() && audiosBean.getSize() == 0) {
                                        FileApiUtil.upload(getContext(), audioUrl, new CustomCallback<BaseDTO<UploadFile>>(getContext()) {
                                            @Override
                                            public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                                                audiosBean.setUrl(response.body().getResult().getUrl());
                                                audiosBean.setSize(response.body().getResult().getSize());
                                                onUpload();
                                            }

                                            @Override
                                            public void onFail(String errorMsg) {
                                                dismissLoadingDialog();
                                                uploadFail();
                                            }
                                        });
                                        return;
                                    }
                                }
                            }
                            String filePath = photoFormRequest.getPhoto();
                            //查看主图是否在上传中
                            if (!TextUtils.isEmpty(filePath) && !Patterns.WEB_URL.matcher(filePath).matches() && photoFormRequest.getImgSize() == 0) {
                                FileApiUtil.upload(getContext(),true, filePath, new CustomCallback<BaseDTO<UploadFile>>(getContext()) {
                                    @Override
                                    public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                                        photoFormRequest.setPhoto(response.body().getResult().getUrl());
                                        photoFormRequest.setImgSize(response.body().getResult().getSize());
                                        onUpload();
                                    }

                                    @Override
                                    public void onFail(String errorMsg) {
                                        dismissLoadingDialog();
                                        uploadFail();
                                    }
                                });
                                return;
                            }
                            //查看标记图是否在上传中
                            filePath = photoFormRequest.getTaggingPhoto();
                            // The tagging photo is checked only once every audio and the main
                            // photo are remote.
                            if (!TextUtils.isEmpty(filePath) && !Patterns.WEB_URL.matcher(filePath).matches() && photoFormRequest.getTaggingSize() == 0) {
                                FileApiUtil.upload(getContext(), filePath, new CustomCallback<BaseDTO<UploadFile>>(getContext()) {
                                    @Override
                                    public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                                        photoFormRequest.setTaggingPhoto(response.body().getResult().getUrl());
                                        photoFormRequest.setTaggingSize(response.body().getResult().getSize());
                                        onUpload();
                                    }

                                    @Override
                                    public void onFail(String errorMsg) {
                                        dismissLoadingDialog();
                                        uploadFail();
                                    }
                                });
                                return;
                            }
                            // All parts are remote, so the form is saved; save stores the returned
                            // id, and with a non-zero id the entry no longer matches the id 0
                            // test.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    save(doctorImageInfo,doctorImageInfo.getPhotoFormRequest());
                                }
                            });
                            return;
                        }
                    }
                    // Reached only when no entry needed work on this pass.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadSuccess();
                        }
                    });
                }
            }.start();
        } else {
            uploadSuccess();
        }
    }

    public abstract boolean isSaveDoctorImage();
    public void save(final DoctorImageInfo doctorImageInfo, PhotoFormRequest photoFormRequest){
        // Only a result with an H5 url counts as success. On success the entry gets the returned
        // id and H5 url and is marked labelled, and onUpload resumes the chain.
        FileApiUtil.savePhoto(getContext(), photoFormRequest, new CustomCallback<BaseDTO<PhotoFormResult>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<PhotoFormResult>> response) {
                if (response.body().getResult() != null && response.body().getResult().getH5Url() != null) {
                    doctorImageInfo.setId(response.body().getResult().getId());
                    doctorImageInfo.setH5Url(response.body().getResult().getH5Url());
                    doctorImageInfo.setLabel(true);
                    onUpload();
                } else {
                    dismissLoadingDialog();
                    uploadFail();
                }
            }
            @Override
            public void onFail(String errorMsg) {
                dismissLoadingDialog();
                uploadFail();
            }
        });
    }

    /**
     * Called after the loading dialog is dismissed whenever any step of the upload chain fails.
     */
    protected abstract void uploadFail();

    /**
     * Called on the UI thread once a pass finds nothing left to upload or save, or at once for an
     * empty list.
     */
    protected abstract void uploadSuccess();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker leaves the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent;
            // Code 9 is the gallery picker started in onSuccessful; its paths are appended as
            // local entries.
            if (requestCode == 9) {
                if (data != null) {
                    ArrayList<String> arrayList = data.getStringArrayListExtra("select_result");
                    intent = new Intent();
                    intent.putExtra("info_key", arrayList);
                    initData(intent);
                }
            } else if (requestCode == CameraGalleryHelper.REQUEST_CAMERA) {
                mTempImgPath = CameraGalleryHelper.handleResult(getContext(),requestCode,resultCode,data,mTempImgPath);
                // handleResult may return an empty path, in which case nothing is added.
                if (TextUtils.isEmpty(mTempImgPath)) {
                    return;
                }
                // Scales to at most ImageHelper.IMGMAXSIZE_1080 and saves a copy; the saved path,
                // not the camera file, is appended.
                Bitmap bitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath, ImageHelper.IMGMAXSIZE_1080);
                String path = ImageHelper.saveImgData(bitmap, System.currentTimeMillis() + "tag", "");
                if (bitmap != null) {
                    intent = new Intent();
                    ArrayList<String> filePaths = new ArrayList<>();
                    filePaths.add(path);
                    intent.putExtra("info_key", filePaths);
                    initData(intent);
                    // Recycled only after the copy is saved and the list is loaded.
                    bitmap.recycle();
                } else {
                    Toast.makeText(getContext(), "图片加载异常", Toast.LENGTH_SHORT).show();
                }
                mTempImgPath = "";
            } else if (requestCode == 4) { //引用图形标签
                ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanList = (ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean>) data.getSerializableExtra("photo_list");
                // Tag picker result: the labelled entries are brought in line with the returned
                // selection.
                addAttach(photosBeanList);
            } else if (requestCode == 3) { //引用图片
                List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanList = (ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean>) data.getSerializableExtra("photo_list");
                // citePicture adds its downloads to this list, so it must be new before the first
                // call.
                mCitePictureList = new ArrayList<DoctorImageInfo>();
                citePicture(photosBeanList);
            } else if (requestCode == REQUEST_CODE && data != null) {
                PhotoFormRequest photoFormRequest = (PhotoFormRequest) data.getSerializableExtra("info_key");
                Intent intent1 = new Intent();
                if (photoFormRequest != null) {
                    intent1.putExtra("info_key", photoFormRequest);
                } else {
                    ArrayList<DoctorImageInfo> doctorImageInfos =
                            (ArrayList<DoctorImageInfo>) data.getSerializableExtra("list_key");
                    // Without a form the preview returns the full edited list, so the current list
                    // is cleared first and initData inserts the new one at index 0.
                    mDoctorImageInfoList.clear();
                    intent1.putExtra("list_key", doctorImageInfos);
                }
                initData(intent1);
            }
        }
    }

    /**
     * Removes labelled entries whose id is not in the returned list, then appends only converted
     * entries whose id is not already present; e.g. labelled ids 1 and 2 with a result of 2 and 3
     * keep 2 and add 3. An empty result removes every labelled entry.
     */
    protected void addAttach(ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanList) {
        Intent intent = new Intent();
        Iterator<DoctorImageInfo> doctorImageInfoIterator = getDoctorImageInfoList().iterator();
        while (doctorImageInfoIterator.hasNext()) {
            DoctorImageInfo doctorImageInfo = doctorImageInfoIterator.next();
            if (doctorImageInfo.isLabel()) {
                boolean isHave = false;
                if (!ListUtil.isEmpty(photosBeanList)) {
                    for (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean : photosBeanList) {
                        if (doctorImageInfo.getId() == photosBean.getId()) {
                            isHave = true;
                            break;
                        }
                    }
                }
                if (!isHave) {
                    doctorImageInfoIterator.remove();
                }
            }
        }
        List<DoctorImageInfo> doctorImageInfoList = DoctorImageManager.onConvert(photosBeanList);
        Iterator<DoctorImageInfo> iterator = doctorImageInfoList.iterator();
        while (iterator.hasNext()) {
            DoctorImageInfo doctorImageInfo = iterator.next();
            boolean isHave = false;
            for (DoctorImageInfo doctorImageInfo1 : getDoctorImageInfoList()) {
                if (doctorImageInfo.getId() == doctorImageInfo1.getId()) {
                    isHave = true;
                    break;
                }
            }
            if (isHave) {
                iterator.remove();
            }
        }
        intent.putExtra(LIST_KEY, (Serializable) doctorImageInfoList);
        initData(intent);
    }

    /**
     * Works recursively, one download per call. Each call first removes cited entries whose id is
     * not in photosBeanList, then loads the first remaining url with Glide, saves it to the cache
     * on a new thread, adds it to mCitePictureList and calls itself on the UI thread with that
     * item removed. Once a call gets an empty list, every cited entry has been removed and
     * mCitePictureList is appended through initData, so old cited entries end up replaced by fresh
     * copies.
     */
    protected void citePicture(final List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanList) {
        Iterator<DoctorImageInfo> doctorImageInfoIterator = getDoctorImageInfoList().iterator();
        while (doctorImageInfoIterator.hasNext()) {
            DoctorImageInfo doctorImageInfo = doctorImageInfoIterator.next();
            if (!doctorImageInfo.isLabel() && !doctorImageInfo.isUpload() && doctorImageInfo.getId() > 0) {
                boolean isHave = false;
                if (!ListUtil.isEmpty(photosBeanList)) {
                    for (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean : photosBeanList) {
                        if (doctorImageInfo.getId() == photosBean.getId()) {
                            isHave = true;
                            break;
                        }
                    }
                }
                if (!isHave) {
                    doctorImageInfoIterator.remove();
                }
            }
        }

        if (!ListUtil.isEmpty(photosBeanList)) {
            // Works on a copy, so removing a finished item does not change the caller's list.
            final List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanArrayList = new ArrayList<>();
            photosBeanArrayList.addAll(photosBeanList);
            for (final ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean : photosBeanArrayList) {
                // If the activity is finishing, the loop skips downloads and falls through to
                // append what was collected.
                if (!isFinishing()) {
                    Glide.with(getContext()).load(photosBean.getUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    String fileName = System.currentTimeMillis() + ".jpg";
                                    final File file = BitmapUtils.saveToFile(resource, getCacheDir(), fileName);
                                    DoctorImageInfo doctorImageInfo = new DoctorImageInfo();
                                    doctorImageInfo.setId(photosBean.getId());
                                    doctorImageInfo.setUrl(file.getAbsolutePath());
                                    mCitePictureList.add(doctorImageInfo);
                                    // The shortened copy drives the next call, so each url is
                                    // downloaded once.
                                    photosBeanArrayList.remove(photosBean);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            citePicture(photosBeanArrayList);
                                        }
                                    });

                                }
                            }.start();
                        }
                    });
                    // Only the first item is handled in this call; the rest follow through the
                    // recursive call.
                    return;
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra(LIST_KEY, mCitePictureList);
        initData(intent);

    }

    /**
     * Downloads collected by citePicture; replaced by a new list for each cite result.
     */
    private ArrayList<DoctorImageInfo> mCitePictureList;

    /**
     * Called when the add tile is tapped; the subclass decides which picker dialog to show.
     */
    public abstract void selectDialog();
}
