/*
 * List adapter for the finished-downloads screen. Each row shows one DownloadInfo: its image,
 * name, tag names, size in MB and time. In edit mode a checkbox and a row tap write the checked
 * state into the row's canMove flag, which the activity reads for select-all and delete. Outside
 * edit mode the action button depends on product type. Novels open a detail screen when
 * multi-episode and the reader otherwise. Apps and games compare the apk on disk with a stored
 * installed version to show and perform open or install. The list is held by reference and
 * replaced through setDownloadInfos.
 */
package com.syralio.app.local;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syralio.app.R;
import com.syralio.app.bean.DownloadInfo;
import com.syralio.app.bean.InstalledAppInfo;
import com.syralio.app.bean.Tag;
import com.syralio.app.download.cache.DownloadFinishListDB;
import com.syralio.app.manager.SPManager;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.novels.NovelDetailActivity;
import com.syralio.app.utils.AppUtil;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ViewHolderUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;

public class DownloadedAdapter extends BaseAdapter {

    private List<DownloadInfo> downloadInfos;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * True while the activity is in edit mode; chooses between checkbox and action button for
     * every row.
     */
    private boolean isEdit;
    
    public DownloadedAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list object itself; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setDownloadInfos(List<DownloadInfo> downloadInfos) {
        this.downloadInfos = downloadInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return downloadInfos == null ? 0 : downloadInfos.size();
    }

