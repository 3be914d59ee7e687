/*
 * Shows a fixed three-entry menu of downloaded categories (games, apps, novels) and opens
 * DownloadedActivity with the matching type code. onCreateView builds the labels and returns the
 * layout; initView attaches a private adapter over them and the item click listener.
 */
package com.syralio.app.local;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.ui.fragment.BaseFragment;
import com.syralio.app.utils.ViewHolderUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DownloadedFragment extends BaseFragment {

    /**
     * Built in onCreateView before initView attaches the adapter that reads it. Its order must
     * match the position mapping in the listener.
     */
    private String[] data;

    @ViewInject(R.id.local_download_listview)
    private ListView listView;

    @Override
    public int onCreateView() {
        data = new String[] { getString(R.string.my_game), getString(R.string.my_app),
                getString(R.string.my_novel) };
        return R.layout.local_fragment_download;
    }

    @Override
    public void initView() {
        listView.setAdapter(new DownloadedAdapter());
        listView.setOnItemClickListener(listener);
    }
    
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Position maps to the type code: 0 (games) to 4, 1 (apps) to 3, 2 (novels) to 2.
            if(position == 0){
                DownloadedActivity.show(getActivity(), 4);
            }else if(position == 1){
                DownloadedActivity.show(getActivity(), 3);
            }else if(position == 2){
                DownloadedActivity.show(getActivity(), 2);
            }
        }
    };

    /**
     * This private class shadows the package's DownloadedAdapter inside this file, so the adapter
     * created in initView is this one.
     */
    private class DownloadedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = convertView == null ? LayoutInflater.from(
                    getActivity()).inflate(android.R.layout.simple_list_item_1,
                    parent, false) : convertView;
            TextView textView = ViewHolderUtil.get(convertView,
                    android.R.id.text1);
            textView.setText(data[position]);
            return convertView;
        }
    }
}
