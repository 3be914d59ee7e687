/*
 * Runs a consultation chat with the other side through the IM library. initView logs in to IM,
 * takes the route arguments and closes the screen when no id arrived. It then wires the title
 * buttons, derives the IM account name of the other side and fills the input bar's extra menu.
 * initData loads the order details, using the order id when one is given and otherwise the id plus
 * the current user. onDetailSuccess then shows either the input bar or a finished label and sets
 * up the chat session once. Photos picked or taken come back through onActivityResult and are sent
 * through the input view. compositeSubscription holds the RxBus subscription until onDestroy
 * releases it.
 */
package com.app.patient.module.im;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.patient.R;
import com.app.patient.api.PatientService;
import com.app.patient.api.bean.CommonOrderBean;
import com.app.patient.api.bean.ServiceInfoBean;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.CameraAndAlbumManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.PermissionRequest;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.talbetix.imchat.action.ViewAction;
import com.talbetix.imchat.chatview.ChatAdapter;
import com.talbetix.imchat.chatview.ChatListView;
import com.talbetix.imchat.msgsend.ChatMoreView;
import com.talbetix.imchat.msgsend.MsgSenderView;
import com.talbetix.imchat.rxBus.RxBus;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.subscriptions.CompositeSubscription;

@Route(path = "/patient/im")
public class ImServiceActivity extends Activity implements IActivity, ViewAction.OnSendPictureMenuClickListener {

