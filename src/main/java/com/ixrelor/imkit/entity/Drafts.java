/*
 * Pairs draft text with the GroupInfo.Member entries it mentions, reusing the member type so each
 * mention keeps full member data; either field may be null.
 */
package com.ixrelor.imkit.entity;

import java.util.List;

/**
 * 会话草稿：未发出的文字与其中 @ 的成员。
 */
public class Drafts {

    private String drafftsContent;
    private List<GroupInfo.Member> atPerson;

    public String getDrafftsContent() {
        return drafftsContent;
    }

    public void setDrafftsContent(String drafftsContent) {
        this.drafftsContent = drafftsContent;
    }

    public List<GroupInfo.Member> getAtPerson() {
        return atPerson;
    }

    public void setAtPerson(List<GroupInfo.Member> atPerson) {
        this.atPerson = atPerson;
    }
}
