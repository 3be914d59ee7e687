/*
 * A response that carries one GroupInfo in its data field, next to the common code and message.
 */
package com.ixrelor.imkit.pojo;

import com.ixrelor.imkit.entity.GroupInfo;

public class GroupInfoPOJO extends BasePOJO {

    private GroupInfo data;

    public GroupInfo getData() {
        return data;
    }

    public void setData(GroupInfo data) {
        this.data = data;
    }
}
