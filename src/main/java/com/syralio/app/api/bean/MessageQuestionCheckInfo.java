/*
 * Carries a question review notice as a Serializable bean: the review text plus a redirect page
 * and reference id, all kept as strings and returned unchanged by the getters.
 */
package com.syralio.app.api.bean;

import java.io.Serializable;

public class MessageQuestionCheckInfo implements Serializable {

    private String authContent;
    /**
     * A String here, unlike the int redirectPage in MessageExtsInfo.
     */
    private String redirectPage;
    private String redirectRefId;

    public String getAuthContent() {
        return authContent;
    }

    public void setAuthContent(String authContent) {
        this.authContent = authContent;
    }

    public String getRedirectPage() {
        return redirectPage;
    }

    public void setRedirectPage(String redirectPage) {
        this.redirectPage = redirectPage;
    }

    public String getRedirectRefId() {
        return redirectRefId;
    }

    public void setRedirectRefId(String redirectRefId) {
        this.redirectRefId = redirectRefId;
    }
}
