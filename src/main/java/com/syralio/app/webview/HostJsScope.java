/*
 * Static bridge methods that script in a web page calls to reach the host app through a WebView.
 * Each method takes the calling WebView first and uses its context to reach the hosting screen.
 * Calls fall into three kinds: direct actions on the host activity (many cast the context to
 * WebBridgeActivity, so they require that host), navigation to native screens or router paths, and
 * event-bus posts that let other screens refresh. Results go back to the page through a
 * JsCallback, either at once, as in getParamCallBack, or after a login completes through a
 * LoginListener registered on the activity.
 */
package com.syralio.app.webview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.common.contact.MemberListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.activity.aActivityLookFile;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.DoctorPicSquareDiscussEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.BitmapUtils;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.data.InviteFriendsShareInfo;
import com.syralio.app.doctorimage.module.DoctorImageCommentActivity;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.doctorimage.module.release.edit.CaseFormsActivity;
import com.syralio.app.event.ApplySelectHospNameEvent;
import com.syralio.app.event.ImageTagLibaryCollectEvent;
import com.syralio.app.event.JsTitleShownEvent;
import com.syralio.app.event.UpdateKsAndPostionEvent;
import com.syralio.app.topic.module.answer.AnswerEditActivity;
import com.syralio.app.topic.module.list.TopicMainActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UserUtils;
import com.syralio.app.view.InviteFriendsShareLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Js调用的java方法
 */
public class HostJsScope {
    /**
     * Log tag shared by the debug log calls below.
     */
    private static String TAG = "HostJsScope";


    /**
     * 返回上一级
     */
    public static void goBack(WebView view) {
        Context context = view.getContext();
        // Only an Activity context can be finished; any other context type makes this a no-op.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 显示顶部导航栏
     *
     * @param view
     */
    public static void showTitleBar(WebView view) {
        // Subscribers of JsTitleShownEvent receive true to show the bar; hideTitleBar sends false
        // through the same event.
        EventBusManager.postEvent(new JsTitleShownEvent(true));
    }

    /**
     * 隐藏顶部导航栏
     *
     * @param view
     */
    public static void hideTitleBar(WebView view) {
        EventBusManager.postEvent(new JsTitleShownEvent(false));
    }

    /**
     * H5 登录授权
     *
     * @param view
     * @param parameters
     * @param jsCallback
     */
    public static void loginAuthenCallBack(final WebView view, String parameters, final JsCallback jsCallback) {
        // The work is queued onto the view's UI thread, so the listener registration and the
        // screen launch happen there even when the bridge is invoked from another thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                ((WebBridgeActivity) view.getContext()).setLoginListener(new LoginListener() {
                    @Override
                    public void call(User user) {

                        try {
                            // The page receives one string that joins the registered user id and
                            // the token with "===", for example id 1001 and token abc give
                            // "1001===abc".
                            jsCallback.apply(user.getRegUserId() + "===" + user.token);
                        } catch (JsCallback.JsCallbackException e) {
                            e.printStackTrace();
                        }

                    }
                });

