/*
 * Lets the user find friends by typing a search key. Each text change that leaves a non-empty
 * trimmed key sends a paged HTTP search, and an accepted response replaces whatever the list
 * shows. Before any typing, the list is filled from earlier tapped results stored in the local
 * database. A history heading appears only when that store has rows. Tapping a row saves or
 * updates that record in the database and then opens the person's profile, which is how the
 * history grows. A sequence counter shared by each request and its callback means a response is
 * dropped once a newer search has started, so it cannot change the list or the page number.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.SearchFriendBean;
import com.syralio.app.db.DBHelper;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.StringUtil;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActivitySearchFriendActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_search_friend_edittext)
    EditText activitySearchFriendEdittext;

    @ViewInject(R.id.activity_search_friend_recyclerview)
    CustomRecyclerView searchFriendRecyclerview;

    @ViewInject(R.id.activity_search_friend_cancel)
    Button activitySearchFriendCancel;
    @ViewInject(R.id.activity_search_friend_search)
    RelativeLayout activitySearchFriendSearch;
    @ViewInject(R.id.activity_search_friend_search_history)
    private TextView mTextViewSearchHistory;// 搜索历史

    private final String TAG = "ActivitySearchFriend";

    /**
     * Page number sent with the next search. A refreshing search resets it to 1, and each accepted
     * response increments it.
     */
    private int pageno = 1;
    private int pagesize = 20;
    /**
     * Incremented before each request. A callback whose captured value no longer equals it belongs
     * to an older search. For example, typing "a" then "ab" sends requests 1 and 2; if request 1
     * answers last, its seq of 1 differs from searchSeq of 2 and the response is dropped.
     */
    private int searchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        // Must run before the helper calls below, because they use the @ViewInject fields, which
        // stay null until injection.
        x.view().inject(this);
        initRecycleView();
        // Only registers the text watcher; no search is sent until the user types.
        searchData();
        initViewClickListener();
        getSearchHistory();
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        activitySearchFriendCancel.setOnClickListener(this);
    }

    private void initRecycleView() {
        searchFriendRecyclerview.initListLayout(1, false);
        searchFriendRecyclerview.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                SearchFriendBean searchFriendBean = (SearchFriendBean) adapter.getItemObject(position);

                try {
                    // Saving the tapped result is what feeds getSearchHistory on later visits. A
                    // database failure is only logged, and the profile still opens.
                    DBHelper.getDB().saveOrUpdate(searchFriendBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                PersonInfoActivity.show(ActivitySearchFriendActivity.this, searchFriendBean.getUserid(), true);
            }
        });
    }

    /**
     * 获取搜索历史
     */
    private void getSearchHistory() {
        try {
            // Reads every stored result with no ordering or limit, and all of them are added to
            // the list.
            List<SearchFriendBean> list = DBHelper.getDB().selector(SearchFriendBean.class).findAll();
            if (list != null && list.size() > 0) {
                mTextViewSearchHistory.setVisibility(View.VISIBLE);
                searchFriendRecyclerview.addItemViews(R.layout.search_contact_content_item, list, list.size());
                searchFriendRecyclerview.notifyDataSetChanged();
            } else {
                mTextViewSearchHistory.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.activity_search_friend_cancel:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索数据
     */
    private void searchData() {
        activitySearchFriendEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Reads the trimmed field text rather than s. When StringUtil.isEmpty reports the
                // key empty, no search is sent and the list keeps what it shows.
                String key = activitySearchFriendEdittext.getText().toString().trim();
                if (!StringUtil.isEmpty(key)) {
                    // Always a refreshing search, so every keystroke asks for page 1.
                    searchAllFriend(true, key);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 搜索
     */
    private void searchAllFriend(boolean ref, String key) {
        // Returns before searchSeq is incremented, so without a network a response still pending
        // stays accepted.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        if (ref) {
            pageno = 1;
        }
        // Taken before the request is sent; the anonymous callback captures this final copy to
        // compare on arrival.
        final int seq = ++searchSeq;
        showLoadingDialog();
        // The request carries the current user's dingding_user_id and stationId, the key, pageno
        // and pagesize.
        HttpHelper.httpGet(HttpHelper.getSearchAllFriend(UserUtils.getInstance().getUser().dingding_user_id, UserUtils.getInstance().getUser().stationId, key, pageno, pagesize), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                // A response to an older request is ignored.
                if (seq != searchSeq) {
                    return;
                }
                if (ResultHelper.isValid(result)) {
                    // 显示搜索结果时隐藏搜索历史标题
                    if (mTextViewSearchHistory != null && mTextViewSearchHistory.getVisibility() == View.VISIBLE) {
                        mTextViewSearchHistory.setVisibility(View.GONE);
                    }
                    // Cleared before adding, so each accepted response replaces the list,
                    // including any history rows.
                    searchFriendRecyclerview.clearItemViews();
                    List<SearchFriendBean> userList = ResultHelper.gsonToList(result.result, SearchFriendBean.class);

                    Log.v(TAG, "userList--00000000-----------" + userList.size());

                    searchFriendRecyclerview.addItemViews(R.layout.search_contact_content_item, userList, pagesize);
                    searchFriendRecyclerview.notifyDataSetChanged();

                    // pageno goes up by one after every successful response to the latest request
                    // and is sent with the next request. A refreshing search starts from page 1.
                    pageno++;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean arg1) {
                super.onError(throwable, arg1);
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                // The loading dialog is dismissed here and in onError, not in onSuccess, so a
                // response dropped as stale still closes it.
                dismissLoadingDialog();
            }
        });
    }

}
