/*
 * Lists chat sessions whose messages matched the search. The sessions come from the inherited
 * mSessionList, not from a request, so no paging or load-more is wired. initData replaces the
 * whole list each time. Tapping a session with exactly one matched message opens that chat
 * directly. A session with more matches opens the detail list of its messages.
 */
package com.syralio.app.module.search;

import android.view.View;

import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.module.search.bean.SearchSessionInfo;

public class SearchChatRecordFragment extends BaseSearchFragment {
    private MVPRecyclerView mRecyclerView;

    @Override
    public int onCreateView() {
        return R.layout.activity_search_chat_record;
    }

    @Override
    public void initView() {
        mRecyclerView = (MVPRecyclerView) mView.findViewById(R.id.recycler_view);

        mRecyclerView.initListLayout(1);

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                SearchSessionInfo sessionInfo = (SearchSessionInfo) adapter.getItemObject(position);

                // Example: a session with 1 match goes straight to the chat, while one with 4
                // matches opens SearchChatRecordDetailActivity.
                if (sessionInfo.getMessageItems().size() == 1) {
                    IMChatActivity.show(getContext(), sessionInfo.getOppositeName());
                } else {
                    SearchChatRecordDetailActivity.show(getContext(), sessionInfo);
                }
            }
        });

        // The presenter returns the current search text so rows can highlight it.
        mRecyclerView.setPresenter(new SearchMatchPresenter(getContext()) {
            @Override
            public void start() {

            }

            @Override
            public String getMatchContent() {
                return mSearchContent;
            }
        });
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        // Clearing first means repeated calls replace the rows rather than adding duplicates.
        mRecyclerView.clearItemViews();

        if (!ListUtil.isEmpty(mSessionList)) {
            mRecyclerView.addItemViews(R.layout.item_search_chat_record_view, mSessionList);
            mRecyclerView.notifyDataSetChanged();
        } else {
            // The empty state depends on mPage being 1; this fragment never changes mPage itself.
            if (mPage == 1) {
                showEmptyLayout();
            }
        }


    }

    @Override
    public View getStatusLayout() {
        return mRecyclerView;
    }
}
