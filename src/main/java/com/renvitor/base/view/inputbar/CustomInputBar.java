/*
 * Builds a toolbar strip that sits under an EditText and switches between the soft keyboard, a
 * speech input panel of the same height, and an image picker dialog. The constructor inflates the
 * layout and finds the child views. init(EditText, Activity) must run next, because it creates the
 * speech recognizer and wires every listener that reads the editor and activity fields. Keyboard
 * show and hide events and the editor's focus decide whether the bar is visible, and the audio
 * checkbox swaps the keyboard for a panel sized to the last reported keyboard height. Recognized
 * speech is committed into the editor through an input connection, and taps in the editor add line
 * breaks around image spans so that text does not share a line with an image.
 */
package com.renvitor.base.view.inputbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.PermissionManager;
import com.syralio.app.audioinput.util.AbstractRecognizerListener;
import com.syralio.app.audioinput.util.XunFeiUtil;
import com.iflytek.cloud.RecognizerResult;

import org.wordpress.android.editor.utils.KeyboardChangeListener;
import org.wordpress.android.editor.utils.WordpressKeyboardUtil;

/**
 * @description  自定义InputBar
 */

public class CustomInputBar extends LinearLayout {
    /**
     * Item indexes of the R.array.get_image list shown by openPicture, which switches on the
     * tapped index. 0 opens the album picker and 1 opens the camera, so these values must follow
     * the array order.
     */
    public static final int RC_ALBUM = 0;
    public static final int RC_CAMERA = 1;

    private ViewGroup mRlBar;
    private RelativeLayout mRlKeyboardArea;
    private ImageView mIvChangeKeyboard, mIvAudioInputStarter;
    private CheckBox mCheckBoxMedia;
    private CheckBox mCheckBoxAudioSwitch;
    private RelativeLayout mRlAudioInputStarter;
    /**
     * Last positive keyboard height reported by the keyboard listener, used as the audio panel's
     * height. It stays 0 until a positive height is reported.
     */
    private int mKeyboardHeight;
    private LottieAnimationView mLottieAudioOpen;
    /**
     * 是否可以隐藏
     */
    private boolean mHiddenable = true;

    private TextView mTvAudioInputStarterClose;
    private EditText mEditText;
    private Activity mActivity;
    /**
     * Speech recognizer wrapper created in initXunFei. It is null until init has been called.
     */
    private XunFeiUtil mXunFeiUtil;

