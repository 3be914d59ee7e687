/*
 * Shows the people already selected in a recycler view bound to a side bar, and closes when the
 * title's right button is tapped or a CreateGroupSuccessEvent arrives. initView registers with
 * EventBusManager, reads the optional intent extra, binds the title and list views, then builds a
 * Presenter with this activity. initData calls mPresenter.start(), so setPresenter must have
 * stored a presenter before initData runs. onDestroy unregisters from the event bus to match the
 * registration made in initView.
 */
package com.common.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.R;
import com.common.event.CreateGroupSuccessEvent;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.RecyclerViewBindSideBarView;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;

@Route(path = "/contact/AlreadySelectPersonal")
public class AlreadySelectListActivity extends FragmentActivity implements IActivity, Contract.View {
    private Context mContext = this;
    private CommonTitle mCtTitle;
    private RecyclerViewBindSideBarView mViewBindSideBarView;
    private Contract.Presenter mPresenter;
    /**
     * Holds the "group_id_key" extra when the intent carries it and stays empty otherwise.
     */
    private String mOppositeName = "";

    /**
     * Starts this screen without extras, so mOppositeName keeps its empty default.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, AlreadySelectListActivity.class);
        IntentManager.startActivity(context, intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_already_select_list;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the activity receives events from
        // initView until it is destroyed.
        EventBusManager.register(this);

        getBundleDatas();
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mViewBindSideBarView = (RecyclerViewBindSideBarView) findViewById(R.id.already_select_list_rv_side);

        mViewBindSideBarView.setShowSelectIcon(true);
        mViewBindSideBarView.setShowSelectIcon(true);
        mViewBindSideBarView.setViewClickMode(2);

        // Re-applies the view's own current selection as its select data, but only when at least
        // one entry is selected.
        if (!ListUtil.isEmpty(mViewBindSideBarView.getSelectPersonals())) {
            mViewBindSideBarView.setSelectData(mViewBindSideBarView.getSelectPersonals());
        }

        new Presenter(this);
        // Only the right action does anything: it closes the screen, while taps on the left side
        // and on the title are ignored.
        mCtTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {

            }

            @Override
            public void titleOnClick() {

            }

            @Override
            public void rightOnClick() {
                AlreadySelectListActivity.this.finish();
            }
        });
    }

    /**
     * 获取传递过来的数据
     */
    private void getBundleDatas() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns at once and mOppositeName stays "".
        if (bundle == null)
            return;
        if (bundle.containsKey("group_id_key")) {
            mOppositeName = bundle.getString("group_id_key", mOppositeName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Runs for each CreateGroupSuccessEvent, which ContactCreateGroupUtils posts after a group is
     * created or members are added, so this screen closes once that request succeeds.
     */
    public void onEventMainThread(CreateGroupSuccessEvent createGroupSuccessEvent) {
        finish();
    }
}
