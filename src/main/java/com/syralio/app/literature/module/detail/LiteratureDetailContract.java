/*
 * Declares the view and presenter roles of the literature detail screen. Each presenter call
 * reports back through a matching IView callback: the detail queries through setTitle and the HTML
 * callbacks, submitUserEmail through the send success and failure callbacks, isFreeDownload
 * through checkIsFreeSuccess, and querySeedBalance through querySeedBalanceSuccess.
 */
package com.syralio.app.literature.module.detail;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.literature.api.bean.LiteratureDownloadCheckBean;

public interface LiteratureDetailContract {

    interface IView extends BaseView<IPresenter>{

        void onChineaseHtmlSuccess(String htmlString);

        void onEnglishHtmlSuccess(String htmlString);

        void setTitle(String title);

        void onEmailSendSuccess();

        void onEmailSendFail(String msg);

        // 检查是否可以下载
        void checkIsFreeSuccess(LiteratureDownloadCheckBean response);

        /**
         * Receives the seed balance already parsed to an int from the server's text result.
         */
        void querySeedBalanceSuccess(int seedBalance);
    }

    interface IPresenter extends BasePresenter{
        void queryChineseLiteratureDetail(String id, String type);
        void queryEnglishLiteratureDetail(String id);

        void submitUserEmail(String mail);

        void isFreeDownload();

        void querySeedBalance();
    }
}
