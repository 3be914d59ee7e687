/*
 * Leaderboard screen with three tabs, each a CaseHelpRankingFragment that gets the period type and
 * a CrunchiesType (most answers, fastest answers, most questions). The period (TYPE_NOW for the
 * current term, otherwise last month) comes from the intent. A popup menu can switch it, which
 * rewrites the header text and pushes the new type to every fragment already created. Scrolling
 * between pages blends the header background across three colors and bolds the selected tab. On
 * creation a CaseHelpPopPresenter asks the server whether to show a dialog. isPop then shows it
 * once per server day, or again that day if the app version code has risen since the last showing.
 */
package com.syralio.app.casehelp.module.ranking;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.BaseLoginActivity;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.util.AppInfoUtil;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.RankingBean;
import com.noober.background.BackgroundLibrary;

import java.util.Calendar;

public class CaseHelpRankingActivity extends BaseLoginActivity implements CaseHelpPopContract.IView {
    private static final String TAG = "CaseHelpLeaderBoardActi";

    /**
     * Default period, used when the intent carries no type; the same key serves intent extras and
     * fragment arguments.
     */
    public static final int TYPE_NOW = 2;
    public static final int TYPE_MONTH = 1;
    public static final String KEY_TYPE= "type";
    public static final String KEY_SECOND_TYPE= "secondType";
    public static final String KEY_TAB= "tab_index";
    private TextView mTvLeaderBoard;
    private ViewPager mViewPager;
    private ImageView mIvBack;
    private SmartTabLayout mSmartTabLayout;
    private FragmentPagerItemAdapter mAdapter;
    private CaseHelpRankingMenuPopupWindow mMenuPopupWindow;
    private int mType;
    private RelativeLayout mLayoutHead;//背景头部,用来改变背景颜色
    /**
     * Tab that is currently bold, so it can be un-bolded when another page is selected.
     */
    private int mPreviousPagePosition;//上一个ViewPager滑动的索引
    /**
     * Header colors indexed by page position; filled in loginInitView and read only from paging
     * callbacks.
     */
    private int[] mColors;


    public static void start(Context context) {
        // Opens on the current period and the first tab.
        start(context , TYPE_NOW , 0);
    }

