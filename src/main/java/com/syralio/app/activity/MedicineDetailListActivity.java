/*
 * Shows a paged drug list for the type and id given in the launch intent, loading it from
 * CRMService.getDrugDetailList. Every loaded item is kept in detailList as well as shown in the
 * recycler view. A receiver registered in onCreate and unregistered in onDestroy listens for
 * follow and unfollow broadcasts and, through setFavInfo, updates isFav on matching items in
 * detailList. Tapping an item opens WebBridgeActivity with that item's data. The right-hand icon
 * opens ActivitySearchDrugActivity for the same type and id.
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
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.data.MedicineDetail;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class MedicineDetailListActivity extends BaseActivity {
    private String mType;
    private String mId;
    private String mTitle;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    /**
     * Holds every page loaded so far, so setFavInfo can reach all items shown in the list.
     */
    List<MedicineDetail> detailList=null;

    /**
     * Next page to request. It rises by one on each successful response, so load-more calls walk
     * through pages 1, 2, 3 and so on.
     */
    private int pageno = 1;
    private int pagesize = 10;

    public static void show(Context context, String type, String id, String title) {
        Intent intent = new Intent(context, MedicineDetailListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.medicinedetaillistactivity);
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra("type");
        mId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        // mTitle is shown as given, with no fallback for an empty value.
        title_tv.setText(mTitle);
        initRecyclerView();
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The search screen gets the same type and id under the extra keys "Type" and
                // "code".
                Intent intent = new Intent(MedicineDetailListActivity.this, ActivitySearchDrugActivity.class);
                intent.putExtra("Type", mType);
                intent.putExtra("code", mId);
                startActivity(intent);
            }
        });
        // Reports a visit to page "19" through UserUtils before the broadcast receiver is
        // registered.
        UserUtils.appPageVisit("19");
        regsterFAVReceiver();
    }

    private void initRecyclerView() {

        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                UmengHelper.onEvent(getContext(), "fxzhych5");
                MedicineDetail item = (MedicineDetail) adapter.getItemObject(position);
                // Arguments are the page URL, the name, a fixed "0", the id as a string (57
                // becomes "57") and the item's isFav value at the moment of the tap.
                WebBridgeActivity.medicineShow(MedicineDetailListActivity.this, item.h5url, item.name, "0", item.id + "",item.getIsFav());

            }
        });
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // With no network the call returns after a toast and leaves pageno and detailList
        // unchanged.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        // Type and id are sent with an empty string and then the page number and size as strings.
        // For example, pageno 1 sends "1" and "10".
        ApiManager.getInitialize(CRMService.class).getDrugDetailList(mId, mType, "", pageno + "", pagesize + "").enqueue(new CustomCallback<BaseDTO<List<MedicineDetail>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<MedicineDetail>>> response) {
                pageno++;
                // Appends this page to the kept list, so earlier pages stay reachable here too.
                List<MedicineDetail> pageList = response.body().getResult();
                // detailList is created on the first successful response, so setFavInfo does
                // nothing until then.
                if (detailList == null)
                    detailList = new ArrayList<>();
                // A null page still advances pageno but adds nothing to detailList.
                if (pageList != null)
                    detailList.addAll(pageList);
                if (pageno == 1)
                    mRecyclerView.clearItemViews();
                mRecyclerView.addItemViews(R.layout.medicinedetail_item_view, pageList, 10);
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Set by regsterFAVReceiver. The null check in onDestroy covers the case where it was never
     * set.
     */
    FavReceiver favReceiver;

    private void regsterFAVReceiver() {
        // 选择要过滤的广播
        IntentFilter filter = new IntentFilter();
        // Only these two actions reach FavReceiver: in onReceive, "fav" maps to isFav 1 and
        // "fav.not" maps to isFav 0.
        filter.addAction("com.melritix.doctor.fav.not");
        filter.addAction("com.melritix.doctor.fav");
        favReceiver = new FavReceiver();
        registerReceiver(favReceiver, filter);
    }

    /**
     * 关注/取消广播
     */
    class FavReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String mActionString = intent.getAction();
            // The extra must be a decimal integer string; a missing or non-numeric value is
            // ignored.
            int mMedicineCode;
            try {
                mMedicineCode =Integer.parseInt( intent.getStringExtra("mMedicineCode"));
            } catch (NumberFormatException e) {
                return;
            }
            if (mActionString.equals("com.melritix.doctor.fav")) {
                setFavInfo(mMedicineCode,1);
            } else if (mActionString.equals("com.melritix.doctor.fav.not")) {
                setFavInfo(mMedicineCode,0);
            }
        }
    }

    /**
     * Walks the whole list instead of stopping at the first match, so every item with the same id
     * is updated. For example, a "com.melritix.doctor.fav" broadcast with mMedicineCode "42" sets
     * isFav to 1 on each item whose id is 42. It changes data only and calls no notify method on
     * the recycler view.
     */
    private void setFavInfo(int mMedicineCode,int isFav) {
        if (detailList!=null)
        {
            for (int i = 0; i < detailList.size(); i++) {
                if (detailList.get(i).id==mMedicineCode)
                {
                    detailList.get(i).setIsFav(isFav);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The receiver registered once in onCreate is released here, after super.onDestroy.
        super.onDestroy();
        if (favReceiver!=null)
        unregisterReceiver(favReceiver);
    }
}
