/*
 * Runs a chat screen for one conversation. initView binds the title, message list, sender view and
 * sleep notice, and wires the microphone request and the picture menu; initData must run after it,
 * because it uses the views it binds. initData restores the keyboard height, watches layout
 * changes, then fetches group info. The reply callback falls back to the local group table and
 * then to a bare record, and for one-to-one chats it builds a two-member list before calling
 * initChatData. initChatData fills the list and subscribes to RxBus channels 1 and 2; both
 * subscriptions are released in onDestroy. Picture results return through onActivityResult, and
 * touch dispatch hides the keyboard on taps outside the sender.
 */
package com.renvitor.base.module.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.manager.CameraAndAlbumManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.BarUtils;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.ImJumpUtil;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.PermissionRequest;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.action.MessageAction;
import com.talbetix.imchat.action.ViewAction;
import com.talbetix.imchat.bean.MsgImageTextInfo;
import com.talbetix.imchat.chatview.ChatAdapter;
import com.talbetix.imchat.chatview.ChatListView;
import com.talbetix.imchat.msgsend.ChatMoreView;
import com.talbetix.imchat.msgsend.MsgSenderView;
import com.talbetix.imchat.rxBus.RxBus;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.SettingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses supply isPerson, isForever, onHeadClick and initTitleLayout, and may override
 * atPersonDialog.
 */
