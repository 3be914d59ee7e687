/*
 * Shows the settings screen for one conversation: its pin and mute switches. initData needs
 * initView to have bound the views first. It reads the person id and group id from extras, calls
 * initUserData, wires the info row, then loads the settings from the local session item, or from a
 * group info request when there is none. initSet sets both switches and then attaches listeners
 * that send each change through IMManager. On success it also writes the change to the session
 * item.
 */
package com.renvitor.base.module.im;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.SwitchButton;
import com.melritix.app.toolkit.base.IActivity;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.TTJSONUtil;

/**
 * 聊天设置
 */
public abstract class BaseIMChatSetActivity extends FragmentActivity implements IActivity {
    protected TextView mTvTitle;
    protected ImageView mIvAvatar;
    protected TextView mTvName;

    private LinearLayout mLlInfo;
    protected TextView mTvDetailInfo;
    /**
     * Read from the "id" extra; it is passed to onInfoClick when the info row is tapped.
     */
    protected String mUserId; //个人信息
    /**
     * Read from the "group_id_key" extra; it keys the session lookup, the group info request and
     * both update calls.
     */
    private String mOppositeName;//群组id

    private SwitchButton mSbTop, mSbNotDisturb;

    /**********************   子类实现  **********************/
    protected abstract void initUserData();

    /**
     * Called with mUserId when the info row is tapped.
     */
    protected abstract void onInfoClick(String mUserId);
    /*******************************************/

    @Override
    public int onCreateView() {
        return R.layout.activity_im_chat_set;
    }

    @Override
    public void initView() {
        mLlInfo = findViewById(R.id.ll_info);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvName = findViewById(R.id.tv_name);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDetailInfo = findViewById(R.id.tv_detail_info);
        mSbTop = findViewById(R.id.sb_top);
        mSbNotDisturb = findViewById(R.id.sb_not_disturb);
    }

    @Override
    public void initData() {
        mUserId = getIntent().getStringExtra("id");
        mOppositeName = getIntent().getStringExtra("group_id_key");
        // Runs after both extras are read, so subclass code can already use mUserId.
        initUserData();
        mLlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onInfoClick(mUserId);
            }
        });

        // The local session is used first. If there is none, the switches stay at their layout
        // state, with no listeners, until the group info reply succeeds, and they stay that way if
        // it fails.
        SessionItem sessionItem=IMManager.getSessionItem(mOppositeName);
        if (sessionItem != null){
            initSet(sessionItem);
        }else {
            IMMessageSaveManager.getInstance().getGroupInfo(new OnResponseListener() {
                @Override
                public void onResponse(Object object, String requestCode, boolean isSuccess) {
                    GroupInfo groupInfo = null;
                    GroupInfoPOJO groupInfoPOJO = TTJSONUtil.convertJsonToCommonObj(new String(object.toString()), GroupInfoPOJO.class);
                    if (groupInfoPOJO != null && groupInfoPOJO.isResultSuccess()) {
                        groupInfo = groupInfoPOJO.getData();
                    }

                    if (groupInfo != null) {
                        // A new item holding only the stick and receive-mode values copied from
                        // the group info.
                        SessionItem sessionItem = new SessionItem();
                        sessionItem.setStick(groupInfo.getStick());
                        sessionItem.setMuteNotification(groupInfo.getReceiveMode());
                        initSet(sessionItem);
                    }
                }

                @Override
                public boolean isDisable() {
                    return false;
                }
            }, mOppositeName);
        }
    }

    /**
     * A null item counts as stick 0 and mute 0. Any nonzero stick turns pinning on, but mute is on
     * only when the value is exactly 1. For example, a mute value of 2 leaves the switch off.
     */
    private void initSet(final SessionItem sessionItem) {

        int stick = 0;
        int muteNotification = 0;
        if (sessionItem != null) {
            stick = sessionItem.getStick();
            muteNotification = sessionItem.getMuteNotification();
        }

        if (stick == 0) {
            mSbTop.setChecked(false);
        } else {
            mSbTop.setChecked(true);
        }

        if (muteNotification == 1) {
            mSbNotDisturb.setChecked(true);
        } else {
            mSbNotDisturb.setChecked(false);
        }

        // Listeners are attached after setChecked, so setting the initial state sends no update
        // request.
        mSbTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
                // The toast shows only when isSuccess is true. The local record is then
                // saved only when the item has a nonzero id.
                IMManager.updateSessionStick(new OnResponseListener() {
                    @Override
                    public void onResponse(Object object, String requestCode, boolean isSuccess) {
                        if (!isSuccess) {
                            return;
                        }
                        ToastUtil.shortToast(R.string.set_success);
                        //会话更新置顶
                        if(sessionItem.getId()!=0){
                            sessionItem.setStick(isChecked ? 1 : 0);
                            sessionItem.save();
                        }
                    }

                    @Override
                    public boolean isDisable() {
                        return false;
                    }
                }, mOppositeName, isChecked ? "1" : "0");
            }
        });

        mSbNotDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
                // Same flow as the pin switch: the update is sent for the new state, and on
                // success the session's mute value is set to 1 or 0 and saved, but only when its
                // id is nonzero.
                IMManager.setMessageNotify(new OnResponseListener() {
                    @Override
                    public void onResponse(Object object, String requestCode, boolean isSuccess) {
                        if (!isSuccess) {
                            return;
                        }
                        ToastUtil.shortToast(R.string.set_success);
                        //会话更新免打扰
                        if(sessionItem.getId()!=0){
                            sessionItem.setMuteNotification(isChecked ? 1 : 0);
                            sessionItem.save();
                        }
                    }

                    @Override
                    public boolean isDisable() {
                        return false;
                    }
                }, mOppositeName, isChecked ? 1 : 0);
            }
        });
    }


}
