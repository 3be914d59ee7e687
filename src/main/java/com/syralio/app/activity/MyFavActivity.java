/*
 * Shows the user's medicine favourites from a local database table, which a server sync replaces.
 * onCreate sets up the list and starts getFavList, and onResume calls refreshData, which reads
 * every stored MedicineFav, fills the list and switches between the empty and content views. A
 * successful sync clears the MedicineFav table, saves the downloaded entries marked as favourites
 * and calls refreshData again. So the screen first shows cached data and then the server's list.
 * Tapping an item records a page visit and opens its H5 page in WebBridgeActivity.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.util.Log;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.MedicineFav;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.db.DBHelper;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MyFavActivity extends BaseActivity{
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    @ViewInject(R.id.content_layout)
    private ViewContainer content_layout;
    /**
     * A null container is ignored; a size of zero or less shows the empty view.
     */
    public void showEmptyOrContent(ViewContainer viewContainer,int size){
        if (viewContainer == null){
            return;
        }
        if (size > 0){
            viewContainer.showContent();
        }else{
            viewContainer.showEmpty();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.myfavactivity);
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }
    private void initRecyclerView(){
        mRecyclerView.initListLayout(1,true,getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // A page visit with code "2" is recorded before the page opens.
                UserUtils.appPageVisit("2");
                MedicineFav medicineFav = (MedicineFav) adapter.getItemObject(position);
                WebBridgeActivity.medicineShow(MyFavActivity.this,medicineFav.h5url,medicineFav.title
                        ,String.valueOf(medicineFav.type),medicineFav.code);
            }
        });
        getFavList();
    }
    private int pageno = 1;
    /**
     * Page 1 with a size of 10000 fetches the list in one request, and the sync replaces the local
     * table with that one page.
     */
    private int pagesize = 10000;
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so the cached table shows before the network reply
        // arrives. It is also read again each time the screen comes back to the front.
        refreshData();
    }
    private void refreshData(){
        try {
            // The database is read fresh on each call. If it throws, the trace is printed and the
            // list keeps its current rows.
            List<MedicineFav> list  = DBHelper.getDB().selector(MedicineFav.class).findAll();
            refreshList(list);
            // A null result counts as zero items and shows the empty view.
            showEmptyOrContent(content_layout,list == null?0:list.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void refreshList(List<MedicineFav> list){
        // The whole list is replaced each time, never appended to.
        mRecyclerView.clearItemViews();
        mRecyclerView.addItemViews(R.layout.myfav_item_view,list);
        mRecyclerView.notifyDataSetChanged();
    }
    private void getFavList(){
        try {
            // With no network, a toast shows and the method returns before the loading dialog. The
            // local copy stays on screen.
            if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
                ToastUtil.shortToast(R.string.nonetwork);
                return;
            }
            showLoadingDialog();
            HttpHelper.httpGet(HttpHelper.getRequestParams_MedicineFavList(pageno,pagesize),
                    new ResultDTOCallback() {
                        @Override
                        public void onSuccess(ResultDTO resultDTO) {
                            // An invalid result skips the database update and the refresh.
                            if (ResultHelper.isValid(resultDTO)) {
                                List<MedicineFav> list = ResultHelper.gsonToList(resultDTO.result, MedicineFav.class);
                                try {
                                    if (!ListUtil.isEmpty(list)) {
                                        for (MedicineFav medicineFav : list) {
                                            // Each downloaded entry is set as a favourite before
                                            // it is stored.
                                            medicineFav.fav = 1;
                                        }
                                    }
                                    // Delete comes before save, so the table ends up holding the
                                    // server's list rather than a merge with older rows.
                                    DBHelper.getDB().delete(MedicineFav.class);
                                    DBHelper.getDB().save(list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The refresh runs even if the database write threw, and shows
                                // whatever the table now holds.
                                refreshData();
                            }
                        }
                        @Override
                        public void onFinished() {
                            Log.d("234","234");
                            // The dialog closes here rather than in onSuccess, so it also closes
                            // when the result was not valid.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
