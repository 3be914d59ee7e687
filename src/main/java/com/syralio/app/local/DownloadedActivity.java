/*
 * Shows the finished downloads of one product type in a list, read from a local database, with an
 * edit mode for selecting rows and deleting them. onCreate injects the views, then initData reads
 * the type from the intent, loads the rows, wires the adapter and buttons, and clears a preference
 * flag. Select-all and delete work on the canMove flag of each row's DownloadInfo. Delete passes
 * the checked ids to FileDeleteThread, whose handler calls refreshData, and the reload result
 * reaches mHandler, which replaces the list and rebinds it. An observer on the application install
 * notifier redraws the rows from onCreate until onDestroy removes it together with the receivers.
 */
package com.syralio.app.local;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.syralio.app.MelritixApplication;
import com.syralio.app.R;
import com.syralio.app.bean.DownloadInfo;
import com.syralio.app.download.cache.DownloadFinishListDB;
import com.syralio.app.event.RefreshNotifyEvent;
import com.syralio.app.games.GameDetailActivity;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.manager.ReceiversManager;
import com.syralio.app.manager.SPManager;
import com.syralio.app.novels.NovelDetailActivity;
import com.syralio.app.thread.FileDeleteThread;
import com.syralio.app.thread.LoadDownloadInfoTask;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.view.ViewContainer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DownloadedActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.downloaded_activity_titlebar)
    private CommonTitle titleBar;
    @ViewInject(R.id.downloaded_listview)
    private ListView listView;
    @ViewInject(R.id.content_layout)
    private ViewContainer mViewContainer;

    /**
     * Product type code taken from the intent. Values 2, 3 and 4 choose the title, the preference
     * key suffix and, for 2, the novel detail screen; any other value leaves the title empty.
     */
    private int type;
    private View editView;
    private Button seleteAllBtn;
    private Button delBtn;
    private Context mContext;
    private DownloadedAdapter mAdapter;
    private Observer mInstallObserver;
    private ProgressBar mProgressBar;
    /**
     * Flipped by each tap on the title bar's right text; true shows the checkboxes and the
     * select-all/delete bar.
     */
    private boolean mIsEditable = false;
    /**
     * Select-all state; each press of the select-all button flips it and writes the new value to
     * every row.
     */
    private boolean mIsGetAll = false;
    private LoadDownloadInfoTask mLoadDownloadInfoTask;
    /**
     * Current rows, shared by the adapter, select-all, delete and item clicks. mHandler replaces
     * the list object after a reload, so each user re-reads this field rather than keeping a copy.
     */
    private List<DownloadInfo> downloadingInfos;
    private DownloadFinishListDB downloadFinishListDB;
    
    /**
     * The extra key must match the one initData reads; without it the screen falls back to type 3.
     */
    public static void show(Context context, int type) {
        Intent intent = new Intent(context, DownloadedActivity.class);
        intent.putExtra("downloadedactivity.type", type);
        context.startActivity(intent);
    }

    @Override
    public void updateTitlebar() {
        String titleText = "";
        switch (type) {
        case 2:
            titleText = getString(R.string.my_novel);
            break;
        case 3:
            titleText = getString(R.string.my_app);
            break;
        case 4:
            titleText = getString(R.string.my_game);
            break;
        }
        titleBar.setTitleText(titleText);
        titleBar.setRightText(getString(R.string.edit));

        // Only the left (back) action is handled here; the right text gets its own click listener
        // below.
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            
            @Override
            public void onRightClicked(View parent, View v) {

            }
            
            @Override
            public void onRight2Clicked(View parent, View v) {
                
            }
            
            @Override
            public void onLeftClicked(View parent, View v) {
                DownloadedActivity.this.finish();
            }
        });

        // Each tap inverts mIsEditable, and setEditMode swaps the right text between edit and
        // cancel, shows or hides the edit bar and tells the adapter to redraw with or without
        // checkboxes.
        titleBar.getRightTextView().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mIsEditable) {
                            mIsEditable = false;
                        } else {
                            mIsEditable = true;
                        }
                        setEditMode(mIsEditable);
                    }

                    public void setEditMode(boolean isEditable) {
                        mIsEditable = isEditable;
                        titleBar.setRightTextVisibility(View.VISIBLE);
                        if (mIsEditable) {
                            titleBar.setRightText(getString(R.string.cancel));
                            editView.setVisibility(View.VISIBLE);
                        } else {
                            titleBar.setRightText(getString(R.string.edit));
                            editView.setVisibility(View.GONE);
                        }
                        mAdapter.setEdit(mIsEditable);
                        mAdapter.notifyDataSetChanged();
                    }

                });
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);
        ViewUtils.inject(this);
        initData();
        updateTitlebar();

        // Kept in mReceivers so onDestroy can unregister the same receivers.
        mReceivers = ReceiversManager.registerAppInstallStateReceivers(getContext());
        
        
        // The observer is stored in a field so onDestroy can remove this same instance. Each
        // notification redraws the rows so the open/install icons follow the install state.
        MelritixApplication.getInstance().getAppInstallNotifier().addObserver(mInstallObserver = new Observer() {
            
            @Override
            public void update(Observable observable, Object data) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiversManager.unRegisterBroadcast(getContext(), mReceivers);
        // Removes only the observer added in onCreate from the application-wide notifier.
        MelritixApplication.getInstance().getAppInstallNotifier().deleteObserver(mInstallObserver);
    }

    
    private void initData() {
        mContext = this;
        // Defaults to 3 when the extra is absent.
        type = getIntent().getIntExtra("downloadedactivity.type", 3);
        downloadFinishListDB =  new DownloadFinishListDB(this);
        // The first load reads the database directly; later loads go through refreshData and
        // mHandler.
        downloadingInfos = downloadFinishListDB.select(type);
        editView = findViewById(R.id.btn_done_group);
        seleteAllBtn = (Button) findViewById(R.id.btn_done_select_all);
        delBtn = (Button) findViewById(R.id.btn_done_delete);
        
        mAdapter = new DownloadedAdapter(this);
        mProgressBar = (ProgressBar)findViewById(R.id.pb_loading);
        
        seleteAllBtn.setOnClickListener(this);
        delBtn.setOnClickListener(this);
        mAdapter.setDownloadInfos(downloadingInfos);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(listener);
        // The empty view is chosen here from the first database read, and again after each reload.
        if(ListUtil.isEmpty(downloadingInfos)){
            mViewContainer.showEmpty();
        }

        // Maps the type to a two-digit suffix of the preference key, e.g. type 4 gives "05" and
        // clears RECREATION_LOCAL_NEW_TAB + "05". An unknown type gives an empty suffix.
        String productType = "";
        switch (type) {
        case 2:
            productType = "04";
            break;
        case 3:
            productType = "03";
            break;
        case 4:
            productType = "05";
            break;
        }
        // clear the "new" flag of this product type's local tab
        SPManager.getInitialize(mContext).getSharedPreferences().edit().putBoolean(SPManager.RECREATION_LOCAL_NEW_TAB + productType, false).commit();
        // Posted after commit(), which writes synchronously, so a receiver of the event that reads
        // the flag already sees false.
        EventBusManager.postEvent(new RefreshNotifyEvent());
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_done_select_all:
            getAll();
            break;
        case R.id.btn_done_delete:
            delete();
            break;
        }
    }
    
    
    /**
     * The state is flipped before being applied, so the first press checks every row and the
     * second unchecks them all; the button text shows the action the next press will perform.
     */
    private void getAll() {
        flushGetAll();
        for (DownloadInfo downloadInfo : downloadingInfos) {
            downloadInfo.setCanMove(mIsGetAll);
        }
        mAdapter.notifyDataSetChanged();
    }
    
    
    private void flushGetAll(){
        if(mIsGetAll){
            mIsGetAll = false;
            seleteAllBtn.setText("全选");
        }else{
            mIsGetAll = true;
            seleteAllBtn.setText("取消全选");
        }
    }
    
    
    @SuppressLint("HandlerLeak")
    private void delete() {
        // Only rows whose canMove flag is set are collected; with none checked, an empty list is
        // still handed to the thread.
        List<Integer> ids = new ArrayList<Integer>();
        for (DownloadInfo downloadInfo : downloadingInfos) {
            if (downloadInfo.isCanMove()) {
                ids.add(downloadInfo.getId());
            }
        }
        // Created on the main thread, so handleMessage runs there. Only what == 0 triggers a
        // reload; any other value leaves the list as it is.
        Handler deleteFileHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 0) {
                    refreshData();
                }
            };
        };
        FileDeleteThread deleteThread = new FileDeleteThread(mContext,ids,deleteFileHandler,FileDeleteThread.DeleteType.FILE);
        deleteThread.start();
    }

    /**
     * The task delivers the reloaded rows to mHandler. From Honeycomb on, execute() runs tasks one
     * after another, so the thread pool executor is chosen to avoid waiting behind other tasks.
     */
    private void refreshData() {
        mLoadDownloadInfoTask = new LoadDownloadInfoTask(mHandler, downloadFinishListDB, type,
                mProgressBar, false, 0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mLoadDownloadInfoTask.execute();
        } else {
            mLoadDownloadInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    
    
    /**
     * Gives the adapter the list that mHandler just stored, because the adapter still holds the
     * previous list object.
     */
    protected void refreshListView() {
        mAdapter.setDownloadInfos(downloadingInfos);
        mAdapter.notifyDataSetChanged();
        if(ListUtil.isEmpty(downloadingInfos)){
            mViewContainer.showEmpty();
        }
    }
    
    
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            // msg.obj is cast unchecked; the loader must send a List<DownloadInfo>.
            downloadingInfos = (List<DownloadInfo>) msg.obj;
            refreshListView();
        };
    };
    private BroadcastReceiver mReceivers;
    
    
    /**
     * Position indexes downloadingInfos directly, which matches the adapter because both use the
     * same list. Type 2 opens the novel detail screen; every other type opens the game detail
     * screen, each with the row's productId.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DownloadInfo downloadInfo = downloadingInfos.get(position);
            
            if(type == 2){
                Intent intent = new Intent(mContext,NovelDetailActivity.class);
                intent.putExtra("productId", downloadInfo.getProductId());
                startActivity(intent);
            }else{
                Intent intent = new Intent(mContext,GameDetailActivity.class);
                intent.putExtra("productId", downloadInfo.getProductId());
                mContext.startActivity(intent);
            }
        }
    };
}
