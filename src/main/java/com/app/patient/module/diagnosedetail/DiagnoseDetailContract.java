/*
 * Defines the calls between the diagnosis order detail screen and its presenter: the view asks to
 * load, refuse or confirm an order by id, and the presenter answers through the view's callbacks.
 */
package com.app.patient.module.diagnosedetail;

import com.app.patient.api.bean.ServiceInfoBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

/**
 * Description:诊断订单详情页
 **/
public interface DiagnoseDetailContract {


    interface IPresenter extends BasePresenter {
        /**
         * 查询订单详情
         * @param id
         */
        void queryOrderDetail(String id);

        /**
         * 拒绝服务
         * @param id
         * @param content
         */
        void refuseService(String id, String content);

        /**
         * 确认服务
         * @param id
         */
        void confirmService(String id);
    }

    interface IView extends BaseView<IPresenter> {
        /**
         * 订单详情请求成功
         * @param bean
         */
        void onOrderDetailSuccess(ServiceInfoBean bean);

        /**
         * 订单详情请求失败
         */
        void onOrderDetailFail();

        /**
         * Called after the confirm request succeeds.
         */
        void onConfirmService();

        /**
         * Called after the refuse request succeeds.
         */
        void onRefuseService();
	}

}
