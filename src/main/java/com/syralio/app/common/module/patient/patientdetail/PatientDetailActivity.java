/*
 * Patient detail screen with a header of patient info above a grid of images from the patient's
 * chat. onCreate sets up the views and calls autoRefresh. The refresh listener then asks the
 * presenter for the details, and showDetail clears the grid, resets the image cursor to 0 and
 * requests the first image page. showChatImgs appends each page and stores the last item's
 * createTimestamp as the cursor, and load-more requests the next page from that cursor. Tapping an
 * image opens a full-screen viewer over every loaded image.
 */
package com.syralio.app.common.module.patient.patientdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.BigMultiImagesActivity;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.common.R;
import com.syralio.app.common.module.patient.api.IMChatImgInfo;
import com.syralio.app.common.module.patient.api.PatientInfo;
import com.syralio.app.common.module.patient.im.IMChatPatientActivity;
import com.syralio.app.common.module.patient.view.HeadPatientDetail;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailActivity extends FragmentActivity implements
        PatientDetailContract.IView, View.OnClickListener {
    private ImageView mIvBack;
    private TextView mSendMessage;

    private CustomRecyclerView mGridView;
    private PtrClassicFrameLayout mPcfPullLayout;
    private HeadPatientDetail mHeadPaitenDetailView;
    /**
     * Paging cursor: 0 before the first image page, otherwise the createTimestamp of the last
     * image received; the presenter subtracts 1 from it before the request.
     */
    private long mCurrentOffset = 0;

    /**
     * The presenter is created in onCreate; setPresenter ignores what it is given.
     */
    private PatientDetailContract.IPresenter mPresenter;

    public static final String PATIENT_ID = "patient_id";

    /**
     * The patient id travels under PATIENT_ID and is read back from the intent on every refresh,
     * load-more and send-message action.
     */
    public static void show(Context context, String patienId) {
        Intent intent = new Intent(context, PatientDetailActivity.class);
        intent.putExtra(PATIENT_ID, patienId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        // The presenter must exist before autoRefresh, because the refresh listener calls it
        // straight away.
        mPresenter = new PatientDetailPresenter(this, this);
        initView();
        initClickListener();
        // Runs last, after initClickListener has registered the refresh listener, so the first
        // details load starts without a pull gesture.
        mPcfPullLayout.autoRefresh();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mPcfPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pcf_pull_layout);
        mSendMessage = (TextView) findViewById(R.id.tv_send_message);
        mSendMessage.setOnClickListener(this);
        mGridView = (CustomRecyclerView) findViewById(R.id.gridview);
        mGridView.initGridLayout(3, true, 0, 0, true);

        // attachToRoot is false, so the header takes layout params from the grid but is added only
        // through setHeadView.
        mHeadPaitenDetailView = (HeadPatientDetail) LayoutInflater.from(PatientDetailActivity.this)
                .inflate(R.layout.head_patient_detail, mGridView, false);
        mGridView.setHeadView(mHeadPaitenDetailView);
    }

    private void initClickListener() {
        mPcfPullLayout.init(mGridView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.queryPatientDetail(getIntent().getStringExtra(PATIENT_ID));
            }
        }, true);

        mGridView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Builds a URL for every loaded item, not just the tapped one, so the viewer can
                // page through them all starting at position. Each item's object is cast to
                // IMChatImgInfo, and its file path is joined to IMManager's image domain.
                List<RecyclerInfo> recyclerInfos = adapter.getAdapterList();
                List<String> imgs = new ArrayList<>();
                for (int i = 0; i < recyclerInfos.size(); i++) {
                    RecyclerInfo recyclerInfo = recyclerInfos.get(i);
                    IMChatImgInfo chatImgInfo = (IMChatImgInfo) recyclerInfo.getObject();
                    imgs.add(IMManager.getImageDomain() + chatImgInfo.getFileUrl());
                }
                BigMultiImagesActivity.show(PatientDetailActivity.this, position, imgs.toArray(new String[imgs.size()]));
            }
        });

        mGridView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Continues from the cursor stored by the previous showChatImgs call.
                mPresenter.queryChatImgs(getIntent().getStringExtra(PATIENT_ID), mCurrentOffset);
            }
        });
    }

    @Override
    public void setPresenter(PatientDetailContract.IPresenter presenter) {

    }

    @Override
    public void showDetail(PatientInfo patientInfo) {
        // Ends the pull-to-refresh indicator before the header and grid are rebuilt.
        mPcfPullLayout.refreshComplete();

        mHeadPaitenDetailView.setData(patientInfo);
        // Clearing the grid and resetting the cursor to 0 means a refresh always reloads the first
        // image page rather than appending to the old list.
        mGridView.clearItemViews();
        mGridView.notifyDataSetChanged();

        mCurrentOffset = 0;
        // Uses the id from the returned PatientInfo, while refreshes use the intent extra.
        mPresenter.queryChatImgs(patientInfo.getId(), mCurrentOffset);
    }

    @Override
    public void showFail(String msg) {
        // Only stops the refresh indicator; the header and grid keep whatever they showed before.
        mPcfPullLayout.refreshComplete();
    }

    @Override
    public void showChatImgs(List<IMChatImgInfo> chatImgInfos) {
        // A null or empty page leaves the cursor unchanged. If a page ends with createTimestamp
        // 1500, the next load-more sends 1500, which the presenter turns into 1499.
        if(!ListUtil.isEmpty(chatImgInfos)) {
            int size = chatImgInfos.size();
            mCurrentOffset = chatImgInfos.get(size - 1).getCreateTimestamp();
        }

        // The page is appended after the existing items, so load-more grows the grid rather than
        // replacing it.
        mGridView.addItemViews(R.layout.item_circle_nine_grid_view, chatImgInfos, 9);
        mGridView.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        // Called by the presenter around the details request only; image pages load without a
        // dialog.
        DialogManager.getInitialize().showLoadingDialog(this);
    }

    @Override
    public void hideProgress() {
        DialogManager.getInitialize().dismissLoadingDialog(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The patient id doubles as the chat user name passed to IMChatPatientActivity.
        if (R.id.tv_send_message == id) {
            IMChatPatientActivity.show(this, getIntent().getStringExtra(PATIENT_ID));
        } else if (R.id.iv_back == id) {
            finish();
        }
    }
}
