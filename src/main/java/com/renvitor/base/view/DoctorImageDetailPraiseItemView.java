/*
 * Fills one row of a recycler list with a person's praise record, then adjusts how the name is
 * laid out. initView looks up the child views and must run before onBindViewHolder, which reads
 * every field it sets. Binding loads a circular avatar and the honor badge, then sets the name and
 * an author tag. It then shows either the station name or a not-authenticated label, plus
 * colleague and manager tags. As its last step, binding calls measureInfo, which sums the natural
 * widths of the name and whichever colleague and manager tags are visible. It gives the name a
 * layout weight of 0 or 1 depending on whether they fit.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvitor.base.R;
import com.renvitor.base.manager.AuthManager;
import com.renvitor.base.module.comment.bean.DetailPraiseInfo;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.WindowUtil;

public class DoctorImageDetailPraiseItemView extends CustomRecyclerItemView {
    private RelativeLayout mAvatarLayout;
    private ImageView mAvatarImage;
    private TextView mNameText;
    private TextView mAuthorText;
    private TextView mHospitalText;
    private TextView mManagerText;
    private TextView mTvColleague;
    private ImageView mIvReporter;


    public DoctorImageDetailPraiseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mAvatarLayout = findViewById(R.id.avatar_layout);
        mAvatarImage = findViewById(R.id.avatar_image);
        mIvReporter = findViewById(R.id.iv_doctor_image_detail_praise_reporter);
        mNameText = findViewById(R.id.name_text);
        mAuthorText = findViewById(R.id.author_text);
        mTvColleague = findViewById(R.id.tv_doctor_image_detail_praise_colleague);
        mManagerText = findViewById(R.id.manager_text);
        mHospitalText = findViewById(R.id.hospital_text);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        // The row data must be a RecyclerInfo wrapping a DetailPraiseInfo; any other type fails
        // here with a ClassCastException.
        final DetailPraiseInfo mViewInfo = (DetailPraiseInfo) recyclerInfo.getObject();

        // The default avatar drawable shows while the image loads; the anonymous target turns the
        // loaded bitmap into a RoundedBitmapDrawable so the avatar is drawn as a circle.
        Glide.with(getContext()).load(mViewInfo.getOperatorAvatar()).asBitmap()
                .placeholder(R.drawable.icon_default_avatar)
                .into(new BitmapImageViewTarget(mAvatarImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mAvatarImage.setImageDrawable(circularBitmapDrawable);
                    }
                });

        UtilImplSet.getUserUtils().showHonor(getContext(),mViewInfo.getOperatorHonorImg(),mIvReporter);

        mNameText.setText(mViewInfo.getOperatorUserName());

        // GONE rather than INVISIBLE, so a non-author row leaves no gap after the name.
        if (mViewInfo.isAuthor()) {
            mAuthorText.setText("(" + getResources().getString(R.string.base_author)+ ")");
            mAuthorText.setVisibility(View.VISIBLE);
        } else {
            mAuthorText.setVisibility(View.GONE);
        }

        // Calling equals on the literal keeps a null auth state from throwing; every state other
        // than "authed" shows the not-authenticated label and hides the colleague tag.
        if ("authed".equals(mViewInfo.getOperatorAuthStates())) {
            if (!TextUtils.isEmpty(mViewInfo.getOperatorStationName())) {
                mHospitalText.setVisibility(VISIBLE);
                mHospitalText.setText(mViewInfo.getOperatorStationName());
            } else {
                mHospitalText.setVisibility(GONE);
            }

            // In the authed branch the colleague tag's visibility is left to this helper, and
            // measureInfo later reads whatever it set.
            UtilImplSet.getUserUtils().isColleagueByStationNamesAuthStates(getContext(),mViewInfo.getOperatorStationName(),
                    String.valueOf(mViewInfo.getOperator()), mViewInfo.getOperatorAuthStates(),mViewInfo.getIsFriend(), mTvColleague);
        } else {
            mHospitalText.setVisibility(VISIBLE);
            mHospitalText.setText(R.string.not_auth);
            mTvColleague.setVisibility(GONE);
        }

        // Reset first because a recycled row may still show the tag from its previous binding; it
        // becomes visible only when both department values are non-empty and hasDeptAuth accepts
        // them.
        mManagerText.setVisibility(GONE);
        if (!TextUtils.isEmpty(mViewInfo.getParentDeptId()) && !TextUtils.isEmpty(mViewInfo.getOperatorLeaderInDepts())) {
            if (AuthManager.hasDeptAuth(mViewInfo.getParentDeptId(), mViewInfo.getOperatorLeaderInDepts())) {
                mManagerText.setVisibility(VISIBLE);
            } else {
                mManagerText.setVisibility(GONE);
            }
        }

        // Must follow every visibility change above, since measureInfo counts only the tags that
        // are visible at that moment.
        measureInfo();
    }

    /**
     * measure(0, 0) passes UNSPECIFIED for both dimensions, so the result is the view's natural
     * size, to which the horizontal margins are added. The target's layout params must be
     * LinearLayout.LayoutParams or the cast throws.
     */
    public float getViewWidth(View target) {
        target.measure(0, 0);
        float width = target.getMeasuredWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getLayoutParams();
        width += params.leftMargin + params.rightMargin;
        return width;
    }

    private void measureInfo() {
        // Room for the name line: display width minus this view's horizontal padding minus the
        // avatar block with its margins.
        int maxStringWidth = (int) (WindowUtil.getDisplay(getContext()).getWidth() - getPaddingLeft() - getPaddingRight()
                - getViewWidth(mAvatarLayout));
        int usedWidth = 0;
        usedWidth += getViewWidth(mNameText);
        if (mTvColleague.getVisibility() == VISIBLE) {
            usedWidth += getViewWidth(mTvColleague);
        }
        if (mManagerText.getVisibility() == VISIBLE) {
            usedWidth += getViewWidth(mManagerText);
        }

        // Example: 600 px of room against a 300 px name, a 120 px colleague tag and a 100 px
        // manager tag gives 520 used, so the name keeps weight 0 and its natural width. At 600 or
        // more used, weight 1 lets the LinearLayout size the name from the space left. The author
        // tag is not counted.
        if (maxStringWidth > usedWidth) {
            ((LinearLayout.LayoutParams) mNameText.getLayoutParams()).weight = 0;
        } else {
            ((LinearLayout.LayoutParams) mNameText.getLayoutParams()).weight = 1;
        }
    }

}
