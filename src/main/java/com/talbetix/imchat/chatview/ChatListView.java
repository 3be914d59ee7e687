/*
 * Hosts one chat conversation: it inflates a layout holding a ChatRecyclerView, a pull-to-refresh
 * container and a recording toast, and keeps messageItemList as the one list the adapter renders.
 * setData must run first. When no members are passed it fetches the group members, then binds the
 * adapter and requests a page of server history. Each history reply is saved, and then the local
 * MessageDao is read in pages of STEP and prepended, with endTimeStamp marking where the next
 * older page starts. While attached, bus subscriptions append new messages, patch existing rows in
 * place and drive the recording toast. When scrolling settles, visible messages that need a
 * receipt are reported through readSession, and detaching clears the subscriptions, stops playback
 * and marks the session read.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.db.dao.MessageDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.pojo.HistoryMessagePOJO;
import com.ixrelor.imkit.rxjava.IMBus;
import com.ixrelor.imkit.rxjava.IMEvents;
import com.ixrelor.imkit.util.AudioRecordPlayUtil;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.chataudiotoast.ChatRecordAudioToast;
import com.talbetix.imchat.chatview.item.MsgImageItemView;
import com.talbetix.imchat.rxBus.Events;
import com.talbetix.imchat.rxBus.RxBus;
import com.talbetix.imchat.widget.pullrefresh.PullRefreshLayout;
import com.talbetix.imchat.widget.pullrefresh.RefreshMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/*针对IMSDK的各种事件消息处理*/
public class ChatListView extends RelativeLayout implements PullRefreshLayout.OnRefreshListener, AudioRecordPlayUtil.OnInfoListener {

    private static final String TAG = ChatListView.class.getSimpleName();

    private ChatRecyclerView rvChat;
    private ChatRecordAudioToast mAudioToast;
    private PullRefreshLayout swipeRefreshLayout;
    /**
     * Assigned by setData and given the same messageItemList object, so an index in that list is
     * also the adapter position.
     */
    protected ChatAdapter adapter;
    /**
     * Index 0 holds the oldest loaded message and the end holds the newest. History pages are
     * inserted at the front and live messages are appended at the back.
     */
    protected List<MessageItem> messageItemList = new ArrayList<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private AudioRecordPlayUtil mAudioRecordPlayerUtil;
    /**
     * A null value makes setData request the member list from the server before it binds anything.
     */
    protected List<GroupInfo.Member> mMemberList;

    /**
     * Built in setData before the member fetch, so it is non-null once setData has run, even while
     * the fetch is still pending.
     */
    protected SessionItem sessionItem;

    protected String mUid;
    protected String mOppositeName;

    /**
     * Page size for both the server history request and each local DAO read.
     */
    protected final int STEP = 20;
    protected int startIndex = 0;
    /**
     * -1 means no bound and is used for the first request. After a successful non-empty reply it
     * holds the last returned item's msgId minus one, so the next pull continues from there.
     */
    protected long endTimeStamp = -1L;

