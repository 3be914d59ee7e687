/*
 * Collects the details for a registration or qualification request: hospital, department, name and
 * title, plus up to four qualification photos. Hospital and department come from picker screens
 * through onActivityResult, while name and title come from dialogs. Photos are held in dataList,
 * which ends with a type -1 placeholder item that opens the gallery or camera once permission is
 * granted. On submit, the fields are checked and the photos are uploaded with uploadImgList. Its
 * response updates the cached user and then calls fillUser, which posts the text fields, refreshes
 * the user again and opens the status screen.
 */
package com.syralio.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.MiPictureHelper;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.select.album.LocalImageHelper;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.event.UploadAuthEvent;
import com.renvitor.base.api.bean.ImageInfo;
import com.syralio.app.util.DialogUtil;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 科室名称 填写个人信息，上传资质件
 *
 */

public class ActivityUploadPicAndPersonalInfo extends BaseActivity implements View.OnClickListener {

    ///////////////////////////////////////////////////////////////////////////
    // Constant Field
    ///////////////////////////////////////////////////////////////////////////
    private final String TAG = ActivityUploadPicAndPersonalInfo.class.getSimpleName();

    public static final int CAMERA_REQUEST_CODE = 0x0011;
    public static final int IMAGE_REQUEST_CODE = 0x0010;
    public static final int CROP_REQUEST_CODE = 0x0012;
    public static final Uri TEMP_AVATAR_URI = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatar.jpg"));
    /**
     * Request code for the department picker, matched by the second case in onActivityResult.
     */
    public static final int REQUESTCODE_SELECTEDDEPART = 10;

    ///////////////////////////////////////////////////////////////////////////
    // Instance Field
    ///////////////////////////////////////////////////////////////////////////
    private Context mContext = this;
    @ViewInject(R.id.title_left_iv)//标题栏左侧按钮事件
    private ImageView backImageView;
    @ViewInject(R.id.include_name_layout)
    private RelativeLayout name_layout;
    @ViewInject(R.id.include_name_name)
    private TextView name_name;
    @ViewInject(R.id.include_zc_layout)
    private RelativeLayout zc_layout;
    @ViewInject(R.id.include_name_zc)
    private TextView name_zc;
    @ViewInject(R.id.include_hospital_layout)
    private RelativeLayout hospital_layout;
    @ViewInject(R.id.include_name_hospital)
    private TextView name_hospital;
    @ViewInject(R.id.include_ks_layout)
    private RelativeLayout ks_layout;
    @ViewInject(R.id.include_name_ks)
    private TextView name_ks;
    @ViewInject(R.id.upload_pic_personalinfo_next_bt)
    private Button mBtnSubmit;
    @ViewInject(R.id.upload_pic_personalinfo_iv1)
    private ImageView iv1;
    @ViewInject(R.id.upload_pic_personalinfo_iv2)
    private ImageView iv2;
    @ViewInject(R.id.upload_pic_personalinfo_iv3)
    private ImageView iv3;
    @ViewInject(R.id.upload_pic_personalinfo_recycler_view)//展示gridview 根据需要显示的图片的多少，自动适配间距和个数
    private CustomRecyclerView mCustomRecyclerView;

    /**
     * Holds the picked photos followed by at most one placeholder with type -1. The placeholder is
     * kept last so that inserting at size() - 1 puts a new photo just before it.
     */
    private List<ImageInfo> dataList;
    /**
     * True while the placeholder is in dataList; deleteNotify reads it to decide whether to add
     * the placeholder back.
     */
    private boolean containDefault;
    /**
     * Set only by the title dialog callback that reports a type, and sent only by the update
     * request in fillUser; it stays 0 if that callback never fires.
     */
    private int userType;

    // 是否是联系客服跳入
    private boolean isContact = false;

    ///////////////////////////////////////////////////////////////////////////
    // LifeCycle
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 页面跳转
     *
     * @param context
     */
    public static void show(Context context, boolean isContact) {
        // The flag is read back by getBundleData and later chooses how the status screen is opened
        // in fillUser.
        Intent intent = new Intent(context, ActivityUploadPicAndPersonalInfo.class);
        intent.putExtra("isContact", isContact);
        context.startActivity(intent);
    }

