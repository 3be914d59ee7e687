/*
 * Shows and drives the download action for one product, either as a text button or as an icon with
 * a label, as chosen by the isShowIcon flag. setProduct picks the starting state from the
 * finished-downloads table, the in-progress table and the live task in MultiTaskManager, stores it
 * in mStatus and sets the matching label. While attached to a window the view is registered with
 * DownloadWatchedImp, whose update calls change mStatus and the labels as the matching task moves
 * on. The click listener reads mStatus to send an action to DownloadService or, for a finished
 * download, to install, open or read it.
 */
package com.syralio.app.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syralio.app.R;
import com.syralio.app.bean.ApkProduct;
import com.syralio.app.bean.DownloadInfo;
import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.bean.InstalledAppInfo;
import com.syralio.app.bean.Product;
import com.syralio.app.download.DownloadService;
import com.syralio.app.download.DownloadTask;
import com.syralio.app.download.DownloadWatchedImp;
import com.syralio.app.download.DownloadWatcher;
import com.syralio.app.download.MultiTaskManager;
import com.syralio.app.download.cache.DownloadFinishListDB;
import com.syralio.app.download.cache.DownloadScoreRedeemDB;
import com.syralio.app.download.cache.DownloadingInfoDB;
import com.syralio.app.event.RefreshNotifyEvent;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.manager.SPManager;
import com.syralio.app.manager.StatisticsManager;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.AppUtil;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.StringUtil;

import java.io.File;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;

public class DownloadLayout extends RelativeLayout implements DownloadWatcher{

    private Button mButton;

    private ImageView mImageView;

    private TextView mTextView;

    private Context mContext;

    private LinearLayout mImageButtonLayout;

    private Product mProduct;

    /**
     * True shows the icon-and-label layout and hides the text button, false the reverse, except
     * that a percentage is always shown on the text button.
     */
    private boolean mIsShowIcon;

    /**
     * Holds the codes 1 before any download, 5 once finished, and 2 or 7 while a download record
     * exists; onClick branches only on this value, so it must stay in step with the labels.
     */
    private int mStatus;

    //下载完成的产品
    private DownloadInfo downloadInfo;


