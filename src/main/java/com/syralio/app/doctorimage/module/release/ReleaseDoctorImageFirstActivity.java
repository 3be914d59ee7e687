/*
 * Runs the first step of publishing a doctor image post: the user writes text and picks images,
 * and both are packed into a DoctorImageGroupInfo for the next screen. checkInitView wires the
 * title bar and clear button, then ends with initDraft, which either restores a saved draft or
 * starts an empty group. mGroupInfo is the shared state: next, saveDraft and onClear write into
 * it, and onActivityResult can replace it. The image list belongs to the base class and is reached
 * through getDoctorImageInfoList. Every way out (the back key, the title's left button, the left
 * text) passes through showExitDialog, which decides between discarding silently and asking
 * whether to save a draft.
 */
package com.syralio.app.doctorimage.module.release;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.DoctorImageGroupInfo;
import com.syralio.app.doctorimage.module.BaseReleaseFirstActivity;
import com.syralio.app.doctorimage.view.DialogDoctorImageSaveView;

/**
 * Describe: 发布医图页面
 */

public class ReleaseDoctorImageFirstActivity extends BaseReleaseFirstActivity {

    protected CommonTitle mTitleLayout;
    protected EditText mContentEdit;
    private TextView mClearText;
    /**
     * Text read from the field by the last call to next; no other method writes it.
     */
    private String mContent;
    /**
     * Assigned by initDraft before the user can tap anything, and replaced as a whole by onClear
     * and onActivityResult. Its selected tabs are never set here, only read in showExitDialog.
     */
    protected DoctorImageGroupInfo mGroupInfo;
    @Override
    protected void initData() {
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_release_doctor_image_first;
    }

