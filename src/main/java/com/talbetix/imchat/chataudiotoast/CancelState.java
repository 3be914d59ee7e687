package com.talbetix.imchat.chataudiotoast;

public class CancelState extends AbstractState
{
    /**
     * Code 2, cancel.
     */
    public CancelState()
    {
        mState = 2;
    }

    @Override
    public void scrollUp(ChatRecordAudioToast toast)
    {
        super.scrollUp(toast);
        // already cancelling
        toast.transfer(2);
    }

    @Override
    public void scrollDown(ChatRecordAudioToast toast)
    {
        super.scrollDown(toast);
        // back to the state before cancelling
        toast.resetState();
    }
}
