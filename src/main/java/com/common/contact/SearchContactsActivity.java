/*
 * A contact search screen. The search button takes the text from the title bar and calls onSearch,
 * which clears the result list and starts a remote contact query. The layout id, view binding and
 * hint come from the IActivity methods onCreateView, initView and initData. Only the latest query
 * may fill the list: mSearchCall holds the most recent call, and older responses are dropped. A
 * successful response hides the search history and shows the result container.
 */
package com.common.contact;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.R;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.UserBean;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagClickListener;
import com.renvitor.base.view.SearchTitleLayout;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.melritix.app.toolkit.base.IActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchContactsActivity extends FragmentActivity implements IActivity {
    private SearchTitleLayout       mLlSearch;
    private LinearLayout            mSearchHomeLayout;
    private LinearLayout            mSearchHistoriesLayout;
    private ImageView               mClearImage;
    private FlowTagLayout           mFlowTagLayout;
    private ViewContainer           mContainerLayout;
    private CustomRecyclerView      mRecyclerView;
    /**
     * Holds the most recently started search call, so responses from earlier searches can be
     * recognised and dropped.
     */
    private Call<BaseDTO<List<UserBean>>> mSearchCall;

    /**
     * Opens this screen through IntentManager instead of a hand-built Intent.
     */
    public static void show(Context context) {
        IntentManager.startActivity(context, SearchContactsActivity.class);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_search_contacts;
    }

    @Override
    public void initView() {
        mLlSearch = (SearchTitleLayout)findViewById(R.id.search_layout);
        mSearchHomeLayout = (LinearLayout)findViewById(R.id.search_home_layout);
        mSearchHistoriesLayout = (LinearLayout)findViewById(R.id.search_histories_layout);
        mClearImage = (ImageView)findViewById(R.id.clear_image);
        mFlowTagLayout = (FlowTagLayout)findViewById(R.id.history_layout);
        mContainerLayout = (ViewContainer)findViewById(R.id.container_layout);
        mRecyclerView = (CustomRecyclerView)findViewById(R.id.recycler_view);

        // Typing alone starts no search; a query runs only when the search button is clicked.
        mLlSearch.getSearchEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLlSearch.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is passed on untrimmed, so leading or trailing spaces reach the
                // query.
                onSearch(mLlSearch.getSearchEdit().getText().toString());
            }
        });
        mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {

            }
        });
        mClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The list is cleared first, so rows from an earlier search never mix with the new results.
     */
    private void onSearch(String name) {
        mRecyclerView.clearItemViews();
        onSearchConstants(name);
        onSearchLocalConstants();
        onSearchChatRecord();
    }

    private void onSearchConstants(String name) {
        // Filters by the current user's station and the typed name, asking for page "0" with size
        // "4"; the other arguments are null.
        final Call<BaseDTO<List<UserBean>>> call = ApiManager.getInitialize(BaseAPIService.class).doctorContactList(
                UtilImplSet.getUserUtils().getUser().getStationId(), null, name, null, String.valueOf(0), String.valueOf(4), null);
        mSearchCall = call;
        call.enqueue(new CustomCallback<BaseDTO<List<UserBean>>>(this) {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onSuccess(Response<BaseDTO<List<UserBean>>> response) {
                // Drops stale responses. If "a" is searched and then "b", and the reply for "a"
                // arrives last, its call no longer equals mSearchCall and the list is left alone.
                if (call != mSearchCall) {
                    return;
                }
                List<UserBean> users = response.body().getResult();
                // Users are appended with the online contact item layout, and the adapter is then
                // told to redraw.
                mRecyclerView.addItemViews(R.layout.item_contact_view_online, users);
                mRecyclerView.notifyDataSetChanged();
                // Results replace the history area: the container becomes visible and the
                // histories layout is removed from the layout.
                mContainerLayout.setVisibility(View.VISIBLE);
                mSearchHistoriesLayout.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchChatRecord() {
    }

    private void onSearchLocalConstants() {
    }

    @Override
    public void initData() {
        mLlSearch.setHint(R.string.contacts_prompt_search_home);
    }

}
