/*
 * Bundles an integer id, a department-selection presenter and a department list into one object so
 * they can be passed around together. It only stores references; it neither copies the list nor
 * calls the presenter.
 */
package com.syralio.app.common.module.home.interestdepartments.bean;

import com.renvitor.base.api.bean.DepartmentsInfo;
import com.syralio.app.common.module.home.interestdepartments.SelectInterestDepartmentsContract;

import java.util.List;

public class InterestDepartmentsPresenterInfo {

    private int id;
    private SelectInterestDepartmentsContract.Presenter presenter;
    private List<DepartmentsInfo> list;

    public SelectInterestDepartmentsContract.Presenter getPresenter() {
        return presenter;
    }

    public void setPresenter(SelectInterestDepartmentsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public List<DepartmentsInfo> getList() {
        return list;
    }

    public void setList(List<DepartmentsInfo> list) {
        this.list = list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
