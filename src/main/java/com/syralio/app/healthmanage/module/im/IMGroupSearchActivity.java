/*
 * Lets the user search a group chat's locally stored text messages by keyword, and offers quick
 * links to the group's pictures, doctor-image posts and topic posts. onCreate reads the group id
 * from the "id" extra and starts an asynchronous group-info lookup, whose result is kept in
 * mGroupInfo. The search button and the keyboard's search action both pass through checkNull and
 * then searchChatRecords, which uses mGroupInfo's member list to attach avatars before showing
 * results. Clearing the keyword hides the results and brings back the quick links.
 */
package com.syralio.app.healthmanage.module.im;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.ClearEditText;
import com.syralio.app.healthmanage.R;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.List;

/**
 * @类名：群聊搜索页面
 */
@Route(path = "/group/IMGroupChatSearchActivity")
public class IMGroupSearchActivity extends FragmentActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mIvBack;
    private ClearEditText mEtKeyword;
    private TextView mTvSearch;
    private LinearLayout mLlQuickIndex;
    private CustomRecyclerView mRecyclerView;
    private ViewContainer mViewContainer;
    /**
     * Group id from the "id" intent extra, used by the message search, the group-info query and
     * the quick-link routes.
     */
    private String mOppositeName;
    /**
     * Stays null until queryGroupInfo gets a result from the server or the local store, and until
     * then search results get no member avatars.
     */
    private GroupInfo mGroupInfo;
    private TextView mTvGroupSearchImg;
    private TextView mTvGroupSearchDoctorimg;
    private TextView mTvGroupSearchTopic;
    /**
     * Trimmed keyword, rewritten by both checkNull and searchChatRecords.
     */
    public String mKeyword;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initListener attaches listeners to those views.
        setContentView(R.layout.activity_im_group_search);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mEtKeyword = findViewById(R.id.et_keyword);
        mTvSearch = findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(this);
        mTvGroupSearchImg = findViewById(R.id.tv_group_search_img);
        mTvGroupSearchImg.setOnClickListener(this);
        mTvGroupSearchDoctorimg = findViewById(R.id.tv_group_search_doctorimg);
        mTvGroupSearchDoctorimg.setOnClickListener(this);
        mTvGroupSearchTopic = findViewById(R.id.tv_group_search_topic);
        mTvGroupSearchTopic.setOnClickListener(this);
        mLlQuickIndex = findViewById(R.id.ll_quick_index);
        mRecyclerView = findViewById(R.id.recycler_view);
        mViewContainer = findViewById(R.id.view_container);
        // Replaces the container's empty view, so a later showEmpty shows the group-search
        // no-result prompt.
        View emptyView = mViewContainer.setContainerEmptyView(R.layout.container_empty);
        TextView tvEmpty = emptyView.findViewById(R.id.nodata_tv);
        tvEmpty.setText(R.string.group_search_null_prompt);
    }

    private void initData() {
        mOppositeName = getIntent().getStringExtra("id");
        queryGroupInfo(mOppositeName);
    }

    private void initListener() {
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {

            }
        });

        mEtKeyword.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables the search button and returns the screen to the
                // quick-link state. A non-empty one only re-enables the button, and old results
                // stay until the next search.
                if (TextUtils.isEmpty(s.toString())) {
                    mTvSearch.setEnabled(false);
                    mViewContainer.setVisibility(View.GONE);
                    mLlQuickIndex.setVisibility(View.VISIBLE);
                } else {
                    mTvSearch.setEnabled(true);
                }
            }
        });

        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The search action is consumed even when the keyword is blank, so the keyboard
                // does nothing further. Other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (checkNull()) {
                        searchChatRecords();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        int id = v.getId();
        if (id == R.id.iv_back) { //返回
            finish();
        } else if (id == R.id.tv_search) { //搜索
            if (checkNull()) {
                searchChatRecords();
            }
        } else if (id == R.id.tv_group_search_img) {
            ARouterIntentUtils.showGroupPics(mOppositeName);//图片群
        } else if (id == R.id.tv_group_search_doctorimg) {//医图群
            // The "chat_doctor_img" and "chat_topic" keys match the values
            // IMGroupShareListActivity compares its "from_key" extra against in isDoctorImg and
            // isTopic.
            ARouterIntentUtils.showGroupShareList(mOppositeName, "chat_doctor_img");
        } else if (id == R.id.tv_group_search_topic) { //话题群
            ARouterIntentUtils.showGroupShareList(mOppositeName, "chat_topic");
        }
    }


    private void searchChatRecords() {
        mKeyword = mEtKeyword.getText().toString().trim();
        // The keyword is read again here. Both shown callers run checkNull first, so an empty
        // keyword never reaches this search.
        List<MessageItem> searchList = IMManager.searchTextMessage(mOppositeName, mKeyword);
        addAvatar(searchList);
        mViewContainer.setVisibility(View.VISIBLE);
        mLlQuickIndex.setVisibility(View.GONE);
        // A null or empty result shows the empty prompt. Otherwise the list is rebuilt from
        // scratch, so earlier results never linger.
        if (ListUtil.isEmpty(searchList)) {
            mViewContainer.showEmpty();
        } else {
            mViewContainer.showContent();
            mRecyclerView.clearItemViews();
            mRecyclerView.addItemViews(R.layout.item_group_search_record, searchList);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * Gives each message the avatar of the group member whose user name equals the sender's user
     * name. Every message is compared with every member, so 30 hits and 200 members make 6000
     * comparisons, and if two members share a name the later one's avatar wins. Nothing happens
     * when the list or mGroupInfo is null.
     */
    private void addAvatar(List<MessageItem> searchList) {
        if (searchList == null || mGroupInfo == null) {
            return;
        }
        List<GroupInfo.Member> memberList = mGroupInfo.getMemberList();
        for (MessageItem messageItem : searchList) {
            for (GroupInfo.Member member : memberList) {
                if (messageItem.getInfoEntity().getUserName().equals(member.getUserName())) {
                    messageItem.setAvatar(member.getAvatar());
                }
            }
        }

    }

    /**
     * Returns true only when the trimmed keyword is non-empty, and stores it in mKeyword along the
     * way. For example "  abc " becomes "abc" and passes, while "   " fails.
     */
    private boolean checkNull() {
        mKeyword = mEtKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(mKeyword)) {
            return false;
        }
        return true;
    }

    /**
     * Asks the server for the group's info. If parsing yields null or the result is not a success,
     * it falls back to the locally stored copy. The success flag passed to onResponse is not
     * consulted, only the parsed result. When neither source yields data, mGroupInfo keeps its
     * previous value.
     */
    public void queryGroupInfo(final String groupID) {
        IMMessageSaveManager.getInstance().getGroupInfo(new OnResponseListener() {
            @Override
            public boolean isDisable() {
                return false;
            }

            @Override
            public void onResponse(Object obj, String message, boolean success) {
                GroupInfoPOJO groupInfoPojo = TTJSONUtil.convertJsonToCommonObj(obj.toString(), GroupInfoPOJO.class);
                GroupInfo groupInfo = null;
                if (groupInfoPojo != null && groupInfoPojo.isResultSuccess()) {
                    groupInfo = groupInfoPojo.getData();
                }
                if (groupInfo == null) {
                    groupInfo = GroupInfoDao.getInstance(). getGroupInfo(groupID);
                }
                if (groupInfo == null) {
                    return;
                }
                mGroupInfo = groupInfo;
            }
        }, groupID);
    }
}
