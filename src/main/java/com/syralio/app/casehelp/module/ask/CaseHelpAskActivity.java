/*
 * Edits a question made of a single-line title and rich text content, either as a new question or
 * as an existing one fetched from CaseHelpService when the intent carries an "id" extra. A new
 * question starts from a JSON draft kept under SPManager.LOCAL_CASE_HELP_DRAFT_KEY, and onStop
 * writes the draft back, so leaving and returning keeps the work. The title-bar right button
 * checks that the title and content are not empty, then passes them, the id and the current
 * department selection to the next screen. That screen answers through onActivityResult: request
 * code 258 replaces the department selection, while RESULT_BACK clears the draft and closes this
 * screen.
 */
package com.syralio.app.casehelp.module.ask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.renvitor.base.Constants;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.manager.SystemBarTintManager;
import com.renvitor.base.module.pictexteditor.BasePicTextEditorActivity;
import com.renvitor.base.module.pictexteditor.PicTextSortActivity;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.EditTextUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.inputbar.CustomInputBar3;
import com.renvitor.base.view.inputbar.EditFuncEnum;
import com.renvitor.base.widget.ClearEditText;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.view.CaseHelpReleaseTitlePromptPop;
import com.sendtion.xrichtext.RichTextEditor;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 发布医助问答
 */
@Route(path = "/caseHelp/edit")
public class CaseHelpAskActivity extends BasePicTextEditorActivity {
    /**
     * Result code that onActivityResult checks for any request code, but only after the
     * 258/RESULT_OK branch has failed; on receiving it, the draft is erased and this activity
     * finishes.
     */
    public static final int RESULT_BACK = 1001;

    private CommonTitle mCommonTitle;
    private ClearEditText mEtTitle;
    private RichTextEditor mRichTextEditor;
    /**
     * Empty or null means a new question; this decides between loading a draft and fetching from
     * the service, and onStop saves a draft only while it is empty.
     */
    private String mCaseHelpQuestionId;
    private LinearLayout mLlTitle;
    private TextView mTvRightToLeft;
    private View mLlClickShowKeyboard;
    private CustomInputBar3 mInputBar;
    /**
     * Stays null until it is restored from the draft, built from the fetched question, or returned
     * with request code 258; it is passed forward on submit and saved in the draft.
     */
    private List<DepartmentsInfo> mSelectDepartsmentList;
    /**
     * Set once RESULT_BACK has erased the draft, so the onStop that follows finish() does not
     * write the draft back.
     */
    private boolean mDraftCleared;

    @Override
    public int getLayoutResId() {
        return R.layout.case_help_activity_ask3;
    }

