/*
 * Lets a signed-in user pick a badge photo from the gallery or the camera, crop it to a 300x300
 * square, save it under external storage and upload it as a multipart POST, while showing the
 * server's audit status for that badge. onCreate injects the views and calls init, which reads the
 * extras, sets up the title bar and calls refreshPrompt; the audit info that comes back fills
 * mCurrentInfo and head_img_url, and refreshPage sets the prompt, the verified icon, the submit
 * button and isOnlyReviewOriginImg. Picker and camera results pass through onActivityResult to
 * resizeImage, and the crop result reaches showResizeImage, which sets photo and mPath. Submit
 * runs uploadHeadRunnable on a new thread, which calls executeMultipartPost; on success imgHandler
 * applies the returned URL on the main thread and fetches the audit status again.
 */
package com.syralio.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syralio.app.R;
import com.syralio.app.bean.DoctorIdentifyInfo;
import com.syralio.app.bean.User;
import com.syralio.app.games.ImagePreviewActivity;
import com.syralio.app.net.RequestListener;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.net.https.HttpClientUtil;
import com.syralio.app.net.https.Request;
import com.syralio.app.net.https.Result;
import com.syralio.app.net.https.request.DoctorIdentityVerifyRequest;
import com.syralio.app.net.https.request.result.BaseResult;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.Log;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ToastUtil;
import com.syralio.app.utils.UriUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传工牌界面
 */