    /**
     * The layout is inflated into this view itself, so initView can look up the children right
     * away.
     */
    public CustomInputBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.inflate_audio_input_bar, this);
        initView();
    }

    private void initView() {
        mRlBar = (ViewGroup) findViewById(R.id.rl_bar);
        mIvChangeKeyboard = (ImageView) findViewById(R.id.iv_change_keyboard);
        mCheckBoxMedia = (CheckBox) findViewById(R.id.format_bar_button_media);
        mCheckBoxAudioSwitch = (CheckBox) findViewById(R.id.format_bar_button_audio_input);
        mRlKeyboardArea = (RelativeLayout) findViewById(R.id.rl_keyboard_area);
        mLottieAudioOpen = (LottieAnimationView) findViewById(R.id.lottie_audio_open);
        mRlAudioInputStarter = (RelativeLayout) findViewById(R.id.rl_audio_input_starter);
        mIvAudioInputStarter = (ImageView) findViewById(R.id.iv_audio_input_starter);
        mTvAudioInputStarterClose = (TextView) findViewById(R.id.tv_audio_input_starter_close);
    }

    /**
     * Must be called before the bar is used. The click, focus and keyboard listeners all read
     * mEditText, mActivity and mXunFeiUtil, which are set only here.
     */
    public void init(EditText editText, Activity activity) {
        this.mEditText = editText;
        this.mActivity = activity;
        initXunFei();
        initListener();
    }

    private void initListener() {
        new KeyboardChangeListener(mActivity).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Only positive heights are kept, so a hide event that reports 0 does not clear
                // the height the audio panel needs.
                if (keyboardHeight > 0) {
                    mKeyboardHeight = keyboardHeight;
                }
                if (isShow) {
                    // The bar reappears only when this editor has focus, so a keyboard raised for
                    // another field leaves it hidden.
                    if (mEditText != null && mEditText.isFocused()) {
                        mRlBar.setVisibility(VISIBLE);
                    }
                    mIvChangeKeyboard.setSelected(true);
                } else {
                    // The bar hides with the keyboard unless the audio panel is checked, since the
                    // panel takes the keyboard's place, or setHiddenable(false) was called.
                    if (mCheckBoxAudioSwitch.isChecked() == false && mHiddenable) {
                        //使用语音输入时不隐藏bar
                        mRlBar.setVisibility(GONE);
                    }
                    mIvChangeKeyboard.setSelected(false);
                }
            }
        });

        mCheckBoxAudioSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                final CheckBox checkBox = (CheckBox) v;
                // The checkbox is disabled while toggling so that a second tap cannot overlap the
                // delayed panel show. Both branches enable it again.
                checkBox.setEnabled(false);
                //改变键盘状态
                if (checkBox.isChecked()) {
                    WordpressKeyboardUtil.hideKeyboard(mActivity);
                    // The 200 ms delay lets the keyboard close before the panel is shown at the
                    // keyboard's height.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboardArea();
                            checkBox.setEnabled(true);
                        }
                    }, 200);
                } else {
                    // Unchecking hides the panel, which also resets the voice UI, and then shows
                    // the keyboard. There is no wait, so the checkbox is enabled at once.
                    hideAudioKeyboardArea();
                    WordpressKeyboardUtil.showKeyboard(mActivity);
                    checkBox.setEnabled(true);
                }
            }
        });

        mCheckBoxMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openPicture();
            }
        });

        mRlAudioInputStarter.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Listening state is read from the starter view's selected flag, which
                // openAudioSwitch and closeAudioSwitch set. A tap therefore toggles between
                // starting and stopping.
                if (isAudioOpening()) {
                    mXunFeiUtil.stopListening();
                    closeAudioSwitch();
                } else {
                    mXunFeiUtil.startListening();
                    openAudioSwitch();
                }
            }
        });

        mIvChangeKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Leaves audio mode, then shows or hides the keyboard based on the icon's selected
                // state, which the keyboard listener sets.
                hideAudioKeyboardArea();
                changeKeyboard();
            }
        });

        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //在点击时隐藏键盘区域
                hideAudioKeyboardArea();
                //换行
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleRichTextImgBr();
                    }
                }, 50);
                mRlBar.setVisibility(VISIBLE);
            }
        });

        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up the editor is made focusable and requests focus. Returning false
                // lets the EditText still handle the touch itself, placing the cursor and firing
                // its click.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    mEditText.requestFocus();
                }

                return false;
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Losing focus hides the bar, stops the recognizer if it is listening, and closes
                // the audio panel.
                if (hasFocus == false) {
                    mRlBar.setVisibility(GONE);
                    if (isAudioOpening()) {
                        mXunFeiUtil.stopListening();
                    }
                    hideAudioKeyboardArea();
                } else {
                    mRlBar.setVisibility(VISIBLE);
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable text) {
                String textStr = text.toString();
                ImageSpan[] imageSpans = text.getSpans(0, text.length(), ImageSpan.class);
                // Text that is non-empty, only whitespace and free of image spans is cleared; "
                // \n" becomes "". The resulting callback sees empty text and does nothing.
                if ((imageSpans == null || imageSpans.length == 0) && !TextUtils.isEmpty(textStr) && TextUtils.isEmpty(textStr.trim())) {
                    mEditText.setText("");
                }
            }
        });
    }

    /**
     * Keeps images on their own lines around the cursor. The first pass handles an image starting
     * at the cursor. With "ab" followed by an image at index 2 and the cursor at 2, the character
     * before is 'b', so "\n" is inserted at 2, the image moves to 3, and the cursor stays at 2 at
     * the end of the "ab" line.
     */
    private void handleRichTextImgBr() {
        Editable editable = mEditText.getText();
        //光标位置
        int selectPosition = mEditText.getSelectionStart();
        //判断是否为图片
        ImageSpan[] imageSpans = editable.getSpans(selectPosition, selectPosition + 1, ImageSpan.class);
        if (imageSpans != null && imageSpans.length > 0) {
            // Cursor at 0 before an image: a newline is inserted at the start and the cursor stays
            // at 0, on a new empty line above the image.
            if (selectPosition <= 0) {//图片占位为当前0行，插入新行为第1行
                editable.insert(0, "\n");
                mEditText.setSelection(selectPosition);
            } else {
                //当前图片前一个字符不是换行
                CharSequence charSequence = editable.subSequence(selectPosition - 1, selectPosition);
                if (!charSequence.equals(new SpannableStringBuilder("\n"))) {
                    editable.insert(selectPosition, "\n");
                    mEditText.setSelection(selectPosition);
                } else {
                    //上一行为空
                    if (selectPosition > 1) {
                        //空行前是图片则插入新行，否则跳过空行
                        ImageSpan[] imageSpansNext = editable.getSpans(selectPosition - 2, selectPosition - 1, ImageSpan.class);
                        // Image at 0, "\n" at 1, image at 2, cursor at 2: a newline is inserted at
                        // 1 and the cursor at 2 lands on the new blank line between the images. If
                        // no image precedes the newline, the cursor moves back one to the end of
                        // the previous line.
                        if (imageSpansNext != null && imageSpansNext.length > 0) {
                            editable.insert(selectPosition - 1, "\n");
                            mEditText.setSelection(selectPosition);
                        } else {
                            mEditText.setSelection(selectPosition - 1);
                        }
                    } else {
                        // Cursor at 1 with "\n" at 0: the cursor moves to 0, the empty first line.
                        mEditText.setSelection(selectPosition - 1);
                    }
                }
            }
        }

        // This second pass handles an image that ends exactly at the cursor. When no line break
        // follows it, a newline is inserted and the cursor moves past it.
        if (selectPosition > 0) {
            //图片后为空行则跳过，为图片则插入新行
            ImageSpan[] afterSpan = editable.getSpans(selectPosition - 1, selectPosition, ImageSpan.class);
            if (afterSpan != null && afterSpan.length > 0) {
                // True when a character follows the cursor, so the subsequence that follows can
                // read it.
                if (selectPosition <= editable.length() - 1) {
                    CharSequence charSequence = editable.subSequence(selectPosition, selectPosition + 1);
                    if (charSequence.equals(new SpannableStringBuilder("\n"))) {
                        //换行后为图片则插入新行
                        ImageSpan[] imageSpans1 = editable.getSpans(selectPosition + 1, selectPosition + 2, ImageSpan.class);
                        // Image at 3, "\n" at 4, image at 5, cursor at 4: "\n" is inserted at 4
                        // and the cursor goes to 5, a blank line between the two images. Without a
                        // following image the cursor just steps past the existing newline.
                        if (imageSpans1 != null && imageSpans1.length > 0) {
                            editable.insert(selectPosition, "\n");
                        }
                        mEditText.setSelection(selectPosition + 1);
                    } else {
                        //图片后紧跟文字或图片则插入新行
                        editable.insert(selectPosition, "\n");
                        mEditText.setSelection(selectPosition + 1);
                    }
                } else {
                    // Cursor at the end of the text, right after an image: a newline is appended
                    // and the cursor is placed after it.
                    editable.insert(selectPosition, "\n");
                    mEditText.setSelection(selectPosition + 1);
                }
            }
        }
    }

    /**
     * 获取光标所在行
     */
    private int getCurrentLine(EditText editText, int cursor) {
        // Returns a 1-based line number, so an offset on the first line gives 1. A cursor of -1
        // gives -1.
        Layout layout = editText.getLayout();
        int line = -1;
        if (cursor != -1) {
            line = layout.getLineForOffset(cursor) + 1;
        }
        return line;
    }

    /**
     * 显示键盘区域
     */
    private void showKeyboardArea() {
        // The height is set before the panel is shown, so it appears at the keyboard's size.
        mRlKeyboardArea.getLayoutParams().height = mKeyboardHeight;
        mRlKeyboardArea.setVisibility(VISIBLE);
    }

    /**
     * 隐藏键盘区域
     */
    private void hideAudioKeyboardArea() {
        mRlKeyboardArea.setVisibility(GONE);
        // setChecked does not fire the checkbox's OnClickListener, so this resets the switch
        // without re-running the toggle logic. closeAudioSwitch only resets the UI; the recognizer
        // is not stopped here.
        mCheckBoxAudioSwitch.setChecked(false);
        //关闭语音按钮
        closeAudioSwitch();
    }

    /**
     * 开启语音状态
     */
    private void openAudioSwitch() {
        //根据语音输入按钮改变状态
        mIvAudioInputStarter.setImageResource(org.wordpress.android.editor.R.drawable.wordpress_audio_input_white);
        // The selected flag set here is what isAudioOpening reads.
        mRlAudioInputStarter.setSelected(true);
        mTvAudioInputStarterClose.setVisibility(View.VISIBLE);
        mLottieAudioOpen.setVisibility(View.VISIBLE);
        mLottieAudioOpen.playAnimation();
    }

    /**
     * 关闭语音状态
     */
    public void closeAudioSwitch() {
        mIvAudioInputStarter.setImageResource(org.wordpress.android.editor.R.drawable.wordpress_audio_input);
        mRlAudioInputStarter.setSelected(false);
        mTvAudioInputStarterClose.setVisibility(View.GONE);
        mLottieAudioOpen.setVisibility(GONE);
    }

    /**
     * 改变软键盘显示状态
     */
    private void changeKeyboard() {
        // The icon's selected state mirrors keyboard visibility as last reported by the keyboard
        // listener.
        if (mIvChangeKeyboard.isSelected()) {
            WordpressKeyboardUtil.hideKeyboard(mActivity);
        } else {
            WordpressKeyboardUtil.showKeyboard(mActivity);
        }
    }

    /**
     * 当前语音是否开启
     */
    private boolean isAudioOpening() {
        return mRlAudioInputStarter.isSelected();
    }

    /**
     * 初始化讯飞
     */
    private void initXunFei() {
        mXunFeiUtil = XunFeiUtil.newInstance()
                .init(mActivity)
                .setRecognizerListener(new AbstractRecognizerListener() {
                    @Override
                    public void onBeginOfSpeech() {
                    }

                    @Override
                    public void onEndOfSpeech() {
                        closeAudioSwitch();
                    }

                    @Override
                    public void onResult(RecognizerResult results, boolean isLast) {
                        // Commits the recognized text at the editor's cursor through a fresh input
                        // connection. A newCursorPosition of 1 puts the cursor after the inserted
                        // text.
                        InputConnection ic = mEditText.onCreateInputConnection(new EditorInfo());
                        if (ic != null) {
                            // 这里用commitText(...)插入文本
                            ic.commitText(results.getResultString(), 1);
                        }
                    }
                });
    }

    /**
     * 打开图片选择框
     */
    private void openPicture() {
        DialogManager.getInitialize().showDialog(mActivity, new AlertDialog.Builder(mActivity)
                .setItems(R.array.get_image, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        switch (which) {
                            case RC_ALBUM:
                                // The selection limit of 9 is set on the shared PermissionManager
                                // before the album request. Picked results are not handled in this
                                // class.
                                PermissionManager.getInstance(mActivity).setLimit(9);
                                PermissionManager.getInstance(mActivity).requestSelectImage();
                                break;
                            case RC_CAMERA:
                                PermissionManager.getInstance(mActivity).requestCamera();
                                break;
                            default:
                                break;
                        }

                    }
                }).create());
    }

    public void setHiddenable(boolean hiddenable) {
        mHiddenable = hiddenable;
    }

    public void setUseFunction(EditFuncEnum... editFuncEnums) {
        // Both buttons are hidden first, so only the listed functions show, and a null or empty
        // argument leaves both hidden. For example, setUseFunction(AUDIO_INPUT) shows only the
        // audio switch; other enum values are ignored.
        mCheckBoxMedia.setVisibility(GONE);
        mCheckBoxAudioSwitch.setVisibility(GONE);
        if (editFuncEnums == null || editFuncEnums.length <= 0) {
            return;
        } else {
            for (EditFuncEnum editFuncEnum : editFuncEnums) {
                if (editFuncEnum.equals(EditFuncEnum.UPDATE_PICTURE)) {
                    mCheckBoxMedia.setVisibility(VISIBLE);
                } else if (editFuncEnum.equals(EditFuncEnum.AUDIO_INPUT)) {
                    mCheckBoxAudioSwitch.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * After 200 ms, simulates a tap on the audio switch through its own click listener.
     * performClick toggles the checkbox before the listener runs, so from unchecked this opens the
     * audio panel and from checked it returns to the keyboard. init must have run before the delay
     * ends.
     */
    public void autoOpenAudioInput() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCheckBoxAudioSwitch.performClick();
            }
        }, 200);
    }
}
