/*
 * Contract for the information detail screen, built on the shared comment-detail view and
 * presenter; the view adds closing the screen and showing the loaded item.
 */
package com.syralio.app.common.module.information;

import com.renvitor.base.module.comment.BaseCommentDetailContract;
import com.syralio.app.common.module.information.api.bean.InformationBean;

public class InformationDetailContract {

    public interface View extends BaseCommentDetailContract.View {

        void finishActivity();

        void showInformationInfo(InformationBean informationInfo);

    }

    interface Presenter extends BaseCommentDetailContract.Presenter {

    }

}
