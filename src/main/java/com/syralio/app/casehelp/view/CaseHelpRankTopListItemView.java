/*
 * Binds the ranking header, which shows last month's top answerer, fastest solver and top asker as
 * a nested list of CaseHelpRankTopItemView cards. Each bind clears the nested list and tags each
 * present RankingBean with its CrunchiesType so the card knows how to render it. It then adds
 * those beans as cards and refreshes the list. Tapping the entrance opens the ranking screen;
 * tapping a card opens it at a tab derived from that card's type.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.LeaderBoardTopBean;
import com.syralio.app.casehelp.api.bean.RankingBean;
import com.syralio.app.casehelp.module.ranking.CaseHelpRankingActivity;

import java.util.Calendar;

public class CaseHelpRankTopListItemView extends CustomRecyclerItemView {

    private TextView mTvTitle;
    private CustomRecyclerView mRecyclerView;
    private TextView mTvEntrance;

    public CaseHelpRankTopListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvEntrance = (TextView) findViewById(R.id.tv_top_entrance);

        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.initListLayout(0, true, 0, 8, true);

        mTvEntrance.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CaseHelpRankingActivity.start(getContext());
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                RankingBean bean = (RankingBean) adapter.getItemObject(position);
                // The tab index is the type code minus one, so a type whose code is 2 opens index
                // 1; the 1 before it is a fixed argument.
                CaseHelpRankingActivity.start(getContext(), 1,
                        bean.getCrunchiesType().getType() - 1);
            }
        });
    }

    @Override
    public void onBindViewHolder(Object dataInfo) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) dataInfo;
        final LeaderBoardTopBean bean = (LeaderBoardTopBean) recyclerInfo.getObject();

        Calendar calendar = Calendar.getInstance();
        // Uses the server time from SystemApiManager rather than the device clock.
        calendar.setTimeInMillis(SystemApiManager.getCurrentServiceTime());
        // month is one more than CalendarUtil.getMonth; lastMonth wraps from 0 to 12, so a month
        // of 1 gives 12.
        int month = CalendarUtil.getMonth(calendar) + 1;
        int lastMonth = month - 1;
        if (lastMonth == 0) {
            lastMonth = 12;
        }
        calendar.setTimeInMillis(SystemApiManager.getCurrentServiceTime());
        String title = getContext().getString(R.string.case_help_format_rank_top_last_title,
                String.valueOf(lastMonth));
        mTvTitle.setText(title);

        // Cleared first so a rebind does not add cards next to those from the previous bind.
        mRecyclerView.clearItemViews();

        // Cards are added in the order most answers, quickest answers, most questions; a null
        // winner is skipped.
        RankingBean mostAnswers = bean.getAnswerTopOne();
        if (mostAnswers != null) {
            // The type set here drives both the card's switch and the click handler's tab index.
            mostAnswers.setCrunchiesType(RankingBean.CrunchiesType.MOST_ANSWERS);
            mRecyclerView.addItemView(R.layout.case_help_item_rank_top_view, mostAnswers);
        }

        RankingBean solve = bean.getSolveTopOne();
        if (solve != null) {
            solve.setCrunchiesType(RankingBean.CrunchiesType.QUICKNESS_ANSWERS);
            mRecyclerView.addItemView(R.layout.case_help_item_rank_top_view, solve);
        }

        RankingBean caseCount = bean.getCaseTopOne();
        if (caseCount != null) {
            caseCount.setCrunchiesType(RankingBean.CrunchiesType.MOST_QUESTIONS);
            mRecyclerView.addItemView(R.layout.case_help_item_rank_top_view, caseCount);
        }

        // One refresh after all additions.
        mRecyclerView.notifyDataSetChanged();
    }
}
