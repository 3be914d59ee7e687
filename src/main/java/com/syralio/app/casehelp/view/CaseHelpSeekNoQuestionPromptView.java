/*
 * Empty-state header shown when there are no questions; it renders a local HTML page in a WebView
 * using counts fetched from the server. initData records whether the host is the case help screen,
 * starts the query and plays the animation. On success the prompt text is set and the asset page
 * is loaded with the counts and the flag in its query string.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpIndex;

import retrofit2.Response;

public class CaseHelpSeekNoQuestionPromptView extends RelativeLayout {

    private TextView mTvHelpSeekerNoQuestionPrompt;
    private Context mContext;
    private LottieAnimationView mLottieAnimView;
    private WebView mWebView;
    private boolean mIsCaseHelp;

    public CaseHelpSeekNoQuestionPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.case_help_head_seek_no_question_prompt, this);
        initView();
    }

    private void initView() {
        mTvHelpSeekerNoQuestionPrompt = (TextView) findViewById(R.id.tv_help_seeker_no_question_prompt);
        mLottieAnimView = (LottieAnimationView) findViewById(R.id.lottie_anim_view);
        mWebView = (WebView) findViewById(R.id.webView);

        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAllowUniversalAccessFromFileURLs(true);
        ws.setAllowFileAccess(true);
        ws.setAllowFileAccessFromFileURLs(true);
        // Any navigation the page attempts opens the case help edit screen instead. The method
        // returns true so the WebView stays on the current page.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ARouterIntentUtils.showCaseHelpEdit();
                return true;
            }
        });
    }

    public void initData(boolean isCaseHelp) {
        // Stored in a field because the flag is read later, when the async response arrives, not
        // at call time.
        mIsCaseHelp = isCaseHelp;
        queryCaseHelpIndex();
        // The animation starts right away, before the response arrives.
        mLottieAnimView.playAnimation();
    }

    //查询案例求助首页界面信息
    private void queryCaseHelpIndex() {
        ApiManager
                .getInitialize(CaseHelpService.class)
                .queryIndex()
                .enqueue(new CustomCallback<BaseDTO<CaseHelpIndex>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseDTO<CaseHelpIndex>> response) {
                        CaseHelpIndex caseHelpIndex = response.body().getResult();
                        // A null result leaves the text and the WebView as they were.
                        if (caseHelpIndex != null) {
                            mTvHelpSeekerNoQuestionPrompt.setText(mContext.getString(R.string.case_help_head_seek_no_question_prompt));
                            int help_from = caseHelpIndex.getHelp_from();
                            int help_to = caseHelpIndex.getHelp_to();
                            boolean isCaseHelp = mIsCaseHelp;

                            // For example, help_from 12, help_to 3 and a true flag give
                            // ...html?helper=12&seeker=3&isCaseHelp=true.
                            String url = "file:///android_asset/case_help_seek_head_empty_view.html?helper=" + help_from
                                    + "&seeker=" + help_to + "&isCaseHelp=" + isCaseHelp;

                            mWebView.loadUrl(url);
                            VdsAgent.loadUrl((View) mWebView, url);
                        }
                    }

                    // Failures are ignored, so the header keeps whatever text and page it showed
                    // before.
                    @Override
                    public void onFail(String message) {

                    }
                });
    }
}
