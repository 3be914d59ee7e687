package com.renvitor.base.event;

public class NewestPraiseAndCommentEvent {
   public int mGroupID;
   public int mPraise;
   public int mComment;
   public int mViewTotal;

    /**
     * Public mutable int fields that receivers can read or change directly.
     */
    public NewestPraiseAndCommentEvent(int mGroupID, int mPraise, int mComment, int mViewTotal) {
        this.mGroupID = mGroupID;
        this.mPraise = mPraise;
        this.mComment = mComment;
        this.mViewTotal = mViewTotal;
    }
}
