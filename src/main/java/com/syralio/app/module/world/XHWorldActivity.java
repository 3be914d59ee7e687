/*
 * Screen that hosts a MainColumnFragment for tab 23, with the column order taken from the second
 * XH video column, then creates a presenter and starts it. initView must run before initData:
 * mPresenter is assigned only when setPresenter is called, and initData calls start on it.
 */
package com.syralio.app.module.world;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.common.module.maintabpager.Column;
import com.syralio.app.fragment.mainhome.column.MainColumnFragment;

public class XHWorldActivity extends FragmentActivity implements IActivity,Contract.View {

    private Contract.Presenter mPresenter;

    private CommonTitle mCtTitle;

    @Override
    public void initView() {

        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);

        MainColumnFragment mainColumnFragment =
                (MainColumnFragment) getSupportFragmentManager().
                        findFragmentById(R.id.fragment_xh_world_frame);
        // The container is checked first so that recreating the activity does not add a duplicate
        // fragment over the restored one.
        if (mainColumnFragment == null) {
            mainColumnFragment = MainColumnFragment.newInstance();

            Bundle args = new Bundle();
            args.putInt("tab_id_key", 23);
            args.putString("columnOrder", getHeVideoColumnOrder());
            // "from_key" tells the shared column fragment which screen is hosting it.
            args.putString("from_key", "xh_world");
            mainColumnFragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_xh_world_frame, mainColumnFragment,
                    transaction.add(R.id.fragment_xh_world_frame, mainColumnFragment));
            transaction.commit();
        }

        // The new Presenter is not stored here; mPresenter is set only if that presenter calls
        // setPresenter on this activity.
        new Presenter(this);
    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_xhworld;
    }


    /**
     * Returns the ids string of the second entry in Column.sXH_VIDEO, for example
     * get(1).getIdsStr() when there are two columns. An empty list or a single entry gives "".
     */
    private String getHeVideoColumnOrder() {
        if (!ListUtil.isEmpty(Column.sXH_VIDEO) && Column.sXH_VIDEO.size() >= 2) {
            return Column.sXH_VIDEO.get(1).getIdsStr();
        }
        return "";
    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        mPresenter = presenter;
    }


}
