/*
 * Drives the identity-verification screen shown during registration. It is a two-page pager with a
 * QR-scan fragment at index 0 and a certificate-upload fragment at index 1, and two header tabs
 * are recolored to match the selected page. The flag passed to show decides whether the scan page
 * is reachable; when false, the pager is locked on the certificate page. A successful scan result
 * is parsed for a user id that auth sends to the server. Every other activity result, plus
 * deleteNotify and uploadImgList, goes through the certificate fragment taken from index 1. On a
 * valid response both requests update the cached user through UserUtils, then continue through
 * loginRequestOver or finish.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.adapter.MyFragmentPagerAdapter;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.defineview.CustomViewPager;
import com.syralio.app.event.UploadAuthEvent;
import com.syralio.app.fragment.AuthCertificateFragment;
import com.syralio.app.fragment.AuthScanFragment;
import com.renvitor.base.api.bean.ImageInfo;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能 注册时认证界面
 */
public class RegisteAuthActivity extends BaseActivity {
    // 控件
    @ViewInject(R.id.viewpager)
    private CustomViewPager mViewPager;
    @ViewInject(R.id.auth_scan)
    private LinearLayout auth_scan;
    @ViewInject(R.id.scan_tv1)
    private TextView scan_tv1;
    @ViewInject(R.id.scan_tv2)
    private TextView scan_tv2;
    @ViewInject(R.id.auth_certificate)
    private RelativeLayout auth_certificate;
    @ViewInject(R.id.certificate_tv1)
    private TextView certificate_tv1;
    @ViewInject(R.id.certificate_tv2)
    private TextView certificate_tv2;

    // 业务bean属性
    private MyFragmentPagerAdapter mMyFragmentPagerAdapter;
    /**
     * Page order is fixed: index 0 is scan and index 1 is certificate. The casts in
     * onActivityResult, deleteNotify and uploadImgList rely on index 1 holding an
     * AuthCertificateFragment; initData replaces this list with a new one.
     */
    private List<Fragment> mDataList = new ArrayList<Fragment>();
    /**
     * Read from the "RegisteAuth" extra in initData. True allows swiping and the scan tab; false
     * keeps the user on the certificate page.
     */
    public boolean registeAuth;


    /**
     * Stores the flag under the "RegisteAuth" key, the same key initData reads with a default of
     * false.
     */
    public static void show(Context context, boolean registeAuthFlag) {

        Intent intent = new Intent(context, RegisteAuthActivity.class);
        intent.putExtra("RegisteAuth",registeAuthFlag);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.registeauthactivity);
        super.onCreate(savedInstanceState);
        // Registered here and removed again in onDestroy through ActivityManager.finishActivity.
        ActivityManager.addActivity(this);

