/*
 * Search screen. The presenter fills a home panel with search history and hot searches. A
 * submitted query comes back through showSearchContent, which also scans local chat messages, then
 * either builds the result tabs on the first hit or shows an empty state. It always broadcasts a
 * SearchContentEvent so tab fragments that already exist reload. The "from_key" extra picks the
 * tab set, and "bool_isSelect" switches to a select mode with a single tab and a larger limit. The
 * presenter sits in a static field for getSearchPresenter and is cleared in onDestroy.
 */
package com.syralio.app.module.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.Constants;
import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagClickListener;
import com.renvitor.base.view.SearchTitleLayout;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.syralio.app.R;
import com.syralio.app.adapter.SearchHistoryAdapter;
import com.syralio.app.api.bean.HotSearchInfo;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.event.SearchContentEvent;
import com.syralio.app.event.SearchTabSelectedEvent;
import com.syralio.app.module.search.bean.SearchSessionInfo;
import com.syralio.app.util.UserUtils;
import com.syralio.app.view.HotSearchItemView;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends FragmentActivity implements IActivity, SearchContract.View {
    /**
     * Bundle key for the query text, also read and written by BaseSearchFragment.
     */
    public static final String SEARCH_KEY = "search_key";

    /**
     * Keys of mIndexMap; only types that were added as tabs get an entry.
     */
    public enum SearchType {
        ALL,
        CASE_HELP,
        CASE_SHARE,
        INFORMATION,
        TOPIC,
        USER,
        CHAT_RECORD
    }
    private Context mContext;

    //搜索顶部
    private SearchTitleLayout mSearchLayout;

    //搜索清空布局
    private ViewContainer mContainerLayout;
    private LinearLayout mSearchHomeLayout;

    //搜索历史
    private LinearLayout mSearchHistoriesLayout;
    private List<String> mHistoryList;
    private ImageView mClearImage;
    private FlowTagLayout mFlowTagLayout;

    //热门搜索
    private LinearLayout mHotSearchLayout;
    private LinearLayout mHotLayout;

    /**
     * Static, so the most recently created activity overwrites it and any onDestroy sets it to
     * null.
     */
    private static SearchPresenter mPresenter;

    //tab 布局 tab数据可左右滑动
    private SmartTabLayout mSmartTabLayout;
    //tab布局显示的内容区域
    private ViewPager mViewPager;

    /**会话搜索结果数据*/
    private ArrayList<SearchSessionInfo> mSearchSessionInfoList;

    private Constants.From mFrom;
    /**
     * Kept as "" when the intent has no "group_id_key".
     */
    private String mOppositeName = "";

    /**是否多选模式*/
    protected boolean isSelect = false;

    /**搜索类型对应的标签索引*/
    private Map<SearchType, Integer> mIndexMap = new HashMap<>();

    public static void show(Context context, Constants.From from) {
        ActivityShowManager.startSearchActivity(context, from);
    }


    @Override
    public int onCreateView() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        mContext = this;

        // Must run first: isSelect is read by the hint switch below and later by initSmartTab and
        // getSearchLimit.
        getBundleDatas();

        // The "from_key" extra must be present, because switching on a null enum throws
        // NullPointerException.
        mFrom = (Constants.From) getIntent().getSerializableExtra("from_key");
        mPresenter = new SearchPresenter(this, this, mFrom);

        mSearchLayout = (SearchTitleLayout) findViewById(R.id.search_layout);
        mContainerLayout = (ViewContainer) findViewById(R.id.container_layout);
        mSearchHomeLayout = (LinearLayout) findViewById(R.id.search_home_layout);
        mSearchHistoriesLayout = (LinearLayout) findViewById(R.id.search_histories_layout);
        mClearImage = (ImageView) findViewById(R.id.clear_image);
        mFlowTagLayout = (FlowTagLayout) findViewById(R.id.history_layout);
        mHotSearchLayout = (LinearLayout) findViewById(R.id.hot_search_layout);
        mHotLayout = (LinearLayout) findViewById(R.id.hot_layout);

        //关闭键盘
        SystemUtil.closeInputMethod(this, mSearchLayout.getSearchEdit());

        // Other From values keep the layout's default hint.
        switch (mFrom) {
            case HOME:
                mSearchLayout.setHint(R.string.search_please_input_keyword);
                break;
            case CONSTANTS:
                if (isSelect)
                    mSearchLayout.setHint(R.string.contacts_prompt_search_home_select);
                else
                    mSearchLayout.setHint(R.string.contacts_prompt_search_home);
                break;
        }

        mContainerLayout.setContainerEmptyView(R.layout.search_empty_view);
        mContainerLayout.setOnReloadListener(new ViewContainer.OnReLoadListener() {
            @Override
            public void onReload() {
                // Retry uses the presenter's limit-only onSearch overload, not the text currently
                // in the box.
                mPresenter.onSearch(getSearchLimit());
            }
        });

        mHistoryList = new ArrayList<>();
        // The adapter is given mHistoryList itself, so showHistories refreshes it in place and
        // then notifies.
        final SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter(mContext, mPresenter, mHistoryList);
        mFlowTagLayout.setAdapter(searchHistoryAdapter);

        mSearchHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //点击搜索首页时，取消历史记录的删除状态
                searchHistoryAdapter.setIsDelete(false);
            }
        });

        //当输入框为空的时候,显示搜索首页
        mSearchLayout.getSearchEdit().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clearing the text changes the screen; typing never starts a search, which
                // needs the search button, a history tag or a hot item.
                if(s.length() == 0) {
                    mContainerLayout.setVisibility(View.GONE);
                    mSearchHomeLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchLayout.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onSearch(mSearchLayout.getSearchEdit().getText().toString());
            }
        });

        mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // The position indexes mHistoryList, the same list the adapter shows.
                String content = mHistoryList.get(position);
                mSearchLayout.setSearchText(content);
                onSearch(content);

                //搜索后，关闭键盘
                SystemUtil.closeInputMethod(((Activity) mContext), mSearchLayout.getSearchEdit());
            }
        });

        mClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.dialog_whether_delete_search_histories)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                            }
                        })
                        .setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                mPresenter.clearSearchHistories();
                            }
                        })
                        .show();
            }
        });

        // Registered last and unregistered in onDestroy; it receives LoginSuccessEvent and
        // SearchTabSelectedEvent.
        EventBusManager.register(this);
    }

    /**
     * 初始化tab
     * @param content
     */
    private void initSmartTab(String content, SearchInfo searchInfo) {
        // Tabs are built once per activity; later queries reach the existing fragments through
        // SearchContentEvent instead of rebuilding.
        if (mSmartTabLayout == null || mViewPager == null)  {
            mSmartTabLayout = (SmartTabLayout) findViewById(R.id.layout_tab);
            mViewPager = (ViewPager) findViewById(R.id.view_pager);

            FragmentPagerItems pages= new FragmentPagerItems(this);
            Bundle bundle = new Bundle();
            bundle.putString(SEARCH_KEY, content);
            bundle.putSerializable("info_key", searchInfo);
            bundle.putBoolean("bool_isSelect", isSelect);

            //全部
            addItemFragment(SearchType.ALL, getString(R.string.app_search_title_all), SearchAllFragment.class, bundle, pages);

            // Select mode keeps only the "All" tab and hides the tab strip.
            if (!isSelect) {
                mSmartTabLayout.setVisibility(View.VISIBLE);

                switch (mFrom) {
                    case HOME:
                        //资讯
                        addItemFragment(SearchType.INFORMATION, getString(R.string.app_search_title_information), SearchInformationFragment.class, bundle, pages);
                        //求助
                        addItemFragment(SearchType.CASE_HELP, getString(R.string.app_search_title_case_help), SearchCaseHelpFragment.class, bundle, pages);
                        //分享
                        addItemFragment(SearchType.CASE_SHARE, getString(R.string.app_search_title_case_share), SearchCaseShareFragment.class, bundle, pages);
                        //话题
                        addItemFragment(SearchType.TOPIC, getString(R.string.search_topic_question), SearchTopicFragment.class, bundle, pages);
                        //用户
                        bundle.putInt("type_key", 1);
                        addItemFragment(SearchType.USER, getString(R.string.app_search_title_user), SearchDoctorFragment.class, bundle, pages);
                        break;
                    case CONSTANTS:
                        //联系人
                        bundle.putInt("type_key", 4);
                        addItemFragment(SearchType.USER, getString(R.string.app_search_title_contact), SearchDoctorFragment.class, bundle, pages);
                        break;
                }

                //聊天记录
                bundle.putSerializable("list_key",mSearchSessionInfoList);
                addItemFragment(SearchType.CHAT_RECORD, getString(R.string.app_search_title_chat_record), SearchChatRecordFragment.class, bundle, pages);
            } else {
                mSmartTabLayout.setVisibility(View.GONE);
            }

            FragmentPagerItemAdapter mainPagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
            mViewPager.setAdapter(mainPagerAdapter);
            mSmartTabLayout.setViewPager(mViewPager);
        }

    }

    private void addItemFragment(SearchType type, String title, Class fragmentClass, Bundle bundle, FragmentPagerItems pages) {
        pages.add(FragmentPagerItem.of(title, fragmentClass, bundle));
        // Worked example: HOME gives ALL 0, INFORMATION 1, CASE_HELP 2, CASE_SHARE 3, TOPIC 4,
        // USER 5, CHAT_RECORD 6; CONSTANTS gives ALL 0, USER 1, CHAT_RECORD 2; select mode has
        // only ALL 0.
        mIndexMap.put(type, pages.size() - 1);
    }

    private void onSearch(String content) {
        mPresenter.onSearch(content, getSearchLimit());
    }

    /**
     * Passed as the limit to every presenter search: 100 in select mode, 3 otherwise.
     */
    public int getSearchLimit() {
        if (isSelect)
            return 100;
        else
            return 3;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getBundleDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isSelect = bundle.getBoolean("bool_isSelect", false);
            if (bundle.containsKey("group_id_key")) {
                mOppositeName = bundle.getString("group_id_key", mOppositeName);
            }
        }
    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    public static SearchPresenter getSearchPresenter(){
        return mPresenter;
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        // Any presenter given here must be a SearchPresenter, or the cast throws.
        mPresenter = (SearchPresenter) presenter;
    }

    @Override
    public void showHistories(List<String> histories) {
        // Cleared first so an empty or null result leaves no stale tags behind the hidden section.
        mHistoryList.clear();
        if (!ListUtil.isEmpty(histories)) {
            mHistoryList.addAll(histories);
            mSearchHistoriesLayout.setVisibility(View.VISIBLE);
        } else {
            mSearchHistoriesLayout.setVisibility(View.GONE);
        }
        ((BaseAdapter)mFlowTagLayout.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void showHotSearch(List<HotSearchInfo> data) {
        // On an empty list the section is hidden, but items from an earlier call stay inside
        // mHotLayout.
        if (ListUtil.isEmpty(data)) {
            mHotSearchLayout.setVisibility(View.GONE);
        } else {
            mHotLayout.removeAllViews();
            for (final HotSearchInfo info : data) {
                HotSearchItemView itemView = new HotSearchItemView(mContext);
                // indexOf returns the first equal element, so equal entries receive the same
                // index.
                itemView.onBindView(info, data.indexOf(info));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mSearchLayout.setSearchText(info.getContent());
                        // The search text is set for display; the query itself goes to the
                        // presenter as the HotSearchInfo.
                        mPresenter.searchHot(info);
                    }
                });
                mHotLayout.addView(itemView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mHotSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSearchContent(String content, SearchInfo searchInfo) {
        // There are results when any listed count is positive.
        boolean hasSearchResult = searchInfo.getContactCount() > 0
                || searchInfo.getDoctorCount() > 0
                || searchInfo.getQuestionCount() > 0
                || searchInfo.getCaseHelpCount() > 0
                || searchInfo.getHospInfoCount() > 0
                || searchInfo.getPhotoGroupCount() > 0
                || searchInfo.getContactCount() > 0;

        // Always run, even when counts already show results, because it also rebuilds
        // mSearchSessionInfoList for the chat tab and the event below.
        if (hasSearchChatHistory(content)) {
            hasSearchResult = true;
        }

        mContainerLayout.setVisibility(View.VISIBLE);
        mSearchHomeLayout.setVisibility(View.GONE);

        if (hasSearchResult) {
            initSmartTab(content, searchInfo);
            mContainerLayout.showContent();
        } else {
            mContainerLayout.showEmpty();
        }

        // Posted on empty results too, so existing tab fragments reload for the new query.
        EventBusManager.postEvent(new SearchContentEvent(content, searchInfo, mSearchSessionInfoList));
    }

    /**
     * 聊天记录是否有结果
     * @param content
     * @return
     */
    protected boolean hasSearchChatHistory(String content) {
        // Returns false in select mode or when hasCheckPass fails; in select mode the session list
        // is left as it was, null if never set.
        boolean hasSearchResult = false;

        if (!isSelect) {
            mSearchSessionInfoList = new ArrayList<>();
            if (UserUtils.getInstance().hasCheckPass()) {
                List<MessageItem> messageItemList = IMManager.searchALLMessage(content);
                if (!ListUtil.isEmpty(messageItemList)) {
                    SearchSessionInfo searchSessionInfo;
                    Map<String, SearchSessionInfo> map = new HashMap<>();
                    for (MessageItem item : messageItemList) {
                        // Group chats and messages with no counterpart name are skipped.
                        if(item.getOppositeName()==null||item.hasGroup())
                        {
                            //如果是群聊或者对象为空
                            continue;
                        }

                        //跳过JSON格式的消息
                        String messageContent = item.getContent();
                        if (!TextUtils.isEmpty(messageContent)) {
                            try {
                                // Content that parses as a JSON object is skipped; either caught
                                // exception marks it as plain text, which is kept.
                                JSONObject.parseObject(messageContent);
                                continue;
                            } catch (JSONException e) {
                            } catch (ClassCastException e) {
                            }
                        }

                        // Messages are grouped by counterpart name, one SearchSessionInfo per
                        // conversation.
                        searchSessionInfo = map.get(item.getOppositeName());

                        if (searchSessionInfo == null) {
                            searchSessionInfo = new SearchSessionInfo();

                            SessionItem sessionItem = IMManager.getSessionItem(item.getOppositeName());

                            // Without a stored session the new object never enters the map, so
                            // that conversation's messages are not reported.
                            if(sessionItem!=null){
                                searchSessionInfo.setOppositeName(sessionItem.getOppositeName());
                                searchSessionInfo.setAvatar(sessionItem.getAvatar());
                                searchSessionInfo.setName(sessionItem.getNickName());
                                searchSessionInfo.setSearchContent(content);

                                map.put(item.getOppositeName(), searchSessionInfo);
                            }

                        }

                        searchSessionInfo.addMessageItem(item);

                    }

                    Collection<SearchSessionInfo> values = map.values();
                    for (SearchSessionInfo value : values) {
                        mSearchSessionInfoList.add(value);
                    }

                    // Worked example: five matches across two counterparts with sessions give two
                    // entries and true.
                    if (map.size() > 0) {
                        hasSearchResult = true;
                    }
                }

            }
        }
        return hasSearchResult;
    }

    @Override
    public void showSearchContentFail() {
        // Only a missing network changes the screen; other failures leave the current view as it
        // is.
        if (!NetWorkUtil.isAvailable(mContext)) {
            mContainerLayout.setVisibility(View.VISIBLE);
            mSearchHomeLayout.setVisibility(View.GONE);
            mContainerLayout.showNetwork();
        }
    }

    @Override
    public void showLoadingDialog() {
        DialogManager.getInitialize().showLoadingDialog(mContext, getString(R.string.app_search_loading));
    }

    @Override
    public void dismissLoadingDialog() {
        DialogManager.getInitialize().dismissLoadingDialog(mContext);
    }

    /** 防止多次点击申请好友 */
    private List<HospUserInfo> mAppliedFriendList;
    public void addFriendApplyUser(HospUserInfo hospUserInfo) {
        if (mAppliedFriendList == null) {
            mAppliedFriendList = new ArrayList<>();
        }

        // contains relies on HospUserInfo.equals, while isFriendApplied matches by reg user id.
        if (mAppliedFriendList.contains(hospUserInfo)) {
            return;
        }

        mAppliedFriendList.add(hospUserInfo);
    }

    public boolean isFriendApplied(HospUserInfo hospUserInfo) {
        boolean applied = false;

        if (!ListUtil.isEmpty(mAppliedFriendList)) {
            for (HospUserInfo userInfo : mAppliedFriendList) {
                // Entries with an empty reg user id never match.
                if (!TextUtils.isEmpty(userInfo.getRegUserId()) && userInfo.getRegUserId().equals(hospUserInfo.getRegUserId())) {
                    applied = true;
                    break;
                }
            }
        }

        return applied;
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // Re-runs the text currently in the search box after a login.
        onSearch(mSearchLayout.getSearchEdit().getText().toString());
    }

    public void onEventMainThread(SearchTabSelectedEvent event) {
        // The type must have a tab and the tabs must already be built; a missing entry unboxes
        // null and throws.
        int index = mIndexMap.get(event.getSearchType());
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI as well.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusManager.unregister(this);
        // Clears the static reference, so getSearchPresenter returns null afterwards.
        mPresenter = null;
    }
}
