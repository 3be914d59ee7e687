/*
 * Lets the signed-in user add contacts by typing a search term, by scanning a QR code, or by
 * opening an invitation web page. A typed search sends the trimmed text to the contact-list API
 * and opens the home page of the first match. Scanning first asks for camera permission through
 * AndPermission. Once it is granted, the scanner starts with request code 100, and
 * onActivityResult parses the returned JSON to open a doctor's home page or a group. The inner
 * share handler builds a title and link from the current user, and shareListener closes the shared
 * progress dialog when sharing ends.
 */
package com.common.contact;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.GroupInfoBean;
import com.renvitor.base.Constants;
import com.renvitor.base.activity.BaseCheckActivity;
import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.UserBean;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.qr.ScanActivity;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * ARouter resolves this path to this activity, so callers can open it by path instead of by class.
 */
@Route(path = "/contact/scanAddFriend")
public class ScanAddFriendActivity extends BaseCheckActivity {

    EditText mEtSearchTag;
    TextView mTextXiaoheNum;
    RelativeLayout mRLScan;
    RelativeLayout mRLShare;

    /**
     * Sent as the page number of every search, and nothing in this class changes it, so each
     * search asks for page 1.
     */
    private int mPageIndex = 1;

    /**
     * Read from the current user when the activity object is constructed, not when sharing
     * happens, so the share handler uses the invite link as it was at that moment.
     */
    private String url = UtilImplSet.getUserUtils().getUser().getShareInviteUrl();
    private String title = "邀您下载禾医助，实操医学知识等你来看。从医，你就一定需要。";
    private String discription = "这里有效率的拍标、协作讨论工具、实战的医学知识，全免费！";
    /**
     * Empty by default, so the share handler picks the launcher icon as the share image.
     */
    private String imgUrl = "";
    UMImage image = null;
    SharePopupwindowActivity popupwindow;