    @Override
    public void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.common_title);
        mTvRightToLeft = mCommonTitle.getTvRightToLeft();
        mTvRightToLeft.setVisibility(View.VISIBLE);
        mTvRightToLeft.setText(R.string.base_pic_text_sort);
        mTvRightToLeft.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.base_pic_text_sort), null, null, null);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mEtTitle = (ClearEditText) findViewById(R.id.et_title);
        mRichTextEditor = (RichTextEditor) findViewById(R.id.rich_edit_text);
        mRichTextEditor.setDeleteImgPrompt(getString(R.string.case_help_edit_delete_img_prompt));
        mInputBar = (CustomInputBar3) findViewById(R.id.input_bar);
        mInputBar.setUseFunction(EditFuncEnum.AUDIO_INPUT, EditFuncEnum.UPDATE_PICTURE, EditFuncEnum.UNIT);
        mLlClickShowKeyboard = findViewById(R.id.ll_click_show_keyboard);
    }

    @Override
    protected void initData() {
        // The text watcher must be attached before initDraft, so that setting a restored title
        // fires it and the title gets its bold 20sp style.
        setTitleEditStyle();
        initDraft();
        initListener();
        initInputBar(mEtTitle);
        initNewerGuide();
    }

    /**
     * Shown once per install: the flag defaults to true and is set to false only when the popup is
     * actually shown, so an activity that finishes within the delay shows the guide on a later
     * visit.
     */
    private void initNewerGuide() {
        SharedPreferences preferences = SPManager.getInitialize().getSharedPreferences();
        boolean first = preferences.getBoolean( "release_case_help_first", true);
        if (first) {
            //编辑医助问答首次提示
            mLlTitle.setFocusable(true);
            mLlTitle.setFocusableInTouchMode(true);
            // The 100 ms delay lets the layout settle before the popup is anchored to the title
            // row; when the popup is dismissed, the keyboard opens on the title field.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CaseHelpAskActivity.this != null && !CaseHelpAskActivity.this.isFinishing()) {
                        SPManager.getInitialize().getSharedPreferences()
                                .edit()
                                .putBoolean("release_case_help_first", false)
                                .commit();
                        CaseHelpReleaseTitlePromptPop pop = new CaseHelpReleaseTitlePromptPop(CaseHelpAskActivity.this);
                        pop.show(mLlTitle);
                        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                SystemUtil.openInputMethod(mEtTitle);
                            }
                        });
                    }
                }
            }, 100);
        }
    }

    @Override
    public RichTextEditor getRichTextEditor() {
        return mRichTextEditor;
    }

    @Override
    public CustomInputBar3 getInputBar() {
        return mInputBar;
    }

    @Override
    protected void onClickEditImage(String imgUrl) {
        if(!TextUtils.isEmpty(imgUrl)){
            // Empty URLs are ignored; the editor is opened with the release-case-help origin and
            // request code 17.
            ARouterIntentUtils.showImageEdit(this,imgUrl, Constants.From.RELEASE_CASE_HELP,17);
        }
    }

    @Override
    public View getClickShowKeyboardView() {
        return mLlClickShowKeyboard;
    }

    private void initListener() {
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                // check() shows a toast and stops here when the title or the content is empty; the
                // content is sent with its <br> breaks.
                if(check()){
                    ARouterIntentUtils.showCaseHelpSelectInterestDepartments(CaseHelpAskActivity.this,getQuestionTitle(),getRichTextContentWithBr(),mCaseHelpQuestionId,mSelectDepartsmentList);
                }
            }

            @Override
            public void titleOnClick() {

            }
        });
        mTvRightToLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting gets the plain content from getRichTextContent, not the <br> version
                // used for submitting and saving.
                String content = getRichTextContent();
                PicTextSortActivity.show(mCommonTitle.getContext(), content);
            }
        });
        mEtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // The input bar is pointed back at the title each time the title regains
                    // focus; initData does the same once at start.
                    initInputBar(mEtTitle);
                }
            }
        });
    }

    private void initDraft() {
        // A missing extra and an empty string both count as a new question.
        mCaseHelpQuestionId = getIntent().getStringExtra("id");
        if(TextUtils.isEmpty(mCaseHelpQuestionId)){
            String localDraft = SPManager.getString(SPManager.LOCAL_CASE_HELP_DRAFT_KEY);
            // With no stored draft, or JSON that parses to null, the fields stay empty and the
            // selection stays null.
            CaseHelpQuestionDraft draft = JSON.parseObject(localDraft,CaseHelpQuestionDraft.class);
            if(draft !=null){
                setQuestionTitle(draft.getQuestionTitle());
                setContent(draft.getQuestionContent());
                mSelectDepartsmentList = draft.getSelectDepartsmentList();
            }
        }else{
            // queryQuestionDetail parses the id with Integer.parseInt, so a non-numeric id throws
            // NumberFormatException there.
            queryQuestionDetail(mCaseHelpQuestionId);
        }
    }

    private void setQuestionTitle(String questionTitle) {
        mEtTitle.setText(questionTitle);
    }

    private void setTitleEditStyle() {
        mEtTitle.setHintTextColor(ContextCompat.getColor(this, R.color.rgb_164_172_180));
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the title on one line. For example, pasting "a\nb" calls setText("ab"),
                // which fires this method again with no newline, and the caret is then moved to
                // the end.
                String ss = s.toString();
                if (ss.contains("\n")) {
                    ss = ss.replace("\n", "");
                    mEtTitle.setText(ss);
                    mEtTitle.setSelection(mEtTitle.getText().length());
                }
                // An empty field shows the hint in normal 16sp to match setHintSize below; any
                // text switches to bold 20sp.
                if (s.toString().length() == 0) {
                    mEtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    mEtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    mEtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                    mEtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditTextUtil.setHintSize(mEtTitle, 16);
    }

    @Override
    public void onBackPressed() {
        // Only the default back handling runs; the draft is not cleared, so onStop saves it for a
        // new question.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemBarTintManager.clearStatusBarTranslucent(this);
    }

    private void queryQuestionDetail(String questionId) {
        // On success the title and content are filled in, and the selection is replaced by a
        // one-element list holding the question's operDeptId marked as selected; a null result
        // leaves the screen unchanged. onFail does nothing here.
        ApiManager.getInitialize(CaseHelpService.class).getCaseHelpQuestion(Integer.parseInt(questionId),0).enqueue(new CustomCallback<BaseDTO<CaseHelpBean>>(this,true) {
            @Override
            public void onSuccess(Response<BaseDTO<CaseHelpBean>> response) {
                CaseHelpBean bean = response.body().getResult();
                if(bean !=null){
                    setQuestionTitle(bean.getTitle());
                    setContent(bean.getContent());
                    mSelectDepartsmentList= new ArrayList<>();
                    DepartmentsInfo info =new DepartmentsInfo();
                    info.setDeptId(bean.getOperDeptId());
                    info.setSelected(true);
                    mSelectDepartsmentList.add(info);
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    private boolean check(){
        if (TextUtils.isEmpty(getQuestionTitle())) {
            ToastUtil.shortToast(R.string.case_help_ask_title_prompt);
            return false;
        } else if (isNullRichTextContent()) {
            ToastUtil.shortToast(R.string.case_help_ask_content_prompt);
            return false;
        }
        return true;
    }

    private boolean isNullRichTextContent(){
        // Content counts as empty when the <br> text is empty or holds only "<br>" and spaces;
        // e.g. "<br> <br>" reduces to "" and is empty, while "<br>x" is not.
        return TextUtils.isEmpty(getRichTextContentWithBr())
                || TextUtils.isEmpty(getRichTextContentWithBr().replaceAll("<br>","").replaceAll(" ",""));
    }

    private String getQuestionTitle() {
        // Trimmed, so a title of only spaces fails check() and is saved as "" in the draft.
        return mEtTitle.getText().toString().trim();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data extra is cast without a check to the department list that was passed forward on
        // submit.
        if (requestCode == 258 && resultCode==Activity.RESULT_OK) {
            mSelectDepartsmentList = (List<DepartmentsInfo>) data.getSerializableExtra("list_key");
        } else if (resultCode == RESULT_BACK) {
            // Saving null erases the stored draft; the flag must be set before finish(), because
            // finishing leads to onStop.
            SPManager.saveString(SPManager.LOCAL_CASE_HELP_DRAFT_KEY,null);
            mDraftCleared = true;
            finish();
        }
    }

    /**
     * This runs on every stop, not only on exit. Only a new question (no "id" extra) whose draft was
     * not cleared by a RESULT_BACK result is written to the local draft. When editing an existing
     * question, the draft is never overwritten.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // A draft object is built on every stop, but it is written only under the condition below.
        CaseHelpQuestionDraft draft = new CaseHelpQuestionDraft();
        draft.setQuestionTitle(getQuestionTitle());
        // Blank content is stored as "" so that a restored draft does not bring back stray <br> or
        // spaces.
        if(isNullRichTextContent()){
            draft.setQuestionContent("");
        }else{
            draft.setQuestionContent(getRichTextContentWithBr());
        }
        draft.setSelectDepartsmentList(mSelectDepartsmentList);
        if(TextUtils.isEmpty(mCaseHelpQuestionId) && !mDraftCleared){
            // Serialized with fastjson, the same library initDraft uses to parse the draft back
            // into CaseHelpQuestionDraft.
            SPManager.saveString(SPManager.LOCAL_CASE_HELP_DRAFT_KEY, JSON.toJSONString(draft));
        }
    }
}
