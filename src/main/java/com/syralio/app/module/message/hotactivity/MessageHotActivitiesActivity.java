/*
 * Shows a paged list of hot-activity messages. initData requests page 1, the list's load-more
 * callback advances mCurrentPage and requests the next page, and each response is appended to the
 * recycler view. When a later page fails to load, the page counter steps back and the footer
 * switches to its click-to-load state. Tapping a row opens its routing URL through the scheme
 * filter if it has one, and otherwise opens its plain URL with its title in the web bridge. The
 * tap is then reported with the row's type, ids and the URL that was opened.
 */
package com.syralio.app.module.message.hotactivity;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.api.services.MessageService;
import com.syralio.app.module.message.bean.DynamicActivityBean;
import com.syralio.app.util.UploadBigDataUtils;

import java.util.List;

import retrofit2.Response;

@Route(path = "/message/hotActivity")
public class MessageHotActivitiesActivity extends FragmentActivity implements IActivity {

    private CustomRecyclerView mRecyclerView;
    /**
     * 1-based page number sent with each request. It is raised before a load-more request and
     * lowered again when that request fails, so after a failure it points back at the last page
     * that loaded.
     */
    private int mCurrentPage = 1;

    @Override
    public int onCreateView() {
        return R.layout.activity_message_hot_activities;
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so a page view is reported on every
        // return to this screen, not only on first creation.
        UploadBigDataUtils.getInstance().uploadBigData("message", "message_activity_pv");
    }

    private void initListener() {
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Raised before the request so queryHotActivitiesMessage asks for the next page;
                // onFail undoes this if the load fails.
                mCurrentPage++;
                queryHotActivitiesMessage();
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                DynamicActivityBean itemObject = (DynamicActivityBean) adapter.getItemObject(position);
                int type = itemObject.getType();
                String title = null;
                // Ends up holding whichever URL was opened, so the click report below carries the
                // actual target.
                String routingUrl=null;

                if (itemObject != null) {
                    // A non-empty routing URL takes precedence. For example, an empty routing URL
                    // with url set opens the web bridge with the row's title instead.
                    if (!TextUtils.isEmpty(itemObject.getRoutingUrl())) {
                        routingUrl = itemObject.getRoutingUrl();
                        ARouterIntentUtils.showSchameFilterActivity(routingUrl);
                    } else {
                         title = itemObject.getTitle();
                        routingUrl = itemObject.getUrl();
                        ARouterIntentUtils.showWebBridgeActivity(routingUrl, title);

                    }
                }

                // Positional event fields: type is sent as a decimal string, and refId and id go
                // through String.valueOf.
                UploadBigDataUtils.getInstance().uploadBigData("message"
                        , "message_activitylist_click"
                        , null
                        , type + ""
                        , null
                        , String.valueOf(itemObject.getRefId())
                        , String.valueOf(itemObject.getId())
                        , routingUrl
                        , null);

            }
        });

    }

    @Override
    public void initData() {
        queryHotActivitiesMessage();
    }

    private void queryHotActivitiesMessage() {
        // Requests pages of 10, the same page size passed to addItemViews in onSuccess.
        ApiManager.getInitialize(MessageService.class).queryHotActivitiesMessage(mCurrentPage, 10)
                .enqueue(new CustomCallback<BaseDTO<List<DynamicActivityBean>>>(this) {


                    @Override
                    public void onSuccess(Response<BaseDTO<List<DynamicActivityBean>>> response) {
                        List<DynamicActivityBean> result = response.body().getResult();
                        mRecyclerView.addItemViews(R.layout.item_message_hot_activity_view, result, 10);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Only later pages roll back. A failure on page 1 leaves the counter at 1
                        // and the footer unchanged.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mRecyclerView.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                        }
                    }
                });
    }

}
