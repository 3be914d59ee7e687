/*
 * Hosts one DoctorNewSFragment and builds its tabs, then replaces it in the same container with a
 * fresh instance and builds that one's tabs from an equal list; the test passes when the new
 * fragment's ViewPager holds at least one child page.
 */
package com.syralio.app.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.syralio.app.R;
import com.syralio.app.data.ZxType;
import com.syralio.app.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** The consultation tabs show their pages again when the screen is built anew in its place. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoctorNewSFragmentTest {

    @Test
    public void tabsShowTheirPagesWhenBuiltAgain() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            DoctorNewSFragment first = new DoctorNewSFragment();
            FragmentActivity activity = host.host(first);
            first.initTab(types());
            host.settle();
            DoctorNewSFragment again = new DoctorNewSFragment(); // the user switched away and back
            // commitNow runs the replacement at once, so the new fragment is attached before
            // initTab is called on it.
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, again).commitNow();
            again.initTab(types());
            host.settle();
            ViewPager pager = again.getView().findViewById(R.id.viewpager);
            // A child count above zero shows the rebuilt pager actually laid out a page.
            assertTrue(host.screen(), pager.getChildCount() > 0);
        } finally {
            host.stop();
        }
    }

    /**
     * Each call returns a new list with one tab, id 2 named 最新, so the two fragments get equal but
     * separate lists.
     */
    private static List<ZxType> types() {
        List<ZxType> types = new ArrayList<>();
        ZxType latest = new ZxType();
        latest.setId(2);
        latest.setTypeName("最新");
        types.add(latest);
        return types;
    }
}
