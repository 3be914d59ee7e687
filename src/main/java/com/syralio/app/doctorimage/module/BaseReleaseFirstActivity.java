/*
 * Lets the user build a grid of up to nine doctor images, either by picking from the gallery or by
 * taking a photo, and lets them open a listed image in a preview. checkInitView sets up the grid's
 * click handling and a permission request. A tap on the trailing add tile goes to the subclass's
 * selectDialog, and a tap on any other entry opens DoctorImagePreviewActivity. Results from the
 * selector, the camera and the preview all come back through onActivityResult. Each is wrapped in
 * a new Intent under "info_key" or "list_key" and passed to initData, after which
 * initRecyclerViewData refills the grid from mDoctorImageInfoList.
 */
package com.syralio.app.doctorimage.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.PhotoFormRequest;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.PermissionRequest;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.DoctorImageInfo;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public abstract class BaseReleaseFirstActivity extends BaseReleaseActivity {

    /**
     * Caps the grid at nine entries. It is also used as the request code for the multi-image
     * selector, so onActivityResult recognises selector results by this same value.
     */
    protected static final int MAX_IMAGE_COUNT = 9;
    /**
     * Request code for DoctorImagePreviewActivity. It must stay distinct from MAX_IMAGE_COUNT and
     * CameraGalleryHelper.REQUEST_CAMERA, because onActivityResult picks its branch by comparing
     * against all three.
     */
    protected static final int REQUEST_CODE = 17;

    protected CustomRecyclerView mRecyclerView;

    /**
     * Holds the camera output path from the moment the camera starts until onActivityResult
     * handles the photo. It is reset to "" afterwards.
     */
    public String mTempImgPath;

    /**
     * Records which menu item started the permission request. true leads to the gallery selector
     * once permission is granted, and false leads to the camera.
     */
    private boolean mBoolSelectPic;
    private PermissionRequest permissionRequest;

    @Override
    public void checkInitView(Bundle bundle) {
        super.checkInitView(bundle);
        initRecyclerViewListener();

        // One callback serves both the gallery and the camera choice. For that reason
        // mBoolSelectPic must be set before requestCamera is called.
        permissionRequest = new PermissionRequest(BaseReleaseFirstActivity.this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(int requestCode) {
                if (mBoolSelectPic) {
                    // Asks only for the free slots. For example, with 3 images already listed,
                    // count is 9 - 3 = 6. The result comes back with request code MAX_IMAGE_COUNT.
                    MultiImageSelector.create(getContext())
                            .showCamera(false)
                            .count(MAX_IMAGE_COUNT - getDoctorImageInfoList().size())
                            .multi()
                            .start(BaseReleaseFirstActivity.this, MAX_IMAGE_COUNT);
                }
                else {
                    // The returned path is kept so that onActivityResult can locate the captured
                    // file.
                    mTempImgPath = CameraGalleryHelper.startCamera(getContext());
                }
            }

            @Override
            public void onFailure(List<String> permissions) {
                if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                    BaseDialogUtils.optionalPermissionDialog(getContext(), "在设置-应用-禾医助-权限中开启拍照权限，正常使用禾医助功能");
                }
                else {
                    BaseDialogUtils.optionalPermissionDialog(getContext(), "在设置-应用-禾医助-权限中开启拍照权限，正常使用禾医助功能");
                }
            }
        });
    }

    protected void initRecyclerViewListener() {
        initRecyclerView();

        mRecyclerView.initGridLayout(4, false);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Type 1 marks the add tile that initRecyclerViewData appends. Tapping it opens
                // the subclass's chooser instead of the preview.
                if (((DoctorImageInfo) adapter.getItemObject(position)).getType() == 1) {
                    selectDialog();
                } else {
                    List<RecyclerInfo> list = adapter.getAdapterList();
                    ArrayList<DoctorImageInfo> doctorImageInfoList = new ArrayList<>();
                    // Drops the add tile so that only real images are previewed.
                    // initRecyclerViewData appends that tile after all images, so removing it
                    // leaves every image at its original index and position still points at the
                    // tapped image.
                    for (RecyclerInfo info : list) {
                        DoctorImageInfo doctorImageInfo = (DoctorImageInfo) info.getObject();
                        if (doctorImageInfo.getType() != 1) {
                            doctorImageInfoList.add(doctorImageInfo);
                        }
                    }
                    DoctorImagePreviewActivity.show(getContext(), doctorImageInfoList, position, REQUEST_CODE);
                }
            }
        });
    }

    protected abstract void initRecyclerView();
    public abstract void selectDialog();
    public abstract boolean isShowAdd();

    @Override
    protected void initData(Intent intent, int requestCode) {
        super.initData(intent, requestCode);
        // Refreshes the grid after the parent's initData has run with this intent.
        initRecyclerViewData();
    }

    /**
     * Clears the grid and refills it from mDoctorImageInfoList. One add tile is appended only
     * while fewer than nine images are listed and the subclass allows adding, so with nine images
     * no tile appears.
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

    public void selectPhotoAndCamera() {
        if (getDoctorImageInfoList().size() < MAX_IMAGE_COUNT) {
            //弹窗
            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext())
                    .setItems(R.array.get_image, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Item 0 of R.array.get_image leads to the gallery and item 1 to the
                            // camera. Any other index does nothing.
                            switch (which) {
                                case 0:
                                    requestPhotoPermission();
                                    break;
                                case 1:
                                    requestCameraPermission();
                                    break;
                            }
                        }
                    })
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            VdsAgent.showDialog((Dialog) alertDialog);
        } else {
            Toast toast = Toast.makeText(getContext(), R.string.doctor_image_select_limit, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    protected void requestPhotoPermission() {
        mBoolSelectPic = true;
        permissionRequest.requestCamera();
    }

    protected void requestCameraPermission() {
        mBoolSelectPic = false;
        permissionRequest.requestCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Handles the selector result. The chosen paths are passed under "info_key" for
            // initData.
            if (requestCode == MAX_IMAGE_COUNT) {
                if (data != null) {
                    //选择图片
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Intent intent = new Intent();
                    intent.putExtra("info_key", list);
                    initData(intent);
                }
            } else if (requestCode == CameraGalleryHelper.REQUEST_CAMERA) {
                //相机信息
                mTempImgPath = CameraGalleryHelper.handleResult(getContext(), requestCode, resultCode, data, mTempImgPath);
                // If handleResult produced no path, nothing is added and mTempImgPath is left as
                // returned.
                if (TextUtils.isEmpty(mTempImgPath)) {
                    return;
                }

                // Scales the photo using the IMGMAXSIZE_1080 limit and saves a copy under a
                // time-based name. The path of that copy, not the camera file, is what gets passed
                // on. The bitmap is recycled after initData, since only the path is needed.
                Bitmap bitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath, ImageHelper.IMGMAXSIZE_1080);
                String path = ImageHelper.saveImgData(bitmap, System.currentTimeMillis() + "tag", "");
                if (bitmap != null) {
                    Intent intent = new Intent();
                    ArrayList<String> list = new ArrayList<>();
                    list.add(path);
                    intent.putExtra("info_key", list);
                    initData(intent);
                    bitmap.recycle();
                } else {
                    Toast toast = Toast.makeText(getContext(), "图片加载异常", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                // Resetting the path stops a later result from reusing it.
                mTempImgPath = "";
            } else if (requestCode == REQUEST_CODE && data != null) {
                //预览返回信息,判断单一返回还是列表返回
                PhotoFormRequest photoFormRequest = (PhotoFormRequest) data.getSerializableExtra("info_key");
                Intent intent = new Intent();
                if (photoFormRequest != null) {
                    intent.putExtra("info_key", photoFormRequest);
                } else {
                    ArrayList<DoctorImageInfo> list = (ArrayList<DoctorImageInfo>) data.getSerializableExtra("list_key");
                    mDoctorImageInfoList.clear();
                    intent.putExtra("list_key", list);
                }
                initData(intent);
            }
        }
    }
}
