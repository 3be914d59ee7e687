/*
 * Runs a doctor's profile and credential verification form. It copies the stored user's name,
 * hospital, department and title into a working copy and binds each field's view so that a tap
 * opens a picker screen; onActivityResult writes the picker results back. A credential or
 * work-permit image is taken from the camera or the gallery after a camera permission check,
 * uploaded, and its returned URL is sent with one of three submit requests: create, update, or
 * resubmit after failure. mIsUploadSuccess and mUploadUrl let a later submit reuse a finished
 * upload, and setImageUrl clears them when a new image is picked. The init methods must run before
 * saveBasicInfo and the submit methods, which read the bound views and selections.
 */
package com.syralio.app.common.module.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.HospitalInfo;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.qr.ScanActivity;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.FileApiUtil;
import com.renvitor.base.util.ImageBitmapHelper;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.PermissionRequestUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.api.service.AuthService;
import com.syralio.app.common.module.auth.select.SelectHospitalActivity;
import com.syralio.app.common.module.auth.select.SelectTitleActivity;
import com.syralio.app.common.module.auth.util.OCRUtil;
import com.syralio.app.common.module.auth.view.AuthSelectImageDialogView;
import com.syralio.app.common.module.auth.view.AuthWayView;
import com.syralio.app.common.module.auth.view.InviteCodeView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import retrofit2.Response;

/**
 * The Context passed in is cast to Activity to launch pickers, the scanner and the gallery. The
 * host Activity must forward its onActivityResult here, or no selection ever reaches this helper.
 */
public class AuthHelper {

    /**
     * 认证类型
     * */
    private class AuthType{
        /**
         * submit branches on these values. CREATE sends only the image URL and invite code. UPDATE
         * and FAIL also send the profile fields.
         */
        public static final int CREATE = 1;
        public static final int UPDATE = 2;
        public static final int FAIL = 3;

    }

    private static final int MAX_LOOP_COUNT = 60;

    private Context mContext;
    /**
     * Set by the dialog button that was tapped. The permission callback reads it to choose camera
     * or gallery, and onActivityResult reads it to choose how to read the result.
     */
    private boolean mSelectedCamera = false;
    /**
     * Working copy of the user's profile fields. Edits land here, and the stored user is only
     * changed after a successful save or submit.
     */
    private User mAuthInfo;

    private TextView        mEtName;
    private TextView        mTvHospital;
    private TextView        mTvDepartments;
    private TextView        mTvTitle;
    private AuthWayView     mAuthWayView;
    private InviteCodeView  mInviteCodeView;

    /**
     * The current picker selections. A null or empty value means nothing is chosen yet, and
     * checkBasicInfo rejects the form in that case.
     */
    private HospitalInfo    mHospitalInfo;
    private DepartmentInfo  mDepartmentInfo;
    private String          mDoctorTitle;

    /**
     * Before the camera opens, this holds the target path returned by
     * CameraGalleryHelper.startCamera. Afterwards it holds the path of the chosen image, which
     * uploadFile and the OCR call read.
     */
    private String mTempImgPath;
    /**
     * Three states: null means the current image has not been uploaded, true means mUploadUrl
     * holds its server URL, and false means the last attempt failed. onAuth uploads again in every
     * case except true.
     */
    private Boolean mIsUploadSuccess;
    private String mUploadUrl;

    private View.OnClickListener mSelectPhotoClickListener;

    //拍照权限
    private final int REQUEST_CODE_UPLOAD = 1;

    /**
     * Copies from the global user instead of editing it directly, so abandoned edits never reach
     * the stored user.
     */
    public AuthHelper(Context context) {
        mContext = context;
        mAuthInfo = new User();
        User user = UtilImplSet.getUserUtils().getUser();
        initUserInfo(user, mAuthInfo);
    }

