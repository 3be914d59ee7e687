/*
 * Header screen with a Wi-Fi button and a contacts button. Wi-Fi logs an analytics event and opens
 * WifiActivity. Contacts logs two events, then sends the user to login, to the contact list or to
 * a status check, depending on login state and role. isTask reports whether the pager is on its
 * first page.
 */
package com.syralio.app.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.common.contact.ActivityContactList;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.syralio.app.R;
import com.syralio.app.activity.ActivityCheckStatus;
import com.syralio.app.common.module.wifi.WifiActivity;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.view.annotation.ViewInject;

public class DoctorRecordFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.wifi_button)
    private ImageButton mWifiButton;
    @ViewInject(R.id.contacts_button)
    private ImageButton mContactsButton;
    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tab_layout)
    private SmartTabLayout mTabLayout;
    @ViewInject(R.id.title_layout)
    private ViewGroup mRootLayout;

    private List<KeyValue> mFragments;

    @Override
    public int onCreateView() {
        return R.layout.fragment_doctor_record;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The click listeners for both buttons are attached from here, and both route to onClick.
        initViewClickListener();
    }

    @Override
    public void initViewClickListener() {
        mContactsButton.setOnClickListener(this);
        mWifiButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wifi_button:
                UmengBaseHelpr.onEvent(getActivity(), "WiFi");
                WifiActivity.show(getActivity());
                break;
            case R.id.contacts_button:

                UmengBaseHelpr.onEvent(getActivity(), "tongxunlu");
                UmengBaseHelpr.onEvent(getActivity(), "zhucerenzheng_tongxunlu");
                // A signed-out user goes to login. A signed-in user with role FULL or OLD gets the
                // contact list, and any other role goes to ActivityCheckStatus.
                if (UserUtils.getInstance().hasUserID()) {

                    if (UserUtils.getInstance().getUser().role.equals(User.Role.FULL)
                            || UserUtils.getInstance().getUser().role.equals(User.Role.OLD)) {
                        ActivityContactList.show(getActivity(), false);
                    } else {

                        ActivityCheckStatus.show(getActivity(), true);
                    }

                } else
                    IntentUtil.gotoLoginActivity(getContext());
                break;
        }
    }


    /**
     * True only while the pager shows its first page, index 0.
     */
    public boolean isTask() {
        return mViewPager.getCurrentItem() == 0;
    }

}
