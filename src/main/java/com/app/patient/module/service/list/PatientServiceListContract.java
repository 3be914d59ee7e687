/*
 * Pairs a list view with its presenter: the presenter loads pages and sends affirm or refuse
 * decisions for an item, and the view renders a page, reports a failed load and confirms an
 * affirmation.
 */
package com.app.patient.module.service.list;

import com.app.patient.api.bean.ServiceInfoBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

/**
 * 服务列表接口
 */
public class PatientServiceListContract {

    public interface IView extends BaseView<IPresenter> {

        void showList(List<ServiceInfoBean> list, int page, boolean isLast);

        void showListFail();

        void affirmSuccess();
    }

    public interface IPresenter extends BasePresenter {

        void loadList();

        void onItemAffirm(int position, int sessionId);

        void onItemRefuse(int position, int sessionId, String reason);
    }
}