    /**
     * Copies seven profile fields. It is used in three directions: global user to working copy,
     * server result to working copy, and working copy back to the global user.
     */
    private void initUserInfo(User source, User target) {
        target.setUserName(source.getUserName());
        target.setStationId(source.getStationId());
        target.setStationName(source.getStationName());
        target.setHlDeptId(source.getHlDeptId());
        target.setHlDeptName(source.getHlDeptName());
        target.setUserPosition(source.getUserPosition());
        target.setIsImprove(source.getIsImprove());
    }

    /**
     * Prefills the name only when the working copy has one. Either way, it keeps the view and
     * starts mirroring its text.
     */
    public void initName(TextView editText) {
        if (!TextUtils.isEmpty(mAuthInfo.getUserName())) {
            editText.setText(mAuthInfo.getUserName());
            if (editText instanceof EditText) {
                // Moves the cursor to the end of the prefilled name. An index error is swallowed
                // so the prefilled text stays in place.
                try {
                    ((EditText) editText).setSelection(editText.getText().toString().length());
                } catch (IndexOutOfBoundsException e) {
                }
            }
        }
        this.mEtName = editText;
        // Each keystroke writes the full text into mAuthInfo.setUserName, which submit reads.
        // saveBasicInfo and checkBasicInfo read the view text directly instead.
        editText.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAuthInfo.setUserName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A hospital counts as preselected only when both the id and the name are non-empty. Otherwise
     * mHospitalInfo stays null until the picker returns.
     */
    public void initHospital(final TextView textView, final View.OnClickListener clickListener) {
        if(!TextUtils.isEmpty(mAuthInfo.getStationId())
                &&!TextUtils.isEmpty(mAuthInfo.getStationName())){
            mHospitalInfo = new HospitalInfo();
            mHospitalInfo.setStationId(mAuthInfo.getStationId());
            mHospitalInfo.setStationName(mAuthInfo.getStationName());
            textView.setText(mHospitalInfo.getStationName());
        }

        this.mTvHospital = textView;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker runs under requestCodeHospital, and its result comes back through
                // onActivityResult. The caller's own listener runs after the launch.
                SelectHospitalActivity.show((Activity) mContext, null, requestCodeHospital);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Prefills the department only when both the id and the name are present. The stored string id
     * is parsed into the integer id of DepartmentInfo.
     */
    public void initDepartments(final TextView textView, final View.OnClickListener clickListener) {
        if(!TextUtils.isEmpty(mAuthInfo.getHlDeptId())
                &&!TextUtils.isEmpty(mAuthInfo.getHlDeptName())){
            mDepartmentInfo = new DepartmentInfo();
            mDepartmentInfo.setId(Integer.valueOf(mAuthInfo.getHlDeptId()));
            mDepartmentInfo.setDeptName(mAuthInfo.getHlDeptName());
            textView.setText(mDepartmentInfo.getDeptName());
        }
        this.mTvDepartments = textView;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stationId=null;
                if(mHospitalInfo!=null){
                    stationId=mHospitalInfo.getStationId();
                }
                // Passes the selected hospital's station id, or null when none is chosen, together
                // with the current department selection.
                ActivityShowManager.startDepartmentsActivity((Activity) mContext,stationId,mDepartmentInfo);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Prefills the title from the working copy's position when it is non-empty.
     */
    public void initTitle(final TextView textView, final View.OnClickListener clickListener){
        if(!TextUtils.isEmpty(mAuthInfo.getUserPosition())) {
            mDoctorTitle = mAuthInfo.getUserPosition();
            textView.setText(mDoctorTitle);
        }
        this.mTvTitle = textView;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current title to the picker. The chosen value is read back in
                // onActivityResult under requestCodeTitle.
                SelectTitleActivity.show(mContext, mDoctorTitle);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

    }
    
    public void initUpload(AuthWayView authWayView, final View.OnClickListener credentialListener,
            final View.OnClickListener workPermitListener) {
        // Same as the full overload, with no extra camera or gallery listeners.
        initUpload(authWayView, credentialListener, workPermitListener, null, null);
    }

    public void initUpload(AuthWayView authWayView, final View.OnClickListener credentialListener,
            final View.OnClickListener workPermitListener,
            final View.OnClickListener cameraClickListener,
            final View.OnClickListener photoClickListener) {
        // Stored for onAuth, which returns without doing anything while this view is still null.
        this.mAuthWayView = authWayView;
        mAuthWayView.setAuthCredentialClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AuthSelectImageDialogView dialogView = new AuthSelectImageDialogView(mContext);
                dialogView.setTitle(R.string.auth_dialog_select_credential_title);
                dialogView.setAuthImage(R.drawable.auth_icon_demo_credential);

                SpannableString spannableString = new SpannableString(mContext.getString(R.string.auth_dialog_select_credential_content));
                int color = mContext.getResources().getColor(R.color.rgb_255_207_0);
                // Colors the character range from 4 to 16 of the prompt text in the highlight
                // color. The work-permit dialog below uses the range 4 to 12.
                dialogView.setContent(StringUtil.setForegroundColorSpan(spannableString,color,4,16));

                selectPhotoAndCamera(dialogView, cameraClickListener, photoClickListener);
                if (credentialListener != null) {
                    credentialListener.onClick(v);
                }
            }
        });

        mAuthWayView.setAuthWorkPermitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AuthSelectImageDialogView dialogView = new AuthSelectImageDialogView(mContext);
                dialogView.setTitle(R.string.auth_dialog_select_work_permit_title);
                dialogView.setAuthImage(R.drawable.auth_icon_demo_work_permit);

                SpannableString spannableString = new SpannableString(mContext.getString(R.string.auth_dialog_select_work_permit_content));
                int color = mContext.getResources().getColor(R.color.rgb_255_207_0);
                dialogView.setContent(StringUtil.setForegroundColorSpan(spannableString,color,4,12));

                selectPhotoAndCamera(dialogView, cameraClickListener, photoClickListener);
                if (workPermitListener != null) {
                    workPermitListener.onClick(v);
                }
            }
        });
        // Deleting the image in the view clears the helper's image path.
        mAuthWayView.setmOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTempImgPath = null;
            }
        });



    }

    public void initInviteCode(InviteCodeView inviteCodeView) {
        this.mInviteCodeView = inviteCodeView;
        // The scanner uses its own permission helper. A granted scan opens ScanActivity with
        // request code 100.
        mInviteCodeView.setOnScanClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestScanCameraPermission();
            }
        });
    }

    /**
     * Both buttons record the choice and then ask for the camera permission. The gallery path is
     * therefore also gated on the camera grant, and getSingleYes picks the launch.
     */
    private void selectPhotoAndCamera(AuthSelectImageDialogView dialogView,
            final View.OnClickListener cameraClickListener, final View.OnClickListener photoClickListener) {
        dialogView.setCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedCamera = true;
                requestCameraPermission();
                if (cameraClickListener != null) {
                    cameraClickListener.onClick(v);
                }
            }
        });
        dialogView.setPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedCamera = false;
                requestCameraPermission();
                if (photoClickListener != null) {
                    photoClickListener.onClick(v);
                }
            }
        });

        dialogView.show();
    }

    private void requestScanCameraPermission() {
        PermissionRequestUtils.getPermissionRequestUtils().init(mContext,
                new PermissionRequestUtils.PermissionRequestListener() {
                    @Override
                    public void onPermissionRequestSuccess(int requestCode) {
                        // The scan result arrives in onActivityResult under 100, where the invite
                        // code is parsed out of the "url" extra.
                        ScanActivity.showForResult((Activity) mContext, 100);
                    }

                    @Override
                    public void onPermissionRequestFailure(List<String> permissions) {
                        String permissionName = mContext.getResources().getString(R.string.permission_camera);
                        BaseDialogUtils.optionalPermissionDialog(mContext, permissionName);
                    }
                })
                .requestCameraPermission();
    }

    private void requestCameraPermission() {
        // callback(this) sends the outcome to the methods in this class annotated with
        // REQUEST_CODE_UPLOAD. The rationale listener resumes the request at once, without showing
        // an explanation first.
        AndPermission.with(mContext)
                .requestCode(REQUEST_CODE_UPLOAD)
                .permission(Manifest.permission.CAMERA)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        rationale.resume();
                    }
                })
                .start();
    }

    /**
     * After a grant, the gallery path opens a single-choice selector with its camera tile hidden,
     * under request code 9. The camera path stores the path returned by startCamera, which
     * onActivityResult hands back to CameraGalleryHelper.
     */
    @PermissionYes(REQUEST_CODE_UPLOAD)
    private void getSingleYes(@NonNull List<String> grantedPermissions) {
        if (!mSelectedCamera) {
            MultiImageSelector.create()
                    .showCamera(false)
                    .single()// 单选
                    .start((Activity) mContext, 9);
        } else {
            mTempImgPath = CameraGalleryHelper.startCamera(mContext);
        }
    }

    /**
     * On denial, a dialog names the camera permission. No picker is opened.
     */
    @PermissionNo(REQUEST_CODE_UPLOAD)
    private void getSingleNo(@NonNull List<String> deniedPermissions) {
        String permissionName = mContext.getResources().getString(R.string.permission_camera);
        BaseDialogUtils.optionalPermissionDialog(mContext, permissionName);
    }

    /**
     * 保存基本信息，成功后刷新本地用户信息
     */
    public void saveBasicInfo(final CustomCallback<BaseDTO<User>> customCallback){
        // The name is read from the view, not from mAuthInfo.
        String name = mEtName.getText().toString();

        //这里需要对信息进行预先检测
        if(!checkBasicInfo()){
            return;
        }

        // The loading dialog appears only after validation passes, and both callbacks dismiss it.
        DialogManager.getInitialize().showLoadingDialog(mContext);
        // checkBasicInfo has already ensured that mHospitalInfo and mDepartmentInfo are non-null,
        // so these reads are reached only with a selection.
        ApiManager.getInitialize(AuthService.class).improve(
                name,
                mHospitalInfo.getStationId(),
                String.valueOf(mDepartmentInfo.getId()),
                mDoctorTitle
        ) .enqueue(new CustomCallback<BaseDTO<User>>(mContext,true) {
            @Override
            public void onSuccess(Response<BaseDTO<User>> response) {
                DialogManager.getInitialize().dismissLoadingDialog(mContext);

                User newIUser = response.body().getResult();
                // The server result is marked as improved before being copied, so the flag spreads
                // to both the working copy and the global user.
                newIUser.setIsImprove(User.Improve.IMPROVE);
                initUserInfo(newIUser, mAuthInfo);

                // The order matters: the server result goes into the working copy, then the
                // working copy goes into the global user object, and refreshUser stores it.
                initUserInfo(mAuthInfo, UtilImplSet.getUserUtils().getUser());
                UtilImplSet.getUserUtils().refreshUser(UtilImplSet.getUserUtils().getUser()); // 完善信息后刷新本地用户信息
                if(customCallback!=null){
                    customCallback.onSuccess(response);
                }
            }

            @Override
            public void onFail(String errorCode) {
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
                if(customCallback!=null){
                    customCallback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Checks the rules in order (name present, no emoji, hospital, department, title) and toasts
     * only the first failure. For example, an empty name with no hospital shows only the name
     * toast.
     */
    private boolean checkBasicInfo(){
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.shortToast(R.string.auth_toast_name_is_null);
            return false;
        }
        if (StringUtil.containsEmoji(name)) {
            ToastUtil.shortToast(R.string.auth_toast_name_contains_emoji);
            return false;
        }
        if (mHospitalInfo==null) {
            ToastUtil.shortToast(R.string.auth_toast_hospital_is_null);
            return false;
        }
        if (mDepartmentInfo == null) {
            ToastUtil.shortToast(R.string.auth_toast_department_is_null);
            return false;
        }
        if (TextUtils.isEmpty(mDoctorTitle)) {
            ToastUtil.shortToast(R.string.auth_toast_title_is_null);
            return false;
        }

        return true;
    }

    /**
     * Unlike update and fail, create skips checkBasicInfo, because its request carries only the
     * image URL and the invite code.
     */
    public void onCreateAuth(final CustomCallback uploadCallback, final CustomCallback<BaseDTO> customCallback) {
        onAuth(AuthType.CREATE, uploadCallback, customCallback);
    }

    public void onUpdateAuth(final CustomCallback<BaseDTO> customCallback) {
        if(!checkBasicInfo()){
            return ;
        }
        onAuth(AuthType.UPDATE, null, customCallback);
    }

    public void onFailAuth(final CustomCallback<BaseDTO> customCallback) {
        if(!checkBasicInfo()){
            return ;
        }
        onAuth(AuthType.FAIL, null, customCallback);
    }

    private void onAuth(final int authType,
            final CustomCallback uploadCallback,
            final CustomCallback<BaseDTO> customCallback) {


        // OCR setup runs before any early return, so it happens even when the submit stops at a
        // check below.
        OCRUtil.init(mContext);
        if(mAuthWayView==null){
            //还没有初始化，什么都不做
            return ;
        }

        //没有选择图片时提示
        if (TextUtils.isEmpty(mAuthWayView.getLocalPath())) {
            // The image check reads the view's local path, which setImageUrl sets along with
            // mTempImgPath.
            ToastUtil.shortToast(R.string.auth_toast_image_is_null);
            return;
        }

        // 图片已上传完成，直接进行认证
        if (mIsUploadSuccess != null && mIsUploadSuccess) {
            // An upload marked successful without a URL is treated as a failed submit, and no
            // request is sent.
            if (TextUtils.isEmpty(mUploadUrl)) {
                String error = mContext.getString(R.string.auth_toast_image_is_null);
                onSubmitFail(error);
                return;
            }
            DialogManager.getInitialize().showLoadingDialog(mContext);
            submit(authType, customCallback);
        } else {
            DialogManager.getInitialize().showLoadingDialog(mContext);
            // The upload reads mTempImgPath. After a pick, this equals the view's path because
            // setImageUrl sets both.
            uploadFile(mTempImgPath, new CustomCallback<BaseDTO<UploadFile>>(mContext,true) {
                @Override
                public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                    // The submit request is queued before the caller's upload callback runs.
                    submit(authType, customCallback);
                    if (uploadCallback != null) {
                        uploadCallback.onSuccess(response);
                    }
                }

                @Override
                public void onFail(String errorCode) {
                    // An empty code makes onSubmitFail show the generic failure toast and dismiss
                    // the loading dialog.
                    onSubmitFail("");
                    if (uploadCallback != null) {
                        uploadCallback.onFail(errorCode);
                    }
                }
            });
        }
    }

    private void uploadFile(String path, final CustomCallback<BaseDTO<UploadFile>> callback) {
        // Resets to null before each attempt. If the image cannot be decoded, the method calls the
        // callback's onFail and returns, and the flag stays null.
        mIsUploadSuccess = null;
        // The image is decoded down to IMGMAXSIZE. A null result means the file could not be read.
        Bitmap bm = ImageBitmapHelper.getBitmapByMaxSize(path, ImageBitmapHelper.IMGMAXSIZE);
        if (bm == null) {
            if (callback != null) {
                callback.onFail("");
            }
            return;
        }
        // Re-encodes the scaled bitmap using the image type read from the original path. An empty
        // path result means the save failed.
        String localFilePath = ImageBitmapHelper.saveImgData(bm, ImageBitmapHelper.getType(path));
        if (!TextUtils.isEmpty(localFilePath)) {
            FileApiUtil.upload(mContext, true, localFilePath,new CustomCallback<BaseDTO<UploadFile>>(mContext,true) {
                @Override
                public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                    // Analytics events fire only while the working copy's auth state is "unauth".
                    if ("unauth".equals(mAuthInfo.getAuthStates())) {
                        UmengBaseHelpr.onEvent(mContext, "identify_unidentified_addpicture_done");
                    }
                    mIsUploadSuccess = true;
                    // The URL is kept for submit and for later retries, until setImageUrl resets
                    // the flag for a new image.
                    mUploadUrl = response.body().getResult().getUrl();
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFail(String errorCode) {
                    if ("unauth".equals(mAuthInfo.getAuthStates())) {
                        UmengBaseHelpr.onEvent(mContext, "identify_unidentified_addpicture_undone");
                    }
                    mIsUploadSuccess = false;
                    if (callback != null) {
                        callback.onFail(errorCode);
                    }
                }
            });
        } else {
            // Saving the re-encoded copy failed. The flag is set to false here and the callback's
            // onFail is called.
            mIsUploadSuccess = false;
            if (callback != null) {
                callback.onFail("");
            }
        }
    }

    /**
     * Profile values come from mAuthInfo, which the name watcher and onActivityResult keep
     * current. The invite code is null when no invite view was bound.
     */
    private void submit(final int authType, final CustomCallback<BaseDTO> customCallback) {
        final String name = mAuthInfo.getUserName();
        final String stationId = mAuthInfo.getStationId();
        final String hlDeptId = mAuthInfo.getHlDeptId();
        final String invitationCode = mInviteCodeView != null ? mInviteCodeView.getInviteCode() : null;
        switch (authType) {
            case AuthType.UPDATE:
                // An update sends the profile fields and the image URL. Unlike the other two
                // types, it runs no OCR afterwards.
                ApiManager.getInitialize(AuthService.class).userModify(name, stationId, hlDeptId, mAuthInfo.getUserPosition(), mUploadUrl).enqueue(new CustomCallback<BaseDTO>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        onSubmitSuccess(authType, invitationCode, customCallback, response);
                    }

                    @Override
                    public void onFail(String errorCode) {
                        if ("unauth".equals(mAuthInfo.getAuthStates())) {
                            UmengBaseHelpr.onEvent(mContext, "identify_submit_fail");
                        }
                        onSubmitFail(errorCode);
                    }
                });
                break;
            case AuthType.CREATE:
                // A create sends the uploaded image URL, an empty second argument and the invite
                // code.
                ApiManager.getInitialize(AuthService.class).onAuth(mUploadUrl, "", invitationCode)
                        .enqueue(new CustomCallback<BaseDTO>(mContext, true) {

                            @Override
                            public void onSuccess(Response<BaseDTO> response) {
                                onSubmitSuccess(authType, invitationCode, customCallback, response);
                                // OCR runs on the local image only after the server accepts the
                                // submit.
                                OCRUtil.imageOCR(mContext,mTempImgPath);
                            }

                            @Override
                            public void onFail(String errorCode) {
                                if ("unauth".equals(mAuthInfo.getAuthStates())) {
                                    UmengBaseHelpr.onEvent(mContext, "identify_submit_fail");
                                }
                                onSubmitFail(errorCode);
                            }
                        });
                break;
            case AuthType.FAIL:
                // A resubmit after failure sends the full profile, including the department name,
                // plus the image URL and the invite code.
                ApiManager.getInitialize(AuthService.class).onFailAuth(name, stationId, hlDeptId, mAuthInfo.getHlDeptName(),
                        mAuthInfo.getUserPosition(),mUploadUrl,"",invitationCode).enqueue(new CustomCallback<BaseDTO>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        onSubmitSuccess(authType, invitationCode, customCallback, response);
                        OCRUtil.imageOCR(mContext,mTempImgPath);
                    }

                    @Override
                    public void onFail(String errorCode) {
                        if ("unauth".equals(mAuthInfo.getAuthStates())) {
                            UmengBaseHelpr.onEvent(mContext, "identify_submit_fail");
                        }
                        onSubmitFail(errorCode);
                    }
                });
                break;
        }
    }


    /**
     * Updates the stored user after any submit. CREATE and FAIL set the state to "authing", and
     * UPDATE keeps the current state. The auth image becomes a fixed prefix joined to mUploadUrl.
     */
    private void onSubmitSuccess(int authType, String invitationCode, CustomCallback<BaseDTO> customCallback, Response<BaseDTO> response){

        User user = UtilImplSet.getUserUtils().getUser();

        // This event reads the global user's state, and it runs before that state is changed to
        // "authing" below.
        if ("unauth".equals(user.getAuthStates())) {
            UmengBaseHelpr.onEvent(mContext, "identify_submit_success");
        }
        if(authType!=AuthType.UPDATE){
            user.setAuth_states("authing");
        }

        user.setInvitationCode(invitationCode);
        user.setAuthImg("https://images.example"+mUploadUrl);
        // Stores the edited user before the toast and before the caller is told.
        UtilImplSet.getUserUtils().refreshUser(user);

        Toast.makeText(mContext, R.string.auth_submit_success, Toast.LENGTH_SHORT).show();
        // The loading dialog from onAuth or the upload step is dismissed here, before the caller's
        // callback runs.
        DialogManager.getInitialize().dismissLoadingDialog(mContext);

        if (customCallback != null) {
            customCallback.onSuccess(response);
        }
    }

    /**
     * Only an empty code shows the generic failure toast here, and a non-empty code shows nothing
     * from this method. The loading dialog is dismissed in every case.
     */
    private void onSubmitFail(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            Toast.makeText(mContext, R.string.auth_submit_fail, Toast.LENGTH_SHORT).show();
        }
        DialogManager.getInitialize().dismissLoadingDialog(mContext);
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled picker leaves every field
     * unchanged.
     */
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // Camera and gallery results share this branch, and mSelectedCamera decides how the
            // result is read.
            if (requestCode == CameraGalleryHelper.REQUEST_CAMERA
                    ||requestCode == 9) {
                // 选图
                String localPath = null;
                if (mSelectedCamera) { // 拍照
                    // Hands back the path saved when the camera opened. An empty result ends
                    // handling here.
                    mTempImgPath = CameraGalleryHelper.handleResult(mContext, requestCode, resultCode, data, mTempImgPath);
                    if (TextUtils.isEmpty(mTempImgPath)) {
                        return;
                    }
                    Bitmap bitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath,ImageHelper.IMGMAXSIZE_1080);

                    //按最大尺寸压缩后保存图片文件
                    String imgNameTag = System.currentTimeMillis() + "tag";
                    // Saves a copy scaled to IMGMAXSIZE_1080 under a name built from the current
                    // milliseconds plus "tag". That copy, not the raw photo, becomes the chosen
                    // image.
                    localPath = ImageHelper.saveImgData(bitmap,
                            imgNameTag, "");
                    if (bitmap != null) {
                        // The bitmap is recycled after its copy is saved. A null bitmap instead
                        // shows a load-error toast.
                        bitmap.recycle();
                    } else {
                        // 弹提示，告诉用户图片加载异常
                        Toast.makeText(mContext, "图片加载异常", Toast.LENGTH_SHORT).show();
                    }
                } else { // 相册
                    if (data != null) {
                        ArrayList<String> path = data.getStringArrayListExtra("select_result");
                        // The selector runs in single-choice mode, so the first entry is the
                        // chosen image.
                        localPath = path.get(0);
                    }
                }
                // A usable path replaces the image and resets the upload state. Otherwise the temp
                // path is cleared.
                if (!TextUtils.isEmpty(localPath)) {
                    setImageUrl(localPath);
                } else {
                    mTempImgPath = null;
                }
            } else if (requestCode == 100) {
                // Splits the scanned text on "&" and takes everything after the first "=" of each
                // part that contains "invitationCode". For example, "a=1&invitationCode=XY7" gives
                // "XY7". If several parts match, the last one wins.
                String content = data.getStringExtra("url");
                String[] params = content.split("&");
                if(params == null || params.length == 0){
                    ToastUtil.shortToast(mContext.getString(R.string.auth_error_qr_code));
                    return;
                }
                boolean isError = true;
                for(String param : params){
                    if(param.contains("invitationCode")){
                        String inviteCode = param.substring(param.indexOf("=") + 1);
                        mInviteCodeView.setInviteCode(inviteCode);
                        isError = false;
                    }
                }
                // When no part matched, an invalid-QR toast is shown and the invite code is left
                // unchanged.
                if(isError){
                    ToastUtil.shortToast(mContext.getString(R.string.auth_error_qr_code));
                }
            }

            // This is a separate chain from the one above, and it handles only results that carry
            // an Intent.
            if (data != null) {
                if (requestCode == requestCodeHospital) {
                    mHospitalInfo = (HospitalInfo) data.getSerializableExtra("info_key");
                    if (mHospitalInfo != null) {
                        mAuthInfo.setStationId(mHospitalInfo.getStationId());
                        mAuthInfo.setStationName(mHospitalInfo.getStationName());
                        mTvHospital.setText(mHospitalInfo.getStationName());
                        // Choosing a hospital opens the department picker when no department is
                        // chosen yet. Together with the title step below, this chains hospital to
                        // department to title.
                        if (mTvDepartments != null && mDepartmentInfo == null) {
                            mTvDepartments.performClick();
                        }
                    }
                } else if (requestCode == requestCodeDepartment) {

                    mDepartmentInfo = (DepartmentInfo) data.getSerializableExtra("info_key");
                    if (mDepartmentInfo != null) {
                        mAuthInfo.setHlDeptId(String.valueOf(mDepartmentInfo.getId()));
                        mAuthInfo.setHlDeptName(mDepartmentInfo.getDeptName());
                        mTvDepartments.setText(mDepartmentInfo.getDeptName());
                        // Opens the title picker only when no title is chosen yet, so changing the
                        // department keeps the existing title.
                        if (mTvTitle != null && TextUtils.isEmpty(mDoctorTitle)) {
                            mTvTitle.performClick();
                        }
                    }
                } else if (requestCode == requestCodeTitle) {
                    // The title is stored in both the selection field and the working copy, so
                    // saveBasicInfo and submit see the same value.
                    mDoctorTitle = data.getStringExtra("info_key");
                    mAuthInfo.setUserPosition(mDoctorTitle);
                    mTvTitle.setText(mDoctorTitle);
                } else if(requestCode == 17){
                    String url = data.getStringExtra("url_key");
                    if (!TextUtils.isEmpty(url)) {
                        setImageUrl(url);
                    }
                }
            }
        }

    }


    /**
     * These codes are distinct from the 9, 17 and 100 used in onActivityResult, so each result
     * goes to exactly one branch.
     */
    private final int requestCodeHospital = 6;
    private final int requestCodeDepartment = 7;
    private final int requestCodeTitle = 8;

    /**
     * Any new image resets the flag to null, so the next onAuth uploads again instead of reusing
     * the previous URL. The view's path is what onAuth checks first.
     */
    private void setImageUrl(String url) {
        mTempImgPath = url;
        mIsUploadSuccess = null;
        mAuthWayView.setLocalPath(mTempImgPath);
    }

}
