/*
 * Event carrying a bought course's id. update applies it in place to a recycler list.
 */
package com.syralio.app.event;

import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.view.recycler.RecyclerInfo;

import java.util.List;

/**
 * 视频课程购买成功：列表中同一课程标为已购买
 */
public class VideoSchoolBuySuccessEvent {
    private final int mId;

    public VideoSchoolBuySuccessEvent(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    /** 把列表中 id 相同的课程标为已购买 */
    public void update(List<RecyclerInfo> list) {
        if (list == null) {
            return;
        }
        for (RecyclerInfo info : list) {
            Object object = info.getObject();
            // Only items wrapping a MainColumnBean.ResultBean with a matching id change, and every
            // match is marked. No adapter is notified here, so the caller refreshes the view.
            if (object instanceof MainColumnBean.ResultBean && ((MainColumnBean.ResultBean) object).getId() == mId) {
                ((MainColumnBean.ResultBean) object).setBuy(true);
            }
        }
    }
}
