/*
 * Shows Medicine items in an AnimatedExpandableListView through a CallDetailAdapter and routes
 * both the send and phone buttons to this activity's onClick, which switches on the view id.
 * initData builds the adapter over mDataList, removes the group arrow, consumes child clicks and
 * then calls getData.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.renvitor.base.BaseActivity;
import com.syralio.app.R;
import com.syralio.app.adapter.CallDetailAdapter;
import com.syralio.app.data.Medicine;
import com.syralio.app.defineview.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CallDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.expandable_listView)
    public AnimatedExpandableListView mListView;
    @ViewInject(R.id.send_bt)
    private Button send_bt;
    public CallDetailAdapter mCallDetailAdapter;
    @ViewInject(R.id.phone_bt)
    private Button phone_bt;
    /**
     * Starts empty and is handed to the adapter in initData.
     */
    public List<Medicine> mDataList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.calldetailactivity);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        send_bt.setOnClickListener(this);
        phone_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           case R.id.phone_bt:

            break;
            default:
                break;
        }
    }

    /**
     * The adapter is created and given mDataList before it is attached to the list, and getData
     * runs only after that.
     */
    public void initData() {
        mCallDetailAdapter = new CallDetailAdapter(this);
        this.mCallDetailAdapter.setData(mDataList);
        this.mListView.setAdapter(mCallDetailAdapter);
        // Passing null removes the default expand/collapse arrow from each group row.
        this.mListView.setGroupIndicator(null);
        this.mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true marks every child click as handled, so the list does no default
                // processing for it.
                return true;
            }
        });
        getData();
    }
    private void getData() {
    }
}
