/*
 * Groups the article-list request with its target-type codes. getInformationList passes every
 * filter, sort and paging argument unchanged, in the same order, to the InformationService
 * getMainColumn call and enqueues it. The result reaches the caller's callback asynchronously
 * rather than being returned.
 */
package com.syralio.app.common.module.information.manager;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.common.module.information.api.InformationService;

import java.util.List;

/**
 * 类描述：新资讯相关manager
 * <p>
 */

public class InformationManager {

    /**
     * Codes are Strings, so compare them with equals rather than ==.
     */
    public static class TargetType {
        /**
         * 普通文章
         */
        public static final String NORMAL_INFO = "1";
        /**
         * 大学视频
         */
        public static final String COLLEGE_VIDEO = "2";
    }

    /**
     * 获取栏目主列表
     */
    public static void getInformationList(String infoTitle,
                                          String targetId,
                                          String stationId,
                                          String createUserId,
                                          String filterValue,
                                          int sort,
                                          Integer type,
                                          int pageNo,
                                          int addLog,
                                          int pageSize,
                                          CustomCallback<BaseDTO<List<MainColumnBean.ResultBean>>> callBack){
        // The method returns at once, and success or failure reaches only callBack. Nullable
        // filters travel as Strings and type as a boxed Integer, while sort, pageNo, addLog and
        // pageSize are primitives that must always be given.
        ApiManager.getInitialize(InformationService.class)
                .getMainColumn(infoTitle,
                              targetId,
                              stationId,
                              createUserId,
                              filterValue,
                              sort,
                              type,
                              pageNo,
                              addLog,
                              pageSize)
                .enqueue(callBack);
    }

}
