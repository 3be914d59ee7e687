/*
 * Binds a friend row with a name, avatar, honor badge, hospital and department text, and a
 * colleague or friend tag. onBindViewHolder fills the row only when the payload is a MyFriendBean.
 * setFriendData first sets the hospital line and tag from the user type and a same-hospital check.
 * When the hosting context is AlreadySelectListActivity, it then overrides the tag so it reads
 * colleague or friend. Finally it sets the name, avatar and badge.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.R;
import com.common.select.AlreadySelectListActivity;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.MyFriendBean;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;

public class MyFriendItemView extends CustomRecyclerItemView {
    public static final String TAG = "MyFriendItemView";

    ImageView avatar, mIvReport;
    TextView mTVName, mTVHospitalNamePosition, mTVHospitalColleague;

    /**
     * The same context passed to the constructor, used here for strings and drawables.
     */
    Context context;

    public MyFriendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void initView() {
        avatar = (ImageView) findViewById(R.id.item_member_avatar_iv);
        mTVName = (TextView) findViewById(R.id.item_member_name);
        mTVHospitalNamePosition = (TextView) findViewById(R.id.item_myfriend_hospital_name_position);
        mTVHospitalColleague = (TextView) findViewById(R.id.item_myfriend_friend_colleague);
        mIvReport = (ImageView) findViewById(R.id.iv_friend_reporter);

    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        // Any other payload, such as a contact entry, sets no view, so a recycled row keeps the
        // text of its previous bind.
        if (info.getObject() instanceof MyFriendBean) {
            //好友列表
            Log.i(TAG, "onBindViewHolder: MyFriendBean");
            MyFriendBean myfriendBean = (MyFriendBean) info.getObject();
            setFriendData(myfriendBean);
        } else {
            //通讯录 不是好友
            boolean isContact = info.getObject() instanceof BaseContactInfo;
        }

    }

    public void setFriendData(final MyFriendBean myfriendBean) {
        //用户类型为11时隐藏医院和同事标识
        if (myfriendBean.getFriendUserType() == 11) {
            mTVHospitalNamePosition.setVisibility(View.GONE);
            mTVHospitalColleague.setVisibility(View.GONE);
        } else {
            // Both views are made visible again because a recycled row may have had them hidden by
            // a type-11 bind.
            mTVHospitalNamePosition.setVisibility(View.VISIBLE);
            mTVHospitalColleague.setVisibility(View.VISIBLE);
            // For the same hospital, the line shows only the department and the tag reads
            // colleague.
            if (UtilImplSet.getUserUtils().isSameHospital(myfriendBean.getFriendStationId())) {
                mTVHospitalNamePosition.setText(myfriendBean.getFriendDeptName());
                mTVHospitalColleague.setVisibility(View.VISIBLE);
                mTVHospitalColleague.setText(context.getString(R.string.text_colleague));
                mTVHospitalColleague.setBackground(context.getResources().getDrawable(R.drawable.round_rect_no_border_180_193_206));
            } else {
                mTVHospitalColleague.setVisibility(View.GONE);
                // Missing station or department names become empty strings. For example, station X
                // with no department shows "X  ".
                String hospitalName = !TextUtils.isEmpty(myfriendBean.getFriendStationName()) ? myfriendBean.getFriendStationName() : "";
                String hospitalPosition = !TextUtils.isEmpty(myfriendBean.getFriendDeptName()) ? myfriendBean.getFriendDeptName() : "";
                mTVHospitalNamePosition.setText(hospitalName + "  " + hospitalPosition);
            }
        }
        // This runs after the branch above and can overwrite its tag. On this screen the tag is
        // shown for both same-hospital rows (colleague) and other rows (friend), except for type
        // 11, where it is hidden again at the end.
        if (getContext() instanceof AlreadySelectListActivity) {
            Log.i(TAG, "setFriendData: 已选择列表");
            if (UtilImplSet.getUserUtils().isSameHospital(myfriendBean.getFriendStationId())) {
                mTVHospitalColleague.setVisibility(View.VISIBLE);
                mTVHospitalColleague.setText(context.getString(R.string.text_colleague));
                mTVHospitalColleague.setBackground(context.getResources().getDrawable(R.drawable.round_rect_no_border_180_193_206));
            } else {
                mTVHospitalColleague.setVisibility(View.VISIBLE);
                GradientDrawable background = (GradientDrawable) mTVHospitalColleague.getBackground();
                mTVHospitalColleague.setText(context.getString(R.string.text_friend));
                mTVHospitalColleague.setBackground(context.getResources().getDrawable(R.drawable.round_rect_no_border_136_194_255));
            }
            if (myfriendBean.getFriendUserType() == 11) {
                mTVHospitalColleague.setVisibility(View.GONE);
            }
        }
        // The name falls back to the masked mobile number. If both are empty, the name text is
        // cleared.
        if (!StringUtil.isEmpty(myfriendBean.getFriendUserName())) {
            mTVName.setText(myfriendBean.getFriendUserName());
        } else if (!StringUtil.isEmpty(myfriendBean.getFriendMobile())) {
            mTVName.setText(StringUtil.hidePhoneNum(myfriendBean.getFriendMobile()));
        } else {
            mTVName.setText("");
        }
        // The avatar and honor badge are set on every bind, whichever branch ran above.
        ImageLoader.loadAvatar(getContext(), myfriendBean.getFriendUserAvatar(), avatar);
        UtilImplSet.getUserUtils().showHonor(getContext(), myfriendBean.getFriendHonorImg(), mIvReport);
    }
}
