/*
 * Shows a two-pane picker for a title: the left list holds the group names from
 * R.array.doctor_title, and the right list holds the titles of the group in focus. Tapping a title
 * on the right returns it under "info_key" with RESULT_OK. initData builds a map from each group
 * position to its titles and, along the way, finds the group and position of the title passed in.
 * mSelectedIndex and mSelectedChildIndex are set only there, so loadChildData highlights that
 * title only while its own group is shown. initView must run before initData, because initData
 * fills the views that initView looks up.
 */
package com.syralio.app.common.module.auth.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTitleActivity extends FragmentActivity implements IActivity {
    private CustomRecyclerView mRvTitle;
    private CustomRecyclerView mRvChildTitle;
    private Map<Integer, List<String>> mChildTitleMap;
    private List<String> mTitleList;
    /**
     * The two indexes below stay -1 when the incoming title is not found in any group; initData
     * then falls back to group 0 with no title highlighted.
     */
    private String mSelectedTitle;
    private int mSelectedIndex = -1;
    private int mSelectedChildIndex = -1;

    /**
     * Launches with the current title under "info_key" so that it can be pre-selected; 8 is handed
     * to IntentManager as the launch code.
     */
    public static void show(Context context, String titleName) {
        Intent intent = new Intent(context, SelectTitleActivity.class);
        intent.putExtra("info_key", titleName);
        IntentManager.startActivity(context, intent, 8);
    }

    /**
     * These are group positions in R.array.doctor_title, used as switch cases to pick each group's
     * title array, so they must stay in step with that array's order.
     */
    private class DoctorTitle {
        public static final int PHYSICIAN = 0;
        public static final int NURSE = 1;
        public static final int PHARMACIST = 2;
        public static final int TECHNICIAN = 3;
        public static final int TRAINEE = 4;
        public static final int ROTARY_MEMBER = 5;
        public static final int GAUGE_PEARSON = 6;
        public static final int UNRATED = 7;
        public static final int RESEARCHER = 8;
        public static final int TEACH = 9;
        public static final int BACK_OFFICE_FORCE = 10;
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_select_title;
    }

    @Override
    public void initView() {
        mSelectedTitle = getIntent().getStringExtra("info_key");
        mRvTitle = (CustomRecyclerView) findViewById(R.id.rv_title);
        mRvChildTitle = (CustomRecyclerView) findViewById(R.id.rv_child_title);
        mRvTitle.initListLayout(LinearLayoutManager.VERTICAL, false);
        mRvChildTitle.initListLayout(LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void initData() {
        mTitleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title));

        mChildTitleMap = new HashMap<>();
        // Each position in the group array gets a list of titles. Positions above
        // BACK_OFFICE_FORCE (10) fall to the default case, where the group's own name becomes its
        // only title: with 12 groups, position 11 maps to a one-item list holding name 11.
        for (int index = 0; index < mTitleList.size(); index++) {
            List<String> titleList;
            switch (index) {
                case DoctorTitle.PHYSICIAN:
                    titleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title_physician));
                    break;
                case DoctorTitle.NURSE:
                    titleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title_nurse));
                    break;
                case DoctorTitle.PHARMACIST:
                    titleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title_pharmacist));
                    break;
                case DoctorTitle.TECHNICIAN:
                    titleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title_technician));
                    break;
                case DoctorTitle.TRAINEE:
                    titleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title_trainee));
                    break;
                case DoctorTitle.ROTARY_MEMBER:
                    titleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title_rotary_member));
                    break;
                case DoctorTitle.GAUGE_PEARSON:
                    titleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title_gauge_pearson));
                    break;
                case DoctorTitle.UNRATED:
                    titleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title_unrated));
                    break;
                case DoctorTitle.RESEARCHER:
                    titleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title_researcher));
                    break;
                case DoctorTitle.TEACH:
                    titleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title_teach));
                    break;
                case DoctorTitle.BACK_OFFICE_FORCE:
                    titleList = Arrays.asList(getResources().getStringArray(R.array.doctor_title_back_office_force));
                    break;
                default:
                    titleList = new ArrayList<>();
                    titleList.add(mTitleList.get(index));
                    break;
            }

            // locate the initially selected title
            if (mSelectedIndex < 0) {
                for (String title : titleList) {
                    if (title.equals(mSelectedTitle)) {
                        mSelectedIndex = index;
                        // indexOf returns the first equal entry, which is the same entry the loop
                        // stopped on.
                        mSelectedChildIndex = titleList.indexOf(title);
                        break;
                    }
                }
            }
            mChildTitleMap.put(index, titleList);
        }

        // With no match, group 0 is shown as selected and mSelectedChildIndex stays -1, so
        // loadChildData highlights no title.
        if (mSelectedIndex < 0) {
            mSelectedIndex = 0;
        }
        mRvTitle.setSingleSelected(mTitleList.get(mSelectedIndex));
        mRvTitle.clearItemViews();
        mRvTitle.addItemViews(R.layout.item_select_title_view, mTitleList);
        mRvTitle.notifyDataSetChanged();

        // Fills the right list for the group shown first, before either click listener is
        // attached.
        loadChildData(mSelectedIndex);

        mRvTitle.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                String tagName = (String) adapter.getItemObject(position);
                // A group click moves the left highlight and swaps the right list, but
                // mSelectedIndex keeps the initial group, so the original title is highlighted
                // again only when that group is shown.
                mRvTitle.setSingleSelected(tagName);
                mRvTitle.notifyDataSetChanged();
                loadChildData(position);
            }
        });

        mRvChildTitle.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Only the title text is returned; the group it came from is not.
                String tagName = (String) adapter.getItemObject(position);
                Intent intent = new Intent();
                intent.putExtra("info_key", tagName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Replaces the right list with the titles stored at groupPosition. The range check keeps the
     * highlight off for a bad index: for a three-item list, both -1 and 3 clear the selection,
     * while 0 to 2 select that title.
     */
    private void loadChildData(int groupPosition) {
        List<String> titleList = mChildTitleMap.get(groupPosition);
        if (mSelectedIndex == groupPosition && mSelectedChildIndex >= 0 && mSelectedChildIndex < titleList
                .size()) {
            mRvChildTitle.setSingleSelected(titleList.get(mSelectedChildIndex));
        } else {
            mRvChildTitle.setSingleSelected(null);
        }
        mRvChildTitle.clearItemViews();
        mRvChildTitle.addItemViews(R.layout.item_select_title_child_view, titleList);
        mRvChildTitle.notifyDataSetChanged();
    }
}
