/*
 * Shows a profile card for the user id given in the intent, or for the signed-in user when none is
 * given, and lets the signed-in user edit their own card. onCreate chooses "self" or "other" mode.
 * An own card is filled from the locally cached user and asks the server about a pending review on
 * every resume, while another user's card is fetched by id. Avatar changes go from camera or
 * gallery to a square crop, then a multipart upload, then modifyUser, which copies each changed
 * field into the cached user, refreshes it and posts MyCardJobTitle. The edit label's text doubles
 * as the review flag that the click handlers read, and modifyUser holds the pending record shown
 * while that flag is set.
 */
package com.syralio.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cropimagelibrary.Crop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.activity.ShowImageActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ModifyUserRequest;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.api.services.UserService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ImageUtil;
import com.renvitor.base.util.PermissionRequestCameraAndSelectImage;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UriUtil;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.bean.HLDeptInfo;
import com.syralio.app.api.bean.ModifyUser;
import com.syralio.app.api.services.PersonalInfoService;
import com.syralio.app.event.MyCardJobTitle;
import com.syralio.app.event.UpdateKsAndPostionEvent;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

@Route(path = "/app/personalInfo")
public class PersonInfoActivity extends BaseActivity {

    /**
     * Set from the cached user in getUserInfo and in the update event handler. It is read by the
     * send button guards and by the dial callback, and both do nothing while it is null.
     */
    public User mUser;
    /**
     * Copied from the cached user in onCreate on one's own card. After a department change,
     * modifyUser replaces the department pair with the values from the response.
     */
    String mStationId, mHospital, mDepartId, mHospDepart;
    private final String TAG = "PersonInfoActivity";
    public String mUserId = "";
    /**
     * Request code for the department picker. Its result sends the chosen departId to the server
     * through modifyUser.
     */
    public static final int REQUESTCODE_SELECTEDDEPART = 10;
    /**
     * Request code for the auth-update screen. A RESULT_OK from it sets the edit label to EDITING
     * at once.
     */
    public static final int REQUESTCODE_EDIT_INFO = 11;
    @ViewInject(R.id.groupavatar)
    private ImageView groupavatar;

    @ViewInject(R.id.personal_name_tv)
    private TextView personalName;
    @ViewInject(R.id.phonenum)
    private TextView phoneNum;

    @ViewInject(R.id.qr_layout)
    private RelativeLayout qr_layout;
    @ViewInject(R.id.phonenumber_layout)
    private RelativeLayout phone_layout;
    @ViewInject(R.id.hospital_layout)
    private RelativeLayout hospital_layout;
    @ViewInject(R.id.ks_layout)
    private RelativeLayout ks_layout;

    private TextView mTvEditInfo;
    private ImageView mIvEcidIcon;
    private LottieAnimationView mLottieAnimationView;
    @ViewInject(R.id.name_zc)
    private TextView name_zc;
    @ViewInject(R.id.name_ks)
    private TextView name_ks;
    @ViewInject(R.id.name_yy)
    private TextView name_yy;
    @ViewInject(R.id.arrow_zc)
    private ImageView arrow_zc;
    @ViewInject(R.id.arrow_ks)
    private ImageView arrow_ks;
    @ViewInject(R.id.arrow_yy)
    private ImageView arrow_yy;
    @ViewInject(R.id.hlh_tv)
    private TextView hlh_tv;
    private static final int REQUEST_CODE_SETTING4 = 102;
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 103;
    //职称
    @ViewInject(R.id.professional_info)
    private TextView mProfessionalInfoTv;
    //认证资料
    @ViewInject(R.id.rzzl_layout)
    RelativeLayout mRLRZZLLayout;
    @ViewInject(R.id.mine_rzzl)
    private ImageView mRzzl;

    @ViewInject(R.id.arrow_name)
    private ImageView arrow_name;

    @ViewInject(R.id.arrow_qr)
    private ImageView arrow_qr;

    @ViewInject(R.id.personal_info_auth_img)
    private ImageView mImageAuthImg;

    @ViewInject(R.id.tv_personal_sex)
    private TextView mTvSex;

    /**
     * Holds either "self" or "other", set in onCreate. Only "self" makes onResume query the review
     * state.
     */
    private String mStrType = "other";

