/*
 * Shows a paged list of detail entries for one code given to show(), loading ten at a time as the
 * user scrolls. It opens an entry's web page once a login and authorization check passes. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, applies favorite
 * changes to the loaded entries by id. pageno and detailList carry the paging state between
 * successive getData calls.
 */
package com.syralio.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.data.JlgjDetail;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

public class JlgjDetailListActivity extends BaseActivity {
    /**
     * Stays null until the first successful page, so favorite broadcasts that arrive before then
     * change nothing.
     */
    List<JlgjDetail> detailList = null;
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    private String mCode;
    private String mTitle;

    /**
     * Number of the next page to request. It starts at 1 and grows by one per successful response,
     * so after two loads it is 3.
     */
    private int pageno = 1;
    /**
     * Sent with each request and handed to addItemViews along with the page.
     */
    private int pagesize = 10;

    /**
     * The extras written here are read back under the same keys in onCreate.
     */
    public static void show(Context context, String mCode, String mTitle) {
        Intent i = new Intent(context, JlgjDetailListActivity.class);
        i.putExtra("code", mCode);
        i.putExtra("title", mTitle);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jlgjdetaillistactivity);
        super.onCreate(savedInstanceState);
        mCode = getIntent().getStringExtra("code");
        mTitle = getIntent().getStringExtra("title");
        title_tv.setText(mTitle);
        initRecyclerView();
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DoctorToolSearchActivity.show(JlgjDetailListActivity.this, "3");
            }
        });
        // Registered here and removed in onDestroy, so updates arrive only while this screen
        // exists.
        regsterFAVReceiver();

    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                UmengHelper.onEvent(getContext(), "fxzhych5");
                // Held final so the authorization callback can still use it when it runs.
                final JlgjDetail data = (JlgjDetail) adapter.getItemObject(position);
                // The callback is set on the shared AuthorityCheckManager instance. The web page
                // opens only from onAuthed, with the entry's URL, name and id.
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(JlgjDetailListActivity.this) {
                    @Override
                    public void onAuthed() {
                        WebBridgeActivity.medicineShow(JlgjDetailListActivity.this, data.h5url,
                                data.cname, "3",
                                data.id);
                    }
                });
            }
        });
        // Each scroll-triggered load requests whatever page pageno currently names.
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                getData();
            }
        });
        // The first page is requested once, when the list is set up.
        getData();
        UserUtils.appPageVisit("21");
    }

    private void getData() {
        // With no network only a toast is shown: there is no dialog and no request, and pageno is
        // unchanged.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // The dialog is closed in onComplete below.
        showLoadingDialog();
        Call<BaseDTO<List<JlgjDetail>>> call = ApiManager.getInitialize(CRMService.class)
                .getCalsDetailList(mCode, pageno + "", pagesize + "");
        call.enqueue(new CustomCallback<BaseDTO<List<JlgjDetail>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<JlgjDetail>>> response) {
                pageno++;
                // detailList gathers every loaded page, so setFavInfo searches all shown entries.
                List<JlgjDetail> page = response.body().getResult();
                if (detailList == null) {
                    detailList = new ArrayList<>();
                }
                if (page != null) {
                    detailList.addAll(page);
                }
                if (pageno == 1) {
                    mRecyclerView.clearItemViews();
                }
                mRecyclerView.addItemViews(R.layout.jlgjdetail_item_view, page,pagesize);
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * Kept so that onDestroy can unregister the same instance.
     */
    FavReceiver favReceiver;

    /**
     * Maps "com.melritix.doctor.fav" to 1 and "com.melritix.doctor.fav.not" to 0 for the entry whose
     * id equals the "mMedicineCode" extra.
     */
    class FavReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            //药品H5回调
            String RECEIVER_KEY = "mMedicineCode";
            String mMedicineCode = intent.getStringExtra(RECEIVER_KEY);
            if (action.equals("com.melritix.doctor.fav")) {
                setFavInfo(mMedicineCode, 1);
            } else if (action.equals("com.melritix.doctor.fav.not")) {
                setFavInfo(mMedicineCode, 0);
            }
        }

    }

    /**
     * One filter covers both actions, so a single receiver handles both setting and clearing a
     * favorite.
     */
    private void regsterFAVReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melritix.doctor.fav.not");
        intentFilter.addAction("com.melritix.doctor.fav");
        favReceiver = new FavReceiver();
        registerReceiver(favReceiver, intentFilter);
    }

    /**
     * Scans every loaded entry and updates each one whose id matches, so duplicate ids across
     * pages all change. For example, the set action for id "7" sets isFav to 1 on every entry with
     * id "7". Only the model objects change; no notify is sent to the recycler view.
     */
    private void setFavInfo(String mMedicineCode, int fav) {
        if (detailList != null)
            for (int i = 0; i < detailList.size(); i++) {
                if (detailList.get(i).id.equals(mMedicineCode)) {
                    detailList.get(i).setIsFav(fav);
                }
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Leaving it registered would outlive the
        // activity.
        if (favReceiver != null) {
            unregisterReceiver(favReceiver);
        }
    }
}
