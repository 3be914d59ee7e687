/*
 * Shows a list of push messages fetched from the server and opens a web page for the one tapped.
 * onCreate injects views through xUtils, sets up row clicks and then requests the data once. A
 * valid reply replaces the whole list. Tapping a row logs the home_new event through UmengHelper
 * and passes the message's URL to HeZhuShouActivity under the key h5Url.
 */
package com.syralio.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.PushMessageBean;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UmengHelper;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActivityNotifyMessage extends BaseActivity {
    @ViewInject(R.id.activity_notify_message_recycler_view)
    private CustomRecyclerView customRecyclerView;
    private final String TAG = "ActivityNotifyMessage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_message);
        // Injection must follow setContentView because the annotated field is looked up in the
        // content view; without it, initRecycleView would find customRecyclerView still null.
        x.view().inject(this);

        initRecycleView();
        getData();
    }

    protected void initRecycleView() {
        customRecyclerView.initListLayout(1, false);
        customRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter parent, int position) {

                UmengHelper.onEvent(getContext(),"home_new");

                // The cast to PushMessageBean holds because addItemViews was given a list parsed
                // as that type in getData.
                PushMessageBean pushMessageBean = (PushMessageBean) parent.getItemObject(position);
                Intent intent = new Intent(ActivityNotifyMessage.this,HeZhuShouActivity.class);
                intent.putExtra("h5Url",pushMessageBean.getUrl());
                startActivity(intent);
            }
        });
    }

    private void getData() {
        // With no network a toast is shown and no loading dialog is opened, so there is nothing to
        // dismiss later.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        HttpHelper.httpGet(HttpHelper.getRequestParams_PushMessage(""), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // An invalid reply leaves the list as it was.
                if (ResultHelper.isValid(resultDTO)) {
                    List pushMessageBeanList = ResultHelper.gsonToList(resultDTO.result, PushMessageBean.class);
                    // Clearing before adding makes a repeated fetch replace the rows instead of
                    // appending duplicates.
                    customRecyclerView.clearItemViews();
                    customRecyclerView.addItemViews(R.layout.item_notice_message_view, pushMessageBeanList);
                    customRecyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }
}
