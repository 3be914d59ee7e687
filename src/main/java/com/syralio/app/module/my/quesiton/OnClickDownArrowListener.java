/*
 * Handles a tap on a published question's arrow by showing a list dialog whose items depend on the
 * question's type and review status. It then routes the chosen index to sharing, re-editing,
 * deleting or closing. tableType 1 marks a topic and 2 marks case help; the type decides which
 * status field is read, which screen re-editing opens and which service deletes. A successful
 * delete posts an event with id and table type so the list fragment can drop the row.
 */
package com.syralio.app.module.my.quesiton;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.R;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.PhotoBean;
import com.syralio.app.casehelp.event.MyReleaseQuestionDeleteEvent;
import com.syralio.app.module.my.bean.QuestionPublishDO;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;

import java.util.List;

import retrofit2.Response;

public class OnClickDownArrowListener implements View.OnClickListener {

    private Context mContext;
    private QuestionPublishDO mQuestionInfo;
    private String[] mTextList;
    /**
     * Kept so the item handler can close the dialog after any choice. It is assigned once show
     * returns, before any item can be tapped.
     */
    private AlertDialog mAlertDialog;

    public OnClickDownArrowListener(Context context, QuestionPublishDO info) {
        mContext = context;
        mQuestionInfo = info;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);

        // Topic questions read authStatus, case-help questions read checkStatus, and any other
        // table type is treated as status 0.
        int status;
        final int finalStatus;
        if (isTopic()) {
            status = mQuestionInfo.getAuthStatus();
        } else if (isCaseHelp()) {
            status = mQuestionInfo.getCheckStatus();
        } else {
            status = 0;
        }
        int checkStatus = status;
        // Status 2 uses the fail array, and status 0 uses the checking array only for case help.
        // Everything else, including a topic at 0, uses the pass array.
        int dialogId = R.array.my_release_question_check_pass;
        if (checkStatus == 2) {//2:审核不通过
            dialogId = R.array.my_release_question_check_fail;
        } else if (checkStatus == 0) {//0:审核中
            if (isCaseHelp()) {
                dialogId = R.array.my_release_question_checking;

            } else if (isTopic()) {
                //未审核不显示
            }
        }

        mTextList = mContext.getResources().getStringArray(dialogId);

        finalStatus = checkStatus;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setItems(mTextList, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialogInterface, int i) {
                VdsAgent.onClick(this, dialogInterface, i);

                // Index meaning follows the chosen array. With status 1, or a topic at 0, index 0
                // shares and 1 cancels. Otherwise 0 re-edits and 1 shares; 2 deletes only at
                // status 2, and any other 2 or a 3 cancels. Example: a case-help question at
                // status 0 gives 0 re-edit, 1 share, 2 cancel.
                if (finalStatus == 1 || (finalStatus == 0 && isTopic())) {
                    //已审核可分享  1
                    //未审核不可编辑、删除 0
                    if (i == 0) {//分享
                        alertShare(view);
                    } else if (i == 1) {//取消
                        dialogInterface.dismiss();
                    }

                } else {

                    //被拒绝可编辑、删除 2
                    if (i == 0) {//重新编辑
                        rewrite();
                    } else if (i == 1) {//分享
                        alertShare(view);

                    } else if (finalStatus == 2 && i == 2) {//删除(被拒绝显示)
                        delete();
                    } else if (i == 2 || i == 3) {//取消
                        dialogInterface.dismiss();
                    }

                }
                // Every choice ends by closing the stored dialog, whether or not the branch
                // already dismissed it.
                mAlertDialog.dismiss();
            }

        });
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
        mAlertDialog = dialog;

    }

    /**
     * 删除
     */
    private void delete() {

        CustomCallback callback = new CustomCallback<BaseDTO>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                ToastUtil.shortToast("删除成功");

                // The list fragment removes the row whose id and table type both match this event.
                EventBusManager.postEvent(new MyReleaseQuestionDeleteEvent(mQuestionInfo.getId(), mQuestionInfo.getTableType()));
            }

            @Override
            public void onFail(String code) {
                ToastUtil.shortToast("删除失败");
            }
        };
        // A table type other than 1 or 2 sends no request.
        if (isCaseHelp()) {
            ApiManager.getInitialize(CaseHelpService.class)
                    .deleteCaseHelp(mQuestionInfo.getId()).enqueue(callback);
        } else if (isTopic()) {

            ApiManager.getInitialize(TopicService.class)
                    .removeQuestion(String.valueOf(mQuestionInfo.getId())).enqueue(callback);
        }
    }

    /**
     * 重新编辑
     */
    private void rewrite() {
        if (isCaseHelp()) {
            ARouterIntentUtils.showCaseHelpEdit(String.valueOf(mQuestionInfo.getId()));

        } else if (isTopic()) {
            TopicAskActivity.show(mContext, String.valueOf(mQuestionInfo.getId()));
        }
    }

    /**
     * 分享
     */
    private void alertShare(View view) {
        if (mQuestionInfo == null) {
            return;
        }

        // The share sheet is attached to the tapped view's parent, and its title, image and link
        // come from the helpers below. The type code passed differs between case help and topics,
        // and group chat is offered only for questions that are not case help.
        SharePopupwindowActivity sharePopupwindowActivity = new SharePopupwindowActivity((Activity) mContext,
                (ViewGroup) view.getParent(),
                getShareTitle(),
                mQuestionInfo.getContentSimple(),
                getShareImg(),
                getShareH5Url(),
                String.valueOf(mQuestionInfo.getId()),
                isCaseHelp() ? "14" : "12", true);
        sharePopupwindowActivity.isShowGroupChat(!isCaseHelp()).show();
    }

    private String getShareTitle() {

        if (isTopic()) {

            // Topic titles get a prefix string and a bar separator; other types use the bare
            // title.
            return mContext.getString(R.string.topic_xiao_he) + " | " + mQuestionInfo.getTitle();
        } else {

            return mQuestionInfo.getTitle();
        }

    }

    public String getShareH5Url() {

        if (isTopic()) {

            // Topics build their link from the base share URL and the question id; other types use
            // the link stored on the item.
            return SystemApiManager.getBaseShareUrl() + "/h5/question?id=" + mQuestionInfo.getId();
        } else {

            return mQuestionInfo.getH5Url();
        }
    }

    /**
     * 获取分享图片地址
     */
    private String getShareImg() {
        // Returns the small-image URL of the first photo, or null when there is no question or no
        // photos.
        String shareImg = null;

        if (mQuestionInfo != null) {
            List<PhotoBean> list = mQuestionInfo.getPhotos();
            if (ListUtil.isNotEmpty(list)) {
                shareImg = list.get(0).getSmallUrl();
            }
        }

        return shareImg;
    }

    private boolean isTopic() {
        return mQuestionInfo.getTableType() == 1;
    }

    private boolean isCaseHelp() {
        return mQuestionInfo.getTableType() == 2;
    }
}
