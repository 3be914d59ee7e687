/*
 * Fetches tags from getInspectTagList for the code held in mCode and shows them in a recycler
 * list. onCreate fills mCode from the fragment's integer "index" argument. initData then sets up
 * the list and starts the request, so mCode must already be set by then. A loading dialog stays up
 * while the request runs. Tapping a row opens JyscDetailListActivity with that row's code and
 * name.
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
import com.syralio.app.activity.JyscDetailListActivity;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.data.Jysc;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class JyscFragment extends BaseFragment {

    String mCode;
    public static final String INDEX = "index";

    @Override
    public int onCreateView() {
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
            // getInt returns 0 when the key is absent, so a bundle without "index" yields "0".
            // Index 3 becomes the string "3". With no arguments at all, mCode stays null.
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
        // The request is sent at the end of this method, so the click listener is in place before
        // any rows exist.
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter customRecyclerAdapter, int position) {
                // The adapter only holds the Jysc list bound in onSuccess, so this cast matches
                // the data.
                Jysc tag = (Jysc) customRecyclerAdapter.getItemObject(position);
                JyscDetailListActivity.show(getActivity(), String.valueOf(tag.code), tag.name);
            }
        });

        getData();
    }

    private void getData() {
        // With no network, only a toast is shown; the dialog is never opened and the list keeps
        // whatever it had.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // This is paired with dismissLoadingDialog in onComplete.
        showLoadingDialog();
        ApiManager.getInitialize(CRMService.class).getInspectTagList(mCode)
                .enqueue(new CustomCallback<BaseDTO<List<Jysc>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<Jysc>>> response) {
                        List<Jysc> jyscTags = response.body().getResult();
                        // Old rows are cleared first, so a repeated fetch replaces the list
                        // instead of appending to it.
                        mRecyclerView.clearItemViews();
                        mRecyclerView.addItemViews(R.layout.jysc_item_view, jyscTags);
                        mRecyclerView.notifyDataSetChanged();

                    }

                    // Failures add no message here; the list is left unchanged.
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
