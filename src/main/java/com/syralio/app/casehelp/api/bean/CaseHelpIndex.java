/*
 * Carries a pair of int markers, help_from and help_to, through plain accessors; as Serializable
 * it can travel in Java-serialized form.
 */
package com.syralio.app.casehelp.api.bean;

import java.io.Serializable;

public class CaseHelpIndex implements Serializable{

    /**
     * 开始时间标记
     */
    private int help_from;
    /**
     * 结束时间标记
     */
    private int help_to;

    public int getHelp_from() {
        return help_from;
    }

    public void setHelp_from(int help_from) {
        this.help_from = help_from;
    }

    public int getHelp_to() {
        return help_to;
    }

    public void setHelp_to(int help_to) {
        this.help_to = help_to;
    }

}
