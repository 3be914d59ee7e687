/*
 * Shows a paged list of people matching a search text, and opens either a chat or a doctor's home
 * page when one is tapped. show packs the title, the search text and a type into the launching
 * intent. initView reads the text, wires reload, load-more and item clicks, registers for events
 * and gives the list a presenter that returns the text. initData then asks the search service for
 * the current page and appends the results. A login event restarts the list from page 1, and a
 * result on request code 19 marks the matching person as added; initView must run before initData,
 * since initData uses the views and text it sets.
 */
package com.syralio.app.module.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.api.services.SearchService;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.util.UserUtils;

import java.util.List;

import retrofit2.Response;

/**
 * 搜索界面
 */
public class SearchDoctorActivity extends FragmentActivity implements IActivity {
    /**
     * Extra key for the search type; the title and text travel under the literal keys "title_key"
     * and "info_key", which initView and initData read back.
     */
    private static final String TYPE_KEY = "type_key";
    private CommonTitle mCtTitle;
    /**
     * Next page to request, starting at 1; it only advances after a successful response, so a
     * failed page is asked for again on reload.
     */
    private int mPage = 1;
    private MVPRecyclerView mRecyclerView;
    private ViewContainer mViewContainer;
    /**
     * Search text taken from the intent in initView and sent with every request and to the
     * presenter.
     */
    private String mContent;

    /**
     * The type decides which part of the server result is listed: initData reads hospital users
     * for 1 and contact users for 4.
     */
    public static void show(Context context, String title, String content, int type) {
        Intent intent = new Intent(context, SearchDoctorActivity.class);
        intent.putExtra("title_key", title);
        intent.putExtra("info_key", content);
        intent.putExtra(TYPE_KEY, type);
        IntentManager.startActivity(context, intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_search_doctor;
    }

    @Override
    public void initView() {
        mContent = getIntent().getStringExtra("info_key");

        mViewContainer = (ViewContainer) findViewById(R.id.view_container);
        mCtTitle = (CommonTitle) findViewById(R.id.title_layout);
        mRecyclerView = (MVPRecyclerView) findViewById(R.id.recycler_view);

        // Reload and load-more both call initData, which requests whatever page mPage holds, so a
        // reload after a failure retries the same page.
        mViewContainer.setOnReloadListener(new ViewContainer.OnReLoadListener() {
            @Override
            public void onReload() {
                initData();
            }
        });

        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                initData();
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                //跳转到指定界面
                HospUserInfo hospUserInfo = (HospUserInfo) adapter.getItemObject(position);
                // Opens a chat only when the current user has passed the check, shares the tapped
                // person's station and is not that person; a checked user tapping someone else at
                // the same station gets the chat, while tapping their own entry or anyone at
                // another station opens the doctor home page.
                if (UserUtils.getInstance().hasCheckPass()
                        && UserUtils.getInstance().getUser().getStationId().equals(hospUserInfo.getStationId())
                        && !UserUtils.getInstance().getUser().getRegUserId().equals(hospUserInfo.getRegUserId())) {
                    IMChatActivity.show(SearchDoctorActivity.this, hospUserInfo.getRegUserId());
                } else {
                    ActivityShowManager.startDoctorHomePagerActivity(SearchDoctorActivity.this, hospUserInfo.getRegUserId());
                }
            }
        });

        // Needed so the login handler below receives events; onDestroy undoes it.
        EventBusManager.register(this);

        // The presenter's start is empty, so all loading is driven by initData, and
        // getMatchContent hands it the same text that is searched.
        mRecyclerView.setPresenter(new SearchMatchPresenter(this) {
            @Override
            public String getMatchContent() {
                return mContent;
            }

            @Override
            public void start() {
            }
        });
    }

    @Override
    public void initData() {
        final String title = getIntent().getStringExtra("title_key");
        // The type defaults to 1 when the intent carries none.
        final int type = getIntent().getIntExtra(TYPE_KEY, 1);

        mCtTitle.setTitleText(title);

        //展示加载内容
        DialogManager.getInitialize().showLoadingDialog(this);
        // Asks for 10 items of page mPage; results are appended after earlier pages rather than
        // replacing them.
        ApiManager.getInitialize(SearchService.class).search(mContent, type, mPage, 10).enqueue(new CustomCallback<BaseDTO<SearchInfo>>(getBaseContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<SearchInfo>> response) {
                DialogManager.getInitialize().dismissLoadingDialog(SearchDoctorActivity.this);
                SearchInfo searchInfo = response.body().getResult();
                if (null != searchInfo) {
                    // Type 1 lists the hospital users and type 4 the contact users.
                    List<HospUserInfo> list = null;
                    if (type == 1) {
                        list = searchInfo.getHospUsers();
                    } else if (type == 4) {
                        list = searchInfo.getContactUsers();
                    }
                    // The 10 here matches the page size requested above.
                    mRecyclerView.addItemViews(R.layout.item_search_doctor_view, list, 10);
                    mRecyclerView.notifyDataSetChanged();
                }
                // Content is shown and the page still advances even when the body carries no
                // result.
                mViewContainer.showContent();
                mPage++;
            }

            @Override
            public void onFail(String message) {
                DialogManager.getInitialize().dismissLoadingDialog(SearchDoctorActivity.this);
                // The network state's reload listener retries the same page, since mPage was not
                // advanced.
                mViewContainer.showNetwork();
            }
        });
    }

    //登录以后刷新数据
    public void onEventMainThread(LoginSuccessEvent successEvent) {
        // Clears the list and resets to page 1 before reloading, so rows fetched before login are
        // replaced instead of added to.
        mPage = 1;
        mRecyclerView.clearItemViews();
        mRecyclerView.notifyDataSetChanged();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 19 with RESULT_OK and a non-empty "id_key". It marks the first
        // entry whose reg user id matches as add-clicked, stops at that match, and then redraws;
        // if nothing matches, no entry changes but the list is still refreshed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 19:
                    if (null != data) {
                        String userId = data.getStringExtra("id_key");
                        if (!TextUtils.isEmpty(userId)) {
                            List<RecyclerInfo> list = mRecyclerView.getAdapterList();
                            for (RecyclerInfo recyclerInfo : list) {
                                HospUserInfo hospUserInfo = (HospUserInfo) recyclerInfo.getObject();
                                if (userId.equals(hospUserInfo.getRegUserId())) {
                                    hospUserInfo.setAddClicked(true);
                                    break;
                                }
                            }
                            mRecyclerView.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBusManager.unregister(this);
    }
}
