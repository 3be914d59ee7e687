/*
 * Fetches tags from getGuideTagList for the code taken from the integer "index" argument and lists
 * them. It reuses the jyscfragment layout, and each row uses lczn_item_view. onCreate must set
 * mCode before initData starts the request. A loading dialog covers the request. Tapping a row
 * opens LcznDetailListActivity with the row's id and department name.
 */
package com.syralio.app.fragment;

import android.os.Bundle;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.LcznDetailListActivity;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.data.Lczn;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class LcznFragment extends BaseFragment {
    String mCode;
    public static final String INDEX = "index";

    @Override
    public int onCreateView() {
        // This shares its layout file with JyscFragment, so both rely on the same recycler_view
        // id.
        return R.layout.jyscfragment;
    }

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives 0, so the request is sent with "0". For example, index 2 gives
            // "2".
            mCode = getArguments().getInt(INDEX) + "";
        }
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter customRecyclerAdapter, int position) {
                // Rows are only Lczn objects, from the list bound in onSuccess.
                Lczn tag = (Lczn) customRecyclerAdapter.getItemObject(position);
                // The numeric id becomes text by concatenation, so id 12 is sent as "12". The
                // department name is used as the second argument.
                LcznDetailListActivity.show(getActivity(), tag.getId() + "", tag.getDeptName());
            }
        });

        getData();
    }

    private void getData() {
        // With no network, it toasts and stops before the loading dialog, so there is nothing to
        // dismiss.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        ApiManager.getInitialize(CRMService.class).getGuideTagList(mCode)
                .enqueue(new CustomCallback<BaseDTO<List<Lczn>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<Lczn>>> response) {
                        List<Lczn> jyscTags = response.body().getResult();
                        // Clearing before adding keeps a refetch from duplicating rows.
                        mRecyclerView.clearItemViews();
                        mRecyclerView.addItemViews(R.layout.lczn_item_view, jyscTags);
                        mRecyclerView.notifyDataSetChanged();

                    }

                    // A failed request leaves the previous rows visible and shows nothing extra.
                    @Override
                    public void onFail(String reason) {

                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

}
