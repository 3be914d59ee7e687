/*
 * Hosts the invite-request screen. It reads a case-help id and a department id from the intent
 * through ARouter injection. It puts a CaseHelpInviteListFragment built from those ids into
 * content_layout. It makes the search bar open the invite search with the same two ids. The
 * activity registers with EventBusManager in onCreate and unregisters in onDestroy, so a
 * CaseHelpInviteCloseEvent posted during that span finishes it.
 */
package com.syralio.app.casehelp.module.invite.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.event.CaseHelpInviteCloseEvent;

/**
 * @describe 邀请请求
 */
@Route(path = "/caseHelp/inviteList")
public class CaseHelpInviteListActivity extends FragmentActivity implements IActivity {
    /**
     * Filled from the intent extra "id" by inject; it stays 0 until then.
     */
    @Autowired(name = "id")
    protected int mCaseHelpId;

    /**
     * Filled from the intent extra "group_id_key"; the fragment arguments reuse this same key.
     */
    @Autowired(name = "group_id_key")
    protected int mDepartmentId;   // 科室id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
    }

    @Override
    public int onCreateView() {
        return R.layout.case_help_activity_invite;
    }

    @Override
    public void initView() {
        // Injection must run before the fragment and click listener read the ids, or both would
        // still be 0.
        ARouter.getInstance().inject(this);
        // The fragment receives copies of the two ids at this moment, so later changes to the
        // fields do not reach it.
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout, CaseHelpInviteListFragment.newInstance(mCaseHelpId, mDepartmentId)).commit();

        LinearLayout inviteSearch = (LinearLayout) findViewById(R.id.head_contact_my_hospital_info_search);
        TextView textView = (TextView) findViewById(R.id.search_text);
        textView.setText(R.string.case_help_invite_search_text_hint);
        inviteSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are read when the tap happens, not when the listener is created.
                ARouterIntentUtils.showInviteSearch(mCaseHelpId, mDepartmentId);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * EventBus 病例求助邀请会诊关闭当前页面
     */
    public void onEventMainThread(CaseHelpInviteCloseEvent event) {
        // Any posted CaseHelpInviteCloseEvent closes this page, whichever screen sent it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus stops delivering close events to a
        // destroyed activity.
        EventBusManager.unregister(this);
    }
}