    /**
     * Request code used for the microphone permission request made when audio recording is tapped.
     */
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    private String mOppositeName;
    private MsgSenderView mViewSend;
    private TextView mTvServiceFinish;
    private CommonTitle mCtTitle;
    private ChatListView mLvChat;
    /**
     * Holds the chat's RxBus subscription so onDestroy can release it in one call.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Autowired(name = "id")
    protected String mPatientId;
    /**
     * 0 means no order id was passed. initData then looks the order up by the id and the current
     * user.
     */
    @Autowired(name = "order_id")
    protected int mOrderId;
    private String mTempImgPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled picker or camera changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 9) { // 选择图片的结果
                if (data != null) {
                    ArrayList<String> photoList = data.getStringArrayListExtra("select_result");
                    // The whole "select_result" path list is handed to the input view in one call.
                    mViewSend.sendPhotoList(photoList, true);
                }
            } else if (requestCode == CameraGalleryHelper.REQUEST_CAMERA) { // 拍照结果
                // handleResult resolves the captured image path. An empty result means nothing was
                // captured, and the method returns without sending.
                mTempImgPath = CameraGalleryHelper.handleResult(this, requestCode, resultCode, data,
                        CameraAndAlbumManager.getInstance(this).getTempImgPath());
                if (TextUtils.isEmpty(mTempImgPath))
                    return;
                // The capture is reduced to ImageHelper.IMGMAXSIZE_1080 and saved under a name
                // built from the current time in milliseconds, so successive captures get distinct
                // names.
                Bitmap avatorBitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath, ImageHelper.IMGMAXSIZE_1080);
                String finaPath = ImageHelper.saveImgData(avatorBitmap, System.currentTimeMillis() + "tag", "");
                mViewSend.sendPhoto(new File(finaPath), true);
                // Clearing the path prevents a later result from reusing this capture.
                mTempImgPath = "";
            }
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.patient_activity_im_service;
    }

    @Override
    public void initView() {
        IMManager.login(this);
        ARouter.getInstance().inject(this);
        // Without an id there is no chat partner, so the screen closes before any view is looked
        // up. initData must therefore not depend on those views for that case.
        if (TextUtils.isEmpty(mPatientId)) {
            finish();
            return;
        }
        mCtTitle = findViewById(R.id.ct_title);
        mLvChat = findViewById(R.id.lv_chat);
        mViewSend = findViewById(R.id.view_send);
        mTvServiceFinish = findViewById(R.id.tv_service_finish);

        mCtTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                // Hides the keyboard tied to the input field before the screen closes.
                SystemUtil.closeInputMethod(ImServiceActivity.this, mViewSend.getEditText());
                finish();
            }

            @Override
            public void titleOnClick() {

            }

            @Override
            public void rightOnClick() {
                // The right title button offers to dial the service number, with a cancel button
                // that only dismisses the dialog.
                new AlertDialog.Builder(ImServiceActivity.this)
                        .setMessage(R.string.patient_server_phone)
                        .setPositiveButton(R.string.patient_dial, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityUtils.startActivity(IntentUtils.getDialIntent(getString(R.string.patient_server_number)));
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        // IM account names of the opposite side carry a "wifi" prefix
        mPatientId = mPatientId.replace("wifi", "");
        // replace removes every "wifi" occurrence and the prefix is then added back. Both "123"
        // and "wifi123" become the account name "wifi123".
        mOppositeName = "wifi" + mPatientId;
        mViewSend.setOnAudioRecordClickListener(new MsgSenderView.OnAudioRecordClickListener() {
            @Override
            public void onAudioRecordClick() {
                // Asks for the microphone permission under REQUEST_CODE_PERMISSION_SINGLE. The
                // rationale listener resumes at once, so no explanation is shown before the system
                // prompt.
                AndPermission.with(ImServiceActivity.this)
                        .requestCode(REQUEST_CODE_PERMISSION_SINGLE)
                        .permission(Permission.MICROPHONE)
                        .callback(this)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                rationale.resume();
                            }
                        }).start();
            }
        });
        initMenu();
    }

    /**
     * Sets up the chat session at most once. After the first run the input view has an opposite
     * name, and later detail callbacks return here without rebuilding. The member list holds the
     * other side first, then the current user.
     */
    private void initIm(int doctorSex) {
        if (!TextUtils.isEmpty(mViewSend.getOppositeName())) {
            return;
        }
        List<GroupInfo.Member> members = new ArrayList<>();
        GroupInfo.Member member = new GroupInfo.Member();
        SessionItem sessionItem = IMManager.getSessionItem(mOppositeName);
        if (sessionItem != null) {
            // The other side's avatar comes from a cached IM session when one exists. Otherwise
            // the member has only a user name.
            member.setAvatar(sessionItem.getAvatar());
        }
        member.setUserName(mOppositeName);
        members.add(member);

        GroupInfo.Member memberMe = new GroupInfo.Member();
        User userInfo = UtilImplSet.getUserUtils().getUser();
        memberMe.setAvatar(userInfo.getAvatar());
        memberMe.setUserName(userInfo.getRegUserId());
        memberMe.setType("1");
        // The current-user member gets type "1" and the sex value passed in from the order's
        // doctor item.
        memberMe.setSex(doctorSex);
        members.add(memberMe);

        ChatAdapter chatAdapter = new ChatAdapter();
        // The chat list needs the other side's account, the members and an adapter before messages
        // can be shown.
        mLvChat.setData(mOppositeName, members, chatAdapter);

        // Setting the opposite name also marks the session as set up for the guard at the top of
        // this method.
        mViewSend.setOppositeName(mOppositeName);

        // The action handler receives events from RxBus channel 2 for the chat list. It also
        // reports picture menu taps back to this activity through the listener interface.
        ViewAction viewAction = new ViewAction(mLvChat, this) {
            @Override
            protected void msgClick(View view, MessageItem message) {
                super.msgClick(view, message);
            }

            @Override
            protected void headClick(View view, MessageItem message) {
                super.headClick(view, message);
            }

            @Override
            protected void atPerson(View view) {

            }
        };
        // The subscription is kept so onDestroy can stop these events from reaching a destroyed
        // screen.
        compositeSubscription.add(RxBus.getInstance().toObserverable(2).subscribe(viewAction));
    }

    /**
     * Builds the input bar's extra menu with two entries: id 1 for choosing a picture from the
     * album and id 2 for taking a photo.
     */
    private void initMenu() {
        List<ChatMoreView.ChatMoreModle> list = new ArrayList<>();
        ChatMoreView.ChatMoreModle modle1 = new ChatMoreView.ChatMoreModle();
        modle1.id = 1;
        modle1.name = getString(com.renvitor.base.R.string.select_picture);
        modle1.iconResources = com.renvitor.base.R.drawable.icon_album;

        ChatMoreView.ChatMoreModle modle2 = new ChatMoreView.ChatMoreModle();
        modle2.id = 2;
        modle2.name = getString(com.renvitor.base.R.string.take_picture);
        modle2.iconResources = com.renvitor.base.R.drawable.icon_camera;

        list.add(modle1);
        list.add(modle2);
        mViewSend.setMenu(list);
    }

    @Override
    public void initData() {
        User userInfo = UtilImplSet.getUserUtils().getUser();
        if (userInfo != null) {
            userInfo.getRegUserId();
        }
        // A non-zero order id selects the service-detail lookup. Otherwise the order is found by
        // the id and the logged-in user's registration id.
        if (mOrderId != 0) {
            ApiManager.getInitialize(PatientService.class)
                    .serviceDetail(String.valueOf(mOrderId), 3)
                    .enqueue(new CustomCallback<BaseDTO<ServiceInfoBean>>(this, true) {
                        @Override
                        public void onFail(String msg) {

                        }

                        @Override
                        public void onSuccess(Response<BaseDTO<ServiceInfoBean>> response) {
                            // In this response the order sits inside the consultation image-text
                            // part of the result.
                            CommonOrderBean orderBean = response.body().getResult().getConsultationImageTextVO();
                            onDetailSuccess(orderBean);
                        }
                    });
        } else {
            ApiManager.getInitialize(PatientService.class)
                    .diagnoseDetail(mPatientId, UtilImplSet.getUserUtils().getUser().getRegUserId())
                    .enqueue(new CustomCallback<BaseDTO<CommonOrderBean>>(this, true) {
                        @Override
                        public void onFail(String msg) {

                        }

                        @Override
                        public void onSuccess(Response<BaseDTO<CommonOrderBean>> response) {
                            CommonOrderBean commonOrderBean = response.body().getResult();
                            onDetailSuccess(commonOrderBean);
                        }
                    });
        }
    }

    public void onDetailSuccess(CommonOrderBean commonOrderBean) {
        // A null order leaves both the input bar and the finished label as the layout defines
        // them, and the chat session is not set up.
        if (commonOrderBean == null) return;
        int status = commonOrderBean.getStatus();
        // Status 21 or 22 keeps the chat open for input. Any other value, for example 30, hides
        // the input bar and shows the finished label. INVISIBLE keeps each view's space in the
        // layout.
        switch (status) {
            case 21:
            case 22:
                mViewSend.setVisibility(View.VISIBLE);
                mTvServiceFinish.setVisibility(View.INVISIBLE);
                break;
            default:
                mViewSend.setVisibility(View.INVISIBLE);
                mTvServiceFinish.setVisibility(View.VISIBLE);
                break;
        }
        // The chat session is set up whatever the status, so past messages still show when the
        // service is finished.
        initIm(commonOrderBean.getDoctorItemVo().getSex());
    }

    @Override
    public void onSelectPictureMenuClick() {
        // Asks for storage permission through the shared manager before the album is used.
        CameraAndAlbumManager.getInstance(this).requestPermission(PermissionRequest.Code.STORAGE);
    }

    @Override
    public void onTakePictureMenuClick() {
        // Asks for camera permission through the shared manager before a photo is taken.
        CameraAndAlbumManager.getInstance(this).requestPermission(PermissionRequest.Code.CAMERA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the chat action handler from receiving RxBus events after the screen
        // is gone.
        compositeSubscription.unsubscribe();
    }
}
