/*
 * Shows three entry rows, each of which opens its own activity and records a page-visit code. The
 * title's left icon is hidden.
 */
package com.syralio.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syralio.app.R;
import com.syralio.app.activity.JlgjActivity;
import com.syralio.app.activity.JyscActivity;
import com.syralio.app.activity.YddqActivity;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FoundFragment extends BaseFragment {


    @Override
    public int onCreateView() {
        return R.layout.foundfragment;
    }

    @Override
    public void initViewClickListener() {

    }

    @ViewInject(R.id.title_left_iv)
    private ImageView title_left_iv;

    @ViewInject(R.id.found_medicine)
    private RelativeLayout found_medicine;
    @ViewInject(R.id.found_check)
    private RelativeLayout found_check;
    @ViewInject(R.id.found_util)
    private RelativeLayout found_util;

    @Override
    public void initView() {
        title_left_iv.setVisibility(View.GONE);
    }

    /**
     * xUtils binds these three ids to this method. Each row launches its activity first and then
     * records its visit code ("16", "17" or "18").
     */
    @Event(value = {R.id.found_medicine, R.id.found_check, R.id.found_util})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.found_medicine:
                IntentUtil.gotoActivity(getActivity(), YddqActivity.class);
                UserUtils.appPageVisit("16");
                break;
            case R.id.found_check:
                IntentUtil.gotoActivity(getActivity(), JyscActivity.class);
                UserUtils.appPageVisit("17");
                break;
            case R.id.found_util:
                IntentUtil.gotoActivity(getActivity(), JlgjActivity.class);
                UserUtils.appPageVisit("18");
                break;
        }
    }

    @Override
    public void initData() {

    }
}
