/*
 * Builds one page per loop item for a looping ViewPager, inflating a layout and filling it from
 * the CaseHelpBean stored in each LoopData item. instantiateItemView inflates the page and stores
 * its child views in fields. It then calls initData, which hands off to the title, avatar strip,
 * count prompt, status prompt and unread badge helpers. Those helpers read only the fields set
 * just before, so each call binds the page being instantiated, and every later page overwrites the
 * fields. The page counter and the avatar cap are computed here, while the countdown text is left
 * to CaseHelpSeekCountdownView.
 */
package com.syralio.app.casehelp.module.help;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.LogicUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.view.CaseHelpSeekCountdownView;

import java.util.ArrayList;
import java.util.List;

public class CaseHelpSeekLoopAdapter extends BaseLoopAdapter {

    /**
     * Avatars past this many are not added, and the ellipsis view appears in their place.
     */
    public static final int MAX_DISPLAY_COUNT = 5;
    private final LayoutInflater mLayoutInflater;
    /**
     * Assigned only when the LoopData has items, so it stays null for a null or empty LoopData,
     * and instantiateItemView then returns null for every position.
     */
    private List<LoopData.ItemData> mDataList;
    /**
     * This and the view fields below hold only the most recently inflated page; each
     * instantiateItemView call reassigns them.
     */
    private TextView mTvMyHelp;
    private TextView mTvNumber;
    private TextView mTvQuestionTitle;
    private LinearLayout mLlDoctorAvatars;
    private TextView mTvDoctorAvatarsEllipsis;
    private TextView mTvNewAnswer;
    private TextView mTvGayLook;
    private CaseHelpSeekCountdownView mTvTimePrompt;
    private CaseHelpBean mCaseHelpBean;
    private String mGayLookPrompt;
    private String mTimePrompt;

    public CaseHelpSeekLoopAdapter(Context context, LoopData loopData, ViewPager caseHelpSeekViewpager) {
        super(context, loopData, caseHelpSeekViewpager);
        this.mLayoutInflater = LayoutInflater.from(context);
        if (loopData != null && ListUtil.isNotEmpty(loopData.items)) {
            this.mDataList = loopData.items;
        }
    }

