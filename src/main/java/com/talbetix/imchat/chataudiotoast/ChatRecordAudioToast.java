/*
 * Draws the recording bubble in one of three numbered states: 1 normal, 2 cancel, 3 close to end.
 * Scroll calls go to the current state object. That object picks a number and calls transfer,
 * which swaps in the matching state and redraws through refreshUI. transfer also remembers the
 * previous state, so resetState can step back to it. Callers drive the bubble through transfer,
 * reset, scrollUp and scrollDown. They also push the countdown text and the microphone volume
 * level.
 */
package com.talbetix.imchat.chataudiotoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetix.imchat.R;

/**
 * Title:ChatRecordAudioToast
 * 录音气泡
 */
public class ChatRecordAudioToast extends LinearLayout
{

    private static final String TAG = "ChatRecordAudioToast";

    private ImageView mIvRecord;
    private ImageView mIvRecordAnim;
    private TextView mTvRemainSeconds;
    private TextView mTvRecordTips;

    /**
     * Current state; starts as its own NormalState instance, not mNormalState, which is harmless
     * because transfer compares state numbers rather than objects.
     */
    private AbstractState mState;

    private CancelState mCancelState;
    private NormalState mNormalState;
    private CloseToEndState mCloseToEndState;

    /**
     * State held before the latest effective transfer; null until the first one.
     */
    private AbstractState mLastState;

    /**
     * Bit flags: EVENT_SCROLL_UP is 0x01 and EVENT_SCROLL_DOWN is 0x02.
     */
    public static final int EVENT_SCROLL_UP = 0x01;
    public static final int EVENT_SCROLL_DOWN = EVENT_SCROLL_UP << 1;


    public ChatRecordAudioToast(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_chat_record_audio_toast, this);
        mIvRecord = (ImageView) findViewById(R.id.iv_record);
        mIvRecordAnim = (ImageView) findViewById(R.id.iv_record_anim);
        mTvRemainSeconds = (TextView) findViewById(R.id.tv_remain_seconds);
        mTvRecordTips = (TextView) findViewById(R.id.tv_record_tips);


        mState = new NormalState();
        mNormalState = new NormalState();
        mCancelState = new CancelState();
        mCloseToEndState = new CloseToEndState();

        // Draws the initial normal layout, since no transfer has happened yet.
        refreshUI();
    }

    public int getState()
    {
        return mState.getState();
    }

    // state: 1 normal, 2 cancel, 3 close to end
    public void transfer(int state)
    {
        // Asking for the current number does nothing and leaves mLastState untouched, so
        // resetState still returns to the older state.
        if(state == mState.getState())
        {
            return;
        }
        mLastState = mState;

        // A number other than 1 to 3 still overwrites mLastState and redraws, but mState stays as
        // it was. For example, transfer(5) while in cancel sets mLastState to cancel and keeps
        // cancel.
        if(state == 1)
        {
            mState = mNormalState;
        }else if(state == 2)
        {
            mState = mCancelState;
        }else if(state == 3)
        {
            mState = mCloseToEndState;
        }

        refreshUI();
    }

    public void reset()
    {
        transfer(1);
    }

    public void resetState()
    {
        // Undoes one transfer. Afterwards mState equals mLastState, so repeated calls do nothing
        // until the next transfer.
        if(mState == mLastState)
        {
           return;
        }
        mState = mLastState;
        refreshUI();
    }


    public void setRemainSecondsText(String text)
    {
        // Countdown text is only accepted in the close-to-end state and is silently dropped in the
        // other two.
        if(mState != mCloseToEndState)
        {
            return;
        }
        mTvRemainSeconds.setText(text);
    }

    public void onVolume(int lvl)
    {
        Drawable drawable = mIvRecordAnim.getDrawable();
        // The volume level is passed to whatever drawable refreshUI last placed in the animation
        // view, and that drawable decides how to show it.
        drawable.setLevel(lvl);
    }

    public void scrollUp()
    {
        // Delegates to the current state object, which decides the target state and calls transfer
        // back on this view.
        mState.scrollUp(this);
    }

    public void scrollDown()
    {
        mState.scrollDown(this);
    }

    private void refreshUI()
    {
        switch (mState.getState())
        {
            case 1:
                // Normal state: countdown hidden, microphone icon at its normal margins, volume
                // animation shown, default tip on a transparent background.
                mTvRemainSeconds.setVisibility(GONE);

                mIvRecord.setImageResource(R.drawable.icon_chat_voice_microphone);
                RelativeLayout.LayoutParams recordParams = (RelativeLayout.LayoutParams) mIvRecord.getLayoutParams();
                recordParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.chat_iv_record_margin_top);
                recordParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.chat_iv_record_margin_left);
                mIvRecord.setLayoutParams(recordParams);
                mIvRecord.setVisibility(VISIBLE);

                // A fresh drawable is set each time the normal state is drawn, so a level set
                // earlier by onVolume is not carried over.
                mIvRecordAnim.setImageDrawable(getResources().getDrawable(R.drawable.anim_playing_sound));
                mIvRecordAnim.setVisibility(VISIBLE);

                mTvRecordTips.setText(getResources().getString(R.string.text_tv_record_tips));
                mTvRecordTips.setBackgroundColor(Color.TRANSPARENT);

                break;
            case 2:

                // Cancel state: countdown and animation hidden, the icon switched to the cancel
                // image with cancel margins, and the cancel tip on a red background.
                mTvRemainSeconds.setVisibility(GONE);
                mIvRecordAnim.setVisibility(GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvRecord.getLayoutParams();
                params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.chat_iv_record_cancel_margin_top);
                params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.chat_iv_record_cancel_margin_left);
                mIvRecord.setImageResource(R.drawable.icon_chat_voice_cancel);
                mIvRecord.setVisibility(VISIBLE);

                mTvRecordTips.setText(getResources().getString(R.string.text_tv_record_audio_cancel));
                mTvRecordTips.setBackgroundColor(getResources().getColor(R.color.health_manage_red));
                break;
            case 3:
                // Close-to-end state: both icons hidden, so only the countdown text and the
                // default tip remain visible.
                mIvRecord.setVisibility(GONE);
                mIvRecordAnim.setVisibility(GONE);

                mTvRemainSeconds.setVisibility(VISIBLE);

                mTvRecordTips.setText(getResources().getString(R.string.text_tv_record_tips));
                mTvRecordTips.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }
}
