/*
 * Binds one leaderboard row from the RankingBean held in a RecyclerInfo. setData runs a fixed
 * chain of helpers: rank number, avatar, crown, name, position, hospital, right-hand score and
 * background. Several helpers compare the row's regUserId with the logged-in user from
 * UtilImplSet, so the user's own row gets a "me" suffix, no position and a tinted background. A
 * head row (isHead) shows the logged-in user's avatar and hides the hospital and crown. A ranking
 * equal to RANKING_MIN marks an unranked row: the number and score are hidden and the tv_none text
 * is shown.
 */
package com.syralio.app.casehelp.module.ranking;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.RankingBean;
import com.syralio.app.casehelp.manager.CaseHelpManager;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class CaseHelpItemRankingView extends CustomRecyclerItemView {

    /**
     * Rankings above this value are shown as a fixed "max" string instead of digits.
     */
    public static final int RANKING_MAX   = 999;
    /**
     * A ranking equal to this value means the user is not on the board.
     */
    public static final int RANKING_MIN   = -1;
    public static final int RANKING_FIRST = 1;

    /**
     * Used for image loading, string lookups and opening the doctor home page.
     */
    private final Context      mContext;
    private TextView           mTvHospital;
    private TextView           mTvName;
    private TextView           mTvRanking;
    private TextView           mTvCount;
    private TextView           mTvItem;
    private TextView           mTvPosition;   //职位
    private TextView           mTvNone;  //未上榜
    private ImageView          mIvAvatar;
    private LinearLayout       mLayoutRight;
    private RelativeLayout     mItemLayout;   //item 第一行
    private ImageView          mIvFirst;      //第一名头像下的皇冠

    public CaseHelpItemRankingView(Context context, AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {

        mTvHospital = (TextView) findViewById(R.id.tv_hospital);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvRanking = (TextView) findViewById(R.id.tv_ranking);
        mTvNone = (TextView) findViewById(R.id.tv_none);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvItem = (TextView) findViewById(R.id.tv_item);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        mLayoutRight = (LinearLayout) findViewById(R.id.layout_right);
        mItemLayout = (RelativeLayout) findViewById(R.id.item_layout);
        mIvFirst = (ImageView) findViewById(R.id.iv_first);

    }

    @Override
    public void onBindViewHolder(Object object) {

        // If the info or its object is null, nothing is rebound, so a recycled row keeps whatever
        // it showed before.
        RecyclerInfo info = (RecyclerInfo) object;

        if (info != null) {

            final RankingBean rankingBean = (RankingBean) info.getObject();

            if (rankingBean != null) {
                setData(rankingBean);
            }
        }
    }

    public void setData(final RankingBean rankingBean) {

        //排名
        showRanking(rankingBean);

        String url = rankingBean.getAvatar();

        //如果是头部,那么取自己头像
        if (rankingBean.isHead()) {
            // A head row shows the logged-in user's own avatar instead of the one in the bean.
            User user = UtilImplSet.getUserUtils().getUser();
            url = user.getAvatar();
        }

        // 用户头像
        ImageLoader.with(mContext).url(url).asCircle().error(R.drawable.icon_default_avatar).placeHolder(R.drawable.icon_default_avatar).into(mIvAvatar);

        //判断是否显示头部皇冠
        showCrown(rankingBean);

        //显示用户姓名
        showName(rankingBean);

        //显示医生职位(后勤不显示)
        showPosition(rankingBean);

        //显示底部医院
        showHospital(rankingBean);

        //显示右边排行信息
        showRightLayout(rankingBean);

        //设置不同的样式
        showItemStyle(rankingBean);

        // 头像点击
        mIvAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics SDK before navigating.
                VdsAgent.onClick(this, v);
                // Opens the home page of the row's user; this also applies to the user's own row.
                ARouterIntentUtils.showDoctorHome(mContext, rankingBean.getRegUserId());
            }
        });
    }

    private void showRanking(RankingBean rankingBean) {
        //排名 -1 隐藏, 大于999 显示最大值文字
        if (rankingBean.isHead() || rankingBean.getRanking() != RANKING_FIRST) {
            // The selected state is on only for a non-head row ranked 1, the same condition under
            // which showCrown shows the crown.
            mTvRanking.setSelected(false);
        } else {
            mTvRanking.setSelected(true);
        }

        if (rankingBean.getRanking() == RANKING_MIN) {
            mTvRanking.setVisibility(View.GONE);
        } else {
            mTvRanking.setVisibility(View.VISIBLE);
            // Example: a ranking of 1000 shows the max-count string, while 999 still shows "999".
            if (rankingBean.getRanking() > RANKING_MAX) {
                mTvRanking.setText(R.string.case_help_ranking_max_count);
            } else {
                mTvRanking.setText(String.valueOf(rankingBean.getRanking()));
            }
        }

    }

    private void showCrown(RankingBean rankingBean) {
        if (!rankingBean.isHead() && rankingBean.getRanking() == RANKING_FIRST) {
            mIvFirst.setVisibility(View.VISIBLE);
        } else {
            mIvFirst.setVisibility(View.GONE);
        }
    }

    private void showName(RankingBean rankingBean) {
        User user = UtilImplSet.getUserUtils().getUser();

        // Expects a non-null regUserId on the bean, since equals is called on it.
        if (rankingBean.getRegUserId().equals(user.getRegUserId())) {
            String name = user.getUserName() + mContext.getString(R.string.case_help_ranking_me);
            // The font span covers only the appended suffix. Example: a user name of length 2
            // spans from index 2 to the end of the combined string, so the name keeps its normal
            // style.
            mTvName.setText(StringUtil.setFontSpan(new SpannableString(name), 12, user.getUserName().length(), name.length()));
        } else {
            mTvName.setText(rankingBean.getUserName());
        }
    }

    private void showPosition(RankingBean rankingBean) {

        String userPosition = rankingBean.getUserPosition();
        User user = UtilImplSet.getUserUtils().getUser();
        // The position is hidden when it is empty or when the row belongs to the logged-in user.
        if (TextUtils.isEmpty(userPosition) || user.getRegUserId().equals(rankingBean.getRegUserId())) {
            mTvPosition.setVisibility(View.GONE);
        } else {
            //后勤
            if (CaseHelpManager.isLogisticsPosition(getContext(), userPosition)) {
                mTvPosition.setVisibility(View.GONE);
            } else {
                mTvPosition.setVisibility(View.VISIBLE);
                mTvPosition.setText(rankingBean.getUserPosition());
            }


        }
    }

    private void showHospital(RankingBean rankingBean) {
        // The hospital text is set even when the view is hidden for a head row.
        mTvHospital.setVisibility(rankingBean.isHead() ? View.GONE : View.VISIBLE);
        mTvHospital.setText(rankingBean.getStationName());
    }

    private void showRightLayout(RankingBean rankingBean) {
        // Unranked rows swap the count and item labels for the tv_none text.
        boolean isShow = rankingBean.getRanking() != RANKING_MIN;

        mTvNone.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mTvCount.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTvItem.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (isShow) {
            // The score shown depends on the board type. If the type matches none of the three
            // branches, the count and item views stay visible with text from an earlier binding.
            if (rankingBean.getCrunchiesType() == RankingBean.CrunchiesType.MOST_ANSWERS) {
                mTvCount.setText(String.valueOf(rankingBean.getAnswerCount()));
                mTvItem.setText(R.string.case_help_ranking_answer_count);
            } else if (rankingBean.getCrunchiesType() == RankingBean.CrunchiesType.QUICKNESS_ANSWERS) {
                // For the fastest-answer board the score is a formatted solve time instead of a
                // count.
                String time = CaseHelpManager.formatTime(rankingBean.getSolveTimeStamp());
                mTvCount.setText(time);
                mTvItem.setText(R.string.case_help_ranking_solve_time);
            } else if (rankingBean.getCrunchiesType() == RankingBean.CrunchiesType.MOST_QUESTIONS) {
                mTvCount.setText(String.valueOf(rankingBean.getCaseCount()));
                mTvItem.setText(R.string.case_help_ranking_case_count);
            }
        }
    }

    /**
     * 设置不同样式
     *
     * @param rankingBean
     */
    private void showItemStyle(RankingBean rankingBean) {

        // Every branch sets a background, so a recycled row never keeps an earlier tint. Head rows
        // and other users' rows are white, and only the user's own non-head row is tinted.
        User user = UtilImplSet.getUserUtils().getUser();
        //头部 或 非自己
        if (rankingBean.isHead()) {
            mItemLayout.setBackgroundColor(Color.WHITE);
        } else if (!rankingBean.getRegUserId().equals(user.getRegUserId())) {
            mItemLayout.setBackgroundColor(Color.WHITE);
        }
        //自己本身
        else {
            mItemLayout.setBackgroundColor(ContextCompat.getColor(mContext , R.color.rgb_243_245_248));
        }
    }


}
