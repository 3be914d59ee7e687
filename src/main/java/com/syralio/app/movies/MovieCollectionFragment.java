/*
 * Lists the user's collected movies and lets them remove several at once. onActivityCreated runs
 * init, which wires the list, item clicks and the delete button, and registers the fragment as the
 * host CollectActivity's edit listener. It then runs loadData, which fetches the collected items
 * into mProducts and the adapter. onEdit and onEditFinished toggle the adapter's edit mode and the
 * delete bar. The delete button gathers checked items into a comma-joined id string for collect,
 * which on success removes them from mProducts. Returning from the detail screen with the collect
 * state changed triggers a fresh loadData.
 */
package com.syralio.app.movies;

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

/**
 * 电影收藏
 */
public class MovieCollectionFragment extends BaseFragment implements CollectActivity.OnEditListener {

    @ViewInject(R.id.movie_list)
    private ListView mCollectListView;
    @ViewInject(R.id.container_delete)
    private View mContainerDelete;
    @ViewInject(R.id.btn_delete)
    private Button mDeleteButton;

    private NovelAdapter mMovieAdapter;
    /**
     * Set by loadData and stays null until a response with a nonzero count is parsed. The delete
     * button does nothing while this list is null or empty.
     */
    private List<Product> mProducts;
    /**
     * The fragment's root view, cast in init and used to show the empty state.
     */
    private ViewContainer mViewContainer;


    @Override
    public int onCreateView() {
        return R.layout.movies_fragment_collect;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must precede loadData, because the response handler uses the adapter and
        // mViewContainer that init sets up.
        init();
        loadData();
    }

    private void init(){
        mViewContainer = (ViewContainer) mView;
        mMovieAdapter = new NovelAdapter(getActivity());
        mCollectListView.setAdapter(mMovieAdapter);

        mCollectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Product movie = (Product) mMovieAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), MoviesDetailActivity.class);
                // Tells the detail screen it was opened from the collection. Request code 100 is
                // matched again in onActivityResult.
                intent.putExtra("isFromCollect", true);
                intent.putExtra("productId", movie.getProduct_id());
                startActivityForResult(intent, 100);
            }
        });

        ((CollectActivity) getActivity()).setEditListener(this);

        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtil.isEmpty(mProducts)) {
                    List<Product> list = new ArrayList<Product>();
                    // Checked ids are joined with commas, so checked products 12 and 40 give
                    // "12,40". The list keeps those same products for local removal.
                    String productIds = "";
                    for (Product product : mProducts) {
                        if (product.isChecked()) {
                            if (!TextUtils.isEmpty(productIds)) {
                                productIds += ",";
                            }

                            productIds += product.getProduct_id();
                            list.add(product);
                        }
                    }

                    // Nothing is sent when no product is checked.
                    if (!TextUtils.isEmpty(productIds)) {
                        collect(list, productIds);
                    }

                }
            }
        });
    }

    private void loadData(){
        // Requests page 1 with page size 10 for type "01", together with the user, device, token
        // and sn values.
        String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getUserCollect(), "user_id", UserUtils.getUserid(),
                "type", "01", "pageno", "1", "pagesize", "10", "device_id",DeviceUtil.getDeviceid(),
                "token", UserUtils.getToken(),
                "sn", APUtils.getApSn());
        RequestManager.instance().addRequest(getActivity(),
                url, new JsonListener<JSONObject>() {
                    @Override
                    public void getResult(JSONObject t) {
                        try {
                            // A count of 0 shows the empty state and clears the adapter. Any other
                            // response is parsed from its "products" array. A JSON error is only
                            // logged, leaving the list as it was.
                            if (t.has("count")&&t.getInt("count")==0){
                                mViewContainer.showEmpty();
                                mMovieAdapter.setNovelDataList(null);
                            }else{
                                mProducts = JsonTools.getListObject(t.getJSONArray("products").toString(), Product.class);
                                mMovieAdapter.setNovelDataList(mProducts);
                            }
                            mMovieAdapter.notifyDataSetChanged();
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


    /**
     * Sends the comma-joined ids to the delete-favorites endpoint while a loading dialog shows.
     * list holds the Product objects to drop once the request succeeds.
     */
    private void collect(final List<Product> list, String productId) {
        showLoadingDialog();
        String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance()
                        .getDelFavorites(), "user_id", UserUtils.getUserid(),
                "token", UserUtils.getToken(),
                "product_id", productId
                , "device_id", DeviceUtil.getDeviceid());

        RequestManager.instance().addRequest(getActivity(),
                url, new JsonListener<String>() {
                    @Override
                    public void getResult(String t) {
                        dismissLoadingDialog();
                        // An empty response body counts as success. Any non-empty body is reported
                        // as a failure and nothing is removed.
                        if (StringUtil.isEmpty(t)) {
                            ToastUtil.shortToast("操作成功");
                            //更新列表
                            for (Product product : list) {
                                // Removes the items locally rather than reloading, so the list
                                // updates without another request.
                                mProducts.remove(product);
                            }

                            mMovieAdapter.notifyDataSetChanged();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when request 100 returns result 1001 and the isCollectClicked extra is
        // true.
        if (requestCode == 100 && resultCode == 1001
                && data.getBooleanExtra("isCollectClicked", false)) {
            loadData();
        }
    }

    @Override
    public void onEdit() {
        // A null adapter means init has not run yet, so the toggle is ignored.
        if (mMovieAdapter != null) {
            mContainerDelete.setVisibility(View.VISIBLE);
            mMovieAdapter.setEditMode(true);
            mMovieAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEditFinished() {
        if (mMovieAdapter != null) {
            mContainerDelete.setVisibility(View.GONE);
            mMovieAdapter.setEditMode(false);
            mMovieAdapter.notifyDataSetChanged();
        }
    }
}
