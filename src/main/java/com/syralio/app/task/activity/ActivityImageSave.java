/*
 * Shows the screen that follows a finished photo tag. From it the user can share an H5 link or the
 * composed image through Umeng share targets, copy the link, save the image, create a task, pick
 * the next photo, or attach labels to the photo on the server. show() packs the photo's paths, H5
 * URL and id into intent extras, and onCreate reads them back before it builds views and listeners
 * and loads random labels. Two fields hold the label state: photoLabel backs the tag list and its
 * select flags, and mLabelArr holds the chosen ids that selectLabel submits. A new photo goes
 * through selectPhotoAndCamera, a permission request, a camera or gallery launch, and
 * activityResult, which passes a resized copy to ImageEditActivity.
 */
package com.syralio.app.task.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.DialogUtil;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.adapter.TagRoundAdapter;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.event.ImageTagLibaryDownEvent;
import com.syralio.app.event.ImageToolListRefreshEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.MiPictureHelper;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagSelectListener;
import com.renvitor.base.view.SwitchButton;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.syralio.app.imageedit.activity.ImageEditActivity;
import com.syralio.app.imageedit.util.BitmapUtils;
import com.syralio.app.task.R;
import com.syralio.app.task.api.TaskService;
import com.syralio.app.task.bean.AttachH5Info;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ActivityImageSave extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared by show(), which writes them, and getBundleData(), which reads them back.
     * Renaming one side alone would silently leave that field at its default.
     */
    private static final String IMAGE_TAG_URL = "image_tag_url";
    private static final String IMAGE_URL = "image_url";
    private static final String H5_URL = "h5_url";
    private static final String PHOTO_ID = "photo_id";
    private static final String IMAGE_COMPOUND_TAG_URL = "image_compound_tag_url";

    /**
     * Holds the activity itself, so the dialogs, toasts, share helpers and the camera or gallery
     * launch all run against this activity.
     */
    private Context mContext = this;

    ImageView mImageSave;
    TextView mTextSavePic;
    TextView mTextNextImage;
    TextView mTextBackHomePage;
    LinearLayout mShareLayout;
    TextView mTextSharePYQ;
    TextView mTextSharePYQKong;
    TextView mTextShareWB;
    TextView mTextShareWBKong;
    TextView mTextShareWX;
    TextView mTextShareWXKong;
    TextView mTextShareQQ;
    TextView mTextShareQQKong;
    TextView mTextSaveLink;
    LinearLayout mLinearAddLabel;
    EditText mEdAddlabel;
    ImageView mImageWXLink;
    ImageView mImageWXCycleLink;
    ImageView mImageWXPic;
    ImageView mImageWXCyclePic;
    TextView mTvDown;
    LinearLayout mLinearTXL;
    LinearLayout mLinearCopyLink;
    LinearLayout mLinearSavePic;
    SwitchButton mSwitchButton;
    TextView mTvSure;
    private TagRoundAdapter mTagAdapter;
    FlowTagLayout mFlowTagLayout;
    ImageView mImageAddIcon;

    /**
     * This composed image path is the only file the image shares, the local save and task creation
     * work from. It stays empty when the extra is absent.
     */
    private String mCompoundImageTagUrl = "";//合成的图片地址
    private String mImageTagUrl = "";//有无点选图片地址
    private String mImageUrl = "";//源图片地址
    private String mH5Url = "";//h5 地址
    /**
     * For the camera flow this holds the path returned by startCamera, which activityResult hands
     * back to handleResult. For the gallery flow it is overwritten with the path resolved from the
     * returned URI.
     */
    private String mTempImgPath;//源图片地址
    /**
     * Sent to the server as a decimal string by addLabel, open and selectLabel. It stays 0 if the
     * extra is missing.
     */
    private int mPhotoId;//图片id
    /**
     * Default share title and description. onClick replaces both when a logged-in user has a name
     * or a phone number, and otherwise keeps whatever they last held.
     */
    private String mTitle = "小禾医助——记录行医精彩";
    private String mDiscription = "拍标分享内容";
    /**
     * Rebuilt on every onClick, together with dialogShare and tempUrl, so each share uses the
     * current context and link.
     */
    ShareUtils share = null;
    String tempUrl = "";
    /**
     * Set in the picker dialog before the permission request. The permission listener and
     * activityResult both branch on it, so it must stay unchanged until the picked image returns.
     */
    private boolean bool_select_pic = false;

    private ProgressDialog dialogShare;

    /**
     * Entry point for other screens. Every argument becomes an extra, and photoId travels as an
     * int, which is read back with getInt.
     */
    public static void show(Context context, String imageTagUrl, String imageUrl, String h5Url, String compoundPic, int photoId) {
        Intent intent = new Intent(context, ActivityImageSave.class);
        intent.putExtra(IMAGE_COMPOUND_TAG_URL, compoundPic);
        intent.putExtra(IMAGE_TAG_URL, imageTagUrl);
        intent.putExtra(IMAGE_URL, imageUrl);
        intent.putExtra(H5_URL, h5Url);
        intent.putExtra(PHOTO_ID, photoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_save);
        super.onCreate(savedInstanceState);

        // The extras must be read before any click can happen, because the share links and label
        // calls use mH5Url and mPhotoId. findView must come before initView and
        // initViewClickListener, since both dereference the view fields it assigns.
        getBundleData();
        findView();
        initView();
        initViewClickListener();

        //获取标签
        getRandomLabel();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the activity returns to the foreground, for example after a share client hands
        // control back, this closes the share progress dialog if it is still showing.
        // safeCloseDialog tolerates null, so this is harmless before the first click.
        safeCloseDialog(dialogShare);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The list refresh event is posted before the default handling, and that default
            // handling closes the activity on back. The top-bar back button and the back-home text
            // post the same event.
            EventBusManager.postEvent(new ImageToolListRefreshEvent(true));
        }
        return super.onKeyDown(keyCode, event);
    }

    private void findView() {
        mImageSave = (ImageView) findViewById(R.id.activity_image_save_topimage);
        mEdAddlabel = (EditText) findViewById(R.id.activity_image_save_edit);
        mTvDown = (TextView) findViewById(R.id.activity_image_save_down);
        mTvSure = (TextView) findViewById(R.id.activity_image_save_sure);

        mLinearAddLabel = (LinearLayout) findViewById(R.id.activity_image_save_add_label_linear);
        mImageAddIcon = (ImageView) findViewById(R.id.activity_image_save_add_label_icon);

        mImageWXLink = (ImageView) findViewById(R.id.activity_image_save_wx_link);
        mImageWXCycleLink = (ImageView) findViewById(R.id.activity_image_save_wx_cycle_link);
        mImageWXPic = (ImageView) findViewById(R.id.activity_image_save_wx_pic);
        mImageWXCyclePic = (ImageView) findViewById(R.id.activity_image_save_wx_cycle_pic);
        mLinearTXL = (LinearLayout) findViewById(R.id.activity_image_save_txl_ll);
        mLinearCopyLink = (LinearLayout) findViewById(R.id.activity_image_save_copy_link_ll);
        mLinearSavePic = (LinearLayout) findViewById(R.id.activity_image_save_save_pic_ll);
        mTextNextImage = (TextView) findViewById(R.id.activity_image_save_next_image);
        mTextBackHomePage = (TextView) findViewById(R.id.activity_image_save_back_home_page);

        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        mTextSharePYQ = (TextView) findViewById(R.id.activity_image_save_pyq);
        mTextSharePYQKong = (TextView) findViewById(R.id.activity_image_save_pyq_kong);
        mTextShareWB = (TextView) findViewById(R.id.activity_image_save_wb);
        mTextShareWBKong = (TextView) findViewById(R.id.activity_image_save_wb_kong);
        mTextShareWX = (TextView) findViewById(R.id.activity_image_save_wx);
        mTextShareWXKong = (TextView) findViewById(R.id.activity_image_save_wx_kong);
        mTextShareQQ = (TextView) findViewById(R.id.activity_image_save_qq);
        mTextShareQQKong = (TextView) findViewById(R.id.activity_image_save_qq_kong);
        mTextSaveLink = (TextView) findViewById(R.id.activity_image_save_link);
        mTextSavePic = (TextView) findViewById(R.id.activity_image_save_save_pic);
        mSwitchButton = (SwitchButton) findViewById(R.id.activity_image_save_switch_button);
        mSwitchButton.setSelected(true);//初始化时，设置为true
        // The switch is checked here, before initViewClickListener registers its change listener.
        // So this initial state does not trigger an open() call to the server.
        mSwitchButton.setChecked(true);
        mFlowTagLayout = (FlowTagLayout) findViewById(R.id.activity_image_tag_libary_flow_layout);
        // The adapter must exist before getRandomLabel's callback can call onlyAddAll on it.
        initFlowTag();

    }

    private void initView() {
        mImageSave.setImageResource(R.drawable.yipaiwancheng);
    }

    /**
     * Each field keeps its default when its key is absent: an empty string for the URLs and 0 for
     * the photo id. A missing bundle leaves all of them untouched.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(IMAGE_TAG_URL)) {
                mImageTagUrl = bundle.getString(IMAGE_TAG_URL, "");
            }
            if (bundle.containsKey(IMAGE_COMPOUND_TAG_URL)) {
                mCompoundImageTagUrl = bundle.getString(IMAGE_COMPOUND_TAG_URL, "");
            }
            if (bundle.containsKey(IMAGE_URL)) {
                mImageUrl = bundle.getString(IMAGE_URL, "");
            }
            if (bundle.containsKey(H5_URL)) {
                mH5Url = bundle.getString(H5_URL, "");
            }
            if (bundle.containsKey(PHOTO_ID)) {
                mPhotoId = bundle.getInt(PHOTO_ID, 0);
            }
        }
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mTextNextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoAndCamera();
            }
        });

        mTextBackHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.postEvent(new ImageToolListRefreshEvent(true));
                finish();
            }
        });

        findViewById(R.id.activity_image_save_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.postEvent(new ImageToolListRefreshEvent(true));
                finish();
            }
        });

        mTextSharePYQ.setOnClickListener(this);
        mTextShareWB.setOnClickListener(this);
        mTextShareWX.setOnClickListener(this);
        mTextShareQQ.setOnClickListener(this);
        mTextSaveLink.setOnClickListener(this);

        mTextSharePYQKong.setOnClickListener(this);
        mTextShareWBKong.setOnClickListener(this);
        mTextShareWXKong.setOnClickListener(this);
        mTextShareQQKong.setOnClickListener(this);
        mTextSavePic.setOnClickListener(this);
        mImageWXLink.setOnClickListener(this);
        mImageWXCycleLink.setOnClickListener(this);
        mImageWXPic.setOnClickListener(this);
        mImageWXCyclePic.setOnClickListener(this);
        mLinearTXL.setOnClickListener(this);
        mLinearCopyLink.setOnClickListener(this);
        mImageWXCyclePic.setOnClickListener(this);
        mLinearSavePic.setOnClickListener(this);

        mEdAddlabel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the IME Done action is consumed. Other editor actions return false so the
                // default handling still runs. A blank label only shows a toast, but the Done
                // action is still reported as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(mEdAddlabel.getText().toString().trim())) {
                        Toast.makeText(ActivityImageSave.this, "请输入标签内容", Toast.LENGTH_SHORT).show();
                    } else {
                        String label = mEdAddlabel.getText().toString().trim();
                        Log.v(TAG, "我点击了搜索按钮====" + label);
                        SystemUtil.closeInputMethod(ActivityImageSave.this, mEdAddlabel);
                        // The box is cleared before the async request, so the label sent is the
                        // trimmed text captured just above.
                        mEdAddlabel.setText("");
                        addLabel("" + mPhotoId, label);
                    }
                    result = true;
                }
                return result;
            }
        });

        // Checked maps to "1" and unchecked to "0". Each user toggle sends one request, and the
        // server confirms it through a toast in open().
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v(TAG, "isChecked-----" + isChecked);
                if (isChecked) {
                    open("" + mPhotoId, "1");
                } else {
                    open("" + mPhotoId, "0");
                }
            }
        });

        mTvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits whatever ids are in mLabelArr at the time of the click. This includes
                // labels added through addLabel, because addLabel also records their ids there.
                selectLabel("" + mPhotoId);
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the Done path, this path also hides the add-label row and closes the
                // keyboard through InputMethodManager before it sends the label.
                if (TextUtils.isEmpty(mEdAddlabel.getText().toString().trim())) {
                    Toast.makeText(ActivityImageSave.this, "请输入搜索条件", Toast.LENGTH_SHORT).show();
                } else {
                    mLinearAddLabel.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEdAddlabel.getWindowToken(), 0);


                    String label = mEdAddlabel.getText().toString().trim();
                    Log.v(TAG, "我点击了搜索按钮====" + label);
                    SystemUtil.closeInputMethod(ActivityImageSave.this, mEdAddlabel);
                    mEdAddlabel.setText("");
                    addLabel("" + mPhotoId, label);
                }
            }
        });

        mImageAddIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditHintDialog(ActivityImageSave.this, getString(R.string.add_label), "", "", new DialogUtil.EditDialogCallBack() {
                    @Override
                    public void clickSure(String editcontent) {
                        // The dialog's text is checked for emptiness without trimming, so a label
                        // made only of spaces is sent as is. This differs from the two text-box
                        // paths, which trim.
                        if (TextUtils.isEmpty(editcontent)) {
                            Toast.makeText(ActivityImageSave.this, "请输入标签内容", Toast.LENGTH_SHORT).show();
                        } else {
                            mLinearAddLabel.setVisibility(View.GONE);
                            SystemUtil.closeInputMethod(ActivityImageSave.this, mEdAddlabel);
                            addLabel("" + mPhotoId, editcontent);
                        }
                    }

                    @Override
                    public void clickCancle() {

                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        // This runs for every button that routes here, before the branch on the view id. The share
        // helper and progress dialog are therefore created even for the copy, save and task
        // buttons.
        UmengBaseHelpr.onEvent(getContext(), "wanchengfenxiangClick");
        share = new ShareUtils(mContext);
        dialogShare = new ProgressDialog(mContext);
        // The share marker is appended with the right separator: "page" becomes
        // "page?melritix_share=1", while "page?id=5" becomes "page?id=5&melritix_share=1".
        if (mH5Url.contains("?")) {
            tempUrl = mH5Url + "&melritix_share=1";
        } else {
            tempUrl = mH5Url + "?melritix_share=1";
        }

        // The title is rebuilt on every click. A non-empty user name wins. Otherwise a phone
        // number is masked by keeping its first three characters and everything from index 7. For
        // example, 13812345678 becomes 138****5678.
        if (UtilImplSet.getUserUtils().hasUserID()) {
            if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().getName())) {
                mTitle = UtilImplSet.getUserUtils().getUser().getName() + "的医拍";
                mDiscription = UtilImplSet.getUserUtils().getUser().getName() + "的医拍-医拍-快速拍照标注，记录行医精彩";
            } else if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().cellnumber)) {
                String start = UtilImplSet.getUserUtils().getUser().cellnumber.substring(0, 3);
                String end = UtilImplSet.getUserUtils().getUser().cellnumber.substring(7, UtilImplSet.getUserUtils().getUser().cellnumber.length());
                mTitle = start + "****" + end + "的医拍";
                mDiscription = start + "****" + end + "的医拍-医拍-快速拍照标注，记录行医精彩";
            }
        }

        final int i = v.getId();
        // Link branches share tempUrl with the title and description. The "_kong" and "_pic"
        // branches further down share the composed image instead.
        if (i == R.id.activity_image_save_pyq || i == R.id.activity_image_save_wx_cycle_link) {
            UmengBaseHelpr.onEvent(this, "wanchengye_fenxiang");
            // 分享圈
            share.shareWXCircle(this, mTitle, mDiscription, "", tempUrl, shareListener);
        } else if (i == R.id.activity_image_save_wb) {
            // 新浪微博
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                UmengBaseHelpr.onEvent(getContext(), "fenxiang_WB");
                share.shareSina(this, mTitle, mDiscription, "", tempUrl, shareListener);
            }
        } else if (i == R.id.activity_image_save_wx || i == R.id.activity_image_save_wx_link) {
            // 微信
            UmengBaseHelpr.onEvent(this, "wanchengye_fenxiang");
            share.shareWX(this, mTitle, mDiscription, "", tempUrl, shareListener);
        } else if (i == R.id.activity_image_save_qq) {
            // QQ
            UmengBaseHelpr.onEvent(getContext(), "fenxiang_QQ");
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                share.shareQQ(this, mTitle, mDiscription, "", tempUrl, shareListener);
            } else {
                Toast.makeText(mContext, "你没有安装QQ客户端", Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.activity_image_save_link || i == R.id.activity_image_save_copy_link_ll) {
            // 复制
            UmengBaseHelpr.onEvent(getContext(), "fenxiang_FZ");
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(tempUrl);
            Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();

        } else if (i == R.id.activity_image_save_wx_kong || i == R.id.activity_image_save_wx_pic) {
            // 微信
            UmengBaseHelpr.onEvent(this, "wanchengye_fenxiang");
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                // The composed image file is decoded again on every image share, capped at
                // IMGMAXSIZE_1080, so the file has to still exist at mCompoundImageTagUrl.
                Bitmap shareBitmap = ImageHelper.getBitmapByMaxSize(mCompoundImageTagUrl, ImageHelper.IMGMAXSIZE_1080);
                share.shareWX(this, shareBitmap, shareListener);
            } else {
                Toast.makeText(mContext, "你没有安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.activity_image_save_pyq_kong || i == R.id.activity_image_save_wx_cycle_pic) {
            // 分享圈
            UmengBaseHelpr.onEvent(this, "wanchengye_fenxiang");
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                Bitmap shareBitmap = ImageHelper.getBitmapByMaxSize(mCompoundImageTagUrl, ImageHelper.IMGMAXSIZE_1080);
                share.shareWXCircle(this, shareBitmap, shareListener);

            } else {
                Toast.makeText(mContext, "你没有安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.activity_image_save_wb_kong) {
            // 新浪微博
            UmengBaseHelpr.onEvent(getContext(), "fengxiangtupian_WB");
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {

                Bitmap shareBitmap = ImageHelper.getBitmapByMaxSize(mCompoundImageTagUrl, ImageHelper.IMGMAXSIZE_1080);
                share.shareSina(this, shareBitmap, shareListener);

            } else {
                Toast.makeText(mContext, "你没有安装新浪微博客户端", Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.activity_image_save_qq_kong) {
            // QQ
            UmengBaseHelpr.onEvent(getContext(), "fengxiangtupian_QQ");
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {

                Bitmap shareBitmap = ImageHelper.getBitmapByMaxSize(mCompoundImageTagUrl, ImageHelper.IMGMAXSIZE_1080);
                share.shareQQ(this, shareBitmap, shareListener);
            } else {
                Toast.makeText(mContext, "你没有安装QQ客户端", Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.activity_image_save_save_pic || i == R.id.activity_image_save_save_pic_ll) {
            // 保存图片到本地
            Log.v(TAG, "mCompoundImageTagUrl---图片保存路径----------" + mCompoundImageTagUrl);
            UmengBaseHelpr.onEvent(getContext(), "fengxiangtupian_XZ");
            // This decodes the same capped bitmap and passes it, along with the source path, to
            // saveImageToGallery. The success toast follows the call unconditionally.
            Bitmap bfile = ImageHelper.getBitmapByMaxSize(mCompoundImageTagUrl, ImageHelper.IMGMAXSIZE_1080);
            BitmapUtils.saveImageToGallery(this, bfile, mCompoundImageTagUrl);
            Toast.makeText(this, "图片已保存", Toast.LENGTH_SHORT).show();
        } else if (i == R.id.activity_image_save_txl_ll) {
            // 创建事项
            UmengBaseHelpr.onEvent(this, "wanchengye_chuangjianshixiang");
            // The task gets the photo id, the composed image path, an empty string and the plain
            // mH5Url without the share marker. This screen then closes, so back from the task
            // screen does not return here.
            AttachH5Info h5Info = new AttachH5Info(mPhotoId, mCompoundImageTagUrl, "", mH5Url);
            ReleaseTaskActivity.start(this, h5Info);
            finish();
        }
    }

    private void selectPhotoAndCamera() {
        // The dialog only records which source was picked. Both items go through the same
        // permission request, and the choice is read back later from bool_select_pic.
        new AlertDialog.Builder(mContext).setItems(R.array
                .get_image, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        // The first item sets the flag to true, which makes the permission
                        // listener open the gallery. The second item sets it to false, which opens
                        // the camera.
                        bool_select_pic = true;
                        UmengBaseHelpr.onEvent(getContext(), "paisheClick");
                        requestCameraPermission();
                        break;
                    }
                    case 1: {
                        bool_select_pic = false;
                        UmengBaseHelpr.onEvent(getContext(), "tukuClick");
                        requestCameraPermission();
                        break;
                    }
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 照相机权限
     */
    private void requestCameraPermission() {
        // Camera and both storage permissions are requested together under REQUEST_CODE_SETTING4.
        // The result arrives at the listener field below, not at onRequestPermissionsResult.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_SETTING4)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(listener)
                .send();
    }

    /**
     * This instance field is initialised before any method runs, so using it above its declaration
     * is fine.
     */
    private final int REQUEST_CODE_SETTING4 = 104;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The launch happens only for this screen's request code. On success the camera path returned
     * by startCamera is kept so activityResult can resolve the captured file.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 申请权限成功
            if (requestCode == REQUEST_CODE_SETTING4) {
                if (bool_select_pic) {
                    CameraGalleryHelper.startGallery(mContext);
                } else {
                    mTempImgPath = CameraGalleryHelper.startCamera(mContext);
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(ActivityImageSave.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ActivityImageSave.this, REQUEST_CODE_SETTING4)
                        .show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Order: the base class first, then this screen's picker handling, then the Umeng share
        // SDK, which needs every result to finish its share callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        activityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This runs for every activity result, including share callbacks. The branch depends only on
     * bool_select_pic, not on requestCode or resultCode. The gallery branch leaves mTempImgPath
     * unchanged when the intent carries no URI.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (bool_select_pic) {
            if (data != null && data.getData() != null) {
                mTempImgPath = MiPictureHelper.getPath(mContext, data.getData());
            }
        } else {
            mTempImgPath = CameraGalleryHelper.handleResult(mContext, requestCode, resultCode, data, mTempImgPath);
        }
        Log.v(TAG, "mTempImgPath---图片地址---" + mTempImgPath);
        if (!TextUtils.isEmpty(mTempImgPath)) {
            // 跳到标签编辑页面
            Bitmap bitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath, ImageHelper.IMGMAXSIZE_1080);
            // The file name is the current time in milliseconds plus the "tag" suffix, so two
            // picks within the same millisecond would share a name.
            String fileName = System.currentTimeMillis()
                    + "tag";
            String picAddress = ImageHelper.saveImgData(bitmap,
                    fileName, "");
            Log.v(TAG, "picAddress---图片地址222---" + picAddress);
            if (bitmap != null) {
                // The editor receives the path of the resized copy, not the original picture. That
                // is why the bitmap can be recycled right after, since it has already been written
                // out by saveImgData.
                ImageEditActivity.show(mContext, picAddress, UtilImplSet.getUserUtils().getUser().userid);
                bitmap.recycle();
                System.gc();
            } else {
                Toast.makeText(mContext, "图片加载异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Null, not showing, and dismiss failures are all absorbed. Failures are logged and never
     * thrown, so lifecycle callbacks can call this without guarding.
     */
    public void safeCloseDialog(Dialog delegate) {
        try {
            if (delegate != null && delegate.isShowing()) {
                delegate.dismiss();
            }
        } catch (Exception e) {
            Log.e("SocializeUtils", "dialog dismiss error", e);
        }
    }

    /**
     * Success, error and cancel all end by closing dialogShare. Only success shows a toast.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(dialogShare);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialogShare);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialogShare);
        }
    };

    /**
     * photoLabel backs the tag list and carries each label's select flag. mLabelArr holds the
     * chosen label ids as decimal strings, in selection order, for selectLabel.
     */
    List<ImageTagLabel.ResultBean> photoLabel = null;
    ArrayList<String> mLabelArr = new ArrayList<>();

    private void getRandomLabel() {
        ApiManager.getInitialize(TaskService.class)
                .randomLabel()
                .enqueue(new CustomCallback<BaseDTO<List<ImageTagLabel.ResultBean>>>(this) {

                    @Override
                    public void onSuccess(Response<BaseDTO<List<ImageTagLabel.ResultBean>>> response) {
                        Log.v(TAG, "response======" + response);
                        // A missing body or result leaves photoLabel untouched. An empty result
                        // replaces it with the empty list but skips the adapter call, so the tag
                        // list stays as it was.
                        if (response.body() != null && response.body().getResult() != null) {
                            if (photoLabel == null)
                                photoLabel = new ArrayList<>();
                            if (photoLabel.size() > 0)
                                photoLabel.clear();
                            photoLabel = response.body().getResult();
                            if (photoLabel == null || photoLabel.size() == 0) {
                            } else {
                                mTagAdapter.onlyAddAll(photoLabel);
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        Log.v(TAG, "message======" + message);
                    }
                });
    }

    private void addLabel(String photoID, String label) {
        UmengBaseHelpr.onEvent(this, "wanchengye_biaoqianxinjian");
        ApiManager.getInitialize(TaskService.class)
                .addLabel(photoID, label)
                .enqueue(new CustomCallback<BaseDTO<ImageTagLabel.ResultBean>>(this) {

                    @Override
                    public void onSuccess(Response<BaseDTO<ImageTagLabel.ResultBean>> response) {
                        Log.v(TAG, "response======" + response);
                        // Only code 0 counts as success. Any other code is ignored without a
                        // message, and onFail only logs.
                        if (response.body() != null && response.body().getCode() == 0) {
                            ImageTagLabel.ResultBean bean = response.body().getResult();
                            // The new label starts selected, and its id is added to mLabelArr
                            // straight away. It is therefore submitted by selectLabel without the
                            // user tapping it.
                            bean.setSelect(true);
                            // 随机标签未加载成功时列表仍为空
                            if (photoLabel == null)
                                photoLabel = new ArrayList<>();
                            photoLabel.add(bean);
                            mLabelArr.add("" + bean.getId());
                            // The adapter is refilled from the whole list, so the new label shows
                            // up selected alongside the existing ones.
                            mTagAdapter.clearAndAddAll(photoLabel);
                            Toast.makeText(ActivityImageSave.this, "添加成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        Log.v(TAG, "message======" + message);
                    }
                });
    }

    /**
     * isopen is always "1" or "0", as passed by the switch listener. It is final so the callback
     * can pick the matching toast.
     */
    private void open(String photoID, final String isopen) {
        ApiManager.getInitialize(TaskService.class)
                .open(photoID, isopen)
                .enqueue(new CustomCallback<BaseDTO>(this) {

                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        Log.v(TAG, "response======" + response);
                        if (response.body() != null && response.body().getCode() == 0) {
                            if (isopen.equals("1")) {
                                Toast.makeText(ActivityImageSave.this, "已开启", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityImageSave.this, "已关闭", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        Log.v(TAG, "message======" + message);
                    }
                });
    }

    private void selectLabel(String photoID) {
        String labels = "";
        // The ids are joined with commas and the trailing comma is then cut off. For example,
        // ["12", "7"] becomes "12,7," and then "12,7". With no ids, the empty string is sent.
        for (int i = 0; i < mLabelArr.size(); i++) {
            labels += mLabelArr.get(i) + ",";
        }

        if (!TextUtils.isEmpty(labels) && labels.length() > 0) {
            labels = labels.substring(0, labels.length() - 1);
        }
        Log.v(TAG, "labels-----" + labels);

        ApiManager.getInitialize(TaskService.class)
                .selectLabel(photoID, labels)
                .enqueue(new CustomCallback<BaseDTO>(this) {

                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        Log.v(TAG, "response======" + response);
                        if (response.body() != null && response.body().getCode() == 0) {
                            Toast.makeText(ActivityImageSave.this, "已完成", Toast.LENGTH_SHORT).show();
                            // After a confirmed submit, the tag-library event is posted and this
                            // screen closes. On failure it stays open so the user can retry.
                            EventBusManager.postEvent(new ImageTagLibaryDownEvent());
                            ActivityImageSave.this.finish();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        Log.v(TAG, "message======" + message);
                    }
                });
    }

    private void initFlowTag() {
        mTagAdapter = new TagRoundAdapter<>(this);
        // The adapter is set after the checked mode. The tag list starts empty, and getRandomLabel
        // or addLabel fills it later.
        mFlowTagLayout.setTagCheckedMode(2);
        mFlowTagLayout.setAdapter(mTagAdapter);

        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    UmengBaseHelpr.onEvent(ActivityImageSave.this, "wanchengye_biaoqianxuanze");
                    // Each reported index toggles its label. An id already in mLabelArr is removed
                    // and its entries are unselected. Otherwise the id is appended and its entries
                    // are selected. The contains check keeps each id in mLabelArr at most once.
                    for (int i : selectedList) {
                        ImageTagLabel.ResultBean bean = (ImageTagLabel.ResultBean) parent.getAdapter().getItem(i);
                        bean.getId();
                        if (mLabelArr.contains("" + bean.getId())) {
                            Log.v(TAG, "ID----------已经有了-");
                            mLabelArr.remove("" + bean.getId());
                            // The select flag is changed on every photoLabel entry with the same
                            // id, not just on the tapped index, so duplicate entries for one label
                            // stay in step.
                            for (int j = 0; j < photoLabel.size(); j++) {
                                if (bean.getId() == photoLabel.get(j).getId()) {
                                    photoLabel.get(j).setSelect(false);
                                }
                            }
                        } else {
                            mLabelArr.add("" + bean.getId());
                            Log.v(TAG, "ID---------没有--");
                            for (int j = 0; j < photoLabel.size(); j++) {
                                if (bean.getId() == photoLabel.get(j).getId()) {
                                    photoLabel.get(j).setSelect(true);
                                }
                            }
                        }
                    }
                    // The adapter is redrawn once after all toggles, so the chips show the flags
                    // set in photoLabel.
                    mTagAdapter.notifyDataSetChanged();
                } else {
                    Log.v(TAG, "没有选择标签");
                }
            }
        });
    }

}
