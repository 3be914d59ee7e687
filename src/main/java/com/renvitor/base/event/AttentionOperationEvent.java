/*
 * Reports the outcome of an attention operation for one user: whether it succeeded, the user id
 * and the attention type code. All three values come from the constructor and can be changed
 * through setters.
 */
package com.renvitor.base.event;

/**
 * 关注操作 EventBus事件
 */
public class AttentionOperationEvent {

    /**
     * 是否操作成功
     */
    private boolean operationSuccess = false;

    /**
     * 用户id
     */
    private String regUserId;

    /**
     * 医生关注类型
     *  1:病友圈
     */
    private int attentionType;


    /**
     * attentionType is stored as given with no range check; 1 is the only code documented above.
     */
    public AttentionOperationEvent(boolean operationSuccess, String regUserId, int attentionType) {
        this.operationSuccess = operationSuccess;
        this.regUserId = regUserId;
        this.attentionType = attentionType;
    }

    public boolean isOperationSuccess() {
        return operationSuccess;
    }

    public void setOperationSuccess(boolean operationSuccess) {
        this.operationSuccess = operationSuccess;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }
}
