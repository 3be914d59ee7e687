/*
 * Shows a single literature record in a WebView and runs the email download flow for it. onCreate
 * binds the views, fills the routed fields through ARouter injection, creates the presenter and
 * asks it for the Chinese or English detail depending on the language type. The presenter answers
 * through the IView callbacks, which set the title and load the generated HTML. Tapping download
 * first checks whether the download is free. Free downloads go straight to the email dialog;
 * otherwise a confirmation dialog leads to a seed balance check, and the email dialog opens only
 * when the balance is at least 100. Several user actions also send an analytics event tagged with
 * the literature id.
 */
package com.syralio.app.literature.module.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.EditTextUtil;
import com.renvitor.base.util.FastClickUtil;
import com.renvitor.base.util.RegexUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.literature.R;
import com.syralio.app.literature.api.bean.LiteratureDownloadCheckBean;

/**
 * ARouter opens this screen for the path "/literature/detail"; callers pass the arguments under
 * the KEY_ constants below.
 */
@Route(path = "/literature/detail")
public class LiteratureDetailActivity extends FragmentActivity implements LiteratureDetailContract.IView {

    public static final String KEY_LITERATURE_TYPE = "key_literature_type";
    public static final String KEY_LITERATURE_LANGUAGE_TYPE = "key_literature_language_type";
    public static final String KEY_LITERATURE_ID = "key_literature_id";

    public static final String PAGE_NAME = LiteratureDetailActivity.class.getName();

    private CommonTitle mCommonTitle;

    private WebView mWebView;

    private LiteratureDetailPresenter mPresenter;

