/*
 * State 1 (normal): scrolling up requests cancel, and scrolling down requests 1 again, which
 * transfer ignores while this state is current.
 */
package com.talbetix.imchat.chataudiotoast;

public class NormalState extends AbstractState
{
    public NormalState()
    {
        // normal state
        mState = 1;
    }

    @Override
    public void scrollUp(ChatRecordAudioToast toast)
    {
        super.scrollUp(toast);
        // to cancel state
        toast.transfer(2);
    }

    @Override
    public void scrollDown(ChatRecordAudioToast toast)
    {
        super.scrollDown(toast);
        toast.transfer(1);
    }
}
