/*
 * Lists call records in a ListView through PhoneRecordAdapter. initData wires the adapter and
 * listeners, then calls getDataList. That method shows the rows cached in the database first, then
 * fetches the full list from the server and replaces the cached table with it. Typing in the
 * search box runs a LIKE query on user_name against the local cache. mSearchContent keeps the last
 * search text. While it is non-empty, server results and changeTabGetData leave the list alone.
 * Users without an ID are sent to login, and the REG role gets no response to taps or typing.
 */
package com.syralio.app.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.syralio.app.R;
import com.syralio.app.adapter.PhoneRecordAdapter;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.CallListInfoDTO;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.db.DBHelper;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * <p/>
 * 通话记录
 */
public class PhoneRecordFragment extends BaseFragment {

    /**
     * The adapter holds this same list instance. refreshList changes it in place so the adapter
     * sees every update.
     */
    private List<CallListInfoDTO> mDataList = new ArrayList<CallListInfoDTO>();

    private PhoneRecordAdapter mPhoneRecordAdapter;

    @ViewInject(R.id.content_layout)
    private ViewContainer content_layout;

    @ViewInject(R.id.phonesearch_et)
    private EditText phonesearch_et;

    @ViewInject(R.id.phonerecord_recyclerview)
    private ListView mListView;

    private String mSearchContent;

    @Override
    public int onCreateView() {
        return R.layout.phonerecordfragment;
    }


    /**
     * A null container is ignored. Size 0 shows the empty state, and any positive size shows
     * content.
     */
    public void showEmptyOrContent(ViewContainer vc, int size) {
        if (vc == null) {
            return;
        }
        if (size > 0) {
            vc.showContent();
        } else {
            vc.showEmpty();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        // The adapter must exist before getDataList runs at the end, because refreshList notifies
        // it.
        mPhoneRecordAdapter = new PhoneRecordAdapter(mDataList, getActivity());
        mListView.setAdapter(mPhoneRecordAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // This reports the click to the GrowingIO SDK before any checks.
                VdsAgent.onItemClick(this, adapterView, view, position, l);
                // Without a user ID, the tap only opens login.
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null) {
                    if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {

                        return;
                    }
                }

                CallListInfoDTO callListInfoDTO = mDataList.get(position);

            }
        });
        phonesearch_et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // The same gate as clicks applies here. When the gate blocks, mSearchContent is
                // not updated and no query runs.
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null) {
                    if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {

                        return;
                    }

                }

                // Clearing the box sets this to empty text, which lets server refreshes and tab
                // changes update the list again.
                mSearchContent = s.toString();

                searchByDB(s.toString());
            }
        });
        getDataList();
    }

    private void refreshList(List<CallListInfoDTO> callListInfoDTOs) {

        mDataList.clear();
        // A null or empty result empties the list.
        if (!ListUtil.isEmpty(callListInfoDTOs)) {
            mDataList.addAll(callListInfoDTOs);
        }

        mPhoneRecordAdapter.notifyDataSetChanged();
        // The count comes from the argument, so null counts as 0 and shows the empty state.
        showEmptyOrContent(content_layout, callListInfoDTOs == null ? 0 : callListInfoDTOs.size());
    }

    private void searchByDB(String key) {

        try {
            // The key is wrapped as "%key%", so "li" matches any user_name containing "li". An
            // empty key gives "%%", which matches every non-null user_name. Any % or _ typed by
            // the user also acts as a wildcard.
            List<CallListInfoDTO> callListInfoDTOs = DBHelper.getDB().selector(CallListInfoDTO.class).where("user_name", "like", "%" + key + "%").findAll();
            refreshList(callListInfoDTOs);

            // A page visit is only recorded for a non-empty search.
            if (!TextUtils.isEmpty(key)) {
                UserUtils.getInstance();
                UserUtils.appPageVisit("10");
            }
        } catch (Exception e) {
            // Database errors are only printed, and the list stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void changeTabGetData() {
        // While a search is active, the tab switch does not reload, so search results are kept.
        if (!TextUtils.isEmpty(mSearchContent)) {
            return;
        }
        getDataList();
    }

    private void getDataList() {
        try {
            // Cached rows are shown at once, then replaced when the server list arrives, unless a
            // search is active.
            List<CallListInfoDTO> callListInfoDTOs = DBHelper.getDB().selector(CallListInfoDTO.class).findAll();
            // The database read and refreshList run on the calling thread, before the HTTP
            // callback.
            refreshList(callListInfoDTOs);

            HttpHelper.httpGet(HttpHelper.getRequestParams_CallListAll(), new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    super.onSuccess(resultDTO);
                    // An invalid result leaves both the shown list and the cached table unchanged.
                    if (ResultHelper.isValid(resultDTO)) {

                        Log.v("UUU", "resultDTO.result=通话记录===" + resultDTO.result);
                        List<CallListInfoDTO> callListInfoDTOs = ResultHelper.gsonToList(resultDTO.result, CallListInfoDTO.class);
                        // This is checked when the response arrives, so a search typed during the
                        // request keeps its results.
                        if (TextUtils.isEmpty(mSearchContent)) {
                            refreshList(callListInfoDTOs);
                        }
                        try {
                            // The whole table is deleted before the new list is saved. If the save
                            // throws, the cache stays empty until the next successful fetch.
                            DBHelper.getDB().delete(CallListInfoDTO.class);
                            DBHelper.getDB().save(callListInfoDTOs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Exception e) {
            // This only prints the database failure; no request is made if the first read throws.
            e.printStackTrace();
        }
    }

}
