/*
 * Declares two host callbacks: resetStatusView, and resetPtrlayoutMarginTop taking a padding
 * value.
 */
package com.syralio.app.casehelp.module.question;

public interface FoldViewCallback {

    public void resetStatusView();
    
    public void resetPtrlayoutMarginTop(int paddingTop);
    
}
