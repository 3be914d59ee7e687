/*
 * Header above the seek-help list. When the user has posted requests it shows them in a looping
 * banner; otherwise it shows release and my-release buttons. Either way, a prompt built from a
 * tab-info request is shown as well. setData stores the list, starts that request and switches
 * between banner and buttons. setBanner wraps each request in a LoopData item, moves to the first
 * item flagged with a red point and passes the list to the red-point manager. refreshBanner
 * rebuilds the banner only when some item other than index 0 is flagged.
 */
package com.syralio.app.casehelp.module.help;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.ShadowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.LoginCallbackActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.CaseHelpTabInfo;
import com.syralio.app.casehelp.manager.CaseHelpTabRedPointManager;
import com.syralio.app.casehelp.view.CaseHelpSeekHasQuestionPromptView;
import com.syralio.app.casehelp.view.CaseHelpSeekNoQuestionPromptView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 病例求助中，求助头文件view
 */
public class CaseHelpSeekHeadView extends CustomRecyclerItemView {

    private LinearLayout mLlReleaseAndMy;
    private TextView mTvRelease;
    private ShadowLayout mSlMy;
    private RelativeLayout mRlMy;
    private CaseHelpSeekLoopView mLoopview;
    private CaseHelpSeekHasQuestionPromptView mPromptHasQuestionView;
    private CaseHelpSeekNoQuestionPromptView mPromptNoQuestionView;

    /**
     * Requests shown in the banner. Banner positions index straight into this list, and prompt
     * selection and red-point lookup read it too.
     */
    private List<CaseHelpBean> mMyCaseHelpBeans;
    /**
     * Kept so refreshBanner can rebuild the banner without new data. It stays null until setData
     * receives a non-empty list.
     */
    private LoopData mLoopData;
    private int mLastPos;
    private Context mContext;


