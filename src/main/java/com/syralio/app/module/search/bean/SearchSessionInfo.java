/*
 * Serializable result for one chat session found by a search: who the session is with, the
 * searched text, and the matching messages. The message list is null until addMessageItem creates
 * it on first use or setMessageItems supplies one.
 */
package com.syralio.app.module.search.bean;

import com.ixrelor.imkit.entity.MessageItem;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录搜索结果: 一个会话及其命中的消息
 */
public class SearchSessionInfo implements Serializable {
    private String name;
    private String avatar;
    private String oppositeName;
    private String searchContent;
    /**
     * Can be null; getMessageItems returns whatever list is held without creating one.
     */
    private List<MessageItem> messageItems;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOppositeName() {
        return oppositeName;
    }

    public void setOppositeName(String oppositeName) {
        this.oppositeName = oppositeName;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public List<MessageItem> getMessageItems() {
        return messageItems;
    }

    public void setMessageItems(List<MessageItem> messageItems) {
        this.messageItems = messageItems;
    }

    /**
     * On the first call this creates an ArrayList; after setMessageItems, items go into the
     * caller's own list object.
     */
    public void addMessageItem(MessageItem item) {
        if (messageItems == null) {
            messageItems = new ArrayList<>();
        }
        messageItems.add(item);
    }
}
