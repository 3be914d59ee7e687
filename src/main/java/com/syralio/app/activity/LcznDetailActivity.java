/*
 * Displays one record fetched by mCode from CRMService.getGuideByCode, fills the title, author,
 * source, publish-time, introduction and recommendation views, and keeps the record's file URL in
 * mLoadUrl. onCreate reads the code and title extras, then initView starts the fetch and
 * initViewClickListener wires the download icon, the open button and the download area. The
 * download icon saves the file through DownloadAppHelper, whose progress comes back as handler
 * messages that switch between the icon, the ring progress bar and the open button. The download
 * area runs an authority check, asks the server whether the download is free, may require a seed
 * balance of at least 100, then collects an email address and submits a send request.
 * mLcznDetailInfo, set by the fetch, is shared by the handler's database save and by the email
 * submission.
 */
package com.syralio.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.activity.aActivityLookFile;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.EditTextUtil;
import com.renvitor.base.util.FastClickUtil;
import com.renvitor.base.util.FileHelper;
import com.renvitor.base.util.RegexUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.TextIconView;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.common.module.guide.view.CrmClinicDetailRecommendView;
import com.syralio.app.data.LcznDetail;
import com.syralio.app.db.DBHelper;
import com.syralio.app.defineview.RingProgressBar;
import com.syralio.app.download.DownloadAppHelper;
import com.syralio.app.literature.api.bean.LiteratureDownloadCheckBean;
import com.syralio.app.literature.api.service.LiteratureService;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/app/lcznDetail")
public class LcznDetailActivity extends BaseActivity {
    private final String TAG = "LcznDetailActivity";

    /**
     * Same object as the activity, kept as a Context for the download helper, dialogs, callbacks
     * and receiver registration.
     */
    private Context mContext = this;
    @ViewInject(R.id.lin_chuang_zhi_nan_details_preview_text)
    private TextView priviewText;

    @ViewInject(R.id.title_tv)
    private TextView mTextTvTitle;//标题
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    @ViewInject(R.id.lin_chuang_zhi_nan_details_open)
    private ViewGroup mTextOpen;//打开
    // 临床指南详情
    @ViewInject(R.id.lin_chuang_zhi_nan_details_title)
    private TextView mTextTitle;//标题
    @ViewInject(R.id.tv_setter)
    private TextView mTvSetter;//作者
    @ViewInject(R.id.tv_arrange)
    private TextView mTvArrange;//出处
    @ViewInject(R.id.tv_publish_time)
    private TextView mTvPublishTime;//发表时间

    @ViewInject(R.id.lin_chuang_zhi_nan_details_progress_bar_1)
    private RingProgressBar mRingProgressBar;
    @ViewInject(R.id.lin_chuang_zhi_nan_details_article_size)
    private TextView articleSize;//文件大小
    @ViewInject(R.id.lin_chuang_zhi_nan_details_tvIcon_download)
    private TextIconView downLoad;//下载
    @ViewInject(R.id.recomment_info_view)
    private CrmClinicDetailRecommendView mRecommentInfoView;

    @ViewInject(R.id.ll_lczn_download)
    private ViewGroup mViewGroupDownload;

    /**
     * Empty until the fetch succeeds; every file name below is taken from the text after its last
     * '/'.
     */
    private String mLoadUrl = "";

    private int progress = 0;

    /**
     * Filled by the ARouter injector and again in onCreate from the same extra, so either path
     * sets it.
     */
    @Autowired(name = "code")
    String mCode;
    @Autowired(name = "title")
    String mTitle;

    /**
     * Uses the same extra keys that onCreate and the ARouter injector read, so code and title
     * reach mCode and mTitle through either route.
     */
    public static void show(Context context, String code, String title){
        Intent intent = new Intent(context, LcznDetailActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.lin_chuang_zhi_nan_detail);
        super.onCreate(savedInstanceState);
        // Reading the extras here sets the fields whether or not the ARouter injector has run.
        mCode = getIntent().getStringExtra("code");
        mTitle = getIntent().getStringExtra("title");
        // initView starts an asynchronous fetch, so its results can arrive after the listeners
        // below have been attached.
        initView();
        initViewClickListener();
    }