    @Override//加载页面
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic_personalinfo);
        // 添加以下一句
        x.view().inject(this);

        // The order matters: initData must create dataList before addDefault appends to it, and
        // initView must set up the grid before listNotify fills it.
        getBundleData();
        initData();
        initView();
        initViewClickListener();
        addDefault();//给图片列表加默认的add图片
        listNotify();//更新图片列表
    }

    /**
     * isContact keeps its default of false when the activity is started without extras or without
     * the key.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isContact")) {
                isContact = bundle.getBoolean("isContact");
            }
        }
    }

    private void initData() {
        dataList = new ArrayList<ImageInfo>();//初始化数据
    }

    /**
     * The three sample images are fixed drawables; showImage opens the same three in the same
     * order, so index 0 to 2 matches iv1 to iv3.
     */
    private void initView() {
        iv1.setImageResource(R.drawable.zgz_1);
        iv2.setImageResource(R.drawable.zgz_2);
        iv3.setImageResource(R.drawable.hs);
        mCustomRecyclerView.initGridLayout(4, false, false);  //列数 是否左对齐 是否拖拽  展示gridview 根据需要显示的图片的多少，自动适配间距和个数
    }

    @Override
    protected void initViewClickListener() {//点击事件
        super.initViewClickListener();
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        hospital_layout.setOnClickListener(this);
        name_layout.setOnClickListener(this);
        ks_layout.setOnClickListener(this);
        zc_layout.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        recycleViewItemClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_pic_personalinfo_iv1:
                showImage(0);
                break;
            case R.id.upload_pic_personalinfo_iv2:
                showImage(1);
                break;
            case R.id.upload_pic_personalinfo_iv3:
                showImage(2);
                break;
            case R.id.upload_pic_personalinfo_next_bt:
                UmengHelper.onEvent(this, "sign_in_upload_photo_next");
                // Fields are checked in this order: hospital, department, name, title, then at
                // least one real photo. The first one missing shows its toast and stops the
                // submit.
                if (TextUtils.isEmpty(name_hospital.getText().toString())) {
                    ToastUtil.shortToast(R.string.personfill_setyy);
                    break;
                }

                if (TextUtils.isEmpty(name_ks.getText().toString())) {
                    ToastUtil.shortToast(R.string.personfill_setks);
                    break;
                }

                if (TextUtils.isEmpty(name_name.getText().toString())) {
                    ToastUtil.shortToast(R.string.personfill_setname);
                    break;
                }
                if (TextUtils.isEmpty(name_zc.getText().toString())) {
                    ToastUtil.shortToast(R.string.personfill_setzc);
                    break;
                }

                // The placeholder is filtered out first, so a list holding only the add button
                // counts as empty.
                List<ImageInfo> needList = getNewList(dataList);
                if (ListUtil.isEmpty(needList)) {
                    ToastUtil.shortToast(R.string.group_addno_pic);
                    break;
                }

                uploadImgList();

                break;
            case R.id.title_left_iv:
                UmengHelper.onEvent(this, "sign_in_upload_photo_cancel");
                finish();
                break;
            case R.id.include_hospital_layout://选择所在医院
                PchListActivity.show(this, PchListActivity.TYPE_PROVINCE, "",
                        PchListActivity.REQUESTCODE_SELECTEDPROVINCE);

                break;

            case R.id.include_ks_layout://选择所在科室
                // A department can only be chosen after a hospital, because the department picker
                // is given mStationId, which is set by the hospital result.
                if (TextUtils.isEmpty(name_hospital.getText().toString())) {
                    ToastUtil.shortToast(R.string.personfill_setyy);
                    break;
                }
                KsListActivity.show(this, mStationId, REQUESTCODE_SELECTEDDEPART);
                break;
            case R.id.include_name_layout://弹窗用输入姓名
                // The dialog is prefilled with the current trimmed name; an empty entry is ignored
                // and the old name is kept.
                DialogUtil.showEditDialog(this, getString(R.string.person_setname), "", name_name.getText().toString().trim(), new DialogUtil.EditDialogCallBack() {
                    @Override
                    public void clickSure(String editcontent) {
                        if (!TextUtils.isEmpty(editcontent)) {
                            name_name.setText(editcontent);
                        }
                    }
                });
                break;

            case R.id.include_zc_layout://弹窗 选择职称
                // The dialog can answer through either callback; only the one that carries a type
                // also updates userType.
                UserUtils.showChooseZcDialog(this, true, new UserUtils.SetZcCallback() {
                    @Override
                    public void result(int type, String zc) {
                        name_zc.setText(zc);
                        userType = type;
                    }

                    @Override
                    public void result(String zc) {
                        name_zc.setText(zc);
                    }
                });
                break;
        }
    }

    /**
     * Records which source the user chose: true for the gallery, false for the camera. The
     * permission callback reads it, and activityResult reads it later to decide how to get the
     * image path.
     */
    private boolean bool_select_pic = false;
    /**
     * Request code 103 must match the one used in requestCameraPermission. For the camera, the
     * temp path returned here is kept in mTempImgPath so that handleResult can find the photo
     * later.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 103) {
                if (bool_select_pic) {
                    CameraGalleryHelper.startGallery(ActivityUploadPicAndPersonalInfo.this);
                } else {
                    mTempImgPath = CameraGalleryHelper.startCamera(ActivityUploadPicAndPersonalInfo.this);
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            Toast.makeText(ActivityUploadPicAndPersonalInfo.this, "获取拍照权限失败", Toast.LENGTH_LONG).show();
        }
    };

    private void requestCameraPermission() {
        // Camera and both storage permissions are requested together, whichever source was chosen,
        // so denying any of them blocks the gallery as well.
        AndPermission.with(this)
                .requestCode(103)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(listener)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 设置item点击的事件
     */
    private void recycleViewItemClick() {
        // Because the placeholder is always last, a tapped photo has the same position in
        // getNewList's result. For example, in [A, B, placeholder], tapping B at position 1 opens
        // index 1 of [A, B]. Any exception while reading the item is caught and printed.
        mCustomRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {//设置item点击的事件
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                UmengHelper.onEvent(ActivityUploadPicAndPersonalInfo.this, "sign_in_upload_photo");
                try {
                    ImageInfo info = (ImageInfo) adapter.getItemObject(position);
                    //点击默认的图片的处理
                    if (info.type == -1) {//-1：默认
                        selectPhotoAndCamera();
                    } else {
                        ShowImageActivity.show(mContext, position, getNewList(dataList));//跳转到显示大图页面
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 从相册中选取获拍照 也可以保存图片附件
     */
    private void selectPhotoAndCamera() {
        // Dialog items come from R.array.get_image: index 0 is the gallery and 1 is the camera.
        // Both routes set the flag before the permission request, because the callback reads it.
        new AlertDialog.Builder(this).setItems(R.array.get_image, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // 相册
                    case 0:
                        bool_select_pic = true;
                        requestCameraPermission();
                        break;
                    // 拍照
                    case 1:
                        bool_select_pic = false;
                        requestCameraPermission();
                        break;
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, including a user cancelling a picker, are ignored in
        // every branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The request code passed to PchListActivity for hospital selection. The station
                // id returned here is needed before a department can be chosen.
                case PchListActivity.REQUESTCODE_SELECTEDPROVINCE:

                    // TextUtils.equals handles nulls, so the first pick (null to an id) also
                    // counts as a change. When the station changes, the department name and id
                    // picked under the old station are cleared, so they are not submitted with the
                    // new hospital.
                    String lastStationId = mStationId;
                    mHospital = data.getStringExtra("hospital");
                    mStationId = data.getStringExtra("stationId");
                    if (!TextUtils.equals(lastStationId, mStationId)) {
                        mHospDepart = null;
                        mDepartId = null;
                        name_ks.setText("");
                    }
                    // An empty hospital name leaves the text unchanged, while mStationId is still
                    // replaced.
                    if (!TextUtils.isEmpty(mHospital)) {
                        name_hospital.setText(mHospital);
                    }

                    break;

                case REQUESTCODE_SELECTEDDEPART:
                    mHospDepart = data.getStringExtra("hospDepart");
                    mDepartId = data.getStringExtra("departId");
                    if (!TextUtils.isEmpty(mHospDepart))
                        name_ks.setText(mHospDepart);
                    break;
                // Every checked album file is inserted before the last item. For example, [A,
                // placeholder] with three checked files becomes [A, P1, P2, P3, placeholder]. At
                // size 5, index 4 (the placeholder) is removed and containDefault turns false. The
                // helper's ok flag is reset first, so the same selection is not applied twice.
                case 2://本地图库 返回
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);

                        pictures.clear();
                        mCustomRecyclerView.clearItemViews();
                        List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                        // 将选中的图片的路径存入数组
                        for (int i = 0; i < files.size(); i++) {
                            pictures.add(files.get(i));
                        }

                        for (int i = 0; i < pictures.size(); i++) {
                            ImageInfo info = new ImageInfo();
                            info.localPath = pictures.get(i).getOriginalPath();
                            dataList.add(dataList.size() - 1, info);
                            if (dataList.size() == 5) {
                                dataList.remove(4);
                                containDefault = false;
                            }
                        }
                        listNotify();
                    }
                    break;
                // Camera and gallery results opened after the permission callback have no case of
                // their own and are handled by activityResult.
                default:
                    activityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Shows a full-size preview of the three bundled sample images, starting at the tapped one;
     * nothing from dataList is involved.
     */
    private void showImage(int selectedPosition) {
        List<ImageInfo> infoList = new ArrayList<>();
        ImageInfo lImageInfo = new ImageInfo();
        lImageInfo.resourceId = R.drawable.zgz_1;
        infoList.add(lImageInfo);

        ImageInfo lImageInfo2 = new ImageInfo();
        lImageInfo2.resourceId = R.drawable.zgz_2;
        infoList.add(lImageInfo2);

        ImageInfo lImageInfo3 = new ImageInfo();
        lImageInfo3.resourceId = R.drawable.hs;
        infoList.add(lImageInfo3);

        ShowImageActivity.show(mContext, selectedPosition, infoList);

    }

    /**
     * The placeholder is given a non-null localPath because deleteNotify calls equals on every
     * item's path. It is appended at the end, which the insert-before-last logic elsewhere relies
     * on.
     */
    private void addDefault() {
        // 添加默认按钮
        ImageInfo defaultInfo = new ImageInfo();
        defaultInfo.localPath = "default";
        defaultInfo.type = -1;
        dataList.add(defaultInfo);
        containDefault = true;
    }

    /**
     * All item views are cleared and rebuilt from dataList, so any change to the list shows only
     * after this call.
     */
    private void listNotify() {
        mCustomRecyclerView.clearItemViews();
        mCustomRecyclerView.addItemViews(R.layout.addimg_item, dataList);
        mCustomRecyclerView.notifyDataSetChanged();
    }

    /**
     * Returns a new list without the type -1 placeholder; the list passed in is not changed.
     */
    private List<ImageInfo> getNewList(List<ImageInfo> dataList) {
        List<ImageInfo> newList = new ArrayList<>();
        for (ImageInfo info : dataList) {
            if (info.type != -1) {
                newList.add(info);
            }
        }
        return newList;
    }

    String mHospital;
    String mHospDepart;
    String mStationId;
    String mDepartId;

    ///////////////////////////////////////////////////////////////////////////
    // 请求数据
    ///////////////////////////////////////////////////////////////////////////
    private void fillUser() {
        // Uses the shared context from the application class, so the check does not depend on this
        // activity.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();

        final String name = name_name.getText().toString();
        final String zc = name_zc.getText().toString();
        RequestParams params;
        // With no userid on the cached user, an add request is built; otherwise an update request
        // is built that also sends userType as text, for example 2 becomes "2".
        if (StringUtil.isEmpty(UserUtils.getInstance().getUser().userid)) {
            params = HttpHelper.getRequestParams_Adduser(mStationId, mDepartId, zc, name, UserUtils.getInstance().getUser().cellnumber);
        } else {
            params = HttpHelper.getRequestParams_UpdateUserPart(mStationId, mDepartId, zc, name, UserUtils.getInstance().getUser().cellnumber, userType + "");
        }
        HttpHelper.httpPost(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // After a valid result, the cached user's name, title and station name are
                // overwritten. The department list is replaced with a single entry named after the
                // chosen department, which is null if none was set. The status screen is then
                // opened and this screen closes with RESULT_OK.
                if (ResultHelper.isValid(resultDTO)) {
                    User lUser = null;
                    UserUtils.getInstance().getUser().setName(name);
                    UserUtils.getInstance().getUser().setPosition(zc);
                    UserUtils.getInstance().getUser().setStationName(mHospital);

                    List<User.DeptListBean> deptList = new ArrayList<>();
                    User.DeptListBean bean = new User.DeptListBean();
                    bean.setDeptName(mHospDepart);
                    deptList.add(bean);

                    UserUtils.getInstance().getUser().setDeptList(deptList);

                    // With isContact true, the status screen opens through the one-argument
                    // overload; otherwise the "isContact" string is passed to it.
                    if (isContact) {
                        ActivityCheckStatus.show(ActivityUploadPicAndPersonalInfo.this);
                    } else {
                        ActivityCheckStatus.show(ActivityUploadPicAndPersonalInfo.this, "isContact");
                    }
                    UserUtils.loginRequestOver(ActivityUploadPicAndPersonalInfo.this, lUser);
                    setResult(RESULT_OK);
                    finish();
                }
                // The loading dialog is dismissed from onSuccess, onError and onFinished, so the
                // same dialog can be dismissed more than once for one request.
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissLoadingDialog();
                ToastUtil.shortToast(R.string.requestfailed);
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The network and empty-photo checks are repeated because this method is public and can be
     * called without going through the submit button.
     */
    public void uploadImgList() {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        List<ImageInfo> needList = getNewList(dataList);
        if (ListUtil.isEmpty(needList)) {
            ToastUtil.shortToast(R.string.group_addno);
            return;
        }

        showLoadingDialog();
        final User user = UserUtils.getInstance().getUser();
        // The user object is taken before the request starts, and the callbacks change that same
        // object before refreshing the cache with it.
        HttpHelper.httpPost(HttpHelper.postRequestParams_UploadImgList(user.userid, user.token, user.cellnumber, needList), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {

                if (ResultHelper.isValid(resultDTO)) {
                    // Two paths, chosen by whether dingding_user_id is empty. Empty: the user
                    // parsed from the response replaces the cached one. Not empty: the cached user
                    // is kept and only the create time, modify time and authImg are copied from
                    // the response. Both paths then call fillUser.
                    if (TextUtils.isEmpty(user.dingding_user_id)) {
                        User lUser = ResultHelper.gsonToObj(resultDTO.result, User.class);
                        if (lUser != null) {
                            // The token of the cached user is copied onto the parsed user before
                            // it replaces the cache, so the replacement keeps the current token.
                            lUser.token = UserUtils.getInstance().getUser().token;
                            UserUtils.getInstance().refreshUser(lUser);
                        }
                        fillUser();
                    } else {
                        User lUser = ResultHelper.gsonToObj(resultDTO.result, User.class);
                        // An empty, DEFAULT or REG role is set to REG. Any other role is kept, and
                        // both branches mark the auth state as AUTHING.
                        if (TextUtils.isEmpty(user.role) || user.role.equals(User.Role.DEFAULT) || user.role.equals(User.Role.REG)) {
                            user.role = User.Role.REG;
                            user.auth_states = User.States.AUTHING;
                            if (lUser != null) {
                                user.setGmtCreatetime(lUser.getGmtCreatetime());
                                user.setGmtModifytime(lUser.getGmtModifytime());
                                user.setAuthImg(lUser.getAuthImg());
                            }
                            UserUtils.getInstance().refreshUser(user);
                            fillUser();
                        } else {
                            user.auth_states = User.States.AUTHING;
                            if (lUser != null) {
                                user.setGmtCreatetime(lUser.getGmtCreatetime());
                                user.setGmtModifytime(lUser.getGmtModifytime());
                                user.setAuthImg(lUser.getAuthImg());
                            }
                            UserUtils.getInstance().refreshUser(user);
                            fillUser();
                        }
                    }

                    // Listeners of UploadAuthEvent are told after every valid upload, whichever
                    // branch ran.
                    EventBusManager.postEvent(new UploadAuthEvent());
                } else {
                    // A result that is not valid still submits the text fields, marks the user as
                    // AUTHING, posts the event and opens ActivityUploadSelfInfo.
                    fillUser();
                    user.auth_states = User.States.AUTHING;
                    UserUtils.getInstance().refreshUser(user);
                    EventBusManager.postEvent(new UploadAuthEvent());
                    ActivityUploadSelfInfo.show(ActivityUploadPicAndPersonalInfo.this);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Util
    ///////////////////////////////////////////////////////////////////////////

    public void deleteNotify(String str) {
        // A null or empty path does nothing. Otherwise every item whose localPath equals it is
        // removed, so duplicates all go. Removal uses the iterator, because removing from the list
        // inside a for-each loop would throw ConcurrentModificationException.
        if (!TextUtils.isEmpty(str)) {
            for (Iterator<ImageInfo> iter = dataList.iterator(); iter.hasNext(); ) {
                ImageInfo info = iter.next();
                if (info.localPath.equals(str)) {
                    iter.remove();//使用迭代器的remove()方法删除元素
                }
            }
            // Removing a photo from a full list brings back the placeholder that was dropped at
            // four photos.
            if (!containDefault) {
                addDefault();
            }
            listNotify();

        }
    }

    private String mTempImgPath;
    private List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();


    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (bool_select_pic) {
            // For the gallery, the path is resolved from the returned content URI. For the camera,
            // the temp path saved when the camera started is checked against the result.
            mTempImgPath = MiPictureHelper.getPath(mContext, data.getData());
        } else {
            mTempImgPath = CameraGalleryHelper.handleResult(this, requestCode, resultCode, data, mTempImgPath);
        }

        if (!TextUtils.isEmpty(mTempImgPath)) {
            // The image is decoded within ImageHelper.IMGMAXSIZE and saved again, so the list
            // holds the path of the saved copy, not the source file.
            Bitmap bitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath, ImageHelper.IMGMAXSIZE);
            if (bitmap != null) {
                String lFilePath = ImageHelper.saveImgData(bitmap, CameraGalleryHelper.getTypeName(mTempImgPath));
                ImageInfo info = new ImageInfo();
                info.localPath = lFilePath;
                // Inserted just before the placeholder. For example, [A, B, C, placeholder]
                // becomes [A, B, C, D, placeholder], and at size 5 the placeholder at index 4 is
                // removed.
                dataList.add(dataList.size() - 1, info);
                if (dataList.size() == 5) {
                    dataList.remove(4);
                    containDefault = false;
                }
                listNotify();
            } else {
                ToastUtil.shortToast("图片加载异常");
            }
        }
    }

    /**
     * 获取拍摄的图片的数据
     * @param context
     * @param requestCode
     * @param resultCode
     * @param data
     * @param tempImgPath
     * @return
     */
    public static String handleResult(Context context, int requestCode, int resultCode, Intent data, String tempImgPath) {
        // Returns null for any result other than RESULT_OK. With request code 3 and a known temp
        // path, that path is returned even when data is null. Otherwise a null intent gives null.
        // Code 4 reads the DATA column of the returned URI from the media store, and any exception
        // there leaves null. Any other code also returns null.
        if (resultCode != RESULT_OK) {
            return null;
        }
        String img_path = null;
        if (requestCode == 3 && tempImgPath != null) {
            img_path = tempImgPath;
        } else if (data == null) {
            return null;
        } else if (requestCode == 4) {
            try {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = ((Activity) context).managedQuery(uri, proj, null, null, null);
                int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();

                img_path = cursor.getString(actual_image_column_index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return img_path;
    }
}
