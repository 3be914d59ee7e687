/*
 * Shows an authentication image loaded from a URL passed in the launching intent and, when the
 * caller asks for it, lets the user replace it with a new photo. A tap on the image closes the
 * screen, and a tap on the modify label opens a two-item chooser whose choice is stored in
 * mSelectedCamera before the camera permission is requested. The permission-granted callback then
 * opens either a single-image gallery picker (request code 9) or the camera. onActivityResult
 * reads mSelectedCamera again to decide how to get the file path, and a non-empty path goes back
 * to the caller under the same url key with RESULT_OK.
 */
package com.syralio.app.common.module.auth;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.ImageHelper;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Has no onCreate of its own; its setup lives in the IActivity methods onCreateView, initView and
 * initData.
 */
public class AuthImageActivity extends FragmentActivity implements IActivity
{
    private ImageView mIvAuth;
    private TextView  mTvModify;
    /**
     * Extra key for the image URL; it carries the incoming URL and also the new path in the
     * result, where it is written as the literal string.
     */
    private static final String URLKEY = "url_key";
    /**
     * Extra key for whether the modify label is shown; a missing extra reads as false.
     */
    private static final String MODIFY_KEY = "modify_key";
    /**
     * Ties requestCameraPermission to the getSingleYes and getSingleNo callbacks, which carry the
     * same value in their annotations.
     */
    private final        int    REQUEST_CODE_UPLOAD = 1; //上传照片请求码
    /**
     * Camera capture path from CameraGalleryHelper.startCamera; it is replaced by the processed
     * path on success and set to null when no path results.
     */
    private String mTempImgPath;
    /**
     * Set by the chooser before the permission request and read again in getSingleYes and
     * onActivityResult: true means camera, false means the gallery picker.
     */
    private boolean mSelectedCamera = false;

    /**
     * Launches this screen from a fragment with the URL and the modify flag, handing the fragment
     * and request code 0x11 to IntentManager.
     */
    public static void show(Fragment version, String url, boolean modify)
    {
        Intent intent = new Intent(version.getContext(), AuthImageActivity.class);
        intent.putExtra(URLKEY, url);
        intent.putExtra(MODIFY_KEY, modify);
        IntentManager.startActivity(version, intent, 0x11);
    }

    /**
     * Same as the fragment overload but launched from a Context, still through IntentManager with
     * request code 0x11.
     */
    public static void show(Context version, String url, boolean modify)
    {
        Intent intent = new Intent(version, AuthImageActivity.class);
        intent.putExtra(URLKEY, url);
        intent.putExtra(MODIFY_KEY, modify);
        IntentManager.startActivity(version, intent, 0x11);
    }

    @Override
    public int onCreateView()
    {
        return R.layout.activity_auth_image;
    }

    @Override
    public void initView()
    {
        mIvAuth = (ImageView) findViewById(R.id.iv_auth);
        mTvModify = (TextView) findViewById(R.id.tv_modify);
    }

