/*
 * Walks the drug guide in two ways. The first test opens the western-medicine guide directly with
 * its extras, drills from a category through a subcategory to a drug list, and opens a drug's
 * detail; the list must show only drugs of the chosen subcategory. The second starts at the
 * guide's home, searches from its search row, opens a drug from the results, and then checks that
 * a freshly built home lists the drug under search history and the typed word under hot searches.
 * It also checks an empty result message, and that clearing the box before the results come leaves
 * no results shown.
 */
package com.syralio.app.common.module.guide.pharmacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.pharmacy.detail.PharmacyDetailActivity;
import com.syralio.app.common.module.guide.search.DoctorToolsSearchActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The drug guide, browsed from a category down to a drug's instructions, and searched from its home. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PharmacyActivityTest {
    @Test
    public void browseCategoriesToADrugsDetail() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000057", true);
            // the western-medicine tab of the drug guide (PharmacyActivity), on a screen of its own
            Intent western = new Intent(RuntimeEnvironment.getApplication(), PharmacyGuideListActivity.class)
                    .putExtra("id", PharmacyActivity.PharmacyType.WESTERN_MEDICINE).putExtra("bool_key", true);
            // The guide list is built straight from the intent instead of through
            // PharmacyActivity's tabs, so it runs as an activity of its own.
            Activity guide = Robolectric.buildActivity(PharmacyGuideListActivity.class, western).setup().get();
            String categories = Steps.await(guide, "心血管系统用药");
            assertTrue(categories, categories.contains("抗感染药"));
            Steps.tap(guide, "抗感染药");
            Activity sub = Steps.next(guide);
            Steps.tap(sub, "青霉素类");
            Activity drugs = Steps.next(sub);
            String list = Steps.await(drugs, "阿莫西林胶囊");
            // Amoxicillin is a penicillin and cefaclor is not, so the list must show only the
            // chosen 青霉素类 subcategory.
            assertTrue(list, list.contains("阿莫西林胶囊") && !list.contains("头孢克洛胶囊"));
            Steps.tap(drugs, "阿莫西林胶囊");
            Activity detail = Steps.next(drugs);
            assertTrue(detail instanceof PharmacyDetailActivity);
            assertTrue(Steps.await(detail, "阿莫西林胶囊").contains("阿莫西林胶囊"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void searchesShowInTheHomeHeader() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000157", true);
            Activity home = Robolectric.buildActivity(PharmacyActivity.class).setup().get();
            home.findViewById(R.id.rl_search).performClick();
            Activity search = Steps.next(home);
            assertTrue(search instanceof DoctorToolsSearchActivity);
            Steps.type(search, R.id.et_search_content, "阿莫西林");
            Steps.tap(search, "阿莫西林胶囊");
            assertTrue(Steps.next(search) instanceof PharmacyDetailActivity);
            // the drug opened is in the search history of the home's header, the word searched among its hot searches
            String header = Steps.await(Robolectric.buildActivity(PharmacyActivity.class).setup().get(), "阿莫西林");
            // The trailing newline after 阿莫西林 makes the hot-search check match the word alone, not
            // the longer drug name that starts with it.
            assertTrue(header, header.contains("搜索历史\n阿莫西林胶囊") && header.contains("热门搜索\n阿莫西林\n"));
            Steps.type(search, R.id.et_search_content, "不存在的药");
            assertTrue(Steps.await(search, "没有找到相关结果").contains("没有找到相关结果"));
            // a box cleared before the answer to what was typed comes stays empty
            Steps.type(search, R.id.et_search_content, "阿莫西林");
            // Typing 阿莫西林 and at once clearing the box checks that the results for the earlier
            // text, coming after the clear, are not shown.
            Steps.type(search, R.id.et_search_content, "");
            Steps.settle();
            assertFalse(Steps.text(search), Steps.text(search).contains("阿莫西林胶囊"));
        } finally {
            host.stop();
        }
    }
}
