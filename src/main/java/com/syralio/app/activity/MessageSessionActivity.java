/*
 * Shows the message thread of one session, individual or group, fetched from the server ten
 * messages per page, with pull-to-refresh loading further pages. Both show() overloads pass the
 * launch to ActivityShowManager. onCreate reads the title, session id and group id extras, asks
 * for the call permission, wires refresh and item clicks, registers on the EventBus and loads page
 * one. loadData and initData share mPage: page one clears the list and picks the empty or content
 * view, and each successful load inserts its messages at the top, above the rows already shown.
 * Bus events rebind an image tag, rename the title or close the screen, and onDestroy unregisters.
 */
package com.syralio.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.event.ImageTagBindMessageSessionEvent;
import com.renvitor.base.event.QuitGroupEvent;
import com.renvitor.base.event.UpdateGroupNameEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.api.services.MessageService;
import com.syralio.app.doctorimage.api.bean.PhotoGroup;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.event.MessageUnReadRefreshEvent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class MessageSessionActivity extends BaseActivity {

    LinearLayout mLinearTask;
    LinearLayout mLinearCall;
    LinearLayout mLinearCamera;

    private static final String GROUP_ID_KEY = "group_id_key";

    private CustomRecyclerView mRecyclerView;
    private CommonTitle mTitleLayout;
    private Context           mContext = this;
    private PtrClassicFrameLayout mPullLayout;
    private ViewContainer         mContentLayout;

    /**
     * A nonzero value marks a group session. The extra defaults to 0, so if it is missing the
     * items are not flagged as group messages.
     */
    private int               mGroupId;
    /**
     * Defaults to 0 when the "id" extra is absent; every list request and image-tag save uses it.
     */
    private int               mSessionId;
    /**
     * Next page to fetch; initData resets it to 1, and each successful load adds one.
     */
    private int mPage = 1;


    private final int REQUEST_CODE_SETTING  = 103;

    public static void show(Context context, String title, int sessionId, String uerImage, String name, String phone, String groupName) {
    	ActivityShowManager.startMessageIndividualSessionActivity(context, title, sessionId, uerImage, name, phone, groupName);
    }

    public static void show(Context context, String title, int groupId, int sessionId, int memberCount, String groupName) {
    	ActivityShowManager.startMessageGroupSessionActivity(context, title, groupId, sessionId, memberCount, groupName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_session);
        String title       = getIntent().getStringExtra("title_key");
        mSessionId = getIntent().getIntExtra("id", 0);
        mGroupId = getIntent().getIntExtra(GROUP_ID_KEY, 0);

        mTitleLayout = findViewById(R.id.title_layout);
        mPullLayout = findViewById(R.id.pull_layout);
        mContentLayout = findViewById(R.id.content_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        // The call permission is requested each time the screen is created, before the first load
        // starts.
        requestCallPermission();

        mTitleLayout.setTitleText(title);
        // A pull calls loadData, not initData, so each pull fetches the next page instead of
        // reloading page one.
        mPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                MessageSessionInfo sessionInfo = (MessageSessionInfo) adapter.getItemObject(position);

                // Type 1 items are only marked read, and types 6 and 7 open the image detail.
                // Items of any other type only reach the analytics and refresh-event lines below.
                if (sessionInfo.getType() == 1) {
                    setMessageDetailRead(sessionInfo);
                } else if (sessionInfo.getType() == 6 || sessionInfo.getType() == 7) {
                    //跳转到影像详情
                    if (sessionInfo != null && sessionInfo.getRefObj() != null) {
                        // refObj has no fixed type, so it is written to JSON and parsed back to
                        // turn it into a PhotoGroup through fastjson's field mapping.
                        String jsonString = JSONObject.toJSONString(sessionInfo.getRefObj());
                        PhotoGroup group = JSONObject.parseObject(jsonString, PhotoGroup.class);
                        if (group != null) {
                            DoctorImageDetailActivity.show(getContext(), group.getId());
                            setMessageDetailRead(sessionInfo);

                        } else {
                            // When no group can be built, the detail screen opens with -1 as its
                            // id and the message is not marked read.
                            DoctorImageDetailActivity.show(getContext(), -1);
                        }
                    } else {
                        DoctorImageDetailActivity.show(getContext(), -1);
                    }
                }
                // These two lines run for every tapped item of any type, so the refresh event is
                // posted even when nothing was marked read.
                UmengBaseHelpr.onEvent(getContext(),"xiangqing_xiaoxihuihua");
                EventBusManager.postEvent(new MessageUnReadRefreshEvent());
            }
        });
        EventBusManager.register(this);
        initData();
    }

    /**
     * Both callbacks ignore the reply. The item is flagged read and the list redrawn right after
     * the request is queued, without waiting for the server.
     */
    public void setMessageDetailRead(MessageSessionInfo sessionInfo) {
        ApiManager.getInitialize(MessageService.class).setMessageDetailRead(sessionInfo.getId()).enqueue(new CustomCallback<BaseDTO>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
            }

            @Override
            public void onFail(String message) {
            }
        });
        sessionInfo.setIsRead(true);
        mRecyclerView.notifyDataSetChanged();
    }

    private void initData() {
        mPage = 1;
        loadData();
    }

    private void loadData() {
        ApiManager.getInitialize(MessageService.class).getMessageSessionList(mSessionId, mPage, 10)
            .enqueue(new CustomCallback<BaseDTO<List<MessageSessionInfo>>>(getContext()) {

                @Override
                public void onSuccess(Response<BaseDTO<List<MessageSessionInfo>>> response) {
                    mPullLayout.refreshComplete();
                    // The list may be null or empty; the checks below and the loop bound handle
                    // both cases.
                    List<MessageSessionInfo> messageSessionInfoList = response.body().getResult();
                    // 群聊
                    if (!ListUtil.isEmpty(messageSessionInfoList)) {
                        // Sorting uses MessageSessionInfo's own natural ordering and runs only on
                        // a non-empty list.
                        Collections.sort(messageSessionInfoList);
                        // Only in group sessions is each item flagged as a group message.
                        if (mGroupId != 0) {
                            for (MessageSessionInfo info : messageSessionInfoList) {
                                info.setIsGroup(true);
                            }
                        }
                    }
                    // The empty or content state is chosen only on page one; an empty later page
                    // leaves the current view as it is.
                    if (mPage == 1) {
                        mRecyclerView.clearItemViews();
                        if (ListUtil.isEmpty(messageSessionInfoList)) {
                            mContentLayout.showEmpty();
                        } else {
                            mContentLayout.showContent();
                        }
                    }
                    // The loop runs from last to first and inserts each row at position 0, so the
                    // sorted batch keeps its order above the older rows. For example, [A,B,C]
                    // inserts C, then B, then A, giving A,B,C at the top. A null list starts i at
                    // -1 and skips the loop. Only types 1, 5 and 7 get a row.
                    for (int i = messageSessionInfoList == null ? -1 : messageSessionInfoList.size() - 1; i >= 0; i--) {
                        if (messageSessionInfoList.get(i).getType() == 1) {
                            mRecyclerView.addItemView(0, R.layout.item_message_session_view, messageSessionInfoList.get(i));
                        } else if (messageSessionInfoList.get(i).getType() == 5) {
                            mRecyclerView.addItemView(0, R.layout.item_message_session_view_type_five, messageSessionInfoList.get(i));
                        } else if (messageSessionInfoList.get(i).getType() == 7) {
                            mRecyclerView.addItemView(0, R.layout.item_message_session_view_type_seven, messageSessionInfoList.get(i));
                        }
                    }
                    if (mPage == 1) {
                        // Using the item count as the target scrolls page one to the bottom of the
                        // list.
                        mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount());
                    }
                    if (mPage != 1 && !ListUtil.isEmpty(messageSessionInfoList)) {
                        // After n rows are put at the top, index n is the row that was first
                        // before. For example, 10 new rows give a scroll to index 10, so the view
                        // stays near where the user was reading.
                        mRecyclerView.scrollToPosition(messageSessionInfoList.size());
                    }
                    mRecyclerView.notifyDataSetChanged();
                    // The counter advances on every success, even when the page came back empty.
                    mPage++;
                }

                @Override
                public void onFail(String message) {
                    // On failure only the refresh spinner stops; mPage stays the same, so the next
                    // pull asks for the same page again.
                    mPullLayout.refreshComplete();
                }
            });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(ImageTagBindMessageSessionEvent event) {
        if (event != null) {
            // Saves the tag to this session, then reloads from page one.
            imageTagBindMessageSession(event.id);
        }
    }

    public void onEventMainThread(UpdateGroupNameEvent event) {
        // Empty names are ignored; otherwise the title changes and the list reloads from page one.
        if (!TextUtils.isEmpty(event.groupName)) {
            mTitleLayout.setTitleText(event.groupName);
            initData();
        }
    }

    public void onEventMainThread(QuitGroupEvent event) {
        // Leaving the group closes this thread.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    private void requestCallPermission() {
        AndPermission.with(this)
            .requestCode(REQUEST_CODE_SETTING)
            .permission(Manifest.permission.CALL_PHONE)
            .callback(this)
            .rationale(new RationaleListener() {
                @Override
                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                    // The rationale goes on at once, so the system permission dialog shows with no
                    // explanation step first.
                    rationale.resume();// 直接执行，弹出权限申请对话框；
                }
            })
            .start();
    }

    @PermissionYes(REQUEST_CODE_SETTING)
    private void getSingleYes(@NonNull List<String> grantedPermissions) {
    }

    @PermissionNo(REQUEST_CODE_SETTING)
    private void getSingleNo(@NonNull List<String> deniedPermissions) {
        // Both branches show the same dialog pointing to the permission settings.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            BaseDialogUtils.optionalPermissionDialog(this, "在设置-应用-示例应用-权限中开启拍照权限，正常使用示例应用功能");
        } else {
            BaseDialogUtils.optionalPermissionDialog(this, "在设置-应用-示例应用-权限中开启拍照权限，正常使用示例应用功能");
        }
    }

    private void imageTagBindMessageSession(int id) {
        // The id is sent as a string with type 7, the same type loadData gives its own layout and
        // the click handler opens as image detail. On success the thread reloads from page one;
        // failures are ignored.
        ApiManager.getInitialize(MessageService.class).saveSessionInfo(mSessionId, id + "", 7).enqueue(new CustomCallback<BaseDTO<Integer>>(this) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                initData();
            }

            @Override
            public void onFail(String message) {
            }
        });
    }



}
