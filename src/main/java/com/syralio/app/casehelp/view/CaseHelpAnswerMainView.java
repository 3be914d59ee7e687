/*
 * Renders one answer to a case-help question: the answering user's avatar and info row, the answer
 * text, and any photos. The constructor inflates the layout into this view, onFinishInflate looks
 * up the children and makes the info row open that user's doctor home page, and init fills them
 * from an AnswerBean. init needs onFinishInflate to have run first, because that is where the
 * child fields are set. The user from the latest init is kept so the click handler can read it.
 * Photos appear as a grid when the answer has no text, or as one thumbnail with a "+N" count
 * otherwise.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.business.GridPhotoView;
import com.renvitor.base.view.business.UserAvatarImageView;
import com.renvitor.base.view.business.UserInfoView;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.PhotoBean;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.List;

public class CaseHelpAnswerMainView extends LinearLayout {

    private LinearLayout mLlInfo;
    private UserAvatarImageView mIvAvatar;
    private UserInfoView mViewInfo;
    private ImageView mIvSpecialistAnswer;

    private TextView mTvAnswerContent;

    private FrameLayout mFlImage;
    private ImageView mIvImage;
    private TextView mTvSingleImageCount;
    private GridPhotoView mViewGridPhoto;

    /**
     * User from the most recent init call; it is null before init or when the answer has no user,
     * and then clicks on the info row do nothing.
     */
    private User mUser;

    public CaseHelpAnswerMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Child lookups happen in onFinishInflate, which the framework calls only when this view
        // is itself inflated from XML.
        inflate(context, R.layout.case_help_answer_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLlInfo = (LinearLayout) findViewById(R.id.ll_info);
        mIvAvatar = (UserAvatarImageView) findViewById(R.id.view_avatar);
        mViewInfo = (UserInfoView) findViewById(R.id.view_user_info);
        mIvSpecialistAnswer = (ImageView) findViewById(R.id.iv_specialist_answer);

        mTvAnswerContent = (TextView) findViewById(R.id.tv_answer_content);

        mFlImage = (FrameLayout) findViewById(R.id.fl_image);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mViewGridPhoto = (GridPhotoView) findViewById(R.id.view_grid_photo);
        mTvSingleImageCount = (TextView) findViewById(R.id.tv_single_image_count);

        mLlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Passes the click to the GrowingIO agent before the click is handled.
                VdsAgent.onClick(this, view);
                if (mUser == null) {
                    return;
                }

                // The doctor home page is opened by the user's registered user id.
                ARouterIntentUtils.showDoctorHome(getContext(), mUser.getRegUserId());
            }
        });
    }

    public void init(AnswerBean answerBean) {
        mUser = answerBean.getHospUser();

        // Avatar, info and specialist badge are updated only when the answer has a user; the badge
        // is shown only for honor id "3".
        if (mUser != null) {
            mIvAvatar.init(mUser);
            mViewInfo.init(mUser);

            if ("3".equals(mUser.getHonorId())) {//3-专家医生
                mIvSpecialistAnswer.setVisibility(View.VISIBLE);
            } else {
                mIvSpecialistAnswer.setVisibility(View.GONE);
            }
        }

        // The text is set before the layout is chosen, so the visibility calls below decide
        // whether it shows.
        mTvAnswerContent.setText(answerBean.getContentSimple());

        final List<PhotoBean> list = answerBean.getPhotos();
        if (!ListUtil.isEmpty(list)) {
            mFlImage.setVisibility(View.VISIBLE);

            // With no text, every photo goes to the grid, which reads each small URL by position
            // from the final list captured here; with text, only the first photo is loaded.
            if (TextUtils.isEmpty(answerBean.getContentSimple())) {
                // 显示gridView
                mTvAnswerContent.setVisibility(View.GONE);
                mIvImage.setVisibility(View.GONE);
                mTvSingleImageCount.setVisibility(View.GONE);

                mViewGridPhoto.setVisibility(View.VISIBLE);
                mViewGridPhoto.init(new GridPhotoView.InitData() {
                    @Override
                    public String getUrl(int position) {
                        return list.get(position).getSmallUrl();
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });
            } else {
                // 显示1个image
                mTvAnswerContent.setVisibility(View.VISIBLE);
                mViewGridPhoto.setVisibility(View.GONE);
                mIvImage.setVisibility(View.VISIBLE);

                // 显示图片
                ImageLoader.with(getContext())
                        .url(list.get(0).getSmallUrl())
                        .into(mIvImage);

                // Example: with 4 photos the first is shown with the label "+3"; with one photo
                // the label is hidden.
                if (list.size() > 1) {
                    mTvSingleImageCount.setVisibility(View.VISIBLE);
                    mTvSingleImageCount.setText("+" + (list.size() - 1));
                } else {
                    mTvSingleImageCount.setVisibility(View.GONE);
                }
            }
        } else {
            // No photos: hide the whole image frame and make the text visible again.
            mTvAnswerContent.setVisibility(View.VISIBLE);
            mFlImage.setVisibility(View.GONE);
        }
    }
}
