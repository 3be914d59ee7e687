/*
 * Event carrying one label ID string in a public field set by the constructor.
 */
package com.syralio.app.event;

/**
 * 根据不同的标签ID刷新上面的数据
 */
public class LoadMyDoctorPicByLabelIdEvent {
    public String mLabelID = "" ;

    public LoadMyDoctorPicByLabelIdEvent(String mLabelID){
        this.mLabelID = mLabelID ;
    }
}
