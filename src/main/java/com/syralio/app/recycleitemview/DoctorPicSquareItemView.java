/*
 * Binds one photo-group entry to a list item that shows the creator header, honor and colleague
 * badges, a rating icon, the photo content, the data row and a time. The host activity changes the
 * layout. On the collection screen it shows a collect label with the creation time and hides the
 * top time and the divider. On the doctor home page it fetches a switch before showing a badge,
 * and tapping the creator block opens the group's detail. Elsewhere the tap opens the creator's
 * home. Binding arrives either as a RecyclerInfo or through the cell lifecycle, which wraps the
 * cell data and reuses the same bind path.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.CaseShareContentItemView;
import com.renvitor.base.view.CaseShareDataItemView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.CircleImageView;
import com.syralio.app.R;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.activity.my.collect.MyCollectActivity;
import com.syralio.app.doctorimage.manager.DoctorImageActivityManager;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.doctorimage.util.DoctorPicUtils;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * Implements the cell lifecycle so the same view can be bound from cell data as well as from a
 * RecyclerInfo wrapper.
 */
public class DoctorPicSquareItemView extends CustomRecyclerItemView implements IExtendRecyclerItemLifeCycle {

    public static final String TAG = "DoctorPicSquareItemView";
    private ImageView mImageRating;
    private CaseShareDataItemView mViewData;
    private CaseShareContentItemView mViewContent;
    private TextView mTimeText;
    private CircleImageView mAvatarImageVIew;
    private TextView mNameText;
    private TextView mPositionText;
    TextView mTvColleague;
    ImageView mIvReporter;
    private TextView mTvCollectTime;
    private LinearLayout mLinearDoctorInfo;
    private ImageView mIvGood;
    private LinearLayout mLlCollectLabel;
    /**
     * Context given to the constructor; the name and badge branches test it against activity
     * types, while some other calls use getContext().
     */
    private Context mContext;
    private View mLineView;

    /**
     * Inflates the item layout into itself and looks up the child views at once, so a view built
     * this way is ready to bind.
     */
    public DoctorPicSquareItemView(Context context) {
        super(context);
        mContext=context;
        inflate(context, R.layout.item_doctor_pic_square_view, this);

        initView();
    }


