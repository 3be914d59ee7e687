/*
 * Shows the screen that follows a saved photo group. It reads the group from the launching intent,
 * loads a banner-ad carousel, and offers buttons to open the group's detail, the user's own works,
 * a new release flow, or to share the group's H5 page. getBundleData fills mGroupId, mH5Url and
 * mIsActivity, which the click handlers read later, so it runs in onCreate and again in
 * onNewIntent. Share taps go through onClick, which rebuilds the title, description and tempUrl
 * before handing them to ShareUtils, and shareListener closes the progress dialog. A
 * CloseActivityImageSaveEvent posted on the event bus closes the screen from elsewhere.
 */
package com.syralio.app.doctorimage.module;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.ShareInfoBean;
import com.renvitor.base.event.CloseActivityImageSaveEvent;
import com.renvitor.base.event.ImageTagLibaryDownEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.AdsJumpUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.util.SignUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.kevin.loopview.AdLoopView;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopView;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.api.ADService;
import com.melritix.health.ad.bean.AdResponse;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.manager.DoctorImageActivityManager;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.doctorimage.module.release.ReleaseDoctorImageCaseMatchFirstActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ActivityImageSave extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys used by show(). The group itself travels under the literal "info_key", which
     * getBundleData reads back with the same literal.
     */
    private static final String CONTENT_KEY = "content_key";
    private static final String PHOTO_ID = "photo_id";
    private static final String IMAGE_COMPOUND_TAG_URL = "image_compound_tag_url";
    private static final String IS_ACTIVITY_KEY = "is_activity_key";

    private Button mDetailButton;
    private Button mMyDoctorImageButton;
    private AdLoopView mAdLoopView;
    private ImageView mIvClose;

    private ImageView mActivityIv;

    TextView mTextShareQQ;
    TextView mTextShareWB;
    TextView mImageWXLink;
    private TextView mImageGroup;
    TextView mImageWXCycleLink;
    TextView mLinearCopyLink;
    /**
     * Recreated on every share tap. It is closed by the shareListener callbacks and again in
     * onResume, which runs when the user comes back from a share client.
     */
    private ProgressDialog dialogShare;
    private Context mContext = this;

    /**
     * Starts as an empty string and stays so when no group arrives in the intent; tempUrl is then
     * only the "?" share marker.
     */
    private String mH5Url="";
    /**
     * Id of the saved group. It is passed to the detail screen and reported after a successful
     * share, and it stays 0 until a group arrives.
     */
    private int mGroupId;
    /**
     * Copied from the isActivity argument of show(). It picks the analytics event names, what the
     * my-works button opens, and that button's label.
     */
    private boolean mIsActivity;

    private ImageTagNew.ResultBean.PhotoGroupBean mPhotoGroupBean;
    /**
     * Default share title and description. onClick overwrites them when a logged-in user has a
     * name or phone number, and the new values persist for later taps.
     */
    private String mTitle = "禾医助——记录行医精彩";
    private String mDiscription = "拍标分享内容";
    /**
     * Both share and tempUrl are rebuilt in onClick before each share.
     */
    ShareUtils share = null;
    String tempUrl = "";

    /**
     * Puts the group, the link and the activity flag into the intent as extras, then starts this
     * screen through IntentManager.
     */
    public static void show(Context context, ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean, String link,boolean isActivity) {
        Intent intent = new Intent(context, ActivityImageSave.class);
        intent.putExtra("info_key", photoGroupBean);
        intent.putExtra(CONTENT_KEY, link);
        intent.putExtra(IS_ACTIVITY_KEY, isActivity);
        IntentManager.startActivity(context, intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getBundleData(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_save);
        super.onCreate(savedInstanceState);
        // Must run before initData, which reads mIsActivity to choose the my-works button label.
        getBundleData(getIntent());

        findView();

        initView();

        initData();

        initViewClickListener();
        // Unregistered in onDestroy, so the close event only reaches a screen that is still alive.
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * The event bus calls this on the main thread when another screen posts
     * CloseActivityImageSaveEvent. It forwards ImageTagLibaryDownEvent before finishing, as the
     * close button does.
     */
    public void onEventMainThread(CloseActivityImageSaveEvent saveEvent) {
        EventBusManager.postEvent(new ImageTagLibaryDownEvent());
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a share client resumes this screen, so any progress dialog still showing
        // is closed here.
        safeCloseDialog(dialogShare);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI so that shareListener's callbacks can fire after the
        // user returns from the platform app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly; unlike the close button, it sends no analytics event
        // and posts no ImageTagLibaryDownEvent.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must run before initView and initViewClickListener, which attach listeners to these fields.
     */
    private void findView(){
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mDetailButton = (Button) findViewById(R.id.detail_button);
        mMyDoctorImageButton = (Button) findViewById(R.id.my_doctor_image_button);
        mAdLoopView = (AdLoopView) findViewById(R.id.loopview);
        mActivityIv = (ImageView) findViewById(R.id.iv_activity);

        mImageWXLink = (TextView) findViewById(R.id.activity_image_save_wx_link);
        mImageGroup = (TextView) findViewById(R.id.activity_image_save_group);
        mImageWXCycleLink = (TextView) findViewById(R.id.activity_image_save_wx_cycle_link);
        mTextShareWB = (TextView) findViewById(R.id.activity_image_save_wb);
        mTextShareQQ = (TextView) findViewById(R.id.activity_image_save_qq);
        mLinearCopyLink = (TextView) findViewById(R.id.activity_image_save_copy_link_ll);
    }

    private void initView(){
        mDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two flows report under different analytics event names. Both then post
                // ImageTagLibaryDownEvent and open the group's detail by mGroupId.
                if (mIsActivity) {
                    UmengBaseHelpr.onEvent(getContext(), "gukedasai_yipai_done_checkdetail");
                }
                else {
                    UmengBaseHelpr.onEvent(getContext(), "yipai_done_checkdetail");
                }
                EventBusManager.postEvent(new ImageTagLibaryDownEvent());
                DoctorImageDetailActivity.show(getContext(), mGroupId);
                finish();
            }
        });

        mMyDoctorImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the activity flow, a web page of the user's works opens and no
                // ImageTagLibaryDownEvent is posted. Otherwise the event is posted and the router
                // opens the user's releases with argument 0.
                if (mIsActivity) {
                    UmengBaseHelpr.onEvent(getContext(), "gukedasai_yipai_done_checkmyproduction");
                    ActivityShowManager.startWebActivity(getContext(),"http://doctor.app.example/h5/mycase");
                }
                else {
                    EventBusManager.postEvent(new ImageTagLibaryDownEvent());
                    ARouterIntentUtils.showMyRelease(0);
                    UmengBaseHelpr.onEvent(getContext(), "yipai_done_checkmyyipai");
                }
                finish();
            }
        });

        mAdLoopView.setScrollDuration(1000);

        mAdLoopView.setOnItemInitListener(new BaseLoopView.OnItemInitListener() {
            @Override
            public void onInit(int itemPosition, int position) {

                // itemPosition indexes the LoopData items, while position is the pager's own
                // position. Only items backed by an AdResponse log an impression.
                LoopData.ItemData data = mAdLoopView.getLoopData().items.get(itemPosition);
                if (data.object != null && data.object instanceof AdResponse) {
                    AdStatisticsManager.showHLLog(getContext(), (AdResponse) data.object);
                }

            }
        });

        mAdLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter pagerAdapter, View itemView, int itemPosition, int position) {
                UmengBaseHelpr.onEvent(getContext(), "yipai_done_ad");
                LoopData.ItemData data = mAdLoopView.getLoopData().items.get(itemPosition);
                // Ads of type "0" open their URL in the web activity, the others their target
                // through AdsJumpUtil. The click is logged for every AdResponse either way.
                if (data.type.equals("0")) {
                    ActivityShowManager.startWebActivity(getContext(), data.wapUrl);
                } else {
                    AdsJumpUtil adsJumpUtil = new AdsJumpUtil(getContext());
                    adsJumpUtil.jump(data.type, data.type2, data.url_native_id, data.wapUrl);
                }

                if (data.object != null && data.object instanceof AdResponse) {
                    AdStatisticsManager.clickHLLog(getContext(), (AdResponse) data.object);
                }
            }
        });

        mActivityIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image starts a new release flow and closes this screen.
                ReleaseDoctorImageCaseMatchFirstActivity.show(getContext());
                finish();
            }
        });

    }

    /**
     * Requests banner ads for the fixed slot ids passed here. An empty list hides the carousel,
     * and a non-empty one fills it through refreshLoopData.
     */
    public void initData() {
        ApiManager.getInitialize(ADService.class).requestBannerAds("10001", "doctor_yipai_banner")
                .enqueue(new CustomCallback<BaseDTO<List<AdResponse>>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<AdResponse>>> response) {
                        List<AdResponse> adResponseList = response.body().getResult();
                        if (ListUtil.isEmpty(adResponseList)) {
                            mAdLoopView.setVisibility(View.GONE);
                        } else {
                            mAdLoopView.setVisibility(View.VISIBLE);
                            refreshLoopData(adResponseList);
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });

        // The activity flow only changes the my-works button label. The other flow requests the
        // switch state from DoctorImageActivityManager instead.
        if (mIsActivity) {
            mMyDoctorImageButton.setText(R.string.doctor_image_see_my_works);
        }
        else {
            DoctorImageActivityManager.getSwitch(getContext(), new DoctorImageActivityManager.RequestListener() {
                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess(boolean isOpen) {

                }
            });
        }

    }

    /**
     * Maps each AdResponse to one carousel item and keeps the response in object so that
     * impression and click logging can find it. The URL fills both link and wapUrl, and the click
     * handler opens wapUrl for type "0". An empty list leaves the current carousel unchanged.
     */
    private void refreshLoopData(List<AdResponse> loopDataList) {

        if (!ListUtil.isEmpty(loopDataList)) {
            LoopData data = new LoopData();
            data.items = new ArrayList<>();
            for (AdResponse response : loopDataList){
                LoopData.ItemData itemData = data.new ItemData();
                itemData.imgUrl = response.getPic();
                itemData.id = String.valueOf(response.getId());
                itemData.link = response.getUrl();
                itemData.wapUrl = response.getUrl();
                itemData.type = response.getType();
                itemData.object = response;

                data.items.add(itemData);

            }

            mAdLoopView.refreshData(data);
        }
    }

    /**
     * With no extras, every field keeps its prior value. With no group, mGroupId and mH5Url keep
     * theirs, while mIsActivity is still read and defaults to false.
     */
    private void getBundleData(Intent intent) {

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mPhotoGroupBean = (ImageTagNew.ResultBean.PhotoGroupBean) bundle.getSerializable("info_key");

            if (mPhotoGroupBean != null) {
                mGroupId = mPhotoGroupBean.getId();

                mH5Url = mPhotoGroupBean.getH5Url();
            }

            mIsActivity = bundle.getBoolean(IS_ACTIVITY_KEY, false);
        }

    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mImageWXLink.setOnClickListener(this);
        mImageGroup.setOnClickListener(this);
        mImageWXCycleLink.setOnClickListener(this);
        mTextShareWB.setOnClickListener(this);
        mTextShareQQ.setOnClickListener(this);
        mLinearCopyLink.setOnClickListener(this);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsActivity) {
                    UmengBaseHelpr.onEvent(getContext(), "gukedasai_yipai_done_done");
                }
                else {
                    UmengBaseHelpr.onEvent(getContext(), "yipai_done_done");
                }
                EventBusManager.postEvent(new ImageTagLibaryDownEvent());
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This event is logged for every share tap, before the view id is checked.
        UmengBaseHelpr.onEvent(getContext(), "wanchengfenxiangClick");

        // Every share tap builds a new ShareUtils and progress dialog and rebuilds tempUrl from
        // mH5Url with the melritix_share=1 marker. A URL that already has a query gets "&", so
        // "page?x=1" becomes "page?x=1&melritix_share=1". One without a query gets "?", so "page"
        // becomes "page?melritix_share=1".
        share = new ShareUtils(mContext);
        dialogShare = new ProgressDialog(mContext);

        //1、分享条件
        if (mH5Url.contains("?")) {
            tempUrl = mH5Url + "&melritix_share=1";
        } else {
            tempUrl = mH5Url + "?melritix_share=1";

        }

        // The title and description are personalized only for a logged-in user. A non-empty name
        // is used directly; otherwise a non-empty phone number is used in masked form. The case
        // title is appended after a colon only when it is non-empty.
        if (UtilImplSet.getUserUtils().hasUserID()) {
            String userName = UtilImplSet.getUserUtils().getUser().getName();
            String mCaseTitle = mPhotoGroupBean.getCaseTitle();
            if (!TextUtils.isEmpty(userName)) {
                mTitle = userName + getString(R.string.doctor_image_share_title) + (TextUtils.isEmpty(mCaseTitle) ? "" : "："+mCaseTitle);
                mDiscription = userName + getString(R.string.doctor_image_share_desc);

            } else {
                if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().cellnumber)) {
                    // Masking keeps the first three characters and everything from index 7 on, so
                    // an 11-character number "abcdefghijk" is shown as "abc****hijk".
                    String mTel = UtilImplSet.getUserUtils().getUser().cellnumber.substring(0, 3);
                    String mEndTel = UtilImplSet.getUserUtils().getUser().cellnumber.substring(7, UtilImplSet.getUserUtils().getUser().cellnumber.length());

                    mTitle = mTel + "****" + mEndTel + getString(R.string.doctor_image_share_title) + (TextUtils.isEmpty(mCaseTitle) ? "" : "："+mCaseTitle);
                    mDiscription = mTel + "****" + mEndTel + getString(R.string.doctor_image_share_desc);
                }
            }

        }


        int id = v.getId();
        // This check stands apart from the if/else chain below. Since the view ids differ, each
        // tap still runs at most one share action.
        if (id == R.id.activity_image_save_wx_link) {
            //微信朋友
            UmengBaseHelpr.onEvent(this, "yipai_done_share_Wechat");
            // The share runs only when the platform's client is installed. Otherwise a toast tells
            // the user, and shareListener is not involved.
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                share.shareWX(this, mTitle, mDiscription, "", tempUrl, shareListener);
            } else {
                Toast.makeText(mContext, "你没有安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.activity_image_save_group) {
            // Sharing into an in-app group passes the same title, description and URL, plus the
            // group's share image. It uses type "11", the same type reported after a successful
            // share.
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.setId(""+mPhotoGroupBean.getId());
            shareInfoBean.setShareDiscription(mDiscription);
            shareInfoBean.setShareImageUrl(mPhotoGroupBean.getShareImgUrl());
            shareInfoBean.setSharetitle(mTitle);
            shareInfoBean.setShareUrl(tempUrl);
            shareInfoBean.setType("11");

            ARouterIntentUtils.showGroupList(true, shareInfoBean);

        } else if (id == R.id.activity_image_save_wx_cycle_link) {
            //微信朋友圈
            UmengBaseHelpr.onEvent(this, "yipai_done_share_QQ/Wechat/sina/Wechatmoments/link");
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                share.shareWXCircle(this, mTitle, mDiscription, "", tempUrl, shareListener);
            } else {
                Toast.makeText(mContext, "你没有安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.activity_image_save_wb) {
            //新浪微博
            UmengBaseHelpr.onEvent(getContext(), "yipai_done_share_QQ/Wechat/sina/Wechatmoments/link");
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                share.shareSina(this, mTitle, mDiscription, "", tempUrl, shareListener);
            } else {
                Toast.makeText(mContext, "你没有安装新浪微博客户端", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.activity_image_save_qq) {
            //QQ
            UmengBaseHelpr.onEvent(getContext(), "yipai_done_share_QQ");
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                share.shareQQ(this, mTitle, mDiscription, "", tempUrl, shareListener);
            } else {
                Toast.makeText(mContext, "你没有安装QQ客户端", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.activity_image_save_copy_link_ll) {
            //复制链接
            UmengBaseHelpr.onEvent(getContext(), "yipai_done_share_link");
            // The copied text is tempUrl, so the share marker is included.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(tempUrl);
            Toast.makeText(ActivityImageSave.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
        }


    }

    //3、每个路径都要添加shareListener
    public UMShareListener shareListener = new UMShareListener() {
        // On success, the user sees a toast, the dialog closes, and the share is reported for
        // mGroupId with type "11". Error and cancel only close the dialog.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(dialogShare);
            SignUtils.shareTask(mContext,String.valueOf(mGroupId),"11");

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
     * 对话框正在显示时关闭它，参数为空时忽略
     */
    public void safeCloseDialog(Dialog dialog) {
        // Any exception from isShowing or dismiss is caught and ignored, so calling this from
        // onResume with a stale dialog does not propagate an error.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }
}
