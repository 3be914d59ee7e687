/*
 * Requests one of five runtime permission groups through AndPermission, each under its own request
 * code, and registers itself as the result object. The library routes each result to the method
 * whose @PermissionYes or @PermissionNo annotation carries the matching code. A grant forwards
 * that group's code to the PermissionCallback; a denial forwards only the list of denied
 * permissions, without the code.
 */
package com.renvitor.base.util;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

/**
 * 描述：
 * <p>系统权限请求</p>
 */

public class PermissionRequest {

    /**
     * Context used for every request; it is set once in the constructor.
     */
    private Context mContext;
    /**
     * Receives the result of every request made through this object.
     */
    private PermissionCallback mCallback;

    public PermissionRequest(Context context, PermissionCallback mCallback) {
        this.mContext = context;
        this.mCallback = mCallback;
    }

    /**
     * Uses code 110, so the result reaches yes or no.
     */
    public void requestCamera() {
        AndPermission.with(mContext)
                .requestCode(Code.CAMERA)
                .permission(Permission.CAMERA)
                .callback(this)
                .start();
    }

    /**
     * Uses code 120, so the result reaches yesStorage or noStorage.
     */
    public void requestStorage() {
        AndPermission.with(mContext)
                .requestCode(Code.STORAGE)
                .permission(Permission.STORAGE)
                .callback(this)
                .start();
    }

    /**
     * Uses code 130, so the result reaches yesLoc or noLoc.
     */
    public void requestLocation() {
        AndPermission.with(mContext)
                .requestCode(Code.LOCATION)
                .permission(Permission.LOCATION)
                .callback(this)
                .start();
    }

    /**
     * Uses code 140, so the result reaches yesContacts or noContacts.
     */
    public void requestContacts() {
        AndPermission.with(mContext)
                .requestCode(Code.CONTACTS)
                .permission(Permission.CONTACTS)
                .callback(this)
                .start();
    }

    /**
     * Uses code 150, so the result reaches yesSMS or noSMS.
     */
    public void requestSMS() {
        AndPermission.with(mContext)
                .requestCode(Code.SMS)
                .permission(Permission.SMS)
                .callback(this)
                .start();
    }

    /**
     * Succeed.
     */
    @PermissionYes(Code.CAMERA)
    public void yes(List<String> grantedPermissions) {
        // Sends the request code as a constant; the granted list itself is not passed on.
        mCallback.onSuccessful(Code.CAMERA);
    }

    /**
     * Failure.
     */
    @PermissionNo(Code.CAMERA)
    public void no(List<String> deniedPermissions) {
        // Each denial handler prints the denied list to standard output before forwarding it.
        System.out.println(deniedPermissions.toString());
        mCallback.onFailure(deniedPermissions);
    }

    /**
     * Succeed.
     */
    @PermissionYes(Code.STORAGE)
    public void yesStorage(List<String> grantedPermissions) {
        mCallback.onSuccessful(Code.STORAGE);
    }

    /**
     * Failure.
     */
    @PermissionNo(Code.STORAGE)
    public void noStorage(List<String> deniedPermissions) {
        System.out.println(deniedPermissions.toString());
        mCallback.onFailure(deniedPermissions);
    }

    @PermissionYes(Code.LOCATION)
    public void yesLoc(List<String> grantedPermissions) {
        mCallback.onSuccessful(Code.LOCATION);
    }

    @PermissionNo(Code.LOCATION)
    public void noLoc(List<String> deniedPermissions) {
        System.out.println(deniedPermissions.toString());
        mCallback.onFailure(deniedPermissions);
    }

    @PermissionYes(Code.CONTACTS)
    public void yesContacts(List<String> grantedPermissions) {
        mCallback.onSuccessful(Code.CONTACTS);
    }

    @PermissionNo(Code.CONTACTS)
    public void noContacts(List<String> deniedPermissions) {
        System.out.println(deniedPermissions.toString());
        mCallback.onFailure(deniedPermissions);
    }

    @PermissionYes(Code.SMS)
    public void yesSMS(List<String> grantedPermissions) {
        mCallback.onSuccessful(Code.SMS);
    }

    @PermissionNo(Code.SMS)
    public void noSMS(List<String> deniedPermissions) {
        System.out.println(deniedPermissions.toString());
        mCallback.onFailure(deniedPermissions);
    }

    /**
     * onSuccessful receives one of the Code values; onFailure receives only the denied permission
     * names.
     */
    public interface PermissionCallback {
        void onSuccessful(int requestCode);

        void onFailure(List<String> deniedPermissions);
    }

    /**
     * The codes must be compile-time constants to be used as annotation values, and each is
     * distinct so every annotated pair handles exactly one group.
     */
    public class Code {
        public static final int CAMERA = 110;
        public static final int STORAGE = 120;
        public static final int LOCATION = 130;
        public static final int CONTACTS = 140;
        public static final int SMS = 150;
    }

}
