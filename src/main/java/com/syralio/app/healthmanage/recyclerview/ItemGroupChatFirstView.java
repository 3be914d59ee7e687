/*
 * Header row of the group chat settings screen. It shows the group's avatar and name, and opens
 * the group's picture gallery, shared-card list, shared-article list or message search when those
 * entries are tapped. The group ID comes from the hosting IMGroupChatSetActivity at construction,
 * and the shown data comes from the bound GroupInfo. Later avatar and name changes arrive as event
 * bus events that update the views directly, without a rebind. The event bus registration lasts
 * from the constructor until onDestroy.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.PermissionRequestCameraAndSelectImage;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.event.GroupAvatarEvent;
import com.syralio.app.healthmanage.event.GroupNameEvent;
import com.syralio.app.healthmanage.module.im.groupsetting.IMGroupChatSetActivity;
import com.ixrelor.imkit.entity.GroupInfo;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ItemGroupChatFirstView extends CustomRecyclerItemView implements View.OnClickListener {
    private ImageView mIvGroupAvatar;//群头像
    private TextView mTvGroupName;//群聊名称
    private TextView mTvLookChatImg;//查看聊天中的图片
    private TextView mTvLookChatDoctorimg;//查看聊天过的名片
    private TextView mTvLookChatTopic;//查看聊天过的论坛文章
    private TextView mTvLookChatSearch;//聊天记录
    private GroupInfo mGroupInfo;

    //聊天页面传递过来的群ID
    private String mOppositeName;

    /**
     * The group ID is copied only when the context is an IMGroupChatSetActivity. Under any other
     * context mOppositeName stays null, and every screen opened from onClick receives null as the
     * group ID. The event bus registration made here is paired with the unregister in onDestroy.
     */
    public ItemGroupChatFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof IMGroupChatSetActivity){
            IMGroupChatSetActivity groupChatSetActivity = (IMGroupChatSetActivity) context;
            mOppositeName = groupChatSetActivity.mOppositeName;
        }
        EventBusManager.register(this);
    }

    @Override
    public void initView() {
        mIvGroupAvatar = findViewById(R.id.iv_group_avatar);
        // Tapping the avatar starts a permission request, not navigation.
        mIvGroupAvatar.setOnClickListener(this);

        mTvGroupName = findViewById(R.id.tv_group_name);

        mTvLookChatImg = findViewById(R.id.tv_look_chat_img);
        mTvLookChatImg.setOnClickListener(this);

        mTvLookChatDoctorimg = findViewById(R.id.tv_look_chat_doctorimg);
        mTvLookChatDoctorimg.setOnClickListener(this);

        mTvLookChatTopic = findViewById(R.id.tv_look_chat_topic);
        mTvLookChatTopic.setOnClickListener(this);

        mTvLookChatSearch = findViewById(R.id.tv_look_chat_search);
        mTvLookChatSearch.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        mGroupInfo = (GroupInfo) recyclerInfo.getObject();
        // A null item returns without clearing anything, so the avatar and name from the previous
        // bind stay visible.
        if (mGroupInfo != null){
            setAvatar(mGroupInfo.getAvatar(), null);
            mTvGroupName.setText(mGroupInfo.getNickName());
        }
    }

    /**
     * Loads uri into the avatar through Glide, cropped to a circle. The default group drawable is
     * added as placeholder only when placeHolder is null or empty. A non-empty placeHolder only
     * suppresses that default; its text is never loaded. onBindViewHolder passes null, so the
     * default drawable always shows there while loading.
     */
    private void setAvatar(String uri, String placeHolder) {
        DrawableTypeRequest<String> drawableTypeRequest = Glide.with(getContext()).load(uri);
        drawableTypeRequest.bitmapTransform(new CropCircleTransformation(getContext()));
        if (TextUtils.isEmpty(placeHolder)) {
            drawableTypeRequest.placeholder(R.drawable.group_moren);
        }
        drawableTypeRequest.into(mIvGroupAvatar);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.iv_group_avatar){
            // Storage permission is requested first, then camera permission, through the shared
            // singleton helper.
            PermissionRequestCameraAndSelectImage.getInstance()
                    .initRequestStorage(getContext())
                    .requestCamera(getContext());

        }else if (id == R.id.tv_look_chat_img){
            ARouterIntentUtils.showGroupPics(mOppositeName);
        }else if (id == R.id.tv_look_chat_doctorimg){
            // The two share-list entries open the same screen. They differ only in the type key
            // passed along with the group ID.
            ARouterIntentUtils.showGroupShareList(mOppositeName, "chat_doctor_img");
        }else if (id == R.id.tv_look_chat_topic){
            ARouterIntentUtils.showGroupShareList(mOppositeName, "chat_topic");
        }else if (id == R.id.tv_look_chat_search){
            ARouterIntentUtils.showGroupSearch(mOppositeName);
        }
    }

    /**
     * Reached through the constructor's event bus registration. A new avatar is applied with the
     * same loading rules as setAvatar.
     */
    public void onEventMainThread(GroupAvatarEvent event) {
        setAvatar(event.getAvatar(), event.getPlaceHolder());
    }

    /**
     * Renames the header in place; the bound GroupInfo is left untouched.
     */
    public void onEventMainThread(GroupNameEvent event){
        mTvGroupName.setText(event.getName());
    }

    /**
     * Unregisters so the bus stops delivering group events to this view after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
