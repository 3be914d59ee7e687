/*
 * A toolbar that attaches to a caller's EditText and shows picture picking, speech input and a
 * horizontal list of units that are inserted at the cursor. The constructor only inflates the
 * layout and finds its views; init must then be called with the editor and activity, and it wires
 * every listener. The soft keyboard listener and the editor's focus listener together decide when
 * the bar, the unit bar and the speech panel appear, and the keyboard listener records the
 * keyboard height that the speech panel later reuses. The listening state is kept only in the
 * selected state of the speech starter view, which openAudioSwitch and closeAudioSwitch toggle.
 */
package com.renvitor.base.view.inputbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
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
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitor.base.R;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.PermissionManager;
import com.renvitor.base.util.AssetsUtil;
import com.renvitor.base.util.ListUtil;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.syralio.app.audioinput.util.AbstractRecognizerListener;
import com.syralio.app.audioinput.util.XunFeiUtil;
import com.iflytek.cloud.RecognizerResult;
import com.sendtion.xrichtext.DeletableEditText;

import java.util.List;

import org.wordpress.android.editor.utils.KeyboardChangeListener;

public class CustomInputBar3 extends LinearLayout {
    /**
     * Request codes, with camera one after album, so 0 and 1.
     */
    public static final int RC_ALBUM = 0;// 相册
    public static final int RC_CAMERA = RC_ALBUM + 1;// 拍照
    private CheckBox mCheckBoxMedia, mCheckBoxUnit;
    private RelativeLayout mRlKeyboardArea;
    private RelativeLayout mLlInputUnitBar;
    private LottieAnimationView mLottieAudioOpen;
    private CheckBox mCheckBoxAudioSwitch;
    private EditText mEditText;
    private Activity mActivity;
    private RelativeLayout mRlAudioInputStarter;
    private ImageView mIvAudioInputStarter;
    private TextView mTvAudioInputStarterClose;
    private ImageView mIvChangeKeyboard;
    private ViewGroup mRlBar;
    private RecyclerView mRecyclerViewUnits;

    private KeyboardChangeListener softKeyboardStateHelper;
    /**
     * Last positive height reported by the keyboard listener; it stays 0 until the keyboard has
     * been shown once.
     */
    private int mKeyboardHeight;
    private XunFeiUtil mXunFeiUtil;
    /**
     * When false, hideInputBar leaves the bar visible.
     */
    private boolean mHiddenable = true;
    /**
     * Set by a unit checkbox click or any touch on the unit list; only
     * setIsCheckBoxUnitClickedDefault clears it.
     */
    private boolean mIsCheckBoxUnitClicked;