    @Override
    public boolean isShowAdd() {
        return true;
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }
    @Override
    public void checkInitView(Bundle savedInstanceState) {
        super.checkInitView(savedInstanceState);
        mTitleLayout = (CommonTitle)findViewById(R.id.title_layout);
        mContentEdit = (EditText) findViewById(R.id.edit_text);
        initRecyclerView();
        mClearText = (TextView) findViewById(R.id.clear_text);
        mTitleLayout.getLeftImageView().setImageResource(R.drawable.doctor_image_icon_close_black);
        mTitleLayout.getRightTextView().setTextColor(getResources().getColor(R.color.rgb_24_126_234));
        // The plain left-click listener and TitleOnClickListener.leftOnClick both go to
        // showExitDialog, so either path behaves the same.
        mTitleLayout.setOnLeftTextClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showExitDialog();
            }
        });
        mTitleLayout.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                showExitDialog();
            }

            @Override
            public void rightOnClick() {
                next();
            }

            @Override
            public void titleOnClick() {

            }
        });
        mContentEdit.clearFocus();
        mClearText.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cancel button only reports the click and lets the dialog close; only the
                // confirm button runs onClear.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setMessage(R.string.doctor_image_whether_clear)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                            }
                        }).setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        onClear();
                    }
                });
                AlertDialog dialog = builder.show();
                VdsAgent.showAlertDialogBuilder(builder, dialog);
            }
        });
        // Runs last because it writes into mContentEdit, and it must come before any click handler
        // reads mGroupInfo.
        initDraft();
    }

    /**
     * Checks run in order and stop at the first failure. The text is required only while the field
     * is visible, so a hidden field lets empty text through. At least one image is always
     * required. For example, a visible field holding "" shows the content toast, and the image
     * list is never checked.
     */
    protected void next(){
        mContent = mContentEdit.getText().toString();
        if(mContentEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mContent)){
            ToastUtil.shortToast(R.string.doctor_image_toast_content_null);
            return;
        }
        if(ListUtil.isEmpty(getDoctorImageInfoList())){
            ToastUtil.shortToast(R.string.doctor_image_toast_image_null);
            return;
        }
        mGroupInfo.setContent(mContent);
        mGroupInfo.setDoctorImageInfos(getDoctorImageInfoList());
        showNextActivity(mBizType,mGroupInfo);
    }

    /**
     * Hook that subclasses can override; this class opens the second screen with the last argument
     * false.
     */
    protected void showNextActivity(int bizType, DoctorImageGroupInfo groupInfo){
        ReleaseDoctorImageSecondActivity.show(getContext(), bizType, groupInfo, false);
    }

    @Override
    protected void initRecyclerView(){
        mRecyclerView = (CustomRecyclerView)findViewById(R.id.recycler_view);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    protected void showExitDialog(){
        // The cancel event is logged on every call, before the branch.
        UmengBaseHelpr.onEvent(getContext(), "yipai_add_cancel");
        // The post counts as untouched only when all three are empty: images, text, and the
        // group's selected tabs. In that case any old draft is removed and the screen closes with
        // no dialog.
        if(ListUtil.isEmpty(getDoctorImageInfoList())&& TextUtils.isEmpty(mContentEdit.getText().toString())
                &&ListUtil.isEmpty(mGroupInfo.getSelectedTabList())){
            clearDraft();
            finish();
        }else {
            new DialogDoctorImageSaveView(getContext())
                    .setSaveOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            UmengBaseHelpr.onEvent(getContext(), "yipai_add_cancel_save");
                            saveDraft();
                            finish();
                        }
                    })
                    .setNotSaveOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            UmengBaseHelpr.onEvent(getContext(), "yipai_add_cancel_notsave");
                            clearDraft();
                            finish();
                        }
                    })
                    .setCancelOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            UmengBaseHelpr.onEvent(getContext(), "yipai_add_cancel_cancel");
                        }
                    }).show();
        }
    }

    /**
     * A restored draft puts its text back only when non-empty, with the cursor placed at the end.
     * Its images are appended to the base list, which is expected to be empty at this point.
     */
    protected void initDraft(){
        DoctorImageGroupInfo info = getDraft();
        if(info != null){
            mGroupInfo = info;
            String content = info.getContent();
            if(!TextUtils.isEmpty(content)){
                mContentEdit.setText(content);
                mContentEdit.setSelection(content.length());
            }

            getDoctorImageInfoList().addAll(info.getDoctorImageInfos());
        }else {
            mGroupInfo = new DoctorImageGroupInfo();
        }
    }

    /**
     * Copies the current text and images into the group before persisting, so any selected tabs
     * already held in mGroupInfo are saved along with them.
     */
    protected void saveDraft(){
        mGroupInfo.setContent(mContentEdit.getText().toString());
        mGroupInfo.setDoctorImageInfos(getDoctorImageInfoList());
        saveDraft(mGroupInfo);
    }

    @Override
    public void selectDialog() {
        selectPhotoAndCamera();
    }

    @Override
    protected void requestCameraPermission() {
        super.requestCameraPermission();
    }

    @Override
    protected void requestPhotoPermission() {
        super.requestPhotoPermission();
    }

    /**
     * Resets all three parts that showExitDialog checks, refreshes the image list view, and
     * removes the stored draft. Tabs are dropped because a new group replaces the old one.
     */
    protected void onClear(){
        mContentEdit.setText("");
        mGroupInfo = new DoctorImageGroupInfo();
        getDoctorImageInfoList().clear();
        initRecyclerViewData();
        clearDraft();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 21 is handled; 21 is the code that
        // ReleaseDoctorImageMatchSecondActivity.show passes.
        if(resultCode == RESULT_OK){
            if(requestCode == 21){
                //发布成功后传递退出flag
                boolean finish = data != null && data.getBooleanExtra("bool_key", false);
                if(finish){
                    finish();
                }else {
                    // The group sent back under "info_key" replaces mGroupInfo. The text field and
                    // image list are not refreshed from it, so a later next or saveDraft
                    // overwrites its content and images with what this screen shows.
                    if(data != null){
                        DoctorImageGroupInfo resultGroupInfo = (DoctorImageGroupInfo) data.getSerializableExtra("info_key");
                        mGroupInfo = resultGroupInfo;
                    }
                }
            }
        }
    }
}
