/*
 * Shows recommended apps grouped by category in an expandable list, fetched from the server once
 * when the screen is created. loadData sends a GET request carrying the AP serial number; on
 * success the JSON array is parsed into appDataList, and only then are the adapter and the summary
 * header built, since both read that list. The adapter reads appDataList directly, so that list is
 * the state shared by the request callback, the header and every row. Tapping an app opens its
 * detail screen by product id, and the title bar offers back and search.
 */
package com.syralio.app.apps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syralio.app.R;
import com.syralio.app.bean.App;
import com.syralio.app.bean.NecessaryDataApp;
import com.syralio.app.games.GameDetailActivity;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.search.SearchActivity;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.CalculateUtil;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ViewHolderUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;

/**
 * 装机必备页面
 */
public class AppNecessaryActivity extends BaseActivity {
    public static final String TAG = "AppNecessaryActivity";
    @ViewInject(R.id.all_count)
    private TextView all_count;
    @ViewInject(R.id.exListView)
    private ExpandableListView exListView;
    @ViewInject(R.id.activity_app_necessary_title)
    private CommonTitle titleBar;

    /**
     * Null until the request succeeds; configListView, configAllCountText and every adapter method
     * read it, so they may only run after it is assigned.
     */
    private List<NecessaryDataApp> appDataList;// 装机必备数据集合
    private MyAdapter adapter;

    public static void show(Context context) {
        Intent intent = new Intent(context, AppNecessaryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_necessary);
        ViewUtils.inject(this);
        updateTitlebar();

        loadData();
    }

