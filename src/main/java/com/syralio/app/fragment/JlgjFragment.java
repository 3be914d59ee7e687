/*
 * Shows a list of Jlgj entries fetched from the CRM service for the code given in the fragment
 * arguments. The code is read in onCreate, and the list is set up and loaded when BaseFragment
 * calls initData. Tapping an entry opens its detail list with that entry's code and name.
 */
package com.syralio.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.JlgjDetailListActivity;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.data.Jlgj;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class JlgjFragment extends BaseFragment {

    /**
     * Key of the int argument that becomes mCode; for example, 3 becomes "3".
     */
    public static final String INDEX = "index";

    /**
     * Stays null when the fragment has no arguments, and is then passed to getCalsTagList as it
     * is.
     */
    String mCode;
    /**
     * Starts at 0 and is not assigned anywhere in this class.
     */
    int mIndex;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @Override
    public int onCreateView() {
        return R.layout.jyscfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mCode = "" + getArguments().getInt(INDEX);
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initRecyclerView();
    }

    @Override
    public void initViewClickListener() {

    }


    private void initRecyclerView(){
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                Jlgj jlgj = (Jlgj) adapter.getItemObject(position);
                JlgjDetailListActivity.show(getActivity(), String.valueOf(jlgj.code), jlgj.name);
            }
        });
        getData();
    }

    private void getData(){
        // Without a network it shows a toast and returns, so no request is sent and the list keeps
        // its current contents.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        ApiManager.getInitialize(CRMService.class).getCalsTagList(mCode)
                .enqueue(new CustomCallback<BaseDTO<List<Jlgj>>>(getContext()){
            @Override
            public void onSuccess(Response<BaseDTO<List<Jlgj>>> response) {
                // Each successful response replaces the whole list with its result.
                List<Jlgj> data = response.body().getResult();
                mRecyclerView.clearItemViews();
                mRecyclerView.addItemViews(R.layout.jlgj_item_view, data);
                mRecyclerView.notifyDataSetChanged();
            }

            // This override adds no handling, so on failure the list keeps its current contents.
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // While mIndex is 0, the loading dialog is closed when the request completes.
                if(mIndex == 0){
                    dismissLoadingDialog();
                }
            }
        });
    }
}
