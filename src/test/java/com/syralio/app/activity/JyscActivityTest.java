/*
 * Signs a doctor in and follows two paths through Robolectric-built screens: the lab-test handbook
 * and the medical calculators. Each path taps a category, takes the activity it started, taps an
 * entry there and checks the WebBridgeActivity intent that follows, by its TITLE and URL_KEY
 * extras. The calculator path also types a query into the search screen opened from the title
 * bar's right icon. The host is launched before any sign-in and stopped in finally, so a failed
 * assertion still stops it.
 */
package com.syralio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.syralio.app.R;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The lab-test handbook and the medical calculators, browsed and searched, open their pages. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JyscActivityTest {
    @Test
    public void labTestsAndCalculatorsOpenTheirPages() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000059", true);
            Activity tests = Robolectric.buildActivity(JyscActivity.class).setup().get();
            Steps.tap(tests, "凝血检查");
            Activity list = Steps.next(tests);
            // await returns the list's text once the entry shows, and the assertion also passes it
            // as the message; a blood-count entry in it would mean the list ignored the chosen
            // category.
            String shown = Steps.await(list, "凝血功能");
            assertTrue(shown, shown.contains("凝血功能") && !shown.contains("血常规"));
            Steps.tap(list, "凝血功能");
            Activity page = Steps.next(list);
            assertTrue(page instanceof WebBridgeActivity);
            assertEquals("凝血功能", page.getIntent().getStringExtra("TITLE"));
            // Only the path and id are matched, so the check does not depend on the server's
            // address prefix.
            assertTrue(page.getIntent().getStringExtra(WebBridgeActivity.URL_KEY).endsWith("/h5/inspect?id=2"));

            // A fresh calculators activity, built without any navigation from the handbook screens
            // above.
            Activity calcs = Robolectric.buildActivity(JlgjActivity.class).setup().get();
            Steps.tap(calcs, "心血管风险");
            list = Steps.next(calcs);
            Steps.tap(list, "体重指数");
            page = Steps.next(list);
            assertTrue(page.getIntent().getStringExtra(WebBridgeActivity.URL_KEY).endsWith("/h5/calc/bmi"));

            // the calculators' search finds by name
            calcs.findViewById(R.id.right_iv).performClick();
            // The title bar's right icon is the calculators' entry to search.
            Activity search = Steps.next(calcs);
            ((EditText) search.findViewById(R.id.search_et)).setText("肌酐");
            Steps.tap(search, "肌酐清除率");
            page = Steps.next(search);
            assertEquals("肌酐清除率", page.getIntent().getStringExtra("TITLE"));
        } finally {
            host.stop();
        }
    }
}
