/*
 * Builds the chat input bar: a text field with send and "more" buttons, a hold-to-talk voice
 * button, an emoji panel and a "more" menu panel, and routes each finished input to MsgSendManage.
 * A four-value InputState, together with the externally set keyboard-visible flag, decides each
 * panel switch; hiding the keyboard is chained through a ResultReceiver, and the panels then open
 * after a short delay. Panels open and close by animating both their own height and this view's
 * height, using a keyboard height loaded from preferences. Every sent message is announced on
 * RxBus channel 1; coordination events arrive on channel 2 while attached. The @-mention list is
 * kept aligned, by index, with the '@' characters in the text.
 */
package com.talbetix.imchat.msgsend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixrelor.imkit.api.GroupApi;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.ArticlesEntity;
import com.ixrelor.imkit.entity.Drafts;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.OnFaceOprateListener;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.AudioRecordPlayUtil;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.chatview.MAnimController;
import com.talbetix.imchat.emoji.SelectEmojiView;
import com.talbetix.imchat.rxBus.Events;
import com.talbetix.imchat.rxBus.RxBus;
import com.talbetix.imchat.util.ParseEmojiMsgUtil;
import com.talbetix.imchat.util.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * description: 发送消息View
 */
public class MsgSenderView extends RelativeLayout implements TextWatcher, View.OnTouchListener, OnFaceOprateListener, View.OnClickListener, View.OnKeyListener, AudioRecordPlayUtil.OnAudioRecordListener {
    private static final String TAG = "MsgSenderView";

    /**
     * Starts as Text; every switch handler branches on it, and several set it only inside delayed
     * runnables, so it can lag the visible panel by up to 500 ms.
     */
    private InputState mInputState = InputState.Text;
    /**
     * 停止录音时上滑的距离
     */
    private float mScrollUpDivider;

    private EditText edtChatInput;
    private TextView ivChatTextSend;
    private ImageView ivMore;
    private ImageView ivChatMicrophone;
    private ImageView ivChatEmoji;
    private Button btnSound;
    private SelectEmojiView viewSelectEmoji;
    private ChatMoreView viewChatMore;
    private LinearLayout mLlMsg;

    /**
     * Shared recorder whose listener is this view, so onReachMaxDuration arrives here and ends the
     * recording as a normal completion.
     */
    private AudioRecordPlayUtil mAudioRecordPlayerUtil;
    /**
     * Must be set before any recording touch; the record, complete and cancel paths throw a
     * RuntimeException while it is null.
     */
    private OnAudioRecordClickListener mAudioRecordClickListener;
    /**
     * 此View初始化时的高度
     */

    private int mMinChatInputViewHeight;

    /**
     * 软键盘高度（不包含键盘上部提示尾巴）
     */
    public static final String KEY_KEYBOARD_HEIGHT = "key_keyboard_height";
    /**
     * Zero until openMenu first loads it from preferences; closeMenu and resetLayoutHeight both
     * use it, so before any menu has opened, closeMenu animates over a zero range.
     */
    private int mKeyboardHeight;

    /**
     * Supplied from outside through setSoftKeyboardShow; the switch handlers trust it to decide
     * whether they must wait for the keyboard to hide before opening a panel.
     */
    private boolean mIsSoftKeyboardShow;
    /**
     * <p>是否是第一次录音</p>
     * <p>第一次按下时只清除此标记，不开始录音</p>
     */
    private static final String KEY_PREFERENCE_IS_FIRST = "key_preference_is_first";

    private MAnimController mAnimControllerZoomIn;
    private MAnimController mAnimControllerZoomOut;
    /**
     * Y of the ACTION_DOWN on the voice button, measured in the button's own coordinates; reset to
     * -1 after UP or CANCEL.
     */
    private float mRecordDownY;
    /**
     * 对方名称
     */
    private String mOppsiteName;

    /**
     * 选中的@人员
     */
    private List<GroupInfo.Member> atPerson = new ArrayList<>();

    /**
     * 选中发送的消息已读的
     */
    private List<String> memberList;

    /**
     * 当前页面是否是未读
     */
    private boolean mIsShowUnRead = true;

    /**
     * Holds the RxBus subscription made in onAttachedToWindow; it is cleared on detach so that a
     * later attach can add a fresh one.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Layout inflation attaches the children directly to this RelativeLayout, so all the
     * findViewById lookups resolve inside it.
     */
    public MsgSenderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Converts 100dp into pixels once; an upward drag of at least this many pixels during
        // recording means cancel.
        mScrollUpDivider = TTDensityUtil.dip2px(context, 100);

        mMinChatInputViewHeight = context.getResources().getDimensionPixelSize(R.dimen.chat_rel_msg_height);

        // Because the root passed is this, the returned view is this RelativeLayout itself.
        View mContentView = LayoutInflater.from(context).inflate(R.layout.view_msg_sender, this);

        mLlMsg = (LinearLayout) mContentView.findViewById(R.id.rel_msg);

