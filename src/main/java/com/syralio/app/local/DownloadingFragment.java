/*
 * Lists the downloads in progress as a snapshot of MultiTaskManager's tasks, each row with name,
 * progress and size/speed. The fragment watches DownloadWatchedImp only between onResume and
 * onPause. Each update takes a fresh snapshot and redraws. initView shows the empty state when the
 * first snapshot has no tasks.
 */
package com.syralio.app.local;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.download.DownloadTask;
import com.syralio.app.download.DownloadWatchedImp;
import com.syralio.app.download.DownloadWatcher;
import com.syralio.app.download.MultiTaskManager;
import com.syralio.app.ui.fragment.BaseFragment;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.StorageUtil;
import com.syralio.app.utils.ViewHolderUtil;
import com.syralio.app.view.ViewContainer;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends BaseFragment implements DownloadWatcher {

    /**
     * Snapshot copied into a new list when the fragment is created; it changes only when update
     * replaces it.
     */
    private List<DownloadTask> data = new ArrayList<DownloadTask>(
            MultiTaskManager.getInstance().getTasks().values());
    private DownloadedAdapter adapter;

    @ViewInject(R.id.local_download_listview)
    private ListView listView;

    /**
     * The fragment's root view, cast in initView to switch between empty and content states.
     */
    private ViewContainer mViewContainer;

    @Override
    public int onCreateView() {
        return R.layout.local_fragment_download;
    }

    @Override
    public void initView() {
        mViewContainer = (ViewContainer)mView;
        adapter = new DownloadedAdapter();
        listView.setAdapter(adapter);
        // The list starts in its empty state when no download runs yet. Only update() switches it
        // to content then.
        if(ListUtil.isEmpty(data)){
            mViewContainer.showEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; updates sent while paused are not received.
        DownloadWatchedImp.getInstance().addWatcher(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadWatchedImp.getInstance().removeWatcher(this);
    }

    @Override
    public void update(Object download) {
        data = new ArrayList<DownloadTask>(MultiTaskManager.getInstance()
                .getTasks().values());
        adapter.notifyDataSetChanged();
        if(!ListUtil.isEmpty(data)){
            mViewContainer.showContent();
        }
    }

    private class DownloadedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the data field on each call, so notifyDataSetChanged after replacing the list
            // shows the new snapshot.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = convertView == null ? LayoutInflater.from(
                    getActivity()).inflate(
                    R.layout.downloading_listview_item_layout, parent, false)
                    : convertView;
            TextView textView = ViewHolderUtil.get(convertView,
                    R.id.downloading_item_product_name);
            textView.setText(data.get(position).getDownloadRes().getProduct()
                    .getProduct_name());

            ProgressBar progressBar = ViewHolderUtil.get(convertView,
                    R.id.downloading_item_product_progress);
            progressBar.setProgress(data.get(position).getProgress());

            TextView size = ViewHolderUtil.get(convertView,
                    R.id.downloading_item_product_size);
            // File size and speed are multiplied by 1024 before formatting, e.g. 512 is passed as
            // 524288; speed gets a per-second suffix.
            size.setText(StorageUtil.formatSize(data.get(position).getFileSize() * 1024.0F)
                    + " / "
                    + StorageUtil.formatSize(data.get(position).getSpeed() * 1024.0F)
                    + "/S");
            return convertView;
        }
    }

}