        //初始化数据
        initData();


    }
    /**
     * 初始化数据
     */
    public void initData(){
        // A missing extra defaults to false, so the screen opens locked to the certificate page.
        registeAuth = getIntent().getBooleanExtra("RegisteAuth",false);
        // 初始化PagerAdapter的数据源
        mDataList = new ArrayList<>();

        mDataList.add(new AuthScanFragment());
        mDataList.add(new AuthCertificateFragment());
        mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),mDataList);
        mViewPager.setAdapter(mMyFragmentPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so the certificate page
        // keeps its state while the scan page is shown.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header colors in step with swipes as well as with tab taps.
                changeTabUpdateTop(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highlights the certificate tab at startup regardless of the flag. Because
        // changeTabUpdateTop(1) also calls setCurrentItem(1), the screen always opens on the
        // certificate page.
        changeTabUpdateTop(1);
        //设置viewpager滑动限制
        if(!registeAuth){
            // When the flag is false, swiping is disabled and the pager is pinned to page 1. The
            // scan tab click is also ignored in that mode, so page 0 cannot be reached.
            mViewPager.setScrollable(false);
            mViewPager.setCurrentItem(1);
        }



    }
    @Event(value ={R.id.auth_scan,R.id.auth_certificate})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.auth_scan://扫码认证
                // The scan tab only switches pages in registration mode; the certificate tab
                // always does.
                if(registeAuth) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.auth_certificate://上传认证材料
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }



    /**
     * 更新title的选中状态
     * @param selectedPosition 选中第几个
     */
    private void changeTabUpdateTop(int selectedPosition) {
        // Position 0 gives the scan tab white text and the selected state, with the certificate
        // tab in blue; position 1 does the reverse. Any other position changes nothing.
        if (selectedPosition == 0) {
            scan_tv1.setTextColor(getResources().getColor(R.color.white));
            scan_tv2.setTextColor(getResources().getColor(R.color.white));
            certificate_tv1.setTextColor(getResources().getColor(R.color.commentbg_blue));
            certificate_tv2.setTextColor(getResources().getColor(R.color.commentbg_blue));
            auth_scan.setSelected(true);
            auth_certificate.setSelected(false);


        }else if (selectedPosition == 1) {
            scan_tv1.setTextColor(getResources().getColor(R.color.commentbg_blue));
            scan_tv2.setTextColor(getResources().getColor(R.color.commentbg_blue));
            certificate_tv1.setTextColor(getResources().getColor(R.color.white));
            certificate_tv2.setTextColor(getResources().getColor(R.color.white));
            auth_scan.setSelected(false);
            auth_certificate.setSelected(true);
            // Only the position-1 branch also moves the pager, which is how the startup call lands
            // on page 1. When it runs from onPageSelected the pager is already on page 1, so it
            // stays there.
            mViewPager.setCurrentItem(1);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.finishActivity(this);
    }

    /**
     * 回调结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码回调
        if (requestCode == AuthScanFragment.SCANREQUESTCODE && resultCode == RESULT_OK) {
            try{
                // The "url" extra must hold a JSON object such as {"userid":"42"}, in which case
                // "42" is sent to auth. Non-JSON text or a missing key throws, the exception is
                // caught below, and no request is made.
                String result = data.getStringExtra("url");
                // 扫二维码返回的结果为空时不做处理
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    String sourceid = json.getString("userid");
                    // 发起用户认证请求
                    auth(sourceid);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // Any other request code, or a scan that did not return RESULT_OK, is passed unchanged
            // to the certificate fragment's activityResult.
            AuthCertificateFragment fragment= (AuthCertificateFragment) mDataList.get(1);
            if(fragment != null){
                fragment.activityResult(requestCode,resultCode,data);
            }
        }
    }

    /**
     * 删除指定item
     */
    public void deleteNotify(String str){
        // Forwards the removal to the certificate fragment at index 1; the activity keeps no image
        // list of its own.
        AuthCertificateFragment fragment= (AuthCertificateFragment) mDataList.get(1);
        if(fragment != null){
            fragment.deleteNotify(str);
        }
    }

    /**
     * 发起用户认证请求
     */
    private void auth(String sourceId){
        //显示提示框
        showLoadingDialog();
        // Sends the current user's id and token together with the scanned id as a GET request. The
        // loading dialog shown just above is dismissed in onFinished.
        HttpHelper.httpGet(HttpHelper.getRequestParams_QrcodeAuth(UserUtils.getInstance().getUser().userid,
                UserUtils.getInstance().getUser().token,sourceId), new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // Only a response accepted by ResultHelper.isValid changes the user. All four
                // station and department keys are read before the cached user is touched, so a
                // missing key throws early and leaves the cache unchanged.
                if(ResultHelper.isValid(resultDTO)) {
                    try{
                        JSONObject jsonObject = new JSONObject(resultDTO.result);
                        String stationName = jsonObject.getString("stationName");
                        String stationId = jsonObject.getString("stationId");
                        String deptName = jsonObject.getString("deptName");
                        String deptId = jsonObject.getString("deptId");
                        User user = UserUtils.getInstance().getUser();
                        user.station_name = stationName;
                        user.stationId = stationId;
                        user.dept_name = deptName;
                        user.departId = deptId;
                        // The station and department values plus the REG role are written onto the
                        // cached user object. That object is saved with refreshUser and then
                        // passed to loginRequestOver.
                        user.role = User.Role.REG;
                        //认证成功后将user对象重新缓存
                        UserUtils.getInstance().refreshUser(user);
                        UserUtils.loginRequestOver(RegisteAuthActivity.this, user);

                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {

                Log.d("234","234");
                //去掉提示框
                dismissLoadingDialog();
            }
        });
    }
    /**
     * 将要上传的图片信息组成list发送到服务器,成功后更新用户缓存
     */
    public void uploadImgList() {

            // Without a network only a toast is shown: no dialog and no request.
            if(!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())){
                ToastUtil.shortToast(R.string.nonetwork);
            }else {
                final AuthCertificateFragment fragment= (AuthCertificateFragment) mDataList.get(1);

                // 需要上传的图片集合
                List<ImageInfo> needList = fragment.getNeedList();
                // If the fragment reports no images to upload, a toast is shown and no request is
                // made.
                if (ListUtil.isEmpty(needList)) {
                    // list为空时，只做提示
                    ToastUtil.shortToast(R.string.group_addno);


                }else{
                    showLoadingDialog();
                    // Captured before the request. The callbacks below read and modify this same
                    // object rather than fetching the user again.
                    final User user = UserUtils.getInstance().getUser();
                    HttpHelper.httpPost(HttpHelper.postRequestParams_UploadImgList(user.userid,
                                    user.token,user.cellnumber, needList), new ResultDTOCallback() {
                                @Override
                                public void onSuccess(ResultDTO resultDTO) {
                                    Log.v("TFTF", "图片上传成功-----" + resultDTO.result);
                                    if (ResultHelper.isValid(resultDTO)) {
                                        Log.v("TFTF", "图片上传成功--01---" + resultDTO.result);

                                        // The branch depends on whether the user had a
                                        // dingding_user_id before the upload. Without one, the
                                        // server result is parsed into a new User that replaces
                                        // the cached one.
                                        if (TextUtils.isEmpty(user.dingding_user_id)) {

                                            Log.v("TFTF", "图片上传成功--02---" + resultDTO.result);
                                            // 更新body角色认证信息
                                            User newUser = ResultHelper.gsonToObj(resultDTO.result, User.class);
                                            if (newUser != null) {
                                                //使用本地缓存的token
                                                newUser.token = UserUtils.getInstance().getUser().token;
                                                UserUtils.getInstance().refreshUser(newUser);
                                            }
                                            UserUtils.loginRequestOver(RegisteAuthActivity.this,newUser);
                                        }
                                        else {
                                            Log.v("TFTF", "图片上传成功--03---" + resultDTO.result);
                                            // With a non-empty role other than DEFAULT, the status
                                            // becomes AUTHING and the screen simply closes. With
                                            // an empty or DEFAULT role, the user is also given the
                                            // REG role and sent through loginRequestOver.
                                            if (!TextUtils.isEmpty(user.role) && !user.role.equals(User.Role.DEFAULT)) {
                                                //认证状态修改为认证中
                                                user.auth_states = User.States.AUTHING;
                                                UserUtils.getInstance().refreshUser(user);
                                                finish();
                                            } else {
                                                user.role = User.Role.REG;
                                                user.auth_states = User.States.AUTHING;
                                                UserUtils.getInstance().refreshUser(user);
                                                UserUtils.loginRequestOver(RegisteAuthActivity.this,user);
                                            }
                                        }

                                        // Runs after any of the three branches, so subscribers
                                        // learn of the upload and the user sees the waiting
                                        // message whichever path was taken.
                                        EventBusManager.postEvent(new UploadAuthEvent());
                                        ToastUtil.shortToast(R.string.commitsuccesswaitauth);
                                }
                            }

                                @Override
                                public void onFinished() {
                                    // Dismisses the dialog shown before the post.
                                    dismissLoadingDialog();
                                }
                            }
                    );
                }

            }

    }



}
