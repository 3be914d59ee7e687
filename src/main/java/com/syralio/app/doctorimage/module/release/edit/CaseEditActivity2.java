/*
 * Rich-text editor for one section of a case, opened through show() with a type (0 or 1) and that
 * section's current HTML. initData uses the type to pick the title and hint, loads the content,
 * and wires the title bar. The right button publishes a CaseEditEvent only when checkUpdateContent
 * finds a change, and the left button and back both go through closePage. A label above the format
 * bar is created lazily on the first text change and stays visible only while the editor holds
 * text. Tapping it shows an explanation dialog for the current type.
 */
package com.syralio.app.doctorimage.module.release.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SystemBarTintManager;
import com.renvitor.base.module.richtext.BaseRichTextActivity;
import com.renvitor.base.util.htmlUtil.HtmlUtil;
import com.renvitor.base.view.inputbar.CustomInputBar;
import com.renvitor.base.view.inputbar.EditFuncEnum;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.event.CaseEditEvent;
import com.dalrerix.app.richtext.RichEditText;

public class CaseEditActivity2 extends BaseRichTextActivity {

    public static final int IS_ADD_WATER_MARK = 1;
    private RichEditText mRichEditText;
    private CustomInputBar mInputBar;
    private String mContent;
    private int mType;
    private CommonTitle mCommonTitle;
    private TextView mTvAboveFormatBar;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The "type" and
     * "info_key" extras are read back in initData, and "type" is also read by isCaseAndDiagnose
     * and isAnalyzeAndDiscuss.
     */
    public static void show(Context context, int type, String content) {
        Intent intent = new Intent(context, CaseEditActivity2.class);
        intent.putExtra("type", type);
        intent.putExtra("info_key", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_case_edit;
    }

    @Override
    public void initView() {
        mCommonTitle = findViewById(R.id.common_title);
        mRichEditText = findViewById(R.id.rich_edit_text);
        mInputBar = findViewById(R.id.input_bar);

        // The award prompt inside the format bar appears only for type 0, which is also what a
        // missing "type" extra yields.
        if (isCaseAndDiagnose()) {
            getInFormatBarTextView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        mContent = intent.getStringExtra("info_key");
        // title and hint are indexed by mType, so only types 0 and 1 are valid. Any other value
        // throws ArrayIndexOutOfBoundsException here.
        String[] title = {getString(R.string.doctor_image_case_and_diagnose), getString(R.string.doctor_image_analyze_and_discuss)};
        String[] hint = {getString(R.string.doctor_image_how_to_release_case) + "\n" + getString(R.string.doctor_image_how_to_release_case_prompt),
                getString(R.string.doctor_image_write_analyze_advantage) + getString(R.string.doctor_image_write_analyze_advantage_webview_hint), };

        mCommonTitle.setTitleText(title[mType]);
        mRichEditText.setHint(hint[mType]);

        mInputBar.setUseFunction(EditFuncEnum.UPDATE_PICTURE);
        mInputBar.setHiddenable(false);

        initListener();

        setContent(mContent);
    }

    private void initListener() {
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void titleOnClick() {
            }

            @Override
            public void leftOnClick() {
                closePage();
            }

            @Override
            public void rightOnClick() {
                // Publishing only on a real change means an untouched save posts nothing, yet the
                // page still closes in both cases.
                if (checkUpdateContent()) {
                    EventBusManager.postEvent(new CaseEditEvent(getRichTextContent()));
                }
                finish();
            }
        });

        mRichEditText.addTextChangedListener(new TextWatcherAfter() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit. The first call builds the label through
                // getAboveFormatBarTextView, and later calls reuse the cached view.
                String s = editable.toString();
                TextView aboveTextView = getAboveFormatBarTextView();

                if (TextUtils.isEmpty(s) && (aboveTextView != null)) {
                    aboveTextView.setVisibility(View.GONE);
                } else {
                    aboveTextView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public RichEditText getRichEditText() {
        return mRichEditText;
    }

    @Override
    public CustomInputBar getInputBar() {
        return mInputBar;
    }

    /**
     * Unsaved changes trigger the discard dialog instead of closing. With no change, the page
     * finishes at once and posts nothing.
     */
    protected void closePage() {
        if (checkUpdateContent()) {
            alert();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * Returns false, meaning unchanged, when both strings are empty or when they match after
     * removeEnter strips HtmlUtil.BR_TAG_PATTERN matches. For example, old null and edited "x"
     * compare "" with "x" and return true. Old null with edited content made up only of pattern
     * matches compares "" with "" through the third test and returns false.
     */
    private boolean checkUpdateContent() {
        String oldContent = mContent;
        String editContent = getRichTextContent();
        if (TextUtils.isEmpty(oldContent) && TextUtils.isEmpty(editContent)) {
            return false;
        }
        String oldText = removeEnter(oldContent);
        String editText = removeEnter(editContent);
        if (!TextUtils.isEmpty(oldContent) && oldText.equals(editText)) {
            return false;
        }
        if (!TextUtils.isEmpty(editContent) && editText.equals(oldText)) {
            return false;
        }
        return true;
    }

    /**
     * Mapping null or empty input to "" keeps the equals calls in checkUpdateContent from ever
     * receiving null.
     */
    private String removeEnter(String oldContent) {
        if (TextUtils.isEmpty(oldContent)) {
            return "";
        }
        return HtmlUtil.BR_TAG_PATTERN.matcher(oldContent).replaceAll("");
    }

    private void alert() {

        // The save button only dismisses the dialog, leaving the user in the editor to use the
        // title bar's right button. The quit button finishes without posting an event, so the
        // edits are dropped.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.doctor_image_edit_exit_save_prompt)
                .setPositiveButton(R.string.doctor_image_edit_exit_save, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports the dialog click to the GrowingIO SDK before the dialog is
                        // dismissed.
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.doctor_image_edit_exit_quit, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        finish();
                    }
                });
        AlertDialog alertDialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, alertDialog);
    }


    /**
     * Caches the view in mTvAboveFormatBar, so its text and click listener are set once. The text
     * follows the type, and a tap opens alertExplain.
     */
    private TextView getAboveFormatBarTextView() {
        if (mTvAboveFormatBar != null) {
            return mTvAboveFormatBar;
        }
        mTvAboveFormatBar = findViewById(R.id.tv_above_bar);
        if (isCaseAndDiagnose()) {
            mTvAboveFormatBar.setText(R.string.doctor_image_how_to_release_case);
        } else if (isAnalyzeAndDiscuss()) {
            mTvAboveFormatBar.setText(R.string.doctor_image_write_analyze_advantage);
        }
        mTvAboveFormatBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                alertExplain();
            }
        });
        return mTvAboveFormatBar;
    }


    /**
     * Looks the view up on each call and fills a string resource's format argument with a coloured
     * font fragment, rendered through Html.fromHtml.
     */
    private TextView getInFormatBarTextView() {
        TextView textView = findViewById(R.id.tv_center_bar);
        textView.setText(Html.fromHtml(getString(R.string.doctor_image_edit_hemiao_award_prompt, "<font color='#00B990'>200禾苗</font>")));
        return textView;
    }

    /**
     * Shows no dialog for any type other than 0 or 1.
     */
    private void alertExplain() {
        String title = "";
        String message = "";
        if (isCaseAndDiagnose()) {
            title = getString(R.string.doctor_image_how_to_release_case);
            message = getString(R.string.doctor_image_how_to_release_case_prompt);
        } else if (isAnalyzeAndDiscuss()) {
            title = getString(R.string.doctor_image_write_analyze_advantage);
            message = getString(R.string.doctor_image_write_analyze_advantage_prompt);
        } else {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.renvitor.base.R.style.TransDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.doctor_image_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, alertDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the status bar is reset to non-translucent each time the screen
        // returns to the foreground.
        SystemBarTintManager.clearStatusBarTranslucent(this);
    }

    /**
     * Reads the intent each time instead of mType, so it also works from initView, which runs
     * before initData.
     */
    private boolean isCaseAndDiagnose() {
        return getIntent().getIntExtra("type", 0) == 0;
    }

    private boolean isAnalyzeAndDiscuss() {
        return 1 == getIntent().getIntExtra("type", 0);
    }
}