    public static void start(Context context , int type , int tabIndex) {
        Intent intent = new Intent(context , CaseHelpRankingActivity.class);
        intent.putExtra(KEY_TYPE , type);
        intent.putExtra(KEY_TAB , tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injected before super.onCreate so the background library is in place before any layout
        // is inflated.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        UmengBaseHelpr.onEvent(this,"paihangbang");
    }



    @Override
    public int initContentResID() {
        return R.layout.case_help_activity_ranking;
    }

    @Override
    public void loginInitView(Bundle savedInstanceState) {

        // Period shown in the header and passed to the menu; initTab reads the same extra
        // separately for the fragments.
        mType = getIntent().getIntExtra(KEY_TYPE , TYPE_NOW);
        findView();
        initTab();
        initListener();

        mColors = new int[] {ContextCompat.getColor(this, R.color.rgb_55_109_255),
                ContextCompat.getColor(this, R.color.rgb_62_68_104),
                ContextCompat.getColor(this, R.color.rgb_77_92_138)
        };
        // The presenter sends its request immediately, and the answer comes back through isPop
        // below.
        new CaseHelpPopPresenter(this);
        changeTypeText();
    }

    /**
     * 查找控件
     */
    private void findView() {
        mTvLeaderBoard = (TextView) findViewById(R.id.tv_leader_board);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        mLayoutHead= (RelativeLayout) findViewById(R.id.layout_header);
    }


    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        mTvLeaderBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showPopWindow();
            }
        });

        mSmartTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Blends from the current page's color toward the next by the scroll offset.
                // Example: at position 0 with offset 0.5 the header is halfway between the first
                // and second colors. Page 2 fades back toward the middle color, and any other
                // position clears the background to 0.
                int startColor = 0,endColor = 0;
                ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                switch (position) {

                    case 0:
                        startColor = mColors[0];
                        endColor = mColors[1];
                        int firstColor = (int) argbEvaluator.evaluate(positionOffset, startColor, endColor);
                        mLayoutHead.setBackgroundColor(firstColor);

                        break;
                    case 1:
                        startColor = mColors[1];
                        endColor = mColors[2];
                        int midColor = (int) argbEvaluator.evaluate(positionOffset, startColor, endColor);
                        mLayoutHead.setBackgroundColor(midColor);
                        break;
                    case 2:
                        startColor = mColors[2];
                        endColor = mColors[1];
                        int endColor2= (int) argbEvaluator.evaluate(positionOffset, startColor, endColor);
                        mLayoutHead.setBackgroundColor(endColor2);
                        break;
                    default:
                        mLayoutHead.setBackgroundColor(0);
                        break;
                }

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Moves the bold style from the previously selected tab to the new one.
                setTabBold(mPreviousPagePosition , false);
                setTabBold(position , true);
                mPreviousPagePosition = position;
            }
        });
    }

    private void initTab() {
        // Every fragment gets the same period type, and the second type picks which board it
        // loads.
        int type = getIntent().getIntExtra(KEY_TYPE , TYPE_NOW);
        Bundle bundle1 = new Bundle();
        bundle1.putInt(KEY_TYPE , type);
        bundle1.putSerializable(KEY_SECOND_TYPE , RankingBean.CrunchiesType.MOST_ANSWERS);
        Bundle bundle2 = new Bundle();
        bundle2.putInt(KEY_TYPE , type);
        bundle2.putSerializable(KEY_SECOND_TYPE , RankingBean.CrunchiesType.QUICKNESS_ANSWERS);
        Bundle bundle3 = new Bundle();
        bundle3.putInt(KEY_TYPE , type);
        bundle3.putSerializable(KEY_SECOND_TYPE , RankingBean.CrunchiesType.MOST_QUESTIONS);
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.case_help_crunchies_most_answer, CaseHelpRankingFragment.class,bundle1)
                .add(R.string.case_help_crunchies_quickness_answer, CaseHelpRankingFragment.class,bundle2)
                .add(R.string.case_help_crunchies_most_question, CaseHelpRankingFragment.class,bundle3).create());

        mViewPager.setAdapter(mAdapter);
        // Keeping every page offscreen-alive keeps all three fragments created, so changeType can
        // reach each one through getPage.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mSmartTabLayout.setViewPager(mViewPager);

        // Indexes past the last tab fall back to 0. Example: with three tabs, an index of 3 opens
        // tab 0.
        int index = getIntent().getIntExtra(KEY_TAB,0);
        if(index > mAdapter.getCount()-1){
            index = 0;
        }
        // The first tab is bolded by hand because the page-change listener is registered only
        // after initTab, so setCurrentItem here does not reach onPageSelected.
        setTabBold(index,true);
        mPreviousPagePosition = index;
        mViewPager.setCurrentItem(index);
    }

    private void showPopWindow() {
        // The menu is built once on first use and reused, starting from the type current at that
        // moment.
        if (null == mMenuPopupWindow) {
            mMenuPopupWindow = new CaseHelpRankingMenuPopupWindow(this, mType, new CaseHelpRankingMenuPopupWindow.OnMenuClickListener() {
                @Override
                public void onChangeType(int type) {
                    mType = type;
                    changeTypeText();
                    changeType();
                }

                /**
                 * 改变Fragment里面的type
                 */
                private void changeType() {
                    // getPage can return null for a page whose fragment does not exist yet; those
                    // pages are skipped.
                    int count = mAdapter.getCount();

                    for (int i = 0; i < count; i++) {
                        CaseHelpRankingFragment fragment = (CaseHelpRankingFragment) mAdapter.getPage(i);
                        if (null != fragment) {
                            fragment.setType(mType);
                        }
                    }
                }
            });
        }
        mMenuPopupWindow.showPopupWindow(mTvLeaderBoard);
    }

    /**
     * 设置Tab粗体
     */
    private void setTabBold(int index, boolean isBold) {
        // Assumes each tab view is a TextView.
        TextView textView = (TextView) mSmartTabLayout.getTabAt(index);
        if (isBold) {
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * 改变本届或者上个月文字
     */
    private void changeTypeText() {
        // Any type other than TYPE_NOW shows the last-month text.
        if (mType == TYPE_NOW) {
            mTvLeaderBoard.setText(R.string.case_help_ranking_now);
        } else {
            mTvLeaderBoard.setText(getLastMonth() + getString(R.string.case_help_ranking_month));
        }
    }


    @Override
    public void setPresenter(CaseHelpPopContract.IPresenter presenter) {
    }

    @Override
    public void isPop(boolean result) {
        if(result){
            // With no saved time the default 0 is read, which is not the same day as now, so the
            // first visit always shows the dialog.
            Long saveCashTimeMillis= (Long) SPManager.getInitialize().readObject("cash_help_ranking_dialog",0L);
            long currentServiceTime = SystemApiManager.getCurrentServiceTime();
            if(DateHelper.isSameDay(saveCashTimeMillis,currentServiceTime)){
                int saveVersionCode = SPManager.getInitialize().getInt("cash_help_ranking_version");
                int versionCode = AppInfoUtil.getAppVersionCode(this);
                // On a day the dialog was already shown, it appears again only if the installed
                // version code is higher than the one saved at that showing.
                if(versionCode > saveVersionCode){
                    showDialog(currentServiceTime);
                }
                return;
            }
            showDialog(currentServiceTime);
        }
    }
    private void showDialog(long currentServiceTime) {
       final PopDialogView mDialog =new PopDialogView(this);
        mDialog.show();
        // Records the server time and app version of this showing for the next isPop check.
        SPManager.getInitialize().saveObject("cash_help_ranking_dialog", currentServiceTime);
        SPManager.getInitialize().saveInt("cash_help_ranking_version", AppInfoUtil.getAppVersionCode(this));
    }

    /**
     * 获得上个月
     */
    private int getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SystemApiManager.getCurrentServiceTime());
        // Calendar.MONTH is 0-based, so its value equals last month's 1-based number. Example: in
        // March it is 2, meaning February; in January it is 0, which maps to 12.
        int lastMonth = calendar.get(Calendar.MONTH);

        if (lastMonth == 0) {
            return 12;
        }

        return lastMonth;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the menu popup if it is still showing when the activity is destroyed.
        if (null != mMenuPopupWindow) {
            if (mMenuPopupWindow.isShowing()) {
                mMenuPopupWindow.dismiss();
            }
        }
    }
}