public abstract  class BaseIMChatActivity extends FragmentActivity
        implements IActivity, ViewAction.OnSendPictureMenuClickListener {
    public static final int REQUEST_CODE_IMCHAT_TO_GROUPSET = 1111;
    /**
     * Request code passed to AndPermission for the microphone request started from the record
     * button.
     */
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    /**
     * Request code for the settings dialog built in permissionDialog.
     */
    private static final int REQUEST_CODE_SETTING = 300;



    protected CommonTitle mCtTitle;
    protected LinearLayout mLlRoot;
    private ChatListView mLvChat;
    private MsgSenderView mViewSendMsg;
    private TextView mTvSleep;
    private PermissionRequest mPermissionRequest;

    /**
     * Read from the "info_key" extra in initView; it keys the group info request, the local
     * lookups, the session avatar, the chat list and the sender view.
     */
    protected String mOppositeName;//群id
    protected boolean mIsGroup;
    /**
     * When true, initData replaces the member list with exactly two entries: the current user,
     * then the other party.
     */
    public abstract boolean isPerson();

    /**
     * Set from the group nickname in initChatData.
     */
    protected String mOppositeTitleName;//群名称

    /**
     * Holds both RxBus subscriptions made in initChatData so that onDestroy can drop them
     * together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    //从外部获取的信息
    protected GroupInfo sGroupInfo;
    /**
     * Path returned by the camera helper; it stays set only while one captured photo is processed,
     * and is cleared after sending.
     */
    private String mTempImgPath;//临时照片路径

    /**********************   回调  **********************/
    protected abstract boolean isForever();

    /**
     * Called after ViewAction's own head-click handling has run.
     */
    protected abstract void onHeadClick(View view, MessageItem messageItem);

    /*******************************************/

    @Override
    public int onCreateView() {
        return R.layout.activity_im_chat;
    }

    @Override
    public void initView() {
        // Read before anything else, since every later lookup and request is keyed by this id.
        mOppositeName = getIntent().getStringExtra("info_key");

        mCtTitle = findViewById(R.id.ct_title);
        mLlRoot = findViewById(R.id.ll_root);
        mLvChat = findViewById(R.id.lv_chat);
        mViewSendMsg = findViewById(R.id.view_msg_send);
        mTvSleep = findViewById(R.id.tv_sleep);


        // Tapping record starts an AndPermission microphone request under
        // REQUEST_CODE_PERMISSION_SINGLE.
        mViewSendMsg.setOnAudioRecordClickListener(new MsgSenderView.OnAudioRecordClickListener() {
            @Override
            public void onAudioRecordClick() {
                //申请录音权限
                AndPermission.with(BaseIMChatActivity.this)
                        .requestCode(REQUEST_CODE_PERMISSION_SINGLE)
                        .permission(Permission.MICROPHONE)
                        .callback(this)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int i, Rationale rationale) {
                                // Resuming at once lets the request go on without showing any
                                // explanation first.
                                rationale.resume();
                            }
                        })
                        .start();
            }
        });

        // Runs last, once mViewSendMsg is bound, because initMenu configures that view.
        initMenu();
    }

    @Override
    public void initData() {
        // Uses the saved height or the default dimension. changeKeyboardHeight stores only values
        // above 100, so on first launch a default above 100 is written back as the saved height.
        changeKeyboardHeight(PreferenceManager.getDefaultSharedPreferences(this).getInt("key_keyboard_height",
                getResources().getDimensionPixelSize(R.dimen.default_keyboard_height)));
        // The listener stays registered for the life of the activity and refreshes the keyboard
        // state on each layout pass.
        checkKeyboardHeight(mLlRoot);

        IMMessageSaveManager.getInstance().getGroupInfo(new OnResponseListener() {

            @Override
            public void onResponse(Object object, String requestCode, boolean isSuccess) {
                GroupInfo groupInfo = null;
                // The reply object is turned into a string and parsed as GroupInfoPOJO JSON; a
                // failed parse or an unsuccessful result leaves groupInfo null.
                GroupInfoPOJO groupInfoPOJO = TTJSONUtil.convertJsonToCommonObj(new String(object.toString()), GroupInfoPOJO.class);
                if (groupInfoPOJO != null && groupInfoPOJO.isResultSuccess()) {
                    groupInfo = groupInfoPOJO.getData();
                }

                // First fallback: the locally stored group record for the same id.
                if (groupInfo == null) {
                    groupInfo = GroupInfoDao.getInstance().getGroupInfo(mOppositeName);
                }
                // Last fallback: a bare record holding only the id, so initChatData always
                // receives a non-null object.
                if (groupInfo == null) {
                    groupInfo = new GroupInfo();
                    groupInfo.setUserName(mOppositeName);
                }

                if (groupInfo != null) {

                    // Whether the sender shows the unread indicator depends only on SessionDao
                    // classifying this id as a group.
                    if (SessionDao.isGroupMsg(mOppositeName)) {
                        mViewSendMsg.setIsShowUnRead(true);
                    } else {
                        mViewSendMsg.setIsShowUnRead(false);
                    }

                    // One-to-one chats get a member list built here: the current user's id and
                    // avatar first, then the other party's user name and avatar from groupInfo.
                    // The chat list can then show avatars on both sides.
                    if(isPerson()){
                        //生成并录制成员列表
                        List<GroupInfo.Member> memberList = new ArrayList<GroupInfo.Member>();
                        GroupInfo.Member member = new GroupInfo.Member();
                        member.setUserName(UtilImplSet.getUserUtils().getUser().getRegUserId());
                        member.setAvatar(UtilImplSet.getUserUtils().getUser().getAvatar());
                        memberList.add(member);

                        member = new GroupInfo.Member();
                        member.setUserName(groupInfo.getUserName());
                        member.setAvatar(groupInfo.getAvatar());
                        memberList.add(member);

                        groupInfo.setMemberList(memberList);

                        //保存会话的头像信息
                        IMManager.saveSessionAvatar(mOppositeName, groupInfo.getAvatar());
                    }
                }

                // Stored before initChatData runs, so code reached from initChatData already sees
                // the resolved record.
                sGroupInfo = groupInfo;
                initChatData(groupInfo);
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        }, mOppositeName);


    }

    /**
     * Sets the title from the nickname and gives the list a member list, using an empty one when
     * none exists. It then subscribes the click and message handlers and decides from the current
     * user's receive mode whether input is shown.
     */
    protected void initChatData(GroupInfo groupInfo) {
        mOppositeTitleName = groupInfo.getNickName();
        mCtTitle.setTitleText(groupInfo.getNickName());

        List<GroupInfo.Member> memberList = groupInfo.getMemberList();
        if (memberList == null) {
            memberList = new ArrayList<>();
        }

        mLvChat.setData(mOppositeName, memberList, new ChatAdapter());
        mViewSendMsg.setOppositeName(mOppositeName);
        // Wraps the chat list; it is subscribed to RxBus channel 1 below, so bus events on that
        // channel update this list.
        MessageAction messageAction = new MessageAction(mLvChat);

        /**********************   ViewAction 返回事件 **********************/
        compositeSubscription.add(RxBus.getInstance().toObserverable(2).subscribe(new ViewAction(mLvChat, this) {
            @Override
            protected void msgClick(View view, MessageItem item) {
                super.msgClick(view, item);
                // For "News" items the content is parsed as MsgImageTextInfo JSON and its url is
                // opened through ImJumpUtil, after the base click handling.
                if("News".equals(item.getType())){
                    String url = TTJSONUtil.convertJsonToCommonObj(item.getContent(),MsgImageTextInfo.class).getUrl();
                    new ImJumpUtil(BaseIMChatActivity.this, url).start();
                }
            }

            @Override
            protected void atPerson(View view) {
               // Delegates to atPersonDialog, which does nothing here unless a subclass overrides
               // it.
               atPersonDialog();
            }

            @Override
            protected void headClick(View view, MessageItem item) {
                super.headClick(view, item);

                onHeadClick(view, item);

            }
        }));



        /**********************   MessageAction   返回事件 **********************/
        compositeSubscription.add(RxBus.getInstance().toObserverable(1).subscribe(messageAction));


        List<GroupInfo.Member> members = groupInfo.getMemberList();
        // Looks for the current user's entry and stops at the first match. A receive mode of 2
        // (compared as text, so numeric 2 and "2" both match) shows the sleep notice and hides the
        // sender. Any other value does the reverse. If there is no match, or no user id,
        // visibility is left as the layout set it.
        if (!ListUtil.isEmpty(members)) {


            if (UtilImplSet.getUserUtils().hasUserID()) {
                String myID = UtilImplSet.getUserUtils().getUser().getRegUserId();
                for (GroupInfo.Member member : members) {
                    if (myID.equals(member.getUserName())){
                        if("2".equals(String.valueOf(member.getReceiveMode()))){
                            mTvSleep.setVisibility(View.VISIBLE);
                            mViewSendMsg.setVisibility(View.GONE);
                        }else {
                            mTvSleep.setVisibility(View.GONE);
                            mViewSendMsg.setVisibility(View.VISIBLE);
                        }

                        break;
                    }
                }
            }
        }

        // With the bare-record fallback, the user name passed here is mOppositeName itself.
        initTitleLayout(groupInfo.getUserName());

    }

    protected abstract void initTitleLayout(String iId);

    /**
     * Both buttons finish the activity. The "to setting" button hands off to the AndPermission
     * settings service first, and the "no" button cancels that service first.
     */
    private void permissionDialog() {
        String tip = getResources().getString(R.string.permission_microphone);
        final SettingService settingService = AndPermission.defineSettingDialog(this,
                REQUEST_CODE_SETTING);

        AlertDialog mAlertDialog = new AlertDialog.Builder(this, R.style.TransDialog)
                .setTitle("权限申请")
                .setMessage(tip)
                .setNegativeButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports the click to the instrumentation agent before acting on it; the
                        // same pattern appears on each listener below.
                        VdsAgent.onClick(this, dialog, which);
                        settingService.execute();
                        finish();
                    }
                })
                .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        settingService.cancel();

                        finish();
                    }
                }).create();
        mAlertDialog.show();
        VdsAgent.showDialog((Dialog) mAlertDialog);
    }

    @Override
    public void onSelectPictureMenuClick() {
        // Album menu entry: asks CameraAndAlbumManager for storage permission, and the manager
        // takes over from there.
        CameraAndAlbumManager.getInstance(BaseIMChatActivity.this).requestPermission(PermissionRequest.Code.STORAGE);
    }

    @Override
    public void onTakePictureMenuClick() {
        // Camera menu entry: same path as the album entry, but with the camera permission code.
        CameraAndAlbumManager.getInstance(BaseIMChatActivity.this).requestPermission(PermissionRequest.Code.CAMERA);
    }

    /**
     * 检测键盘高度
     */
    private void checkKeyboardHeight(final ViewGroup parentLayout) {
        // On every global layout pass, keyboard height = root view height − navigation bar height
        // − bottom of the visible frame. Example: root 1920, bar 120, visible bottom 1000 gives
        // 800, which is above 100, so the keyboard counts as shown and 800 is saved. A visible
        // bottom of 1800 gives 0, so it counts as hidden.
        parentLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        parentLayout.getWindowVisibleDisplayFrame(r);

                        //获取根视图在屏幕上的高度
                        int screenHeight = parentLayout.getRootView().getHeight();

                        int keyboardHeight =
                                screenHeight - BarUtils.getNavigationBarHeight(BaseIMChatActivity.this) - r.bottom;
                        if (keyboardHeight > 100) {
                            //键盘高度至少大于100, 否则可能是虚拟导航键显隐状态的回调。
                            /**********************   键盘状态改变后回调设置  **********************/
                            mViewSendMsg.setSoftKeyboardShow(true);
                            changeKeyboardHeight(keyboardHeight);
                        } else {
                            mViewSendMsg.setSoftKeyboardShow(false);
                        }
                    }
                });
    }

    /**
     * 键盘高度改变
     *
     * @param keyboardHeight
     */
    private void changeKeyboardHeight(int keyboardHeight) {
        // Applies the same 100 px floor as the layout listener, so small values, including a small
        // default, are never persisted.
        if (keyboardHeight > 100) {
            //键盘高度至少大于100, 否则可能是虚拟导航键显隐状态的回调。

            PreferenceManager.getDefaultSharedPreferences(BaseIMChatActivity.this).edit()
                    .putInt("key_keyboard_height", keyboardHeight).apply();
        }
    }

    //初始化menu
    private void initMenu() {
        // Builds the "more" menu with id 1 (album) first and id 2 (camera) second; the list order
        // is the order passed to the sender view.
        List<ChatMoreView.ChatMoreModle> chatMoreModles = new ArrayList<>();

        ChatMoreView.ChatMoreModle chatMoreModle = new ChatMoreView.ChatMoreModle();
        chatMoreModle.id = 1;
        chatMoreModle.name = getString(R.string.select_picture);
        chatMoreModle.iconResources = R.drawable.icon_album;

        ChatMoreView.ChatMoreModle chatMoreModle1 = new ChatMoreView.ChatMoreModle();
        chatMoreModle1.id = 2;
        chatMoreModle1.name = getString(R.string.take_picture);
        chatMoreModle1.iconResources = R.drawable.icon_camera;

        chatMoreModles.add(chatMoreModle);
        chatMoreModles.add(chatMoreModle1);

        //配置menu
        mViewSendMsg.setMenu(chatMoreModles);
    }


    /**********************************************
     * 获取回调信息
     *********************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 9: the "select_result" path list is sent as photos; null data sends
            // nothing.
            if (requestCode == 9) {
                if (data != null) {
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    mViewSendMsg.sendPhotoList(mSelectPath, isForever());
                }
            } else if (requestCode == CameraGalleryHelper.REQUEST_CAMERA) {
                // The camera helper resolves the shot from the manager's temp path; an empty
                // result ends handling without sending.
                mTempImgPath = CameraGalleryHelper.handleResult(
                        this,
                        requestCode,
                        resultCode,
                        data,
                        CameraAndAlbumManager.getInstance(BaseIMChatActivity.this).getTempImgPath()
                );

                if (TextUtils.isEmpty(mTempImgPath)) {
                    return;
                }
                // The photo is scaled down to the IMGMAXSIZE_1080 limit and saved again under a
                // name built from the current time plus "tag". The saved file is what gets sent.
                Bitmap mBitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath, ImageHelper.IMGMAXSIZE_1080);
                String saveTempImgPath = ImageHelper.saveImgData(mBitmap, System.currentTimeMillis() + "tag", "");
                File imgFile = new File(saveTempImgPath);

                mViewSendMsg.sendPhoto(imgFile, isForever());

                // Cleared so that the path of a sent photo is not kept for the next result.
                mTempImgPath = "";
            }else if(requestCode == 18){
                if (data!=null){
                    if("2".equals(String.valueOf(data.getStringExtra("info_key")))){
                        mTvSleep.setVisibility(View.VISIBLE);
                        mViewSendMsg.setVisibility(View.GONE);
                    }else {
                        mTvSleep.setVisibility(View.GONE);
                        mViewSendMsg.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping both bus subscriptions stops later events from reaching this finished
        // activity's views.
        compositeSubscription.unsubscribe();
    }
    /**
     * Empty hook for the @-mention action from ViewAction; subclasses override it to show their
     * own picker.
     */
    protected void atPersonDialog() {

    }

    /**********************************************
     * 点击其他区域隐藏软键盘区域
     *********************************************/

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden when the touch falls outside the sender view, and
        // the event is still dispatched normally so the tap reaches its target. Other actions go
        // to the window first and then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(MotionEvent event) {
        // Takes the sender view's bounds in window coordinates. The strict comparisons mean a
        // touch exactly on an edge counts as outside. Example: view at (0,1500) sized 1080×200;
        // y=1600 is inside (false), y=1400 is outside (true).
        View v = findViewById(R.id.view_msg_send);
        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        v.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        return !(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom);
    }
}
