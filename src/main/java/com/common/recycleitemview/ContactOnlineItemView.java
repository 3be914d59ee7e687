/*
 * Binds one contact row in the combined search results: avatar, display name, honour badge,
 * position text, friend tag and an add-friend button. initView finds the views and saves the
 * add-friend button's inflated text colours and background. onBindViewHolder restores those
 * whenever a recycled row returns to the not-invited state. Binding branches on user type "11", on
 * the friend and invite flags, on whether the contact is the current user, and on whether the host
 * is AlreadySelectListActivity, and later checks override visibilities set by earlier ones.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.R;
import com.common.select.AlreadySelectListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.UserBean;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;

/**
 * 综合搜索--在线联系人
 */

public class ContactOnlineItemView extends CustomRecyclerItemView {
    private Context mContext;
    private ImageView mAvatar,mImageReport;
    private TextView mTVName;
    private TextView mTVPosition;
    private TextView mTVFriend;
    private TextView mTVAddFriend;
    /**
     * Captured in initView so a row that earlier showed the grey waiting state can get its
     * original look back.
     */
    private ColorStateList mAddFriendTextColors;
    private Drawable mAddFriendBackground;

    public ContactOnlineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void initView() {
        mAvatar = (ImageView) findViewById(R.id.online_contact_avatar_iv);
        mTVName = (TextView) findViewById(R.id.online_view_name);
        mTVPosition = (TextView) findViewById(R.id.item_hospital_position);
        mTVFriend = (TextView) findViewById(R.id.item_hospital_colleague_friend);
        mTVAddFriend =(TextView) findViewById(R.id.online_contact_add_friend);
        mAddFriendTextColors = mTVAddFriend.getTextColors();
        mAddFriendBackground = mTVAddFriend.getBackground();
        mImageReport = (ImageView) findViewById(R.id.iv_hospital_contracts_reporter);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) data;
        final UserBean userBean = (UserBean) recyclerInfo.getObject();
        ImageLoader.loadAvatar(getContext(), userBean.getAvatar(), mAvatar);
        if (!StringUtil.isEmpty(userBean.getUserName())) {// 有姓名优先展示姓名
            mTVName.setText(userBean.getUserName());
        } else if (!StringUtil.isEmpty(userBean.getMobile())) {
            // With no name the mobile number is shown masked by hidePhoneNum; with neither, the
            // text is cleared so a recycled row drops the previous contact's name.
            mTVName.setText(StringUtil.hidePhoneNum(userBean.getMobile()));
        } else {
            mTVName.setText("");
        }
        UtilImplSet.getUserUtils().showHonor(getContext(),userBean.getHonorImg(),mImageReport);

        // Type "11" rows, the department case, hide the position, the friend tag and the
        // add-friend button.
        if (String.valueOf(11).equals(userBean.getUserType())) {
            //是科室，隐藏掉
            mTVPosition.setVisibility(View.GONE);
            mTVFriend.setVisibility(View.GONE);
            mTVAddFriend.setVisibility(View.GONE);
        } else {
            if (mTVPosition != null) {
                mTVPosition.setVisibility(View.VISIBLE);
                // For department searches the row shows the person's position; otherwise it shows
                // the department name.
                if (userBean.getIsDeptSearch() == 1) {
                    //科室搜索
                    mTVPosition.setText(userBean.getUserPosition());
                } else {
                    mTVPosition.setText(userBean.getHlDeptName());
                }
            }
            if (mTVFriend != null) {
                if (userBean.getIsFriend() == 1) {
                    mTVFriend.setVisibility(View.VISIBLE);
                    mTVAddFriend.setVisibility(View.GONE);
                } else {
                    // The add-friend button appears only for non-friends whose
                    // getIsShowAddFriendView is 0.
                    if (userBean.getIsShowAddFriendView()==0){
                        mTVAddFriend.setVisibility(View.VISIBLE);
                    }else {
                        mTVAddFriend.setVisibility(View.GONE);
                    }

                    mTVFriend.setVisibility(View.GONE);
                }
                // This runs after the friend branch, so the current user's own row hides both the
                // tag and the button whatever the flags say; getRegUserId must be non-null here.
                if (userBean.getRegUserId().equals(UtilImplSet.getUserUtils().getUser().getRegUserId())){
                    mTVAddFriend.setVisibility(View.GONE);
                    mTVFriend.setVisibility(View.GONE);
                }
            }

            // Invited contacts get the waiting-for-verification text in grey with no background;
            // the others get the add-friend label with the saved colours and background.
            if (!userBean.isInvite()) {
                mTVAddFriend.setText(getResources().getString(R.string.add_friend_plus));
                mTVAddFriend.setTextColor(mAddFriendTextColors);
                mTVAddFriend.setBackgroundDrawable(mAddFriendBackground);
            } else {
                mTVAddFriend.setText(getResources().getString(R.string.contacts_wait_verify));
                mTVAddFriend.setTextColor(getResources().getColor(R.color.rgb_180_193_206));
                mTVAddFriend.setBackgroundResource(0);
            }
            // The listener is reset on every bind so it captures this row's bean; for an invited
            // contact a tap does nothing, otherwise it opens the add-friend dialog for the
            // contact's reg user id.
            mTVAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!userBean.isInvite()) {
                        BaseDialogUtils.showAddFriendUnAuth(getContext(), userBean.getRegUserId());
                    }
                }
            });
        }


        // On the selection list screen the friend tag becomes a relation label: "colleague" in
        // grey when isSameHospital matches the station, "friend" in blue otherwise, shown whatever
        // the earlier friend state was.
        if (getContext() instanceof AlreadySelectListActivity) {//选择页面顶部头像右侧展示
                if (UtilImplSet.getUserUtils().isSameHospital(userBean.getStationId())) {//同医院
                    mTVFriend.setVisibility(View.VISIBLE);
                    // mutate gives this view its own drawable state, so recolouring does not
                    // affect other views that share the background resource; the background must
                    // be a GradientDrawable for the cast.
                    GradientDrawable gradientDrawable = (GradientDrawable) mTVFriend.getBackground().mutate();
                    mTVFriend.setText(mContext.getString(R.string.text_colleague));//"同事"
                    gradientDrawable.setColor(mContext.getResources().getColor(R.color.rgb_180_193_206));
                } else {//非同医院
                    mTVFriend.setVisibility(View.VISIBLE);
                    GradientDrawable gradientDrawable = (GradientDrawable) mTVFriend.getBackground().mutate();
                    mTVFriend.setText(mContext.getString(R.string.text_friend));//"好友"
                    gradientDrawable.setColor(mContext.getResources().getColor(R.color.rgb_136_194_255));
                }
            // Type "11" rows drop the label again, overriding both branches above.
            if (userBean.getUserType().equals("11")) {
                mTVFriend.setVisibility(View.GONE);
            }

        }


    }
}
