/*
 * Shows one doctor list for a station inside root_layout, under a title taken from the route.
 * initView injects the route extras first and then adds a CaseHelpSearchDoctorFragment built from
 * them. Back finishes only this screen. Close also posts CaseHelpInviteCloseEvent, so the search
 * activity that listens for it finishes as well.
 */
package com.syralio.app.casehelp.module.invite.search.doctor;

import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.manager.EventBusManager;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.event.CaseHelpInviteCloseEvent;

@Route(path = "/caseHelp/inviteDoctor")
public class CaseHelpInviteDoctorActivity extends FragmentActivity implements IActivity {

    @Autowired(name = "title_key")
    protected String mTitle;

    @Autowired(name = "info_key")
    protected String mStationId;

    @Autowired(name = "group_id_key")
    protected int mDepartmentId;

    @Autowired(name = "id")
    protected int mCaseHelpId;

    @Override
    public int onCreateView() {
        return R.layout.case_help_activity_invite_doctor;
    }

    @Override
    public void initView() {
        // Injection has to come first because the title and the three ids below are read from the
        // injected fields.
        ARouter.getInstance().inject(this);
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvClose = findViewById(R.id.tv_close);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Lets the rest of the invite flow close too; CaseHelpInviteSearchActivity
                // finishes itself when it receives this event.
                EventBusManager.postEvent(new CaseHelpInviteCloseEvent());
            }
        });

        // Because this passes a station id, the fragment loads that station's doctors as soon as
        // initData runs and does not wait for a typed key.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.root_layout, CaseHelpSearchDoctorFragment.newInstance(mCaseHelpId, mDepartmentId, mStationId))
                .commit();
    }

    @Override
    public void initData() {

    }
}
