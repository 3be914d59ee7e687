/*
 * Shows search results, or the saved search history, for one search type given by the "searchType"
 * argument ("0" to "3"). search() reads the query from the host DoctorToolSearchActivity. An empty
 * query shows the stored history; otherwise it sends a request whose reply mCallback turns into
 * the type's detail objects and row layout. Clicking a history row either clears the history or
 * runs it again as the query. Clicking a result saves its title to history and opens a detail
 * page.
 */
package com.syralio.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DoctorStatusLayoutManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.DoctorToolSearchActivity;
import com.syralio.app.activity.LcznDetailActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.common.module.guide.event.CrmSearchHistoryEvent;
import com.syralio.app.data.JlgjDetail;
import com.syralio.app.data.JyscDetail;
import com.syralio.app.data.LcznDetail;
import com.syralio.app.data.MedicineDetail;
import com.syralio.app.data.SearchHistory;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.SearchHelper;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class SearchFragment extends BaseFragment {

    /**
     * This is set from arguments in onCreate. The string codes "0" to "3" choose the data class,
     * row layout and detail screen in both the click handler and mCallback.
     */
    public String mSearchType;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    /**
     * This is created in initView, so showEmptyOrContent and clearList need initView to have run.
     */
    private DoctorStatusLayoutManager mStatusLayoutManager;

    @Override
    public int onCreateView() {
        return R.layout.searchfragment;
    }


    /**
     * Size 0 shows search_empty_text; any positive size shows the list.
     */
    public void showEmptyOrContent(int size) {
        if (size > 0) {
            mStatusLayoutManager.showSuccessLayout();
        } else {
            mStatusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSearchType = getArguments().getString("searchType");
        }
    }

    @Override
    public void initView() {
        mStatusLayoutManager = new DoctorStatusLayoutManager(mRecyclerView, R.layout.search_empty_text, -1);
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
                // Casts and type comparisons happen inside this try, so a mismatched item or a
                // null mSearchType only prints a stack trace.
                try {
                    Object object = customRecyclerAdapter.getItemObject(position);

                    // History rows and results share one list, so history entries are checked
                    // before the type-based casts.
                    if (object instanceof SearchHistory) {
                        SearchHistory searchHistory = (SearchHistory) object;
                        // A history entry of type 1 clears all stored history for this type,
                        // empties the list and shows the empty layout.
                        if (searchHistory.type == 1) {
                            SearchHelper.clearHistory(mSearchType);
                            mRecyclerView.clearItemViews();
                            mRecyclerView.notifyDataSetChanged();
                            showEmptyOrContent(0);
                        } else {
                            ((DoctorToolSearchActivity) getActivity()).setSearchContent(searchHistory.content);
                            search();
                        }
                    } else if (mSearchType.equals("0")) {
                        MedicineDetail medicineDetail = (MedicineDetail) object;
                        SearchHelper.addHistory(mSearchType, medicineDetail.name );
                        // The numeric id becomes text by concatenation; for "2" and "3" the id is
                        // passed as it is.
                        WebBridgeActivity.medicineShow(getActivity(), medicineDetail.h5url, medicineDetail.name, mSearchType, medicineDetail.id + "");
                    } else if (mSearchType.equals("1")) {
                        LcznDetail lcznDetail = (LcznDetail) object;
                        SearchHelper.addHistory(mSearchType, lcznDetail.getTitle());
                        // Only type "1" also posts a CrmSearchHistoryEvent with the title and the
                        // "from_crm_clinic_search" tag.
                        EventBusManager.postEvent(new CrmSearchHistoryEvent(lcznDetail.getTitle(), "from_crm_clinic_search"));

                        LcznDetailActivity.show(mContext, lcznDetail.getId() + "", lcznDetail.getTitle());
                    } else if (mSearchType.equals("2")) {
                        JyscDetail jyscDetail = (JyscDetail) object;
                        SearchHelper.addHistory(mSearchType, jyscDetail.name);
                        WebBridgeActivity.medicineShow(getActivity(), jyscDetail.h5url, jyscDetail.name, mSearchType, jyscDetail.id);
                    } else if (mSearchType.equals("3")) {
                        JlgjDetail jlgjDetail = (JlgjDetail) object;
                        SearchHelper.addHistory(mSearchType, jlgjDetail.cname );
                        WebBridgeActivity.medicineShow(getActivity(), jlgjDetail.h5url, jlgjDetail.cname, mSearchType, jlgjDetail.id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void search() {
        // This cast requires the host activity to be DoctorToolSearchActivity.
        String searchContent = ((DoctorToolSearchActivity) getActivity()).getSearchContent();
        // An empty or null query shows stored history instead of sending a request, and a null
        // history shows the empty layout.
        if (TextUtils.isEmpty(searchContent)) {
            List<SearchHistory> searchHistorys = SearchHelper.getHistory(mSearchType);
            mRecyclerView.clearItemViews();
            mRecyclerView.addItemViews(R.layout.searchhistory_item_view, searchHistorys);
            mRecyclerView.notifyDataSetChanged();

            showEmptyOrContent(searchHistorys == null ? 0 : searchHistorys.size());
            return;
        }

        // With no network, it only toasts, and the current list stays visible.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // Type "1" uses getGuideDetailList with an empty first argument, while the other types
        // call search with the type code. Both requests report to the shared mCallback.
        if ("1".equals(mSearchType)) {
            ApiManager.getInitialize(CRMService.class).getGuideDetailList("", searchContent, "1", "10000")
                    .enqueue(mCallback);
        } else {
            ApiManager.getInitialize(CRMService.class).search(mSearchType, searchContent, "1", "10000")
                    .enqueue(mCallback);
        }

    }

    public void clearList() {
        mRecyclerView.clearItemViews();
        mRecyclerView.notifyDataSetChanged();
        // Clearing shows the success layout rather than the empty one, so a blank list carries no
        // empty message.
        mStatusLayoutManager.showSuccessLayout();
    }

    /**
     * This is built during field initialisation, so getContext() is evaluated when the fragment
     * object is constructed.
     */
    CustomCallback mCallback = new CustomCallback<BaseDTO<Object>>(getContext()) {
        @Override
        public void onSuccess(Response<BaseDTO<Object>> response) {
            // An unknown type leaves tag null and layoutId 0, and the count then comes out as 0.
            List<?> tag = null;
            int layoutId = 0;
            // Old rows are removed only on success, so a failed request keeps the previous list.
            mRecyclerView.clearItemViews();
            if (mSearchType.equals("0")) {
                // getResult is typed as Object, so it is re-serialised to JSON with fastjson and
                // parsed into the concrete class. The same happens for each type.
                tag = ResultHelper.gsonToList(JSON.toJSONString(response.body().getResult()), MedicineDetail.class);
                layoutId = R.layout.medicinedetail_item_view;
                // Page visits are recorded for types "0", "2" and "3", but not for "1".
                UserUtils.appPageVisit("22");
            } else if (mSearchType.equals("1")) {
                tag = ResultHelper.gsonToList(JSON.toJSONString(response.body().getResult()), LcznDetail.class);
                layoutId = R.layout.lczndetail_item_view;
            } else if (mSearchType.equals("2")) {
                tag = ResultHelper.gsonToList(JSON.toJSONString(response.body().getResult()), JyscDetail.class);
                layoutId = R.layout.jyscdetail_item_view;
                UserUtils.appPageVisit("23");
            } else if (mSearchType.equals("3")) {
                tag = ResultHelper.gsonToList(JSON.toJSONString(response.body().getResult()), JlgjDetail.class);
                layoutId = R.layout.jlgjdetail_item_view;
                UserUtils.appPageVisit("24");
            }

            mRecyclerView.addItemViews(layoutId, tag);
            // An empty or null result shows the empty layout.
            showEmptyOrContent(tag == null ? 0 : tag.size());
            mRecyclerView.notifyDataSetChanged();
        }

        @Override
        public void onFail(String reason) {

        }

        @Override
        public void onComplete() {

        }
    };

}
