/*
 * Shows a screen that hosts a MainColumnFragment limited to one entry of the shared home column
 * list, under a fixed title from resources. The static show method only hands the id and title to
 * ARouterIntentUtils, which opens this route. onCreateView supplies the layout, initView sets the
 * title, and initData adds the fragment into the frame at most once.
 */
package com.syralio.app.fragment.maininformation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.common.module.maintabpager.Column;
import com.syralio.app.fragment.mainhome.column.MainColumnFragment;

import java.util.List;

@Route(path = "/app/hotActivity")
public class InformationListActivity extends FragmentActivity implements IActivity {
    /**
     * Entries in Column.sMainHomeBelowColumList whose getId equals this value supply the ids
     * string that the fragment receives.
     */
    private static final int HOT_ACTIVITYU_COLUMN_ID = 19;
    private CommonTitle mCommonTitle;
    private String mInformationId;
    private String mTitle;

    public static void show(Context context, String informationId, String title) {
        ARouterIntentUtils.showHotActivity(informationId, title);

    }


    @Override
    public void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.activity_information_list_layout_title);
        mCommonTitle.setTitleText(getString(R.string.app_hot_activity));
    }

    @Override
    public void initData() {
        // Looking up the frame first means a fragment the manager already holds, for example after
        // the activity is recreated, is kept and no second copy is added.
        MainColumnFragment mainFragment = (MainColumnFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_information_list_frame);
        if (mainFragment == null) {
            mainFragment = MainColumnFragment.newInstance();
            Bundle extras = new Bundle();
            // The fragment reads the ids under the key "id"; when no column matches it gets an
            // empty string.
            extras.putString("id", getHotActivityColumnIds());
            mainFragment.setArguments(extras);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_information_list_frame, mainFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Scans the list in order and returns the idsStr of the first entry with the matching id, so
     * with ids 5, 19, 19 the first 19 wins; an empty list or no match yields "".
     */
    private String getHotActivityColumnIds() {
        String ids = "";
        List<HospColumn> columns = Column.sMainHomeBelowColumList;
        if (!ListUtil.isEmpty(columns)){
            for (HospColumn colum : columns) {
                if (HOT_ACTIVITYU_COLUMN_ID == colum.getId()){
                    ids = colum.getIdsStr();
                    return ids;
                }
            }
        }
        return "";
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_information_list;
    }


}
