/*
 * Shows exactly one of two containers from the fragment_work_table_interim layout, chosen by the
 * patient port service that ARouter resolves by route path. The check runs on the first data load
 * and again on login, logout and foreground events from the event bus; initView registers for
 * those events and onDestroy unregisters.
 */
package com.syralio.app.fragment.worktable;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.arouter.method.IPatientPortService;
import com.renvitor.base.event.ForegroundEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.R;
import com.syralio.app.fragment.BaseFragment;

public class WorkTableInterimFragment extends BaseFragment {

    private FrameLayout mFlOld;
    private FrameLayout mflNew;

    @Override
    public void initView() {
        mFlOld = (FrameLayout) mView.findViewById(R.id.view_old);
        mflNew = (FrameLayout) mView.findViewById(R.id.view_new);
        EventBusManager.register(this);
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        IPatientPortService patientPortService = (IPatientPortService) ARouter.getInstance().build("/patient/port").navigation();

        // Show either the new or the old work table depending on the service state
        patientPortService.isOpenService(getContext(), new IPatientPortService.ServiceOpenCallback() {
            @Override
            public void serviceOpen(boolean isNew, boolean isServiceOpen, boolean isPatientOpen) {
                // Both containers are hidden first, so a repeated callback that flips isNew never
                // leaves both visible; isServiceOpen and isPatientOpen are ignored here.
                mflNew.setVisibility(View.GONE);
                mFlOld.setVisibility(View.GONE);
                if (isNew) {
                    mflNew.setVisibility(View.VISIBLE);
                } else {
                    mFlOld.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_work_table_interim;
    }

    /**
     * Each of these events reruns initData, which resolves the service again and re-evaluates
     * which container shows.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        initData();
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        initData();
    }

    public void onEventMainThread(ForegroundEvent event) {
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