    /**
     * These three fields stay at their defaults until initData runs injection, so nothing may read
     * them earlier.
     */
    @Autowired(name = KEY_LITERATURE_LANGUAGE_TYPE)
    int mLanguageType;
    @Autowired(name = KEY_LITERATURE_ID)
    String mId;
    @Autowired(name = KEY_LITERATURE_TYPE)
    String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.literature_activity_literature_detail);

        // initView must run before initData, because the query started there reports back into
        // mWebView and mCommonTitle.
        initView();
        initData();
    }

    private void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.common_title);
        // The title stays blank until setTitle receives the loaded record.
        mCommonTitle.setTitleText("");

        mWebView = (WebView) findViewById(R.id.webView);
    }

    private void initData() {
        // Injection has to come before queryLiteratureDetail, which reads mLanguageType, mId and
        // mType.
        ARouter.getInstance().inject(this);

        mPresenter = new LiteratureDetailPresenter(this ,this);

        queryLiteratureDetail();
    }

    /**
     * Left empty because initData builds the presenter directly.
     */
    @Override
    public void setPresenter(LiteratureDetailContract.IPresenter presenter) {

    }

    /**
     * Only the download view is handled. FastClickUtil screens out repeated taps, and the actual
     * check is asynchronous: the answer arrives in checkIsFreeSuccess.
     */
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v.getId() == R.id.ll_download){
            if(FastClickUtil.isNotFastClick()){
                updateBigData("hl_wenxian_download_click");

                // 检查是否免费下载
                mPresenter.isFreeDownload();
            }
        }
    }

    /**
     * Opens the email dialog prefilled with the last saved address. An empty input shows a prompt
     * and a malformed one shows a format error, and in both cases the dialog stays open. A valid
     * address is saved for next time, sent to the presenter, and the dialog is dismissed. The send
     * event is logged on every press of the button, whatever the outcome.
     */
    private void alert() {
        final String email = SPManager.getString("literature_user_edit_email");
        EditText editText = BaseDialogUtils.showEditHintDialog(this, getString(R.string.literature_send_email_alert_title), getString(R.string.literature_send_email_alert_hint), email, null, getString(R.string.literature_send_email), new BaseDialogUtils.EditDialogCallBack() {
            @Override
            public void clickSure(Dialog dialog, String input) {
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.shortToast(R.string.literature_send_email_alert_edit_empty_prompt);
                } else if(RegexUtil.isEMail(input)){
                    SPManager.saveString("literature_user_edit_email", input);
                    mPresenter.submitUserEmail(input);

                    dialog.dismiss();
                } else {
                    ToastUtil.shortToast(R.string.literature_send_email_alert_edit_format_error_prompt);
                }

                updateBigData("hl_wenxian_send_click");
            }

            @Override
            public void clickCancle() {
                updateBigData("hl_wenxian_cancel_click");
            }
        });

        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.literature_mail), null, null, null);
        editText.setCompoundDrawablePadding(DisplayUtils.dpToPx(LiteratureDetailActivity.this, 6));
        // The pattern matches every character other than ASCII letters, digits, '@', '.', '_' and '-'.
        EditTextUtil.limitInputType(editText, "[^a-zA-Z0-9@._-]");

        // The flag lives in this one watcher, so the mail event is logged once per dialog, on the
        // first text change.
        editText.addTextChangedListener(new TextWatcherAfter() {
            boolean isInputMoreOne = false;

            @Override
            public void afterTextChanged(Editable s) {
                if (!isInputMoreOne) {
                    updateBigData("hl_wenxian_mail");

                    isInputMoreOne = true;
                }
            }
        });
    }

    /**
     * Language type 0 queries the Chinese detail with id and type, and 1 queries the English
     * detail with id only; any other value starts no query, and the page stays blank.
     */
    private void queryLiteratureDetail() {
        if(isChinese()){
            // 中文
            mPresenter.queryChineseLiteratureDetail(mId, mType);
        }else if(isEnglish()){
            // 英文
            mPresenter.queryEnglishLiteratureDetail(mId);
        }
    }

    @Override
    public void onChineaseHtmlSuccess(String htmlString) {
        // Passing null as the encoding leaves loadData's default in effect; the analytics agent
        // then receives the same arguments.
        mWebView.loadData(htmlString, "text/html; charset=UTF-8", null);
        VdsAgent.loadData((View) mWebView, htmlString, "text/html; charset=UTF-8", null);
    }

    @Override
    public void onEnglishHtmlSuccess(String htmlString) {
        mWebView.loadData(htmlString, "text/html; charset=UTF-8", null);
        VdsAgent.loadData((View) mWebView, htmlString, "text/html; charset=UTF-8", null);
    }

    @Override
    public void setTitle(String title) {
        // Falls back to the generic literature title for a null or empty title.
        if(TextUtils.isEmpty(title)){
            mCommonTitle.setTitleText(getString(R.string.literature_title));
        }else{
            mCommonTitle.setTitleText(title);
        }
    }

    @Override
    public void onEmailSendSuccess() {
        ToastUtil.shortToast(R.string.literature_send_success);
    }

    @Override
    public void onEmailSendFail(String msg) {
        ToastUtil.shortToast(msg);
    }

    @Override
    public void checkIsFreeSuccess(LiteratureDownloadCheckBean bean) {
        // getIsFree() equal to 1 means a free download, which opens the email dialog directly; any
        // other value first asks the user to confirm the paid download, using the server's
        // message.
        if(bean.getIsFree() == 1){

            alert();

        }else{
            alertConsumeSeeds(bean.getMessage());
        }
    }

    @Override
    public void querySeedBalanceSuccess(int balance) {
        // The threshold is inclusive: a balance of 100 opens the email dialog, while 99 only shows
        // the insufficient-seeds toast.
        if(balance >= 100){
            alert();
        }else{
            ToastUtil.shortToast(R.string.literature_download_seed_insufficient);
        }
    }

    private void alertConsumeSeeds(String msg) {
        // An empty server message is replaced by the app's own download tip.
        String message = TextUtils.isEmpty(msg) ? getString(R.string.literature_download_more_tip) : msg;

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Confirming only starts the balance query; the email dialog follows from
                        // querySeedBalanceSuccess when the balance is high enough.
                        mPresenter.querySeedBalance();
                    }
                });
        VdsAgent.showAlertDialogBuilder(builder,builder.show());
    }

    /**
     * The language codes follow queryLiteratureDetail: 0 means Chinese and 1 means English.
     */
    private boolean isChinese(){
        return mLanguageType == 0;
    }

    private boolean isEnglish(){
        return 1 == mLanguageType;
    }

    /**
     * Every event carries this screen's class name and the literature id in fixed positions; the
     * other fields are left null.
     */
    private void updateBigData(String actionId){
        UtilImplSet.getmUploadBigDataUtils().uploadBigData(
                PAGE_NAME,
                actionId,
                null,null,null,null,
                mId,null,null);
    }
}
