/*
 * Shows the user's instant-message sessions, keeps the title in step with the connection state,
 * and lets the user open or delete a session. Loading goes through initIMMessage, which registers
 * mImMessageListener and asks the IM manager to push sessions. The list arrives in
 * onSessionFilter, which ends the loading dialog and the pull refresh. initData maps the manager's
 * current connection status onto the same status strings the listener receives and feeds that
 * string to onStatusChanged. The listener is removed in onDestroy, and both back routes return
 * RESULT_OK.
 */
package com.syralio.app.healthmanage.module.im;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.utils.HealthManagerConst;
import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.BaseOnImMessageFilterListener;
import com.ixrelor.imkit.listener.OnIMMessageListener;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.BasePOJO;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.List;

/**
 * 类说明: IM会话列表
 *
 */
public class IMSessionActivity extends FragmentActivity implements IActivity {

    private CommonTitle mCtTitle;
    private ViewContainer mViewContainer;
    private PtrClassicFrameLayout mPullLayout;
    private CustomRecyclerView mRecyclerView;

    //IM消息的回调
    private OnIMMessageListener mImMessageListener = new BaseOnImMessageFilterListener() {

        @Override
        public Integer[] getFilters() {
            return new Integer[]{102};
        }

        @Override
        public void onSessionFilter(List<SessionItem> data) {
            // Both the pull refresh and the loading dialog are ended before the list is inspected,
            // so they close even when no sessions come back.
            mPullLayout.refreshComplete();
            DialogManager.getInitialize().dismissLoadingDialog(IMSessionActivity.this);
            // A null or empty list shows the session empty view. Otherwise the rows are replaced
            // wholesale.
            if (ListUtil.isEmpty(data)) {
                mViewContainer.showEmpty();
            } else {
                mViewContainer.showContent();
                mRecyclerView.clearItemViews();
                mRecyclerView.addItemViews(R.layout.item_im_session_view, data);
                mRecyclerView.notifyDataSetChanged();
            }
        }

        @Override
        public void onStatusChanged(String status) {
            // The spinner is hidden first and shown again only for "Logining", so it never stays
            // up after the state moves on.
            mCtTitle.hideProgress();

            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Without a connected Wi-Fi or mobile network the title reads not connected, whatever
            // status arrives. With a network, "LoginIn" shows the normal title, "LoginOut" the
            // not-connected title and "Logining" the spinner with connecting text, while any other
            // status leaves the title unchanged.
            if ((wifiNetwork != null && wifiNetwork.isConnected()) || (mobileNetwork != null && mobileNetwork.isConnected())) {
                if (status.equals("LoginIn")) {
                    mCtTitle.setTitleText(getString(R.string.health_manage_im));
                } else if (status.equals("LoginOut")) {
                    notConnected();
                } else if (status.equals("Logining")) {
                    mCtTitle.showProgress();
                    mCtTitle.setTitleText(getString(R.string.health_manage_im_connecting));
                }
            } else {
                notConnected();
            }


        }
    };

    /**
     * Starts the list for a result, so the fragment receives back()'s RESULT_OK under this request
     * code.
     */
    public static void show(Fragment fragment) {
        IntentManager.startActivity(fragment, new Intent(fragment.getActivity(), IMSessionActivity.class),
                HealthManagerConst.IM_SESSION_REQUEST_CODE);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as
     * IMService handling a notification tap.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, IMSessionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Supplies the layout through the IActivity contract instead of calling setContentView
     * directly.
     */
    @Override
    public int onCreateView() {
        return R.layout.activity_im_session;
    }

    @Override
    public void initView() {
        mCtTitle = findViewById(R.id.ct_title);
        mViewContainer = findViewById(R.id.view_container);
        mPullLayout = findViewById(R.id.pull_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mCtTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                back();
            }

            @Override
            public void rightOnClick() {
            }

            @Override
            public void titleOnClick() {

            }
        });
        mCtTitle.setProgressDrawable(getResources().getDrawable(R.drawable.common_loading3));

        mViewContainer.setContainerEmptyView(R.layout.view_im_session_empty);
        // Each pull-down reloads through initIMMessage, so it also shows the loading dialog and
        // registers the listener again.
        mPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                initIMMessage();
            }
        }, false);

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, final int position) {
                SessionItem sessionItem = (SessionItem) adapter.getItemObject(position);
                IMChatActivity.show(IMSessionActivity.this, sessionItem.getOppositeName());
            }

        });
        mRecyclerView.setOnLongItemClickListener(new CustomRecyclerAdapter.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(final CustomRecyclerAdapter adapter, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(IMSessionActivity.this)
                        .setMessage(R.string.health_manage_whether_remove_session)
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                            }
                        })
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // The item is looked up when Yes is pressed, using the position
                                // captured at the long press. It is removed from the list only
                                // after the server reports success, so a failed delete leaves the
                                // row in place.
                                final SessionItem item = (SessionItem) adapter.getItemObject(position);
                                IMNewApi.getInstance().deleteOneSession(new OnResponseListener() {
                                    @Override
                                    public boolean isDisable() {
                                        return false;
                                    }

                                    @Override
                                    public void onResponse(Object obj, String message, boolean success) {
                                        BasePOJO basePOJO = TTJSONUtil.convertJsonToCommonObj(obj.toString(), BasePOJO.class);
                                        if (basePOJO.isResultSuccess()) {
                                            mRecyclerView.removeItemView(item);
                                            mRecyclerView.notifyDataSetChanged();
                                        }
                                    }
                                }, item.getOppositeName());
                            }
                        });
                AlertDialog ad = builder.show();
                VdsAgent.showAlertDialogBuilder(builder, ad);
            }
        });
    }

    @Override
    public void initData() {
        // Sessions are requested before the status is worked out, so the loading dialog is already
        // up when the title is set.
        initIMMessage();
        String status = "Logining";
        // A null status keeps the default "Logining". CONNECTED maps to "LoginIn", CONNECTING to
        // "Logining", and every other value to "LoginOut". For example, CONNECTED with Wi-Fi up
        // ends in the normal title.
        if (IMManager.getConnectStatus() != null) {
            switch (IMManager.getConnectStatus()) {
                case CONNECTED:
                    status = "LoginIn";
                    break;
                case CONNECTING:
                    status = "Logining";
                    break;
                default:
                    status = "LoginOut";
                    break;
            }
        }
        // Calls the listener directly so the title reflects the current state without waiting for
        // the next status event.
        mImMessageListener.onStatusChanged(status);
    }

    private void notConnected() {
        mCtTitle.setTitleText(getString(R.string.health_manage_im_not_connected));
    }

    /**
     * Closes the screen when no user is logged in, and then nothing is registered or requested.
     * Otherwise it shows the loading dialog, registers the listener and asks for sessions, whose
     * reply arrives in onSessionFilter.
     */
    private void initIMMessage() {

        //判断是否已经登录
        if (!UtilImplSet.getUserUtils().hasUserID()) {
            finish();
            return;
        }
        DialogManager.getInitialize().showLoadingDialog(this);
        IMManager.setOnIMMessageListener(mImMessageListener);
        IMManager.notifySession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so session and status callbacks stop reaching this finished
        // activity's views.
        IMManager.removeOnIMMessageListener(mImMessageListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through back() just like the title's left button, so either
        // way the caller gets RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        setResult(RESULT_OK);
        finish();
    }

}
