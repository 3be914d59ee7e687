/*
 * Binds one doctor or contact result in search. The avatar is loaded with Glide and cropped to a
 * circle. The name is passed to the list presenter to mark matches. The position, hospital,
 * department, colleague tag and add-friend button are then shown or hidden by user type,
 * verification state and friend state. Every bind sets each view's visibility, so a recycled row
 * does not keep the previous contact's layout. initView must run before binding, because it looks
 * up all nine views that binding uses.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.common.contact.FriendApplyActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.module.search.SearchActivity;
import com.syralio.app.util.UserUtils;

/**
 * 搜索联系人/搜索结果页 item view
 */
public class SearchDoctorItemView extends CustomRecyclerItemView {

    private ImageView mAvatarImage;
    private ImageView mIvReporter;
    private TextView mTvColleague;
    private TextView mNameText;
    private TextView mPositionText;
    private TextView mDepartmentText;
    private TextView mHospitalText;
    private TextView mTvAddFriend;
    private View mLineView;

    public SearchDoctorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mAvatarImage = (ImageView) findViewById(R.id.avatar_image);
        mIvReporter = (ImageView) findViewById(R.id.iv_item_search_doctor_reporter);
        mNameText = (TextView) findViewById(R.id.name_text);
        mPositionText = (TextView) findViewById(R.id.position_text);
        mTvColleague = (TextView) findViewById(R.id.tv_item_search_doctor_colleague);
        mHospitalText = (TextView) findViewById(R.id.hospital_text);
        mDepartmentText = (TextView) findViewById(R.id.department_text);
        mTvAddFriend = (TextView)findViewById(R.id.tv_add_friend);
        mLineView = findViewById(R.id.line_view);
    }

    @Override
    public void onBindViewHolder(Object obj) {
        final HospUserInfo info = (HospUserInfo) ((RecyclerInfo) obj).getObject();

        // The default avatar is shown while loading. The loaded bitmap is not set directly; it
        // goes through the custom setResource.
        Glide.with(getContext())
                .load(info.getAvatar())
                .asBitmap()
                .placeholder(R.drawable.icon_default_avatar)
                .into(new BitmapImageViewTarget(mAvatarImage){

                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap is wrapped in a RoundedBitmapDrawable set to circular, so the
                        // avatar shows as a circle.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mAvatarImage.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // The user name is passed through substringNameUtils before highlighting, so the highlight
        // works on the shortened text.
        String name = StringUtil.substringNameUtils(info.getUserName(), "");
        Spannable Nspan = new SpannableString(name);

        // Highlighting happens only when this row sits in an MVPRecyclerView that has a presenter.
        // That presenter must be a SearchMatchPresenter, or the cast throws. Otherwise the name is
        // shown plain.
        if (getRecyclerView() instanceof MVPRecyclerView
                && (((MVPRecyclerView) getRecyclerView())).getPresenter() != null) {

            Nspan = ((SearchMatchPresenter) ((MVPRecyclerView) getRecyclerView()).getPresenter())
                    .matchingString(Nspan);

        }
        mNameText.setText(Nspan);
        UserUtils.showHonorImage(getContext(), info.getHonorImg(), mIvReporter);
        // The position is hidden first, so it stays hidden for user type 11 and is shown again
        // only in the other branch.
        mPositionText.setVisibility(View.GONE);
        // User type 11 shows only the avatar, the honor image and the name. Hospital, colleague
        // tag, add-friend button and department are all hidden.
        if (info.getUserType() == 11) {
            mHospitalText.setVisibility(View.GONE);
            mTvColleague.setVisibility(View.GONE);
            mTvAddFriend.setVisibility(View.GONE);
            mDepartmentText.setVisibility(View.GONE);
        } else {
            mPositionText.setVisibility(View.VISIBLE);
            mPositionText.setText(info.getUserPosition());

            //判断是不是同事
            UserUtils.isColleagueByStationName(getContext(), info.getStationName(), info.getRegUserId(),
                    info.getRole(), info.getIsFriend(), mTvColleague);

            // Only the exact state "authed" shows the hospital (when it is not empty) and the
            // department. Any other state, including null, shows the not_auth text in the hospital
            // slot and hides the department.
            if ("authed".equals(info.getAuthStates())) {
                if (!TextUtils.isEmpty(info.getStationName())) {
                    mHospitalText.setVisibility(View.VISIBLE);
                    mHospitalText.setText(info.getStationName());
                } else {
                    mHospitalText.setVisibility(View.GONE);
                }
                mDepartmentText.setVisibility(View.VISIBLE);
                mDepartmentText.setText(info.getHlDeptName());

            } else {
                mHospitalText.setVisibility(View.VISIBLE);
                mHospitalText.setText(R.string.not_auth);
                mDepartmentText.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLineView.getLayoutParams();
            mLineView.setLayoutParams(layoutParams);
            // The add-friend button is hidden when the result is the signed-in user, matched by
            // registered user id.
            if (UserUtils.getInstance().hasUserID() &&
                    UserUtils.getInstance().getUser().getRegUserId().equals(info.getRegUserId())) {
                mTvAddFriend.setVisibility(View.GONE);
            } else {
                // The button shows only when both isFriend and isShowAddFriendView are 0. Any
                // other value hides it.
                if (info.getIsFriend() == 0 && info.getIsShowAddFriendView() == 0) {
                    mTvAddFriend.setVisibility(View.VISIBLE);
                    // The button counts as already applied if the item was clicked, or if the host
                    // SearchActivity reports a pending application for this user. Any other host
                    // counts as not applied.
                    boolean isAdded = info.isAddClicked();
                    if (!isAdded) {
                        if (getContext() instanceof SearchActivity) {
                            isAdded = ((SearchActivity) getContext()).isFriendApplied(info);
                        } else {
                            isAdded = false;
                        }
                    }
                    // In the applied state the button turns into plain grey text: padding and
                    // background are removed, and the click listener is cleared so no second
                    // request can start.
                    if (isAdded) {
                        mTvAddFriend.setText(R.string.jia_friend_clicked);
                        mTvAddFriend.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
                        mTvAddFriend.setPadding(0, 0, 0, 0);
                        mTvAddFriend.setBackgroundResource(0);
                        mTvAddFriend.setOnClickListener(null);
                    } else {
                        mTvAddFriend.setText(R.string.jia_friend);
                        mTvAddFriend.setTextColor(getResources().getColor(R.color.white));
                        // The padding is 12dp left and right and 5dp top and bottom. At 2x density
                        // that is 24px and 10px.
                        mTvAddFriend.setPadding(UiUtil.dip2px(getContext(), 12), UiUtil.dip2px(getContext(), 5),
                                UiUtil.dip2px(getContext(), 12), UiUtil.dip2px(getContext(), 5));
                        mTvAddFriend.setBackgroundResource(R.drawable.cylinder_41_214_175);
                        mTvAddFriend.setOnClickListener(new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Clicking opens the friend application screen for this result's
                                // registered user id. The id comes from the final info captured at
                                // bind time.
                                FriendApplyActivity.show(getContext(), info.getRegUserId());
                            }
                        });
                    }
                } else {
                    mTvAddFriend.setVisibility(View.GONE);
                }
            }
        }
    }
}