    /**
     * Sums sizes and product counts over all groups for the header; e.g. two groups holding
     * products of size 2048 and 1024 give 2 products and 2048/1024 + 1024/1024 = 3.00M.
     */
    private void configAllCountText() {
        double allFileSize = 0;
        int allCount = 0;
        for (NecessaryDataApp nd : appDataList) {
            for (App a : nd.getProducts()) {
                // Multiplying by 1.0 forces floating-point division so fractions survive; dividing
                // by 1024 gives the unit shown with the M suffix.
                double oneFileSize = a.getFile_totalsize() * 1.0 / (1024);// M
                allFileSize += oneFileSize;
            }
            allCount += nd.getProducts().size();
        }
        // The load-all view appears only for 1 to 10 products in total; an empty result (0) or
        // more than 10 hides it.
        if (allCount <= 10 && allCount != 0) {
            findViewById(R.id.load_all).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.load_all).setVisibility(View.GONE);
        }
        // Two decimals, e.g. 3.5 becomes 3.50; String.format uses the default locale, so the
        // decimal separator follows it.
        String allFileSizeStr = String.format("%.2f", allFileSize);
        // Html.fromHtml lets the count and size be coloured and enlarged inside a single TextView.
        all_count.setText(Html.fromHtml("以下共<font color='#339ee2'><big>"
                + allCount
                + "</big></font>款产品,共<font color='#339ee2'><big>"
                + allFileSizeStr + "</big></font>M"));
    }

    private void configListView() {
        adapter = new MyAdapter(this);
        exListView.setAdapter(adapter);
        // Each group is expanded right after the adapter is attached, so all apps show without
        // tapping a header; expandGroup works on adapter positions, so the adapter must be set
        // first.
        for (int i = 0; i < appDataList.size(); i++) {
            exListView.expandGroup(i);// 设置数据全部展开
        }
        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View view,
                                        int groupPositon, int childPositon, long id) {
                // The group and child positions index straight into appDataList through the
                // adapter.
                App app = (App) adapter.getChild(groupPositon, childPositon);
                Intent intent = new Intent(AppNecessaryActivity.this,
                        GameDetailActivity.class);
                intent.putExtra("productId", app.getProduct_id());
                startActivity(intent);

                // Returning false reports the click as unhandled, so the list's default handling
                // still runs after the detail screen is started.
                return false;
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        showLoadingDialog();
        // The necessary-apps endpoint with the AP serial added as the sn query parameter.
        String getGameUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getNecessaryApp(), "sn", APUtils.getApSn());
        RequestManager.instance().addRequest(this, getGameUrl, new JsonListener<JSONArray>() {

            @Override
            public void getResult(JSONArray t) {
                // The whole array becomes category objects, each holding its own product list.
                appDataList = JsonTools.getListObject(t.toString(), NecessaryDataApp.class);

                // The list view is built before the header, and the loading dialog closes only
                // after both are done.
                configListView();
                configAllCountText();
                dismissLoadingDialog();
            }

            @Override
            public void getError(String errorMsg) {
                // On failure appDataList stays null and no adapter is attached, so the list stays
                // empty while the error text is shown.
                dismissLoadingDialog();
                Toast.makeText(AppNecessaryActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void updateTitlebar() {
        titleBar.setTitleText("装机必备");
        titleBar.setRight2Visibility(View.GONE);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {
                Intent intent = new Intent(AppNecessaryActivity.this, SearchActivity.class);
                // The search screen receives the same product type string that the app-rank screen
                // stamps on its apps.
                intent.putExtra("productType", "03");
                startActivity(intent);

            }

            @Override
            public void onLeftClicked(View parent, View v) {
                finish();
            }
        });
    }

    /**
     * 分组适配器
     */
    private class MyAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;

        /**
         * 构造方法
         */
        public MyAdapter(Context c) {
            inflater = LayoutInflater.from(c);
        }

        @Override
        public boolean hasStableIds() {

            // Ids are plain positions, so they are reported as unstable.
            return false;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            return appDataList.get(groupPosition).getProducts()
                    .get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {

            return childPosition;
        }

        /**
         * Reuses convertView when one is given, finds subviews through ViewHolderUtil and fills
         * them from the product at this position.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.product_item, null);
            }

            TextView mFastIcon = ViewHolderUtil.get(convertView, R.id.tv_fast);

            ImageView headView = ViewHolderUtil.get(convertView, R.id.img);
            TextView mTitleTV = ViewHolderUtil.get(convertView, R.id.title);
            TextView mTypeTV = ViewHolderUtil.get(convertView, R.id.type);
            TextView mSizeTV = ViewHolderUtil
                    .get(convertView, R.id.size_count);
            TextView mDownloadCountTV = ViewHolderUtil.get(convertView,
                    R.id.download_count);
            TextView mContentTV = ViewHolderUtil.get(convertView, R.id.content);

            String ifFast = appDataList.get(groupPosition).getProducts()
                    .get(childPosition).getIs_speed();
            // Only the exact string "1" shows the fast badge; null or any other value hides it.
            if ("1".equals(ifFast)) {
                mFastIcon.setVisibility(View.VISIBLE);
            } else {
                mFastIcon.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(
                    appDataList.get(groupPosition).getProducts()
                            .get(childPosition).getImg_url(), headView,
                    R.drawable.icon_square);
            mTitleTV.setText(appDataList.get(groupPosition).getProducts()
                    .get(childPosition).getProduct_name());
            // The type label shows only the product's first tag.
            mTypeTV.setText(appDataList.get(groupPosition).getProducts()
                    .get(childPosition).getTag().get(0).getTag_name());

            // Same conversion as the header: e.g. a size of 5120 gives 5120 / 1024 = 5.00M.
            Double size = appDataList.get(groupPosition).getProducts()
                    .get(childPosition).getFile_totalsize()
                    * 1.0
                    / (1024);
            String fileSize = String.format("%.2f", size);
            mSizeTV.setText(String.valueOf(fileSize) + "M");// 文件大小
            // The raw download count is formatted by CalculateUtil before it is wrapped in the
            // label text.
            mDownloadCountTV.setText("已下载"
                    + CalculateUtil.formatDownLoadNum(appDataList.get(
                    groupPosition).getProducts().get(childPosition)
                    .getDownload_count()) + "次");// 下载次数
            String remark = appDataList.get(groupPosition).getProducts()
                    .get(childPosition).getRemark();
            // Visibility is set in both branches because a recycled row may still carry the
            // previous row's state.
            if (StringUtil.isEmpty(remark)) {
                mContentTV.setVisibility(View.GONE);
            } else {
                mContentTV.setVisibility(View.VISIBLE);
            }
            mContentTV.setText(remark);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return appDataList.get(groupPosition).getProducts().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return appDataList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {

            return appDataList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {

            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.installed_necessary_group_item, null);
            }
            // A position beyond the list end leaves the view untouched and returns it as it is.
            if (groupPosition < appDataList.size()) {
                ((TextView) convertView.findViewById(R.id.groupTitil))
                        .setText(appDataList.get(groupPosition).getCat_title());
                ((TextView) convertView.findViewById(R.id.groupCount))
                        .setText("共" + appDataList.get(groupPosition).getCount()
                                + "个");// 应用个数
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            // Children must be selectable, or the child click listener set in configListView would
            // not be called.
            return true;
        }

    }
}
