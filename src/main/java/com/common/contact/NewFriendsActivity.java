/*
 * Lists incoming friend requests a page at a time and routes each tap by the request's status.
 * initData fetches page mPage with 10 items, replacing the list for page 1 and appending later
 * pages, and load-more calls initData again. Pending requests open NewFriendDetailActivity; others
 * go straight to the requester's home page. When the detail screen returns an accepted request,
 * onActivityResult finds the row with the same id, copies the new status and refreshes only that
 * row.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.FriendRequestBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;

import java.util.List;

import retrofit2.Response;

/**
 * 新的朋友
 */
public class NewFriendsActivity extends FragmentActivity implements IActivity {

    private CommonTitle mCtTitle;
    private CustomRecyclerView mRecycleView;
    /**
     * Next page to request, starting at 1 and advanced only after a successful load, so a failed
     * load is retried at the same page.
     */
    private int mPage = 1;

    public static void show(Context context) {
        context.startActivity(new Intent(context, NewFriendsActivity.class));
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_new_friends;
    }

    @Override
    public void initView() {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mRecycleView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mCtTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActivityShowManager.startAddFriendActivity(NewFriendsActivity.this);
            }
        });
        // The argument 1 is passed unchanged to the recycler's list layout setup.
        mRecycleView.initListLayout(1);
        mRecycleView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter parent, int position) {
                FriendRequestBean.ResultBean resultBean = (FriendRequestBean.ResultBean) parent.getItemObject(position);
                // Status 0 marks a pending request, which needs the detail screen to accept;
                // others just show the requester's profile.
                if (resultBean.getStatus() == 0) {
                    NewFriendDetailActivity.show(NewFriendsActivity.this, resultBean);
                } else {
                    ActivityShowManager.startDoctorHomePagerActivity(NewFriendsActivity.this, resultBean.getSourceId());
                }
            }
        });
        mRecycleView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Load-more reuses initData, which reads the current mPage, so each scroll to the
                // end fetches the next page.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Requests are fetched 10 per page; mPage is read when the call is made, not when it
        // returns.
        ApiManager.getInitialize(ContactApiService.class).friendRequest("", mPage, 10).enqueue(new CustomCallback<BaseDTO<List<FriendRequestBean.ResultBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseDTO<List<FriendRequestBean.ResultBean>>> response) {
                List<FriendRequestBean.ResultBean> data = response.body().getResult();
                // The first page replaces the shown items; later pages are appended.
                if (mPage == 1) {
                    mRecycleView.clearItemViews();
                }
                mRecycleView.addItemViews(R.layout.item_friend_request, data);
                mRecycleView.notifyDataSetChanged();
                // The increment follows a successful response only: after pages 1 and 2 load,
                // mPage is 3 and the next load-more asks for page 3.
                mPage++;
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 matches the one NewFriendDetailActivity.show uses, and RESULT_OK is only
        // set there after an accept succeeds.
        if (resultCode == RESULT_OK && requestCode == 20) {
            if (data != null) {
                FriendRequestBean.ResultBean requestBean = (FriendRequestBean.ResultBean) data.getSerializableExtra("info_key");
                for (RecyclerInfo info : mRecycleView.getAdapterList()) {
                    FriendRequestBean.ResultBean resultBean = (FriendRequestBean.ResultBean) info.getObject();
                    // Rows are matched by request id; the first match is updated and the loop
                    // stops.
                    if (requestBean.getId() == resultBean.getId()) {
                        resultBean.setStatus(requestBean.getStatus());
                        // Only the changed row is redrawn, found by its index in the adapter list.
                        mRecycleView.getAdapter().notifyItemChanged(mRecycleView.getAdapterList().indexOf(info));
                        break;
                    }
                }
            }
        }
    }
}
