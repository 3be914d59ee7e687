/*
 * Checks that the downloading page of the local collection lists a task the multi-task manager
 * already holds. A task for a product named 健康百科 is added, and the collect activity is started in
 * its local mode. The test then looks for that name in the DownloadingFragment's view and checks
 * that the no-data text is hidden.
 */
package com.syralio.app.local;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syralio.app.R;
import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.bean.Product;
import com.syralio.app.download.DownloadTask;
import com.syralio.app.download.DownloadTaskImpl;
import com.syralio.app.download.MultiTaskManager;
import com.syralio.app.host.Steps;
import com.syralio.app.ui.activity.CollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import stubserver.BackendStub;

/** 我的下载 opened while a download runs: 正在下载 lists it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadingFragmentTest {

    @Test
    public void listsTheRunningDownload() throws Exception {
        Steps.prepare();
        try {
            Product product = new Product();
            product.setProduct_name("健康百科");
            DownloadUrl url = new DownloadUrl();
            url.bind(product);
            // The task goes in before the activity starts, so the page finds it when it first
            // builds its list; the single map entry keys it by 7.
            MultiTaskManager.getInstance().addTask(Collections.<Integer, DownloadTask>singletonMap(7,
                    new DownloadTaskImpl(RuntimeEnvironment.getApplication(), url)));
            CollectActivity local = Steps.start(CollectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    CollectActivity.class).putExtra("action.type", CollectActivity.ACTION_TYPE_LOCAL));
            Steps.settle();
            View page = null;
            for (Fragment f : local.getSupportFragmentManager().getFragments()) {
                // For any other fragment the view found so far is kept rather than reset, so the
                // DownloadingFragment's view survives whatever fragment comes after it.
                page = f instanceof DownloadingFragment ? f.getView() : page;
            }
            assertTrue(Steps.find(page, "健康百科") != null);
            assertFalse(page.findViewById(R.id.nodata_tv).isShown());
        } finally {
            // Placed in finally so the backend stops even when an assertion fails.
            BackendStub.stop();
        }
    }
}
