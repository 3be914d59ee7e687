/*
 * Extends the image-release first step with a patient case form: sex, age, case history and other
 * details. The form is inserted at the top of the parent's content area, and the parent's own
 * content edit is hidden. The form values are copied into mGroupInfo before next and saveDraft
 * delegate to the parent, and initDraft fills them back in from a restored draft. Leaving with
 * nothing entered clears the draft silently; otherwise a dialog offers save, discard or cancel.
 */
package com.syralio.app.doctorimage.module.release;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.view.DialogDoctorImageSaveView;
import com.syralio.app.doctorimage.view.DialogSelectSexView;

public class ReleaseDoctorImageCaseFirstActivity extends ReleaseDoctorImageFirstActivity implements View.OnClickListener {
    private LinearLayout mLlContent;
    private LinearLayout mLlSex;
    private TextView mTvSex;
    private LinearLayout mLlAge;
    private TextView mTvAge;
    private EditText mEtCaseHistory;
    private EditText mEtCaseOther;

    public static void show(Context ctx){
        ActivityShowManager.startReleaseDoctorImageCaseActivity(ctx);
    }

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        // Set before super.checkInitView, so the value is already in place while the parent
        // initialises.
        mBizType = 2;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_release_doctor_image_case_content, null);

        // Bound before the super call, so these fields are non-null if the parent calls an
        // overridden hook such as initDraft during its init.
        mLlSex = (LinearLayout) view.findViewById(R.id.ll_sex);
        mTvSex = (TextView) view.findViewById(R.id.tv_sex);
        mLlAge = (LinearLayout) view.findViewById(R.id.ll_age);
        mTvAge = (TextView) view.findViewById(R.id.tv_age);
        mEtCaseHistory = (EditText) view.findViewById(R.id.et_case_history);
        mEtCaseOther = (EditText) view.findViewById(R.id.et_case_other);

        super.checkInitView(savedInstanceState);

        // Looked up on the activity after super has run; index 0 puts the case form above the
        // existing children.
        mLlContent = (LinearLayout)findViewById(R.id.ll_content);
        mLlContent.addView(view, 0);
        mContentEdit.setVisibility(View.GONE);

        mTitleLayout.setTitleText(getString(R.string.doctor_image_send_case));

        mLlSex.setOnClickListener(this);
        mLlAge.setOnClickListener(this);
    }

    @Override
    protected void next(){
        // Case history is required; the other-details field may be empty.
        if(TextUtils.isEmpty(mEtCaseHistory.getText().toString())){
            ToastUtil.shortToast(R.string.doctor_image_toast_case_content_null);
            return;
        }
        // Both fields are copied only after validation passes.
        mGroupInfo.setCaseContent(mEtCaseHistory.getText().toString());
        mGroupInfo.setCaseDetail(mEtCaseOther.getText().toString());
        super.next();
    }

    @Override
    protected void saveDraft() {
        // Drafts skip validation, so an empty history can still be saved.
        mGroupInfo.setCaseContent(mEtCaseHistory.getText().toString());
        mGroupInfo.setCaseDetail(mEtCaseOther.getText().toString());
        super.saveDraft();
    }

    @Override
    protected void initDraft() {
        super.initDraft();

        // Sex 0 and age 0 or below mean "not set", so unset values keep the placeholder text.
        if(mGroupInfo.getSex() != 0) {
            setSexText(mGroupInfo.getSex());
        }
        if(mGroupInfo.getAge() > 0) {
            setAgeText(mGroupInfo.getAge());
        }
        String caseContent = mGroupInfo.getCaseContent();
        if (!TextUtils.isEmpty(caseContent)) {
            mEtCaseHistory.setText(caseContent);
            // Moves the cursor to the end of the restored text.
            mEtCaseHistory.setSelection(caseContent.length());
        }
        String caseDetail = mGroupInfo.getCaseDetail();
        if (!TextUtils.isEmpty(caseDetail)) {
            mEtCaseOther.setText(caseDetail);
            mEtCaseOther.setSelection(caseDetail.length());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v.getId() == R.id.ll_sex) {
            showSexDialog();
        }
        else if(v.getId() == R.id.ll_age){
            showAgeDialog();
        }
    }

    private void showAgeDialog(){
        // Blank input is ignored. The field takes digits only, up to 3 of them, so ages run from 1
        // to 999; an entry such as "0" or "000" parses to 0 and is dropped.
        EditText editText = BaseDialogUtils.showEditHintDialog(this,
                "", "请输入患者年龄", "", new BaseDialogUtils.EditDialogCallBack() {
                    @Override
                    public void clickSure(Dialog dialog, String editString) {
                        if(!TextUtils.isEmpty(editString)){
                            int age = Integer.valueOf(editString);
                            if(age > 0) {
                                setAgeText(age);
                            }
                        }
                        // The dialog closes whether or not an age was accepted.
                        dialog.dismiss();
                    }
                    @Override
                    public void clickCancle() {

                    }
                });
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = {new InputFilter.LengthFilter(3)};//限制最大长度
        editText.setFilters(filters);
    }

    private void setAgeText(int age){
        mTvAge.setText(String.valueOf(age));
        // Switches from the placeholder colour to normal text colour and stores the age in
        // mGroupInfo.
        mTvAge.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
        mGroupInfo.setAge(age);
    }

    private void showSexDialog(){
        final DialogSelectSexView dialogView = new DialogSelectSexView(this);
        dialogView.setOnSelectMaleListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Male maps to 1 and female to 2, the codes setSexText accepts.
                setSexText(1);
                dialogView.cancel();
            }
        }).setOnSelectFemaleListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setSexText(2);
                dialogView.cancel();
            }
        }).setOnCancelClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialogView.cancel();
            }
        }).show();
    }

    // 1 = male, 2 = female
    private void setSexText(int sexType) {
        // The colour always changes, but any code other than 1 or 2 leaves the text and
        // mGroupInfo.sex untouched.
        mTvSex.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
        switch (sexType){
            case 1:
                mTvSex.setText(R.string.doctor_image_select_male);
                mGroupInfo.setSex(sexType);
                break;
            case 2:
                mTvSex.setText(R.string.doctor_image_select_female);
                mGroupInfo.setSex(sexType);
                break;
        }
    }

    @Override
    protected void showExitDialog(){
        // Every field must be empty or unset: no images, sex 0, age 0 or below, both texts blank,
        // no selected tabs and no department. Only then does the screen close and clear the draft
        // without asking.
        if (ListUtil.isEmpty(getDoctorImageInfoList())
                && mGroupInfo.getSex() == 0
                && mGroupInfo.getAge() <= 0
                && TextUtils.isEmpty(mEtCaseHistory.getText().toString())
                && TextUtils.isEmpty(mEtCaseOther.getText().toString())
                && ListUtil.isEmpty(mGroupInfo.getSelectedTabList())
                && mGroupInfo.getDepartmentInfo() == null) {
            clearDraft();
            finish();
        } else {
            new DialogDoctorImageSaveView(getContext()).setSaveOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    saveDraft();
                    finish();
                }
            }).setNotSaveOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    clearDraft();
                    finish();
                }
            }).setCancelOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Cancel only records the click; the screen stays open.
                    VdsAgent.onClick(this, view);
                }
            }).show();
        }
    }

    @Override
    protected void onClear() {
        super.onClear();
        // Empties the case views after the parent's own clearing.
        mTvSex.setText("");
        mTvAge.setText("");
        mEtCaseHistory.setText("");
        mEtCaseOther.setText("");
    }
}