                IntentUtil.gotoLoginActivityFinishCurrent(view.getContext());
            }
        });
    }

    /**
     * @param view
     * @Description:跳转登录页
     */
    public static void signInCallBack(final WebView view, final JsCallback jsCallback) {
        // Same flow and reply format as loginAuthenCallBack, but without a parameters argument.
        view.post(new Runnable() {
            @Override
            public void run() {
                ((WebBridgeActivity) view.getContext()).setLoginListener(new LoginListener() {
                    @Override
                    public void call(User user) {

                        try {
                            jsCallback.apply(user.getRegUserId() + "===" + user.token);
                        } catch (JsCallback.JsCallbackException e) {
                            e.printStackTrace();
                        }

                    }
                });

                IntentUtil.gotoLoginActivityFinishCurrent(view.getContext());
            }
        });
    }

    /**
     * 跳转个人主页
     *
     * @param view
     * @param registerId
     */
    public static void goUserHomePage(WebView view, String registerId) {
        // registerId is passed unchanged; goToDoctorProfile opens the same screen the same way.
        DoctorHomeActivity.show(view.getContext(), registerId);
    }

    /**
     * Answers the page with the values it asks for. Each known name adds one entry and unknown
     * names are skipped, so "device_id,token" with no signed-in user replies
     * {"result":{"device_id":<id>,"token":""}}.
     */
    public static void getParamCallBack(WebView view, String parameters, JsCallback jsCallback) {

        // Names are not trimmed, so "a, b" yields " b", which matches nothing. An empty string
        // gives one empty name and an empty result map, and a repeated name just rewrites the same
        // key.
        String[] listPara = parameters.split(",");

        try {
            Map<String, String> map = new HashMap<String, String>();

            for (int i = 0; i < listPara.length; i++) {
                String parameter = listPara[i];
                if (parameter.equals("device_id")) {
                    map.put("device_id", DeviceUtil.getDeviceid());
                } else if (parameter.equals("jPushid")) {
                    map.put("jPushid", DeviceUtil.getPushId());

                } else if (parameter.equals("mac")) {
                    map.put("mac", DeviceUtil.getMac());

                } else if (parameter.equals("sn")) {
                    map.put("sn", APUtils.getInstance().getApSn());

                } else if (parameter.equals("user_id")) {
                    // User-bound fields fall back to an empty string when no user id is stored, so
                    // a requested key is always present.
                    if (!UserUtils.getInstance().hasUserID()) {
                        map.put("user_id", "");
                    } else {
                        map.put("user_id", UserUtils.getInstance().getUser().getRegUserId());
                    }

                } else if (parameter.equals("token")) {
                    if (!UserUtils.getInstance().hasUserID()) {
                        map.put("token", "");
                    } else {
                        map.put("token", UserUtils.getInstance().getUser().token);
                    }

                } else if (parameter.equals("phone")) {
                    if (!UserUtils.getInstance().hasUserID()) {
                        map.put("phone", "");
                    } else {
                        map.put("phone", UserUtils.getInstance().getUser().cellnumber);
                    }

                } else if (parameter.equals("app_version")) {
                    map.put("app_version", DeviceUtil.versionName(view.getContext()));

                } else if (parameter.equals("auth_state")) {

                    // Unlike the other user fields, this checks only whether a User object exists,
                    // and it reports "unauth" when none does.
                    if (UserUtils.getInstance().getUser() != null) {
                        map.put("auth_state", UserUtils.getInstance().getUser().getAuthStates());
                    } else {
                        map.put("auth_state", "unauth");
                    }

                } else if (parameter.equals("app_version")) {
                    map.put("app_version", DeviceUtil.getVersionName());

                } else if (parameter.equals("dingding_user_id")) {
                    // Uses the static hasDDUserID check rather than hasUserID before it reads
                    // dingding_user_id.
                    if (UserUtils.hasDDUserID()) {
                        map.put("dingding_user_id", UserUtils.getInstance().getUser().dingding_user_id);
                    } else {
                        map.put("dingding_user_id", "");
                    }
                } else if (parameter.equals("BSSID")) {
                    map.put("BSSID", DeviceUtil.getBSSID(view.getContext()));
                }

            }
            // The values are wrapped under a single "result" key using fastjson's JSONObject.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", map);
            jsCallback.apply(jsonObject);
        } catch (JsCallback.JsCallbackException e) {
            e.printStackTrace();
        }


    }

    /**
     * @param view
     * @Description: 作用：上传图片
     */
    public static void cutPicture(WebView view) {
        // Any exception, including one from a host that is not a WebBridgeActivity, is caught and
        // printed, so the call then does nothing.
        try {
            ((WebBridgeActivity) view.getContext()).cutPicture(view.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param view
     * @Description: 作用：上传文件
     */
    public static void uploadFile(WebView view, String fileType, String vlue, JsCallback jsCallback) {
        // fileType and vlue are forwarded unchanged, and errors are swallowed as in cutPicture.
        try {
            ((WebBridgeActivity) view.getContext()).startChooseImg(view.getContext(), fileType, vlue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One shared Umeng share listener whose callbacks all ignore the outcome, so share results
     * never reach the page.
     */
    static private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * @param view
     * @Description: 作用：吐司
     */
    public static void sendToast(WebView view, String toast) {
        // The WebView is not needed; the text is shown as a short toast.
        ToastUtil.shortToast(toast);
    }

    /**
     * 分享
     */
    public static void sharecallback(WebView view, org.json.JSONObject jsonObject) {
        // A null object does nothing.
        if (jsonObject != null) {

            ShareUtils shareUtils = new ShareUtils(view.getContext());
            try {
                // All five keys are required: a missing or mistyped one throws JSONException
                // before any share starts, so nothing is shared.
                Integer type = jsonObject.getInt("type");
                String url = jsonObject.getString("url");
                String icon = jsonObject.getString("icon");
                String title = jsonObject.getString("title");
                String description = jsonObject.getString("description");
                // type picks the target: 1 calls shareWX, 2 shareWXCircle, 3 shareQQ and 4
                // shareSina; any other number does nothing.
                if (type == 2) {
                    shareUtils.shareWXCircle(((WebBridgeActivity) view.getContext()), title, description, icon, url, shareListener);
                } else if (type == 1) {
                    shareUtils.shareWX(((WebBridgeActivity) view.getContext()), title, description, icon, url, shareListener);
                } else if (type == 3) {
                    shareUtils.shareQQ(((WebBridgeActivity) view.getContext()), title, description, icon, url, shareListener);
                } else if (type == 4) {
                    shareUtils.shareSina(((WebBridgeActivity) view.getContext()), title, description, icon, url, shareListener);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 修改用户信息刷新列表
     */
    public static void modifyUserInfoHandler(final WebView view, final JsCallback jsCallback) {
        Log.v(TAG, "一个个方法的");
        // The page callback is queued on the UI thread, while the update event below is posted
        // right away on the calling thread without waiting for it.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    jsCallback.apply();
                } catch (JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            }
        });
        EventBusManager.postEvent(new UpdateKsAndPostionEvent());

    }

    //已入驻界面数据刷新
    public static void returnStationInfoHandler(WebView view, String posId, String hospName) {
        // Note the argument order: the event takes the hospital name first and the position id
        // second, the reverse of this method's parameters.
        ApplySelectHospNameEvent applySelectHospNameEvent = new ApplySelectHospNameEvent(hospName, posId);
        EventBusManager.postEvent(applySelectHospNameEvent);
    }


    public static void closeBtnHandler(WebView view, boolean blShow) {
    }


    public static void noticeChooseSuccessCallback(WebView view, String groupIDs, String groupName) {
        MemberListActivity.show(view.getContext(), groupIDs, groupName);
    }

    public static void copyLinkHandler(WebView view, String url) {
        Log.v(TAG, "复制成功-----" + view);

        // Puts the link on the system clipboard, replacing whatever was there.
        ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(url);


        Toast toast = Toast.makeText(view.getContext(), "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * These one-line handlers cast the context to WebBridgeActivity and delegate to it, so they
     * require that host.
     */
    public static void registerDoctorCallBack(WebView view) {
        ((WebBridgeActivity) view.getContext()).certification();
    }

    //重新登录
    public static void loginCallBack(WebView view) {
        ((WebBridgeActivity) view.getContext()).login();
    }

    //选择照片或拍照
    public static void TuneUpTakeMedicine(WebView view) {
        Log.v(TAG, "TuneUpTakeMedicine----------");
        ((WebBridgeActivity) view.getContext()).selectPhotoAndCameraCallback();

    }

    //提交用药后返回结果（成功或者失败）
    public static void isTakeMedicineSuccess(WebView view) {
        Log.v(TAG, "isTakeMedicineSuccess----------");
        ((WebBridgeActivity) view.getContext()).takeMedicineSuccess();
    }


    //收藏
    public static void imageEditorCollect(WebView view, String isCollection, String idCollection) {

        Log.v(TAG, "isTakeMedicineSuccess------isCollection----" + isCollection + "-------id----" + idCollection);
        // Both values are forwarded as the strings received, with no parsing or checks.
        ImageTagLibaryCollectEvent imageTagLibaryCollectEvent = new ImageTagLibaryCollectEvent(isCollection, idCollection);
        EventBusManager.postEvent(imageTagLibaryCollectEvent);
    }


    //评论
    public static void callComment(WebView view, String ids) {
        DoctorImageCommentActivity.show(view.getContext(), ids);


    }

    //点赞、评论、转发、收藏数量改变

    public static void notificationDataChange(WebView view, String praise, String discuss, String Forward, String isPraise, String isCollection) {
        Log.v(TAG, "one---" + praise + "-----two---" + discuss + "-----three---" + Forward + "-----four---" + isPraise + "======isCollection====" + isCollection);

        // The five counts and flags travel unchanged, as strings, in one event that listening
        // screens apply.
        DoctorPicSquareDiscussEvent doctorPicSquareDiscussEvent = new DoctorPicSquareDiscussEvent(praise, discuss, Forward, isPraise, isCollection);
        EventBusManager.postEvent(doctorPicSquareDiscussEvent);
    }

    public static void goToYiPaiDetail(WebView view, String paiId) {

        try {
            // The id must parse as an int: "42" opens detail 42, while "abc" or an empty string is
            // silently ignored.
            int newp = Integer.valueOf(paiId);
            DoctorImageDetailActivity.show(view.getContext(), newp);
        } catch (NumberFormatException e) {
        }


    }


    //跳转到对方的首页
    //参数：点击的人的那个userId
    public static void goToDoctorProfile(WebView view, String userId) {
        DoctorHomeActivity.show(view.getContext(), userId);
    }

    //发布唯拍
    public static void sendActivityYiPai(WebView view) {
        CaseFormsActivity.show(view.getContext(), true);

    }


    public static void previewPDF(WebView view, String pdfPath) {
        aActivityLookFile.show(view.getContext(), pdfPath);
    }

    public static void goTaskPage(WebView view, org.json.JSONObject channel) {
        // Users without a stored id are sent to login instead, and no route opens.
        if (!UserUtils.getInstance().hasUserID()) {
            IntentUtil.gotoLoginActivity(view.getContext());
        } else {
            // Falls back to "0" when channel has no readable "type".
            String routeTo = "0";

            //跳转到我的幼苗
            try {
                routeTo = channel.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Navigation goes through ARouter's path routing, with the type carried as the "id"
            // string extra.
            ARouter.getInstance().build("/app/mySeedlings").
                    withString("id", routeTo).
                    navigation();

        }

    }


    //处理H5的跳转通道并生成对应的界面
    public static void goAppPage(WebView view, org.json.JSONObject channel) {
        Log.i(TAG, "goAppPage: "+channel);

        // Defaults cover missing keys: empty page name, id and title, and comeFrom 1.
        String pageName = "";
        String id = "";
        String title = "";
        int comeFrom = 1;
        // A JSON error keeps whatever was read before it, and the defaults for the rest.
        try {

            if (channel.has("pageName")) {
                pageName = channel.getString("pageName");

            }
            if (channel.has("parameter")) {
                org.json.JSONObject object = channel.getJSONObject("parameter");

                if (object.has("id")) {
                    id = object.getString("id");
                }
                if (object.has("title")) {
                    title = object.getString("title");
                }
                if (object.has("comeFrom")) {
                    comeFrom = object.getInt("comeFrom");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Only four page names are recognised; any other name, including the empty default, opens
        // nothing.
        if (pageName.equals("/topic/addQuestion")) {
            TopicAskActivity.show(view.getContext());
        } else if (pageName.equals("/topic/answerEdit")) {

            AnswerEditActivity.show(view.getContext(), id, title, comeFrom);

        } else if (pageName.equals("/topic/goQuestionDetail")) {

            // This branch needs id to be a numeric string, because it goes straight to
            // Integer.parseInt.
            TopicQuestionDetailActivity.show(view.getContext(), Integer.parseInt(id));

        } else if (pageName.equals("/topic/xhTopicList")) {
            TopicMainActivity.show(view.getContext());
        }
    }

    public static void goRoute(WebView view, String route) {
        // Null or empty routes are ignored; any other route goes to the scheme filter utility
        // unchanged.
        if (!TextUtils.isEmpty(route)) {
            //跳转路由
            ARouterIntentUtils.showSchameFilterActivity(route);
        }
    }

    /**
     * The visibility flag is forwarded directly to the activity.
     */
    public static void shareBtnHandler(final WebView view, boolean blShow) {

        ((WebBridgeActivity) view.getContext()).showShare(blShow);

    }


    /**
     * 修改title
     */
    public static void modifyTitleHandler(final WebView view, final String title) {
        ((WebBridgeActivity) view.getContext()).setTitle(title);
    }


    /**
     * 分享大图：先把 InviteFriendsShareLayout 绘制成 bitmap，再分享或保存
     */
    public static void shareBigImgHandler(final WebView view, org.json.JSONObject object) {
        // The context must be an Activity, because every share and save call below casts it.
        final Context context = view.getContext();

        // The org.json object is turned into text and parsed by fastjson into an
        // InviteFriendsShareInfo bean, which drives both the layout content and the target type.
        InviteFriendsShareInfo info = JSONObject.parseObject(object.toString(), InviteFriendsShareInfo.class);


        InviteFriendsShareLayout layout = new InviteFriendsShareLayout(context);

        layout.init(info);

        // The view is never attached to a window, so it must be measured and laid out by hand
        // before its drawing cache holds anything.
        layout.setDrawingCacheEnabled(true);

        // UNSPECIFIED specs let the layout take its natural size; without measure and layout the
        // size stays 0x0 and getDrawingCache returns null.
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // 拿到这个bitmap
        Bitmap bitmap = layout.getDrawingCache();

        // A null bitmap skips sharing entirely.
        if (bitmap != null) {
            ShareUtils shareUtils = new ShareUtils(context);
            // Types 1 to 4 share the image to a target, 5 saves it to the gallery, and any other
            // value does nothing; no listener is passed, so outcomes are not reported.
            switch (info.getType()) {
                case 1:
                    shareUtils.shareWX((Activity) context, bitmap, null);
                    break;
                case 2:
                    shareUtils.shareWXCircle((Activity) context, bitmap, null);
                    break;
                case 3:
                    shareUtils.shareQQ((Activity) context, bitmap, null);
                    break;
                case 4:
                    shareUtils.shareSina((Activity) context, bitmap, null);
                    break;
                case 5:
                    //保存到相册
                    BitmapUtils.saveImageToGallery((Activity) context, bitmap);
                    break;
            }


        }
    }
}
