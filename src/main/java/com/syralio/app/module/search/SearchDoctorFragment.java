/*
 * Shows paged people search results for the current search text. The type argument picks hospital
 * users or contact users, and paging works as in the other search fragments. Tapping a person
 * opens a chat only for a checked user at the same station who is someone else; otherwise it opens
 * the doctor home page. From initView until onDestroy the fragment is registered on the event bus.
 * A login event reloads from page 1, and a friend-apply event or a result for request code 19
 * marks the matching row as added.
 */
package com.syralio.app.module.search;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.common.event.FriendApplyWaitVerifyEvent;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.api.services.SearchService;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.util.UserUtils;

import java.util.List;

import retrofit2.Response;

public class SearchDoctorFragment extends BaseSearchFragment {
    /**
     * Argument key for the search type, read in initData with a default of 1.
     */
    public static final String TYPE_KEY = "type_key";

    private MVPRecyclerView mRecyclerView;

    @Override
    public int onCreateView() {
        return R.layout.activity_search_doctor;
    }

    @Override
    public void initView() {
        mRecyclerView = (MVPRecyclerView) mView.findViewById(R.id.recycler_view);
        // A one-column list is set before the listeners and presenter are attached.
        mRecyclerView.initListLayout(1, false);

        //加载更多
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Load-more calls initData with the current mPage and the same type argument.
                initData();
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Rows hold the HospUserInfo objects added in initData, and onActivityResult
                // relies on the same fact.
                HospUserInfo hospUserInfo = (HospUserInfo) adapter.getItemObject(position);

                //已认证，并且是同个医院的其他人
                if (UserUtils.getInstance().hasCheckPass()
                        && UserUtils.getInstance().getUser().getStationId().equals(hospUserInfo.getStationId())
                        && !UserUtils.getInstance().getUser().getRegUserId().equals(hospUserInfo.getRegUserId())) {
                    // A chat opens only when hasCheckPass is true, the station ids are equal, and
                    // the user ids differ. Example: a user at another station, or the user tapping
                    // themselves, gets the home page instead.
                    IMChatActivity.show(getContext(), hospUserInfo.getRegUserId());
                } else {
                    ActivityShowManager.startDoctorHomePagerActivity(getContext(), hospUserInfo.getRegUserId());
                }

            }
        });

        // Registered here and unregistered in onDestroy, so event handlers only run while the view
        // exists.
        EventBusManager.register(this);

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
        // Read on every call. Example: with no argument the type is 1, so results come from
        // getHospUsers. Type 4 reads getContactUsers.
        final int type = getArguments().getInt(TYPE_KEY, 1);
        showLoadingLayout();
        CustomCallback<BaseDTO<SearchInfo>> callback = new CustomCallback<BaseDTO<SearchInfo>>(getContext(), true) {

            @Override
            public void onSuccess(Response<BaseDTO<SearchInfo>> response) {
                SearchInfo searchInfo = response.body().getResult();

                // Page 1 clears the earlier rows so a new search or a reload replaces them.
                if (mPage == 1) {
                    mRecyclerView.clearItemViews();
                }
                if (searchInfo != null) {
                    List<HospUserInfo> hospUserInfos = null;
                    // Any type other than 1 or 4 leaves the list null, which is handled as an
                    // empty page.
                    if (type == 1) {
                        hospUserInfos = searchInfo.getHospUsers();
                    } else if (type == 4) {
                        hospUserInfos = searchInfo.getContactUsers();
                    }

                    //数据
                    if (!ListUtil.isEmpty(hospUserInfos)) {
                        showSuccessLayout();
                        mRecyclerView.addItemViews(R.layout.item_search_doctor_view, hospUserInfos, 10);

                        // The list is notified right after rows are appended.
                        mRecyclerView.notifyDataSetChanged();
                    } else {
                        //无数据
                        if (mPage == 1) {
                            showEmptyLayout();
                        }
                    }
                } else if (mPage == 1) {
                    showEmptyLayout();
                }

                // Advances after every successful reply, empty or not, so the next load asks for
                // the following page.
                mPage++;
            }

            @Override
            public void onFail(String error) {
                // A failed first page shows the error state; a failed later page sets the footer
                // to CLICK_LOAD and keeps mPage for a retry.
                if (mPage == 1) {
                    showErrorLayout();
                } else {
                    mRecyclerView.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                }
            }
        };

        // The type from the arguments goes straight to the request, with ten results per page.
        ApiManager.getInitialize(SearchService.class).search(mSearchContent, type, mPage,
                10)
                .enqueue(callback);

    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // Reloads after login from page 1, so the list is replaced.
        mPage = 1;
        initData();
    }

    public void onEventMainThread(FriendApplyWaitVerifyEvent event) {
        String regUserId = event.getApplyerUserId();
        // Events without an applicant id are ignored.
        if (TextUtils.isEmpty(regUserId)) return;

        // Finds the first HospUserInfo row with the applicant's id, marks it as added, and hands
        // it to the host when the host is a SearchActivity. Rows of other types are skipped.
        for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
            if (!(recyclerInfo.getObject() instanceof HospUserInfo)) continue;
            HospUserInfo friend = (HospUserInfo) recyclerInfo.getObject();
            if (regUserId.equals(friend.getRegUserId())) {
                friend.setAddClicked(true);
                if (getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).addFriendApplyUser(friend);
                }
                break;
            }
        }
        // The list is refreshed even when no row matched.
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result for request code 19 is handled. Its "id" extra is compared with
            // each row's regUserId, and the first match is marked as added.
            if (requestCode == 19) {
                if (data == null) {
                    return;
                }
                String title = data.getStringExtra("id");
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
                    HospUserInfo hospUserInfo = (HospUserInfo) recyclerInfo.getObject();
                    if (title.equals(hospUserInfo.getRegUserId())) {
                        hospUserInfo.setAddClicked(true);
                        break;
                    }
                }
                mRecyclerView.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getStatusLayout() {
        return mRecyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBusManager.unregister(this);
    }
}
