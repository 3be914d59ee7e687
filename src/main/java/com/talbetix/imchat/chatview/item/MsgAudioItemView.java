/*
 * Renders a voice-message bubble whose width grows with clip length, plays the clip on tap through
 * the player from AudioRecordPlayUtil.getInstance, and shows a read marker. The constructor picks
 * left (view type 5) or right (view type 6) styling and places the seconds label and read marker
 * around the bubble. It dereferences the child views, so setupView must have bound them before its
 * body runs. setData restores the playing animation when this message's file is the one being
 * played, sizes the bubble, and starts a download when no local file is known. audioStart swaps in
 * an animated icon and registers a stop listener that puts the static icon back.
 */
package com.talbetix.imchat.chatview.item;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.updown.DownLoadAttachTask;
import com.ixrelor.imkit.util.AudioRecordPlayUtil;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.chatview.ChatUtil;
import com.talbetix.imchat.chatview.MsgBaseView;
import com.talbetix.imchat.manager.IMChatManger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//语音消息
public class MsgAudioItemView extends MsgBaseView {
    private TextView mTvAudio;
    private TextView mTvSecond;
    private ImageView mIvReadMark;

    /**
     * Animated icon shown while playing; reloaded on every audioStart call and stopped by the stop
     * listener.
     */
    AnimationDrawable playAnimation = null;
    /**
     * Static icon for this side, shown whenever this item is not playing.
     */
    private Drawable mDrawable;
    /**
     * Obtained from getInstance; its isPlaying state and output file name decide in setData
     * whether this bubble animates.
     */
    private AudioRecordPlayUtil mAudioRecordPlayUtil;