        edtChatInput = (EditText) mContentView.findViewById(R.id.edt_chat_input);
        ivChatTextSend = (TextView) mContentView.findViewById(R.id.iv_chat_text_send);
        ivMore = (ImageView) mContentView.findViewById(R.id.btn_chat_more);
        ivChatMicrophone = (ImageView) mContentView.findViewById(R.id.iv_chat_microphone);
        ivChatEmoji = (ImageView) mContentView.findViewById(R.id.iv_chat_emoji);
        btnSound = (Button) mContentView.findViewById(R.id.btn_sound);
        viewSelectEmoji = (SelectEmojiView) mContentView.findViewById(R.id.view_selectEmoji);
        viewChatMore = (ChatMoreView) mContentView.findViewById(R.id.view_chatmore);


        btnSound.setOnTouchListener(this);
        ivMore.setOnClickListener(this);
        ivChatEmoji.setOnClickListener(this);
        ivChatTextSend.setOnClickListener(this);
        ivChatMicrophone.setOnClickListener(this);
        edtChatInput.setOnTouchListener(this);
        edtChatInput.addTextChangedListener(this);
        edtChatInput.setOnKeyListener(this);
        viewSelectEmoji.setFaceOpreateListener(this);

        // Registers this view as the recording listener on the shared recorder, which replaces
        // whatever listener was set on it before.
        mAudioRecordPlayerUtil = AudioRecordPlayUtil.getInstance(getContext());
        mAudioRecordPlayerUtil.setOnAudioRecordListener(this);

