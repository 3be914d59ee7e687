/*
 * Binds one winner card in the ranking list from a RankingBean. The bean's CrunchiesType, set by
 * the list item that adds these cards, picks the card's title, icon, caption, figure and
 * background for quickest answers, most answers or most questions. Then the avatar is loaded as a
 * circle with a default placeholder and the name is set. The position line is hidden, or shown
 * with any bracketed suffix trimmed.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.RankingBean;
import com.syralio.app.casehelp.manager.CaseHelpManager;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class CaseHelpRankTopItemView extends CustomRecyclerItemView {

    private RelativeLayout mRlRoot;
    private TextView mTvRankTitle;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvPostion;
    private TextView mTvContentPrompt;
    private TextView mTvContent;

    public CaseHelpRankTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        mTvRankTitle = (TextView) findViewById(R.id.tv_rank_title);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPostion = (TextView) findViewById(R.id.tv_position);
        mTvContentPrompt = (TextView) findViewById(R.id.tv_content_prompt);
        mTvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void onBindViewHolder(Object dataInfo) {
        // The item data arrives wrapped in RecyclerInfo, whose object must be a RankingBean.
        RecyclerInfo recyclerInfo = (RecyclerInfo) dataInfo;
        RankingBean bean = (RankingBean) recyclerInfo.getObject();

        // Stays 0 when the type matches no case, which skips the icon step below.
        int icon = 0;
        switch (bean.getCrunchiesType()) {
            case QUICKNESS_ANSWERS: // 最快回复
                mTvRankTitle.setText(R.string.case_help_crunchies_quickness_answer);
                icon = R.drawable.case_help_icon_quickness_answer;
                mTvContentPrompt.setText(R.string.case_help_ranking_solve_time);
                // Solve time is formatted by CaseHelpManager from the bean's timestamp; the other
                // two types show a plain count.
                String solveTime = CaseHelpManager.formatTime(bean.getSolveTimeStamp());
                mTvContent.setText(solveTime);
                mRlRoot.setBackgroundResource(R.drawable.round_rect_63_67_92_r10);
                break;
            case MOST_ANSWERS: // 最多回答
                mTvRankTitle.setText(R.string.case_help_crunchies_most_answer);
                icon = R.drawable.case_help_icon_most_answer;
                mTvContentPrompt.setText(R.string.case_help_ranking_answer_count);
                mTvContent.setText(String.valueOf(bean.getAnswerCount()));
                mRlRoot.setBackgroundResource(R.drawable.round_rect_55_109_255_r10);
                break;
            case MOST_QUESTIONS: // 最多提问
                mTvRankTitle.setText(R.string.case_help_crunchies_most_question);
                icon = R.drawable.case_help_icon_most_question;
                mTvContentPrompt.setText(R.string.case_help_ranking_case_count);
                mTvContent.setText(String.valueOf(bean.getCaseCount()));
                mRlRoot.setBackgroundResource(R.drawable.round_rect_93_103_134_r10);
                break;
        }

        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height, and the 4 dp padding is converted to pixels.
        if (icon > 0) {
            Drawable drawable = getContext().getResources().getDrawable(icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvRankTitle.setCompoundDrawablePadding(UiUtil.dip2px(getContext(), 4.0F));
            mTvRankTitle.setCompoundDrawables(drawable, null, null, null);
        }

        ImageLoader.with(getContext())
                .url(bean.getAvatar())
                .asCircle()
                .placeHolder(R.drawable.icon_default_avatar)
                .into(mIvAvatar);
        mTvName.setText(bean.getUserName());

        String position = bean.getUserPosition();
        // Positions that CaseHelpManager treats as logistics hide the position view.
        if (CaseHelpManager.isLogisticsPosition(getContext(), position)) {
            mTvPostion.setVisibility(GONE);
        } else {
            mTvPostion.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(position)) {
                // Drops a part in full-width brackets, so "Surgeon（Dept）" becomes "Surgeon". Both
                // brackets must be present, and the cut is made at the first opening bracket.
                if (position.contains("（") && position.contains("）")) {
                    position = position.substring(0, position.indexOf("（"));
                }
                mTvPostion.setText(position);
            }
        }
    }
}