    /**
     * Returns true only when the path exists; any exception while checking, such as the
     * NullPointerException new File(null) throws, yields false.
     */
    public boolean fileIsExists(String strFile) {
        Log.v("TTTT","path==检查此路径文件是否存在======="+strFile);
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * The right-hand icon is hidden with INVISIBLE, so it keeps its space in the title bar.
     */
    private void initView() {
        right_iv.setVisibility(View.INVISIBLE);
        mTextTvTitle.setText(R.string.found_guide);//标题内容
        getData();
    }


    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {//点击下载
                VdsAgent.onClick(this, v);
                downLoad.setVisibility(View.GONE);
                mRingProgressBar.setVisibility(View.VISIBLE);

                // Example: for a URL ending in /files/guide.pdf, lastIndexOf finds the final slash
                // and +1 starts just after it, giving guide.pdf; a URL with no '/' gives -1 + 1 =
                // 0 and the whole string.
                int lastindex = mLoadUrl.lastIndexOf("/") + 1;
                String endName = mLoadUrl.substring(lastindex);//得到文件名
                DownloadAppHelper downloadAppHelper = new DownloadAppHelper(mContext);//下载
                getPackageName();

                // The local file keeps the raw, unencoded last segment as its name, while the
                // request below uses the encoded one.
                String saveFile = FileHelper.getLCZNLocalFilePath() + endName;


                File saveFileDirectory = new File(saveFile);
                // Deleting any earlier copy and creating an empty file gives the helper a fresh
                // target; a createNewFile failure is only logged and the download still starts.
                if(saveFileDirectory.exists()){
                    saveFileDirectory.delete();//如果存在则删除
                }
                try {
                    saveFileDirectory.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {

                    // Only the last path segment is URL-encoded; the base stays as received.
                    // URLEncoder turns a space into '+', which is then replaced by "%20", so
                    // "指南 1.pdf" becomes "%E6%8C%87%E5%8D%97%201.pdf".
                    int nameIndex = mLoadUrl.lastIndexOf("/") + 1;

                    String fileName = mLoadUrl.substring(nameIndex);

                    String baseUrl = mLoadUrl.substring(0,nameIndex);
                    fileName = URLEncoder.encode(fileName, "utf-8").replace("+", "%20");//中文转码


                    // The handler is passed so progress can be posted back to the main thread;
                    // 1010 matches the progress case in handleMessage.
                    downloadAppHelper.downLCZNFile(baseUrl+fileName, 1010, saveFileDirectory , handler);//下载
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    ToastUtil.shortToast("下载失败");//错误
                    downLoad.setVisibility(View.VISIBLE);
                    mRingProgressBar.setVisibility(View.GONE);
                    mTextOpen.setVisibility(View.GONE);
                }
            }

        });

        mTextOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the onAuthed callback starts the file viewer, and it receives the remote
                // mLoadUrl rather than the local file path.
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(LcznDetailActivity.this) {
                    @Override
                    public void onAuthed() {
                        Intent intent = new Intent(LcznDetailActivity.this, aActivityLookFile.class);
                        intent.putExtra("url", mLoadUrl);
                        startActivity(intent);
                    }
                });
            }
        });



        mViewGroupDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps that FastClickUtil reports as too quick return before any authority check
                // or request is made.
                if(!FastClickUtil.isNotFastClick()){
                    return;
                }

                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(LcznDetailActivity.this) {
                    @Override
                    public void onAuthed() {
                        // Authorized users go to the free-download check, which leads to the email
                        // dialog either directly or through the seed confirmation.
                        isFreeDownload();
                    }

                    @Override
                    public void onAuthNotPass() {
                        // Users who fail the authority check get a prompt specific to this
                        // download instead of the request chain.
                        DialogManager.onAuth(mContext , null , getString(R.string.app_auth_download_lczn_prompt));
                    }
                });

            }
        });
    }

    /**
     * Computes the local path only for logging; the visibility changes always run, so after each
     * successful fetch the open button is the visible action.
     */
    private void ExistsFile() {
        int lastindex = mLoadUrl.lastIndexOf("/") + 1;
        String endName = mLoadUrl.substring(lastindex);//得到文件名
        String saveFile = FileHelper.getLCZNLocalFilePath() + endName;
        Log.v("TTTT", "mLoadUrl====" + mLoadUrl + "=====endName=" + endName + "========saveFile==" + saveFile);

        downLoad.setVisibility(View.GONE);
        mRingProgressBar.setVisibility(View.GONE);
        mTextOpen.setVisibility(View.VISIBLE);
    }


    /**
     * 打开pdffile
     */


    public Intent getPdfFileIntent(String param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    /**
     * Recreates an empty file at the local path for the URL's last segment, the same preparation
     * the download click does, without starting a download.
     */
    private void loadFile(String url) {
        Log.v("TTTT", "下载地址===url====" + url);

        String endName = url.substring(url.lastIndexOf("/") + 1);//得到文件名
        String saveFile = FileHelper.getLCZNLocalFilePath() + endName;
        File saveFileDirectory = new File(saveFile);
        if (saveFileDirectory.exists()) {
            saveFileDirectory.delete();//如果存在则删除
        }
        try {
            saveFileDirectory.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * With no network it shows a toast and returns before the loading dialog appears, so the views
     * keep their layout defaults.
     */
    private void getData() {
        if(!NetWorkUtil.isAvailable(SyraLioApplication.getContext())){
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        Log.v("RERE", "resultDTO.result--" + "临床指南详情页" + "mCode--" +mCode);
        showLoadingDialog();
        ApiManager.getInitialize(CRMService.class).getGuideByCode(mCode).enqueue(new CustomCallback<BaseDTO<LcznDetail>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<LcznDetail>> response) {
                // The record is kept for the handler's database save and for submitUserEmail.
                mLcznDetailInfo = response.body().getResult();
                mTextTitle.setText(mLcznDetailInfo.getTitle());
                mTvSetter.setText(getResources().getString(R.string.app_author) + mLcznDetailInfo.getSetter());
                String arrange = mLcznDetailInfo.getArrange();
                // A null or empty arrange falls back to the app name, substituted into the
                // from_where format string.
                mTvArrange.setText(getString(R.string.from_where, TextUtils.isEmpty(arrange) ? getString(R.string.app_name)
                        : arrange));
                mTvPublishTime.setText(mLcznDetailInfo.getPublicTime());
                priviewText.setText(mLcznDetailInfo.getIntroduction());
                // mLoadUrl is set before ExistsFile runs, because ExistsFile derives its file name
                // from it.
                mLoadUrl =  mLcznDetailInfo.getFileUrl();
                mRecommentInfoView.initData(mLcznDetailInfo.getRecommends());

                ExistsFile();
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onComplete() {
                // Closes the loading dialog opened before the request was enqueued.
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Builds a DownloadManager request that saves under the public download directory with a MIME
     * type guessed from the URL extension, and registers receiver for download-complete
     * broadcasts.
     */
    private void downloadAPK(String apkUrl, String apkname) {
         /*创建下载任务*/
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        /*移动网络情况下是否允许漫游*/
        request.setAllowedOverRoaming(false);
        // getFileExtensionFromUrl returns the text after the last '.', for example "pdf" for a
        // path ending in guide.pdf, which the MIME map then looks up.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkUrl)));
        /*在通知栏显示下载进度*/
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        /*sdcard的目录下的download文件夹*/
        request.setDestinationInExternalPublicDir("/download/", apkname);
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Created with the activity, so it runs on the main thread and may touch views; it dispatches
     * on msg.arg1, not msg.what.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final Toast icon_toast;
            super.handleMessage(msg);
            switch (msg.arg1) {
                /*下载进度*/
                case 1010:
                    // obj carries the progress percentage as an Integer, and a null value skips
                    // both the ring update and the completion step.
                    Integer temp = (Integer) msg.obj;
                    if(temp != null)
                        mRingProgressBar.setProgress(temp);

                    Log.v("TTTT", "temp=====" + temp);
                    // Only an exact 100 counts as finished: the views switch to the open button
                    // and the record is saved or updated in the local database.
                    if(temp != null && temp == 100){
                     /*到这步时，说明资源下载成功*/
                        downLoad.setVisibility(View.GONE);
                        mRingProgressBar.setVisibility(View.GONE);
                        mTextOpen.setVisibility(View.VISIBLE);

                        try {
                            DBHelper.getDB().saveOrUpdate(mLcznDetailInfo);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Failure restores the download icon and hides both the progress ring and the open
                // button, so the user can start again.
                case 10102:
                    icon_toast = Toast.makeText(getBaseContext(), "下载失败", Toast.LENGTH_SHORT);
                    icon_toast.show();
                    VdsAgent.showToast(icon_toast);
                    downLoad.setVisibility(View.VISIBLE);
                    mRingProgressBar.setVisibility(View.GONE);
                    mTextOpen.setVisibility(View.GONE);
                    break;
            }
        }

    };

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private DownloadChangeObserver downloadObserver;
    private DownloadManager dowanloadmanager = null;
    /**
     * The download id that queryDownloadStatus filters on; dowanloadmanager above is the manager
     * it queries.
     */
    private long lastDownloadId = 0;
    /**
     * On each completion broadcast it rereads the row for lastDownloadId; the id carried in the
     * intent is only logged.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            Log.v("tag", "" + downloadId);
            queryDownloadStatus();
        }

    };

    /**
     * Reads the first row for lastDownloadId and reacts to its status; a null or empty cursor does
     * nothing.
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(lastDownloadId);
        Cursor c = dowanloadmanager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int fileSizeIdx =
                    c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int bytesDLIdx =
                    c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            String title = c.getString(titleIdx);
            int fileSize = c.getInt(fileSizeIdx);
            int bytesDL = c.getInt(bytesDLIdx);
            int reason = c.getInt(reasonIdx);

            Log.v("TTTT", "下载进度------" + bytesDL + "------" + fileSize + "-----status====" + status);
            Log.d("tag", title + "\nDownloaded " + bytesDL + " / " + fileSize);
            // PAUSED and PENDING have no break, so they fall through into RUNNING and all three
            // update the ring with the current percentage.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.v("tag", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("tag", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.v("tag", "STATUS_RUNNING");

                    // Widening to long keeps bytesDL * 100 from overflowing int: 30,000,000 of
                    // 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50.
                    int pro = (int) ((long) bytesDL * 100 / fileSize);

                    Log.v("TTTT", "progress=====" + pro);
                    mRingProgressBar.setProgress(pro);
                    mRingProgressBar.setOnProgressListener(new RingProgressBar.OnProgressListener() {
                        @Override
                        public void progressToComplete() {

                        }
                    });
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.v("tag", "下载完成");
                    // Successful and failed entries are both removed from DownloadManager by id;
                    // remove also deletes the downloaded file of a completed entry.
                    dowanloadmanager.remove(lastDownloadId);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.v("tag", "STATUS_FAILED");
                    dowanloadmanager.remove(lastDownloadId);
                    break;
            }
        }
    }

    /**
     * Re-queries the download status on every content change, on the thread of the handler passed
     * to the constructor.
     */
    class DownloadChangeObserver extends ContentObserver {

        /**
         * Creates a content observer.
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            queryDownloadStatus();
        }

    }


    /**
     * Prefills the dialog with the last address stored under literature_user_edit_email; empty or
     * malformed input keeps the dialog open with a toast, while a valid address is stored,
     * submitted and the dialog closed.
     */
    private void alert() {
        String email = SPManager.getString("literature_user_edit_email");
        EditText etEmail = BaseDialogUtils.showEditHintDialog(this
                , getString(R.string.app_send_email_alert_title)
                , getString(R.string.app_send_email_alert_hint)
                , email, null, getString(R.string.app_send_email), new BaseDialogUtils.EditDialogCallBack() {
            @Override
            public void clickSure(Dialog dialog, String editContent) {
                if (TextUtils.isEmpty(editContent)) {
                    ToastUtil.shortToast(R.string.app_send_email_alert_edit_empty_prompt);
                } else {
                    if (!RegexUtil.isEMail(editContent)) {
                        ToastUtil.shortToast(R.string.app_send_email_alert_edit_format_error_prompt);
                    } else {
                        SPManager.saveString("literature_user_edit_email", editContent);
                        submitUserEmail(editContent);
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void clickCancle() {

            }
        });
        // Combines the text class with the email variation so the keyboard offers email keys.
        etEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        etEmail.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.literature_mail), null, null, null);
        etEmail.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 6));
        // The pattern lists the characters other than letters, digits, '@', '.', '_' and '-'.
        EditTextUtil.limitInputType(etEmail, "[^a-zA-Z0-9@._-]");
        etEmail.addTextChangedListener(new TextWatcherAfter() {
            // Becomes true on the first text change; after that every change returns early.
            private boolean isInputMoreOne = false;

            @Override
            public void afterTextChanged(Editable s) {
                if (isInputMoreOne) {
                    return;
                }
                isInputMoreOne = true;
            }
        });
    }

    /**
     * Returns silently until the detail fetch has set mLcznDetailInfo; otherwise it sends the
     * record id, user name, title, introduction and the email, with the same 11 that
     * isFreeDownload passes.
     */
    public void submitUserEmail(String email) {
        if (null == mLcznDetailInfo) {
            return;
        }

        // This loading dialog is closed in onComplete of the request below.
        DialogManager.getInitialize().showLoadingDialog(mContext, getString(R.string.app_sending));

        Call<BaseDTO> call = ApiManager.getInitialize(LiteratureService.class).literatureDownLoad(
                11
                , mLcznDetailInfo.getId()
                , UtilImplSet.getUserUtils().getUser().getUserName()
                , mLcznDetailInfo.getTitle()
                , null
                , null
                , mLcznDetailInfo.getIntroduction()
                , email);

        call.enqueue(new CustomCallback<BaseDTO>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                ToastUtil.shortToast(R.string.app_send_email_success);
            }

            @Override
            public void onFail(String message) {
                ToastUtil.shortToast(message);
            }

            @Override
            public void onComplete() {
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
            }
        });
    }



    /**
     * 弹框提示是否消耗种子
     */
    private void alertConsumeSeeds(String message) {

        // A null or empty server message falls back to the default prompt; only Confirm continues
        // to the balance check.
        if(TextUtils.isEmpty(message)){
            message = getString(R.string.app_lczn_download_more_tip);
        }
        AlertDialog.Builder alertDialog  = new AlertDialog.Builder(this).setMessage(message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        querySeedBalance();
                    }
                });
        AlertDialog dialog = alertDialog.show();
        VdsAgent.showAlertDialogBuilder(alertDialog, dialog);
    }

    /**
     * 判断是否是消耗种子
     */
    public void isFreeDownload() {
        // Acts only on a non-null result: getIsFree() equal to 1 opens the email dialog directly,
        // and any other value first asks the user to confirm spending seeds.
        Call<BaseDTO<LiteratureDownloadCheckBean>> call = ApiManager.getInitialize(LiteratureService.class).isFreeDownload(11);
        call.enqueue(new CustomCallback<BaseDTO<LiteratureDownloadCheckBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<LiteratureDownloadCheckBean>> response) {

                LiteratureDownloadCheckBean result = response.body().getResult();
                if (null != result) {
                    if (result.getIsFree() == 1) {//不消耗种子弹框
                        alert();
                    } else {
                        alertConsumeSeeds(result.getMessage());
                    }
                }
            }
            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * 查询余额
     */

    public void querySeedBalance() {
        Call call = ApiManager.getInitialize(BaseAPIService.class).balance();
        call.enqueue(new CustomCallback<BaseDTO<String>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {
                try {
                    String res = response.body().getResult();

                    // The balance arrives as text: "120" passes the >= 100 test and opens the
                    // email dialog, "80" shows the insufficient toast, and "12.5" or null throws
                    // NumberFormatException and lands in the catch.
                    Integer stringRes = Integer.valueOf(res);

                    if (stringRes >= 100) {
                        alert();
                    } else {
                        ToastUtil.shortToast(R.string.literature_download_seed_insufficient);
                    }
                } catch (NumberFormatException e) {
                    try {
                        e.printStackTrace();
                        ToastUtil.shortToast("获取禾苗信息异常");

                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null until getData succeeds; the handler's save and submitUserEmail both read it, and
     * submitUserEmail returns early while it is null.
     */
    LcznDetail mLcznDetailInfo = null;
}
