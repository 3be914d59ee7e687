/*
 * Hosts a rich-text editor page: it reads a serialized RichTextPageParams from the launching
 * intent to set up the title row, bar texts and hints, then wires the title field, the
 * soft-keyboard listener and a speech recognizer to the editor fragment. mEditorFragment is
 * captured in onAttachFragment, and most methods cast it to EditorFragment or
 * EditorMediaUploadListener, so the attached fragment must be of those types. Picked or captured
 * images are appended to the editor at once under a timestamp id, compressed on a worker thread
 * unless they are GIFs, and then passed to updateMediaToRemote. Failed uploads are kept in
 * mFailedUploads by media id so a retry tap can re-run the same path, and protected hooks let
 * subclasses read title and content and control the format bar.
 */
package org.wordpress.android.editor.activity;

import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.DragEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syralio.app.audioinput.util.AbstractRecognizerListener;
import com.syralio.app.audioinput.util.XunFeiUtil;
import com.iflytek.cloud.RecognizerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.wordpress.android.editor.EditorFragment;
import org.wordpress.android.editor.EditorFragmentAbstract;
import org.wordpress.android.editor.EditorMediaUploadListener;
import org.wordpress.android.editor.OnContentTextChangeListener;
import org.wordpress.android.editor.R;
import org.wordpress.android.editor.RichTextPageParams;
import org.wordpress.android.editor.utils.BitmapUtils;
import org.wordpress.android.editor.utils.KeyboardChangeListener;
import org.wordpress.android.editor.utils.SystemBarTintManager;
import org.wordpress.android.editor.utils.WordUtil;
import org.wordpress.android.editor.utils.WordpressKeyboardUtil;
import org.wordpress.android.util.AppLog;
import org.wordpress.android.util.ToastUtils;
import org.wordpress.android.util.helpers.MediaFile;

/**
 * 富文本页面基类   定义通用内容和方法
 */
