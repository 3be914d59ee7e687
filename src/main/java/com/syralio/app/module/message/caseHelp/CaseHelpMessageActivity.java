/*
 * Shows the case help message sessions in a paged list. initView injects the route extras;
 * creating the presenter then calls setPresenter, which shows the loading dialog and starts the
 * first refresh. Each page arrives in showMessageList. Tapping an item opens its routing URL, and
 * the first tap on a type 30 session while unread arms an evaluation dialog that shows once when
 * the user returns to this screen.
 */
package com.syralio.app.module.message.caseHelp;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.util.UploadBigDataUtils;

import java.util.List;

@Route(path = "/message/caseHelp")
public class CaseHelpMessageActivity extends FragmentActivity implements IActivity, CaseHelpMessageContract.View {
    @Autowired(name = "id")
    protected int mId;
    @Autowired(name = "bool_key")
    boolean mHasUnread;
    private CaseHelpMessageContract.Presenter mPresenter;
    private CustomRecyclerView mRecyclerView;
    private boolean mIsReturenShow;

    @Override
    public int onCreateView() {
        return R.layout.activity_case_help_message;
    }

    @Override
    public void initView() {
        // Injection must run before the presenter is created, because mId is passed to it as the
        // session type to load.
        ARouter.getInstance().inject(this);
        // The new presenter is kept only through setPresenter, which it calls from its
        // constructor.
        new CaseHelpMessagePresenter(this, this,mId);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                MessageSessionInfo sessionInfo = (MessageSessionInfo) adapter.getItemObject(position);
                // Items with an empty routing URL open nothing, but they can still set the return
                // flag below.
                if (!TextUtils.isEmpty(sessionInfo.getRoutingUrl())) {
                    ARouterIntentUtils.showSchameFilterActivity(sessionInfo.getRoutingUrl());
                }
                // The type is compared as text, so the test holds whether getType returns a number
                // or a string. Clearing mHasUnread means only the first such tap arms the dialog.
                if (mHasUnread&&"30".equals(String.valueOf(sessionInfo.getType()))) {
                    mIsReturenShow=true;
                    mHasUnread=false;
                }
            }
        });
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page without resetting the presenter's page counter.
                mPresenter.loadMessageList(false);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so a page view is reported
        // each time.
        UploadBigDataUtils.getInstance().uploadBigData("message", "message_help_pv");
    }

    @Override
    public void initData() {

    }

    @Override
    public void setPresenter(CaseHelpMessageContract.Presenter presenter) {
        this.mPresenter = presenter;
        // The loading dialog is dismissed in showMessageList after a successful load, or by the
        // presenter when the load fails.
        DialogManager.getInitialize().showLoadingDialog(this);
        mPresenter.start();
    }

    @Override
    public void showMessageList(boolean isRefresh, List<MessageSessionInfo> lists) {
        DialogManager.getInitialize().dismissLoadingDialog(this);
        if (isRefresh) {
            mRecyclerView.clearItemViews();
        }
        // A refresh replaces the items and a load-more appends them; the presenter also requests
        // pages of 10.
        mRecyclerView.addItemViews(R.layout.message_item_case_help_view, lists, 10);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the screen comes back after being stopped, such as after the routed
        // screen closes. The flag is reset so the evaluation dialog shows once for each arming.
        if (mIsReturenShow){
            DialogManager.onEvaluate(this);
            mIsReturenShow=false;
        }
    }
}
