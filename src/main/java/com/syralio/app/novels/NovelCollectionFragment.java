/*
 * Shows the user's collected novels in a list, lets the user open one and, in edit mode, delete
 * the checked ones. onActivityCreated wires up the views and then loads the first page from the
 * collection endpoint. CollectActivity drives edit mode through onEdit and onEditFinished, which
 * show or hide the delete bar and switch the adapter's check mode. The delete button joins the
 * checked product ids into one request and, on success, removes those products from mProducts.
 * Coming back from a detail screen that reports a collection change reloads the list.
 */
package com.syralio.app.novels;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syralio.app.R;
import com.syralio.app.bean.Product;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.CollectActivity;
import com.syralio.app.ui.fragment.BaseFragment;
import com.syralio.app.ui.view.adapter.NovelAdapter;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ToastUtil;
import com.syralio.app.view.ViewContainer;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelCollectionFragment extends BaseFragment implements CollectActivity.OnEditListener {

    @ViewInject(R.id.novel_list)
    private ListView mCollectListView;

    private NovelAdapter mNovelAdapter;

    private ViewContainer mViewContainer;

    @ViewInject(R.id.container_delete)
    private View mContainerDelete;

    @ViewInject(R.id.btn_delete)
    private Button mDeleteButton;

    /**
     * Set only by loadData when the server reports a count that is non-zero or missing. It stays
     * null until then, which the delete handler guards against with ListUtil.isEmpty.
     */
    private List<Product> mProducts;

    @Override
    public int onCreateView() {
        return R.layout.novel_fragment_collect;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first, because loadData's callbacks use the adapter and view container it
        // creates.
        init();
        loadData();
    }

    private void init() {
        // Requires the fragment's root view to be a ViewContainer, which provides the empty-state
        // display.
        mViewContainer = (ViewContainer) mView;
        mNovelAdapter = new NovelAdapter(getActivity());
        mCollectListView.setAdapter(mNovelAdapter);
        mCollectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Product novel = (Product) mNovelAdapter.getItem(i);
                Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                intent.putExtra("isFromCollect", true);
                intent.putExtra("productId", novel.getProduct_id());
                // Request code 100 is matched in onActivityResult to reload the list after the
                // detail screen changes the collection.
                startActivityForResult(intent, 100);
            }
        });
        ((CollectActivity) getActivity()).setEditListener(NovelCollectionFragment.this);

        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delete
                if (!ListUtil.isEmpty(mProducts)) {
                    List<Product> list = new ArrayList<>();
                    String productIds = "";
                    // Builds the comma-separated id list, e.g. checked products 5 and 9 give
                    // "5,9". Nothing is sent when no product is checked.
                    for (Product p : NovelCollectionFragment.this.mProducts) {
                        if (p.isChecked()) {
                            if (!TextUtils.isEmpty(productIds)) {
                                productIds += ",";
                            }
                            productIds += p.getProduct_id();
                            list.add(p);
                        }
                    }
                    if (!TextUtils.isEmpty(productIds)) {
                        collect(list, productIds);
                    }
                }
            }

            /**
             * 删除选中的收藏
             * @param productIds
             * @param list
             */
            private void collect(final List<Product> list, String productIds) {
                // The delete endpoint is a GET with the joined ids in product_id. An empty
                // response string counts as success and anything else as failure.
                showLoadingDialog();
                String realUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getDelFavorites(),
                        "user_id", UserUtils.getUserid(),
                        "token", UserUtils.getToken(),
                        "product_id", productIds,
                        "device_id", DeviceUtil.getDeviceid());
                RequestManager.instance().addRequest(getActivity(), realUrl, new JsonListener<String>() {
                    @Override
                    public void getResult(String t) {
                        dismissLoadingDialog();
                        if (StringUtil.isEmpty(t)) {
                            // 把collect的产品设置为未收藏状态
                            ToastUtil.shortToast("操作成功");
                            // Removes the deleted products from mProducts, then asks the adapter
                            // to redraw.
                            for (Product p : list) {
                                mProducts.remove(p);
                            }
                            mNovelAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.shortToast("操作失败");
                        }
                    }

                    @Override
                    public void getError(String errorMsg) {
                        dismissLoadingDialog();
                        ToastUtil.shortToast(errorMsg);
                    }
                });
            }
        });
    }

    private void loadData() {
        // Requests page 1 with 10 items and type "04", passing user, token, device and sn values.
        String realUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getUserCollect(),
                "user_id", UserUtils.getUserid(),
                "type", "04", "pageno", "1", "pagesize", "10",
                "device_id", DeviceUtil.getDeviceid(),
                "token", UserUtils.getToken(),
                "sn", APUtils.getApSn());
        RequestManager.instance().addRequest(getActivity(),
                realUrl,
                new JsonListener<JSONObject>() {
                    @Override
                    public void getResult(JSONObject json) {
                        try {
                            // count defaults to -1, so a reply without "count" is treated as
                            // non-empty and its products array is parsed; only an explicit 0 shows
                            // the empty view. A missing products array raises JSONException, which
                            // is only printed.
                            int count = -1;
                            if (json.has("count")) {
                                count = json.getInt("count");
                            }
                            if (count == 0) {
                                mViewContainer.showEmpty();
                                mNovelAdapter.setNovelDataList(null);
                            } else {
                                mProducts = JsonTools.getListObject(json.getJSONArray("products").toString(), Product.class);
                                mNovelAdapter.setNovelDataList(mProducts);
                            }
                            mNovelAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getError(String errorMsg) {
                        ToastUtil.shortToast(errorMsg);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 100 when the detail screen returns result code 1001 with
        // isCollectClicked true. That result is expected to carry an Intent, since data is read
        // directly.
        if (requestCode == 100 && resultCode == 1001) {
            if (data.getBooleanExtra("isCollectClicked", false)) {
                loadData();
            }
        }
    }

    @Override
    public void onEdit() {
        // The null check ignores edit calls that arrive before init has created the adapter.
        if (mNovelAdapter != null) {
            mContainerDelete.setVisibility(View.VISIBLE);
            mNovelAdapter.setEditMode(true);
            mNovelAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onEditFinished() {
        if (mNovelAdapter != null) {
            mContainerDelete.setVisibility(View.GONE);
            mNovelAdapter.setEditMode(false);
            mNovelAdapter.notifyDataSetChanged();
        }
    }
}