    @Override
    public View instantiateItemView(String clazzName, final int position) {

        if (ListUtil.isNotEmpty(mDataList)) {
            // The position indexes mDataList directly, so it must lie in 0..size-1. A null payload
            // yields no page, and the payload is cast to CaseHelpBean, so an item of another type
            // would throw ClassCastException.
            Object object = mDataList.get(position).object;
            if (object == null) return null;
            mCaseHelpBean = (CaseHelpBean) object;
            View mView = mLayoutInflater.inflate(R.layout.case_help_item_my_seek_loop_view, null);
            mTvMyHelp = mView.findViewById(R.id.tv_my_help);
            mTvNumber = mView.findViewById(R.id.tv_number);
            mTvQuestionTitle = mView.findViewById(R.id.tv_question_title);
            mTvNewAnswer = mView.findViewById(R.id.tv_new_answer);
            mLlDoctorAvatars = mView.findViewById(R.id.ll_doctor_avatars);
            mTvDoctorAvatarsEllipsis = mView.findViewById(R.id.tv_doctor_avatars_ellipsis);
            mTvGayLook = mView.findViewById(R.id.tv_look_prompt);
            mTvTimePrompt = mView.findViewById(R.id.tv_time_prompt);

            // Every page's my-help label opens the same release screen with argument 1, whichever
            // item the page is bound to.
            mTvMyHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouterIntentUtils.showMyRelease(1);
                }
            });

            if (ListUtil.isNotEmpty(mDataList)) {
                // The counter shows only with two or more items; for example, position 0 of 3
                // items reads "1/3".
                if (mDataList.size() > 1) {
                    mTvNumber.setText(position + 1 + "/" + mDataList.size());
                    mTvNumber.setVisibility(View.VISIBLE);
                } else {
                    mTvNumber.setVisibility(View.GONE);
                }
            }

            // Must run after the findViewById assignments above, because initData and its helpers
            // write into those fields.
            initData();

            return mView;
        }
        return null;
    }

    private void initData() {
        //问题标题
        mTvQuestionTitle.setText(mCaseHelpBean.getTitle());
        //医生的头像
        setDoctorsAvatar();
        //围观/回答数
        setLookCount();
        //倒计时/显示结束状态
        handleStatusLogic();
        //是否未读
        setRead();
    }

    /**
     * A red point value of 0 hides the new-answer badge; any other value shows it.
     */
    private void setRead() {
        if (mCaseHelpBean.getRedPoint() == 0) {
            mTvNewAnswer.setVisibility(View.GONE);
        } else {
            mTvNewAnswer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Auth status 20 or 30, as matched by LogicUtil.orEqual, formats the click count into the look
     * string; every other status formats the answer count into the answer string. Both counts go
     * through StringUtil.getCountCharacter first.
     */
    private void setLookCount() {
        if (LogicUtil.orEqual(mCaseHelpBean.getAuthStatus(), 20, 30)) {
            mGayLookPrompt = mContext.getString(R.string.case_help_gay_look,
                    StringUtil.getCountCharacter(mCaseHelpBean.getClickCount()));
        } else {
            mGayLookPrompt = mContext.getString(R.string.case_help_gay_answer,
                    StringUtil.getCountCharacter(mCaseHelpBean.getAnswerCount()));
        }
        mTvGayLook.setText(mGayLookPrompt);
    }

    /**
     * Picks the time prompt in order of precedence. Auth status 50 leaves the prompt as inflated.
     * Check status 2 shows the auth failure text even when auth status is 60. Auth status 60 shows
     * the overdue text. Everything else hands the bean to the countdown view.
     */
    private void handleStatusLogic() {
        int authStatus = mCaseHelpBean.getAuthStatus();
        int checkStatus = mCaseHelpBean.getCheckStatus();

        UtilImplSet.getUserUtils()
                .isSelf(mCaseHelpBean.getHospUser());

        if (authStatus == 50) return;

        if (2 == checkStatus) {
            mTvTimePrompt.setText(R.string.case_help_auth_failure_prompt);
        } else if (authStatus == 60) {

            mTvTimePrompt.setText(R.string.case_help_overdue);
        } else {
            questionHandling();
        }
    }

    private void questionHandling() {
        // The countdown view takes the whole bean and derives its own text from it.
        mTvTimePrompt.initData(mCaseHelpBean);
    }

    /**
     * 显示参与答疑医生的头像，最多5位，超出显示...
     */
    private void setDoctorsAvatar() {
        List<String> avatars = mCaseHelpBean.getAnswererAvatars();
        // Both the strip and the ellipsis are hidden first, so a bean without avatars shows
        // neither.
        mTvDoctorAvatarsEllipsis.setVisibility(View.GONE);
        mLlDoctorAvatars.setVisibility(View.GONE);

        if (ListUtil.isEmpty(avatars)) return;

        List<ImageView> imageViews = getAvatarImageViews(avatars);

        mLlDoctorAvatars.setVisibility(View.VISIBLE);
        // Clears old children before adding, so binding the same layout again does not stack
        // avatars.
        mLlDoctorAvatars.removeAllViews();
        if (ListUtil.isNotEmpty(imageViews)) {
            for (int i = 0; i < imageViews.size(); i++) {
                // With 7 avatars, indices 0 to 4 are added, and i = 5 shows the ellipsis and
                // stops. The cap counts built ImageViews, so null URLs dropped earlier do not
                // count toward it.
                if (i >= MAX_DISPLAY_COUNT) {
                    mTvDoctorAvatarsEllipsis.setVisibility(View.VISIBLE);
                    break;
                }
                mLlDoctorAvatars.addView(imageViews.get(i));
            }
        }
    }

    //获取所有的头像
    private List<ImageView> getAvatarImageViews(List<String> doctorAvatars) {
        // Returns null for an empty input rather than an empty list; the caller guards the result
        // with ListUtil.isNotEmpty.
        List<ImageView> views = null;

        if (ListUtil.isNotEmpty(doctorAvatars)) {
            views = new ArrayList<>();
            for (int i = 0; i < doctorAvatars.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                // Each avatar is an 18dp square. Every one after the first gets a -4dp left
                // margin, so it overlaps its neighbour by 4dp.
                int dpToPx = DisplayUtils.dpToPx(mContext, 18);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx, dpToPx);
                if (i != 0) {
                    params.leftMargin = -DisplayUtils.dpToPx(mContext, 4);
                }
                imageView.setLayoutParams(params);
                String avatarUrl = doctorAvatars.get(i);
                // A null URL drops its ImageView entirely, so the returned list can be shorter
                // than the input.
                if (avatarUrl != null) {
                    ImageLoader.loadAvatar(mContext, avatarUrl, imageView);
                    views.add(imageView);
                }
            }
        }

        return views;
    }
}
