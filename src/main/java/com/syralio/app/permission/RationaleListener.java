package com.syralio.app.permission;

/**
 * 在这里实现一个Dialog，提示用户为什么需要这个权限
 */
public interface RationaleListener {

    /**
     *
     * @param requestCode
     * @param rationale  调用
     *                     Rationale#resume() 接着请求
     *                   调用
     *                     Rationale#cancel() 不请求
     */
    void showRequestPermissionRationale(int requestCode, Rationale rationale);

}
