/*
 * Event wrapping a list of photo group beans for the home page; the list reference is stored as
 * given, not copied, and can be replaced through the setter.
 */
package com.syralio.app.event;

import com.renvitor.base.api.bean.ImageTagNew;

import java.util.List;

/**
 * 刷新首页的图文数据
 */
public class HomePagerPhotoGroupEvent {

    /**
     * Package-private, so classes in this package can read or write it directly, not only through
     * the accessors.
     */
    List<ImageTagNew.ResultBean.PhotoGroupBean> listBean ;

    public HomePagerPhotoGroupEvent(List<ImageTagNew.ResultBean.PhotoGroupBean> listBean){
        this.listBean = listBean ;
    }

    public List<ImageTagNew.ResultBean.PhotoGroupBean> getListBean() {
        return listBean;
    }

    public void setListBean(List<ImageTagNew.ResultBean.PhotoGroupBean> listBean) {
        this.listBean = listBean;
    }
}