    /**
     * All three overloads ignore the context and boolean arguments and pass only the id to the
     * router.
     */
    public static void show(Context context, String id, boolean b) {
        ARouterIntentUtils.showPersonalActivity(id);
    }

    public static void show(Context context, String id, boolean b, boolean back, boolean boolfriend) {
        ARouterIntentUtils.showPersonalActivity(id);
    }

    public static void show(Context context, String id, boolean b, boolean backFlag) {
        ARouterIntentUtils.showPersonalActivity(id);
    }

    // 显示用户信息
    private void setUserData(User user) {
        // A null user leaves every view as it was. The remote fetch path calls this before its own
        // null check, so it depends on this guard.
        if (user == null) {
            return;
        }
        // The avatar comes from the user passed in.
        ImageLoader.loadAvatar(getContext(), user.getImg_url(), groupavatar);
        // When hiding is on, the phone goes through hidePhoneNum, and the name keeps its first
        // character plus one '*' for each remaining character. For example, "Abcd" becomes "A***".
        // An empty name stays as set on the next line.
        if (UserUtils.isHideUserNameOrPhone()) {
            phoneNum.setText(StringUtil.hidePhoneNum(user.cellnumber));

            personalName.setText(user.getName());
            if (!TextUtils.isEmpty(user.getName())) {
                String first = user.getName().substring(0, 1);
                String star = "";
                for (int i = 0; i < user.getName().length() - 1; i++) {
                    star += "*";
                }
                personalName.setText(first + star);
            }
        } else {
            phoneNum.setText(user.cellnumber);
            personalName.setText(user.getName());
        }
        hlh_tv.setText(user.getUserId());
        mProfessionalInfoTv.setText(UserUtils.getUserType(user.getUserType()));

        // MyCardJobTitle is posted on every fill, including each remote fetch of another user.
        EventBusManager.postEvent(new MyCardJobTitle());

        // Only the sex codes "1" and "2" change the label. Any other value leaves whatever text
        // the view already held.
        if ("1".equals(user.getSex())) {
            mTvSex.setText("男");
        } else if ("2".equals(user.getSex())) {
            mTvSex.setText("女");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so the base class already sees this
        // layout when it starts.
        setContentView(R.layout.personinfoactivity);
        super.onCreate(savedInstanceState);
        mUserId = getIntent().getStringExtra("userid");


        //如果传进来的id空的，加载当前登录用户的id
        if (TextUtils.isEmpty(mUserId)) {
            // The fallback id comes from UtilImplSet's user, while the self check below compares
            // against the user cached in UserUtils.
            mUserId = UtilImplSet.getUserUtils().getUser().getRegUserId();
        }

        ban = getIntent().getBooleanExtra("ban",
                false);

        canBack = getIntent().getBooleanExtra("back", false);
        mBoolFriend = getIntent().getBooleanExtra("boolfriend",
                false);

        mTvEditInfo = (TextView) findViewById(R.id.personal_edit_work_info);
        mIvEcidIcon = (ImageView) findViewById(R.id.iv_personal_edit_work_info_icon);
        mLottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_point);
        // The detail fetch starts before the mode is decided below. For one's own id it refreshes
        // the cached user through getUserInfo; otherwise it requests the other user by id.
        getUserDTODetail(mUserId);

        // One's own card needs a signed-in user whose registered id equals mUserId. Only then are
        // the QR and phone rows shown and the local copies filled.
        if (UserUtils.getInstance().hasUserID() && !TextUtils.isEmpty(mUserId) && mUserId.equals(UserUtils.getInstance().getUser().getRegUserId())) {
            setUserData(UserUtils.getInstance().getUser());
            setAuthInfo();
            // 拿到本地保存的值
            qr_layout.setVisibility(View.VISIBLE);
            phone_layout.setVisibility(View.VISIBLE);
            mStationId = UserUtils.getInstance().getUser().stationId;
            mHospital = UserUtils.getInstance().getUser().station_name;
            mDepartId = UserUtils.getInstance().getUser().departId;
            mHospDepart = UserUtils.getInstance().getUser().dept_name;
            mStrType = "self";
        } else {
            // On another user's card the QR and phone rows are removed, and the hospital arrow
            // keeps its layout space but is invisible.
            arrow_yy.setVisibility(View.INVISIBLE);
            qr_layout.setVisibility(View.GONE);
            phone_layout.setVisibility(View.GONE);
            mStrType = "other";
            canBack = true; // the department rule is for one's own card: another doctor's closes on back
        }
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // UpdateKsAndPostionEvent only while the screen exists.
        EventBusManager.register(this);
        initViewClickListener();
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mTvEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // While the label reads EDITING a review is pending. The tap is then ignored, so
                // the auth-update screen is not opened a second time.
                if (EDITING.equals(mTvEditInfo.getText().toString())) {

                    return;
                }
                // Opened for a result so that onActivityResult can set the EDITING label on
                // return.
                ARouterIntentUtils.showAuthUpdateActivity(PersonInfoActivity.this, REQUESTCODE_EDIT_INFO);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This re-queries the review state on every resume (one's own card only). The state then
        // follows what happens on the auth-update screen.
        if ("self".equals(mStrType)) {
            modifyUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * The text of mTvEditInfo is the state itself: EDITING marks a pending review and EDIT_TEXT an
     * editable card. The click handlers compare against these exact strings, so changing either
     * label changes the behaviour.
     */
    public static final String EDIT_TEXT = "编辑";
    public static final String EDITING = "修改中";

    /**
     * Re-reads the cached user, then refreshes it from the server through getUserInfo so the card
     * redraws with the returned data.
     */
    public void onEventMainThread(UpdateKsAndPostionEvent ev) {
        Log.v(TAG, "更新个人信息");
        mUser = UserUtils.getInstance().getUser();
        getUserInfo();
    }

    private void getUserInfo() {
        // On success the refreshed cached user is stored in mUser and drawn. A null cached user or
        // an error leaves the screen unchanged.
        UserUtils.getInstance().getUserDetailNew(this, new UserUtils.GetUserInfoListener() {
            @Override
            public void onSucess() {
                if (UserUtils.getInstance().getUser() == null) {
                    return;
                }
                mUser = UserUtils.getInstance().getUser();
                setUserData(mUser);
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * After each successful review query this is non-null only while the state is "authing": a
     * null result, or any other state, leaves it null. setRzzlView and the auth row click both
     * read it.
     */
    ModifyUser modifyUser;
    /**
     * Filled from the intent extras in onCreate. canBack is also forced to true on another user's
     * card and is read by back().
     */
    boolean ban;
    boolean mBoolFriend;
    boolean canBack;

    @Event(value = {R.id.person_layout, R.id.qr_layout, R.id.title_left_iv, R.id.send_bt, R.id.phonenumber_layout,
            R.id.rzzl_layout, R.id.personal_change_num_contact_service, R.id.personal_info_auth_img, R.id.personal_sex_rl
    })
    private void onViewClick(View v) {
        // The title back icon follows the same rule as the hardware back key.
        switch (v.getId()) {
            case R.id.title_left_iv:
                back();
                break;
            case R.id.person_layout:
                // Avatar changes need a signed-in user viewing their own card. The permission
                // helper then handles storage and camera before capture, and the image comes back
                // to onActivityResult under the helper's camera or image request code.
                if (!UserUtils.getInstance().hasUserID()) {// 未登录不让更换头像
                    return;
                }
                if (!mUserId.equals(UserUtils.getInstance().getUser().getRegUserId())) {// 不是自己不能修改头像
                    return;
                }
                PermissionRequestCameraAndSelectImage.getInstance().initRequestStorage(getContext())
                        .requestCamera(getContext());
                break;
            case R.id.qr_layout:
                IntentUtil.gotoActivity(this, MyQrActivity.class);
                break;
            case R.id.send_bt:
                UmengHelper.onEvent(this, "news_send_a_message");

                // Each guard ends the tap: no loaded mUser, no signed-in user, or a
                // dingding_user_id that matches one's own.
                if (mUser == null) {
                    return;
                }
                if (!UserUtils.getInstance().hasUserID()) {
                    return;
                }
                if (mUser.dingding_user_id
                        .equals(UserUtils.getInstance().getUser().dingding_user_id)) {
                    return;
                }

                break;
            case R.id.rzzl_layout:
                Log.v(TAG, "认证资料");
                /**
                 * 如果是修改状态，拿到正在认证的
                 */
                if (EDITING.equals(mTvEditInfo.getText().toString())) {
                    if (modifyUser != null) {
                        ShowImageActivity.show(this, 0, new String[]{modifyUser.getAuthImg()});
                    }
                    return;
                }
                // With no approved auth image, the default picture is shown as an overlay. Tapping
                // that overlay (personal_info_auth_img) hides it again.
                if (com.syralio.app.util.StringUtil.isEmpty(UserUtils.getInstance().getUser().getAuthImg())) {
                    mImageAuthImg.setVisibility(View.VISIBLE);
                    mImageAuthImg.setImageResource(R.drawable.bg_default_auth_img);
                    return;
                }
                // getAuthImg picks the first image out of a "|"-joined value; the parsing is
                // traced at setRzzlView.
                ShowImageActivity.show(this, 0, new String[]{getAuthImg()});
                break;
            case R.id.personal_change_num_contact_service:
                IntentManager.callService(this);
                break;
            case R.id.personal_info_auth_img:
                mImageAuthImg.setVisibility(View.GONE);
                break;
            case R.id.personal_sex_rl:
                selectSex();
                break;
            default:
                break;
        }
    }

    //权限
    private void requestCallPermission() {
        // The rationale listener resumes at once, so the system prompt follows with no explanation
        // shown. callback(this) routes the result to the methods annotated with
        // REQUEST_CODE_PERMISSION_SINGLE.
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_SINGLE).permission(Manifest.permission.CALL_PHONE).callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        rationale.resume();
                    }
                }).start();
    }

    @PermissionYes(REQUEST_CODE_PERMISSION_SINGLE)
    private void getSingleYes(@NonNull List<String> permissions) {
        // Dials only when a user with a phone number is loaded. ACTION_DIAL opens the dialer with
        // the number filled in and does not place the call itself.
        if (mUser != null && mUser.cellnumber != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mUser.cellnumber));
            startActivity(intent);
        }
    }

    @PermissionNo(REQUEST_CODE_PERMISSION_SINGLE)
    private void getSingleNo(@NonNull List<String> permissions) {
        // 申请的权限有不被允许的.
    }

    // 下方弹出选择性别按钮
    private void selectSex() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setItems(R.array.get_sex, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The 'which' argument contains the index
                        // position
                        // of the selected item
                        String itemStringArray[] = getResources().getStringArray(
                                R.array.get_sex);
                        // The item index maps to the stored code: 0 sends "1" and 1 sends "2". The
                        // label changes before the server answers. It is not reverted if the
                        // request fails; a failure only shows a toast.
                        switch (which) {
                            case 0:// 男
                                mTvSex.setText(itemStringArray[0]);
                                modifyUserSex("1");
                                break;
                            case 1:// 女
                                mTvSex.setText(itemStringArray[1]);
                                modifyUserSex("2");
                                break;

                            default:
                                break;
                        }
                    }
                });

        AlertDialog sexDialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, sexDialog);
    }

    /**
     * Sends a request with only the sex set, so sex is the only field that modifyUser copies into
     * the card and the cache.
     */
    private void modifyUserSex(String sex) {
        ModifyUserRequest modifyUserRequest = new ModifyUserRequest();
        modifyUserRequest.setSex(sex);
        modifyUser(modifyUserRequest);
    }

    private void getUserDTODetail(String userId) {
        // Without a network nothing is fetched and only a toast is shown. The card keeps whatever
        // onCreate drew from the cache.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        // One's own id goes through getUserInfo, which refreshes the cached user instead of
        // calling getUserById.
        if (userId.equals(UserUtils.getInstance().getUser().getRegUserId())) {
            getUserInfo();
            return;
        }
        // Another user is fetched by id, with 1 as the second argument. On success the hospital,
        // department and position rows take the fetched values. A failure does nothing, so those
        // rows stay as the layout left them.
        ApiManager.getInitialize(UserService.class).getUserById(userId, 1).enqueue(new CustomCallback<BaseDTO<User>>(this, true) {
            @Override
            public void onSuccess(Response<BaseDTO<User>> response) {
                User user = response.body().getResult();
                setUserData(user);
                if (user == null) {
                    return;
                }
                name_yy.setText(user.getStationName());
                name_ks.setText(user.getHlDeptName());
                name_zc.setText(user.getUserPosition());
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void modifyUserInfo() {
        // A null result sets modifyUser to null and leaves the labels untouched. "authing"
        // switches to pending mode: the icon is hidden, the label becomes EDITING, the point
        // animation starts, and the three rows and the auth image show the submitted values. Any
        // other state clears modifyUser and redraws from the cached user through setAuthInfo.
        ApiManager.getInitialize(PersonalInfoService.class).isModify().enqueue(new CustomCallback<BaseDTO<ModifyUser>>(this,true) {
            @Override
            public void onSuccess(Response<BaseDTO<ModifyUser>> response) {
                modifyUser = response.body().getResult();
                if (modifyUser != null) {
                    if ("authing".equals(modifyUser.getStates())) {
                        mIvEcidIcon.setVisibility(View.GONE);
                        mTvEditInfo.setText(EDITING);
                        showTabAnimation(mLottieAnimationView, "json/lottie_point.json");

                        name_yy.setText(modifyUser.getStationName());
                        name_ks.setText(modifyUser.getHlDeptName());
                        name_zc.setText(modifyUser.getUserPosition());
                        ImageLoader.load(PersonInfoActivity.this, modifyUser.getAuthImg(), mRzzl);
                    } else {
                        modifyUser = null;

                        mIvEcidIcon.setVisibility(View.VISIBLE);
                        mTvEditInfo.setText(EDIT_TEXT);
                        setAuthInfo();
                    }
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    //设置认证信息
    private void setAuthInfo() {
        // The department row first shows the cached name. If that name is exactly "其他", getDeptId
        // is called, and it later overwrites the row with the name found for the stored dept id.
        User user = UserUtils.getInstance().getUser();
        name_zc.setText(user.getUserPosition());
        name_ks.setText(user.getHlDeptName());
        if (!TextUtils.isEmpty(user.getHlDeptName())) {
            if (user.getHlDeptName().equals("其他")) {
                getDeptId(user.getHlDeptId());
            } else {
                name_ks.setText(user.getHlDeptName());
            }
        }
        name_yy.setText(user.getStationName());
        // setRzzlView returns early while a review is pending, so the submitted image that
        // modifyUserInfo loaded stays in place.
        setRzzlView();
    }

    /**
     * Wraps the file at path as a multipart part named "file" that carries the file's own name.
     * The RequestBody reads the file only when the request is written.
     */
    public MultipartBody.Part getPartBody(String path) {
        File avatar = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), avatar);
        return MultipartBody.Part.createFormData("file", avatar.getName(), requestFile);
    }

    /**
     * The view is made visible first, then the asset animation is set and started.
     */
    public void showTabAnimation(LottieAnimationView lottieAnimationView, String path) {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setAnimation(path);
        lottieAnimationView.playAnimation();
    }

    private void cropImage(String avatar) {
        Uri outputUri = UriUtil.getFileUri(new File(avatar));
        beginCrop(outputUri);
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same "cropped" file in the cache directory, replacing the
        // previous one. asSquare fixes a 1:1 frame, and the result comes back under
        // Crop.REQUEST_CROP.
        Uri destination = UriUtil.getFileUri(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);
        // A cancelled or failed result is dropped for every request code, including crop and
        // camera.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_SELECTEDDEPART:
                data.getStringExtra("hospDepart");
                // Only the department id is sent. In modifyUser, the response's department fields
                // then update name_ks, mDepartId and mHospDepart.
                String departId = data.getStringExtra("departId");
                ModifyUserRequest modifyUserRequest = new ModifyUserRequest();
                modifyUserRequest.setDeptId(departId);

                modifyUser(modifyUserRequest);

                break;
            case 7:
                data.getStringExtra("hospital");
                data.getStringExtra("stationId");
                break;

            case REQUESTCODE_EDIT_INFO:
                // onActivityResult is delivered before onResume, so the review query started by
                // onResume then confirms or replaces this EDITING label.
                mTvEditInfo.setText(EDITING);
                mIvEcidIcon.setVisibility(View.GONE);
                break;

            case PermissionRequestCameraAndSelectImage.CAMERA_REQUEST_CODE:
                // The camera result is cropped from the helper's fixed TEMP_AVATAR_URI, not from
                // the returned intent.
                beginCrop(PermissionRequestCameraAndSelectImage.TEMP_AVATAR_URI);
                break;
            case PermissionRequestCameraAndSelectImage.IMAGE_REQUEST_CODE:
                if (data != null) {
                    beginCrop(data.getData());
                }
                break;
            // The cropped file's path is read from the result intent and handed to uploadAvatar.
            case Crop.REQUEST_CROP:
                Log.i("PersonInfoActivity", "onActivityResult: " + Crop.getOutputCropPath(data));
                uploadAvatar(Crop.getOutputCropPath(data));
                break;
            // Request code 18 carries a bitmap in the "data" extra. It is compressed with
            // ImageUtil.compressImage(avatar, 10), saved through ImageHelper, then uploaded and
            // applied the same way as in uploadAvatar.
            case 18:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap avatar = extras.getParcelable("data");
                        if (avatar != null) {
                            Bitmap bitmap = ImageUtil.compressImage(avatar, 10);
                            String path = ImageHelper.saveImgData(bitmap, "avatar", "");
                            showLoadingDialog();
                            if (!UserUtils.getInstance().hasUserID()) {
                                return;
                            }
                            ApiManager.getInitialize(BaseAPIService.class).uploadFile(getPartBody(path)).enqueue(new CustomCallback<BaseDTO<UploadFile>>(getContext()) {
                                @Override
                                public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                                    dismissLoadingDialog();

                                    UploadFile file = response.body().getResult();

                                    ModifyUserRequest modifyUserRequest = new ModifyUserRequest();
                                    modifyUserRequest.setAvatar(file.getUrl());
                                    modifyUser(modifyUserRequest);
                                }

                                @Override
                                public void onFail(String message) {
                                    dismissLoadingDialog();
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    /**
     * Upload and profile update are chained: the file URL the server returns becomes the avatar
     * field of the modify request. A failed upload only closes the loading dialog.
     */
    private void uploadAvatar(String avatar) {
        showLoadingDialog();
        if (!UserUtils.getInstance().hasUserID()) {
            return;
        }
        ApiManager.getInitialize(BaseAPIService.class).uploadFile(getPartBody(avatar)).enqueue(new CustomCallback<BaseDTO<UploadFile>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                dismissLoadingDialog();

                UploadFile file = response.body().getResult();

                ModifyUserRequest modifyUserRequest = new ModifyUserRequest();
                modifyUserRequest.setAvatar(file.getUrl());
                modifyUser(modifyUserRequest);
            }

            @Override
            public void onFail(String message) {
                dismissLoadingDialog();
            }
        });
    }

    private void modifyUser(ModifyUserRequest modifyUserRequest) {
        // Only the fields set in the request are copied from the response into the cached user.
        // refreshUser then stores that user, and MyCardJobTitle is posted. For example, an
        // avatar-only request updates avatar and img_url, reloads the avatar view and skips every
        // other branch.
        ApiManager.getInitialize(BaseAPIService.class).modify(modifyUserRequest).enqueue(new CustomCallback<BaseDTO<User>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<User>> response) {
                User user = response.body().getResult();
                User localUser = UserUtils.getInstance().getUser();
                if (!TextUtils.isEmpty(modifyUserRequest.getAvatar())) {
                    localUser.setAvatar(user.getAvatar());
                    localUser.setImg_url(user.getAvatar());
                    ImageLoader.loadAvatar(PersonInfoActivity.this.getContext(), user.getAvatar(), groupavatar);
                }
                if (!TextUtils.isEmpty(modifyUserRequest.getDeptId())) {
                    mDepartId = user.getHlDeptId();
                    mHospDepart = user.getHlDeptName();
                    name_ks.setText(mHospDepart);
                    localUser.setDeptList(user.getDeptList());
                }
                if (!TextUtils.isEmpty(modifyUserRequest.getUserPosition())) {
                    mProfessionalInfoTv.setText(UserUtils.getUserType(user.getUserType()));
                    name_zc.setText(user.getUserPosition());
                    Intent intent = new Intent();
                    intent.setAction("com.melritix.zixun.type.eight");//action与接收器相同
                    LocalBroadcastManager.getInstance(PersonInfoActivity.this).sendBroadcast(intent);
                    localUser.setUserPosition(user.getUserPosition());
                }
                // Sex is taken from the request rather than from the response, for both the label
                // and the cached user.
                if (!TextUtils.isEmpty(modifyUserRequest.getSex())) {
                    if (modifyUserRequest.getSex().equals("1")) {
                        mTvSex.setText("男");
                    } else if (modifyUserRequest.getSex().equals("2")) {
                        mTvSex.setText("女");
                    }
                    localUser.setSex(modifyUserRequest.getSex());
                }
                UserUtils.getInstance().refreshUser(localUser);

                EventBusManager.postEvent(new MyCardJobTitle());
            }

            @Override
            public void onFail(String message) {
                // A failed update only shows a toast. Labels that selectSex already changed stay
                // as they are.
                ToastUtil.shortToast("信息修改失败");
            }
        });
    }

    private void back() {
        // The screen finishes with RESULT_OK if back navigation was allowed (by the intent, or on
        // another doctor's card) or a department is shown. If neither holds, back does nothing and
        // the screen stays open.
        if (canBack) {
            setResult(RESULT_OK);
            finish();
        }
        if (!TextUtils.isEmpty(name_ks.getText())) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press goes to back(). It is consumed even when
        // back() does not finish, so the system back action never runs here. Auto-repeat events
        // fall through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //认证状态
    private void setRzzlView() {
        // Nothing changes if there is no cached user or the auth image is empty. A pending review
        // also returns early, so the submitted image stays on screen.
        if (UserUtils.getInstance().getUser() == null || TextUtils.isEmpty(UserUtils.getInstance().getUser().getAuthImg()))
            return;
        if (modifyUser != null && "authing".equals(modifyUser.getStates()))
            return;
        // A "|"-joined value is read as head|first|rest. For "H|a.jpg|b.jpg", indexOf("|", 1) is
        // 1, the head is "H", removing "H|" leaves "a.jpg|b.jpg", and "Ha.jpg" is loaded. For
        // "H|a.jpg" the single "|" is dropped, which again gives "Ha.jpg". The search starts at
        // index 1, so the value needs a "|" after its first character.
        if (UserUtils.getInstance().getUser().getAuthImg().contains("|")) {
            String imgDefault = UserUtils.getInstance().getUser().getAuthImg();
            int end1 = imgDefault.indexOf("|", 1);
            String headId = imgDefault.substring(0, end1);
            // replace removes every occurrence of the head followed by "|", not only the leading
            // one.
            imgDefault = imgDefault.replace(headId + "|", "");
            if (imgDefault.contains("|")) {
                int end = imgDefault.indexOf("|");
                String fristImg = imgDefault.substring(0, end);
                ImageLoader.load(PersonInfoActivity.this, headId + fristImg, mRzzl);
            } else {
                ImageLoader.load(PersonInfoActivity.this, UserUtils.getInstance().getUser().getAuthImg().replace("|", ""), mRzzl);
            }
        } else if (com.syralio.app.util.StringUtil.isEmpty(UserUtils.getInstance().getUser().getAuthImg())) {
            mRzzl.setImageResource(R.drawable.bg_default_auth_img);
        } else {
            ImageLoader.load(PersonInfoActivity.this, UserUtils.getInstance().getUser().getAuthImg(), mRzzl);
        }
    }

    /**
     * Uses the same parsing as setRzzlView but returns the URL. The auth row click calls it only
     * after checking that the cached value is not empty.
     */
    private String getAuthImg() {
        if (UserUtils.getInstance().getUser().getAuthImg().contains("|")) {
            String imgDefault = UserUtils.getInstance().getUser().getAuthImg();
            int end1 = imgDefault.indexOf("|", 1);
            String headId = imgDefault.substring(0, end1);
            imgDefault = imgDefault.replace(headId + "|", "");
            if (imgDefault.contains("|")) {
                String fristImg;
                int end = imgDefault.indexOf("|");
                fristImg = imgDefault.substring(0, end);
                return headId + fristImg;
            } else {
                return UserUtils.getInstance().getUser().getAuthImg().replace("|", "");
            }
        } else {
            return UserUtils.getInstance().getUser().getAuthImg();
        }
    }

    private void getDeptId(String deptId) {
        // The dept id is added as a query parameter to a relative path passed to hlDept. A failure
        // only logs, so the cached "其他" name stays on screen.
        String url = "address_book/hl_dept/?id=" + deptId;
        ApiManager.getInitialize(PersonalInfoService.class).hlDept(url).enqueue(new CustomCallback<BaseDTO<HLDeptInfo.ResultBean>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<HLDeptInfo.ResultBean>> response) {
                HLDeptInfo.ResultBean resultBean = response.body().getResult();
                name_ks.setText(resultBean.getDeptName());
            }

            @Override
            public void onFail(String message) {
                Log.v(TAG, "message========" + message);
            }
        });
    }
}
