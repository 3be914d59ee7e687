/*
 * Header block for the video school list: a horizontal strip of column entries, plus either a
 * recommendation area for signed-in users or a login prompt. It looks up its views and wires its
 * clicks in onFinishInflate(). onBindViewHolder() does nothing, so the owner must push data
 * through setList(). The header's taps route to "/app/world", open a detail screen by entry id, or
 * start the login screen.
 */
package com.syralio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.module.school.video.VideoSchoolDetailActivity;
import com.syralio.app.util.UserUtils;

import java.util.List;

public class VideoSchoolHeadView extends CustomRecyclerItemView {

    private TextView mTvSeeAll;
    private CustomRecyclerView mRvAll;
    private LinearLayout mLlRecommend;
    private TextView mTvLogin;

    public VideoSchoolHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so the lookups and listeners are set up
        // here rather than in the constructor.
        initView();
    }

    @Override
    public void initView() {
        mTvSeeAll = findViewById(R.id.tv_see_all);
        mRvAll = findViewById(R.id.rv_all);
        mLlRecommend = findViewById(R.id.ll_recommend);
        mTvLogin = findViewById(R.id.tv_login);
        mTvSeeAll.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ARouterIntentUtils.showNoParameter("/app/world");
            }
        });
        // horizontal list
        mRvAll.initListLayout(0, true, 0, 10, true);
        mRvAll.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter recyclerAdapter, int position) {
                // Items come from setList(), so each position holds a ResultBean whose id selects
                // the detail screen.
                MainColumnBean.ResultBean listBean = (MainColumnBean.ResultBean) recyclerAdapter.getItemObject(position);
                VideoSchoolDetailActivity.show(getContext(), listBean.getId());
            }
        });
        mTvLogin.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UserUtils.getInstance().startLoginActivity(getContext());
            }
        });
    }

    /**
     * Replaces the whole strip on each call: clears the old items, adds the new list with the item
     * layout, then notifies the adapter to redraw. The login state is read only here, so the
     * recommendation and login toggle updates only when setList() runs again.
     */
    public void setList(List<MainColumnBean.ResultBean> list) {
        mRvAll.clearItemViews();
        mRvAll.addItemViews(R.layout.item_video_school_head_view, list);
        mRvAll.notifyDataSetChanged();
        if (UserUtils.getInstance().hasUserID()) {
            mLlRecommend.setVisibility(VISIBLE);
            mTvLogin.setVisibility(GONE);
        } else {
            mLlRecommend.setVisibility(GONE);
            mTvLogin.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(Object object) {

    }
}