    public MsgAudioItemView(Context context, int viewType, AttributeSet attrs) {
        super(context, viewType, attrs);
        // Left-side layout: left background, icon on the left, seconds label aligned to the
        // bubble's right edge, and the read marker just right of the bubble.
        if (viewType == 5) {
            mTvAudio.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatLeftBgId());
            mDrawable = context.getResources().getDrawable(R.drawable.icon_playing_left_3);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            mTvAudio.setCompoundDrawables(mDrawable, null, null, null);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvSecond.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mTvAudio.getId());
            // -1 is RelativeLayout.TRUE, the value for rules that take no anchor view.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mIvReadMark.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.RIGHT_OF, mTvAudio.getId());
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        } else if (viewType == 6) {
            mTvAudio.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatRightBgId());
            mDrawable = context.getResources().getDrawable(R.drawable.icon_playing_right_3);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            mTvAudio.setCompoundDrawables(null, null, mDrawable, null);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvSecond.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mTvAudio.getId());
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mIvReadMark.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.LEFT_OF, mTvAudio.getId());
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        }
        mAudioRecordPlayUtil = AudioRecordPlayUtil.getInstance(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_audio_view;
    }

    @Override
    public void setupView() {
        mTvAudio = (TextView) findViewById(R.id.tv_audio);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        mIvReadMark = (ImageView) findViewById(R.id.iv_read_mark);
        mTvAudio.setOnClickListener(this);
    }

    @Override
    public void setData(MessageItem messageItem) {
        super.setData(messageItem);
        // A rebound view may still show another item's animation, so it is either resumed for the
        // file now playing or replaced by the static icon.
        if (mAudioRecordPlayUtil.isPlaying() && mAudioRecordPlayUtil.getOutputFileName().equals(messageItem.getFileName())) {
            audioStart();
        } else {
            if (mViewType == 5) {
                mTvAudio.setCompoundDrawables(mDrawable, null, null, null);
            } else if (mViewType == 6) {
                mTvAudio.setCompoundDrawables(null, null, mDrawable, null);
            }
        }

        int MIN_AUDIO_MSG_WIDTH = 80;   // 1s的音频消息的宽度
        int MAX_AUDIO_MSG_WIDTH = 200;  // 60s音频消息的宽度
        int difMsgWidth = 0;
        float density = getContext().getResources().getDisplayMetrics().density;
        // Converts dp to px, rounding to the nearest pixel.
        int minAudioMsgWidth = (int) (MIN_AUDIO_MSG_WIDTH * density + 0.5f);
        int maxAudioMsgWidth = (int) (MAX_AUDIO_MSG_WIDTH * density + 0.5f);

        if (messageItem.getContent() == null) {
            difMsgWidth = 0;
            mTvAudio.getLayoutParams().width = minAudioMsgWidth + difMsgWidth;
            mTvSecond.setText("");
        } else {
            AttachMsgContent attachMsgContent = TTJSONUtil.convertJsonToCommonObj(messageItem.getContent(), AttachMsgContent.class);
            // Each second past the first adds (max - min) / 60 px, integer-divided before
            // multiplying. At density 2.0: min 160, max 400, step 4, so a 10 s clip is 160 + 4 * 9
            // = 196 px wide. A length of 0 gives less than min.
            difMsgWidth = (maxAudioMsgWidth - minAudioMsgWidth) / 60 * (attachMsgContent.getAudioLength() - 1);
            mTvAudio.getLayoutParams().width = minAudioMsgWidth + difMsgWidth;
            mTvSecond.setText(attachMsgContent.getAudioLength() + "\u2033");
        }
        mTvAudio.requestLayout();

        // For cmd 1 the marker shows only while isRead is nonzero (setReaded stores 0), and the
        // sending spinner and failure icon are hidden. Any other cmd hides the marker.
        if (messageItem.getCmd() == 1) {
            if (messageItem.getIsRead() == 0) {
                setReaded();
            } else {
                setUnRead();
            }
            mPbSending.setVisibility(GONE);
            mIvFail.setVisibility(GONE);
        } else {
            mIvReadMark.setVisibility(GONE);
        }

        // With no local file name yet, the attachment is fetched by a DownLoadAttachTask given
        // this item.
        if (messageItem.getFileName() == null) {
            new DownLoadAttachTask(messageItem).execute();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // A tap toggles playback. If the player is busy with any file, the tap stops it instead of
        // starting this one.
        if (v == mTvAudio) {
            if (messageItem == null) {
                return;
            }

            String fileName = messageItem.getFileName();
            if (fileName != null) {
                if (!mAudioRecordPlayUtil.isPlaying()) {
                    mAudioRecordPlayUtil.setFileName(fileName);
                    if (mAudioRecordPlayUtil.startPlaying()) {
                        audioStart();
                    } else {
                        // startPlaying returned false, so the user gets a short error toast and no
                        // animation starts.
                        Toast toast = Toast.makeText(getContext(), "语音文件未知错误", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                } else {
                    mAudioRecordPlayUtil.stopPlaying();
                }
            }

            // Marks the item read on any tap, whether or not playback started, unless the current
            // user sent it.
            if (messageItem.getIsRead() != 0 && !messageItem.getFromLoginName().equals(IMUtil.getInstance().getUid())) {
                setRead();
            }
        }
    }

    /**
     * Precondition: view type is 5 or 6. Otherwise playAnimation keeps its old value, which is
     * null on a first call.
     */
    private void audioStart() {
        if (mViewType == 5) {
            playAnimation = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.anim_playing_left);
            playAnimation.setBounds(0, 0, playAnimation.getMinimumWidth(), playAnimation.getMinimumHeight());
            mTvAudio.setCompoundDrawables(playAnimation, null, null, null);

            // The listener halts the animation and restores the static icon when playback stops.
            mAudioRecordPlayUtil.setOnStopListener(new AudioRecordPlayUtil.onStopListener() {
                @Override
                public void onStop() {
                    playAnimation.stop();
                    mTvAudio.setCompoundDrawables(mDrawable, null, null, null);
                }
            });
        } else if (mViewType == 6) {
            playAnimation = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.anim_playing_right);
            playAnimation.setBounds(0, 0, playAnimation.getMinimumWidth(), playAnimation.getMinimumHeight());
            mTvAudio.setCompoundDrawables(null, null, playAnimation, null);

            mAudioRecordPlayUtil.setOnStopListener(new AudioRecordPlayUtil.onStopListener() {
                @Override
                public void onStop() {
                    playAnimation.stop();
                    mTvAudio.setCompoundDrawables(null, null, mDrawable, null);
                }
            });
        }
        playAnimation.start();
    }

    public void setRead() {
        // Updates the local flag first, then sends a one-element readSession receipt to the sender
        // when ChatUtil.needSendReadReceipt agrees.
        setReaded();
        if (ChatUtil.needSendReadReceipt(messageItem, IMUtil.getInstance().getUid())) {
            List<Map> msgids = new ArrayList<>();
            msgids.add(getSendReadContent(messageItem));
            IMNewApi.getInstance().readSession(null, messageItem.getFromLoginName(), msgids);
        }
    }

    @Override
    public void setReaded() {
        super.setReaded();
        // 0 is the read value that setData and onClick test for.
        messageItem.setIsRead(0);
        mIvReadMark.setVisibility(GONE);
    }

    @Override
    public void setUnRead() {
        super.setUnRead();
        mIvReadMark.setVisibility(VISIBLE);
    }

}
