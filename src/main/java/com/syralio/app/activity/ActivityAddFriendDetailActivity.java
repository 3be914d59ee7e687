/*
 * Invite-a-friend screen. On creation it shows the current user's avatar and name and loads the
 * users already invited into a five-column grid with a count. The invite button opens a share
 * popup. The popup's listener shares a fixed text and a registration link built from the current
 * user to WeChat, WeChat Moments, Weibo or QQ. shareListener reports each share's outcome and
 * closes the progress dialog. onActivityResult forwards results to UMShareAPI so the share SDK can
 * deliver those callbacks.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.widget.GroupInviteAvatar;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.InviteSuccessFriendBean;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UserUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 加友邀请
 */

public class ActivityAddFriendDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_add_friend_detail_avatar)
    GroupInviteAvatar activityAddFriendDetailAvatar;
    @ViewInject(R.id.activity_add_friend_detail_name)
    TextView activityAddFriendDetailName;
    @ViewInject(R.id.activity_add_friend_detail_invite_success)
    TextView activityAddFriendDetailInviteSuccess;
    @ViewInject(R.id.activity_add_friend_detail_invite_btn)
    Button activityAddFriendDetailInviteBtn;

    @ViewInject(R.id.activity_add_friend_detail_recycler_view)
    private CustomRecyclerView customRecyclerView;

    private final String mShareContent = "Hi 推荐您一个超好用的医护人员专用APP，现在使用还能免费获得100积分哦。";
    /**
     * The activity itself, used as the Context for toasts, dialogs and share calls.
     */
    private Activity mContext = this;
    /**
     * A new dialog is made on each share click in listener. shareListener closes it with
     * safeCloseDialog.
     */
    private ProgressDialog dialog;
    /**
     * Built once, when the instance is created, from the current user. The name is percent-encoded
     * with Uri.encode so it can sit in the query string. The userid is added as it is.
     */
    private final String SHARE_URL = "http://share.example/register.jsp?host=" + UserUtils.getInstance().getUser().userid + "&hname=" + Uri.encode(UserUtils.getInstance().getUser().getName()) + "&melritix_share=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_detail);
        x.view().inject(this);
        // The grid layout is set up before getShareInviteSuccess fills it with data.
        initRecycleView();
        initViewClickListener();
        initViewData();
        getShareInviteSuccess();
    }

    private void initViewData() {
        activityAddFriendDetailAvatar.showOneAvatar(UserUtils.getInstance().getUser().img_url, isFinishing());
        activityAddFriendDetailName.setText(UserUtils.getInstance().getUser().name);
    }

    public void initRecycleView() {
        customRecyclerView.initGridLayout(5, false);
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        activityAddFriendDetailInviteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_friend_detail_invite_btn:
                // A new popup is made on each click. It is kept in the popupwindow field so the
                // listener can dismiss it.
                popupwindow = new SharePopupwindowActivity(this, new listener());
                //  显示窗口
                popupwindow.showAtLocation((View) findViewById(R.id.add_friend_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
        }
    }

    SharePopupwindowActivity popupwindow;

    private void getShareInviteSuccess() {
        // The loading dialog is dismissed in the callback's onFinished.
        showLoadingDialog();
        final RequestParams params = HttpHelper.getShareInviteParams();
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                super.onSuccess(resultDTO);
                // Only results that ResultHelper accepts update the screen. Otherwise the count
                // text and grid keep their current content.
                if (ResultHelper.isValid(resultDTO)) {
                    List<InviteSuccessFriendBean> userList = ResultHelper.gsonToList(resultDTO.result, InviteSuccessFriendBean.class);
                    // The count is the size of the returned list. Seven invited users show as
                    // "成功邀请了7人".
                    activityAddFriendDetailInviteSuccess.setText("成功邀请了" + userList.size() + "人");
                    // Clearing the grid first means a reload replaces the old items and does not
                    // add to them.
                    customRecyclerView.clearItemViews();
                    customRecyclerView.addItemViews(R.layout.item_invite_success_friend, userList, 10);

                    customRecyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }





    /**
     * Each outcome closes the progress dialog and shows a toast. On error, the toast adds the
     * throwable's message.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 分享
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets the share SDK finish and call shareListener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles clicks inside the share popup. It makes a new ShareUtils and ProgressDialog each
     * time, dismisses the popup, and then shares SHARE_URL with shareListener.
     */
    class listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ShareUtils shareUtils = new ShareUtils(ActivityAddFriendDetailActivity.this);
            dialog = new ProgressDialog(mContext);
            switch (v.getId()) {
                case R.id.share_popupwindows_wx:
                    popupwindow.dismiss();
                    // Here mShareContent is the third argument. The Moments call below passes it
                    // as the second argument instead.
                    shareUtils.shareWX(mContext, "", mShareContent, "", SHARE_URL, shareListener);
                    break;
                case R.id.share_popupwindows_pyq:
                    popupwindow.dismiss();
                    shareUtils.shareWXCircle(mContext, mShareContent, "", "", SHARE_URL, shareListener);
                    break;
                case R.id.share_popupwindows_wb:
                    popupwindow.dismiss();
                    shareUtils.shareSina(mContext, "", mShareContent, "", SHARE_URL, shareListener);
                    break;
                case R.id.share_popupwindows_qq:
                    popupwindow.dismiss();
                    shareUtils.shareQQ(mContext, "", mShareContent, "", SHARE_URL, shareListener);
                    break;
            }
        }
    }

}
