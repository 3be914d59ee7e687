/*
 * Form for composing a case: a title field plus two HTML sections, history/diagnosis and
 * analysis/discussion, each previewed in a WebView or replaced by a hint when empty. Tapping a
 * section opens CaseEditActivity2, and the edited HTML returns as a CaseEditEvent on the event
 * bus. That event is stored into whichever section mCurrentClickType names. The draft is read from
 * SPManager on create and written back on every onStop. The title bar's right button validates the
 * form, copies everything into mDoctorImageGroupInfo and moves on to
 * ReleaseDoctorImageSecondActivity.
 */
package com.syralio.app.doctorimage.module.release.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.htmlUtil.HtmlUtil;
import com.renvitor.base.view.webview.MaxHeightWebView;
import com.renvitor.base.widget.ClearEditText;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.DoctorImageGroupInfo;
import com.syralio.app.doctorimage.event.CaseEditEvent;
import com.syralio.app.doctorimage.module.release.ReleaseDoctorImageSecondActivity;

import java.util.List;

public class CaseFormsActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Maximum title length, enforced as the user types. MIN_INPUT_COUNT below is the minimum
     * trimmed length that check() accepts.
     */
    public static final int MAX_EDIT_LENGTH = 25;
    public static final int TYPE_MEDICAL_HISTORY_AND_DIAGNOSE = 0;
    public static final int TYPE_ANALYZE_AND_DISCUSS = 1;
    private static final int MIN_INPUT_COUNT = 7;

    private CommonTitle mCommonTitle;
    private ScrollView mScrollView;
    private ClearEditText mEtCaseTitle;
    private TextView mTvMedicalHistoryAndDiagnoseHint;
    private MaxHeightWebView mWebViewMedicalHistoryAndDiagnose;
    private TextView mTvAnalyzeAndDiscussHint;
    private MaxHeightWebView mWebViewAnalyzeAndDiscuss;
    /**
     * Decides which section receives the next CaseEditEvent, so it must be set before the editor
     * is launched.
     */
    private int mCurrentClickType = TYPE_MEDICAL_HISTORY_AND_DIAGNOSE;
    private String mMedicalHistoryAndDiagnoseContent;
    private String mAnalyzeAndDiscussContent;
    private DoctorImageGroupInfo mDoctorImageGroupInfo;

    public static void show(Context context) {
        show(context, false);
    }

    /**
     * The activity is started only from onAuthed, with the competition flag in "bool_key". A
     * failed authorization shows the auth dialog instead.
     */
    public static void show(final Context context, final boolean isFromCaseCompetition) {
        AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(context) {

            @Override
            public void onAuthed() {
                Intent intent = new Intent(context, CaseFormsActivity.class);
                intent.putExtra("bool_key", isFromCaseCompetition);
                context.startActivity(intent);
            }

            @Override
            public void onAuthNotPass() {
                DialogManager.onAuth(context, 0, R.string.doctor_image_dialog_release_auth);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData because getDraft writes into the views. Because
        // initListener runs last, the restored title does not pass through the watcher, which is
        // why getDraft calls changeHintSize itself.
        setContentView(R.layout.case_activity_froms);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.common_title);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mEtCaseTitle = (ClearEditText) findViewById(R.id.et_case_title);
        mTvMedicalHistoryAndDiagnoseHint = (TextView) findViewById(R.id.tv_medical_history_and_diagnose_hint);
        mWebViewMedicalHistoryAndDiagnose = (MaxHeightWebView) findViewById(R.id.webView_medical_history_and_diagnose);
        mWebViewMedicalHistoryAndDiagnose.setScrollEnable(false);
        mWebViewAnalyzeAndDiscuss = (MaxHeightWebView) findViewById(R.id.webView_analyze_and_discuss);
        mWebViewAnalyzeAndDiscuss.setScrollEnable(false);
        mTvAnalyzeAndDiscussHint = (TextView) findViewById(R.id.tv_analyze_and_discuss_hint);
        setWebviewFileAllow(mWebViewMedicalHistoryAndDiagnose);
        setWebviewFileAllow(mWebViewAnalyzeAndDiscuss);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebviewFileAllow(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    private void initData() {
        // Subscribes to the event bus so onEventMainThread receives CaseEditEvent. The matching
        // unregister is in onDestroy.
        EventBusManager.register(this);
        getDraft();
    }

    private void initListener() {
        mCommonTitle.getRightTextView().setOnClickListener(this);
        setWebViewClient(mWebViewMedicalHistoryAndDiagnose);
        setWebViewClient(mWebViewAnalyzeAndDiscuss);
        mEtCaseTitle.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the title to one line and at most MAX_EDIT_LENGTH characters. setText runs
                // this watcher again, and the second pass finds clean text and does nothing. For
                // example, pasting 30 characters leaves the first 25, puts the cursor at 25 and
                // shows a toast.
                String input = s.toString();
                if (input.contains("\n")) {
                    input = input.replace("\n", "");
                    mEtCaseTitle.setText(input);
                    mEtCaseTitle.setSelection(mEtCaseTitle.getText().length());
                }
                if (input.length() > MAX_EDIT_LENGTH) {
                    mEtCaseTitle.setText(input.substring(0, MAX_EDIT_LENGTH));
                    mEtCaseTitle.setSelection(MAX_EDIT_LENGTH);
                    ToastUtil.shortToast(R.string.doctor_image_title_edit_max_word);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Resizes on every change: an empty field gets 16sp normal text for the hint, and
                // any text gets 20sp bold.
                changeHintSize(s);
            }
        });
    }

    private void changeHintSize(CharSequence s) {
        if (s.length() == 0) {
            mEtCaseTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mEtCaseTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            mEtCaseTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mEtCaseTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Each section branch records its type before launching the editor with that section's
        // current content. The right button sends data on only if check() passes.
        if (id == R.id.ll_medical_history_and_diagnose) {
            mCurrentClickType = TYPE_MEDICAL_HISTORY_AND_DIAGNOSE;
            CaseEditActivity2.show(this, mCurrentClickType, mMedicalHistoryAndDiagnoseContent);
        } else if (id == R.id.rl_analyze_and_discuss) {
            mCurrentClickType = TYPE_ANALYZE_AND_DISCUSS;
            CaseEditActivity2.show(this, mCurrentClickType, mAnalyzeAndDiscussContent);
        } else if (id == R.id.right_tv) {
            if (check()) {
                mDoctorImageGroupInfo.setCaseTitle(mEtCaseTitle.getText().toString().trim());
                mDoctorImageGroupInfo.setCaseDiagnosis(mMedicalHistoryAndDiagnoseContent);
                mDoctorImageGroupInfo.setCaseAnalysis(mAnalyzeAndDiscussContent);
                ReleaseDoctorImageSecondActivity.show(this, 2, mDoctorImageGroupInfo, isFromCaseCompetition());
            }
        }
    }

    private void setWebViewData(WebView webView, TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            webView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            List<String> picList = HtmlUtil.getInstance().getImgSrcs(content);
            if (ListUtil.isNotEmpty(picList)) {
                // Local image paths need the file scheme to load in the WebView
                for (String url : picList) {
                    content = content.replace(url, "file://" + url);
                }
            }
            String html = getHtmlWithStyle(content);
            webView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8",
                    null, null);
            // Reports the same load to the GrowingIO SDK.
            VdsAgent.loadDataWithBaseURL((View) webView, null, html, "text/html; charset=UTF-8", null, null);
        }
    }

    /**
     * Wraps the fragment in a full page whose style sets the text colour, removes body margins and
     * scales images to 100% width. Every newline, including those in the fragment, becomes <br>.
     */
    private String getHtmlWithStyle(String content) {
        String meta = "<meta name=viewport content= initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no />";
        String style = "<style type=text/css> body {color:rgba(105,110,126,1);padding:0;margin:0;}img {width:100%;height:auto;}</style>";
        String head = "<head>" + meta + style + "</head>";
        String body = "<body>" + content + "</body>";
        String html = "<html>" + head + body + "</html>";
        return html.replace("\n", "<br>");
    }

    /**
     * Returning true from this overload keeps link taps inside the preview from navigating the
     * WebView.
     */
    private void setWebViewClient(WebView webView) {
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        };
        webView.setWebViewClient(mWebViewClient);
    }

    /**
     * Validates in order: a non-empty trimmed title, a title of at least MIN_INPUT_COUNT
     * characters, then non-empty history content. A six-character title fails the second test. The
     * analysis section is optional.
     */
    private boolean check() {
        String title = mEtCaseTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.shortToast(R.string.doctor_image_edit_title_check_prompt);
            return false;
        }
        if (!TextUtils.isEmpty(title) && title.length() < MIN_INPUT_COUNT) {
            ToastUtil.shortToast(R.string.doctor_image_edit_title_count_check_prompt);
            return false;
        }
        if (TextUtils.isEmpty(mMedicalHistoryAndDiagnoseContent)) {
            ToastUtil.shortToast(R.string.doctor_image_edit_content_check_prompt);
            return false;
        }
        return true;
    }

    /**
     * Copies the title and both sections into mDoctorImageGroupInfo and stores the whole object
     * under DOCTOR_IMAGE_CASE_DRAFT_SAVE.
     */
    private void saveDraft() {
        mDoctorImageGroupInfo.setCaseTitle(mEtCaseTitle.getText().toString().trim());
        mDoctorImageGroupInfo.setCaseDiagnosis(mMedicalHistoryAndDiagnoseContent);
        mDoctorImageGroupInfo.setCaseAnalysis(mAnalyzeAndDiscussContent);
        SPManager.getInitialize().saveObject(SPManager.DOCTOR_IMAGE_CASE_DRAFT_SAVE, mDoctorImageGroupInfo);
    }

    /**
     * With no saved draft, a new DoctorImageGroupInfo is created, so saveDraft and onClick have an
     * object to fill. A found draft restores the title, its text size and both previews.
     */
    private void getDraft() {
        mDoctorImageGroupInfo = (DoctorImageGroupInfo) SPManager.getInitialize().readObject(SPManager.DOCTOR_IMAGE_CASE_DRAFT_SAVE);
        if (mDoctorImageGroupInfo != null) {
            mMedicalHistoryAndDiagnoseContent = mDoctorImageGroupInfo.getCaseDiagnosis();
            mAnalyzeAndDiscussContent = mDoctorImageGroupInfo.getCaseAnalysis();
            mEtCaseTitle.setText(mDoctorImageGroupInfo.getCaseTitle());
            changeHintSize(mDoctorImageGroupInfo.getCaseTitle());
            setWebViewData(mWebViewMedicalHistoryAndDiagnose, mTvMedicalHistoryAndDiagnoseHint, mMedicalHistoryAndDiagnoseContent);
            setWebViewData(mWebViewAnalyzeAndDiscuss, mTvAnalyzeAndDiscussHint, mAnalyzeAndDiscussContent);
        } else {
            mDoctorImageGroupInfo = new DoctorImageGroupInfo();
        }
    }

    /**
     * The section is chosen by mCurrentClickType, set in onClick just before the editor opened,
     * not by anything carried in the event.
     */
    public void onEventMainThread(CaseEditEvent event) {
        String content = event.getContent();
        if (mCurrentClickType == TYPE_MEDICAL_HISTORY_AND_DIAGNOSE) {
            mMedicalHistoryAndDiagnoseContent = content;
            setWebViewData(mWebViewMedicalHistoryAndDiagnose, mTvMedicalHistoryAndDiagnoseHint, content);
        } else if (TYPE_ANALYZE_AND_DISCUSS == mCurrentClickType) {
            mAnalyzeAndDiscussContent = content;
            setWebViewData(mWebViewAnalyzeAndDiscuss, mTvAnalyzeAndDiscussHint, content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 21 with RESULT_OK, a true "bool_key" closes this form. Otherwise, any
        // returned "info_key" object replaces mDoctorImageGroupInfo, and saveDraft later persists
        // it.
        if (resultCode == RESULT_OK && requestCode == 21) {
            if (data != null && data.getBooleanExtra("bool_key", false)) {
                finish();
            } else {
                if (data != null) {
                    mDoctorImageGroupInfo = (DoctorImageGroupInfo) data.getSerializableExtra("info_key");
                }
            }
        }
    }

    /**
     * Reads the flag that show() put in the intent, which is passed on to the next release screen.
     */
    private boolean isFromCaseCompetition() {
        return getIntent().getBooleanExtra("bool_key", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving on every stop also persists the draft when another screen, such as the editor,
        // covers this one.
        saveDraft();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