    /**
     * Stores the context only; this constructor neither inflates the layout nor looks up views.
     */
    public DoctorPicSquareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }


    /**
     * Has to run after the layout is inflated, because every field below is read by
     * onBindViewHolder without a null check.
     */
    @Override
    public void initView() {
        mLlCollectLabel = (LinearLayout) findViewById(R.id.ll_collect_label);
        mTvCollectTime = (TextView) findViewById(R.id.tv_collect_time);
        mAvatarImageVIew = (CircleImageView) findViewById(R.id.avatar_image);
        mNameText = (TextView) findViewById(R.id.name_text_position);
        mPositionText = (TextView) findViewById(R.id.position_text);
        mTimeText = (TextView) findViewById(R.id.time_text);
        mImageRating = (ImageView) findViewById(R.id.iv_item_doctor_pic_square_rating);
        mTvColleague = (TextView) findViewById(R.id.tv_item_doctor_pic_square_colleague);
        mIvReporter = (ImageView) findViewById(R.id.iv_item_doctor_pic_reporter);
        mIvGood = (ImageView) findViewById(R.id.iv_good);
        mViewContent = (CaseShareContentItemView) findViewById(R.id.view_content);
        mTvColleague = (TextView) findViewById(R.id.tv_item_doctor_pic_square_colleague);
        mIvReporter = (ImageView) findViewById(R.id.iv_item_doctor_pic_reporter);
        mViewData = (CaseShareDataItemView) findViewById(R.id.view_data);
        mLinearDoctorInfo = (LinearLayout) findViewById(R.id.creator_info);
        mLineView = findViewById(R.id.line_view);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The payload must be a RecyclerInfo holding a PhotoGroupBean; any other type fails here
        // with a ClassCastException.
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        final ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = (ImageTagNew.ResultBean.PhotoGroupBean) recyclerInfo.getObject();
        photoGroupBean.getPhotos();
        // On the collection screen the collect label carries the creation time and replaces the
        // top time text, which shows the modification time elsewhere.
        if (getContext() instanceof MyCollectActivity){
            mLlCollectLabel.setVisibility(VISIBLE);
            mTvCollectTime.setText(photoGroupBean.getGmtCreateText());
            mTimeText.setVisibility(GONE);
        }else {
            mLlCollectLabel.setVisibility(GONE);
            mTimeText.setVisibility(VISIBLE);
        }
        // Honor icon and colleague tag are handed to the shared user helper together with the
        // views it should fill.
        UtilImplSet.getUserUtils().showHonor(mContext,photoGroupBean.getCreatorHonorImg(),mIvReporter);
        UtilImplSet.getUserUtils().isColleagueByStationNamesRole(mContext, photoGroupBean.getCreatorStationName(),
                photoGroupBean.getRegUserId(),photoGroupBean.getCreatorUserRole(),photoGroupBean.getIsFriend(),
                mTvColleague);
        DoctorPicUtils.showRatingView(mContext, photoGroupBean, mImageRating);
        ImageLoader.loadAvatar(getContext(), photoGroupBean.getCreatorAvatar(), mAvatarImageVIew);
        // Office accounts show the plain user name and skip the authentication branches, so the
        // position view is left as it is.
        if (UtilImplSet.getUserUtils().isOfficeAccount(photoGroupBean.getCreatorUserType())){
            mNameText.setText(photoGroupBean.getCreatorUserName());
        }else{
            // Authed creators: name with position when both exist, name alone when there is no
            // position, mobile (with the position, if any) when there is no name, and the guest
            // label when both name and mobile are empty.
            if (UtilImplSet.getUserUtils().isAuthed(photoGroupBean.getCreatorAuthStates())) {
                if (!StringUtil.isEmpty(photoGroupBean.getCreatorUserName())&&!StringUtil.isEmpty(photoGroupBean.getCreatorUserPosition())) {
                    mNameText.setText(StringUtil.substringNameUtils(photoGroupBean.getCreatorUserName(),photoGroupBean.getCreatorUserPosition()));
                } else if(!StringUtil.isEmpty(photoGroupBean.getCreatorUserName())&&StringUtil.isEmpty(photoGroupBean.getCreatorUserPosition())){
                    mNameText.setText(photoGroupBean.getCreatorUserName());
                }else if (StringUtil.isEmpty(photoGroupBean.getCreatorUserName()) && !StringUtil.isEmpty(photoGroupBean.getCreatorMobile())) {
                    if (!StringUtil.isEmpty(photoGroupBean.getCreatorUserPosition())){
                        // The mobile number and the position are joined by a single space here.
                        mNameText.setText(photoGroupBean.getCreatorMobile() + " " + photoGroupBean.getCreatorUserPosition());
                    }else{
                        mNameText.setText(photoGroupBean.getCreatorMobile());
                    }

                } else if (StringUtil.isEmpty(photoGroupBean.getCreatorUserName()) && StringUtil.isEmpty(photoGroupBean.getCreatorMobile())) {
                    mNameText.setText("游客");
                }
                // In both branches the position view ends up GONE; outside the doctor home page
                // its text is still filled from the station and department.
                if (mContext instanceof DoctorHomeActivity) {
                    mPositionText.setVisibility(GONE);
                }
                else{
                    mPositionText.setVisibility(GONE);
                    // Station and department are joined by two spaces when both exist, and either
                    // one is used alone otherwise; when both are empty the text is not changed.
                    if (!StringUtil.isEmpty(photoGroupBean.getCreatorStationName())&&!StringUtil.isEmpty(photoGroupBean.getCreatorHlDeptName())){
                        mPositionText.setText(photoGroupBean.getCreatorStationName()+"  "+photoGroupBean.getCreatorHlDeptName());
                    }else if (!StringUtil.isEmpty(photoGroupBean.getCreatorStationName())&&StringUtil.isEmpty(photoGroupBean.getCreatorHlDeptName())){
                        mPositionText.setText(photoGroupBean.getCreatorStationName());
                    }else if (StringUtil.isEmpty(photoGroupBean.getCreatorStationName())&&!StringUtil.isEmpty(photoGroupBean.getCreatorHlDeptName())){
                        mPositionText.setText(photoGroupBean.getCreatorHlDeptName());
                    }

                }
            } else {
                // Unauthenticated creators show the mobile number with a fixed suffix, or the
                // guest label when there is no mobile number.
                if (StringUtil.isEmpty(photoGroupBean.getCreatorMobile())) {
                    mNameText.setText("游客");
                } else {
                    mNameText.setText(photoGroupBean.getCreatorMobile() + "(未认证)");
                }
                mPositionText.setVisibility(GONE);
            }
        }



        // On the doctor home page the badge waits for an asynchronous switch request; the
        // callbacks fill mIvGood using the bean captured for this bind.
        if(mContext instanceof DoctorHomeActivity){
            DoctorImageActivityManager.getSwitch(mContext, new DoctorImageActivityManager.RequestListener() {
                @Override
                public void onSuccess(boolean isGo) {
                    // The isGo result is not read; a matched group shows the match icon, and any
                    // other group falls back to the recommended-badge rule.
                    if (photoGroupBean.isMatch()){
                        mIvGood.setVisibility(View.VISIBLE);
                        mIvGood.setImageResource(R.drawable.ic_match);
                    }else{
                        showGoodView(photoGroupBean);
                    }
                }

                @Override
                public void onFail() {
                    // If the switch request fails, the recommended-badge rule alone decides the
                    // icon.
                    showGoodView(photoGroupBean);
                }
            });

        }else{
            // Outside the doctor home page no badge is shown at all.
            mIvGood.setVisibility(View.GONE);
        }
        mLineView.setVisibility(VISIBLE);
        // The content view receives the recycler view and whether the host is the main tab pager,
        // together with the bean.
        boolean isMainTabPager=getContext() instanceof MainTabPagerActivity;
        mViewContent.setPhotoGroup(getRecyclerView(), photoGroupBean, true,isMainTabPager);

        mViewData.init(photoGroupBean);
        // The top time shows the modification time, while the collect label above shows the
        // creation time.
        mTimeText.setText(photoGroupBean.getGmtModifiedText());
        // On the doctor home page the click opens this group's detail by id; elsewhere it opens
        // the creator's home by user id.
        mLinearDoctorInfo.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to the analytics agent before the navigation runs.
                VdsAgent.onClick(this, v);
                if(mContext instanceof DoctorHomeActivity){
                    DoctorImageDetailActivity.show(getContext(),photoGroupBean.getId());
                }else if(photoGroupBean!=null){
                    DoctorHomeActivity.show(mContext,photoGroupBean.getRegUserId());
                }
            }
        });

        // The divider is hidden on the collection screen and shown elsewhere, which overrides the
        // VISIBLE set earlier in this method.
        if (getContext() instanceof MyCollectActivity){
            mLineView.setVisibility(GONE);
        }else{
            mLineView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only a recommend flag of exactly 1 shows the featured icon; any other value hides the badge.
     */
    private void showGoodView(ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean) {
        if (photoGroupBean.getIsRecommend()==1){
            mIvGood.setImageResource(R.drawable.icon_jingxuan);
            mIvGood.setVisibility(View.VISIBLE);
        }else{
            mIvGood.setVisibility(View.GONE);
        }
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The cell itself becomes the click listener for the whole item view.
        this.setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        RecyclerInfo recyclerInfo=new RecyclerInfo();
        ImageTagNew.ResultBean.PhotoGroupBean doctorHomeInfo = ExtendRecyclerUtil.parseItemObject(cell, ImageTagNew.ResultBean.PhotoGroupBean.class);
        recyclerInfo.setObject(doctorHomeInfo);
        onBindViewHolder(recyclerInfo);
    }

    /**
     * Nothing is held per binding, so unbinding has nothing to release.
     */
    @Override
    public void postUnBindView(BaseCell cell) {

    }

}