    /**
     * Layout-change scrolling and audio callbacks are wired here, before any data arrives, so they
     * also work while the list is still empty.
     */
    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chat, this);
        setBackgroundColor(getResources().getColor(R.color.gray_f0));
        rvChat = (ChatRecyclerView) findViewById(R.id.rv_chat);
        mAudioToast = (ChatRecordAudioToast) findViewById(R.id.view_chat_record_audio_toast);
        swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only a pull at the top triggers onRefresh, which loads the next older page.
        swipeRefreshLayout.setMode(RefreshMode.PULL_FROM_START);
        setScroolToBottom();
        // A shared player instance. Registering this view routes the volume and time-limit
        // callbacks to mAudioToast.
        mAudioRecordPlayerUtil = AudioRecordPlayUtil.getInstance(getContext());
        mAudioRecordPlayerUtil.setOnInfoListener(this);
    }

    private void setScroolToBottom() {
        rvChat.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A positive difference means the bottom edge moved up. For example, 1800 to 1100
                // gives 700, which is over 100, so the list smooth-scrolls; 1800 to 1750 gives 50,
                // so it jumps. Math.max keeps the target at 0 on an empty list instead of -1.
                int difference = oldBottom - bottom;
                if (difference > 0 && messageItemList != null) {
                    if (difference > 100) {
                        rvChat.getLayoutManager().smoothScrollToPosition(rvChat, null, Math.max(messageItemList.size() - 1, 0));
                    } else {
                        rvChat.getLayoutManager().scrollToPosition(Math.max(messageItemList.size() - 1, 0));
                    }
                }
            }
        });
    }

    /**
     * Passes null members, so the overload first asks the server for the member list.
     */
    public void setData(String oppositeName, ChatAdapter adapter) {
        setData(oppositeName, null, adapter);
    }

    /**
     * With a null member list this runs twice. The first call only sends the group-info request
     * and returns, and the callback re-enters with a non-null list, which takes the binding
     * branch.
     */
    public void setData(final String oppositeName, List<GroupInfo.Member> memberList, final ChatAdapter adapter) {
        this.adapter = adapter;
        mOppositeName = oppositeName;
        mMemberList = memberList;
        sessionItem = SessionItem.creatSessionItem(mOppositeName);
        if (mMemberList == null) {
            IMMessageSaveManager.getInstance().getGroupInfo(new OnResponseListener() {
                @Override
                public void onResponse(Object response, String method, boolean ok) {
                    //获取成员列表
                    GroupInfoPOJO pojo = TTJSONUtil.convertJsonToCommonObj(response.toString(), GroupInfoPOJO.class);
                    List<GroupInfo.Member> memberList = null;
                    if (pojo != null && pojo.isResultSuccess()) {
                        GroupInfo data = pojo.getData();
                        if (data != null) {
                            memberList = data.getMemberList();
                        }
                    }
                    // An empty list rather than null is passed on, so a failed parse or an
                    // unsuccessful result cannot make the re-entry fetch again.
                    if (memberList == null) {
                        memberList = new ArrayList<>();
                    }
                    setData(oppositeName, memberList, adapter);
                }

                @Override
                public boolean isDisable() {
                    return false;
                }
            }, mOppositeName);
            return;
        }
        // If no session item could be created, nothing is bound and no history is requested.
        if (sessionItem != null) {
            // Needed before the history request and by the read-receipt check in setupReadMessage.
            mUid = IMUtil.getInstance().getUid();
            adapter.setMessageItemList(messageItemList);
            adapter.setMemberList(mMemberList);
            rvChat.setAdapter(adapter);
            // Resets paging so the first request carries -1 and asks for the newest page.
            startIndex = 0;
            endTimeStamp = -1L;
            //更新消息
            getRecentMessage();
            // Replaces any earlier scroll-stop listener on rvChat, so repeated setData calls do
            // not stack receipt handlers.
            setupReadMessage();
            // getRecentMessage is asynchronous, so this only sees messages already in the list, as
            // when setData runs again on a loaded view. The response handler later overwrites
            // endTimeStamp.
            if (messageItemList != null && messageItemList.size() > 0) {
                endTimeStamp = messageItemList.get(0).getMsgId() - 1;
            }
        }
    }

    /**
     * The reply arrives in onResponseListener, which merges the page through the DAO and then
     * stops the refresh spinner.
     */
    private void getRecentMessage() {
        IMNewApi.getInstance().getHistoryMessage(onResponseListener, mUid, mOppositeName, STEP, endTimeStamp);
    }

    private void setupReadMessage() {
        // Besides real scroll stops, ChatRecyclerView also calls this listener 500 ms after
        // adapter changes, so newly loaded rows get checked too.
        rvChat.setOnScrollStopListener(new ChatRecyclerView.OnScrollStopListener() {
            @Override
            public void onScrollStop(int firstVisiblePosition, int lastVisiblePosition) {
                List<MessageItem> needReadMsgList = new ArrayList<>();
                // Example: first 2 and last 6 give num 5. With size 4, size < num sets endIndex to
                // 5, and the loop stops at index 4 because it reaches size. Otherwise last is
                // included.
                int num = lastVisiblePosition - firstVisiblePosition + 1;
                int index;
                int size = messageItemList.size();
                int endIndex;
                if (size < num) {
                    endIndex = lastVisiblePosition - 1;
                } else {
                    endIndex = lastVisiblePosition;
                }
                for (index = firstVisiblePosition; index <= endIndex; index++) {
                    //index小于0或者超出列表范围时停止遍历
                    if (index >= size || index < 0) {
                        break;
                    }
                    MessageItem messageItem = messageItemList.get(index);
                    // A message is queued only if it passes both ChatUtil checks against the
                    // current user id.
                    if (ChatUtil.isReadNowMsg(messageItem) && ChatUtil.needSendReadReceipt(messageItem, mUid)) {
                        needReadMsgList.add(messageItem);
                    }
                }
                // readMsg returns at once on an empty list, so a scroll with nothing to
                // acknowledge sends no request.
                readMsg(needReadMsgList);
            }
        });
    }


    /**
     * Builds one map per message holding msgId and a from value taken from ChatUtil, then sends
     * all of them in a single readSession call with no response listener.
     */
    private void readMsg(List<MessageItem> rmList) {
        if (rmList.size() == 0) {
            return;
        }
        List<Map> rmSet = new ArrayList<>();
        for (MessageItem messageItem : rmList) {
            if (ChatUtil.isReadNowMsg(messageItem)) {
                MTHttpParameters parameters = new MTHttpParameters();
                parameters.setParameter("msgId", messageItem.getMsgId());
                parameters.setParameter("from", ChatUtil.getReadMsgFromParameter(messageItem));
                rmSet.add(parameters.getMap());
                // The local flag changes whatever the request outcome is, because no listener is
                // passed to readSession. The adapter is not notified of this change.
                messageItem.setIsRead(0);
            }
        }
        if (rmSet.size() > 0) {
            IMNewApi.getInstance().readSession(null, mOppositeName, rmSet);
        }
    }

    /**
     * 下拉刷新组建的刷新回调
     */
    @Override
    public void onRefresh() {
        // With nothing loaded there is no oldest message to page from, so the spinner is just
        // cleared. The first page comes from setData or a login event.
        if (messageItemList.isEmpty()) {
            dismissLoading();
            return;
        }
        // Uses the endTimeStamp left by the previous reply, so each pull fetches the next older
        // page.
        getRecentMessage();
    }

    public void dismissLoading(){
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public List<MessageItem> getMessageItemList() {
        return messageItemList;
    }

    public ChatAdapter getAdapter() {
        return adapter;
    }

    public SessionItem getSessionItem() {
        return sessionItem;
    }

    /**
     * Shared by getRecentMessage and the empty-list login path. Replies for any other method are
     * ignored, and the spinner is cleared only after the page has been merged.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void onResponse(Object object, String method, boolean ok) {
            if (method.equals("task_historymessage")) {
                handleHistoryMsg(object);
                dismissLoading();
            }
        }

        @Override
        public boolean isDisable() {
            return false;
        }
    };

    /**
     * A successful page is saved locally and then read back from the DAO. On failure the DAO is
     * read on its own, so locally stored messages still appear offline.
     */
    private void handleHistoryMsg(Object object) {
        HistoryMessagePOJO pojo = TTJSONUtil.convertJsonToCommonObj(object.toString(), HistoryMessagePOJO.class);
        long msgId;
        if (pojo != null && pojo.isResultSuccess()) {
            List<MessageItem> list = pojo.getMsg();
            // An empty page changes nothing, including endTimeStamp, although the caller still
            // clears the spinner.
            if (list.isEmpty()) {
                return;
            }
            msgId = list.get(0).getMsgId();
            endTimeStamp = list.get(list.size() - 1).getMsgId() - 1;
            // Saved before the DAO read so that the read includes these rows.
            IMMessageManager.getInstance().saveHistoryMessage(list);
            // Example: if the first returned item has msgId 120, the DAO is read with 121.
            loadMessageDao(msgId + 1);
        } else {
            // With an empty list, 0 clears the list and loads the newest STEP rows. Otherwise the
            // oldest loaded msgId minus one pages further back through local data.
            loadMessageDao(messageItemList.size() == 0 ? 0 : messageItemList.get(0).getMsgId() - 1);
        }
    }

    private void loadMessageDao(long msgId) {
        // 0 acts as a marker that discards everything loaded so far.
        if (msgId == 0) {
            messageItemList.clear();
        }
        List<MessageItem> list;
        if (messageItemList.size() == 0) {
            // An empty list, whether just cleared or never filled, always reads from index 0 and
            // ignores msgId.
            list = MessageDao.getInstance().getMessageByIndexForDesc(mOppositeName, 0, STEP);
        } else {
            list = MessageDao.getInstance().getMessageByIndexForDesc(mOppositeName, msgId, STEP);
        }
        int num = list.size();
        // The rows go in before the existing ones, so older pages build up at the top of the list.
        messageItemList.addAll(0, list);

        // A full refresh is needed because rows were inserted at the front. The refresh also
        // triggers ChatRecyclerView's delayed read check.
        adapter.notifyDataSetChanged();
        // Holds the last visible position despite its name. It is -1 when nothing is laid out yet.
        int firstVisiblePosition = ((LinearLayoutManager) rvChat.getLayoutManager()).findLastVisibleItemPosition();
        if (firstVisiblePosition < 0) {
            // On a first load with 20 rows this scrolls to 19, the newest message.
            rvChat.scrollToPosition(Math.max(num - 1, 0));
        } else {
            // Example: last visible 9 with 20 new rows gives 27, which keeps the view near the
            // rows seen before they shifted down by 20.
            rvChat.scrollToPosition(firstVisiblePosition + num - 2);
        }
    }

    private void addMessage(final MessageItem messageItem) {
        // post defers the append to the UI thread's queue, so the list change, notify and scroll
        // run together there whatever thread delivered the event.
        post(new Runnable() {
            @Override
            public void run() {
                if (messageItemList == null) {
                    messageItemList = new ArrayList<>();
                }
                messageItemList.add(messageItem);
                // The targeted insert notify plus scrolling to the new last index keeps the newest
                // message in view.
                adapter.notifyItemInserted(messageItemList.size() - 1);
                rvChat.scrollToPosition(messageItemList.size() - 1);
            }
        });
    }

    /**
     * Unlike addMessage, this runs directly on the calling thread. Capturing startInsert before
     * addAll gives the first new index: 30 existing plus 4 new gives notifyItemRangeInserted(30,
     * 4).
     */
    private void addMessageList(List<MessageItem> msgList) {
        int startInsert = messageItemList.size();
        messageItemList.addAll(msgList);
        adapter.notifyItemRangeInserted(startInsert, msgList.size());
        rvChat.scrollToPosition(messageItemList.size() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch that passes through this view publishes code 212 on RxBus channel 2 before
        // normal dispatch. Interception itself is left to the superclass.
        RxBus.getInstance().send(2, 212, null);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscriptions exist only while the view is attached, and onDetachedFromWindow clears
        // them, so re-attaching subscribes again without duplicates. IMBus channel 1 feeds
        // MsgAction and channel 3 feeds LoginStatusAction.
        compositeSubscription.add(IMBus.getInstance().toObserverable(1).subscribe(new MsgAction()));
        compositeSubscription.add(IMBus.getInstance().toObserverable(3).subscribe(new LoginStatusAction()));
        compositeSubscription.add(RxBus.getInstance().toObserverable(2).subscribe(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                // For code 211 the event content is the source view, and its plain tag must hold a
                // Boolean. For 214 the tag under the state id must hold an Integer, otherwise the
                // unboxing cast throws.
                if (events.code == 211) {
                    View source = (View) events.getContent();
                    boolean isInTouchArea = (boolean) source.getTag();
                    handleRecordViewShow(isInTouchArea);
                } else if (events.code == 214) {
                    View source = (View) events.getContent();
                    int state = (int) source.getTag(R.id.id_chat_record_audio_state_change);
                    handleRecordAudioEvent(state);
                }
            }
        }));

        compositeSubscription.add(RxBus.getInstance().toObserverable(1).subscribe(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                // Code 101 carries a single message and is appended through post. Code 103 carries
                // a list and is appended immediately.
                if (events.code == 101) {
                    MessageItem messageItem = (MessageItem) events.getContent();
                    addMessage(messageItem);
                } else if (events.code == 103) {
                    List<MessageItem> msgList = (List<MessageItem>) events.getContent();
                    addMessageList(msgList);
                }
            }
        }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() rather than unsubscribe() keeps the composite reusable for the next
        // onAttachedToWindow. It runs first, so no bus event reaches the view after this point.
        compositeSubscription.clear();
        if (mAudioRecordPlayerUtil != null) {
            mAudioRecordPlayerUtil.stopPlaying();
            mAudioRecordPlayerUtil.onDetachedFromWindow();
        }
        // Runs whenever setData has been called, even if the member fetch never completed.
        if (sessionItem != null) {
            /*更新单聊@状态*/
            IMMessageManager.getInstance().removeAtMe(sessionItem.getOppositeName());
            IMMessageManager.getInstance().readMessageAndUpdateSession(sessionItem.getOppositeName());
        }
    }

    /**
     * Acts only on IMBus code 200. With messages already shown it fetches up to 100 messages
     * bounded by the newest loaded msgId plus one and merges them. With an empty list it requests
     * the first page exactly as setData does.
     */
    class LoginStatusAction implements Action1<IMEvents> {

        @Override
        public void call(IMEvents imEvents) {
            if (imEvents.code == 200) {
                if (messageItemList.size() > 0) {
                    IMNewApi.getInstance().getLastHistoryMessage(new OnResponseListener() {
                        @Override
                        public void onResponse(Object object, String method, boolean ok) {
                            HistoryMessagePOJO pojo = TTJSONUtil.convertJsonToCommonObj(object.toString(), HistoryMessagePOJO.class);
                            if (pojo != null && pojo.isResultSuccess()) {
                                List<MessageItem> list = pojo.getMsg();
                                if (list.isEmpty()) {
                                    return;
                                }
                                IMMessageManager.getInstance().saveHistoryMessage(list);
                                // After saving, the newest STEP local rows are read again. Each
                                // row whose msgId is not already present is appended at the end,
                                // so the merge skips duplicates.
                                List<MessageItem> localDaoList = MessageDao.getInstance().getMessageByIndexForDesc(mOppositeName, 0, STEP);
                                for (MessageItem localDaoItem : localDaoList) {
                                    int position = ChatUtil.findMsgPositionByMsgId(localDaoItem,messageItemList);
                                    if (position == -1){
                                        messageItemList.add(localDaoItem);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // A full refresh and a jump to the last row, since the appended
                                // rows can be anywhere in the newest page.
                                rvChat.scrollToPosition(Math.max(messageItemList.size() - 1, 0));
                            }
                        }

                        @Override
                        public boolean isDisable() {
                            return false;
                        }
                    }, mUid, mOppositeName, 100,
                            messageItemList.get(messageItemList.size() - 1).getMsgId() + 1);
                } else {
                    // Passes -1 directly instead of endTimeStamp, so it always asks for the newest
                    // page.
                    IMNewApi.getInstance().getHistoryMessage(onResponseListener, mUid, mOppositeName, STEP, -1L);
                }
            }
        }
    }

    /**
     * Code 11 is a new message, shown only when its sender or recipient is mOppositeName. Codes of
     * 0 or less find the existing row by client id and positive codes find it by msgId. Events
     * with no matching row are dropped.
     */
    class MsgAction implements Action1<IMEvents> {
        @Override
        public void call(IMEvents imEvents) {
            final MessageItem messageItem = (MessageItem) imEvents.content;
            if (messageItem == null) {
                return;
            }
            int position = 0;
            if (imEvents.code == 11) {
                String fromMine = messageItem.getFromLoginName();
                if (mOppositeName.equals(fromMine) || mOppositeName.equals(messageItem.getToLoginName())) {
                    addMessage(messageItem);
                }
                return;
            } else if (imEvents.code <= 0) {
                position = ChatUtil.findMsgPositionByClientId(messageItem, messageItemList);
            } else {
                position = ChatUtil.findMsgPositionByMsgId(messageItem, messageItemList);
            }
            if (position < 0) {
                return;
            }
            final MessageItem converMessageItem = messageItemList.get(position);
            // Codes with no case here still reach the delayed notify below, with no field changed.
            switch (imEvents.code) {
                case -10:
                    converMessageItem.setContent(messageItem.getContent());
                    break;
                case 23:
                    converMessageItem.setType(messageItem.getType());
                    converMessageItem.setContent(messageItem.getContent());
                    break;
                case -5:
                    // Progress is written to the item, but only an Image row lying between the
                    // first visible and last completely visible positions has its view updated
                    // directly. Every path returns before the delayed notify, so progress ticks
                    // never rebind the row.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvChat.getLayoutManager();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastCompleteVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    converMessageItem.setUploadProgress(messageItem.getUploadProgress());
                    // 如果当前显示
                    if ((position >= firstVisibleItemPosition) && (position <= lastCompleteVisibleItemPosition) && converMessageItem.getType().equals("Image")) {
                        /**
                         * 得到要更新的item的view
                         */
                        View view = rvChat.getLayoutManager().getChildAt(position - firstVisibleItemPosition);
                        /**
                         * 直接更新item的上传进度
                         */
                        if (view != null) {
                            // The cast relies on Image rows being rendered by MsgImageItemView.
                            MsgImageItemView msgImageItemView = (MsgImageItemView) view;
                            msgImageItemView.setUploadProgress(converMessageItem.getUploadProgress());
                        }
                    } else {
                         /*
                        * 如果不在目前显示view显示,就不做处理
                        * */
                        return;
                    }
                    return;

                case 27:
                    converMessageItem.setIsRead(0);
                    break;
                case 25:
                case 26:
                    converMessageItem.setBookMark(messageItem.getBookMark());
                    break;
                case -1:
                // Copies the sent state and msgId onto the row that was matched by client id, so
                // later events with positive codes can find it by msgId.
                case 0:
                    converMessageItem.setSent(messageItem.getSent());
                    converMessageItem.setMsgId(messageItem.getMsgId());
                    break;
            }
            /**
             * 延迟500ms更新UI,因为如果直接调用的话,会出现以下异常
             * java.lang.IllegalStateException: Cannot call this method while RecyclerView is computing a layout or scrolling
             */
            final int msgPosition = position;
            // Captures msgPosition now, so if rows are inserted during the 500 ms wait, a shifted
            // index is refreshed.
            rvChat.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(msgPosition);
                }
            }, 500);
        }
    }

    private void handleRecordViewShow(boolean isInTouch) {
        // Resets the toast before every show or hide, so no earlier recording state carries over.
        mAudioToast.reset();
        mAudioToast.setVisibility(isInTouch ? VISIBLE : GONE);
    }

    @Override
    public void onMaxDuration() {

    }

    @Override
    public void onVolume(int volume) {
        mAudioToast.onVolume(volume);
    }

    @Override
    public void onCloseToMaxDuration(int seconds) {
        // Toast state 2 is left untouched. Any other state switches to state 3 with the remaining
        // seconds and makes the toast visible if it was hidden.
        if (mAudioToast.getState() != 2) {
            mAudioToast.transfer(3);
            mAudioToast.setRemainSecondsText(String.valueOf(seconds));
            if (mAudioToast.getVisibility() == GONE) {
                mAudioToast.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onMaxFileSize() {

    }

    @Override
    public void onPlayCompletion() {

    }

    /**
     * State values other than 1 and 2 are ignored.
     */
    private void handleRecordAudioEvent(int state) {
        switch (state) {
            case 1:
                mAudioToast.scrollUp();
                break;
            case 2:
                mAudioToast.scrollDown();
                break;
        }
    }

    private boolean checkRecordAudioToastShow(){
        return mAudioToast.getVisibility() == VISIBLE;
    }

}
