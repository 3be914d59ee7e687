package com.syralio.app.permission;

/**
 * 非常重要的一个类，当用户拒绝了你的权限请求时，给用户看的;取消，告诉用户为什么你要这个权限;随后你应该手动再次发起权限请求。
 */
public interface Rationale {

    /**
     * 拒绝，取消就好了。
     */
    void cancel();

    /**
     * 执行，再次发起权限请求。
     */
    void resume();
}