public class EditorExampleActivity extends FragmentActivity implements EditorFragmentAbstract.EditorFragmentListener,
        EditorFragmentAbstract.EditorDragAndDropListener, OnContentTextChangeListener, View.OnClickListener {

    /**
     * Assigned in onAttachFragment when the editor fragment attaches; initListener, the audio
     * hooks and the upload callbacks all dereference it, so it must be set before onCreate reaches
     * initListener.
     */
    protected EditorFragmentAbstract mEditorFragment;

    public static final String BAR_TITLE_PARAM = "bar_title_param";
    public static final String CONTENT_PARAM = "content_param";
    public static final String TITLE_PLACEHOLDER_PARAM = "title_placeholder_param";
    public static final String CONTENT_PLACEHOLDER_PARAM = "content_placeholder_param";
    public static final String RIGHT_TEXT_PARAM = "right_text_PARAM";
    public static final String QUESTION_PARAM = "question_param";
    public static final String DRAFT_PARAM = "draft_param";
    /**
     * 是否缺少question 有question为完整版模式 无为无title模式
     */
    public static final String IS_NEED_QUESTION = "is_need_question";
    /**
     * RichTextPageParams
     */
    public static final String RICH_TEXT_PAGE_PARAMS = "page_params";
    public static final String EDITOR_PARAM = "editor_param";

    /**
     * 新版web版编辑器
     */
    public static final int USE_NEW_EDITOR = 1;
    /**
     * 老版WebView编辑器
     */
    public static final int USE_LEGACY_EDITOR = 2;

    /**
     * Stays null when the intent carries no params; onResumeFragments checks this before applying
     * content and placeholders.
     */
    protected RichTextPageParams mParamBean;

    protected EditText mEtTitle;
    /**
     * 存储上传失败的地址  mediaId:mediaUrl
     */
    private Map<String, String> mFailedUploads;
    private TextView mTvTitlePrompt;
    protected LinearLayout mLlAboveContentPlaceholder;

    private static final String HTML_MODE_TITLE = "android-editor-title";
    private static final String HTML_MODE_NOTITLE = "android-editor";

    /**
     * 标题的最大长度 用于裁剪
     */
    private int mMaxEditLength = Integer.MAX_VALUE;


    public static final int ADD_MEDIA_ACTIVITY_REQUEST_CODE = 1111;
    public static final int ADD_MEDIA_FAIL_ACTIVITY_REQUEST_CODE = 1112;
    public static final int ADD_MEDIA_SLOW_NETWORK_REQUEST_CODE = 1113;

    /**
     * onActivityResult matches request codes against these values: 0 is the gallery pick, and the
     * literal 1 branch reads the editor fragment's temporary camera file.
     */
    private static final int SELECT_IMAGE_MENU_POSITION = 0;
    private static final int SELECT_IMAGE_FAIL_MENU_POSITION = 1;
    private static final int SELECT_VIDEO_MENU_POSITION = 2;
    private static final int SELECT_VIDEO_FAIL_MENU_POSITION = 3;
    private static final int SELECT_IMAGE_SLOW_MENU_POSITION = 4;

    /**
     * Fixed remote id put on the MediaFile reported by the simulated uploads in place of a real
     * server id.
     */
    public static final String MEDIA_REMOTE_ID_SAMPLE = "123";
    public TextView mTvRight;
    /**
     * Content cached by setContent so onResumeFragments can push it into the editor once the
     * fragment is ready.
     */
    private String mContent;
    private XunFeiUtil mXunFeiUtil;
    /**
     * Last positive keyboard height seen by the keyboard listener; it stays 0 until the soft
     * keyboard has been shown once, and the audio panel is sized from it.
     */
    private int mKeyboardHeight;
    /**
     * Accumulates every recognized speech result string in arrival order.
     */
    private StringBuilder mStringBuilder;

    /**
     * Always requests the new editor, and puts no DRAFT_PARAM, so onEditorFragmentInitialized
     * falls back to its default of true.
     */
    public static void show(Context context, Class cls, RichTextPageParams paramBean) {
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RICH_TEXT_PAGE_PARAMS, paramBean);
        bundle.putInt(EDITOR_PARAM, USE_NEW_EDITOR);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating the layout attaches the editor fragment, which triggers onAttachFragment and
        // sets mEditorFragment before initListener runs.
        setContentView(R.layout.activity_new_editor);
        // Must run before initListener, which attaches listeners to mEtTitle, a view that is only
        // looked up here.
        initData();
        initListener();
        // Synchronized because worker threads from image compression and the upload simulations
        // read and write this map alongside UI callbacks.
        mFailedUploads = Collections.synchronizedMap(new HashMap<String, String>());
        initStatusBar();
    }

    private void initStatusBar() {
        SystemBarTintManager.setTranslucentStatus(false, this);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.primary_blue));
        }

    }

    private void initData() {
        Intent intent = getIntent();
        // Without params none of the views below are looked up, so mEtTitle and mTvRight remain
        // null.
        RichTextPageParams paramBean = (RichTextPageParams) intent.getSerializableExtra(RICH_TEXT_PAGE_PARAMS);
        if (paramBean != null) {
            this.mParamBean = paramBean;

            boolean isDisplayTitle = mParamBean.isDisplayQuestionTitle();
            LinearLayout llTitle = findViewById(R.id.ll_title);
            mEtTitle = findViewById(R.id.et_title);
            mTvTitlePrompt = findViewById(R.id.tv_title_prompt);
            mLlAboveContentPlaceholder = findViewById(R.id.ll_above_content_placeholder);
            // The hint is wrapped in a 16sp AbsoluteSizeSpan so its size is fixed no matter what
            // text size the title field uses.
            SpannableString ss = new SpannableString(mParamBean.getQuestionTitleHint());         //定义hint的值
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);//设置字体大小 true表示单位是sp
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mEtTitle.setHint(ss);
            mEtTitle.setHintTextColor(Color.parseColor("#A4ACB4"));
            // When the params hide the question title, the whole title row is GONE, though
            // mEtTitle is still looked up and used by the listeners.
            llTitle.setVisibility(isDisplayTitle ? View.VISIBLE : View.GONE);
            TextView tvBarTitle = findViewById(R.id.tv_title);
            tvBarTitle.setText(mParamBean.getActionBarTitle());

            this.mTvRight = findViewById(R.id.tv_right);
            mTvRight.setText(mParamBean.getActionBarRightText());
            mTvRight.setOnClickListener(this);
            ImageView ivLeftBack = findViewById(R.id.iv_left_back);
            ivLeftBack.setOnClickListener(this);
            // A null resource id keeps the layout's default back icon.
            Integer resBackImgId = mParamBean.getResBackImgId();
            if (resBackImgId != null) {
                ivLeftBack.setImageResource(resBackImgId);
            }


        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Relies on initData having found mEtTitle and on mEditorFragment already being attached.
     */
    private void initListener() {
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The length check uses the trimmed text, so leading and trailing spaces are
                // dropped when the title is cut.
                String content = charSequence.toString().trim();

                // Example: with a limit of 10 and a 12-character trimmed title, the field is reset
                // to the first 10 characters with the cursor at 10; that setText fires this
                // callback again, but the length is now 10 and nothing repeats. The default limit
                // of Integer.MAX_VALUE disables the check.
                if (!TextUtils.isEmpty(content) && mMaxEditLength != Integer.MAX_VALUE && content.length() > mMaxEditLength) {
                    mEtTitle.setText(content.substring(0, mMaxEditLength));
                    mEtTitle.setSelection(mMaxEditLength);
                    ToastUtils.showToast(EditorExampleActivity.this, getString(R.string.word_press_more50));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Focusing the title hides the editor's format bar and the audio keyboard area, since they
        // only apply to the body; losing focus brings the format bar back.
        mEtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View view, boolean focus) {
                VdsAgent.onFocusChange(this, view, focus);
                // Marks the format bar as hidden while the keyboard is down before hiding it, so
                // the keyboard listener does not bring it back for the title.
                if (focus) {
                    setIsHiddenFormatBarWhenKeyboardHidden(true);
                    ((EditorFragment) mEditorFragment).hideFormatBar();
                    ((EditorFragment) mEditorFragment).hideKeyboardArea();
                } else {
                    ((EditorFragment) mEditorFragment).showFormatBar();

                }
            }
        });
        // Tracks soft keyboard visibility to show or hide the format bar and record the keyboard's
        // height.
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Skipped while the title has focus so the focus handler's hidden format bar is
                // not shown again by a keyboard change.
                if (!mEtTitle.isFocused()) {
                    showHideFormatBar(isShow);
                }
                // A hidden keyboard reports a height of 0; ignoring it keeps the last real height
                // for sizing the audio panel.
                if (keyboardHeight > 0) {
                    mKeyboardHeight = keyboardHeight;
                }

            }
        });
        // The recognizer is built before the audio switch listener is set, because that listener
        // starts and stops mXunFeiUtil.
        initXunFei();
        setOnClickAudioStarterListener();

    }

    /**
     * @param isShow 是否可见
     */
    private void showHideFormatBar(boolean isShow) {
        // Showing the keyboard also closes the audio keyboard area so only one input surface
        // occupies the bottom of the screen.
        if (isShow) {
            ((EditorFragment) mEditorFragment).showFormatBar();
            ((EditorFragment) mEditorFragment).hideKeyboardArea();
        } else {
            ((EditorFragment) mEditorFragment).hideFormatBar();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only editor fragments are kept; any other attaching fragment leaves mEditorFragment
        // unchanged.
        if (fragment instanceof EditorFragmentAbstract) {
            mEditorFragment = (EditorFragmentAbstract) fragment;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is only read when the picker or camera
        // returned RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_IMAGE_MENU_POSITION:
                Uri uri = data.getData();
                if (uri != null) {
                    MediaFile mediaFile = new MediaFile();
                    // The current time in milliseconds becomes the local media id that later
                    // upload success, failure and retry calls use as the key.
                    mediaFile.setMediaId(String.valueOf(System.currentTimeMillis()));
                    // The image shows in the editor at once from its content Uri, before any
                    // compression or upload.
                    mEditorFragment.appendMediaFile(mediaFile, uri.toString(), null);
                    ContentResolver contentResolver = getContentResolver();
                    String[] projection = new String[]{MediaStore.Audio.Media.DATA};
                    // Resolves the content Uri to a filesystem path through the DATA column; the
                    // cursor is closed in finally even if reading fails.
                    Cursor cursor = contentResolver.query(uri, projection, null, null, null);
                    String imgPath = null;
                    if (cursor != null) {
                        try {
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            // A missing column or empty cursor leaves imgPath null, so the image
                            // stays in the editor but handlerImg is never called.
                            if (columnIndex >= 0 && cursor.moveToFirst()) {
                                imgPath = cursor.getString(columnIndex);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    if (imgPath != null) {
                        handlerImg(imgPath, mediaFile.getMediaId());
                    }
                }
                break;
            case 1:
                // Reads the file the editor fragment wrote for a camera capture and appends it the
                // same way as a gallery pick.
                Uri uri1 = Uri.fromFile(((EditorFragment) mEditorFragment).mTempFile);
                String path = uri1.getPath();
                if (uri1 != null) {
                    MediaFile mediaFile1 = new MediaFile();
                    mediaFile1.setMediaId(String.valueOf(System.currentTimeMillis()));
                    mEditorFragment.appendMediaFile(mediaFile1, uri1.toString(), null);
                    handlerImg(path, mediaFile1.getMediaId());
                }
                break;
            default:
        }
    }

    /**
     * The ".gif" test is case-sensitive, so a file ending in ".GIF" is decoded and re-encoded as
     * JPEG like any other image.
     */
    private void handlerImg(final String loacalUrl, final String finalMediaId) {
        //GIF不压缩 其他图片在子线程中压缩后再处理

        if (loacalUrl.endsWith(".gif")) {

            // GIFs skip re-encoding so their animation survives; the original path is passed on as
            // is.
            updateMediaToRemote(finalMediaId, loacalUrl);
        } else {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Decoding and compressing run on a new thread to keep this work off the UI
                    // thread.
                    Bitmap bitmap = BitmapFactory.decodeFile(new File(loacalUrl).getAbsolutePath());
                    // If the file cannot be decoded the media id is never passed to
                    // updateMediaToRemote, so its failed-upload entry, if any, remains.
                    if (bitmap != null) {
                        String newFilePath = compressImg(bitmap);
                        updateMediaToRemote(finalMediaId, newFilePath);
                    }

                }
            }).start();
        }

    }

    /**
     * 压缩操作  耗时的  需要在子线程中进行
     */

    private String compressImg(Bitmap bitmap) {
        // Encodes the bitmap as JPEG bytes and writes them to a new ".jpg" file in the app cache
        // directory, returning that file's absolute path.
        byte[] imgBytes = BitmapUtils.compressImage(bitmap, Bitmap.CompressFormat.JPEG);
        File newFile = BitmapUtils.saveToFile(imgBytes, this.getCacheDir(), ".jpg");
        return newFile.getAbsolutePath();
    }

    @Override
    public void onTouchWebview() {

    }

    @Override
    public void onMediaDropped(ArrayList<Uri> arrayList) {

    }

    @Override
    public void onFeaturedImageChanged(long l) {

    }

    @Override
    public void onInputEmpty() {

    }

    @Override
    public void onInputHasText() {

    }

    @Override
    public void onRequestDragAndDropPermissions(DragEvent dragEvent) {

    }

    @Override
    public void onMediaUploadCancelClicked(String s, boolean b) {

    }

    @Override
    public void onMediaRetryClicked(String mediaId) {
        // Retries only ids recorded by a failure; the stored local path is sent through handlerImg
        // again, compressing it once more.
        if (mFailedUploads.containsKey(mediaId)) {
            handlerImg(mFailedUploads.get(mediaId), mediaId);
        }
    }

    @Override
    public void onVideoPressInfoRequested(String s) {

    }

    @Override
    public void onSettingsClicked() {

    }

    @Override
    public void onAddMediaClicked() {

    }

    @Override
    public String onAuthHeaderRequested(String url) {
        // Returns an empty string for every URL, so no authorization header value is supplied to
        // the editor.
        return "";
    }

    @Override
    public void saveMediaFile(MediaFile mediaFile) {

    }

    @Override
    public void onEditorFragmentInitialized() {
        // Editor settings are applied here because this callback fires once the fragment can
        // accept them.
        mEditorFragment.setFeaturedImageSupported(true);
        mEditorFragment.setBlogSettingMaxImageWidth("600");
        mEditorFragment.setDebugModeEnabled(true);

        // Defaults to true when the intent carries no DRAFT_PARAM, so the content is treated as a
        // new local draft.
        boolean isNewDraft = getIntent().getBooleanExtra(DRAFT_PARAM, true);
        mEditorFragment.setLocalDraft(isNewDraft);

    }

    @Override
    public void onTrackableEvent(EditorFragmentAbstract.TrackableEvent trackableEvent) {
        AppLog.d(AppLog.T.EDITOR, "Trackable event: " + trackableEvent);
    }

    @Override
    public void onAudioInputClicked(final CheckBox audioSwitch) {
        setIsHiddenFormatBarWhenKeyboardHidden(false);
        // The switch is disabled during the keyboard/panel swap so repeated taps cannot overlap
        // transitions.
        audioSwitch.setEnabled(false);
        if (audioSwitch.isChecked()) {
            //如果是打开  则是要显示语音入口
            WordpressKeyboardUtil.hideKeyboard(this);
            // Waits 200 ms after asking the soft keyboard to hide before showing the panel at
            // mKeyboardHeight, so both do not take the bottom space at the same moment; the switch
            // is re-enabled only after that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((EditorFragment) mEditorFragment).showKeyboardArea(mKeyboardHeight);
                    audioSwitch.setEnabled(true);
                }
            }, 200);

        } else {
            ((EditorFragment) mEditorFragment).hideKeyboardArea();
            // Turning audio off swaps back immediately and re-enables the switch without any
            // delay.
            WordpressKeyboardUtil.showKeyboard(this);
            audioSwitch.setEnabled(true);
        }

    }

    private void initXunFei() {
        mStringBuilder = new StringBuilder();
        // Builds the speech recognizer and registers the callbacks that insert recognized text
        // into the editor.
        mXunFeiUtil = XunFeiUtil.newInstance().init(this).setRecognizerListener(new AbstractRecognizerListener() {
            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {
                // The audio switch is closed when speech input ends so the control matches the
                // recognizer state.
                closeAudioSwich();
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                mStringBuilder.append(recognizerResult.getResultString());
                // Text is preferably committed through an InputConnection created from the editor
                // WebView, inserting it as if typed with the cursor placed after it.
                InputConnection connection = getWebview().onCreateInputConnection(new EditorInfo());
                if (connection != null) {
                    connection.commitText(recognizerResult.getResultString(), 1);

                } else {//如果使用fragment的api获取不到 则使用获取HTML然后拼接 并刷新富文本
                    // Fallback when no connection is available: the cleaned current HTML gets the
                    // new text appended, is set as content and the visual editor fields are
                    // refreshed.
                    String content = getQuestionContent();
                    setContent(content + recognizerResult.getResultString());
                    ((EditorFragment) mEditorFragment).updateVisualEditorFields();
                }


            }
        });


    }

    protected void setOnClickAudioStarterListener() {
        ((EditorFragment) mEditorFragment).setOnClickAudioSwitchListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The click toggles the recognizer based on the fragment's audio state: listening
                // stops if it is on, otherwise it starts.
                if (isAudioOpening()) {
                    mXunFeiUtil.stopListening();
                } else {
                    mXunFeiUtil.startListening();
                }
            }
        });
    }

    protected void openAudioSwitch() {
        ((EditorFragment) mEditorFragment).openAudioSwitch();
    }

    protected void closeAudioSwich() {
        ((EditorFragment) mEditorFragment).closeAudioSwitch();
    }

    protected boolean isAudioOpening() {
        return ((EditorFragment) mEditorFragment).isAudioOpening();
    }


    /**
     * Simulates a successful upload on a background thread: progress updates every 500 ms, then
     * success is reported with the sample remote id and given URL, and the id leaves
     * mFailedUploads.
     */
    private void simulateFileUpload(final String mediaId, final String mediaUrl) {
        new Thread() {
            @Override
            public void run() {
                float progress = 0.1f;
                // The float starts at 0.1 and grows by 0.1 until it reaches 1.1, giving roughly
                // ten progress reports over about five seconds; an interrupt ends the thread
                // without reporting success.
                for (; progress < 1.1; progress += 0.1) {
                    try {
                        sleep(500);
                        ((EditorMediaUploadListener) mEditorFragment).onMediaUploadProgress(mediaId, progress);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                MediaFile mediaFile = new MediaFile();
                mediaFile.setMediaId(MEDIA_REMOTE_ID_SAMPLE);
                //此为上传后的地址  用于替换掉当前的本地文件地址
                mediaFile.setFileURL(mediaUrl);
                ((EditorMediaUploadListener) mEditorFragment).onMediaUploadSucceeded(mediaId, mediaFile);
                if (mFailedUploads.containsKey(mediaId)) {
                    mFailedUploads.remove(mediaId);
                }

            }
        }.start();

    }

    /**
     * Simulates a failed upload: progress reports every 500 ms while below 0.6, then failure with
     * the retry text is reported and the id is stored so a retry tap can resend mediaUrl.
     */
    private void simulateFileUploadFail(final String mediaId, final String mediaUrl) {
        new Thread() {
            @Override
            public void run() {
                float progress = 0.1f;
                for (; progress < 0.6; progress += 0.1) {
                    try {
                        sleep(500);
                        ((EditorMediaUploadListener) mEditorFragment).onMediaUploadProgress(mediaId, progress);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                ((EditorMediaUploadListener) mEditorFragment).onMediaUploadFailed(mediaId, getString(R.string.tap_to_try_again));
                // Stored after the failure is reported, so onMediaRetryClicked finds the URL under
                // this media id.
                mFailedUploads.put(mediaId, mediaUrl);

            }
        }.start();

    }

    /**
     * Simulates a slow upload: a 5 second pause, then progress reports every 2 seconds up to about
     * 1.0, then success as in simulateFileUpload; any interrupt stops it with no result.
     */
    private void simulateSlowFileUpload(final String mediaId, final String mediaUrl) {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(5000);
                    float progress = 0.1f;
                    for (; progress < 1.1; progress += 0.1) {

                        sleep(2000);
                        ((EditorMediaUploadListener) mEditorFragment).onMediaUploadProgress(mediaId, progress);

                    }
                    MediaFile mediaFile = new MediaFile();
                    mediaFile.setMediaId(MEDIA_REMOTE_ID_SAMPLE);
                    //此为上传后的地址  用于替换掉当前的本地文件地址
                    mediaFile.setFileURL(mediaUrl);
                    ((EditorMediaUploadListener) mEditorFragment).onMediaUploadSucceeded(mediaId, mediaFile);
                    if (mFailedUploads.containsKey(mediaId)) {
                        mFailedUploads.remove(mediaId);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }

            }
        }.start();

    }

    //---------------------------暴露方法--------

    /**
     * 设置标题的的最大长度
     */
    protected void setTitleMaxLength(int maxLength) {
        // Values below Integer.MAX_VALUE make the title watcher cut longer trimmed titles to this
        // length.
        this.mMaxEditLength = maxLength;
    }

    /**
     * 显示标题的提示文案
     */
    protected void showTitlePrompt() {
        // Only shows the prompt; nothing shown here hides it again.
        mTvTitlePrompt.setVisibility(View.VISIBLE);
    }

    /**
     * 获取标题的Html  该返回的是未经过处理的Html 如果需要在外部解析 需要进行处理   WordUtil.removeProgress()移除上传进度
     * Uri.decode(Html)去除中文转换 等..
     *
     * @return the Html
     */
    protected CharSequence getTitleHtml() {
        try {
            // Returns null, after printing the stack trace, if the editor is not in a state to
            // return its title.
            return mEditorFragment.getTitle();
        } catch (EditorFragment.IllegalEditorStateException e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The back icon closes the page and the right bar text goes to the onClickRightText hook
        // that subclasses can override.
        if (v.getId() == R.id.iv_left_back) {//返回键
            closePage();

        } else if (v.getId() == R.id.tv_right) {
            onClickRightText();
        }
    }

    /**
     * 关闭页面
     */
    protected void closePage() {
        finish();
    }


    /**
     * With the audio keyboard area open, the first back press only closes it; a later press
     * finishes the activity normally.
     */
    @Override
    public void onBackPressed() {
        //如果正常语音键盘 则优先关闭
        if (((EditorFragment) mEditorFragment).isShowKeyboardArea()) {
            ((EditorFragment) mEditorFragment).hideKeyboardArea();
        } else {
            super.onBackPressed();
        }

    }

    protected void onClickRightText() {

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs on every resume, so the cached content and placeholders are pushed to the editor
        // again each time; nothing happens without params.
        if (mParamBean != null) {
            // An empty cache leaves the editor's current content untouched.
            if (!TextUtils.isEmpty(mContent)) {
                mEditorFragment.setContent(mContent);
            }
            mEditorFragment.setTitlePlaceholder(mParamBean.getQuestionTitleHint());
            mEditorFragment.setContentPlaceholder(mParamBean.getQuestionContentHint());
        }


    }

    /**
     * 暴露获取当前富文本原始HTML的方法
     */
    protected String getQuestionContent() {
        try {
            // Strips failed-image markup and then upload progress markup from the raw HTML;
            // returns null if the editor state is illegal.
            return WordUtil.removeProgress(WordUtil.removeFailedImg(mEditorFragment.getContent().toString()));
        } catch (EditorFragment.IllegalEditorStateException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 暴露获取当前标题 的方法
     */
    protected String getQuestionTitle() {
        // Read from the EditText, not the editor fragment, and trimmed, so a blank title becomes
        // an empty string.
        return mEtTitle.getText().toString().trim();
    }

    /**
     * 将该媒体从失败数组中移除 标记完成
     *
     * @param mediaId     本地Id
     */
    protected void updateMediaToRemote(String mediaId, String remoteMedia) {
        // Only clears the failed-upload entry for this id; remoteMedia is not used here, and
        // subclasses can override this protected method to do the actual upload.
        removeTempFailed(mediaId);

    }

    /**
     * Replaces the local placeholder for localMediaId with remoteUrl; unlike updateMediaToRemote
     * it leaves mFailedUploads untouched.
     */
    public void onMediaUploadSucceeded(String localMediaId, String remoteUrl) {
        MediaFile mediaFile = new MediaFile();
        mediaFile.setFileURL(remoteUrl);
        ((EditorMediaUploadListener) mEditorFragment).onMediaUploadSucceeded(localMediaId, mediaFile);
    }

    /**
     * 设置标题的内容
     */
    protected void setTitle(String title) {

        // A null or empty title is ignored so it can never clear the field; the cursor moves to
        // the end of the new text.
        if (mEtTitle != null && !TextUtils.isEmpty(title)) {
            mEtTitle.setText(title);
            mEtTitle.setSelection(mEtTitle.getText().length());
        }
    }

    /**
     * 设置正文内容
     */
    protected void setContent(String content) {
        // Empty content is neither cached nor applied, so this method cannot clear the editor.
        if (!TextUtils.isEmpty(content)) {
            mContent = content;
        }
        // Content is pushed now only if the fragment is added; otherwise the cached mContent is
        // applied in onResumeFragments.
        if (mEditorFragment.isAdded()) {
            if (!TextUtils.isEmpty(content))
                mEditorFragment.setContent(content);
        }

    }

    /**
     * 记录上传失败的mediaId 用于重试 存入map
     *
     * @param localUrl     重试需要从新上传所以存入此url
     */
    protected void tempFailed(String localMediaId, String localUrl) {
        ((EditorMediaUploadListener) mEditorFragment).onMediaUploadFailed(localMediaId, getString(R.string.tap_to_try_again));
        // For an id already recorded, the first stored URL is kept and later URLs are ignored,
        // while the failure is still shown in the editor each time.
        if (!mFailedUploads.containsKey(localMediaId)) {
            mFailedUploads.put(localMediaId, localUrl);
        }
    }

    /**
     * 当某张图片 被更新后 需将该图片从图片失败列表中移除
     */
    protected void removeTempFailed(String localMediaId) {

        // Safe to call for ids that never failed; the containsKey check simply finds nothing to
        // remove.
        if (mFailedUploads.containsKey(localMediaId)) {
            mFailedUploads.remove(localMediaId);
        }
    }

    /**
     * 判断是否正在上传图片
     * showToast  如果在上传中 是否要弹出提示
     *
     * @return true 正在上传     false 没有上传
     */
    protected boolean isUploadingMedia(boolean showToast) {
        // Asks the editor fragment whether any media upload is in progress and, if showToast is
        // set, shows a wait message to the user.
        boolean uploadingMedia = mEditorFragment.isUploadingMedia();
        if (uploadingMedia && showToast)
            ToastUtils.showToast(this, "图片上传中，请稍等...");
        return uploadingMedia;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarded to the editor fragment so permission requests it made can complete there.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((EditorFragment) mEditorFragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //---------------editorFragment部分方法的暴露，便于控制显示  部分设置时间可能受用--------------------------------

    /**
     * 设置使用功能
     */
    protected void setUseFunction(EditorFragmentAbstract.EditFunction... editFunctions) {
        // Thin pass-through to the editor fragment; like the following helpers it requires
        // mEditorFragment to be attached.
        mEditorFragment.setUseFunction(editFunctions);
    }

    protected void addCustomViewAboveFormatBar(View v) {
        mEditorFragment.addCustomViewAboveFormatBar(v);
    }

    protected void addCustomViewInFormatBar(View v) {
        mEditorFragment.addCustomViewInFormatBar(v);
    }

    /**
     * 当软键盘隐藏时是否隐藏底部的Format区域
     */
    protected void setIsHiddenFormatBarWhenKeyboardHidden(boolean hidden) {
        mEditorFragment.setIsHiddenFormatBarWhenKeyboardHidden(hidden);
    }

    protected WebView getWebview() {
        // The WebView is also where speech results are committed through an InputConnection.
        return ((EditorFragment) mEditorFragment).getWebview();
    }

    protected void autoUseAudioInput() {
        ((EditorFragment) mEditorFragment).autoUseAudioInput();
    }

}
