/*
 * Loads a literature record from the server, turns it into an HTML page for the view, and runs the
 * download-related requests. Each query is enqueued asynchronously, and its result reaches the
 * view only through the IView callbacks. The record from the last successful detail query is kept
 * in mLiteratureInfo, and submitUserEmail builds its download request from that record, so a
 * detail query has to succeed before an email can be submitted. The two detail queries and the
 * email submission show a loading dialog and hide it again in onComplete.
 */
package com.syralio.app.literature.module.detail;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.HtmlJointUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.literature.api.bean.LiteratureDownloadCheckBean;
import com.syralio.app.literature.api.bean.LiteratureInfo;
import com.syralio.app.literature.api.service.LiteratureService;

import retrofit2.Response;

public class LiteratureDetailPresenter implements LiteratureDetailContract.IPresenter {

    private Context mContext;
    private LiteratureDetailContract.IView mView;
    /**
     * Null until a detail query succeeds with a non-null result; it is replaced by each later
     * successful query.
     */
    private LiteratureInfo mLiteratureInfo;

    public LiteratureDetailPresenter(Context context, LiteratureDetailContract.IView view){
        mContext = context;
        mView = view;
    }

    @Override
    public void queryChineseLiteratureDetail(String id, String type) {
        DialogManager.getInitialize().showLoadingDialog(mContext);
        ApiManager.getInitialize(LiteratureService.class)
                .chineseLiteratureDetail(type, id)
                .enqueue(new CustomCallback<BaseDTO<LiteratureInfo>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<LiteratureInfo>> response) {
                        // A null result leaves the title and page untouched, although the cached
                        // record is still overwritten with null.
                        mLiteratureInfo = response.body().getResult();

                        if(mLiteratureInfo!=null){
                            mView.setTitle(mLiteratureInfo.getTitle());
                            generateChineseHtml(mLiteratureInfo);
                        }
                    }

                    @Override
                    public void onComplete() {
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
    }

    @Override
    public void queryEnglishLiteratureDetail(String id) {
        DialogManager.getInitialize().showLoadingDialog(mContext);
        ApiManager.getInitialize(LiteratureService.class)
                .englishLiteratureDetail(id)
                .enqueue(new CustomCallback<BaseDTO<LiteratureInfo>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<LiteratureInfo>> response) {
                        // Same flow as the Chinese query, except that only the id is sent and the
                        // English page layout is used.
                        mLiteratureInfo = response.body().getResult();

                        if(mLiteratureInfo!=null) {

                            mView.setTitle(mLiteratureInfo.getTitle());
                            generateEnglishHtml(mLiteratureInfo);
                        }
                    }

                    @Override
                    public void onComplete() {
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
    }

    @Override
    public void submitUserEmail(final String mail) {
        // Returns without a request or any feedback while no record is loaded, so the email dialog
        // can close with nothing sent.
        if(mLiteratureInfo == null){
            return;
        }

        DialogManager.getInitialize().showLoadingDialog(mContext);

        ApiManager.getInitialize(LiteratureService.class)
                .literatureDownLoad(10, // 10文献下载
                        0,
                        UtilImplSet.getUserUtils().getUser().getUserName(),
                        mLiteratureInfo.getTitle(),
                        null,
                        mLiteratureInfo.getPmid(),
                        mLiteratureInfo.getSummary(),
                        mail)
                .enqueue(new CustomCallback<BaseDTO>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        mView.onEmailSendSuccess();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // The server's error text goes unchanged to the view, which shows it as a
                        // toast.
                        mView.onEmailSendFail(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                    }
                });
    }

    @Override
    public void isFreeDownload() {
        // No loading dialog is shown, and a null result or a failure produces no view callback, so
        // the download tap then has no visible effect.
        ApiManager.getInitialize(LiteratureService.class)
                .isFreeDownload(10)
                .enqueue(new CustomCallback<BaseDTO<LiteratureDownloadCheckBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<LiteratureDownloadCheckBean>> response) {
                        LiteratureDownloadCheckBean literatureDownloadCheckBean = response.body().getResult();
                        if(literatureDownloadCheckBean!=null){
                            mView.checkIsFreeSuccess(literatureDownloadCheckBean);
                        }

                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
    }

    @Override
    public void querySeedBalance() {
        ApiManager.getInitialize(BaseAPIService.class)
                .balance()
                .enqueue(new CustomCallback<BaseDTO<String>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<String>> response) {
                        try {
                            // The balance arrives as text and is parsed here: "120" becomes 120.
                            // Text that does not parse is only printed, and the view is not
                            // called.
                            mView.querySeedBalanceSuccess(Integer.valueOf(response.body().getResult()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
    }

    /**
     * The page has the title, then labelled sections for author, unit, keywords, journal, volume
     * and summary, and ends with an empty row of 92.
     */
    private void generateChineseHtml(LiteratureInfo info){
        String htmlString = HtmlJointUtil.newIntance()
                .addH3(info.getTitle())
                .addH3AndText("作者", info.getAuthor())
                .addH3AndText("单位", info.getAuthorUnit())
                .addH3AndText("关键词", info.getKeyWord())
                .addH3AndText("刊名", info.getJournalName())
                .addH3AndText("年期", info.getVolume())
                .addH3AndText("摘要", info.getSummary())
                .addEmptyRow(92)
                .generateHtml();

        mView.onChineaseHtmlSuccess(htmlString);
    }

    /**
     * The English page is shorter, with the title, the PMID and the summary, and it ends with the
     * same empty row.
     */
    private void generateEnglishHtml(LiteratureInfo info){
        String htmlString = HtmlJointUtil.newIntance()
                .addH3(info.getTitle())
                .addH3AndText("PMID", info.getPmid())
                .addH3AndText("摘要", info.getSummary())
                .addEmptyRow(92)
                .generateHtml();

        mView.onEnglishHtmlSuccess(htmlString);
    }

    /**
     * Nothing is started here; the activity triggers the detail query itself.
     */
    @Override
    public void start() {

    }
}
