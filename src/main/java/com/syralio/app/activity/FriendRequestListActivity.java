/*
 * Shows the pending friend invitations from the server and lets them be accepted or refused
 * through agreeOrRefuse. getData fills mFriendList, which agreeOrRefuse later prunes, so the list
 * must be loaded before any answer is sent. Both methods store the pending count under
 * SPManager.FRIEND_REQUEST_COUNT and post a FriendRequestListEvent with it. Closing by the right
 * icon or the back key returns RESULT_OK.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.BaseActivity;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.Friend;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.db.SPManager;
import com.syralio.app.event.AddFriendEvent;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.event.FriendRequestListEvent;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.util.ListUtil;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UserUtils;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;

import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class FriendRequestListActivity extends BaseActivity {
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;
    List<Friend> mFriendList;

    /**
     * For callers that may not be activities. FLAG_ACTIVITY_NEW_TASK lets a plain context start
     * it, and CLEAR_TOP reuses an instance already in the stack.
     */
    public static void show(Context context) {
        final Intent lIntent = new Intent(context, FriendRequestListActivity.class);
        lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(lIntent);
    }

    /**
     * Starts it for a result with request code 10010, which comes back as RESULT_OK when the
     * screen closes.
     */
    public static void show(Activity context, String temp) {
        final Intent lIntent = new Intent(context, FriendRequestListActivity.class);
        lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(lIntent, 10010);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.friendrequestlistactivity);
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendRequestListActivity.this.setResult(RESULT_OK);
                FriendRequestListActivity.this.finish();
            }
        });
        // 1: 纵向列表
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.transparent));
        // Rows take no action on click.
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
            }
        });
        getData();

        // Records a visit to this page under the id "21".
        UserUtils.appPageVisit("21");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // The back key closes the screen with RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            FriendRequestListActivity.this.finish();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    /**
     * Without a network it only shows a toast, sends no request and leaves the list empty.
     */
    private void getData() {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        HttpHelper.httpGet(HttpHelper.getRequestParams_InviteList(), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // A valid result replaces mFriendList. Each sender's id and name go to
                // IMessageSqlManager.checkContact, and the stored count becomes the list size, or
                // 0 for an empty list. Invalid results change nothing.
                if (ResultHelper.isValid(resultDTO)) {
                    mFriendList = ResultHelper.gsonToList(resultDTO.result, Friend.class);
                    if (!ListUtil.isEmpty(mFriendList)) {
                        for (int i = 0; i < mFriendList.size(); i++) {
                            Friend lFriend = mFriendList.get(i);
                            IMessageSqlManager.checkContact(lFriend.userid, lFriend.userName);
                        }
                        SPManager.saveInt(SPManager.FRIEND_REQUEST_COUNT, mFriendList.size());
                    } else {
                        SPManager.saveInt(SPManager.FRIEND_REQUEST_COUNT, 0);
                    }
                    EventBusManager.postEvent(new FriendRequestListEvent(mFriendList.size()));
                    // The rows are rebuilt from scratch so they match the new list.
                    mRecyclerView.clearItemViews();
                    mRecyclerView.addItemViews(R.layout.friendrequest_item, mFriendList);
                    mRecyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * invitor is matched against each row's userid once the answer succeeds, and isAgree picks the
     * agree or refuse request. onFinished closes the loading dialog either way.
     */
    public void agreeOrRefuse(final String invitor, final String invited, final boolean isAgree){
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        RequestParams params;
        if(isAgree){
            params = HttpHelper.getRequestParams_AgreeInvite(invitor, invited);
        }else{
            params = HttpHelper.getRequestParams_RefuseInvite(invitor, invited);
        }
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {

                if (ResultHelper.isValid(resultDTO)) {
                    // Lowers the stored count by one and clamps it at zero: 3 becomes 2, while 0
                    // stays 0 instead of becoming -1.
                    int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
                    count --;
                    if(count < 0){
                        count = 0;
                    }
                    SPManager.saveInt(SPManager.FRIEND_REQUEST_COUNT, count);
                    EventBusManager.postEvent(new FriendRequestListEvent(count));
                    mRecyclerView.clearItemViews();
                    // The iterator's remove lets entries be dropped while looping. Every row from
                    // that invitor goes, not just the first.
                    for(Iterator<Friend> it = mFriendList.iterator();it.hasNext();){
                        Friend value = it.next();
                        if(value.userid.equals(invitor)){
                            it.remove();
                        }
                    }

                    mRecyclerView.addItemViews(R.layout.friendrequest_item, mFriendList);
                    mRecyclerView.notifyDataSetChanged();

                    // Only an accepted request posts AddFriendEvent.
                    if(isAgree){
                        EventBusManager.postEvent(new AddFriendEvent());
                    }
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }
}
