// Stand-in for the customized WordPress editor module (org.wordpress.android.editor), which no
// registry here serves: the rich text editor. A WebView edits the HTML (a contenteditable body whose
// input is sent back through a JavaScript bridge, and the keyboard's text through its input connection); under it a format bar offers the chosen
// functions (picture from camera or gallery, bold and italic, horizontal rule) and a voice input
// switch that opens an area with the button starting and stopping the activity's speech input.
// Images appended by the activity show as uploading, then take their remote URL, or show as failed
// and ask for a retry when tapped. The HTML is kept here, so the content is readable at any time.
package org.wordpress.android.editor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;

import org.wordpress.android.editor.utils.WordUtil;
import org.wordpress.android.util.helpers.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditorFragment extends EditorFragmentAbstract implements EditorMediaUploadListener {

    /** Request codes the activity's onActivityResult reads: 0 gallery, 1 camera (mTempFile). */
    private static final int REQUEST_GALLERY = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("\\bsrc\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** The file the camera writes the photo to. */
    public File mTempFile;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mContent = "";
    private String mTitle = "";
    private CharSequence mTitlePlaceholder = "";
    private CharSequence mContentPlaceholder = "";
    private Set<EditFunction> mUseFunctions = EnumSet.allOf(EditFunction.class);
    private boolean mHiddenFormatBarWhenKeyboardHidden = true;
    private boolean mAudioOpening;
    private Boolean mLastEmpty;
    private View.OnClickListener mAudioStarterListener;

    private WebView mWebView;
    private LinearLayout mAboveFormatBar;
    private LinearLayout mFormatBar;
    private LinearLayout mFunctionButtons;
    private LinearLayout mCustomInFormatBar;
    private CheckBox mAudioSwitch;
    private FrameLayout mKeyboardArea;
    private Button mAudioStarter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        mWebView = new WebView(getActivity()) {
            @Override
            public boolean onCheckIsTextEditor() {
                return true;
            }

            /** The keyboard's text goes into the editable body at its end, as the page's input sends it back. */
            @Override
            public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
                outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION;
                return new BaseInputConnection(this, false) {
                    @Override
                    public boolean commitText(CharSequence text, int newCursorPosition) {
                        mContent = mContent + TextUtils.htmlEncode(text.toString());
                        render();
                        notifyTextState();
                        return true;
                    }
                };
            }
        };
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.addJavascriptInterface(new Bridge(), "nativeEditor");
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && mEditorFragmentListener != null) {
                    mEditorFragmentListener.onTouchWebview();
                }
                return false;
            }
        });
        mWebView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DROP && mEditorDragAndDropListener != null) {
                    mEditorDragAndDropListener.onRequestDragAndDropPermissions(event);
                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    ClipData clipData = event.getClipData();
                    for (int i = 0; clipData != null && i < clipData.getItemCount(); i++) {
                        if (clipData.getItemAt(i).getUri() != null) {
                            uris.add(clipData.getItemAt(i).getUri());
                        }
                    }
                    mEditorDragAndDropListener.onMediaDropped(uris);
                }
                return true;
            }
        });
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mAboveFormatBar = new LinearLayout(getActivity());
        mAboveFormatBar.setOrientation(LinearLayout.VERTICAL);
        root.addView(mAboveFormatBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mFormatBar = new LinearLayout(getActivity());
        mFormatBar.setGravity(Gravity.CENTER_VERTICAL);
        mFormatBar.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        mFunctionButtons = new LinearLayout(getActivity());
        mFormatBar.addView(mFunctionButtons);
        mCustomInFormatBar = new LinearLayout(getActivity());
        mCustomInFormatBar.setGravity(Gravity.CENTER_VERTICAL);
        mFormatBar.addView(mCustomInFormatBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mAudioSwitch = new CheckBox(getActivity());
        mAudioSwitch.setText("语音");
        mAudioSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditorFragmentListener != null) {
                    mEditorFragmentListener.onAudioInputClicked(mAudioSwitch);
                }
            }
        });
        mFormatBar.addView(mAudioSwitch);
        root.addView(mFormatBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mKeyboardArea = new FrameLayout(getActivity());
        mKeyboardArea.setVisibility(View.GONE);
        mAudioStarter = new Button(getActivity());
        mAudioStarter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioStarterListener != null) {
                    mAudioStarterListener.onClick(v);
                }
            }
        });
        mKeyboardArea.addView(mAudioStarter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(mKeyboardArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        updateAudioStarter();
        buildFunctionButtons();
        render();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mEditorFragmentListener != null) {
            mEditorFragmentListener.onEditorFragmentInitialized();
        }
        // The activity's views are all set up by now, so it can be told the starting state.
        notifyTextState();
    }

    // ---------------------------------------------------------------- content

    @Override
    public CharSequence getTitle() throws IllegalEditorStateException {
        if (!isAdded()) {
            throw new IllegalEditorStateException();
        }
        return mTitle;
    }

    @Override
    public CharSequence getContent() throws IllegalEditorStateException {
        if (!isAdded()) {
            throw new IllegalEditorStateException();
        }
        return mContent;
    }

    @Override
    public void setContent(CharSequence text) {
        mContent = text == null ? "" : text.toString();
        render();
        notifyTextState();
    }

    @Override
    public void setTitlePlaceholder(CharSequence placeholderText) {
        mTitlePlaceholder = placeholderText == null ? "" : placeholderText;
    }

    @Override
    public void setContentPlaceholder(CharSequence placeholderText) {
        mContentPlaceholder = placeholderText == null ? "" : placeholderText;
        render();
    }

    /** Shows the kept HTML again in the WebView. */
    public void updateVisualEditorFields() {
        render();
    }

    public WebView getWebview() {
        return mWebView;
    }

    private void render() {
        if (mWebView == null) {
            return;
        }
        String maxWidth = TextUtils.isEmpty(mBlogSettingMaxImageWidth) ? "100%"
                : "min(100%," + mBlogSettingMaxImageWidth + "px)";
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:12px;font-size:16px;color:#333;word-wrap:break-word}"
                + "#content{min-height:200px;outline:none}"
                + "#content:empty:before{content:attr(data-placeholder);color:#A4ACB4}"
                + "img{max-width:" + maxWidth + ";height:auto}"
                + "img[data-uploading]{opacity:.5}"
                + "img[data-failed]{opacity:.3;border:2px solid #e53935}</style></head><body>"
                + "<div id=\"content\" contenteditable=\"true\" data-placeholder=\""
                + TextUtils.htmlEncode(mContentPlaceholder.toString()) + "\">" + mContent + "</div>"
                + "<script>var c=document.getElementById('content');"
                + "c.addEventListener('input',function(){nativeEditor.onInput(c.innerHTML);});"
                + "c.addEventListener('click',function(e){var t=e.target;"
                + "if(t.tagName=='IMG'&&t.hasAttribute('data-failed')){nativeEditor.onRetry(t.getAttribute('data-wpid'));}});"
                + "</script></body></html>";
        mWebView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
    }

    /** Tells an activity that listens whether the content became empty or got text or images. */
    private void notifyTextState() {
        if (getActivity() == null) {
            return;
        }
        boolean empty = TextUtils.isEmpty(WordUtil.getNoLabelContent(mContent))
                && WordUtil.getImgUrls(mContent).isEmpty();
        if (mLastEmpty != null && mLastEmpty == empty) {
            return;
        }
        mLastEmpty = empty;
        if (getActivity() instanceof OnContentTextChangeListener) {
            OnContentTextChangeListener listener = (OnContentTextChangeListener) getActivity();
            if (empty) {
                listener.onInputEmpty();
            } else {
                listener.onInputHasText();
            }
        }
    }

    private void exec(String script) {
        if (mWebView != null) {
            mWebView.evaluateJavascript(script, null);
        }
    }

    /** The bridge the page calls, on a background thread. */
    private class Bridge {

        @JavascriptInterface
        public void onInput(final String html) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mContent = html == null ? "" : html;
                    notifyTextState();
                }
            });
        }

        @JavascriptInterface
        public void onRetry(final String mediaId) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setImageState(mediaId, null, "0");
                    if (mEditorFragmentListener != null) {
                        mEditorFragmentListener.onMediaRetryClicked(mediaId);
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------- media

    @Override
    public void appendMediaFile(MediaFile mediaFile, String imageUrl, ImageLoader imageLoader) {
        mContent = mContent + "<img src=\"" + TextUtils.htmlEncode(imageUrl) + "\" data-wpid=\""
                + TextUtils.htmlEncode(mediaFile.getMediaId()) + "\" data-uploading=\"0\">";
        render();
        notifyTextState();
    }

    @Override
    public boolean isUploadingMedia() {
        return mContent.contains("data-uploading=");
    }

    @Override
    public void onMediaUploadSucceeded(final String localMediaId, final MediaFile mediaFile) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setImageState(localMediaId, mediaFile.getFileURL(), null);
            }
        });
    }

    @Override
    public void onMediaUploadProgress(final String localMediaId, final float progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setImageState(localMediaId, null, String.valueOf(Math.min(1f, progress)));
            }
        });
    }

    @Override
    public void onMediaUploadFailed(final String localMediaId, final String errorMessage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setImageState(localMediaId, null, "failed");
                if (getActivity() != null && !TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rewrites the image of the media id, in the kept HTML and in the page: a null state ends the
     * upload (with the new src if one is given), "failed" marks it failed, any other value is the
     * upload progress.
     */
    private void setImageState(String mediaId, String newSrc, String state) {
        if (mediaId == null) {
            return;
        }
        String idAttr = "data-wpid=\"" + TextUtils.htmlEncode(mediaId) + "\"";
        Matcher matcher = IMG_TAG.matcher(mContent);
        StringBuffer html = new StringBuffer();
        while (matcher.find()) {
            String tag = matcher.group();
            if (tag.contains(idAttr)) {
                Matcher src = SRC.matcher(tag);
                String url = newSrc != null ? TextUtils.htmlEncode(newSrc) : src.find() ? src.group(1) : "";
                StringBuilder rebuilt = new StringBuilder("<img src=\"").append(url).append('"');
                if ("failed".equals(state)) {
                    rebuilt.append(' ').append(idAttr).append(" data-failed=\"1\"");
                } else if (state != null) {
                    rebuilt.append(' ').append(idAttr).append(" data-uploading=\"").append(state).append('"');
                }
                tag = rebuilt.append('>').toString();
            }
            matcher.appendReplacement(html, Matcher.quoteReplacement(tag));
        }
        matcher.appendTail(html);
        mContent = html.toString();

        String selector = "'img[data-wpid=\"" + mediaId.replace("'", "").replace("\"", "") + "\"]'";
        String script;
        if ("failed".equals(state)) {
            script = "i.removeAttribute('data-uploading');i.setAttribute('data-failed','1');";
        } else if (state != null) {
            script = "i.removeAttribute('data-failed');i.setAttribute('data-uploading','" + state + "');";
        } else {
            script = "i.removeAttribute('data-uploading');i.removeAttribute('data-failed');i.removeAttribute('data-wpid');"
                    + (newSrc != null ? "i.src='" + newSrc.replace("\\", "\\\\").replace("'", "\\'") + "';" : "");
        }
        exec("(function(){var i=document.querySelector(" + selector + ");if(i){" + script + "}})();");
    }

    // ---------------------------------------------------------------- format bar

    @Override
    public void setUseFunction(EditFunction... editFunctions) {
        mUseFunctions = editFunctions == null || editFunctions.length == 0
                ? EnumSet.noneOf(EditFunction.class) : EnumSet.copyOf(Arrays.asList(editFunctions));
        buildFunctionButtons();
    }

    private void buildFunctionButtons() {
        if (mFunctionButtons == null) {
            return;
        }
        mFunctionButtons.removeAllViews();
        if (mUseFunctions.contains(EditFunction.UPDATE_PICTURE)) {
            addFunctionButton("图片", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    track(TrackableEvent.MEDIA_BUTTON_TAPPED);
                    if (mEditorFragmentListener != null) {
                        mEditorFragmentListener.onAddMediaClicked();
                    }
                    chooseImageSource();
                }
            });
        }
        if (mUseFunctions.contains(EditFunction.EDIT_TEXT)) {
            addFunctionButton("B", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    track(TrackableEvent.BOLD_BUTTON_TAPPED);
                    exec("document.execCommand('bold');nativeEditor.onInput(c.innerHTML);");
                }
            });
            addFunctionButton("I", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    track(TrackableEvent.ITALIC_BUTTON_TAPPED);
                    exec("document.execCommand('italic');nativeEditor.onInput(c.innerHTML);");
                }
            });
        }
        if (mUseFunctions.contains(EditFunction.DIVIDER)) {
            addFunctionButton("分割线", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    track(TrackableEvent.HORIZONTAL_RULE_BUTTON_TAPPED);
                    exec("document.execCommand('insertHorizontalRule');nativeEditor.onInput(c.innerHTML);");
                }
            });
        }
    }

    private void addFunctionButton(String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(listener);
        mFunctionButtons.addView(button);
    }

    private void track(TrackableEvent event) {
        if (mEditorFragmentListener != null) {
            mEditorFragmentListener.onTrackableEvent(event);
        }
    }

    @Override
    public void addCustomViewAboveFormatBar(View view) {
        if (mAboveFormatBar != null) {
            mAboveFormatBar.addView(view);
        }
    }

    @Override
    public void addCustomViewInFormatBar(View view) {
        if (mCustomInFormatBar != null) {
            mCustomInFormatBar.addView(view);
        }
    }

    @Override
    public void setIsHiddenFormatBarWhenKeyboardHidden(boolean hidden) {
        mHiddenFormatBarWhenKeyboardHidden = hidden;
    }

    public void showFormatBar() {
        if (mFormatBar != null) {
            mFormatBar.setVisibility(View.VISIBLE);
            mAboveFormatBar.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the format bar, unless it is kept for voice input (see setIsHiddenFormatBarWhenKeyboardHidden). */
    public void hideFormatBar() {
        if (mFormatBar != null && mHiddenFormatBarWhenKeyboardHidden) {
            mFormatBar.setVisibility(View.GONE);
            mAboveFormatBar.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------- voice input area

    /** Opens the voice input area in the keyboard's place, at the keyboard's height (or 250 dp). */
    public void showKeyboardArea(int keyboardHeight) {
        if (mKeyboardArea == null) {
            return;
        }
        int height = keyboardHeight > 0 ? keyboardHeight
                : (int) (250 * getResources().getDisplayMetrics().density);
        mKeyboardArea.getLayoutParams().height = height;
        mKeyboardArea.setVisibility(View.VISIBLE);
        mKeyboardArea.requestLayout();
        mAudioSwitch.setChecked(true);
    }

    public void hideKeyboardArea() {
        if (mKeyboardArea == null) {
            return;
        }
        mKeyboardArea.setVisibility(View.GONE);
        mAudioSwitch.setChecked(false);
    }

    public boolean isShowKeyboardArea() {
        return mKeyboardArea != null && mKeyboardArea.getVisibility() == View.VISIBLE;
    }

    /** The listener of the button that starts and stops speech input. */
    public void setOnClickAudioSwitchListener(View.OnClickListener listener) {
        mAudioStarterListener = listener;
    }

    /** Checks the voice switch as if tapped, opening the voice input area. */
    public void autoUseAudioInput() {
        if (mAudioSwitch == null) {
            return;
        }
        mAudioSwitch.setChecked(true);
        if (mEditorFragmentListener != null) {
            mEditorFragmentListener.onAudioInputClicked(mAudioSwitch);
        }
    }

    public void openAudioSwitch() {
        mAudioOpening = true;
        updateAudioStarter();
    }

    public void closeAudioSwitch() {
        mAudioOpening = false;
        updateAudioStarter();
    }

    public boolean isAudioOpening() {
        return mAudioOpening;
    }

    private void updateAudioStarter() {
        if (mAudioStarter != null) {
            mAudioStarter.setText(mAudioOpening ? "正在听，点击结束" : "点击说话");
        }
    }

    // ---------------------------------------------------------------- pictures

    private void chooseImageSource() {
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            startCamera();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            getActivity().startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                })
                .show();
    }

    private void startCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
            return;
        }
        File dir = getActivity().getExternalCacheDir() != null ? getActivity().getExternalCacheDir()
                : getActivity().getCacheDir();
        mTempFile = new File(dir, "editor_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
        try {
            getActivity().startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            Toast.makeText(getActivity(), "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }
}
