package com.syralio.app.common.module.guide.pharmacy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.syralio.app.common.module.guide.pharmacy.detail.PharmacyDetailActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Job 57: the drug guide, browsed from a category down to a drug's instructions. */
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
            Activity guide = Robolectric.buildActivity(PharmacyGuideListActivity.class, western).setup().get();
            String categories = Steps.await(guide, "心血管系统用药");
            assertTrue(categories, categories.contains("抗感染药"));
            Steps.tap(guide, "抗感染药");
            Activity sub = Steps.next(guide);
            Steps.tap(sub, "青霉素类");
            Activity drugs = Steps.next(sub);
            String list = Steps.await(drugs, "阿莫西林胶囊");
            assertTrue(list, list.contains("阿莫西林胶囊") && !list.contains("头孢克洛胶囊"));
            Steps.tap(drugs, "阿莫西林胶囊");
            Activity detail = Steps.next(drugs);
            assertTrue(detail instanceof PharmacyDetailActivity);
            assertTrue(Steps.await(detail, "阿莫西林胶囊").contains("阿莫西林胶囊"));
        } finally {
            host.stop();
        }
    }
}
