/*
 * Shows a paged list of detail items for the code and title passed in the launching intent. It
 * loads one page from the CRM service at start and another each time the list asks for more. Each
 * loaded page is appended both to the recycler view and to detailList, and pageno advances only
 * after a successful response. A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy; it listens for favourite and unfavourite actions and updates the flag of matching
 * items in detailList. Tapping a row records an analytics event and opens the item's web page
 * through the authority check manager.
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
import com.syralio.app.data.JyscDetail;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

/**
 * 功能：检验详情
 */
public class JyscDetailListActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    /**
     * Code and title are read from the extras that show sets. The code goes with every page
     * request and the title fills the header.
     */
    private String mCode;
    private String mTitle;

    /**
     * Kept so that onDestroy can unregister the same receiver instance that regsterFAVReceiver
     * registered.
     */
    FavReceiver favReceiver;
    /**
     * Each successful load appends its page, so it holds every page loaded so far. Favourite
     * broadcasts update items in this list.
     */
    List<JyscDetail> detailList = null;

    /**
     * The next page to request, starting at 1, is sent with pagesize as decimal strings. Because
     * onFail leaves it unchanged, a failed page is requested again with the same number on the
     * next load.
     */
    private int pageno = 1;
    private int pagesize = 10;

    /**
     * Starts this screen with the two extras that onCreate reads back, so the keys "code" and
     * "title" must match in both places.
     */
    public static void show(Context context,String code,String title) {
        Intent intent = new Intent(context, JyscDetailListActivity.class);
        intent.putExtra("code",code);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jyscdetaillistactivity);
        super.onCreate(savedInstanceState);
        mCode = getIntent().getStringExtra("code");
        mTitle = getIntent().getStringExtra("title");
        title_tv.setText(mTitle);
        initRecyclerView();
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                DoctorToolSearchActivity.show(JyscDetailListActivity.this,"2");

            }
        });
        regsterFAVReceiver();

    }

    private void initRecyclerView(){
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                //友盟点击运维标准统计
                UmengHelper.onEvent(getContext(),"fxzhych5");

                // Captured as final so that the later onAuthed callback opens the row that was
                // tapped. Its h5url, name and id go to the web page along with the fixed "2".
                final JyscDetail data = (JyscDetail) adapter.getItemObject(position);
                // The web page opens only from onAuthed, so the manager decides whether and when
                // that happens.
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(JyscDetailListActivity.this){
                    @Override
                    public void onAuthed() {
                        WebBridgeActivity.medicineShow(JyscDetailListActivity.this, data.h5url, data.name, "2",data.id);
                    }
                });
            }
        });
        // Each load-more request fetches the page numbered by pageno, on the same path as the
        // first load.
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                getData();
            }
        });

        getData();

        UserUtils.appPageVisit("20");
    }

    /**
     * With no network a toast is shown and nothing is requested, so pageno stays put. Otherwise a
     * loading dialog is shown, and onComplete dismisses it.
     */
    private void getData(){
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();

        ApiManager.getInitialize(CRMService.class)
                .getInspectDetaillList(mCode,"" + pageno,"" + pagesize).enqueue(new CustomCallback<BaseDTO<List<JyscDetail>>>(getContext()) {

            @Override
            public void onSuccess(Response<BaseDTO<List<JyscDetail>>> response) {
                pageno++;
                // detailList is created on the first success and grows by each non-null page. A
                // null page adds nothing to it.
                List<JyscDetail> pageList = response.body().getResult();
                if (detailList == null)
                    detailList = new ArrayList<>();
                if (pageList != null)
                    detailList.addAll(pageList);
                if(pageno == 1){
                    mRecyclerView.clearItemViews();
                }
                mRecyclerView.addItemViews(R.layout.jyscdetail_item_view, pageList,10);

                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String err) {

            }
        });

    }

    /**
     * 注册收藏广播
     */
    private void regsterFAVReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melritix.doctor.fav.not");
        intentFilter.addAction("com.melritix.doctor.fav");
        //实例化广播
        favReceiver = new FavReceiver();
        //注册广播
        registerReceiver(favReceiver, intentFilter);
    }

    /**
     * Scans every loaded item and sets the flag on each one whose id matches, so matching entries
     * on different pages all change. Before the first successful load detailList is null and the
     * call does nothing.
     */
    private void setFavInfo(int mMedicineCode,int fav){
        if (detailList!=null) {
            for (int i = 0; i < detailList.size(); i++) {
                if(detailList.get(i).id.equals(mMedicineCode)){
                    detailList.get(i).setIsFav(fav);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(favReceiver!=null)
        {
            //最后需要注销掉
            unregisterReceiver(favReceiver);
        }
    }
    class FavReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // The extra must be a decimal integer string. A missing or non-numeric value is
            // ignored.
            int mMedicineCode;
            try {
                mMedicineCode =  Integer.parseInt(intent.getStringExtra("mMedicineCode"));
            } catch (NumberFormatException e) {
                return;
            }

            // The fav action sets the flag to 1 and fav.not sets it to 0. Any other action leaves
            // the list unchanged.
            if(action.equals("com.melritix.doctor.fav")){
                setFavInfo(mMedicineCode,1);
            }else if(action.equals("com.melritix.doctor.fav.not")){
                setFavInfo(mMedicineCode,0);
            }
        }

    }
}
