/*
 * Shows one notice fetched by the id passed in the intent extra: title, creation date, HTML body
 * in a WebView, and one row per attachment. init reads the id, configures the WebView and starts
 * the request; on success initNoticeDTO fills the views. Each attachment row checks whether a file
 * already exists at a local path built from the file id and name. It then either opens that file
 * or downloads to the same path. Any exception while filling is caught and printed, leaving the
 * views after the failing step unfilled.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.FileHelper;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.R;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.data.NoticeDTO;
import com.syralio.app.data.NoticeFileDTO;
import com.syralio.app.download.DownloadAppHelper;
import com.syralio.app.util.FileUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class NoticeDetailActivity extends BaseActivity {
    @ViewInject(R.id.title_left_iv)
    private ImageView mTiletLeftIv;
    @ViewInject(R.id.title_tv)
    private TextView  mTitleTv;

    @ViewInject(R.id.notice_title)
    private TextView          mNoticeTitleTv;
    @ViewInject(R.id.time_tv)
    private TextView          mTimeTv;
    @ViewInject(R.id.webview)
    private WebView           mWebView;
    @ViewInject(R.id.attcount_tv)
    private TextView          mAttCountTv;
    @ViewInject(R.id.attachment_layout)
    private LinearLayout        mAttachmentLayout;
    /**
     * Intent extra key shared by show, which writes it, and init, which reads it.
     */
    private static String NOTICEID = "noticeId";
    private       String mNoticeId;

    public static void show(Context context, String id) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra(NOTICEID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it exists while the base class's onCreate
        // runs.
        setContentView(R.layout.noticedetailactivity);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mTitleTv.setText(getString(R.string.notice));
        mNoticeId = getIntent().getStringExtra(NOTICEID);

        // Looks the WebView up again by R.id.webview, the same id the injected field uses.
        mWebView = ( WebView ) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // Pages load with the no-cache mode while app cache, DOM storage and database storage stay
        // enabled. JavaScript and file access are on for the notice HTML.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，总是从网络上取数据
        webSettings.setAppCacheEnabled(true); //设置缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        getNoticeDetail();
    }

    @Event({R.id.title_left_iv})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:// 返回
                this.finish();
                break;
        }
    }

    private void initNoticeDTO(NoticeDTO model) {
        if (model == null) {
            return;
        }
        try {
            mNoticeTitleTv.setText(model.getTitle());
            // gmtCreatetime is parsed as a millisecond timestamp string. A non-numeric value
            // throws into the catch below, so only the title is filled.
            String data = DateHelper.getTextByDate(new Date(Long.parseLong(model.getGmtCreatetime())),
              "yyyy年MM月dd日");
            mTimeTv.setText(data);

            String content = model.getContent();

            // The body is passed as data with an HTML MIME type and UTF-8 encoding. The same
            // content is then handed to VdsAgent.loadData.
            mWebView.loadData(content, "text/html", "UTF-8");
            VdsAgent.loadData((View) mWebView, content, "text/html", "UTF-8");

            List<NoticeFileDTO> arr = model.getFileList();
            if (!ListUtil.isEmpty(arr)) {
                mAttCountTv.setVisibility(View.VISIBLE);
                // The count shows the number of attachments; for example, three files show "3".
                // Old rows are removed first, so a repeated call does not duplicate them.
                mAttCountTv.setText("" + arr.size());
                mAttachmentLayout.removeAllViewsInLayout();

                for (final NoticeFileDTO file : arr) {

                    View view = LayoutInflater.from(this).inflate(R.layout.attachment_item, null);

                    RelativeLayout download_layout = (RelativeLayout) view.findViewById(R.id.download_layout);
                    ImageView     file_iv          = (ImageView) view.findViewById(R.id.file_iv);
                    ImageView     download_iv      = (ImageView) view.findViewById(R.id.download_iv);
                    TextView      name_tv          = (TextView) view.findViewById(R.id.name_tv);
                    TextView      open_tv          = (TextView) view.findViewById(R.id.open_tv);
                    name_tv.setText(file.getFileName());
                    final String str = file.getFileName();

                    file_iv.setImageResource(FileUtils.getFileResourceIv(str));

                    final int fileID = file.getId();

                    // The local path is the storage directory, then the file id, then the last
                    // path part of the name. For example, id 12 with name "docs/a.pdf" ends in
                    // "12a.pdf", so same-named files with different ids get separate paths.
                    final String path_str = FileHelper.getLocalFilePath() + fileID + new File(str).getName();

                    final File file_ = new File(path_str);

                    // If a regular file already exists, the open label is shown and a tap starts
                    // the viewer from FileUtils.openFile. A failure to start the viewer is caught
                    // and printed.
                    if (file_.exists() && file_.isFile()) {
                        open_tv.setVisibility(View.VISIBLE);
                        download_iv.setVisibility(View.GONE);
                        download_iv.setImageResource(R.drawable.file_open);

                        download_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                try {
                                    startActivity(FileUtils.openFile(path_str));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Without a local file, a tap downloads from the file URL to the same path
                        // that the open branch checks. The last argument is the file id plus 100
                        // as text; for example, id 12 gives "112".
                        open_tv.setVisibility(View.GONE);
                        download_iv.setVisibility(View.VISIBLE);
                        download_iv.setImageResource(R.drawable.file_download);

                        download_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                final String url = file.getFileUrl();

                                DownloadAppHelper helper = new DownloadAppHelper(NoticeDetailActivity.this);

                                helper.downNewFile(url, fileID, str, path_str, (fileID + 100) + "");
                            }
                        });
                    }


                    mAttachmentLayout.addView(view);

                }


            } else {
                // With no attachments, only the count is hidden.
                mAttCountTv.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getNoticeDetail() {

        CRMService service = ApiManager.getInitialize(CRMService.class);
        service.getNoticeDetail(mNoticeId).enqueue(new CustomCallback<BaseDTO<NoticeDTO>>(NoticeDetailActivity
          .this) {

            @Override
            public void onSuccess(Response<BaseDTO<NoticeDTO>> response) {
                BaseDTO<NoticeDTO> body = response.body();
                // initNoticeDTO returns at once on a null result, so an empty body leaves the
                // screen unfilled.
                final NoticeDTO model = body.getResult();
                initNoticeDTO(model);

            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

}
