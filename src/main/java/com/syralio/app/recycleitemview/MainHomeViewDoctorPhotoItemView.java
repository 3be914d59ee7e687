/*
 * Binds one photo-group post to a feed card showing its creator's avatar, name line, honor badge,
 * rating, colleague tag, content preview and data row. Binding comes either from the recycler
 * adapter through onBindViewHolder or from a Tangram cell through postBindView, which wraps the
 * parsed cell data so both paths share one binding routine. The view inflates and injects its own
 * layout only when built with the context-only constructor. Tapping the creator block opens that
 * creator's doctor home page.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.CaseShareContentItemView;
import com.renvitor.base.view.CaseShareDataItemView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.CircleImageView;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.doctorimage.util.DoctorPicUtils;
import com.syralio.app.util.UserUtils;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainHomeViewDoctorPhotoItemView extends CustomRecyclerItemView implements IExtendRecyclerItemLifeCycle {

    @ViewInject(R.id.item_main_home_view_doctor_photo_doctor_avatar)
    private CircleImageView mImageAvatar;
    @ViewInject(R.id.item_main_home_view_doctor_photo_doctor_name_ks)
    private TextView mTextDoctorNameKs;
    @ViewInject(R.id.iv_item_main_home_view_rating)
    private ImageView mImageRating;

    @ViewInject(R.id.view_content)
    private CaseShareContentItemView mContentItemView;

    @ViewInject(R.id.view_data)
    private CaseShareDataItemView mDataItemView;

    @ViewInject(R.id.item_main_home_view_doctor_photo_doctor_info)
    private LinearLayout mLinearDoctorInfo;
    /**
     * Kept from the constructor and passed to the helper calls and to the click handler that
     * starts the doctor home page.
     */
    private Context mContext;
    @ViewInject(R.id.tv_item_main_home_view_colleague)
    TextView mTvColleague;
    @ViewInject(R.id.iv_item_main_home_view_reporter)
    ImageView mIvReporter;
    boolean flag = false;

    public MainHomeViewDoctorPhotoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Only this constructor inflates the content layout and injects the annotated fields, so the
     * injected views exist once it returns.
     */
    public MainHomeViewDoctorPhotoItemView(Context context) {
        super(context);
        mContext = context;
        inflate(context, R.layout.item_main_home_view_doctor_photo_content, this);
        initView();
    }

    @Override
    public void initView() {
        // Fills every ViewInject field from the inflated layout; the bind methods depend on this
        // having run.
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object o) {
        // Expects a RecyclerInfo whose object is a PhotoGroupBean; any other payload fails with a
        // ClassCastException.
        RecyclerInfo info = (RecyclerInfo) o;
        final ImageTagNew.ResultBean.PhotoGroupBean doctorPhoto = (ImageTagNew.ResultBean.PhotoGroupBean) info.getObject();

        // Posts by official accounts hide the whole creator block, which also removes its click
        // target.
        if (UserUtils.isOfficalUser(doctorPhoto.getCreatorUserType())) {
            mLinearDoctorInfo.setVisibility(View.GONE);
        } else {
            mLinearDoctorInfo.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadAvatar(getContext(), doctorPhoto.getCreatorAvatar(), mImageAvatar);
        // An unverified creator is labelled by mobile number first, then user name, then the guest
        // word, each followed by the unverified suffix.
        if (!UserUtils.isAuth(doctorPhoto.getCreatorAuthStates())) {
            if (!StringUtil.isEmpty(doctorPhoto.getCreatorMobile())) {
                mTextDoctorNameKs.setText(doctorPhoto.getCreatorMobile() + " (未认证)");
            } else if (!StringUtil.isEmpty(doctorPhoto.getCreatorUserName())) {
                mTextDoctorNameKs.setText(doctorPhoto.getCreatorUserName() + " (未认证)");
            } else {
                mTextDoctorNameKs.setText("游客" + " (未认证)");
            }
        } else {
            if (TextUtils.isEmpty(doctorPhoto.getCreatorUserPosition())) {
                mTextDoctorNameKs.setText("" + doctorPhoto.getCreatorUserName());
            } else {
                String shownName;
                // Names of six or more characters are cut to their first four plus an ellipsis, so
                // "ABCDEFG" shows as "ABCD..." while a five-character name shows whole.
                if (!TextUtils.isEmpty(doctorPhoto.getCreatorUserName()) && doctorPhoto.getCreatorUserName().length() >= 6) {
                    shownName = doctorPhoto.getCreatorUserName().substring(0, 4) + "...";
                } else {
                    shownName = doctorPhoto.getCreatorUserName();
                }
                mTextDoctorNameKs.setText(shownName + "  " + doctorPhoto.getCreatorUserPosition());
            }
        }
        mDataItemView.init(doctorPhoto);
        // Creator type 11 never shows the colleague tag; other types let the helper decide from
        // station, id, auth states and friend flag.
        if (doctorPhoto.getCreatorUserType() == 11) {
            mTvColleague.setVisibility(View.GONE);

        } else {
            UserUtils.isColleagueByStationNameAuthStates(mContext,doctorPhoto.getCreatorStationName(),doctorPhoto.getRegUserId(),
                    doctorPhoto.getCreatorAuthStates(),doctorPhoto.getIsFriend(),mTvColleague);

        }

        UserUtils.showHonorImage(mContext, doctorPhoto.getCreatorHonorImg(), mIvReporter);
        DoctorPicUtils.showRatingView(mContext, doctorPhoto, mImageRating);
        mContentItemView.setPhotoGroup(getRecyclerView(), doctorPhoto, false, true);

        // A new listener is set on every bind, so a recycled card always opens the creator of the
        // post it currently shows.
        mLinearDoctorInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doctorPhoto != null) {
                    DoctorHomeActivity.show(mContext, doctorPhoto.getRegUserId());
                }
            }
        });
    }

    @Override
    public void cellInited(BaseCell cell) {
        // Hands the Tangram cell itself to the view as its click listener, so taps on the whole
        // card go to the cell.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Parses the cell's data into a PhotoGroupBean and wraps it in a RecyclerInfo so the same
        // onBindViewHolder code renders Tangram cells.
        RecyclerInfo info = new RecyclerInfo();
        info.setObject(ExtendRecyclerUtil.parseItemObject(cell, ImageTagNew.ResultBean.PhotoGroupBean.class));
        onBindViewHolder(info);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