    public CaseHelpSeekHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Invoked when the {@link View} has been fully inflated from its XML
     * definition (inflater.inflate(..)).
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views exist only after inflation completes, so the lookups run here rather than in
        // the constructor.
        initView();
    }

    @Override
    public void onBindViewHolder(Object data) {

    }

    @Override
    public void initView() {

        mLlReleaseAndMy = (LinearLayout) this.findViewById(R.id.ll_release_and_my);

        mTvRelease = (TextView) this.findViewById(R.id.tv_release);
        mSlMy = (ShadowLayout) this.findViewById(R.id.sl_my);
        mRlMy = (RelativeLayout) this.findViewById(R.id.rl_my);
        mLoopview = (CaseHelpSeekLoopView) this.findViewById(R.id.loopview);
        mPromptHasQuestionView = (CaseHelpSeekHasQuestionPromptView) this.findViewById(R.id.prompt_has_question_view);
        mPromptNoQuestionView = (CaseHelpSeekNoQuestionPromptView) this.findViewById(R.id.prompt_no_question_view);

        initClickListener();
    }

    private void initClickListener() {
        mTvRelease.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Release requires login. The edit page opens only from onLogin, and cancelling
                // does nothing.
                UtilImplSet.getUserUtils().startLoginActivityCallback(getContext(), new LoginCallbackActivity.LoginCallback() {
                    @Override
                    public void onLogin() {
                        //登录成功，跳转到发布页面
                        ARouterIntentUtils.showCaseHelpEdit();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });


        mRlMy.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //我的发布
                ARouterIntentUtils.showMyRelease(1);
            }
        });

        mLoopview.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter adapter, View view, int position, int index) {
                //点击我发布的求助，跳转问题详情
                if (!ListUtil.isEmpty(mMyCaseHelpBeans)) {
                    // Uses the banner position as the list index, which relies on setBanner
                    // building exactly one item per request in list order.
                    CaseHelpBean caseHelpBean = mMyCaseHelpBeans.get(position);
                    ARouterIntentUtils.showCaseHelpQuestionDetail(caseHelpBean.getId());
                    // Clears the flag locally and hides the badge on the clicked view, then hands
                    // the updated list to CaseHelpTabRedPointManager.
                    caseHelpBean.setRedPoint(0);
                    view.findViewById(R.id.tv_new_answer).setVisibility(GONE);
                    CaseHelpTabRedPointManager.handle(mMyCaseHelpBeans);
                }

            }
        });

    }

    /**
     * 设置数据
     *
     * @param caseHelpBeans
     */
    public void setData(List<CaseHelpBean> caseHelpBeans) {
        this.mMyCaseHelpBeans = caseHelpBeans;
        // The prompt request runs on every call, empty list or not. Its callback reads
        // mMyCaseHelpBeans, so the field is assigned first.
        getEmptyInfo();

        if (ListUtil.isEmpty(caseHelpBeans)) {
            mLoopview.setVisibility(GONE);
            mLlReleaseAndMy.setVisibility(VISIBLE);
        } else {
            mLlReleaseAndMy.setVisibility(GONE);
            mLoopview.setVisibility(VISIBLE);

            setBanner();
        }
    }

    public void showMyHelpEntranceView(Integer caseForHelpNum) {
        // Null and zero both hide the my-release entry.
        if (caseForHelpNum != null && caseForHelpNum > 0) {
            mSlMy.setVisibility(VISIBLE);
        } else {
            mSlMy.setVisibility(GONE);
        }
    }

    private void setBanner() {
        mLoopData = new LoopData();
        List<LoopData.ItemData> items = new ArrayList<>();

        for (CaseHelpBean resultBean : mMyCaseHelpBeans) {
            // ItemData is an inner class of LoopData, so each item is created through a new
            // enclosing LoopData instance.
            LoopData.ItemData largeItemData = new LoopData().new ItemData();
            largeItemData.object = resultBean;
            items.add(largeItemData);
        }
        mLoopData.items = items;

        mLoopview.refreshData(mLoopData);
        // The jump comes after refreshData so the pager already holds the new items.
        locateFirstRedPointPos();
        CaseHelpTabRedPointManager.handle(mMyCaseHelpBeans);
    }


    /**
     * 有红点时重新刷新banner并定位到第一个红点
     */
    public void refreshBanner() {

        // Does nothing before setData has built a banner.
        if (mLoopview != null && mLoopData != null) {
            // 0 means either nothing is flagged or item 0 is, and both skip the rebuild. Flags [0,
            // 0, 1] give 2, so the banner is rebuilt and moved to index 2.
            if (getFirstRedPointPosition() == 0) {
                return;
            }
            mLoopview.refreshData(mLoopData);
            locateFirstRedPointPos();
        }
    }

    private void getEmptyInfo() {
        ApiManager.getInitialize(CaseHelpService.class)
                .caseHelpTabInfo(SPManager.getInitialize().getUserInterestDepartmentsLabels())
                .enqueue(new CustomCallback<BaseDTO<CaseHelpTabInfo>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<CaseHelpTabInfo>> response) {
                        CaseHelpTabInfo bean = response.body().getResult();
                        setPromptView(bean);
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * 设置提示语view
     *
     * @param entranceBean
     */
    private void setPromptView(CaseHelpTabInfo entranceBean) {
        // A missing result leaves the count at 0, which selects the branch where no one needs
        // help.
        int caseHelpNum = 0;
        if (entranceBean != null) {
            caseHelpNum = entranceBean.getCaseForHelpNum();
        }
        // With no requests of their own, the banner is hidden as well. The no-question view gets
        // true here and false in the branch below.
        if (ListUtil.isEmpty(mMyCaseHelpBeans)) {
            if (caseHelpNum > 0) {
                //暂时还没有发表问题，有人需要帮助
                mPromptHasQuestionView.initData(entranceBean);
                mPromptNoQuestionView.setVisibility(GONE);
            } else {
                //暂时没有人需要帮助
                mPromptHasQuestionView.initData(entranceBean);
                mPromptNoQuestionView.setVisibility(VISIBLE);
                mPromptNoQuestionView.initData(true);
            }
            mLoopview.setVisibility(GONE);
            return;
        }

        if (caseHelpNum > 0) {
            //有人求助
            mPromptHasQuestionView.initData(entranceBean);
            mPromptNoQuestionView.setVisibility(GONE);
        } else {
            //还没有人求助
            mPromptHasQuestionView.initData(entranceBean);
            mPromptNoQuestionView.setVisibility(VISIBLE);
            mPromptNoQuestionView.initData(false);
        }
    }

    /**
     * 获取redpoint为1的位置，如果没有则为0
     *
     * @return
     */
    private int getFirstRedPointPosition() {
        if (ListUtil.isNotEmpty(mMyCaseHelpBeans)) {
            // Returns the first index whose red point equals 1.
            for (int i = 0; i < mMyCaseHelpBeans.size(); i++) {
                if (mMyCaseHelpBeans.get(i).getRedPoint() == 1) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 定位到第一个红点的位置
     */
    public void locateFirstRedPointPos() {

        if (mLoopview != null) {
            // Moves the banner pager to the flagged index, or to 0 when nothing is flagged.
            mLoopview.getViewPager().setCurrentItem(getFirstRedPointPosition());
        }
    }
}
