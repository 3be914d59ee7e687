/*
 * Shows one drug's details inside a WebView. onCreate sets the title from the route extra, enables
 * JavaScript and registers the bridge object before any page loads, then creates the Presenter
 * with the route id and calls start(). mPresenter is assigned only in setPresenter, so start()
 * depends on the new Presenter having registered itself first. A successful result replaces the
 * title with the drug name and loads HTML from buildHtml; a failure shows a toast.
 */
package com.syralio.app.common.module.guide.pharmacy.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;
import com.syralio.app.common.module.guide.api.bean.DrugRelationInfo;

/**
 * 药品详情: 名称、生产企业、所属分类(点击经 MJavascriptInterface 打开分类列表)和说明书正文,
 * 一起渲染在网页里。路由参数 "id" 为药品 id, "title_key" 为标题。
 */
@Route(path = "/common/PharmacyDetail")
public class PharmacyDetailActivity extends FragmentActivity implements Contract.View {

    /**
     * 页面脚本调用原生方法时使用的对象名
     */
    private static final String JS_OBJECT_NAME = "android";

    private CommonTitle mCommonTitle;
    private WebView mWebView;
    private Contract.Presenter mPresenter;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_detail);
        mCommonTitle = (CommonTitle) findViewById(R.id.ct_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mCommonTitle.setTitleText(getIntent().getStringExtra("title_key"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Registered before any page loads, so the category links in the generated page can reach
        // jsCallWebView under the name android.
        mWebView.addJavascriptInterface(new MJavascriptInterface(this), JS_OBJECT_NAME);

        // The instance is not kept here; it reaches mPresenter only through setPresenter.
        new Presenter(this, this, getIntent().getStringExtra("id"));
        mPresenter.start();
    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDrugDetailSuccess(DrugDetailInfo info) {
        // A null result leaves the page as it was.
        if (info == null) {
            return;
        }
        // An empty name keeps the title taken from the title_key extra.
        if (!TextUtils.isEmpty(info.getName())) {
            mCommonTitle.setTitleText(info.getName());
        }
        // A null base URL gives the page no origin of its own; the HTML string is handed over as
        // UTF-8 text.
        mWebView.loadDataWithBaseURL(null, buildHtml(info), "text/html", "UTF-8", null);
    }

    @Override
    public void showDrugDetailFailure(String message) {
        // Empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.shortToast(message);
        }
    }

    private String buildHtml(DrugDetailInfo info) {
        // The viewport tag makes the page lay out at device width instead of a desktop width.
        StringBuilder html = new StringBuilder("<html><head><meta name=viewport content=\"width=device-width, initial-scale=1.0\"/></head><body>");
        html.append("<h3>").append(escape(info.getName())).append("</h3>");
        if (!TextUtils.isEmpty(info.getManufacturer())) {
            html.append("<p>").append(escape(info.getManufacturer())).append("</p>");
        }
        if (info.getDrugRelations() != null) {
            html.append("<p>");
            for (DrugRelationInfo relation : info.getDrugRelations()) {
                html.append("<a href=\"javascript:").append(JS_OBJECT_NAME).append(".jsCallWebView('")
                        .append(relation.getDeptId()).append("','")
                        .append(jsEscape(relation.getDepetName())).append("','")
                        .append(relation.isHasChild()).append("')\">")
                        .append(escape(relation.getDepetName())).append("</a> ");
            }
            html.append("</p>");
        }
        // The leaflet body follows the category paragraph and is appended raw.
        if (info.getContent() != null) {
            html.append(info.getContent());
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        // Null becomes an empty string, so a missing name still yields an empty heading.
        return text == null ? "" : Html.escapeHtml(text);
    }

    private static String jsEscape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // isLetterOrDigit also accepts non-ASCII letters such as Chinese characters, which
            // pass through unchanged.
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class finishes tearing down the activity.
        mWebView.destroy();
        super.onDestroy();
    }
}
