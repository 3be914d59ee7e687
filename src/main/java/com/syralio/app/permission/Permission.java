package com.syralio.app.permission;

/**
 * <p>权限请求发起类，可以发出一个或多个权限。</p>
 * <p>如果圈友没有给相应的权限，则你的应用可以弹窗告诉圈友为什么你需要这个权限。</p>
 */
public interface Permission {

    /**
     * 指定请求码，当圈友同意或者拒绝时，原样返回给你用。
     */
    Permission requestCode(int requestCode);

    /**
     * 指定要请求的权限。
     */
    Permission permission(String... permissions);

    /**
     * 指定一个监听器用于展示一个提示框告诉用户为什么你要申请这个权限。
     */
    Permission rationale(RationaleListener rationale);

    /**
     * 最终要发出权限请求，上面的参数都满意后，调用send方法将请求发出。
     */
    void send();

}
