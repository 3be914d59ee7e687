/*
 * Shows a two-level list of Medicine categories fetched from the server, and opens
 * MedicineDetailListActivity when a leaf is tapped. onCreate picks the type code "H" or "Z" from
 * the INDEX argument. initData wires the adapter and both click listeners, then calls getData,
 * which requests the tree for that type and refills mDataList in place. The listeners index into
 * mDataList, so they always read what the latest successful response put there.
 */
package com.syralio.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvitor.base.util.ListUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.MedicineDetailListActivity;
import com.syralio.app.adapter.YddqExpandAdapter;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.Medicine;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.defineview.AnimatedExpandableListView;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class YddqFragment extends BaseFragment {

    /**
     * Argument key for the screen index. It is read with Bundle.getInt, so a bundle that lacks
     * this key yields 0, not -1.
     */
    public static final String INDEX = "index";

    @ViewInject(R.id.expandable_listView)
    public AnimatedExpandableListView mListView;

    /**
     * Top-level groups as the server returns them; each group's children list holds the second
     * level that the child listener indexes into.
     */
    public List<Medicine> mDataList = new ArrayList<>();
    public YddqExpandAdapter mYddqExpandAdapter;
    int mIndex = -1;//记录界面索引，西药tableIndex=0,中药tableIndex=1
    /**
     * Type code sent with the tree request and passed to the detail screen; it also decides which
     * Medicine field becomes the id.
     */
    String mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            mIndex = getArguments().getInt(INDEX);
        }
        // The default "H" covers -1 and any index other than 0 or 1. Only index 1 switches to "Z",
        // and an analytics event is logged only for 0 and 1.
        mType = "H";
        if(mIndex == 0) {
            UmengHelper.onEvent(getActivity(), "tool_western_medicine");
            mType = "H";
        } else if(mIndex  == 1) {
            UmengHelper.onEvent(getActivity(), "tool_TCM");
            mType = "Z";
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.yddqfragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initViewClickListener() {
    }

    @Override
    public void initData() {
        // The adapter gets mDataList before any data arrives, so the list starts empty and fills
        // in once getData succeeds.
        mYddqExpandAdapter = new YddqExpandAdapter(getActivity());
        mYddqExpandAdapter.setData(mDataList);
        mListView.setAdapter(mYddqExpandAdapter);
        mListView.setGroupIndicator(null);//去掉左侧默认 指示图标
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Medicine child = mDataList.get(groupPosition).children.get(childPosition);
                // Type "H" identifies the category by its tree code, and type "Z" by its numeric
                // dctId turned into a string, e.g. dctId 12 gives "12".
                String medicineId = "";
                if(mType.equals("H")) {
                    medicineId = child.dctDrugCategoryTreeCode;
                } else if(mType.equals("Z")) {
                    medicineId = "" + child.dctId;
                }
                MedicineDetailListActivity.show(getActivity(), mType,  medicineId, child.dctDrugCategoryName);
                return true;
            }
        });
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                Medicine child = mDataList.get(groupPosition);
                // A group with no children acts as a leaf and opens its own detail list, using the
                // same id rule as the child listener.
                if(ListUtil.isEmpty(child.children)) {
                    String medicineId = "";
                    if(mType.equals("H")) {
                        medicineId = child.dctDrugCategoryTreeCode;
                    } else if(mType.equals("Z")) {
                        medicineId = "" + child.dctId;
                    }
                    MedicineDetailListActivity.show(getActivity(), mType,  medicineId, child.dctDrugCategoryName);
                } else {
                    // Because this listener returns true, the list skips its default group-click
                    // handling, so expansion is toggled here by hand.
                    if (mListView.isGroupExpanded(groupPosition)) {
                        mListView.collapseGroup(groupPosition);
                    } else {
                        mListView.expandGroup(groupPosition);
                    }
                }
                return true;
            }
        });
        getData();
    }

    private void getData() {
        // With no network a toast is shown, no request is made, and mDataList keeps whatever it
        // already holds.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // Only index 0 shows the loading dialog, and onFinished dismisses it under the same
        // condition, so each show has a matching dismiss.
        if(mIndex == 0) {
            showLoadingDialog();
        }
        HttpHelper.httpGet(HttpHelper.getRequestParams_NoteTree(mType), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // An invalid result leaves the list untouched. A valid one is parsed into Medicine
                // objects and replaces the contents; the list is cleared first so repeated loads
                // do not duplicate groups.
                if (ResultHelper.isValid(resultDTO)) {
                    List<Medicine> list = ResultHelper.gsonToList(resultDTO.result, Medicine.class);
                    mDataList.clear();
                    mDataList.addAll(list);
                    mYddqExpandAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                if(mIndex == 0) {
                    dismissLoadingDialog();
                }
            }
        });
    }
}
