/*
 * Lets the user pick one department of interest and then publishes a case-help question built from
 * the title, content and question id passed in the route's extras. The presenter loads the
 * department tree, showInterestDepartments marks the department that was passed in as already
 * chosen, and onConfirm uploads the content's images before asking the presenter to save. A
 * successful save opens the question's detail page, sets result 1001, posts a release event and
 * closes the screen; leaving by back instead returns the current selection to the caller.
 */
package com.syralio.app.casehelp.module.intrest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.department.BaseSelectDepartmentsActivity;
import com.renvitor.base.module.richtext.RichTextUtil;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.CreateCaseHelpBean;
import com.syralio.app.casehelp.event.CaseHelpReleaseSuccess;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/caseHelp/selectInterestDepartments")
public class CaseHelpSelectInterestActivity extends BaseSelectDepartmentsActivity implements CaseHelpSelectInterestContract.View {

    private CaseHelpSelectInterestContract.Presenter mPresenter;
    /**
     * Extra names shared with the generated injector, which reads the same keys.
     */
    public final static String CASE_HELP_TITLE = "case_help_title";
    public final static String CASE_HELP_CONTENT = "case_help_content";
    public final static String CASE_HELP_QUESTION_ID = "case_help_question_id";
    public final static String CASE_HELP_SELECT_DEPARTS = "case_help_select_departs";



    @Autowired(name = CASE_HELP_TITLE)
    String mCaseHelpTitle;
    @Autowired(name = CASE_HELP_CONTENT)
    String mCaseHelpContent;
    @Autowired(name = CASE_HELP_QUESTION_ID)
    String mCaseHelpQuestionId;
    @Autowired(name = CASE_HELP_SELECT_DEPARTS)
    List<DepartmentsInfo> mSelectDepartmentList;

    @Override
    public void initView() {
        super.initView();

        initClickListener();

        // Constructing the presenter starts it at once: its constructor calls setPresenter, which
        // calls start and enqueues the department request, all before the injected fields are
        // filled.
        new CaseHelpSelectIntrestPresenter(this, this);
        ARouter.getInstance().inject(this);
        // Reads the list straight from the extras bundle, replacing the value the injector parsed;
        // the launching intent must therefore carry extras.
        mSelectDepartmentList = (List<DepartmentsInfo>) getIntent().getExtras().get(CASE_HELP_SELECT_DEPARTS);
    }

    private void initClickListener() {
        // The title's back icon goes through onBackPressed so it returns the selection just like
        // the system back key.
        getCommonTitle().getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    @Override
    protected int getTitleContent() {
        return R.string.case_help__select_interest_departments;
    }

    @Override
    protected int getSubheadContent() {
        return R.string.case_help_select_interest_departments_commend;
    }

    @Override
    protected int getMaxSelected() {
        // Only one department can be chosen, which is why onConfirm takes the first entry of the
        // selected list as the operating department.
        return 1;
    }

    @Override
    protected String getConfirmString() {
        return getString(R.string.case_help_release);
    }

    @Override
    public void showInterestDepartments(List<DepartmentsInfo> departments) {
        // Clears any selection the server sent and selects only the child whose id matches the
        // preselected department; only second-level children are checked. For example, with
        // preselected id 12, the child with id 12 ends up selected and every other child
        // unselected. With no preselection (-1) or an empty list, the tree is shown as delivered.
        int selectDepartId = getSelectDepartId();
        if(selectDepartId > 0 && ListUtil.isNotEmpty(departments)) {
            for (DepartmentsInfo depart : departments) {
                List<DepartmentsInfo> childs = depart.getChilds();
                if (ListUtil.isNotEmpty(childs)) {
                    for (DepartmentsInfo child : childs) {
                        if (child.isSelected()) {
                            child.setSelected(false);
                        }
                        if (child.getDeptId() == selectDepartId) {
                            child.setSelected(true);
                        }
                    }
                }
            }
        }
        showDepartments(departments);

    }

    @Override
    public void saveSuccess(CaseHelpBean caseHelpBean) {
        DialogManager.getInitialize().dismissLoadingDialog(CaseHelpSelectInterestActivity.this);
        ARouterIntentUtils.showCaseHelpQuestionDetail(caseHelpBean.getId());
        // Result code 1001 tells the caller a question was released, as distinct from the
        // RESULT_OK that a back press returns with the selection.
        setResult(1001);
        EventBusManager.postEvent(new CaseHelpReleaseSuccess());
        finish();
    }

    @Override
    public void saveFail() {
        DialogManager.getInitialize().dismissLoadingDialog(CaseHelpSelectInterestActivity.this);
    }

    @Override
    protected void onConfirm() {
        // An empty selection only shows a toast; no dialog is opened and nothing is sent.
        if (ListUtil.isEmpty(getSelectedList())) {
            ToastUtil.shortToast(R.string.case_help__select_interest_departments);
            return;
        }

        // The loading dialog stays up across the image upload and the save, and is dismissed by
        // saveSuccess, saveFail or the upload failure callback.
        DialogManager.getInitialize().showLoadingDialog(this, getString(R.string.case_help_releasing));

        final CreateCaseHelpBean caseHelpBean = new CreateCaseHelpBean();
        caseHelpBean.setTitle(mCaseHelpTitle);
        caseHelpBean.setOperDeptId(getSelectedList().get(0).getDeptId());
        caseHelpBean.setQuestionId(mCaseHelpQuestionId);

        // Images in the content are uploaded first, and the rewritten content is what gets saved.
        // On failure the dialog is dismissed, the message is shown and nothing is sent.
        RichTextUtil.newIntance(this, mCaseHelpContent).updateImgs(new RichTextUtil.UpdateImgsSuccessCallback() {
            @Override
            public void onSuccess(String content) {
                caseHelpBean.setContent(content);
                mPresenter.onConfirm(caseHelpBean);
            }

            @Override
            public void onFailure(String message) {
                DialogManager.getInitialize().dismissLoadingDialog(CaseHelpSelectInterestActivity.this);
                ToastUtil.shortToast(message);
            }
        });

    }

    private int getSelectDepartId(){
        // Returns -1 when nothing was passed in; since the caller requires an id above zero, no
        // department is then preselected.
        if(ListUtil.isNotEmpty(mSelectDepartmentList)) {
            return mSelectDepartmentList.get(0).getDeptId();
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // The selection is copied into an ArrayList so it can go into the intent as a serializable
        // extra under list_key; the result must be set before super.onBackPressed finishes the
        // activity.
        ArrayList<DepartmentsInfo> list = new ArrayList<DepartmentsInfo>();
        list.addAll(mSelectedList);
        Intent result = new Intent();
        result.putExtra("list_key", list);
        setResult(Activity.RESULT_OK, result);
        super.onBackPressed();
    }
    @Override
    public void setPresenter(CaseHelpSelectInterestContract.Presenter presenter) {
        // Starting here means start runs inside the presenter's constructor, during initView.
        mPresenter = presenter;
        mPresenter.start();
    }

}
