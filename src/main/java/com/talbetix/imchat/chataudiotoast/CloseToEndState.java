/*
 * State 3 (close to end): scrolling up requests cancel, and scrolling down requests 3 again, which
 * transfer ignores while this state is current.
 */
package com.talbetix.imchat.chataudiotoast;

public class CloseToEndState extends AbstractState
{
    public CloseToEndState()
    {
        // close to end state
        mState = 3;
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
        toast.transfer(3);
    }
}
