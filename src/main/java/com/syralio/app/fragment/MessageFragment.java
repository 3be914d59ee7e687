/*
 * Builds the message tab as one recycler list that merges two sources: server message summaries
 * (MessageInfo) fetched by loadData, and live IM sessions (SessionItem) pushed to
 * mIMMessageListener. A third kind of row is a synthetic patient summary of type 999, derived from
 * those sessions. Each source first removes only its own rows from the shared adapter list, then
 * hands its new rows to addRecyclerItemViews, which puts pinned sessions on top and orders the
 * rest by the time from getItemCalendar. Taps are routed by row class and MessageInfo type to
 * other screens, usually with a read call whose success posts MessageUnReadRefreshEvent. This
 * fragment also receives that event and answers it with a full reload.
 */
package com.syralio.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.common.contact.ActivityContactList;
import com.common.contact.NewFriendsActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.CreateNewGroupEvent;
import com.renvitor.base.event.JoinGroupEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.event.QuitGroupEvent;
import com.renvitor.base.event.UpdateGroupNameEvent;
import com.renvitor.base.listener.BaseOnImMessageListener;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.manager.IMPatientManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.TitleMorePopupUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.syralio.app.R;
import com.syralio.app.activity.MessageBacklogActivity;
import com.syralio.app.activity.MessageCommentActivity;
import com.syralio.app.activity.MessagePraiseActivity;
import com.syralio.app.activity.MessageSessionActivity;
import com.syralio.app.activity.PatientMessageActivity;
import com.syralio.app.activity.SystemMessageActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.api.bean.MessageInfo;
import com.syralio.app.api.bean.MessageUserInfo;
import com.syralio.app.api.services.MessageService;
import com.syralio.app.event.IdentityStatusChangeEvent;
import com.syralio.app.event.MessageUnReadRefreshEvent;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.recycleitemview.MessageHeadView;
import com.syralio.app.topic.module.msg.MsgTopicQuestionOfAnswerActivity;
import com.syralio.app.util.UploadBigDataUtils;
import com.syralio.app.util.UserUtils;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.OnIMMessageListener;
import com.talbetix.imchat.chatview.ChatUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class MessageFragment extends com.renvitor.base.BaseFragment {

    /**
     * These views are filled by xUtils view injection from the layout that onCreateView returns,
     * so every method here that touches them assumes injection has already happened.
     */
    @ViewInject(R.id.title_layout)
    private CommonTitle mTitleLayout;
    @ViewInject(R.id.content_layout)
    private ViewContainer mContentLayout;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @Override
    public int onCreateView() {
        return R.layout.fragment_message;
    }

    /**
     * Receives session lists from IMManager. Only onSessionFilter acts: it rebuilds the IM part of
     * the list and leaves server MessageInfo rows, other than type 999, in place. Status changes
     * are ignored.
     */
    private OnIMMessageListener mIMMessageListener = new BaseOnImMessageListener() {

        @Override
        public void onStatusChanged(String status) {
        }

        @Override
        public void onSessionFilter(List<SessionItem> poSessionVector) {
            // IM大盘发生了变化
            Iterator<RecyclerInfo> iterator = mRecyclerView.getAdapterList().iterator();
            while (iterator.hasNext()) {
                RecyclerInfo recyclerInfo = iterator.next();
                if (recyclerInfo.getObject() instanceof SessionItem) {
                    iterator.remove();
                } else if (recyclerInfo.getObject() instanceof MessageInfo) {
                    MessageInfo info = (MessageInfo) recyclerInfo.getObject();
                    if (info.getType() == 999) {
                        iterator.remove();
                    }
                }
            }

            if (!ListUtil.isEmpty(poSessionVector)) {
                // Patient sessions are whatever subset IMPatientManager.getPatientList returns.
                // Their unread counts are summed into one summary row; for example, three sessions
                // with 2, 0 and 5 unread give a count of "7".
                List<SessionItem> mPatientList = IMPatientManager.getPatientList(poSessionVector);
                if (!ListUtil.isEmpty(mPatientList)) {
                    int unread = 0;
                    for (SessionItem item : mPatientList) {
                        unread += item.getUnread();
                    }
                    MessageInfo info = new MessageInfo();
                    info.setType(999);
                    info.setCountUnReadMsg(String.valueOf(unread));
                    info.setRefName("患者消息");
                    info.setLatestMsg("有新的就诊人给您发消息啦");
                    // Both times come from the first patient session. gmtModifed is written in the
                    // same yyyy-MM-dd HH:mm:ss pattern that getItemCalendar parses, so the summary
                    // row sorts by that session's time; changing one pattern without the other
                    // would leave the row without a time.
                    info.setBizTime(ChatUtil.getSessionTime(mPatientList.get(0).getTime()));

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(mPatientList.get(0).getTime());
                    info.setGmtModifed(CalendarUtil.format(calendar, "yyyy-MM-dd HH:mm:ss"));

                    List<Object> list = new ArrayList<>();
                    list.add(info);
                    addRecyclerItemViews(R.layout.item_message_view, list);
                }
                // The whole session list, patient sessions included, is merged after the summary
                // row. addRecyclerItemViews removes the elements it places one by one from the
                // list it is given, so poSessionVector can be left partly or fully emptied.
                addRecyclerItemViews(R.layout.item_im_session_view, poSessionVector);
            } else {
                // With no sessions, the removals above are the only change, so the adapter is just
                // refreshed.
                mRecyclerView.notifyDataSetChanged();
            }
        }
    };
    @Override
    public void initView() {
        // The listener is registered before notifySession, so any session callback that the
        // notification produces already has a receiver here.
        IMManager.setOnIMMessageListener(mIMMessageListener);
        IMManager.notifySession();

        mRecyclerView.initListLayout(1, false);
        View headView = LayoutInflater.from(this.getContext()).inflate(R.layout.head_message_view, mRecyclerView, false);

        // The root of the inflated head layout must be a MessageHeadView, otherwise this cast
        // throws.
        mRecyclerView.setHeadView((MessageHeadView) headView);

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int realPosition) {
                // Rows are told apart by the class of their object: MessageInfo rows come from the
                // server list or the patient summary, and SessionItem rows come from IM sessions.
                Object itemObject = adapter.getItemObject(realPosition);
                if (itemObject instanceof MessageInfo) {
                    MessageInfo item = (MessageInfo)adapter.getItemObject(realPosition);
                    // The analytics event records the routing URL when there is one and the
                    // session URL otherwise. It is sent before the verification gate, so it fires
                    // even for users who are then redirected.
                    UploadBigDataUtils.getInstance().uploadBigData(
                            "message", "message_click", null, String.valueOf(item.getType()),
                            null, String.valueOf(item.getSessionId()), String.valueOf(item.getId()),
                            !TextUtils.isEmpty(item.getRoutingUrl())?item.getRoutingUrl():item.getSessionUrl(), null);

                    // Users who have not passed verification are sent to the verification screen
                    // instead, except for type 8 rows, which open for everyone.
                    if (!UserUtils.getInstance().hasCheckPass()&&item.getType()!=8){
                        ActivityShowManager.startCheckActivity();
                        return;
                    }

                    // A non-empty routing URL overrides the type switch entirely: whatever the
                    // type, the session is marked read through messageAllRead and the URL is
                    // opened as a scheme route.
                    if (!TextUtils.isEmpty(item.getRoutingUrl())) {
                        messageAllRead(item);
                        ARouterIntentUtils.showSchameFilterActivity(item.getRoutingUrl());
                    } else {
                        switch (item.getType()) {
                            case 999:
                                // 患者消息
                                PatientMessageActivity.show(getContext());
                                break;
                            case 1:
                                // 点击了单人会话
                                String mRegObjMobile = "";
                                Map<String, String> refObj = item.getRefObj();
                                if (refObj != null && refObj.size() > 0) {
                                    mRegObjMobile = refObj.get("mobile");
                                }
                                String regMobile = "";
                                String regUserId = "";
                                // The mobile from refObj is used only when the message has no
                                // regUserId, and then the user id stays empty. Otherwise refName
                                // and refId are passed as mobile and user id. The refObj mobile is
                                // passed separately in both cases.
                                if (TextUtils.isEmpty(item.getRegUserId())) {
                                    regUserId = "";
                                    regMobile = mRegObjMobile;
                                } else {
                                    regMobile = item.getRefName();
                                    regUserId = item.getRefId();
                                }
                                MessageSessionActivity.show(getContext(), item.getRefName(), item.getSessionId(), regMobile, regUserId, mRegObjMobile,item.getHospUserImg());
                                UmengBaseHelpr.onEvent(getContext(), "xiaoxihuihua");
                                break;
                            case 2:
                                // 点击了多人群组会话
                                String group_user_head = "";
                                // Builds one comma-terminated entry per group member, with an
                                // empty entry for members without an avatar; avatars "a", "" and
                                // "c" give "a,,c,".
                                if (item!=null && !ListUtil.isEmpty(item.getGroupUsers())){
                                    for (int i=0;i<item.getGroupUsers().size();i++){
                                        if (StringUtil.isEmpty(item.getGroupUsers().get(i).getAvatar())){
                                            group_user_head+=",";
                                        }else {
                                            group_user_head+=item.getGroupUsers().get(i).getAvatar()+",";
                                        }
                                    }
                                }
                                // refId must parse as an integer group id. When it does not, the
                                // exception is swallowed and no session screen opens, but the
                                // analytics event below is still sent.
                                try {
                                    MessageSessionActivity.show(getContext(), item.getRefName(), item.getSessionId(),
                                            Integer.valueOf(item.getRefId()), ListUtil.isEmpty(item.getGroupUsers())?0:item.getGroupUsers().size(),
                                            group_user_head);
                                }catch (NumberFormatException e){
                                }
                                UmengBaseHelpr.onEvent(getContext(), "xiaoxihuihua");
                                break;
                            case 3:
                                // 点击了新的朋友
                                UmengBaseHelpr.onEvent(getContext(), "message_newfriend");
                                // New-friend rows clear their count through the friend-apply read
                                // call rather than through messageAllRead.
                                newFriendsRead(item);
                                NewFriendsActivity.show(getContext());
                                break;
                            case 4:
                                // 评论通知
                                commentMessageAllRead(item);
                                MessageCommentActivity.show(getContext(), item.getRefName());
                                UmengBaseHelpr.onEvent(getContext(), "pingluntixing");
                                break;
                            case 5:
                                // 点击了待办
                                messageAllRead(item);
                                MessageBacklogActivity.show(getContext(), item.getRefName());
                                break;
                            // Types 6 and 9 both open the row's session URL in the web screen
                            // after starting the read call.
                            case 6:
                                messageAllRead(item);
                                WebBridgeActivity.show(getContext(), item.getSessionUrl());
                                break;
                            case 7:
                                // 点击了赞通知
                                praiseMessageAllRead(item);
                                MessagePraiseActivity.show(getContext(), item.getRefName());
                                UmengBaseHelpr.onEvent(getContext(), "pingluntixing");
                                break;
                            case 8:
                                // 点击了系统公告
                                UploadBigDataUtils.getInstance().uploadBigData(
                                        "message", "message_systemmessage_click",
                                        null, String.valueOf(item.getType()), null, String.valueOf(item.getSessionId()),
                                        String.valueOf(item.getId()), item.getRoutingUrl(), null);
                                messageAllRead(item);
                                messageAllRead(item);

                                SystemMessageActivity.show(getContext(), item.getSessionId(), item.getRefName());
                                break;
                            case 9:
                                // 点击了跟进提醒
                                messageAllRead(item);
                                WebBridgeActivity.show(getContext(), item.getSessionUrl());
                                break;
                            case 10:
                                // 点击了问答消息
                                messageAllRead(item);
                                MsgTopicQuestionOfAnswerActivity.show(mContext, item.getSessionId());
                                break;
                            case 11:
                                //跳转最新活动列表
                                UploadBigDataUtils.getInstance().uploadBigData(
                                        "message", "message_activity_click",
                                        null, String.valueOf(item.getType()), null, String.valueOf(item.getSessionId()),
                                        String.valueOf(item.getId()), null, null);
                                messageAllRead(item);
                                ARouterIntentUtils.showNoParameter("/message/hotActivity");
                                break;
                            case 12:
                                //点击了求助类型消息，进入待处理求助列表
                                UploadBigDataUtils.getInstance().uploadBigData(
                                        "message", "message_help_click",
                                        null, String.valueOf(item.getType()), null, String.valueOf(item.getSessionId()),
                                        String.valueOf(item.getId()), null, null);
                                // The flag tells whether the row still shows unread messages. It
                                // is read before messageAllRead, and the count only becomes "0"
                                // when that call succeeds, so the list screen gets the state from
                                // before the tap. Type 13 follows the same order.
                                ARouterIntentUtils.showCaseHelpMessageList(item.getSessionId(), !item.getCountUnReadMsg().equals("0"));
                                messageAllRead(item);
                                break;
                            case 13:
                                //点击了打赏类型消息，进入打赏待处理列表
                                ARouterIntentUtils.showRewardMessageList(item.getSessionId(), !item.getCountUnReadMsg().equals("0"));
                                messageAllRead(item);
                                break;
                            case 14:
                                //跳转评价通知消息列表
                                ARouterIntentUtils.showNoParameter("/patient/messageEvaluate");
                                messageAllRead(item);
                                break;
                            case 15:
                                //跳转患者服务
                                ARouterIntentUtils.showPatientService(item.getSessionId());
                                messageAllRead(item);
                                break;
                        }
                    }
                } else if (itemObject instanceof SessionItem) {
                    // IM session taps report the fixed code -1001 and the opposite name in place
                    // of message ids. They then open the chat after the same verification gate,
                    // which here has no type exception.
                    SessionItem item = (SessionItem)itemObject;

                    UploadBigDataUtils.getInstance().uploadBigData(
                            "message", "message_click", null, String.valueOf(-1001),
                            null, String.valueOf(item.getOppositeName()), String.valueOf(-1001), null, null);

                    if (!UserUtils.getInstance().hasCheckPass()){
                        ActivityShowManager.startCheckActivity();
                        return;
                    }
                    IMChatActivity.show(getContext(), item.getOppositeName());
                }
            }
        });
        mRecyclerView.setOnLongItemClickListener(new CustomRecyclerAdapter.OnLongItemClickListener() {

            @Override
            public void onLongItemClick(CustomRecyclerAdapter adapter, int realPosition) {
                // Only IM sessions can be removed by long press; server message rows ignore it.
                if (adapter.getItemObject(realPosition) instanceof SessionItem) {
                    final SessionItem item = (SessionItem) adapter.getItemObject(realPosition);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setMessage(R.string.whether_remove).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // VdsAgent reports the click to the analytics SDK; apart from that,
                            // the negative button only lets the dialog close.
                            VdsAgent.onClick(this, dialog, which);
                        }
                    }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // The session is deleted through IMManager only. The row is not
                            // removed here, so the list changes only when a later session callback
                            // or reload rebuilds it.
                            IMManager.delSession(item.getOppositeName());
                        }
                    });
                    AlertDialog alertDialog = builder.show();
                    // Reports the shown dialog to the analytics SDK.
                    VdsAgent.showAlertDialogBuilder(builder, alertDialog);
                }
            }
        });
        // Registration happens here and unregistration in onDestroy, so events keep arriving for
        // the fragment's whole lifetime.
        EventBusManager.register(this);
    }

    @Override
    public void onUserVisible(boolean isVisible) {
        super.onUserVisible(isVisible);
        if (isVisible){
            // A page-view event is uploaded each time the fragment becomes visible, not only the
            // first time.
            UtilImplSet.getmUploadBigDataUtils().uploadBigData("message", "message_pv");
        }
    }

    /**
     * 新的朋友已读，清除未读数
     */
    private void newFriendsRead(final MessageInfo messageInfo) {
        // Clears friend-request unread state on the server. On success it posts
        // MessageUnReadRefreshEvent, which this fragment also handles by calling initData, so the
        // server rows are refetched. On failure nothing happens and the row keeps its count.
        ApiManager.getInitialize(MessageService.class).setFriendsApplyReaded().enqueue(new CustomCallback<BaseDTO>(getContext(), true) {

            @Override
            public void onSuccess(Response<BaseDTO> response) {
                // 处理成功，更新数据
                EventBusManager.postEvent(new MessageUnReadRefreshEvent());
                // The tapped row is zeroed in place so its badge clears at once, before the
                // network reload started by the event replaces the server rows.
                messageInfo.setIsRead(true);
                messageInfo.setCountUnReadMsg("0");
                mRecyclerView.getAdapter().notifyDataSetChanged();

                if (getActivity() != null) {
                    // Setting RESULT_OK on the host activity lets a caller that started it for a
                    // result see that something was read.
                    getActivity().setResult(Activity.RESULT_OK);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * 会话消息已读，清除未读数
     */
    private void messageAllRead(final MessageInfo messageInfo) {
        // 跟进提醒需带上refId
        String refId = null;
        // Only type 9 rows send their refId along with the session id; every other type passes
        // null.
        if (messageInfo.getType()==9){
            refId = messageInfo.getRefId();
        }
        // Success and failure are handled as in newFriendsRead, but the server call is scoped to
        // the row's session id.
        ApiManager.getInitialize(MessageService.class)
                .setMessageDetailAllRead(messageInfo.getSessionId(), refId)
                .enqueue(new CustomCallback<BaseDTO>(getContext(), true) {

                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // 处理成功，更新数据
                        EventBusManager.postEvent(new MessageUnReadRefreshEvent());
                        messageInfo.setIsRead(true);
                        messageInfo.setCountUnReadMsg("0");
                        mRecyclerView.getAdapter().notifyDataSetChanged();

                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * 点赞消息已读，清除未读数
     */
    private void praiseMessageAllRead(final MessageInfo messageInfo) {
        // Marks all praise messages read in one call, whatever the row's session. Success handling
        // matches the other read helpers.
        ApiManager.getInitialize(MessageService.class)
                .likeMsgReadAll()
                .enqueue(new CustomCallback<BaseDTO>(getContext(), true) {

                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // 处理成功，更新数据
                        EventBusManager.postEvent(new MessageUnReadRefreshEvent());
                        messageInfo.setIsRead(true);
                        messageInfo.setCountUnReadMsg("0");
                        mRecyclerView.getAdapter().notifyDataSetChanged();

                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * 评论消息已读，清除未读数
     */
    private void commentMessageAllRead(final MessageInfo messageInfo) {
        // Marks all comment messages read in one call, with the same success handling as the other
        // read helpers.
        ApiManager.getInitialize(MessageService.class)
                .commentMsgReadAll()
                .enqueue(new CustomCallback<BaseDTO>(getContext(), true) {

                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // 处理成功，更新数据
                        EventBusManager.postEvent(new MessageUnReadRefreshEvent());
                        messageInfo.setIsRead(true);
                        messageInfo.setCountUnReadMsg("0");
                        mRecyclerView.getAdapter().notifyDataSetChanged();

                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    @Override
    public void initData() {
        // Called at startup and again from every event handler below, so each event refetches the
        // server list and also reattaches the title listeners.
        loadData();
        initViewClickListener();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Fetches the server message list and merges it into the adapter. A failed request leaves
        // the current rows untouched.
        ApiManager.getInitialize(MessageService.class)
                .getMessageList(1, 1000)
                .enqueue(new CustomCallback<BaseDTO<List<MessageInfo>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MessageInfo>>> response) {
                        List<MessageInfo> list = response.body().getResult();

                        // 将之前装有MessageInfo对象的适配项全部删除
                        Iterator<RecyclerInfo> iterator = mRecyclerView.getAdapterList().iterator();
                        // Removes earlier server rows but keeps the type 999 summary and all
                        // SessionItem rows, which belong to the IM listener. Without this filter,
                        // a reload would drop the IM-derived summary until the next session
                        // callback.
                        while (iterator.hasNext()) {
                            RecyclerInfo recyclerInfo = iterator.next();
                            if (recyclerInfo.getObject() instanceof MessageInfo) {
                                MessageInfo info = (MessageInfo) recyclerInfo.getObject();
                                if (info.getType() != 999) { //除开患者消息
                                    iterator.remove();
                                }
                            }
                        }
                        // 将数据添加到适配器中
                        addRecyclerItemViews(R.layout.item_message_view, list);
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * Merges objects into the adapter list, assuming the existing rows are pinned sessions first
     * and then newest first. Each existing unpinned row serves in turn as an anchor. Incoming
     * pinned sessions go to the top at stickIndex, an object not older than the anchor is inserted
     * before it, and the first older object ends work on that anchor. Placed objects are removed
     * through the iterator, so objects must be a modifiable list.
     */
    private void addRecyclerItemViews(int viewType, List objects) {
        // On an empty list, every object is appended in the order given, without sorting.
        if (mRecyclerView.getAdapterList().size() != 0) {
            List<RecyclerInfo> recyclerInfoList = new ArrayList<>();
            // Anchors are walked over a copy because insertions change the live list. Positions
            // are still looked up in the live list below, while the check for the last anchor uses
            // the copy.
            recyclerInfoList.addAll(mRecyclerView.getAdapterList());
            // 置顶会话插入的位置
            int stickIndex = 0;
            for (RecyclerInfo recyclerInfo : recyclerInfoList) {
                Object object = recyclerInfo.getObject();
                if (object instanceof SessionItem) {
                    SessionItem item = (SessionItem) object;
                    // Existing pinned sessions are never anchors. If the last existing row is
                    // pinned, all remaining objects are appended at the end, unsorted.
                    if (item.getStick() != 0) {
                        if (recyclerInfoList.indexOf(recyclerInfo) == recyclerInfoList.size() - 1) {
                            mRecyclerView.addItemViews(viewType, objects);
                            break;
                        }
                        continue;
                    }
                }
                Calendar calendar = getItemCalendar(object);
                Iterator<?> iterator = objects.iterator();
                int index = mRecyclerView.getAdapterList().indexOf(recyclerInfo);
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    if (obj instanceof SessionItem) {
                        SessionItem item = (SessionItem) obj;
                        if (item.getStick() != 0) {
                            // Pinned incoming sessions go to the top in arrival order, and index
                            // grows by one because the anchor has moved down a slot.
                            mRecyclerView.addItemView(stickIndex++, viewType, obj);
                            index++;
                            iterator.remove();
                            continue;
                        }
                    }
                    Calendar objectCalendar = getItemCalendar(obj);
                    // Calendar.after returns false for a null argument, so an object without a
                    // time is inserted before the current anchor. The same happens to every object
                    // when the anchor itself has no time.
                    if (calendar != null && calendar.after(objectCalendar)) {
                        // Only the last anchor takes older objects after itself: ++index puts the
                        // first right behind it and each later one behind that. Any other anchor
                        // stops here so that the next, older anchor is tried. Example: rows A at
                        // 10:00 and B at 08:00 with X at 09:00. A is newer and not last, so the
                        // loop moves on; B is not newer, so X takes B's position, giving A, X, B.
                        if (recyclerInfoList.indexOf(recyclerInfo) == recyclerInfoList.size() - 1) {
                            mRecyclerView.addItemView(++index, viewType, obj);
                            iterator.remove();
                            continue;
                        } else {
                            break;
                        }
                    }
                    mRecyclerView.addItemView(index++, viewType, obj);
                    iterator.remove();
                }
            }
        } else {
            // CustomRecyclerAdapter适配器中的第一位需要添加
            mRecyclerView.addItemViews(viewType, objects);
        }
        // One refresh covers all insertions from either branch.
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Returns a row's sort time. For MessageInfo it parses gmtModifed, giving null when that is
     * empty or unparsable. For SessionItem it uses the session time in milliseconds, and for any
     * other object it returns null.
     */
    private Calendar getItemCalendar(Object object) {
        Calendar calendar = null;
        if (object instanceof MessageInfo) {
            MessageInfo info = (MessageInfo) object;
            if (!TextUtils.isEmpty(info.getGmtModifed())) {
                try {
                    // 查询服务器返回会话
                    calendar = CalendarUtil.parse(info.getGmtModifed(), "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    // A parse failure is only logged, so the row is ordered as if it had no time.
                    e.printStackTrace();
                }
            }
        } else if (object instanceof SessionItem) {
            SessionItem item = (SessionItem) object;
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.getTime());
        }
        return calendar;
    }

    @Override
    public void initViewClickListener() {
        mTitleLayout.setTitleOnClickListener(new TitleOnClickListener() {

            @Override
            public void titleOnClick() {

            }

            @Override
            public void rightOnClick() {
                UmengBaseHelpr.onEvent(getContext(), "message_add");
                // The more popup opens only after camera permission is granted, through
                // getSingleYes.
                requestCameraPermission();
            }

            @Override
            public void leftOnClick() {
                // The left title button finishes the host activity.
                getActivity().finish();
            }
        });
        // The second right icon opens the contact list; the first right icon goes through the
        // title listener above.
        mTitleLayout.getRightImageView2().setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UmengBaseHelpr.onEvent(getContext(), "message_addressbook");
                ActivityContactList.show(getContext(), false);
            }
        });
    }

    /**
     * Each event below, including the one that the read helpers post after a successful read,
     * triggers the same full reload through initData.
     */
    public void onEventMainThread(MessageUnReadRefreshEvent event) {
        initData();
    }

    public void onEventMainThread(UpdateGroupNameEvent event) {
        initData();
    }

    public void onEventMainThread(QuitGroupEvent event) {
        initData();
    }

    public void onEventMainThread(JoinGroupEvent event) {
        initData();
    }

    public void onEventMainThread(CreateNewGroupEvent event) {
        initData();
    }

    public void onEventMainThread(IdentityStatusChangeEvent event) {
        initData();
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        initData();
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of initView.
        EventBusManager.unregister(this);
    }

    private static final int REQUEST_CODE_SETTING4 = 102;

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // callback(this) hands the result to this fragment's annotated methods. The rationale is
        // resumed at once, so no explanation is shown before the system prompt.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_SETTING4)
                .permission("android.permission.CAMERA")
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        rationale.resume();
                    }
                })
                .start();
    }

    @PermissionYes(REQUEST_CODE_SETTING4)
    private void getSingleYes(@NonNull List<String> grantedPermissions) {
        // The popup is anchored to the first right image view of the title.
        TitleMorePopupUtil.showMore(getContext(), mTitleLayout.getRightImageView());
    }

    @PermissionNo(REQUEST_CODE_SETTING4)
    private void getSingleNo(@NonNull List<String> deniedPermissions) {
        // 权限被拒绝时不做处理
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The IM listener is removed here, when the view goes, while the event bus registration
        // stays until onDestroy.
        IMManager.removeOnIMMessageListener(mIMMessageListener);
    }
}