    public DownloadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.download_layout, this);

        mContext = context;

        mButton = (Button) findViewById(R.id.button);
        mImageButtonLayout = (LinearLayout) findViewById(R.id.image_button_layout);
        mImageView = (ImageView) findViewById(R.id.image_button);
        mTextView = (TextView) findViewById(R.id.image_button_text);
    }


    @Override
    public void update(Object download) {
        // The shared watcher delivers every task's updates, so only those whose product id matches
        // mProduct are applied, and none before setProduct has run.
        if(mProduct != null) {
            DownloadTask downloadTask = (DownloadTask) download;
            if (downloadTask.getDownloadRes().getProduct().getProduct_id() == mProduct.getProduct_id()) {
                // Task status 2 forces the text button visible even in icon mode, so the
                // percentage is seen either way.
                if (downloadTask.getTaskStatus() == 2) {
                    mStatus = 2;
                    mButton.setText(downloadTask.getProgress() + "%");
                    mButton.setVisibility(View.VISIBLE);
                    mImageButtonLayout.setVisibility(View.GONE);

                } else {
                    // Any other status restores the layout chosen by mIsShowIcon; statuses other
                    // than 5 and 7 change only this and leave mStatus and the labels as they were.
                    if (mIsShowIcon) {
                        mButton.setVisibility(View.GONE);
                        mImageButtonLayout.setVisibility(View.VISIBLE);
                    } else {
                        mButton.setVisibility(View.VISIBLE);
                        mImageButtonLayout.setVisibility(View.GONE);
                    }
                    if (downloadTask.getTaskStatus() == 5) {
                        // Sets a flag in shared preferences keyed by the product type and posts a
                        // RefreshNotifyEvent for each status-5 update that reaches this view.
                        SPManager.getInitialize(mContext).getSharedPreferences().edit().putBoolean(SPManager.RECREATION_LOCAL_NEW_TAB+mProduct.getProduct_type(), true).commit();
                        EventBusManager.postEvent(new RefreshNotifyEvent());
                        if (mProduct.getProduct_type().equals("03")|| mProduct.getProduct_type().equals("05")) {
                            mButton.setText("安装");
                            mImageView.setImageResource(R.drawable.icon_item_opertion_install);
                            mTextView.setText("安装");
                            mTextView.setTextColor(getResources().getColor(R.color.orange));
                            //向下载预约成功记录数据表格添加数据
                            DownloadScoreRedeemDB downloadScoreRedeemDB = new DownloadScoreRedeemDB(mContext);
                            // Types 03 and 05 are handled as app packages here: the product is
                            // cast to ApkProduct so its package name is stored with the product
                            // and user ids in DownloadScoreRedeemDB.
                            downloadScoreRedeemDB.insert(mProduct.getProduct_id(), UserUtils.getUserid(), ((ApkProduct) mProduct).getPkgName(), 0);
                        } else if (mProduct.getProduct_type().equals("04")) {
                            mButton.setText("阅读");
                            mImageView.setImageResource(R.drawable.icon_item_opertion_read);
                            mTextView.setText("阅读");
                            mTextView.setTextColor(getResources().getColor(R.color.orange));
                        }
                        mStatus = 5;
                    } else if (downloadTask.getTaskStatus() == 7) {
                        mButton.setText("暂停");
                        mImageView.setImageResource(R.drawable.icon_item_opertion_suspend);
                        mStatus = 7;
                        mTextView.setText("暂停");
                        mTextView.setTextColor(getResources().getColor(R.color.blue));
                    }
                }
            }
        }
    }

    public Product getProduct() {
        return mProduct;
    }

    public void setProduct(Product product, boolean isShowIcon) {
        mProduct = product;
        mIsShowIcon = isShowIcon;
        if(mIsShowIcon){
            mButton.setVisibility(View.GONE);
            mImageButtonLayout.setVisibility(View.VISIBLE);
        }else {
            mButton.setVisibility(View.VISIBLE);
            mImageButtonLayout.setVisibility(View.GONE);
        }
        // Falls back to an empty string so the type comparisons in this method match no type code
        // instead of calling equals on null.
        String type = "";
        if(!StringUtil.isEmpty(product.getProduct_type())){
            type = product.getProduct_type();
        }
        // Registered before the state is read, so later task updates reach this view; a view out of
        // its window registers when attached, and leaves when detached.
        if (isAttachedToWindow()) {
            DownloadWatchedImp.getInstance().addWatcher(this);
        }
        DownloadFinishListDB downloadFinishDB = new DownloadFinishListDB(getContext());
        DownloadingInfoDB downloadingInfoDB = new DownloadingInfoDB(getContext());

        // The finished table is checked first, so a product that is both finished and still in the
        // in-progress table shows as finished with status 5.
        if (downloadFinishDB.isProductExsit(product.getProduct_id())) {
            mStatus = 5;
            if (type.equals("03")|| type.equals("05")) {
                //此处需要解析下载好的安装包的包名，获取包名对应的app版本号
                //如果本地低于安装包内版本  显示安装
                downloadInfo = downloadFinishDB.selectByProductId(mProduct.getProduct_id()).get(0);
                // Parses the package at the first finished record's path; if that gives null the
                // labels are left as they were, though mStatus is already 5.
                InstalledAppInfo appInfoInstaller = AppUtil.getUninstallAPKPkgName(mContext, downloadInfo.getPath());
                if(appInfoInstaller != null){
                    SPManager spm = SPManager.getInitialize(mContext, SPManager.APP_INFO_LIST);
                    // The installed version is read through spm.readObject under the package name;
                    // for example a stored versionCode 3 against the package's 4 shows install,
                    // while 4 against 4 shows open.
                    InstalledAppInfo appInfoLocal = (InstalledAppInfo)spm.readObject(appInfoInstaller.packagename);
                    if(appInfoLocal != null){
                        if (appInfoLocal.versionCode < appInfoInstaller.versionCode) {
                            //版本低
                            mButton.setText("安装");
                            mImageView.setImageResource(R.drawable.icon_item_opertion_install);
                            mTextView.setText("安装");
                        } else {
                            //版本不低于安装包
                            mButton.setText("打开");
                            mImageView.setImageResource(R.drawable.icon_item_opertion_open);
                            mTextView.setText("打开");
                        }
                    }else {
                        //未安装
                        mButton.setText("安装");
                        mImageView.setImageResource(R.drawable.icon_item_opertion_install);
                        mTextView.setText("安装");
                    }
                    mTextView.setTextColor(getResources().getColor(R.color.orange));

                }

            } else if (type.equals("04")) {
                mButton.setText("阅读");
                mImageView.setImageResource(R.drawable.icon_item_opertion_read);
                mTextView.setText("阅读");
                mTextView.setTextColor(getResources().getColor(R.color.orange));
            }
        } else if (!ListUtil.isEmpty(product.getDownload_url()) && downloadingInfoDB.isExsit(product.getDownload_url().get(0).getFile_id())) {
            mStatus = 7;
            DownloadTask task = MultiTaskManager.getInstance().getTask(mProduct.getDownload_url().get(0).getId());
            // With no live task, the stored record alone gives status 7 and the pause label.
            if (task != null) {
                if (task.getTaskStatus() == 7) {
                    mButton.setText("暂停");
                    mImageView.setImageResource(R.drawable.icon_item_opertion_suspend);
                    mTextView.setText("暂停");
                    mTextView.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    // Any live status other than 2 and 7 also yields mStatus 7, so a tap sends
                    // action 1, while its percentage is still shown on the text button.
                    mStatus = task.getTaskStatus() == 2 ? 2 : 7;
                    mButton.setText(task.getProgress() + "%");
                    mButton.setVisibility(View.VISIBLE);
                    mImageButtonLayout.setVisibility(View.GONE);
                }
            } else {
                mButton.setText("暂停");
                mImageView.setImageResource(R.drawable.icon_item_opertion_suspend);
                mTextView.setText("暂停");
                mTextView.setTextColor(getResources().getColor(R.color.blue));
            }
        } else {
            // Neither table knows the product, so status 1 is set with a download label, which for
            // type 04 becomes the download-and-read text.
            mStatus = 1;
            String text = "下载";
            if("04".equals(type)) {
				text = "下载阅读";
            }
            mButton.setText(text);
            mImageView.setImageResource(R.drawable.icon_item_opertion_download);
            mTextView.setText(text);
            mTextView.setTextColor(getResources().getColor(R.color.blue));

        }

        // Listeners are attached only here, so taps do nothing until setProduct has run.
        mButton.setOnClickListener(mClickListener);
        mImageButtonLayout.setOnClickListener(mClickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only once a product is set; setProduct registers a view whose product arrives
        // after attachment.
        if (mProduct != null) {
            DownloadWatchedImp.getInstance().addWatcher(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Always unregisters, so a detached view gets no updates until it is attached again.
        DownloadWatchedImp.getInstance().removeWatcher(this);
    }

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            DownloadFinishListDB downloadFinishListDB = new DownloadFinishListDB(getContext());

            // The finished record is reread on each tap, so downloadInfo matches the current table
            // before installOrOpenApp or the reader uses its path.
            if(mStatus == 5){
                downloadInfo = downloadFinishListDB.selectByProductId(mProduct.getProduct_id()).get(0);
                if(mProduct.getProduct_type().equals("03")||mProduct.getProduct_type().equals("05")){
                    installOrOpenApp();
                }else if(mProduct.getProduct_type().equals("04")) {
                    FBReader.openBookActivity(getContext(),downloadInfo.getPath(),downloadInfo.getProductName());
                }


            } else {
                List<DownloadUrl> list = mProduct.getDownload_url();
                if (!ListUtil.isEmpty(list)) {
                    DownloadUrl url = list.get(0);
                    // Status 2 sends action 2; statuses 7 and 1 both send action 1, and only
                    // status 1 also records a download statistic.
                    if (mStatus == 2) {
                        DownloadService.sendAction(getContext(), 2, url);
                    } else if (mStatus == 7) {
                        DownloadService.sendAction(getContext(), 1, url);
                    } else if (mStatus == 1) {
                        DownloadService.sendAction(getContext(), 1, url);

                        // Maps the type code to the enum before recording: 04 to NOVEL, 03 to
                        // APPLICATION, 05 to GAME; any other code leaves the product type as it
                        // was.
                        if (mProduct.getProduct_type().equals("04")) {
                            mProduct.setProductType(Product.ProductType.NOVEL);
                        } else if (mProduct.getProduct_type().equals("03")) {
                            mProduct.setProductType(Product.ProductType.APPLICATION);
                        } else if (mProduct.getProduct_type().equals("05")) {
                            mProduct.setProductType(Product.ProductType.GAME);
                        }
                        StatisticsManager.addDownloadStatistics(mContext, "0", mProduct.getProduct_id(), mProduct.getProductType());
                    }
                }
            }
        }
    };


    /**
     * 安装或打开已下载的应用
     * */
    public void installOrOpenApp(){
        // Needs downloadInfo to be set, which the click listener does just before calling this;
        // the APK at its path is parsed for its package name and version.
        InstalledAppInfo appInfoInstaller = AppUtil.getUninstallAPKPkgName(mContext, downloadInfo.getPath());
        //新版本标志
        int versionState = -1;
        //判断是否有应用 如果有版本高低比较
        if(appInfoInstaller != null){
            SPManager spm = SPManager.getInitialize(mContext, SPManager.APP_INFO_LIST);
            InstalledAppInfo appInfoLocal = (InstalledAppInfo)spm.readObject(appInfoInstaller.packagename);
            if(appInfoLocal != null){
                //有应用 版本低
                if (appInfoLocal.versionCode < appInfoInstaller.versionCode) {
                    versionState = 1;
                } else {
                    versionState = 0;
                }
            }else {
                //没应用 需要安装
                versionState = 1;
            }
        }

        // versionState stays -1 when the APK cannot be parsed, and then nothing happens; 0 opens
        // the installed app by package name, 1 installs the file. For example a stored versionCode
        // 5 against an APK's 7 gives 1, while equal codes give 0.
        switch (versionState){
            case 0:
                AppUtil.openApp(mContext, appInfoInstaller.packagename);
                break;
            case 1:
                File file = new File(downloadInfo.getPath());
                // The file is checked again at tap time; if it is missing a toast is shown and
                // nothing is installed.
                if (!file.exists()) {
                    Toast.makeText(mContext,R.string.file_not_found,Toast.LENGTH_SHORT).show();
                    break;
                }
                AppUtil.installApp(file, mContext);
                break;
            default:
                break;
        }

    }


}
