/*
 * Builds and shows a confirmation dialog for sharing a ShareInfoBean to a list of chat sessions.
 * The constructor lays out a horizontal row of target sessions, may replace the title for type
 * "11", picks an image and builds a CustomDialog. show displays it. Clicking either button
 * dismisses it. The right button first copies the typed leave words into the same ShareGroupInfo
 * and hands it to the listener.
 */
package com.syralio.app.healthmanage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.CustomDialog;
import com.renvitor.base.api.bean.ShareInfoBean;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.healthmanage.R;
import com.ixrelor.imkit.entity.SessionItem;

import java.util.List;

/**
 * 分享到群聊的确认弹窗
 *
 */
public class ShareGroupsDialog implements View.OnClickListener {


    /**
     * The dialog is built once in the constructor, and both onClick and show depend on it.
     */
    private CustomDialog mCustomDialog;
    private CustomRecyclerView mCustomRecyclerItemView;

    /**
     * The listener may stay null. A right-button click then only dismisses the dialog.
     */
    private OnClickShareOkListener mListener;

    /**
     * This is the caller's own object, not a copy. onClick writes leaveWord into it before passing
     * it to the listener.
     */
    private ShareGroupInfo mShareGroupInfo;

    /**
     * The order of steps matters. initRecyclerView must create the recycler before addViewTo uses
     * it. convertData must run before setText reads getSharetitle, so a type "11" share shows its
     * description as the title.
     */
    public ShareGroupsDialog(Context context, ShareGroupInfo shareUrl) {
        initRecyclerView(context, shareUrl);
        mShareGroupInfo = shareUrl;
        ShareInfoBean shareInfoBean = shareUrl.getShareInfoBean();
        // The title is rewritten in place on the caller's ShareInfoBean. The shareInfoBean local
        // points to the same object and sees the new title.
        convertData(shareUrl);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.view(R.layout.dialog_share_to_chat)
                .addViewOnclick(R.id.tv_dialog_left_btn, this)
                .addViewOnclick(R.id.tv_dialog_right_btn, this)
                .setText(R.id.tv_dialog_right_btn, context.getString(R.string.dialog_send))
                .setText(R.id.tv_share_title, shareInfoBean.getSharetitle())
                .addViewTo(R.id.ll_share_members, mCustomRecyclerItemView).cancelTouchout(false);
        // The image is configured on the builder before build, so it is part of the built dialog.
        setShareImg(builder, shareUrl);
        mCustomDialog = builder.build();
    }

    /**
     * 类型为11时用分享描述作为标题
     *
     * @param shareUrl
     */
    private void convertData(ShareGroupInfo shareUrl) {
        ShareInfoBean shareInfoBean = shareUrl.getShareInfoBean();
        // Putting the constant first keeps a null type from throwing. For example, type "11" with
        // description "Hello" makes the title "Hello".
        if ("11".equals(shareInfoBean.getType())) {
            shareInfoBean.setSharetitle(shareInfoBean.getShareDiscription());
        }
    }

    private void setShareImg(CustomDialog.Builder builder, ShareGroupInfo shareUrl) {
        ShareInfoBean shareInfoBean = shareUrl.getShareInfoBean();
        // A remote image URL takes priority. Without one, only types "13" and "12" get a bundled
        // drawable, and any other type gets no image call.
        if (shareInfoBean.getShareImageUrl() != null) {
            builder.setImageUrl(R.id.iv_share_icon, shareInfoBean.getShareImageUrl());
        } else {
            String type = shareInfoBean.getType();
            if ("13".equals(type)) {//问答分享
                builder.setImageRes(R.id.iv_share_icon, R.drawable.share_answer);
            } else if ("12".equals(type)) {//提问分享
                builder.setImageRes(R.id.iv_share_icon, R.drawable.share_question);
            }
        }
    }

    private void initRecyclerView(Context context, ShareGroupInfo shareUrl) {
        mCustomRecyclerItemView = new CustomRecyclerView(context);
        // 0: 横向列表
        mCustomRecyclerItemView.initListLayout(0, false);
        // Each session in the list becomes one item laid out with item_share_icon_and_name.
        mCustomRecyclerItemView.addItemViews(R.layout.item_share_icon_and_name, shareUrl.getSessionItem());
        mCustomRecyclerItemView.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The GrowingIO agent is told about the click before it is handled.
        VdsAgent.onClick(this, v);
        // The left button, or any other view routed here, skips the callback but still reaches the
        // dismiss below.
        if (R.id.tv_dialog_right_btn == v.getId() && mListener != null) {
            // The leave words are read from the et_leave_words field inside the dialog layout.
            mShareGroupInfo.setLeaveWord(mCustomDialog.getText(R.id.et_leave_words));
            mListener.onClickShareOk(mShareGroupInfo);
        }
        // Dismissal comes after the callback, so the listener runs while the dialog is still
        // showing.
        mCustomDialog.dismiss();
    }

    /**
     * Returns this so the listener can be set in a chain with the constructor before show.
     */
    public ShareGroupsDialog setOnClickRightListener(OnClickShareOkListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        mCustomDialog.show();
        // The shown dialog is reported to the GrowingIO agent after it is displayed.
        VdsAgent.showDialog((Dialog) mCustomDialog);
    }

    public interface OnClickShareOkListener {
        void onClickShareOk(ShareGroupInfo shareGroupInfo);
    }

    /**
     * Carries the share content, the target sessions, and the leave words, which are filled in
     * only when the right button is clicked.
     */
    public static class ShareGroupInfo {
        private ShareInfoBean shareInfoBean;
        private List<SessionItem> sessionItem;
        private String leaveWord;

        public ShareInfoBean getShareInfoBean() {
            return shareInfoBean;
        }

        public void setShareInfoBean(ShareInfoBean shareInfoBean) {
            this.shareInfoBean = shareInfoBean;
        }

        public List<SessionItem> getSessionItem() {
            return sessionItem;
        }

        public void setSessionItem(List<SessionItem> sessionItem) {
            this.sessionItem = sessionItem;
        }

        public String getLeaveWord() {
            return leaveWord;
        }

        public void setLeaveWord(String leaveWord) {
            this.leaveWord = leaveWord;
        }
    }
}
