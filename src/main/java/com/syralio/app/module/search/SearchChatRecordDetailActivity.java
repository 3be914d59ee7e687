/*
 * Lists every matched message of one chat session, with the session name as the title and a prompt
 * that shows the match count and search text. show passes the session under "info_key". initView
 * reads it back, so initView must run before initData. initData asks IMMessageSaveManager for the
 * session's group info and falls back to GroupInfoDao when the reply has no usable data. It then
 * builds the member list, gives messages their avatars, and fills the list.
 */
package com.syralio.app.module.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.module.search.bean.SearchSessionInfo;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchChatRecordDetailActivity extends FragmentActivity implements IActivity {

    private CommonTitle mCtTitle;
    private TextView mTvPrompt;
    private MVPRecyclerView mRecyclerView;

    /**
     * Set only in initView from the starting intent; every later step reads this one session.
     */
    private SearchSessionInfo mSearchSessionInfo;

    public static void show(Context context, SearchSessionInfo sessionInfo) {
        Intent intent = new Intent(context, SearchChatRecordDetailActivity.class);
        intent.putExtra("info_key", sessionInfo);

        IntentManager.startActivity(context, intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_search_chat_record_detail;
    }

    @Override
    public void initView() {
        // Reads the object passed by show; the activity expects to be started through show, since
        // every later use reads this field.
        mSearchSessionInfo = (SearchSessionInfo) getIntent().getSerializableExtra("info_key");

        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mRecyclerView = (MVPRecyclerView) findViewById(R.id.recycler_view);

        // Highlighting uses the session's own search text, not a fragment field.
        mRecyclerView.setPresenter(new SearchMatchPresenter(this) {
            @Override
            public void start() {

            }

            @Override
            public String getMatchContent() {
                return mSearchSessionInfo.getSearchContent();
            }
        });
    }

    @Override
    public void initData() {
        mCtTitle.setTitleText(mSearchSessionInfo.getName());

        // The prompt gets the match count as a string and the search text. Example: three matched
        // messages for "abc" pass "3" and "abc" into the format string.
        mTvPrompt.setText(getResources().getString(R.string.search_chat_record_prompt,
                String.valueOf(mSearchSessionInfo.getMessageItems().size()),
                mSearchSessionInfo.getSearchContent()));

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Every row opens the chat of the whole session; the tapped position is not used.
                IMChatActivity.show(SearchChatRecordDetailActivity.this, mSearchSessionInfo.getOppositeName());
            }
        });

        IMMessageSaveManager.getInstance().getGroupInfo(new OnResponseListener() {
            @Override
            public boolean isDisable() {
                return false;
            }

            @Override
            public void onResponse(Object request,
                                   String error_code,
                                   boolean is_success) {
                GroupInfo groupInfo = null;

                // The reply is parsed from request.toString(), and its data is used only when the
                // parse succeeds and the result reports success.
                GroupInfoPOJO groupInfoPOJO = TTJSONUtil.convertJsonToCommonObj(request.toString(),
                        GroupInfoPOJO.class);

                if (groupInfoPOJO != null && groupInfoPOJO.isResultSuccess()) {
                    groupInfo = groupInfoPOJO.getData();
                }

                // Falls back to the locally stored group info for the same opposite name.
                if (groupInfo == null) {
                    groupInfo = GroupInfoDao.getInstance().getGroupInfo(mSearchSessionInfo.getOppositeName());
                }

                // When neither source has group info, no rows are added, and the screen keeps only
                // the title and prompt.
                if (groupInfo == null) {
                    return;
                }

                // 头像
                List<GroupInfo.Member> members = new ArrayList<>();

                // Group and room sessions take the member list from the group info. One-to-one
                // sessions build two members instead: the current user and the other party.
                if (SessionDao.isGroupAndRoomMsg(mSearchSessionInfo.getOppositeName())) {
                    members = groupInfo.getMemberList();
                } else {
                    GroupInfo.Member member1 = new GroupInfo.Member();
                    member1.setUserName(UtilImplSet.getUserUtils().getUser().getRegUserId());
                    member1.setAvatar(UtilImplSet.getUserUtils().getUser().getAvatar());
                    members.add(member1);

                    GroupInfo.Member member2 = new GroupInfo.Member();
                    member2.setUserName(groupInfo.getUserName());
                    member2.setAvatar(groupInfo.getAvatar());
                    members.add(member2);

                    // The built two-member list is stored back on the group info object.
                    groupInfo.setMemberList(members);
                }

                //有头像的
                if (!ListUtil.isEmpty(members)) {
                    // In group sessions a message takes the avatar of the member whose name equals
                    // the sender in its info entity, stopping at the first match. Messages without
                    // an info entity are left as they are. In one-to-one sessions the match is
                    // against the message's opposite name.
                    for (MessageItem messageItem : mSearchSessionInfo.getMessageItems()) {
                        for (GroupInfo.Member member : members) {
                            if (SessionDao.isGroupAndRoomMsg(mSearchSessionInfo.getOppositeName())) {
                                if (messageItem.getInfoEntity() != null
                                        && messageItem.getInfoEntity().getUserName().equals(member.getUserName())) {
                                    messageItem.setAvatar(member.getAvatar());
                                    break;
                                }
                            } else {
                                if (messageItem.getOppositeName().equals(member.getUserName())) {
                                    messageItem.setAvatar(member.getAvatar());
                                    break;
                                }

                                messageItem.setAvatar(member.getAvatar());
                            }

                        }
                    }
                }

                // Rows are added once, after the avatars are set, so each row shows its avatar
                // from the start.
                mRecyclerView.addItemViews(R.layout.item_search_chat_record_view, mSearchSessionInfo.getMessageItems());

                mRecyclerView.notifyDataSetChanged();
            }
        }, mSearchSessionInfo.getOppositeName());
    }
}
