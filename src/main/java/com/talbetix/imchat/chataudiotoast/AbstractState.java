/*
 * Base state that holds the code a subclass assigns; both scroll handlers do nothing unless
 * overridden.
 */
package com.talbetix.imchat.chataudiotoast;

/**
 * 录音提示框的状态：1 正常，2 取消，3 即将结束。上滑、下滑时由子类决定转到哪个状态。
 */
public abstract class AbstractState
{
    protected int mState;

    public int getState()
    {
        return mState;
    }

    public void scrollUp(ChatRecordAudioToast toast)
    {
    }

    public void scrollDown(ChatRecordAudioToast toast)
    {
    }
}