    public CustomInputBar3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.inflate_audio_input_bar3, this);
        initView();
    }

    private void initView() {
        mRlBar = (ViewGroup) findViewById(R.id.rl_bar);

        mIvChangeKeyboard = (ImageView) findViewById(R.id.iv_change_keyboard);
        mCheckBoxMedia = (CheckBox) findViewById(R.id.format_bar_button_media);
        mCheckBoxUnit = (CheckBox) findViewById(R.id.format_bar_button_medicine_unit);
        mCheckBoxAudioSwitch = (CheckBox) findViewById(R.id.format_bar_button_audio_input);

        mRlKeyboardArea = (RelativeLayout) findViewById(R.id.rl_keyboard_area);

        mLottieAudioOpen = (LottieAnimationView) findViewById(R.id.lottie_audio_open);
        mRlAudioInputStarter = (RelativeLayout) findViewById(R.id.rl_audio_input_starter);
        mIvAudioInputStarter = (ImageView) findViewById(R.id.iv_audio_input_starter);
        mTvAudioInputStarterClose = (TextView) findViewById(R.id.tv_audio_input_starter_close);

        mLlInputUnitBar = (RelativeLayout) findViewById(R.id.ll_input_unit_bar);
        mRecyclerViewUnits = (RecyclerView) findViewById(R.id.recycler_view_units);
    }

    /**
     * Only a DeletableEditText gets a speech recognizer and enabled audio and media buttons; any
     * other editor gets both buttons disabled and no recognizer.
     */
    public void init(EditText editText, Activity activity) {
        mEditText = editText;
        mActivity = activity;
        if (mEditText instanceof DeletableEditText) {
            initXunFei();
            inputBarEnable();
        } else {
            inputBarDisable();
        }
        initUnits();
        initListener();
    }

    private void initListener() {
        // A second init reuses the helper but replaces its listener.
        if (softKeyboardStateHelper == null) {
            softKeyboardStateHelper = new KeyboardChangeListener(mActivity);
        }
        softKeyboardStateHelper.setKeyBoardListener((isShow, keyboardHeight) -> {
            // Zero heights are ignored, so a hide event keeps the last known height for the speech
            // panel.
            if (keyboardHeight > 0) mKeyboardHeight = keyboardHeight;
            if (isShow) {
                // The bar appears only when this editor has focus, so another field opening the
                // keyboard does not show it.
                if (mEditText != null && mEditText.isFocused()) {
                    showInputBar();
                }
                // The icon's selected state mirrors the keyboard, and changeKeyboard reads it to
                // choose between closing and opening.
                mIvChangeKeyboard.setSelected(true);
            } else {
                // With the speech panel open the keyboard was closed on purpose, so the bar and
                // unit bar stay.
                if (!mCheckBoxAudioSwitch.isChecked()) {
                    // 编辑区域是关闭状态的话,主动隐藏工具栏
                    hideInputBar();
                    hideUnitBar();
                }

                mIvChangeKeyboard.setSelected(false);
            }

        });

        mCheckBoxUnit.setOnClickListener(v -> {
            CheckBox checkBox = (CheckBox) v;
            mIsCheckBoxUnitClicked = true;

            if (checkBox.isChecked()) {
                showUnitBar();
            } else {
                hideUnitBar();
            }
        });

        mCheckBoxAudioSwitch.setOnClickListener(v -> {
            CheckBox checkBox = ((CheckBox) v);
            // Disabled until the switch finishes, so taps during the 200 ms delay are ignored.
            checkBox.setEnabled(false);

            if (checkBox.isChecked()) {
                // The keyboard is closed first, and the panel appears 200 ms later in the space it
                // leaves.
                SystemUtil.closeInputMethod(mActivity, mEditText);
                new Handler().postDelayed(() -> {
                    showAudioKeyboardArea();
                    checkBox.setEnabled(true);
                }, 200);
            } else {
                // Closing runs at once: hide the panel, reopen the keyboard, re-enable the switch.
                hideAudioKeyboardArea();
                SystemUtil.openInputMethod(mEditText);
                checkBox.setEnabled(true);
            }
        });

        mCheckBoxMedia.setOnClickListener(v -> openPicture());

        // isAudioOpening reads the starter's selected state, so stopping and starting alternate on
        // each tap.
        mRlAudioInputStarter.setOnClickListener(v -> {
            // 正在语音输入则停止,否则开始语音输入

            if (isAudioOpening()) {
                mXunFeiUtil.stopListening();
                closeAudioSwitch();
            } else {
                mXunFeiUtil.startListening();
                openAudioSwitch();
            }

        });

        mIvChangeKeyboard.setOnClickListener(v -> {
            hideAudioKeyboardArea();
            changeKeyboard();
        });

        mEditText.setOnClickListener(v -> {
            hideAudioKeyboardArea();
            // 延迟处理光标处图片前后的换行
            new Handler().postDelayed(((Runnable) this::handleRichTextImgBr), 50);
            showInputBar();
        });

        // The editor's existing listener is kept and called last, so installing this one does not
        // drop it.
        View.OnFocusChangeListener onFocusChangeListener = mEditText.getOnFocusChangeListener();
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideInputBar();
                hideUnitBar();
                // Losing focus while listening stops the recognizer before the panel is reset.
                if (isAudioOpening()) {
                    mXunFeiUtil.stopListening();
                }
                hideAudioKeyboardArea();
            } else {
                // On gaining focus the bar is shown only if the keyboard is already up; otherwise
                // the keyboard callback shows it.
                if (softKeyboardStateHelper.isKeyboardShow()) {
                    showInputBar();
                }
            }

            if (null != onFocusChangeListener) {
                onFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });

        // Returning false lets the list scroll and handle clicks as usual; it only sets the flag.
        mRecyclerViewUnits.setOnTouchListener((v, event) -> {
            mIsCheckBoxUnitClicked = true;
            return false;
        });
    }

    /**
     * 处理富文本编辑框中的图片与空行问题
     */
    private void handleRichTextImgBr() {
        // Works from the cursor offset captured here; the first pass deals with an image right
        // after the cursor and the second with an image right before it.
        Editable et = mEditText.getText();
        int start = mEditText.getSelectionStart();
        ImageSpan[] imageSpans;
        // 光标前处理是否为换行
        imageSpans = et.getSpans(start, start + 1, ImageSpan.class);
        if (null != imageSpans && imageSpans.length > 0) {
            // Image at offset 0: a newline goes in front and the cursor stays at 0, before the new
            // newline.
            if (start <= 0) {// 图片在最开头
                et.insert(0, "\n");
                mEditText.setSelection(start);
            } else {
                CharSequence beforeEditable = et.subSequence(start - 1, start);
                // Text such as "ab[img]" with the cursor at 2 gets "\n" at 2, and the cursor stays
                // after "b".
                if (!beforeEditable.equals(new SpannableStringBuilder("\n"))) {// 图片前不是空行
                    et.insert(start, "\n");
                    mEditText.setSelection(start);
                }  else {
                    // 换行前仍是图片时再补一个换行
                    if (start > 1) {
                        ImageSpan[] beforeImageSpans = et.getSpans(start - 2, start - 1, ImageSpan.class);
                        if (beforeImageSpans != null &&
                                beforeImageSpans.length > 0) {
                            et.insert(start - 1, "\n");
                            mEditText.setSelection(start);
                        } else {
                            // A single newline already separates text and image, so the cursor
                            // moves back before it; "ab\n[img]" with start 3 ends at 2.
                            mEditText.setSelection(start - 1);
                        }

                    } else {
                        mEditText.setSelection(start - 1);
                    }
                }
            }
        }
        // 光标后处理是否为换行
        if (start > 0) {
            // A span over start-1..start means the cursor sits right after an image.
            imageSpans = et.getSpans(start - 1, start, ImageSpan.class);
            if (null != imageSpans && imageSpans.length > 0) {
                if (start <= et.length() - 1) {
                    CharSequence nextEditable = et.subSequence(start, start + 1);
                    if (nextEditable.equals(new SpannableStringBuilder("\n"))) {// 图片后是换行
                        // 换行后为图片时再补一个换行
                        imageSpans = et.getSpans(start + 1, start + 2, ImageSpan.class);
                        if (null != imageSpans && imageSpans.length > 0) {
                            et.insert(start, "\n");
                        }
                        mEditText.setSelection(start + 1);
                    } else {// 图片后紧跟文字或图片
                        // Text or an image follows directly, so a newline is inserted and the
                        // cursor moves after it.
                        et.insert(start, "\n");
                        mEditText.setSelection(start + 1);
                    }
                } else {
                    // The image is the last character, so a trailing newline is added and the
                    // cursor moves past it.
                    et.insert(start, "\n");
                    mEditText.setSelection(start + 1);
                }
            }
        }
    }

    /**
     * Returns a 1-based line number, so an offset on the first line gives 1; an offset of -1 gives
     * -1.
     */
    private int getCurrentLine(EditText et, int offset) {
        Layout layout = et.getLayout();
        int line = -1;
        if (offset != -1) {
            int currentLine = layout.getLineForOffset(offset);
            if (currentLine != -1) {
                line = currentLine + 1;
            }
        }
        return line;
    }

    private void showAudioKeyboardArea() {
        ViewGroup.LayoutParams lp = mRlKeyboardArea.getLayoutParams();
        // The panel takes the last keyboard height, so it fills the space the keyboard used.
        lp.height = mKeyboardHeight;
        mRlKeyboardArea.setVisibility(VISIBLE);
    }

    /**
     * Also unchecks the switch and resets the starter, but does not stop the recognizer; the
     * focus-loss handler stops it first.
     */
    public void hideAudioKeyboardArea() {
        mRlKeyboardArea.setVisibility(GONE);
        mCheckBoxAudioSwitch.setChecked(false);
        closeAudioSwitch();
    }

    /**
     * Selecting the starter is what marks speech input as active for isAudioOpening.
     */
    private void openAudioSwitch() {
        mIvAudioInputStarter.setImageResource(org.wordpress.android.editor.R.drawable.wordpress_audio_input_white);
        mRlAudioInputStarter.setSelected(true);
        mTvAudioInputStarterClose.setVisibility(VISIBLE);
        mLottieAudioOpen.setVisibility(VISIBLE);
        mLottieAudioOpen.playAnimation();
    }

    public void closeAudioSwitch() {
        mIvAudioInputStarter.setImageResource(org.wordpress.android.editor.R.drawable.wordpress_audio_input);
        mRlAudioInputStarter.setSelected(false);
        mTvAudioInputStarterClose.setVisibility(GONE);
        mLottieAudioOpen.setVisibility(GONE);
    }

    /**
     * The selected state is set by the keyboard listener, true while the keyboard is shown.
     */
    private void changeKeyboard() {
        if (mIvChangeKeyboard.isSelected()) {
            // 如果选中, 则隐藏键盘
            SystemUtil.closeInputMethod(mActivity, mEditText);
        } else {
            // 如果未选中, 则显示键盘
            SystemUtil.openInputMethod(mEditText);
        }
    }

    private boolean isAudioOpening() {
        return mRlAudioInputStarter.isSelected();
    }

    private void initUnits() {

        // Units come from a JSON string array in assets; a missing or empty list returns before
        // any adapter is set.
        List<String> units = JSON.parseArray(AssetsUtil.getFileString("medicine_units.json", getContext()), String.class);
        if (ListUtil.isEmpty(units)) return;
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_input_unit_bar_view, units) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                int adapterPosition = helper.getAdapterPosition();
                // The divider's visibility depends on whether this is the last item.
                helper.setText(R.id.tv_unit_text, item)
                        .setGone(R.id.v_line, adapterPosition != units.size() - 1);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewUnits.setLayoutManager(linearLayoutManager);
        mRecyclerViewUnits.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            String unit = (String) adapter1.getData().get(position);

            // Committing through an InputConnection inserts at the cursor as typing would, and
            // position 1 leaves the cursor after the unit.
            InputConnection inputConnection = mEditText.onCreateInputConnection(new EditorInfo());
            if (inputConnection != null) {
                inputConnection.commitText(unit, 1);
            }
            // The unit bar closes after each pick.
            hideUnitBar();

        });

    }

    private void initXunFei() {
        mXunFeiUtil = XunFeiUtil.newInstance()
                .init(mActivity)
                .setRecognizerListener(new AbstractRecognizerListener() {
                    @Override
                    public void onBeginOfSpeech() {
                    }

                    @Override
                    public void onEndOfSpeech() {
                        // Resets the starter, so the next tap starts listening instead of
                        // stopping.
                        closeAudioSwitch();
                    }

                    @Override
                    public void onResult(RecognizerResult recognizerResult, boolean b) {
                        // Each result string is committed at the cursor, whatever the boolean flag
                        // holds.
                        InputConnection inputConnection = mEditText.onCreateInputConnection(new EditorInfo());
                        if (inputConnection != null) {
                            inputConnection.commitText(recognizerResult.getResultString(), 1);
                        }
                    }
                });
    }

    private void openPicture() {
        DialogManager.getInitialize().showDialog(mActivity, new AlertDialog.Builder(mActivity)
                .setItems(R.array.get_image, (dialogInterface, i) -> {
                    // Item 0 opens the album with a limit of 9 images and item 1 the camera, so
                    // the order must match the items array.
                    switch (i) {
                        case 0:
                            PermissionManager.getInstance(mActivity).setLimit(9);
                            PermissionManager.getInstance(mActivity).requestSelectImage();
                            break;
                        case 1:
                            PermissionManager.getInstance(mActivity).requestCamera();
                            break;
                    }
                }).create());
    }

    // 设置输入栏是否可被隐藏
    public void setInputBarHiddenable(boolean hiddenable) {
        // Only hideInputBar reads this flag.
        mHiddenable = hiddenable;
    }

    // 设置使用的功能
    public void setUseFunction(EditFuncEnum... useFunc) {
        // Media and audio are reset to hidden first, so a null or empty list leaves both hidden.
        mCheckBoxMedia.setVisibility(GONE);
        mCheckBoxAudioSwitch.setVisibility(GONE);

        if (null == useFunc || useFunc.length <= 0) {
            return;
        }

        for (EditFuncEnum func : useFunc) {
            if (func.equals(EditFuncEnum.UPDATE_PICTURE)) {
                mCheckBoxMedia.setVisibility(VISIBLE);
            } else if (func.equals(EditFuncEnum.AUDIO_INPUT)) {
                mCheckBoxAudioSwitch.setVisibility(VISIBLE);
            } else if (func.equals(EditFuncEnum.UNIT)) {
                mCheckBoxUnit.setVisibility(VISIBLE);
            }
        }
    }

    public void showInputBar() {
        mRlBar.setVisibility(VISIBLE);
    }

    public void hideInputBar() {
        if (mHiddenable) {
            mRlBar.setVisibility(GONE);
        }
    }

    public void showUnitBar() {
        // Returns early when already visible; the checkbox is then synced so calls made from code
        // match its state.
        if (null == mLlInputUnitBar || mLlInputUnitBar.getVisibility() == VISIBLE) {
            return;
        }
        mLlInputUnitBar.setVisibility(VISIBLE);
        if (!mCheckBoxUnit.isChecked()) {
            mCheckBoxUnit.setChecked(true);
        }

    }

    public void hideUnitBar() {
        // Same early return when already hidden, and the checkbox is unchecked to match.
        if (null == mLlInputUnitBar || mLlInputUnitBar.getVisibility() != VISIBLE) {
            return;
        }
        mLlInputUnitBar.setVisibility(GONE);
        if (mCheckBoxUnit.isChecked()) {
            mCheckBoxUnit.setChecked(false);
        }
    }

    // 设置输入功能可用
    public void inputBarEnable() {
        // Only the audio and media buttons change; the unit checkbox is left as it is.
        mCheckBoxAudioSwitch.setEnabled(true);
        mCheckBoxMedia.setEnabled(true);
    }

    // 设置输入功能不可用
    public void inputBarDisable() {
        mCheckBoxAudioSwitch.setEnabled(false);
        mCheckBoxMedia.setEnabled(false);
    }

    public boolean isCheckBoxUnitClicked() {
        return mIsCheckBoxUnitClicked;
    }

    public void setIsCheckBoxUnitClickedDefault() {
        // Callers clear the flag after reading it, so the next unit interaction can be detected.
        mIsCheckBoxUnitClicked = false;
    }

    public void autoOpenAudioInput() {
        // Goes through the switch's own click handler after 200 ms; since a click toggles the
        // checkbox, this opens the panel only when it was unchecked.
        new Handler().postDelayed(() -> mCheckBoxAudioSwitch.performClick(), 200);
    }

}
