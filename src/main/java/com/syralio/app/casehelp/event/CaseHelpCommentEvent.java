/*
 * Holds one CommentBean, set in the constructor and returned by its getter; there is no other
 * state.
 */
package com.syralio.app.casehelp.event;

import com.syralio.app.casehelp.api.bean.CommentBean;

public class CaseHelpCommentEvent {
    private CommentBean mCommentBean;

    public CommentBean getCommentBean() {
        return mCommentBean;
    }

    public CaseHelpCommentEvent(CommentBean commentBean) {
        mCommentBean = commentBean;
    }
}
