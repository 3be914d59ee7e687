package com.syralio.app.common.module.guide.pharmacy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.syralio.app.common.module.guide.pharmacy.detail.PharmacyDetailActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.sms.DoctorSignIn;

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
            DoctorSignIn.signIn(host.top(), "13800000057", true);
            // the western-medicine tab of the drug guide (PharmacyActivity), on a screen of its own
            Intent western = new Intent(RuntimeEnvironment.getApplication(), PharmacyGuideListActivity.class)
                    .putExtra("id", PharmacyActivity.PharmacyType.WESTERN_MEDICINE).putExtra("bool_key", true);
            Activity guide = Robolectric.buildActivity(PharmacyGuideListActivity.class, western).setup().get();
            String categories = DoctorSignIn.await(guide, "心血管系统用药");
            assertTrue(categories, categories.contains("抗感染药"));
            DoctorSignIn.tap(guide, "抗感染药");
            Activity sub = DoctorSignIn.next(guide);
            DoctorSignIn.tap(sub, "青霉素类");
            Activity drugs = DoctorSignIn.next(sub);
            String list = DoctorSignIn.await(drugs, "阿莫西林胶囊");
            assertTrue(list, list.contains("阿莫西林胶囊") && !list.contains("头孢克洛胶囊"));
            DoctorSignIn.tap(drugs, "阿莫西林胶囊");
            Activity detail = DoctorSignIn.next(drugs);
            assertTrue(detail instanceof PharmacyDetailActivity);
            assertTrue(DoctorSignIn.await(detail, "阿莫西林胶囊").contains("阿莫西林胶囊"));
        } finally {
            host.stop();
        }
    }
}