    @Override
    public int initContentResID() {
        return R.layout.activity_scan_add_friend;
    }

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        // All view binding and click wiring happen in findView, so the listeners below exist once
        // the view check has run.
        findView();
    }

    private void findView() {
        mEtSearchTag = (EditText) findViewById(R.id.activity_scan_add_friend_search_et);
        mTextXiaoheNum = (TextView) findViewById(R.id.add_friend_scan_my_xaiohe_num);
        mRLScan = (RelativeLayout) findViewById(R.id.add_friend_scan_layout);
        mRLShare = (RelativeLayout) findViewById(R.id.add_friend_share_layout);
        // The label shows the current user's getDingding_user_id value, and tapping it opens the
        // user's own QR code screen.
        mTextXiaoheNum.setText("我的禾医助号："+ UtilImplSet.getUserUtils().getUser().getDingding_user_id());
        mTextXiaoheNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityShowManager.startMyQrActivity(ScanAddFriendActivity.this);
            }
        });

        mRLScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner is not opened here; it starts only from getSingleYes once the camera
                // permission is granted.
                requestCameraPermission();
            }
        });


        mEtSearchTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Text that is blank after trimming, such as "   ", shows a prompt and sends
                    // no request, but the action still counts as handled.
                    if (TextUtils.isEmpty(mEtSearchTag.getText().toString().trim())) {
                        Toast.makeText(ScanAddFriendActivity.this, "请输入搜索条件", Toast.LENGTH_SHORT).show();
                    } else {
                        // The keyboard is closed before the request, so it does not cover the home
                        // page or toast that follows.
                        SystemUtil.closeInputMethod(ScanAddFriendActivity.this, mEtSearchTag);
                        getNetData(mEtSearchTag.getText().toString().trim());
                    }
                    return true;

                }
                return false;
            }
        });

        // Opens the invite page, whose address is the base invite URL followed directly by the
        // user's regUserId.
        mRLShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //参数为webH5的url地址
                ActivityShowManager.startWebActivity(ScanAddFriendActivity.this, Constants.getInviteFriendWeb() + UtilImplSet.getUserUtils().getUser().getRegUserId());
            }
        });


    }

    /**
     * Searches contacts by the given text with page mPageIndex and page size 20, passing empty
     * strings for the other filters. Only the first returned user is used: its regUserId opens
     * that doctor's home page, while a null or empty list shows a not-found toast. A failed
     * request is ignored and shows nothing.
     */
    private void getNetData(String name) {
        Call<BaseDTO<List<UserBean>>> call = ApiManager.getInitialize(BaseAPIService.class).doctorContactList("", "", "",name, "" + mPageIndex, "" + 20, "");
        call.enqueue(new CustomCallback<BaseDTO<List<UserBean>>>(getContext()) {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSuccess(Response<BaseDTO<List<UserBean>>> response) {
                List<UserBean> userBeans = response.body().getResult();
                if(userBeans!=null && userBeans.size()>0){
                    ActivityShowManager.startDoctorHomePagerActivity(ScanAddFriendActivity.this, userBeans.get(0).getRegUserId());
                }else {
                    Toast.makeText(ScanAddFriendActivity.this, "该用户不存在或该用户设置不允许搜索", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    /**
     * Acts only on the scanner's result, request code 100 from getSingleYes, and only when it
     * ended with RESULT_OK. The scanned text arrives in the "url" extra as a JSON object whose
     * "type" picks the route: "group" loads the group from "groupId", and "doctor" opens the home
     * page for "regUserId". Empty text, a missing type or any other type does nothing, and
     * malformed JSON or a missing key is caught and only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                String result = data.getStringExtra("url");
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    //判断好友还是群
                    if (jsonObject.has("type")) {
                        String type = jsonObject.getString("type");
                        if (type.equals("group")) {
                            String groupId = jsonObject.getString("groupId");
                            getGroupInfo(groupId);
                        } else if(type.equals("doctor")) {
                            //好友
                            String uid = jsonObject.getString("regUserId");
                            // A "mobile" key is still required even though its value is dropped,
                            // because getString throws when the key is absent and the home page
                            // then never opens.
                            jsonObject.getString("mobile");
                            ActivityShowManager.startDoctorHomePagerActivity(ScanAddFriendActivity.this, uid);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the group at a relative path built from the scanned id; for example, id 42 gives
     * "address_book/group/42". A null result stops here. When getIsIn is 1 the group's chat
     * session opens; any other value shows the group info page.
     */
    private void getGroupInfo(String groupUrl) {
        String url = "address_book/group/" + groupUrl;
        ApiManager.getInitialize(ContactApiService.class)
                .groupInfo(url)
                .enqueue(new CustomCallback<BaseDTO<GroupInfoBean.ResultBean>>(getContext()) {
                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onSuccess(Response<BaseDTO<GroupInfoBean.ResultBean>> response) {
                        GroupInfoBean.ResultBean groupInfo = response.body().getResult();
                        if (groupInfo == null) {
                            return;
                        }
                        if (groupInfo.getIsIn() == 1) {
                            // Each member adds one comma-terminated entry, and an empty avatar
                            // still adds its comma so positions line up with members. For example,
                            // avatars "a", "" and "b" give "a,,b,".
                            String groupAvatar = "";
                            if(groupInfo != null && !ListUtil.isEmpty(groupInfo.getGroupUsers())){
                                for (int i=0; i<groupInfo.getGroupUsers().size(); i++){
                                    if (StringUtil.isEmpty(groupInfo.getGroupUsers().get(i).getAvatar())){
                                        groupAvatar += ",";
                                    }else{
                                        groupAvatar += groupInfo.getGroupUsers().get(i).getAvatar() + ",";
                                    }
                                }
                            }
                            Log.v("groupAvatar", "groupAvatar-----"+groupAvatar);
                            ActivityShowManager.startMessageGroupSessionActivity(ScanAddFriendActivity.this, groupInfo.getName(), groupInfo.getSessionId(), groupInfo.getId(), groupInfo.getTotal(), groupAvatar);
                        } else {
                            GroupInfoActivity.show(ScanAddFriendActivity.this, groupInfo);
                        }
                    }
                });
    }

    private final int REQUEST_CODE_SETTING4 = 104;

    /**
     * callback(this) makes AndPermission deliver the outcome to this activity's annotated methods.
     * The rationale listener resumes right away, so the request repeats without any explanation
     * dialog.
     */
    private void requestCameraPermission() {
        //权限回调requestCode可以用来区分是哪个权限请求的回调
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_SETTING4)
                .permission(Manifest.permission.CAMERA)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                        rationale.resume();
                    }
                })
                .start();
    }

    /**
     * 获取权限成功
     *
     * @param grantedPermissions
     */
    @PermissionYes(REQUEST_CODE_SETTING4)
    private void getSingleYes(@NonNull List<String> grantedPermissions) {

        // Request code 100 here must match the check in onActivityResult, or the scan result is
        // ignored.
        ScanActivity.showForResult(this, 100);
    }


    /**
     * 权限获取失败 用户拒绝
     *
     * @param deniedPermissions
     */
    @PermissionNo(REQUEST_CODE_SETTING4)
    private void getSingleNo(@NonNull List<String> deniedPermissions) {


    }

    /**
     * Click handler for the share buttons. It builds the title, the flagged link and the image,
     * then dismisses popupwindow and shares through the platform whose view id was clicked. An id
     * matching none of the four buttons still creates the dialog and image but shares nothing.
     */
    class listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final ShareUtils shareUtil = new ShareUtils(ScanAddFriendActivity.this);
            // Kept in the dialog field so that every shareListener callback can close it when
            // sharing ends.
            dialog = new ProgressDialog(ScanAddFriendActivity.this);
            // The title is reset on each click; otherwise the name prefix below would be added
            // again on every repeated click.
            title = "邀您下载禾医助，实操医学知识等你来看。从医，你就一定需要。";
            // Adds the share flag with "&" when the link already has a query and "?" otherwise.
            // For example, "a?x=1" becomes "a?x=1&melritix_share=1" and "a" becomes
            // "a?melritix_share=1".
            String altUrl = url.contains("?")?(url + "&melritix_share=1"):(url + "?melritix_share=1");
            if (UtilImplSet.getUserUtils().hasUserID()) {
                // A non-empty name takes priority over the phone number. Without a user ID, or
                // when both are empty, the default title stays.
                if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().getName())) {
                    title = UtilImplSet.getUserUtils().getUser().getName() + title;
                } else if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().cellnumber)) {
                    // The first three and the characters from index seven on are kept around a
                    // mask. For example, "12345678901" gives "123", "8901" and the title
                    // "123****8901的病例".
                    String phoneFirst = UtilImplSet.getUserUtils().getUser().cellnumber.substring(0, 3);
                    String phoneLast = UtilImplSet.getUserUtils().getUser().cellnumber.substring(7, UtilImplSet.getUserUtils().getUser().cellnumber.length());
                    title = phoneFirst + "****" + phoneLast + "的病例";
                }
            }
            // An image URL is used when one is set; otherwise the launcher icon is used.
            if (!StringUtil.isNull(imgUrl)) {
                image = new UMImage(ScanAddFriendActivity.this, imgUrl);
            } else {
                image = new UMImage(ScanAddFriendActivity.this, R.drawable.ic_launcher);
            }
            int id = v.getId();
            if (id == R.id.share_popupwindows_pyq) {
                popupwindow.dismiss();
                shareUtil.shareWXCircle(ScanAddFriendActivity.this, title, discription, imgUrl, altUrl, shareListener);
            } else if (id == R.id.share_popupwindows_wx) {
                popupwindow.dismiss();
                shareUtil.shareWX(ScanAddFriendActivity.this, title, discription, imgUrl, altUrl, shareListener);
            } else if (id == com.renvitor.base.R.id.share_popupwindows_wb) {
                popupwindow.dismiss();
                shareUtil.shareSina(ScanAddFriendActivity.this, title, discription, imgUrl, altUrl, shareListener);
            } else if (id == com.renvitor.base.R.id.share_popupwindows_qq) {
                popupwindow.dismiss();
                shareUtil.shareQQ(ScanAddFriendActivity.this, title, discription, imgUrl, altUrl, shareListener);
            }

        }

    }


    /**
     * Every callback closes the progress dialog. Success and cancel also show a long toast, while
     * an error closes it silently.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ScanAddFriendActivity.this, "成功了", Toast.LENGTH_LONG).show();

            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(ScanAddFriendActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };
    /**
     * Written by the share handler and read by shareListener, so both refer to the same dialog.
     */
    private ProgressDialog dialog;
}
