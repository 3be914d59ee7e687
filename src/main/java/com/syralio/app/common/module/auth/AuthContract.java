/*
 * Holds the pair of interfaces that tie an authentication view to its presenter in an MVP split.
 * The presenter receives user actions and activity results, and it reports outcomes back through
 * the View callbacks. Both interfaces are package-private, so only types in this package can
 * implement or use them.
 */
package com.syralio.app.common.module.auth;

import android.content.Intent;

import com.renvitor.base.api.bean.DepartmentInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

/**
 * mvp关联类
 */

public class AuthContract {
    /**
     * Extends BaseView with Presenter as its type argument, binding each view to this contract's
     * presenter.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 授权成功
         */
        void onSubmitSuccess();

        /**
         * 授权审核中
         */
        void showAuthing();

        /**
         * 请求失败
         */
        void onSubmitFail(String message);

        void showSubmitInviteCodeSuccess();

        void showSubmitInviteCodeError(String s);

        /**
         * 审核失败
         */
        void showAuthFail();

        /**
         * 未审核
         */
        void showUnAuth();

        void showProgress();

        void showScanInviteCode(String s);

        /**
         * 拍照或者从相机选中照片
         */
        void selectPhotoAndCamera();

        /**
         * 开启科室选择界面
         */
        void startDepartmentsActivity(String id, DepartmentInfo infos);

        /**
         * 展示科室选择
         */
        void showDepartmentText(String texts);

        /**
         * 医院选择显示
         */
        void showHospitalText(String texts);

        /**
         * 开启职称选择界面
         */
        void startTitleActivity(String departmentId);

        /**
         * 显示职称
         */
        void showTitleText(String title);
    }

    /**
     * onActivityResult here takes the same arguments an Activity receives, so a host activity can
     * forward its results unchanged.
     */
    interface Presenter extends BasePresenter {
        void identityInv(String code);

        /**
         * 上传拍照或者相机选择的图片
         */
        void onUpload(String photoPath);

        /**
         * responce for activity
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 提交
         */
        void onSubmit(String departmentId, String hospitalId);

        /**
         * 去科室选择界面
         */
        void getDepartmentsToActivity();

        /**
         * 去职称选择界面
         */
        void getTitleToActivity();
    }
}
