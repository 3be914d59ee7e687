/*
 * Shows the settings of one group chat as four list rows built from a GroupInfo, and lets the user
 * replace the group avatar by camera or gallery plus a square crop. initData reads the group name
 * from the "id" extra, creates a GroupChatPresenter, requests the group info and registers for
 * events. Activity results form a chain: a photo or a picked image goes to cropping, and the crop
 * result goes to the presenter for upload. Group-setting and member-added events rerun initData,
 * so the rows are rebuilt from fresh data.
 */
package com.syralio.app.healthmanage.module.im.groupsetting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cropimagelibrary.Crop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.event.AddMemberInGroupEvent;
import com.renvitor.base.event.IMGroupSetEvent;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.PermissionRequestCameraAndSelectImage;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.healthmanage.R;
import com.ixrelor.imkit.entity.GroupInfo;

import java.io.File;

/**
 * 群聊设置页面的路由
 */
@Route(path = "/group/IMGroupChatSetActivity")
public class IMGroupChatSetActivity extends FragmentActivity implements GroupSettingContract.IView {

    /**
     * Replaced with a new instance each time initData runs, including on refresh events.
     */
    private GroupChatPresenter mGroupChatPresenter;
    /**
     * Holds the group name taken from the "id" extra. It is null if the activity was started
     * without that extra.
     */
    public String mOppositeName;
    private CustomRecyclerView mRecyclerView;

    /**
     * initData reads the group name from the "id" extra, which this launcher adds.
     */
    public static void show(Context mContext, String id) {
        Intent intent = new Intent(mContext,IMGroupChatSetActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_setting);
        // initView runs first, so mRecyclerView exists before any group info can reach
        // showGroupInfo.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        mOppositeName = getIntent().getStringExtra("id");
        mGroupChatPresenter = new GroupChatPresenter(this, this);
        mGroupChatPresenter.queryGroupInfo(mOppositeName);
        EventBusManager.register(this);
    }

    private void initView() {
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.initListLayout(1, true, getResources().getColor
                (R.color.rgb_237_239_243), 7, true);
    }

    private void initListener() {

    }

    @Override
    public void showGroupInfo(GroupInfo groupInfo) {
        // Clearing first keeps a refresh from stacking a second set of four rows. Each of the four
        // layouts receives the same whole GroupInfo.
        mRecyclerView.clearItemViews();
        mRecyclerView.addItemView(R.layout.item_group_chat_setting_first, groupInfo);
        mRecyclerView.addItemView(R.layout.item_group_chat_setting_second, groupInfo);
        mRecyclerView.addItemView(R.layout.item_group_chat_setting_third, groupInfo);
        mRecyclerView.addItemView(R.layout.item_group_chat_setting_fourth, groupInfo);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        DialogManager.getInitialize().showLoadingDialog(this);
    }

    @Override
    public void dismissLoading() {
        DialogManager.getInitialize().dismissLoadingDialog(this);
    }

    /**
     * Left empty because the presenter is created in initData instead of being passed in here.
     */
    @Override
    public void setPresenter(GroupSettingContract.IPresenter presenter) {

    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (R.id.iv_back == v.getId()) {
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case PermissionRequestCameraAndSelectImage.CAMERA_REQUEST_CODE:
                    // The camera result is read from the fixed TEMP_AVATAR_URI, not from the
                    // returned intent.
                    beginCrop(PermissionRequestCameraAndSelectImage.TEMP_AVATAR_URI);
                    break;
                // 相册选图
                case PermissionRequestCameraAndSelectImage.IMAGE_REQUEST_CODE:
                    // The picked image's Uri comes from the returned intent. Without that intent,
                    // nothing is cropped.
                    if (data != null) {
                        beginCrop(data.getData());
                    }
                    break;
                // 裁剪完成
                case Crop.REQUEST_CROP:
                    // Hands the cropped file's path and the group name to the presenter, which
                    // uploads the file and then sets it as the group avatar.
                    mGroupChatPresenter.updateGroupAvatar(mOppositeName,Crop.getOutputCropPath(data));
                    break;
            }
        }
    }

    /**
     * 图片裁剪
     *
     * @param source 待裁剪图片
     */
    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file, "cropped", so only the latest image is kept.
        // asSquare keeps the crop at a 1:1 aspect.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    public void onEventMainThread(IMGroupSetEvent mGroupSetEvent) {
        //刷新群组的配置信息
        initData();
    }

    public void onEventMainThread(AddMemberInGroupEvent mAddMember) {
        //刷新群组信息
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBusManager.register call in initData.
        EventBusManager.unregister(this);
    }

}
