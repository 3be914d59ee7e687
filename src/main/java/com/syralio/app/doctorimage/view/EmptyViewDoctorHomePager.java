/*
 * Shows the empty state of a home page list. On bind it compares the user id carried in the
 * RecyclerInfo with the signed-in user's id. A match shows a self tip with a publish action, and
 * any other id shows a different tip. The publish tap only posts a DoctorHomePagerPublishEvent on
 * the event bus. initView must run before binding, because onBindViewHolder uses the looked-up
 * views without null checks.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.event.DoctorHomePagerPublishEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.doctorimage.R;

public class EmptyViewDoctorHomePager extends CustomRecyclerItemView {
    private String mUserID;
    private LinearLayout mLinearSelfEmpty;
    private TextView mTvOther;
    private TextView mTvPublish;

    public EmptyViewDoctorHomePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mLinearSelfEmpty = (LinearLayout) findViewById(R.id.doctor_home_pager_self_empty_view_tips_tv);
        mTvOther = (TextView) findViewById(R.id.doctor_home_pager_other_empty_view_tips_tv);
        mTvPublish = (TextView) findViewById(R.id.doctor_home_pager_other_empty_view_publish);

    }

    @Override
    public void onBindViewHolder(Object o) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) o;
        // The bound object must be a RecyclerInfo whose payload is a String id, and a null id
        // throws at the equals call below.
        mUserID = (String) recyclerInfo.getObject();
        if (mUserID.equals(UtilImplSet.getUserUtils().getUser().getRegUserId())) {
            mLinearSelfEmpty.setVisibility(VISIBLE);
            mTvOther.setVisibility(GONE);
            mTvPublish.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBusManager.postEvent(new DoctorHomePagerPublishEvent());
                }
            });
        } else {
            mLinearSelfEmpty.setVisibility(GONE);
            mTvOther.setVisibility(VISIBLE);
        }
    }
}