        // 显示时的动画
        mAnimControllerZoomIn = new MAnimController(AnimationUtils.loadAnimation(getContext(), R.anim.chat_button_zoom_in));
        // 隐藏时的动画
        mAnimControllerZoomOut = new MAnimController(AnimationUtils.loadAnimation(getContext(), R.anim.chat_button_zoom_out));
    }

    public EditText getEditText() {
        return edtChatInput;
    }

    /**
     * 切换图标
     */
    private void setEmojiStatus(boolean isKeyboard) {
        if (isKeyboard) {
            ivChatEmoji.setImageResource(R.drawable.icon_chat_keyboard);
        } else {
            ivChatEmoji.setImageResource(R.drawable.icon_chat_emoji);
        }
    }

    /**
     * True shows the keyboard icon on the mic button, which is the hint to tap it to return to
     * typing; false restores the voice icon.
     */
    private void setMicStatus(boolean isKeyboard) {
        if (isKeyboard) {
            ivChatMicrophone.setImageResource(R.drawable.icon_chat_keyboard);
        } else {
            ivChatMicrophone.setImageResource(R.drawable.icon_chat_voice);
        }
    }

    /**
     * Dispatches on the view id to the four toolbar actions; clicks from any other id are ignored.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_chat_more) {
            handleSwitchToMore();
        } else if (v.getId() == R.id.iv_chat_emoji) {
            handleSwitchToEmoji();
        } else if (v.getId() == R.id.iv_chat_microphone) {
            switchToVoice();
        } else if (v.getId() == R.id.iv_chat_text_send) {
            sendTextMsg();
        }
    }

    /**
     * Must be called before the voice button is pressed, because the recording paths throw while
     * no listener is set.
     */
    public void setOnAudioRecordClickListener(OnAudioRecordClickListener listener) {
        mAudioRecordClickListener = listener;
    }

    /**
     * Should follow the real keyboard visibility; when it says true but the keyboard is already
     * hidden, the hide callback may never report RESULT_HIDDEN and the panel will not open.
     */
    public void setSoftKeyboardShow(boolean isSoftKeyboardShow) {
        mIsSoftKeyboardShow = isSoftKeyboardShow;
    }

    /**
     * Read only when the group member response arrives, so changing it afterwards does not rebuild
     * memberList.
     */
    public void setIsShowUnRead(boolean isShowUnRead) {
        this.mIsShowUnRead = isShowUnRead;
    }

    /**
     * 键盘的显示与隐藏
     */
    public void displayInputMethod(boolean isOpen) {
        // Hides without a callback; showing ignores the receiver in any case.
        displayInputMethod(isOpen, null);
    }

    /**
     * 键盘的显示
     *
     * @param resultReceiver 结果的接收者。如果该参数不为空，会在键盘事件执行时得到相应的状态回调。
     */
    private void displayInputMethod(boolean isOpen, ResultReceiver resultReceiver) {
        // Opening forces the soft input onto the text field; closing is skipped while the manager
        // is not active, and in that case the receiver gets no callback.
        InputMethodManager imm = (InputMethodManager) edtChatInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isOpen) {
            imm.showSoftInput(edtChatInput, InputMethodManager.SHOW_FORCED);
        } else {
            // When this check fails, any ResultReceiver passed in is never called, so panel
            // switches that wait on RESULT_HIDDEN do not happen.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(edtChatInput.getWindowToken(), 0, resultReceiver);
            }
        }
    }

    /**
     * 达到最大录音限制时调用
     */
    @Override
    public void onReachMaxDuration() {
        // A recording that hits its time limit is sent exactly as if the user had released the
        // button.
        handleAudioRecordComplete();
    }

    /**
     * 检测@符号
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int s, int i1, int count) {
        // Fires only in room chats, and only when a single character was inserted and the text up
        // to that character ends in '@' (typing "@" after "hi " gives s=3, substring "hi @"). It
        // then posts code 221 with this view and hides the keyboard so that a member picker can
        // take over.
        if (SessionDao.isRoomMsg(mOppsiteName) && count == 1 && charSequence.toString().substring(0, s + 1).endsWith("@")) {
            RxBus.getInstance().send(2, 221, this);
            // 隐藏软键盘
            displayInputMethod(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimmed, so text made only of whitespace still counts as empty and keeps the more button
        // in place of send.
        String text = editable.toString().trim();
        if (text.length() > 0) {
            // Non-empty text swaps the more button for the send button using the zoom animations.
            mAnimControllerZoomIn.play(ivChatTextSend, VISIBLE);
            mAnimControllerZoomOut.play(ivMore, INVISIBLE);
        } else {
            // The send button vanishes at once, while the more button animates back in.
            ivChatTextSend.setVisibility(GONE);
            mAnimControllerZoomIn.play(ivMore, VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Mention bookkeeping only runs in group and room chats; elsewhere the delete key behaves
        // normally.
        if (!SessionDao.isGroupAndRoomMsg(mOppsiteName)) return false;

        // Only the key-down of delete is handled; the up event falls through unchanged.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            int selectedPos = edtChatInput.getSelectionStart();
            // Only the text before the caret is examined, so the last '@' in it is the mention
            // being edited.
            String preText = edtChatInput.getText().toString().substring(0, selectedPos);

            // 检测是否输入了@并获取输入的坐标
            int atPos = preText.lastIndexOf("@");
            // 检测输入@的个数，获取当前更改的对象
            int atCount = countAtNum(preText);
            // Relies on atPerson having one entry per '@' before the caret and in the same order,
            // so index atCount-1 is the member whose mention sits just before the caret.
            if (atPos >= 0 && atCount > 0) {
                String atText = preText.substring(atPos);

                // 删除光标前的@人员
                if (!atPerson.isEmpty() && (atCount - 1) < atPerson.size()) {
                    // The caret sits right after a bare '@' with no name yet; that entry is
                    // dropped and the key still deletes the '@' normally.
                    if (atText.equals("@")) {
                        // Removing by index here deletes the member that matches the last '@'
                        // before the caret.
                        atPerson.remove(atCount - 1);
                    } else {
                        // Example: text "hi @Ann @Bo" with the caret at the end gives atPos 8,
                        // atCount 2 and atText "@Bo"; member 1 has nickname "Bo", so the whole
                        // "@Bo" is removed in one keystroke.
                        GroupInfo.Member member = atPerson.get(atCount - 1);
                        String atName = "@" + member.getNickName();
                        // The trailing space added by addAtPerson must be deleted first, because
                        // "@Bo " does not equal "@Bo".
                        if (atName.equals(atText)) {
                            atPerson.remove(member);
                            StringBuilder builder = new StringBuilder(edtChatInput.getText().toString());
                            builder.delete(atPos, selectedPos);
                            edtChatInput.setText(builder.toString());
                            edtChatInput.setSelection(Math.min(atPos, edtChatInput.getText().toString().length()));
                            // Returning true consumes the delete so the EditText does not also
                            // remove a character.
                            return true;
                        } else if (atName.contains(atText)) {
                            // A mention that has been partly erased, such as "@B", is tagged
                            // "del", and sendTextMsg later sends an empty id for it.
                            member.setTag("del");
                        }
                    }
                }
            }
        }
        // Returning false lets the EditText perform its own deletion in every path that did not
        // consume the key.
        return false;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The voice button gets the record gesture: DOWN starts, MOVE updates the cancel hint, and
        // UP or CANCEL finishes.
        if (v == btnSound) {
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stored before the permission check, so even the first press, which records
                    // nothing, sets the reference point.
                    mRecordDownY = event.getY();
                    handleAudioRecordPermission();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Negative means the finger is above the press point; downward movement
                    // changes nothing.
                    float scrollY = y - mRecordDownY;
                    //上滑
                    if (scrollY < 0) {
                        // Posts code 214 with the state in the button's keyed tag (1 means cancel
                        // zone, 2 means still sending); the subscription in onAttachedToWindow
                        // reads that tag back into the button text.
                        if (Math.abs(scrollY) >= mScrollUpDivider) {
                            //滑动距离足够，取消音频发送
                            btnSound.setTag(R.id.id_chat_record_audio_state_change, 1);
                            RxBus.getInstance().send(2, 214, btnSound);
                        } else {
                            //滑动距离不够，继续音频发送
                            btnSound.setTag(R.id.id_chat_record_audio_state_change, 2);
                            RxBus.getInstance().send(2, 214, btnSound);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //停止录音时上滑的距离
                    float scrollUpDistance = y - mRecordDownY;
                    // Example: if 100dp is 300px, pressing at y=800 and lifting at y=450 gives
                    // -350, so the recording is cancelled; lifting at y=600 gives -200, so it is
                    // sent.
                    if (scrollUpDistance < 0 && Math.abs(scrollUpDistance) >= mScrollUpDivider) {
                        handleAudioRecordCancel();
                    } else {
                        handleAudioRecordComplete();
                    }
                    //为下一次滑动重置数据
                    mRecordDownY = -1;
                    break;
                // A cancelled gesture, such as the parent taking over the touch, always discards
                // the recording.
                case MotionEvent.ACTION_CANCEL:
                    handleAudioRecordCancel();
                    mRecordDownY = -1;
                    break;
            }
        } else if (v == edtChatInput) {
            // Any touch on the text field closes open panels and schedules a return to keyboard
            // input.
            handleSwitchToText();
        }
        // Returns false in every case, so the touched view's own handling, such as caret
        // placement, still runs.
        return false;
    }

    /**
     * 检测录音权限。提示请求权限
     */
    private void handleAudioRecordPermission() {
        // Besides the permission check, this enforces that the host registered a listener before
        // recording.
        if (mAudioRecordClickListener == null) {
            throw new RuntimeException("You must check record audio permission first !");
        }
        // With permission, the first press ever only clears the stored flag and records nothing;
        // later presses start recording.
        if (PermissionUtil.hasAudioPermission()) {
            // The default of true means a fresh install treats its first press as the first one.
            boolean isFirstRecord = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(KEY_PREFERENCE_IS_FIRST, true);
            if (isFirstRecord) {
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(KEY_PREFERENCE_IS_FIRST, false).apply();
            } else {
                handleAudioRecordStart();
            }
        } else {
            // Without permission the host is asked through the listener to request it, and a toast
            // prompts the user.
            mAudioRecordClickListener.onAudioRecordClick();
            Toast toast = Toast.makeText(getContext(), "请您授权进行录音", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * 录音
     */
    public void handleAudioRecordStart() {
        // Also callable from outside, for example after permission is granted; it starts recording
        // before switching the button to its pressed look.
        recordSound();
        btnSound.setText(R.string.text_take_off_to_send);
        btnSound.setBackgroundResource(R.drawable.bg_chat_sound_press);
        // The plain tag is true while recording and false after it; the keyed tag used for the
        // cancel hint is separate.
        btnSound.setTag(true);
        RxBus.getInstance().send(2, 211, btnSound);
    }

    /**
     * 完成录音
     */
    private void handleAudioRecordComplete() {
        // Sending comes before resetting the button, so sendSoundFile still sees the live recorder
        // state.
        if (mAudioRecordClickListener == null) {
            throw new RuntimeException("You must check record audio permission first !");
        }
        // Stops the recorder and sends only when it qualifies; the button is reset either way.
        sendSoundFile();
        dismissAudioToast();
    }

    /**
     * 取消录音
     */
    private void handleAudioRecordCancel() {
        // Stops the recorder without sending anything, then resets the button just as completion
        // does.
        if (mAudioRecordClickListener == null) {
            throw new RuntimeException("You must check record audio permission first !");
        }
        Log.d(TAG, "cancel stop recording");
        // Stopping without sendSoundFile means nothing is posted on the bus and no message is
        // created.
        mAudioRecordPlayerUtil.stopRecording();
        dismissAudioToast();
    }

    /**
     * Restores the idle text and background, clears the plain tag and posts code 211 so listeners
     * see recording ended.
     */
    private void dismissAudioToast() {
        btnSound.setBackgroundResource(R.drawable.bg_chat_sound_normal);
        btnSound.setText(R.string.text_press_and_speak);
        btnSound.setTag(false);
        RxBus.getInstance().send(2, 211, btnSound);
    }

    private void recordSound() {
        // Each recording gets a fresh random .amr file name, so no recording overwrites another.
        mAudioRecordPlayerUtil.setFileName(UUID.randomUUID().toString() + ".amr");
        mAudioRecordPlayerUtil.startRecording();
    }

    @Override
    public void onFaceSelected(SpannableString spanStr) {
        // Null spans from the emoji panel are ignored; others are appended at the end of the text,
        // not at the caret.
        if (spanStr != null) {
            edtChatInput.append(spanStr);
        }
    }

    @Override
    public void onFaceDeleted() {
        // With the caret at position 0 there is nothing before it, and nothing is deleted.
        int selection = edtChatInput.getSelectionStart();
        String text = edtChatInput.getText().toString();
        if (selection > 0) {
            String text2 = text.substring(selection - 1);
            int start = text.lastIndexOf("[");
            // Treated as an emoji token only when the caret is at the end, the last character
            // is ']' and the text holds a '['. The token is then deleted from the last '[' up to
            // the caret. Otherwise one character is removed.
            if ("]".equals(text2) && start >= 0) {
                int end = selection;
                edtChatInput.getText().delete(start, end);
                return;
            }
            edtChatInput.getText().delete(selection - 1, selection);
        }
    }

    /**
     * 将键盘恢复到初次出现的情况。而不是显示表情或者更多菜单
     */
    private void initInputStatus() {
        // 默认键盘状态
        btnSound.setVisibility(GONE);
        // Focus is requested so that a following displayInputMethod(true) has a target field.
        edtChatInput.setVisibility(VISIBLE);
        edtChatInput.setFocusable(true);
        edtChatInput.requestFocus();
        setMicStatus(false);
    }

    /**
     * Menus collapse at once and this view returns to WRAP_CONTENT height; the keyboard comes up
     * 500 ms later, after the layout has settled.
     */
    private void handleSwitchToText() {
        // 预先隐藏菜单
        quickCloseMenu(viewSelectEmoji);
        // Both panels are closed because the caller does not know which one was open.
        quickCloseMenu(viewChatMore);
        // State becomes Text only when this runnable runs, 500 ms after the touch.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                initInputStatus();
                mInputState = InputState.Text;
                displayInputMethod(true);
            }
        }, 500);
    }

    /**
     * 切换到功能菜单
     */
    private void handleSwitchToMore() {
        // Each branch hides whatever currently occupies the space (keyboard, voice button or emoji
        // panel) before the more menu opens; pressing more again while it is open closes it.
        switch (mInputState) {
            case Text:
                // 点击更多按钮，软键盘关闭先
                if (mIsSoftKeyboardShow) {
                    // The menu opens only once the keyboard reports RESULT_HIDDEN, so the two
                    // never fight over the same space; any other result code leaves the menu
                    // closed.
                    displayInputMethod(false, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);
                            if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                                switchToMore();
                            }
                        }
                    });
                } else {
                    // The keyboard is already down, so the menu can open straight away.
                    switchToMore();
                }
                break;

            // Falls through into the Emoji case: the text field is restored first, then the same
            // hide-and-open steps run.
            case Voice:
                initInputStatus();
            // The emoji panel is collapsed to zero height without resetting this view's height,
            // because the more menu takes over the same space.
            case Emoji:
                quickHideMenu(viewSelectEmoji);
                if (mIsSoftKeyboardShow) {
                    displayInputMethod(false, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);
                            if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                                switchToMore();
                            }
                        }
                    });
                } else {
                    switchToMore();
                }
                break;

            // Animated close, then back to Text; the keyboard is not reopened.
            case MORE:
                closeMenu();
                mInputState = InputState.Text;
                break;
        }
    }

    /**
     * The 100 ms delay lets the keyboard-hide layout pass finish before the menu starts growing;
     * the state becomes MORE only when the menu opens.
     */
    private void switchToMore() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                openMenu(viewChatMore);
                mInputState = InputState.MORE;
            }
        }, 100);
    }

    /**
     * 切换到表情菜单
     */
    private void handleSwitchToEmoji() {
        // Works like handleSwitchToMore but for the emoji panel, except that pressing it while
        // emoji is open goes back to the keyboard instead of just closing.
        switch (mInputState) {
            case Text:
                // 点击表情按钮，软键盘关闭先
                if (mIsSoftKeyboardShow) {
                    displayInputMethod(false, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);
                            if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                                switchToEmoji();
                            }
                        }
                    });
                } else {
                    switchToEmoji();
                }
                break;

            // Falls through into the MORE case: the text field is restored, then the more menu is
            // collapsed before the emoji panel opens.
            case Voice:
                initInputStatus();
            // The more menu is zeroed while this view keeps its height, so the emoji panel can
            // grow into the same space.
            case MORE:
                quickHideMenu(viewChatMore);
                if (mIsSoftKeyboardShow) {
                    displayInputMethod(false, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);
                            if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                                switchToEmoji();
                            }
                        }
                    });
                } else {
                    switchToEmoji();
                }
                break;

            // Acts as a toggle: the emoji button showed the keyboard icon, so pressing it returns
            // to typing.
            case Emoji:
                // 将键盘恢复到初次出现的情况。
                initInputStatus();
                // Panels collapse and the keyboard opens 100 ms later, while the state is already
                // Text from the line below.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        quickCloseMenu(viewSelectEmoji);
                        quickCloseMenu(viewChatMore);
                        displayInputMethod(true);
                    }
                }, 100);
                // Set at once, unlike the delayed state changes in the open paths.
                mInputState = InputState.Text;
                break;
        }
    }

    /**
     * The icon flips to keyboard at once, while the panel and the Emoji state follow 100 ms later.
     */
    private void switchToEmoji() {
        setEmojiStatus(true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                openMenu(viewSelectEmoji);
                mInputState = InputState.Emoji;
            }
        }, 100);
    }

    /**
     * 切换到语音录入
     */
    private void switchToVoice() {
        // Voice mode swaps the text field for the hold-to-talk button; pressing the mic again
        // while in Voice returns to text.
        switch (mInputState) {
            // The text field is hidden with GONE, so its content stays but is not visible while
            // recording is offered.
            case Text:
                displayInputMethod(false);
                setMicStatus(true);

                // 默认键盘状态
                btnSound.setVisibility(VISIBLE);
                edtChatInput.setVisibility(GONE);

                mInputState = InputState.Voice;
                break;

            // Falls through into MORE, so both panels are collapsed whichever one was open.
            case Emoji:
                quickCloseMenu(viewSelectEmoji);
            // Collapsing the more menu also restores this view's WRAP_CONTENT height.
            case MORE:
                quickCloseMenu(viewChatMore);
                displayInputMethod(false);
                setMicStatus(true);

                btnSound.setVisibility(VISIBLE);
                edtChatInput.setVisibility(GONE);

                mInputState = InputState.Voice;
                break;

            // handleSwitchToText sets Text again inside its delayed runnable; setting it here too
            // makes a quick second tap see Text at once.
            case Voice:
                handleSwitchToText();
                mInputState = InputState.Text;
                break;
        }
    }

    /**
     * 获取当前打开的菜单View
     */
    private View getCloseView() {
        // Text and Voice also return the more menu, so closeMenu always has a view to shrink.
        View closeView = null;
        switch (mInputState) {
            case Emoji:
                closeView = viewSelectEmoji;
                break;
            case MORE:
                closeView = viewChatMore;
                break;
            default:
                closeView = viewChatMore;
        }
        return closeView;
    }

    /**
     * The menu height falls from mKeyboardHeight to 0 while this view's top moves down by the same
     * amount, so the bar slides down with the closing panel.
     */
    private void closeMenu() {
        final View view = getCloseView();
        final int top = getTop();
        final int bottom = getBottom();
        // Before the first openMenu this range is 0 to 0, and the animation changes no heights.
        ValueAnimator animator = ValueAnimator.ofInt(0, mKeyboardHeight);
        animator.setDuration(500);
        // A quarter cycle of the sine interpolator runs 0 up to 1 and slows near the end, which
        // gives an ease-out from 0 to mKeyboardHeight.
        animator.setInterpolator(new CycleInterpolator(0.25f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // top and bottom are captured once, so every frame computes heights from the
                // starting geometry and not from the height set in the frame before.
                int currentTop = top + value;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Example: with a 600px keyboard height, top 1000 and bottom 1800, a value of 300
                // gives a 300px menu and a view height of 1800-1300=500.
                layoutParams.height = mKeyboardHeight - value;
                view.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = getLayoutParams();
                // At the end the view is mKeyboardHeight shorter than when the animation started.
                layoutParams2.height = bottom - currentTop;
                setLayoutParams(layoutParams2);
            }
        });
        animator.start();
    }

    /**
     * 打开某一菜单
     */
    private void openMenu(final View view) {
        // Loaded lazily from the stored keyboard height, falling back to the default dimension,
        // and kept for later close and reset calls.
        if (mKeyboardHeight == 0) {
            mKeyboardHeight = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(KEY_KEYBOARD_HEIGHT, getContext().getResources().getDimensionPixelSize(R.dimen.default_keyboard_height));
        }

        // The input row's height is captured before animating, so the view ends at input row plus
        // panel height.
        final int currentHeight = mLlMsg.getHeight();

        // Same quarter-sine ease-out as closeMenu, growing the panel from 0 to the keyboard
        // height.
        ValueAnimator animator = ValueAnimator.ofInt(0, mKeyboardHeight);
        animator.setDuration(500);
        animator.setInterpolator(new CycleInterpolator(0.25f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = getLayoutParams();
                // Once the view already has the full height (for example, from an earlier open),
                // it is not resized again and only the panel grows. Example: a 600px keyboard and
                // a 120px row give a final height of 720.
                if (layoutParams2.height != mKeyboardHeight + currentHeight) {
                    layoutParams2.height = value + currentHeight;
                    setLayoutParams(layoutParams2);
                }
            }
        });
        animator.start();
    }

    /**
     * Unlike quickHideMenu, this also returns the whole view to WRAP_CONTENT so that it shrinks to
     * its content.
     */
    private void quickCloseMenu(View view) {
        quickHideMenu(view);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // WRAP_CONTENT discards any height left by the open or close animations.
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
    }

    /**
     * Zeroes the panel height with no animation and leaves this view's height alone; hiding the
     * emoji panel also resets its button icon.
     */
    private void quickHideMenu(View view) {
        if (view == viewSelectEmoji) {
            setEmojiStatus(false);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Height 0 hides the panel while keeping it in the layout, so openMenu can grow it again.
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Converts the editable (emoji spans included) into message text, builds the mention id list,
     * and sends only when the text is not blank.
     */
    private void sendTextMsg() {
        // The conversion uses the spans in the editable, so it runs before the field is cleared.
        String text = ParseEmojiMsgUtil.convertDraToMsg(edtChatInput.getText(), getContext());
        List<String> atPersonIds = new ArrayList<>();
        if (!atPerson.isEmpty()) {
            for (GroupInfo.Member member : atPerson) {
                // Partly deleted mentions still add an entry, but an empty one.
                if (member.getTag() != null && member.getTag().equals("del")) {
                    atPersonIds.add("");
                } else {
                    // Members whose "@nickname" no longer appears in the text are left out; those
                    // still present are sent as "userName@nickName".
                    if (edtChatInput.getText().toString().contains("@" + member.getNickName())) {
                        atPersonIds.add(member.getUserName() + "@" + member.getNickName());
                    }
                }
            }
        }
        // Mentions are cleared even when the text turns out to be blank and nothing is sent.
        atPerson.clear();
        // Whitespace-only input is not sent, and the field keeps its text.
        if (!text.trim().isEmpty()) {
            // memberList is null until the group member request answers, or when it is never made,
            // and it is passed on as is.
            MessageItem item = (MsgSendManage.getInstance()).sendTextMsg(text, mOppsiteName, atPersonIds, memberList);
            // 消息事件
            RxBus.getInstance().send(1, 101, item);
            // 清空输入框
            edtChatInput.setText("");
            // 恢复默认状态
            resetLayoutHeight();
        }
    }

    /**
     * Caps this view at keyboard height plus the minimum input height, for example 600+120=720, so
     * a grown text field does not leave the panel area oversized.
     */
    private void resetLayoutHeight() {
        ViewGroup.LayoutParams layoutParams2 = getLayoutParams();
        // Heights at or below the cap, including WRAP_CONTENT (-2), are left untouched.
        if (layoutParams2.height > mKeyboardHeight + mMinChatInputViewHeight) {
            layoutParams2.height = mKeyboardHeight + mMinChatInputViewHeight;
            setLayoutParams(layoutParams2);
        }
    }

    /**
     * Sends the current recording when it lasted over 300 ms and produced a file larger than 10
     * bytes; otherwise a toast explains why nothing was sent.
     */
    private void sendSoundFile() {
        // When the recorder reports no recording, it is not stopped here and nothing is sent or
        // shown.
        if (!mAudioRecordPlayerUtil.hasRecorded()) {
            return;
        }
        // The duration is read before stopRecording, while the recorder still holds the live
        // recording.
        long recordTime = mAudioRecordPlayerUtil.getRecordMilliseconds();

        Log.d(TAG, "send sound file trick stop");
        // Stopped before the file is checked, so the file holds all of the recording when its size
        // is read.
        mAudioRecordPlayerUtil.stopRecording();

        //布置毫秒标准重要以鉴别正常的录音或者length参数错误
        final long DURATION_MILLISECONDS = 300L;
        // Recordings of 300 ms or less get the "too short" toast and are not sent.
        if (recordTime > DURATION_MILLISECONDS) {
            String path = mAudioRecordPlayerUtil.getOutputFileName();
            File audioFile = new File(path);
            // A missing or nearly empty file is treated as a permission problem, so the toast asks
            // for voice permission.
            if (audioFile.exists() && audioFile.length() > 10) {
                // Whole seconds, never below 1: 400 ms gives 1, 1800 ms gives 1, and 65400 ms
                // gives "65".
                String duration = String.valueOf(Math.max(1, (recordTime / 1000)));
                MessageItem item = (MsgSendManage.getInstance()).sendAudioMsg(path, duration, mOppsiteName, memberList);
                // 消息事件
                RxBus.getInstance().send(1, 101, item);
            } else {
                Toast toast = Toast.makeText(getContext(), "无法录音，请开启语音权限", Toast.LENGTH_LONG);
                toast.show();
                VdsAgent.showToast(toast);
            }
        } else {
            Toast toast = Toast.makeText(getContext(), "按键时间太短", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }

    }


    /**
     * Sends the photo without the original flag.
     */
    public void sendPhoto(File file) {
        sendPhoto(file, false);
    }


    /**
     * Missing or null files are ignored silently; otherwise one photo message is created and
     * announced with code 101.
     */
    public void sendPhoto(File file, boolean isOriginal) {
        if (file == null || !file.exists())
            return;

        MessageItem item = (MsgSendManage.getInstance()).sendPhotoMsg(
                file.getAbsolutePath(), mOppsiteName, memberList,
                isOriginal);
        // 消息事件
        RxBus.getInstance().send(1, 101, item);
    }


    /**
     * Same as the two-argument form with the original flag off.
     */
    public void sendPhotoList(List<String> fileList) {
        sendPhotoList(fileList, false);
    }

    /**
     * Null or empty lists send nothing; otherwise one call creates all the messages.
     */
    public void sendPhotoList(List<String> fileList, boolean isOriginal) {
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        // The whole list is announced with code 103, in contrast to code 101 used for single
        // messages.
        List<MessageItem> messageItemList = (MsgSendManage.getInstance()).sendPhotoListMsg(
                fileList, mOppsiteName, memberList, isOriginal);
        // 消息事件
        RxBus.getInstance().send(1, 103, messageItemList);
    }

    /**
     * Sends an article message and announces it with code 101; unlike the other senders, it does
     * not pass the chat name.
     */
    public void sendNewsMsg(String src, ArticlesEntity item) {
        MessageItem messageItem = (MsgSendManage.getInstance()).sendNewsMsg(src, item, memberList);
        // 消息事件
        RxBus.getInstance().send(1, 101, messageItem);
    }

    /**
     * Records the member in atPerson and inserts its nickname at the caret, adding the '@' only
     * when one is not already there, followed by a space.
     */
    public void addAtPerson(GroupInfo.Member member) {
        if (member != null) {
            atPerson.add(member);
            StringBuilder builder = new StringBuilder(edtChatInput.getText().toString());
            //behind @
            int ins = edtChatInput.getSelectionStart();
            // Example: text "hi @" with the caret at 4 ends with '@', so only "Ann " is inserted,
            // giving "hi @Ann " with the caret at 8.
            String name = member.getNickName();
            // When the caret follows some other character, "@Ann " is inserted, so the text ends
            // up holding exactly one '@' for each atPerson entry.
            if (ins - 1 < edtChatInput.getText().length()) {
                String text = edtChatInput.getText().charAt(ins - 1) + "";
                if (!text.equals("@")) {
                    //预防在插入位置前面输入@再选人的时候会插入两个@
                    name = "@" + name;
                }
            }
            // The trailing space separates the mention and is what onKey expects to be deleted
            // before the whole name goes.
            builder.insert(ins, name + " ");
            // Setting the text fires the TextWatcher again; since this is a multi-character
            // replacement, onTextChanged does not see an '@' insert.
            edtChatInput.setText(builder.toString());
            // behind name
            edtChatInput.setSelection(ins + name.length() + 1);
        }
    }


    /**
     * Counts every '@' character; for example, "a@b@" gives 2 and an empty string gives 0.
     */
    public static int countAtNum(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).equals("@")) {
                count++;
            }
        }

        return count;
    }

    /**
     * Set before the field is used, because the mention checks and every send use this name.
     */
    public void setOppositeName(String oppositeName) {
        this.mOppsiteName = oppositeName;

        //如果是显示未读那么则请求后台拿取群成员
        if (IMUtil.getInstance().getNeedShowRead()) {
            // Member ids for read tracking are fetched only when IMUtil says read state should be
            // shown; otherwise memberList stays null.
            getGroupMembers();
        }
    }

    public String getOppositeName() {
        return mOppsiteName;
    }

    /**
     * Hands the menu entries straight to the more panel.
     */
    public void setMenu(List<ChatMoreView.ChatMoreModle> menus) {
        viewChatMore.setData(menus);
    }

    /**
     * Requests the members of the current chat and, on success, rebuilds memberList from usernames
     * of members whose type is "0", but only when unread display is on at response time.
     */
    private void getGroupMembers() {
        OnResponseListener fetchDataListener = new OnResponseListener() {
            @Override
            public void onResponse(Object data, String msg, boolean disable) {

                // The response object is turned into a string and parsed into GroupInfoPOJO before
                // anything is checked.
                GroupInfoPOJO groupInfoPOJO = TTJSONUtil.convertJsonToCommonObj(data.toString(), GroupInfoPOJO.class);
                // A failed result, or a null member list, leaves the previous memberList in place.
                if (groupInfoPOJO.isResultSuccess()) {
                    if (groupInfoPOJO.getData().getMemberList() != null) {
                        // A new list replaces the old one, so repeated calls do not pile up
                        // entries.
                        memberList = new ArrayList<>();
                        for (GroupInfo.Member m : groupInfoPOJO.getData().getMemberList()) {
                            // With mIsShowUnRead false, the list is still replaced but ends up
                            // empty.
                            if ("0".equals(m.getType()) && mIsShowUnRead) {
                                memberList.add(String.valueOf(m.getUserName()));
                            }
                        }
                    }
                }
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        };
        // The request uses the chat name as the group id, so setOppositeName must be called first.
        GroupApi.getInstance().getGroupMembers(fetchDataListener, mOppsiteName);
    }

    /**
     * Implemented by the host to request the record permission when the voice button is pressed
     * without it.
     */
    public interface OnAudioRecordClickListener {
        void onAudioRecordClick();
    }

    //-----------------------rx-bus--------------------------------
    @Override
    protected void onAttachedToWindow() {
        // The subscription is added on each attach and cleared on detach, so a view that is
        // re-attached does not get events twice.
        super.onAttachedToWindow();
        // Listens on channel 2: 212 closes open panels or hides the keyboard, 222 inserts a picked
        // member, and 214 updates the recording hint.
        compositeSubscription.add(RxBus.getInstance().toObserverable(2)
                .subscribe(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        // An open panel is closed with animation and the state returns to Text; in
                        // Text only the keyboard is hidden; Voice ignores the event.
                        if (events.code == 212) {
                            // setEmojiStatus(false) is also applied when closing, so the emoji
                            // button shows its emoji icon again.
                            if (mInputState == InputState.MORE || mInputState == InputState.Emoji) {
                                closeMenu();
                                setEmojiStatus(false);
                                mInputState = InputState.Text;
                            } else if (mInputState == InputState.Text) {
                                displayInputMethod(false);
                            }
                        } else if (events.code == 222) {
                            // The content is cast straight to a member, so senders of code 222
                            // must supply one.
                            GroupInfo.Member member = (GroupInfo.Member) events.content;
                            addAtPerson(member);
                        } else if (events.code == 214) {
                            // The content must be a View with an int stored under the state tag
                            // key, as the MOVE handler in onTouch sets it.
                            int state = (int) ((View) events.getContent()).getTag(R.id.id_chat_record_audio_state_change);
                            handleAudioStateChange(state);
                        }
                    }
                }));
    }

    /**
     * Releases the bus subscription and the recorder, then saves the current input as the session
     * draft.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear, unlike unsubscribe, leaves the composite usable for the next attach.
        compositeSubscription.clear();
        // Lets the recorder react to the view leaving the window.
        if (mAudioRecordPlayerUtil != null) {
            mAudioRecordPlayerUtil.onDetachedFromWindow();
        }
        //保存正在输入
        String text = ParseEmojiMsgUtil.convertDraToMsg(edtChatInput.getText(), getContext());
        // Without a chat name there is no session to store into, and the draft is not saved.
        if (!TextUtils.isEmpty(mOppsiteName)) {
            SessionItem item = SessionItem.creatSessionItem(mOppsiteName);
            // Non-blank text is saved along with the mention list; blank text saves a null draft,
            // which clears the draft.
            if (!TextUtils.isEmpty(text.trim())) {
                Drafts drafts = new Drafts();
                drafts.setDrafftsContent(text);
                // The live atPerson list is given to the draft as is.
                drafts.setAtPerson(atPerson);
                item.saveDrafts(drafts);
            } else {
                // Passing null stores no draft for the session.
                item.saveDrafts(null);
            }
        }
    }

    /**
     * Text is the keyboard mode, Voice shows the hold-to-talk button, and Emoji and MORE are the
     * two slide-up panels.
     */
    private enum InputState {
        Text,
        Voice,
        Emoji,
        MORE
    }

    /**
     * State 1 shows the release-to-cancel text and 2 the release-to-send text; any other value
     * leaves the button unchanged.
     */
    private void handleAudioStateChange(int state) {
        if (state == 1) {
            btnSound.setText(R.string.text_tv_record_audio_cancel);
        } else if (state == 2) {
            btnSound.setText(R.string.text_take_off_to_send);
        }
    }
}