    @Override
    public DownloadInfo getItem(int position) {
        return downloadInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row, so every view state set below must be set again on each bind.
        convertView = convertView == null ? inflater.inflate(
                com.syralio.app.R.layout.item_local_product_list2, parent,
                false) : convertView;
        final ImageView headView = ViewHolderUtil.get(convertView,
                com.syralio.app.R.id.imgview_head);
        final TextView productName = ViewHolderUtil.get(convertView,
                com.syralio.app.R.id.local_product_name);
        final TextView productTag = ViewHolderUtil.get(convertView,
                com.syralio.app.R.id.local_product_tag);
        final TextView productSize = ViewHolderUtil.get(convertView,
                com.syralio.app.R.id.local_product_size);
        final TextView productDownloadTime = ViewHolderUtil
                .get(convertView,
                        com.syralio.app.R.id.local_product_download_time);
        final ImageView productGo = ViewHolderUtil.get(convertView,
                com.syralio.app.R.id.local_product_go);
        final CheckBox productDel = ViewHolderUtil.get(convertView,
                com.syralio.app.R.id.local_product_check);

        final DownloadInfo downloadInfo = getItem(position);
        if (downloadInfo == null) {
            convertView = null;
        } else {
            ImageLoader.getInstance().displayImage(downloadInfo.getImgUrl(), headView,com.syralio.app.R.drawable.icon_square);
            productName.setText(downloadInfo.getProductName());
            // Tag names are joined with a trailing space each, e.g. tags "a" and "b" give "a b ".
            String tag = "";
            Tag[] tags = downloadInfo.getTags();
            if (tags != null && tags.length > 0) {
                for (Tag tag2 : tags) {
                    tag += tag2.getTag_name() + " ";
                }
            }
            productTag.setText(tag);
            // The stored size string is parsed and divided by 1024 before the MB label is added,
            // e.g. "2048" shows as 2.00MB.
            float fileSize = 0;
            // A multi-episode product sums the sizes of every database row with the same
            // productId, opening a DownloadFinishListDB on each bind.
            if(downloadInfo.isMultiEpisode()){
                DownloadFinishListDB db = new DownloadFinishListDB(mContext);
                List<DownloadInfo> infos = db.selectByProductId(downloadInfo.getProductId());
                int size = infos.size();
                for (int i=0;i<size;i++) {
                    fileSize+=Float.valueOf(infos.get(i).getFileSize())/1024;
                }
            }else{
                fileSize = Float.valueOf(downloadInfo.getFileSize())/1024;
            }
            DecimalFormat df = new DecimalFormat();
            // Always two decimals, e.g. 1.5 is shown as 1.50.
            df.applyPattern("0.00");
            String s = "MB";
            StringBuilder sb = new StringBuilder(df.format(fileSize));
            sb.append(s);
            productSize.setText(sb.toString());
            productDownloadTime.setText(downloadInfo.getTime() + "秒");
            if (isEdit()) {
                productDel.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked; otherwise a recycled row's
                // listener would write this state into the DownloadInfo it was bound to before.
                productDel.setOnCheckedChangeListener(null);
                productDel.setChecked(downloadInfo.isCanMove());
                productDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        downloadInfo.setCanMove(isChecked);
                    }
                });
                // A row tap toggles the box; the checked-change listener and the next line both
                // store the new value in the row.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        productDel.toggle();
                        downloadInfo.setCanMove(productDel.isChecked());
                    }
                });
            } else {
                productDel.setVisibility(View.GONE);
                // Clearing the listener alone leaves the row clickable, and a clickable row
                // consumes taps before the list's item click listener sees them;
                // setClickable(false) gives item clicks back to the list.
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
                // 2 is a novel, 3 and 4 are apk products; for any other type the action button
                // keeps its recycled icon and listener.
                switch (downloadInfo.getProductType()) {
                case 2:
                    if(downloadInfo.isMultiEpisode()){
                        productGo.setImageResource(R.drawable.icon_list_info);
                        productGo.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(DownloadedAdapter.this.mContext,NovelDetailActivity.class);
                                intent.putExtra("productId", downloadInfo.getProductId());
                                DownloadedAdapter.this.mContext.startActivity(intent);
                            }
                        });
                    }else{
                        productGo.setImageResource(R.drawable.icon_list_read);
                        productGo.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                // With no stored path the tap does nothing.
                                if(StringUtil.isNotEmpty(downloadInfo.getPath())){
                                    FBReader.openBookActivity(mContext, downloadInfo.getPath(), downloadInfo.getProductName());
                                }
                            }
                        });
                    }
                    break;
                case 3:
                case 4:
                    int apkStatus = -1;
                    InstalledAppInfo installedApkInfo = null;
                    // Binding only picks the icon. When the apk cannot be read, no icon is
                    // shown.
                    InstalledAppInfo unInstallApkInfo = AppUtil.getUninstallAPKPkgName(mContext,downloadInfo.getPath());
                    if (unInstallApkInfo != null) {
                        // Looks up the stored InstalledAppInfo for the apk's package name in the
                        // APP_INFO_LIST store.
                        installedApkInfo = (InstalledAppInfo) SPManager.getInitialize(mContext,SPManager.APP_INFO_LIST).readObject(unInstallApkInfo.packagename);
                        // Open (0) when the installed version is at least the apk's, e.g.
                        // installed 12 vs apk 10. Install (1) when nothing is stored or the stored
                        // version is lower, e.g. 9 vs 10.
                        if ((installedApkInfo != null)&&
                            installedApkInfo.versionCode>=unInstallApkInfo.versionCode){
                            apkStatus = 0;
                        } else {
                            apkStatus = 1;
                        }
                        switch (apkStatus) {
                        case 0: 
                            productGo.setImageResource(R.drawable.icon_item_opertion_open);
                            break;
                        case 1: 
                            productGo.setImageResource(R.drawable.icon_item_opertion_install);
                            break;
                        }
                    } else {
                        productGo.setImageDrawable(null);
                    }
                    // The status is worked out again at tap time, so an install since the last
                    // bind is respected. If the apk cannot be read, the status stays -1 and the
                    // tap does nothing.
                    productGo.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            int apkStatus = -1;
                            InstalledAppInfo installedApkInfo = null;
                            InstalledAppInfo unInstallApkInfo = AppUtil.getUninstallAPKPkgName(mContext,downloadInfo.getPath());
                            if (unInstallApkInfo != null) {
                                installedApkInfo = (InstalledAppInfo) SPManager.getInitialize(mContext,SPManager.APP_INFO_LIST).readObject(unInstallApkInfo.packagename);
                                
                                if ((installedApkInfo != null)&&
                                    installedApkInfo.versionCode>=unInstallApkInfo.versionCode){
                                    apkStatus = 0;
                                } else {
                                    apkStatus = 1;
                                }
                            }
                            switch (apkStatus) {
                            case 0:
                                AppUtil.openApp(mContext, unInstallApkInfo.packagename);
                                break;
                            case 1:
                                // The install branch checks that the file still exists and shows a
                                // toast instead of installing when it does not.
                                File file = new File(downloadInfo.getPath());
                                if(!file.exists()){
                                    Toast.makeText(mContext, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                                } else {
                                    AppUtil.installApp(file, mContext);
                                }
                                break;
                            }
                        }
                    });
                    break;
                }
            }
        }
        return convertView;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Redraws at once, so callers switching mode need no separate refresh.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

}
