/*
 * Screen for writing a new case help question or editing an existing one, with a one-line title
 * field and a rich text body. On start, initData styles the title field and then fills the screen.
 * With no question id it restores a locally stored JSON draft. With an id it loads the question
 * from the server and builds a one-entry department list. The title bar's right button checks both
 * fields and passes title, content, id and the department list to the department selection screen.
 * Its result either replaces the list or wipes the draft and closes the screen, and onStop writes
 * the draft back.
 */
package com.syralio.app.casehelp.module.ask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.manager.SystemBarTintManager;
import com.renvitor.base.module.richtext.BaseRichTextActivity;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.EditTextUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.inputbar.CustomInputBar;
import com.renvitor.base.view.inputbar.EditFuncEnum;
import com.renvitor.base.widget.ClearEditText;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.audioinput.util.XunFeiUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.dalrerix.app.richtext.RichEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class CaseHelpAskActivity2 extends BaseRichTextActivity {

	public static final int IS_ADD_WATER_MARK = 1;
	/**
	 * Result code that makes onActivityResult wipe the stored draft and finish, whatever the
	 * request code.
	 */
	public static final int RESULT_BACK = 1001;
	/**
	 * Intent extra key for the question id; if it is absent or empty, the screen is in
	 * new-question mode.
	 */
	public static final String CASE_HELP_QUESTION_ID = "question_id";

	private CommonTitle mCommonTitle;
	private CheckBox mAudioSwich;
	private ClearEditText mEtTitle;
	private RichEditText mRichEditText;
	private CustomInputBar mInputBar;
	private XunFeiUtil mXunFeiUtil;

	/**
	 * Empty or null means a new question; this decides both whether a draft is loaded in initDraft
	 * and whether onStop saves one.
	 */
	private String mCaseHelpQuestionId;
	private StringBuilder mStringBuilder;
	/**
	 * Shared by the draft, the server detail and the selection result; stays null if none of them
	 * set it.
	 */
	private List<DepartmentsInfo> mSelectDepartsmentList;
	/**
	 * Set just before finish so that the onStop that follows does not write back the draft that
	 * was just wiped.
	 */
	private boolean mDraftCleared;

	/**
	 * 编辑求助跳过来这个Activity
	 */
	public static void show(final Context context, final String questionId) {
		// The screen opens only from onAuthed; onAuthNotPass shows the auth prompt dialog instead.
		// FLAG_ACTIVITY_NEW_TASK allows the context to be something other than an Activity.
		AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(context) {

			@Override
			public void onAuthed() {
				Intent intent = new Intent(context, CaseHelpAskActivity2.class);
				intent.putExtra(CASE_HELP_QUESTION_ID, questionId);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void onAuthNotPass() {
				DialogManager.onAuth(context,0, R.string.case_help_auth_prompt);
			}
		});
	}

	/**
	 * 添加求助
	 */
	public static void show(final Context context) {
		// A null id sends initDraft down the local-draft path.
		show(context, null);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.case_help_activity_ask;
	}

	@Override
	public void initView() {
		mCommonTitle = findViewById(R.id.common_title);
		mEtTitle = findViewById(R.id.et_title);
		mRichEditText = findViewById(R.id.rich_edit_text);
		mInputBar = findViewById(R.id.input_bar);
		mInputBar.setUseFunction(EditFuncEnum.AUDIO_INPUT, EditFuncEnum.UPDATE_PICTURE);

	}

	@Override
	protected void initData() {
		// Styling runs before initDraft so the text watcher is already attached when a restored
		// title is set, and that title gets the 20sp bold look.
		setTitleEditStyle();
		initDraft();
		initListener();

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
	 * 初始化监听事件
	 */
	private void initListener() {

		mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
			@Override
			public void leftOnClick() {
				finish();
			}

			@Override
			public void titleOnClick() {

			}

			@Override
			public void rightOnClick() {
				// Moves on only when both the title and the body are non-blank; otherwise check
				// has already shown a toast.
				if (check()) {
					// The selection screen reports back through onActivityResult.
					ARouterIntentUtils.showCaseHelpSelectInterestDepartments(CaseHelpAskActivity2.this, getQuestionTitle(), getRichTextContent(),
							mCaseHelpQuestionId, mSelectDepartsmentList);
				}
			}
		});
	}

	/**
	 * 初始化草稿
	 */
	private void initDraft() {
		mCaseHelpQuestionId = getIntent().getStringExtra(CASE_HELP_QUESTION_ID);
		if (TextUtils.isEmpty(mCaseHelpQuestionId)) {
			String draft = SPManager.getString(SPManager.LOCAL_CASE_HELP_DRAFT_KEY);
			CaseHelpQuestionDraft caseHelpQuestionDraft = JSON.parseObject(draft, CaseHelpQuestionDraft.class);
			// The null check covers a draft string that produces no object, for example on first
			// use.
			if (caseHelpQuestionDraft != null) {
				setQuestionTitle(caseHelpQuestionDraft.getQuestionTitle());
				setContent(caseHelpQuestionDraft.getQuestionContent());
				// Restored exactly as saved, so it can still be null.
				mSelectDepartsmentList = caseHelpQuestionDraft.getSelectDepartsmentList();
			}
		} else {
			// In edit mode any local draft is ignored and the fields fill in asynchronously when
			// the request returns.
			queryQuestionDetail(mCaseHelpQuestionId);
		}
	}

	/**
	 * 设置求助问题标题
	 */
	private void setQuestionTitle(String title) {
		mEtTitle.setText(title);
	}

	/**
	 * 设置问题标题输入样式
	 */
	private void setTitleEditStyle() {
		mEtTitle.setHintTextColor(ContextCompat.getColor(this, R.color.rgb_164_172_180));
		mEtTitle.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				String editable = charSequence.toString();
				// Strips line breaks, whether typed or pasted, so the title stays on one line.
				// setText fires the watcher again, but the cleaned text has no "\n", so the
				// recursion stops. The cursor is then moved to the end.
				if (editable.contains("\n")) {
					String str = editable.replace("\n", "");
					mEtTitle.setText(str);
					mEtTitle.setSelection(mEtTitle.getText().length());
				}
				// An empty title shows the hint style, 16sp normal; any text switches to 20sp
				// bold. For example, typing "A" gives 20sp bold, and deleting it goes back to
				// 16sp.
				if (charSequence.toString().length() == 0) {
					//问题标题被删光
					mEtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					mEtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				} else {
					mEtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					mEtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		// Keeps the hint at 16sp, separate from the text size set above.
		EditTextUtil.setHintSize(mEtTitle, 16);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SystemBarTintManager.clearStatusBarTranslucent(this);
	}

	/**
	 * 查询问题详情
	 */
	private void queryQuestionDetail(String questionId) {

		// Integer.parseInt throws NumberFormatException if the id is not numeric.
		ApiManager.getInitialize(CaseHelpService.class).getCaseHelpQuestion(Integer.parseInt(questionId), 0)
				.enqueue(new CustomCallback<BaseDTO<CaseHelpBean>>(this, true) {
					@Override
					public void onSuccess(Response<BaseDTO<CaseHelpBean>> response) {
						CaseHelpBean result = response.body().getResult();
						if (result != null) {
							setQuestionTitle(result.getTitle());
							setContent(result.getContent());
							// Replaces any earlier list with a single selected entry that holds
							// the question's operating department id.
							mSelectDepartsmentList = new ArrayList<>();
							DepartmentsInfo departmentsInfo = new DepartmentsInfo();
							departmentsInfo.setDeptId(result.getOperDeptId());
							departmentsInfo.setSelected(true);
							mSelectDepartsmentList.add(departmentsInfo);
						}
					}

					@Override
					public void onFail(String msg) {

					}
				});
	}

	private MultipartBody.Part getPartBody(String fileName) {
		File file = new File(fileName);
		RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
	}

	/**
	 * 检查各种判断条件
	 *
	 * @return true, 各种条件均满足, false 各种条件, 包含一个不满足
	 */
	private boolean check() {

		//检查标题
		if (TextUtils.isEmpty(getQuestionTitle())) {
			ToastUtil.shortToast("请输入你求助的问题");
			return false;
		}
		//检查求助内容
		if (isNullRichTextContent()) {
			ToastUtil.shortToast("请描述你有疑问的病例");
			return false;
		}

		return true;
	}

	/**
	 * 富文本是否为空
	 */
	private boolean isNullRichTextContent() {

		// Content counts as empty when it is empty or only "<br>" tags and spaces remain. For
		// example, "<br> <br>" becomes "" and gives true; "<br>a" becomes "a" and gives false.
		if (TextUtils.isEmpty(getRichTextContent()) || TextUtils.isEmpty(getRichTextContent().replaceAll("<br>", "").replaceAll(" ", ""))) {
			return true;
		}
		return false;
	}

	/**
	 * 获取问题主题
	 */
	private String getQuestionTitle() {

		// Trimmed, so a title of only whitespace fails check.
		return mEtTitle.getText().toString().trim();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 258 with RESULT_OK is read; its "list_key" extra replaces the
		// department list.
		if (requestCode == 258 && resultCode == RESULT_OK) {
			mSelectDepartsmentList = (List<DepartmentsInfo>) data.getSerializableExtra("list_key");
		} else if (resultCode == RESULT_BACK) {
			// Saving null under the draft key wipes the draft. The flag then stops the onStop
			// triggered by finish from saving it again.
			SPManager.saveString(SPManager.LOCAL_CASE_HELP_DRAFT_KEY, null);
			mDraftCleared = true;
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A draft is written on every stop, but only for new questions whose draft was not cleared
		// by a RESULT_BACK result. Edits of an existing question are never stored locally. Blank
		// content is saved as "".
		CaseHelpQuestionDraft caseHelpQuestionDraft = new CaseHelpQuestionDraft();
		caseHelpQuestionDraft.setQuestionTitle(getQuestionTitle());
		if (isNullRichTextContent()) {
			caseHelpQuestionDraft.setQuestionContent("");
		} else {
			caseHelpQuestionDraft.setQuestionContent(getRichTextContent());
		}
		// The list is stored as it is, including null.
		caseHelpQuestionDraft.setSelectDepartsmentList(mSelectDepartsmentList);

		if (TextUtils.isEmpty(mCaseHelpQuestionId) && !mDraftCleared) {
			SPManager.saveString(SPManager.LOCAL_CASE_HELP_DRAFT_KEY, JSON.toJSONString(caseHelpQuestionDraft));
		}
	}

}
