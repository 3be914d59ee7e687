/*
 * Lists either drug categories or drugs for one department id and opens the next screen when a row
 * is tapped. initView reads the id and has-child flag from the arguments, and initData builds a
 * presenter from them and starts it. The presenter reports back through the four show callbacks,
 * each of which appends rows with its own row layout. Tapping a category opens the list screen
 * again one level down, while tapping a drug first goes through the login and authorization check
 * and then opens its detail page.
 */
package com.syralio.app.common.module.guide.pharmacy;

import android.os.Bundle;
import android.util.Log;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.api.bean.CommGuideInfo;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;

import java.util.List;

/**
 * 药物分类Fragment
 */
public class DrugClassificationFragment extends BaseFragment implements Contract.View {
    private Contract.Presenter mPresenter;
    private CustomRecyclerView mRecyclerView;
    /**
     * Stays 0 when the arguments carry no id.
     */
    private int mId;

    /**
     * Defaults to true, so a caller that sends no bool_key, such as the pharmacy tab pages, is
     * treated as having children.
     */
    private boolean mBoolHasChild = true;
    public static final String TAG = "DrugClassification";

    public static DrugClassificationFragment newInstance() {
        return new DrugClassificationFragment();
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_drug_classification;
    }

    @Override
    public void initView() {
        // Arguments must be read before initData, because initData passes mId and mBoolHasChild to
        // the presenter.
        getBundleDatas();
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.drug_classification_recycler);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter customRecyclerAdapter, int position) {
                final Object item = customRecyclerAdapter.getItemObject(position);
                // The row type picks the action: a category opens another list with its id, name
                // and child flag, and a drug goes to its detail page.
                if (item instanceof CommGuideInfo) {
                    final CommGuideInfo bean = (CommGuideInfo) item;
                    ARouterIntentUtils.showPharmacyGuideListActivity("/common/pharmacyGuideList", bean.getId(),bean.getDeptName(),bean.isHasChild());

                } else if (item instanceof DrugDetailInfo) {

                    // The detail page opens only from onAuthed, so an unauthorized user never
                    // reaches it from here.
                    AuthorityCheckManager.getInstance().setOnCheckedStateCallback(
                            new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(getActivity()) {
                                @Override
                                public void onAuthed() {
                                    final DrugDetailInfo bean = (DrugDetailInfo) item;
                                    // The id is concatenated with an empty string because
                                    // showDrugDetail takes it as text.
                                    ARouterIntentUtils.showDrugDetail("" + bean.getId(),bean.getName());
                                }
                            });
                }
            }
        });
    }



    private void getBundleDatas() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("id")) {
                mId = arguments.getInt("id");
            }
            if (arguments.containsKey("bool_key")){
                mBoolHasChild = arguments.getBoolean("bool_key");
            }
        }
    }

    @Override
    public void initViewClickListener() {
    }

    @Override
    public void initData() {
        // The id is passed twice, both times as a string (an id of 1 becomes "1"), along with the
        // child flag.
        new Presenter(getContext(), this, ""+mId,mBoolHasChild,mId+"");
        mPresenter.start();
    }


    @Override
    public void setPresenter(Contract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showDrugDataSuccess(List<CommGuideInfo> data) {
        // Rows are appended, not replaced, so a second success callback adds to the rows already
        // shown.
        mRecyclerView.addItemViews(R.layout.item_comm_guide_view,data);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void showDrugDataFailure(String msg) {
        ToastUtil.shortToast(msg);
    }

    @Override
    public void showDrugListDataSuccess(List<DrugDetailInfo> data) {
        Log.i(TAG, "showDrugListDataSuccess: "+data);
        mRecyclerView.addItemViews(R.layout.item_drug_list_view,data);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void showDrugListDataFailure(String msg) {
        // A failed drug-list load is only logged, while a failed category load shows a toast.
        Log.i(TAG, "showDrugListDataFailure: "+msg);
    }
}