    @Override
    public void initData()
    {
        String url = getIntent().getStringExtra(URLKEY);
        // A missing extra gives false, which hides the modify label below.
        Boolean modify = getIntent().getBooleanExtra(MODIFY_KEY, false);
        //显示图片
        if(!TextUtils.isEmpty(url)){
            Glide.with(this).load(url).into(mIvAuth);
        }

        if(modify){
            mTvModify.setVisibility(View.VISIBLE);
        }else {
            mTvModify.setVisibility(View.GONE);
        }

        //点击图片
        mIvAuth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // Tapping the image closes the screen without setting a result.
                finish();
            }
        });

        //点击修改
        mTvModify.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                selectPhotoAndCamera();
            }
        });
    }

    /**
     * 拍照或者从相册选择照片
     */
    private void selectPhotoAndCamera()
    {
        // 点击拍照或相册
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setItems(R.array.get_image,
                new DialogInterface.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which)
            {
                VdsAgent.onClick(this, dialog, which);
                // The item index picks the source: index 0 clears mSelectedCamera (gallery picker)
                // and index 1 sets it (camera). Both then request the camera permission, and any
                // other index does nothing.
                switch (which)
                {
                    case 0:
                        mSelectedCamera = false;
                        requestCameraPermission();
                        break;
                    case 1:
                        mSelectedCamera = true;
                        requestCameraPermission();
                        break;
                    default:
                        break;
                }
            }
        });
        AlertDialog dialog = builder.show();
        // The dialog is shown first and then reported to VdsAgent together with its builder.
        VdsAgent.showAlertDialogBuilder(builder, dialog);

    }

    private void requestCameraPermission()
    {
        // Requests CAMERA under REQUEST_CODE_UPLOAD with this activity as the callback, so the
        // result lands in the method annotated with that code. When a rationale is due, it resumes
        // the request at once without prompting the user.
        AndPermission.with(this)
        .requestCode(REQUEST_CODE_UPLOAD)
        .permission(Manifest.permission.CAMERA)
        .callback(this)
        .rationale(new RationaleListener()
        {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale)
            {
                rationale.resume();
            }
        })
        .start();
    }

    /**
     * Runs once the camera permission is granted and branches on the mSelectedCamera value set by
     * the chooser.
     */
    @PermissionYes(REQUEST_CODE_UPLOAD)
    private void getSingleYes(@NonNull List<String> permissions)
    {

        if (!mSelectedCamera)
        {
            // Gallery branch: single selection with the picker's own camera tile hidden; the
            // result comes back with request code 9, which onActivityResult matches.
            MultiImageSelector.create()
            .showCamera(false) // 不显示相机
            .single() // 单选模式
            .start(this, 9);
        } else
        {
            // Camera branch: keeps the capture path so onActivityResult can pass it back into
            // CameraGalleryHelper.handleResult.
            mTempImgPath = CameraGalleryHelper.startCamera(this);
        }


    }

    /**
     * Runs when the camera permission is denied, whichever item was chosen, and shows the
     * permission dialog naming the camera permission string.
     */
    @PermissionNo(REQUEST_CODE_UPLOAD)
    private void getSingleNo(@NonNull List<String> permissions)
    {
        BaseDialogUtils.optionalPermissionDialog(this, getResources().getString(R.string.permission_camera));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result stops here and leaves mTempImgPath unchanged.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        // 拍照或相册选择返回（9 为相册选择请求码）
        if (requestCode == CameraGalleryHelper.REQUEST_CAMERA
            || requestCode == 9)
        {
            // Both request codes are handled alike; mSelectedCamera, not requestCode, picks the
            // branch below, and an empty path at the end means no result is returned.
            String realFilePath = "";
            // 拍照
            if (mSelectedCamera)
            {
                // handleResult receives the earlier capture path and returns the usable one; an
                // empty return ends processing with no result set.
                mTempImgPath = CameraGalleryHelper.handleResult(this, requestCode, resultCode, data, mTempImgPath);
                if (TextUtils.isEmpty(mTempImgPath))
                {
                    return;
                }
                // 构造原始图片bitmap对象
                Bitmap bitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath, ImageHelper.IMGMAXSIZE_1080);
                // 保存压缩后的图片对象，返回该bitmap的保存路径
                realFilePath = ImageHelper.saveImgData(bitmap, System.currentTimeMillis() + "tag", "");
                // A decoded bitmap is recycled after saving to free its pixels. A null bitmap only
                // shows a toast, and whether a path was still produced decides the outcome below.
                if (null != bitmap)
                {
                    bitmap.recycle();
                }else {
                    Toast toast = Toast.makeText(AuthImageActivity.this, "图片加载异常", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }

            }
            // 本地照片
            else
            {
                // 获取用户选择的图片列表
                if (null != data)
                {
                    // The picker's select_result list holds the single chosen image, so its first
                    // entry is the path; a null data intent leaves the path empty.
                    List<String> selectImgList = data.getStringArrayListExtra("select_result");
                    realFilePath = selectImgList.get(0);
                }
            }
            // 图片路径存在时返回结果
            if (!TextUtils.isEmpty(realFilePath))
            {
                // The new path is returned under url_key, the key that also carries the incoming
                // URL, so the caller reads the new image from that extra.
                mTempImgPath = realFilePath;
                Intent intent = new Intent();
                intent.putExtra("url_key",mTempImgPath);
                setResult(RESULT_OK,intent);
                finish();
            }
            else
            {
                // No path came out of either branch, so the capture path is cleared and the screen
                // stays open.
                mTempImgPath = null;
            }
        }
    }
}