public class UploadBadgeActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * 来源的参数
     */
    public static final String PARAM_TYPE = "from";
    /**
     * The show methods write the literal keys "from" and "title", which have the same values as
     * PARAM_TYPE and PARAM_TITLE, and init reads them back with those literals.
     */
    public static final String PARAM_TITLE = "title";
    public static final String ACTION_FROM_PUSH = "from_push";
    private static final String TAG = "UploadBadgeActivity";
    /**
     * Filled by ViewUtils.inject in onCreate; shows either the locally cropped bitmap or the
     * server copy loaded by ImageLoader.
     */
    @ViewInject(R.id.badge_pic)
    private ImageView mBadgeIV;
    /**
     * Visible only when the audit status is "2"; every other status hides it.
     */
    @ViewInject(R.id.identify_pass_iv)
    private ImageView mIdentifyPassIv;
    @ViewInject(R.id.submit_bt)
    private Button mSubmitBtn;

    @ViewInject(R.id.upload_badge_activity_titlebar)
    private CommonTitle mTitleBar;
    @ViewInject(R.id.prompt_text)
    private TextView mPromptTextTV;
    @ViewInject(R.id.upload_verify_prompt_layout)
    private LinearLayout mPromptLayout;
    /**
     * 来源，为 1 时显示跳过按钮，上传成功后进入身份验证页
     */
    private int from = 0;
    /**
     * Request codes that onActivityResult uses to tell the results apart; the KITKAT code is used
     * on API 19 and above, IMAGE_REQUEST_CODE below that, RESIZE_REQUEST_CODE for the crop step.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESIZE_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;


    /**
     * 选择图片的弹窗
     */
    private Dialog head_image_dialog;
    /**
     * Server URL of the badge image, set from the audit info in refreshPrompt or from the upload
     * response on the worker thread; when non-empty, the dialog previews this URL instead of the
     * local file.
     */
    private String head_img_url;
    /**
     * 截取的图片
     */
    private Bitmap photo;
    /**
     * Local JPEG path written by showResizeImage; the preview button uses it only when
     * head_img_url is empty.
     */
    private String mPath;
    /**
     * 拍照图片存储在sd卡中的文件名
     */
    private static final String IMAGE_FILE_NAME = "header.jpg";

    /**
     * Passed to ImagePreviewActivity under "screenShot"; cleared before each add, so it holds at
     * most one URL.
     */
    private ArrayList<String> mHeadImgList = new ArrayList<String>();

    /**
     * Latest audit info; null until a refreshPrompt call succeeds, and while it is null
     * refreshPage changes nothing.
     */
    private DoctorIdentifyInfo mCurrentInfo;
    private String mTitleText;

    /**
     * True only while the audit status is "1"; showDialog then hides the gallery and camera
     * buttons so only the preview remains.
     */
    private boolean isOnlyReviewOriginImg = false;

    /**
     * 启动UploadBadgeActivity的接口
     *
     * @param ctx
     * @param from 来源，为 1 时显示跳过按钮
     */
    public static void show(Context ctx, int from) {
        // With a null context nothing is started.
        if (ctx != null) {
            Intent intent = new Intent(ctx, UploadBadgeActivity.class);
            intent.putExtra("from", from);
            ctx.startActivity(intent);
        }
    }

    /**
     * Same as the two-argument overload, but also passes a title that replaces the default title
     * bar text when it is non-empty.
     */
    public static void show(Context ctx, int from, String title) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, UploadBadgeActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("title", title);
            ctx.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_badge);
        // Must run after setContentView so the @ViewInject fields and @OnClick bindings resolve
        // against the inflated layout.
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, so no skip button is shown.
        from = intent.getIntExtra("from", 0);
        mTitleText = intent.getStringExtra("title");
        // Called after both extras are read, because updateTitlebar depends on from and
        // mTitleText.
        updateTitlebar();
        // Starts an asynchronous request; the prompt and badge image fill in only when its
        // callback arrives.
        refreshPrompt();
    }


    @Override
    public void updateTitlebar() {
        if (StringUtil.isNotEmpty(mTitleText)) {
            mTitleBar.setTitleText(mTitleText);
        } else {
            mTitleBar.setTitleText("身份验证");
        }

        // The left button closes the screen; both right-side callbacks are left empty.
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {
            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }

        });

        // 跳过
        if (from == 1) {
            // With from == 1 the right text acts as a skip: it closes this screen and opens
            // IdentityVerifyActivity with 0.
            mTitleBar.setRightText(getString(R.string.skip));
            mTitleBar.setRightTextVisibility(View.VISIBLE);
            mTitleBar.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    IdentityVerifyActivity.show(UploadBadgeActivity.this, 0);
                }
            });
        } else {
            mTitleBar.setRightTextVisibility(View.GONE);
        }

    }

    /**
     * 刷新页面
     */
    private void refreshPage() {
        if (mCurrentInfo != null) {
            // Statuses are compared as strings: "0" allows submitting with the reason or a default
            // prompt, "1" means pending with submit disabled, "2" means passed with the prompt
            // hidden and the check icon shown; any other value counts as rejected, so status "3"
            // with reason "blurry" shows the rejection prefix followed by "(blurry)".
            String auditStatus = mCurrentInfo.getAudit_status();
            String reason = mCurrentInfo.getReason();
            // The submit button is made visible in every branch; only its enabled state differs.
            mSubmitBtn.setVisibility(View.VISIBLE);
            if (auditStatus.equals("0")) {
                if (StringUtil.isNotEmpty(reason)) {
                    mPromptTextTV.setText(reason);
                } else {
                    mPromptTextTV.setText("医护人员通过认证，即可畅享WiFi加速服务");
                }
                mPromptLayout.setVisibility(View.VISIBLE);
                mIdentifyPassIv.setVisibility(View.GONE);
                mSubmitBtn.setEnabled(true);
                isOnlyReviewOriginImg = false;
            } else if (auditStatus.equals("1")) {
                mPromptTextTV.setText("我们将于2小时内确认审核您的信息，请保持您的手机畅通");
                mPromptLayout.setVisibility(View.VISIBLE);
                mIdentifyPassIv.setVisibility(View.GONE);
                mSubmitBtn.setEnabled(false);
                isOnlyReviewOriginImg = true;
            } else if (auditStatus.equals("2")) {
                if (StringUtil.isNotEmpty(reason)) {
                    mPromptTextTV.setText(reason);
                } else {
                    mPromptTextTV.setText("认证通过");
                }
                mPromptLayout.setVisibility(View.GONE);
                mIdentifyPassIv.setVisibility(View.VISIBLE);
                mSubmitBtn.setEnabled(true);
                isOnlyReviewOriginImg = false;
            } else {
                if (StringUtil.isNotEmpty(reason)) {
                    mPromptTextTV.setText("未通过审核原因(" + reason + ")");
                } else {
                    mPromptTextTV.setText("未通过审核");
                }
                mPromptLayout.setVisibility(View.VISIBLE);
                mIdentifyPassIv.setVisibility(View.GONE);
                mSubmitBtn.setEnabled(true);
                isOnlyReviewOriginImg = false;
            }
        }
    }

    @Override
    @OnClick({R.id.badge_pic, R.id.submit_bt})
    public void onClick(View v) {
        // Both ids are bound through the @OnClick annotation injected in onCreate.
        switch (v.getId()) {
            case R.id.badge_pic:
                showDialog();
                break;
            case R.id.submit_bt:
                // photo is set only after a crop has been saved, so nothing is sent before that.
                if (photo == null) {
                    ToastUtil.shortToast("请先上传工牌照");
                } else {
                    ToastUtil.shortToast("工牌正在上传");
                    // Disabled to prevent a second concurrent upload; imgHandler re-enables it on
                    // success and uploadFailed on failure.
                    mSubmitBtn.setEnabled(false);
                    // The network call runs off the main thread; results come back through
                    // imgHandler.
                    new Thread(uploadHeadRunnable).start();
                }
                break;
        }
    }

    /**
     * 显示图片弹窗
     */
    public void showDialog() {
        // Without a signed-in user the login screen opens instead of the dialog.
        if (UserUtils.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // A new dialog is built on each call; the field keeps the latest one so
            // onActivityResult can dismiss it.
            head_image_dialog = new Dialog(this);
            head_image_dialog.setTitle(R.string.dialog_title);
            head_image_dialog.setCanceledOnTouchOutside(false);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.choose_head_image_dialog, null);

            Button btn1 = (Button) v.findViewById(R.id.btn1);
            Button btn2 = (Button) v.findViewById(R.id.btn2);
            Button btn3 = (Button) v.findViewById(R.id.btn3);
            // The preview button is always visible but gets a listener only when a server URL or a
            // local path exists; otherwise tapping it does nothing.
            btn3.setVisibility(View.VISIBLE);
            // A server URL takes precedence over the local file.
            if (StringUtil.isNotEmpty(head_img_url)) {
                mHeadImgList.clear();
                mHeadImgList.add(head_img_url);
                btn3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UploadBadgeActivity.this,
                                ImagePreviewActivity.class);
                        intent.putStringArrayListExtra("screenShot", mHeadImgList);
                        intent.putExtra("index", 0);
                        startActivity(intent);
                        head_image_dialog.dismiss();
                    }
                });
            } else {
                if (mPath != null) {
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(UploadBadgeActivity.this,
                                    ImagePreviewActivity.class);
                            intent.putExtra("path", mPath);
                            startActivity(intent);
                            head_image_dialog.dismiss();
                        }
                    });
                }
            }
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On API 19 and above the document picker is used, and its result is resolved
                    // to a file path through UriUtil under SELECT_PIC_KITKAT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        startActivityForResult(intent, SELECT_PIC_KITKAT);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        startActivityForResult(intent, IMAGE_REQUEST_CODE);
                    }
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera writes to the fixed file from getImageUri, so each capture
                    // overwrites the last one; onActivityResult rebuilds the same Uri to find it.
                    if (isSdcardExisting()) {
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
                        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                        startActivityForResult(i, CAMERA_REQUEST_CODE);
                    } else {
                        Toast.makeText(v.getContext(), "请插入sd卡", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // While the audit is pending the user can only preview the current image.
            if (isOnlyReviewOriginImg) {
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
            }
            head_image_dialog.setContentView(v);
            head_image_dialog.show();
        }
    }

    /**
     * 获取图库图片路径回调（ 拍照的图片也在此返回临时路径 再走裁剪获取图片）
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog is dismissed first, even when the result was cancelled.
        if (head_image_dialog != null) {
            head_image_dialog.dismiss();
        }
        // Cancelled or failed results return here and skip super.onActivityResult.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A gallery content Uri is cropped directly.
            case IMAGE_REQUEST_CODE:
                resizeImage(data.getData());
                break;

            case CAMERA_REQUEST_CODE:
                // The photo is read from the file Uri passed as EXTRA_OUTPUT rather than from
                // data.
                if (isSdcardExisting()) {
                    resizeImage(getImageUri());
                } else {
                    ToastUtil.shortToast("未找到存储卡，无法存储照片！");
                }
                break;
            case SELECT_PIC_KITKAT:
                // The document Uri is turned into a file path and cropped through the String
                // overload.
                final String srcPath = UriUtil.getPath(UploadBadgeActivity.this, data.getData());
                resizeImage(srcPath);
                break;
            // Because the crop intent sets return-data, the cropped bitmap arrives in the "data"
            // extra.
            case RESIZE_REQUEST_CODE:
                if (data != null) {
                    showResizeImage(data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the bitmap and makes tapping the image reopen the picker dialog.
     */
    private void showImgs(Bitmap bitmap, boolean isSysUp) {
        mBadgeIV.setImageBitmap(bitmap);
        mBadgeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata 图片数据
     */
    private void showResizeImage(Intent picdata) {
        // The pattern gives 17 digits down to milliseconds plus ".jpg", so crops saved in
        // different milliseconds get different files.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String uploadFileName = formatter.format(System.currentTimeMillis()) + ".jpg";
        Log.i(TAG, "image name:" + uploadFileName);
        // The cropped bitmap from the crop activity's "data" extra.
        Bitmap bitmap = (Bitmap) picdata.getExtras().get("data");
        FileOutputStream b = null;
        String sdRoot = Environment.getExternalStorageDirectory().getPath();
        File myDirectory = new File(sdRoot + "/myImage/");
        // Creates the myImage folder under external storage when it is missing.
        if (!myDirectory.exists() && !myDirectory.isDirectory()) {
            myDirectory.mkdirs();
        }
        String path = myDirectory.getPath() + "/" + uploadFileName;
        mPath = path;
        Log.i(TAG, "camera file path:" + path);
        try {
            b = new FileOutputStream(path);
            // Quality 100 keeps the saved copy at full JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // 文件未能创建时不显示也不保留图片
            if (b == null) {
                return;
            }
            try {
                b.flush();
                b.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Displays the crop and keeps it in photo for the next upload.
        showImgs(bitmap, false);
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = bitmap;
        }
    }

    /**
     * Runs on the worker thread started by onClick; head_img_url is written here and read on the
     * main thread by imgHandler.
     */
    Runnable uploadHeadRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted on either failure path: a null response or an exception.
            Runnable uploadFailed = new Runnable() {
                @Override
                public void run() {
                    ToastUtil.shortToast("工牌上传失败");
                    mSubmitBtn.setEnabled(true);
                }
            };
            try {
                String jsonStr = executeMultipartPost();
                if (jsonStr != null) {
                    // The response body is parsed as BaseResult, whose result field is cast to
                    // String as the uploaded image URL.
                    BaseResult result = JSON.parseObject(jsonStr, BaseResult.class);
                    head_img_url = (String) result.getResult();
                    // Message 0 signals success; handleMessage does not look at what.
                    imgHandler.sendEmptyMessage(0);
                } else {
                    imgHandler.post(uploadFailed);
                }

            } catch (Exception e1) {
                e1.printStackTrace();
                imgHandler.post(uploadFailed);
            }
        }
    };

    /**
     * Bound to the main looper so that posts and messages from the upload thread update the views
     * on the UI thread.
     */
    private Handler imgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Updates the cached user's img_url so other screens see the new badge image.
            User user = UserUtils.getUser();
            user.setImg_url(head_img_url);
            ImageLoader.getInstance().displayOriginImage(head_img_url, mBadgeIV, 0);
            ToastUtil.shortToast("工牌上传成功");
            mSubmitBtn.setEnabled(true);
            // Fetches the audit status again, which can move the page into the pending state.
            refreshPrompt();
            // With from == 1 the flow continues to identity verification; this screen is not
            // finished.
            if (from == 1) {
                IdentityVerifyActivity.show(UploadBadgeActivity.this, from);
            }
        }
    };


    /**
     * Re-encodes photo as a quality-100 JPEG in memory and posts the user_id, token, file (named
     * header.jpg) and ap_sn parts. On HTTP 200 it returns the body; any other status gives null,
     * and exceptions thrown inside the request are logged here and also end in null.
     */
    private String executeMultipartPost() throws Exception {
        Bitmap bm = photo;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] data = bos.toByteArray();
            HttpClient httpClient = HttpClientUtil.getNewHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpPost postRequest = new HttpPost(HttpUrlManager.getInstance().uploadDoctorImg());
            ByteArrayBody bab = new ByteArrayBody(data, "header.jpg");
            MultipartEntity reqEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);
            reqEntity.addPart("user_id", new StringBody(UserUtils.getUserid()));
            reqEntity.addPart("token", new StringBody(UserUtils.getToken()));
            reqEntity.addPart("file", bab);
            reqEntity.addPart("ap_sn", new StringBody(APUtils.getApSn()));
            postRequest.setEntity(reqEntity);
            HttpResponse response = httpClient.execute(postRequest, localContext);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // readLine strips line breaks, so a multi-line JSON body is joined into one line
                // that still parses.
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                String sResponse;
                StringBuilder s = new StringBuilder();
                while ((sResponse = reader.readLine()) != null) {
                    s = s.append(sResponse);
                }
                return s.toString();
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bos != null) {
                bos.close();
            }
        }
        return null;
    }

    /**
     * 判断sd卡是否已挂载
     */
    private boolean isSdcardExisting() {
        // Only the mounted state counts; read-only or other states return false.
        final String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void resizeImage(Uri uri) {

        // Asks the crop activity for a 1:1 square scaled to 300x300, returned as a bitmap in the
        // result intent and handled under RESIZE_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESIZE_REQUEST_CODE);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param path
     */
    public void resizeImage(String path) {
        // Wraps the file path in a file Uri; the crop extras match the Uri overload.
        File f = new File(path);
        Uri uri = Uri.fromFile(f);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESIZE_REQUEST_CODE);

    }

    /**
     * 相机返回图片
     *
     * @return Uri 拍照图片的保存路径
     */
    private Uri getImageUri() {
        // A fixed file in the external storage root, shared by the camera request and its result.
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                IMAGE_FILE_NAME));
    }

    /**
     * 刷新底部提示
     */
    private void refreshPrompt() {
        // The loading dialog is dismissed in the callback once a non-empty result has been
        // applied.
        showLoadingDialog();
        Request request = new DoctorIdentityVerifyRequest();
        request.setBaseUrl(HttpUrlManager.getInstance().getDoctorAuditInfo());
        request.addCallBack(new RequestListener(true) {
            @Override
            public void callBack(Result result) {
                if (result.isSuc()) {
                    try {
                        // The response data is a JSON object whose "result" field holds the audit
                        // info as a nested JSON string mapped to DoctorIdentifyInfo.
                        JSONObject json = new JSONObject(result.getData().toString());
                        if (StringUtil.isNotEmpty(json.getString("result"))) {
                            mCurrentInfo = JsonTools.getObject(
                                    json.getString("result"), DoctorIdentifyInfo.class);
                            // Replaces head_img_url with the server's URL, so the dialog preview
                            // uses it from now on.
                            head_img_url = mCurrentInfo.getImg_url();
                            refreshPage();
                            ImageLoader.getInstance().displayOriginImage(mCurrentInfo.getImg_url(), mBadgeIV, 0);
                            dismissLoadingDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The user id and token from UserUtils identify the caller to the server.
        request.sendRequest(UserUtils.getUserid(), UserUtils.getToken());
    }
}
