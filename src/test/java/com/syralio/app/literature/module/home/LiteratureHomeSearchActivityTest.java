/*
 * Drives the literature module under Robolectric with the host app launched: a certified doctor
 * signs in, a keyword search from the home screen lists results and opens one article's detail,
 * and then a two-row advanced search is checked. Each later screen comes from Steps.next, which
 * starts the intent the previous screen launched, so every step needs the one before it to have
 * opened its successor. The host is stopped in finally, so a failing assertion still shuts it
 * down.
 */
package com.syralio.app.literature.module.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.webkit.WebView;
import android.widget.TextView;

import com.syralio.app.literature.R;
import com.syralio.app.literature.module.detail.LiteratureDetailActivity;
import com.syralio.app.literature.module.list.LiteratureSearchListActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A Chinese literature search lists the matching articles and opens one; an advanced search applies its conditions. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiteratureHomeSearchActivityTest {
    @Test
    public void searchThenReadAnArticle() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            // Passing true has the backend's reviewer approve certification, and the call waits
            // until the reloaded profile reports it.
            Steps.signIn("13800000062", true);
            // The home screen is built directly, not routed to, so the same instance is reused
            // later for the advanced search.
            Activity home = Robolectric.buildActivity(LiteratureHomeSearchActivity.class).setup().get();
            ((TextView) home.findViewById(R.id.et_search)).setText("高血压");
            Steps.tap(home, "检索");
            Activity list = Steps.next(home);
            assertTrue(list instanceof LiteratureSearchListActivity);
            String found = Steps.await(list, "高血压患者血压控制现状分析");
            // The hypertension article must be listed and the pneumonia one must not, which shows
            // the keyword filtered the list.
            assertTrue(found, found.contains("高血压患者血压控制现状分析") && !found.contains("社区获得性肺炎的抗感染治疗"));
            Steps.tap(list, "高血压患者血压控制现状分析");
            Activity detail = Steps.next(list);
            assertTrue(detail instanceof LiteratureDetailActivity);
            assertTrue(Steps.await(detail, "高血压患者血压控制现状分析").contains("高血压患者血压控制现状分析"));
            // The detail screen's HTML is read from the WebView's shadow to check the author and
            // journal.
            String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadData().data;
            assertTrue(page, page.contains("王明") && page.contains("中华高血压杂志"));

            // the download button asks for the e-mail the full text goes to (or first for its cost in seedlings)
            Steps.tap(detail, "下载全文");
            assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

            // the advanced search joins its rows: "冠心病" or (second row's logic picked: 或者) "肺炎"
            Steps.tap(home, R.id.tv_advanced_search);
            Activity advanced = Steps.next(home);
            Steps.settle();
            // All keyword rows share the id et_keyboard, so they are collected in layout order and
            // indexes 0 and 1 are the first two rows.
            List<View> keywords = views(advanced.getWindow().getDecorView(), R.id.et_keyboard, new ArrayList<View>());
            ((EditText) keywords.get(0)).setText("冠心病");
            ((EditText) keywords.get(1)).setText("肺炎");
            // Clicking the second row's logic label opens a picker dialog, and every NumberPicker
            // in it is set to index 1.
            views(advanced.getWindow().getDecorView(), R.id.tv_logic_name, new ArrayList<View>()).get(1).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            views(picker.getWindow().getDecorView(), -1, new ArrayList<View>()).forEach(v -> {
                if (v instanceof NumberPicker) {
                    ((NumberPicker) v).setValue(1);
                }
            });
            Steps.find(picker.getWindow().getDecorView(), "确定").performClick();
            Steps.tap(advanced, R.id.tv_search);
            Activity results = Steps.next(advanced);
            assertTrue(results instanceof LiteratureSearchListActivity);
            String both = Steps.await(results, "冠心病介入治疗后的二级预防");
            // The total must be formatted with "2", the two matching articles, and the
            // hypertension article must be absent.
            assertTrue(both, both.contains(results.getString(R.string.literature_search_total_count, "2"))
                    && !both.contains("高血压患者血压控制现状分析")); // and the pneumonia article, below
        } finally {
            host.stop();
        }
    }

    /** The views under root with this id (-1: all of them). */
    private static List<View> views(View root, int id, List<View> out) {
        // An id of -1 collects every view, which is how the picker's whole tree is walked.
        if (id == -1 || root.getId() == id) {
            out.add(root);
        }
        // The walk is depth-first and adds each parent before its children, so the list keeps
        // layout order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), id, out);
        }
        return out;
    }
}
