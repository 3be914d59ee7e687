/*
 * Checks that a DownloadLayout follows its product's download status only while attached to a
 * window. A task is built for the same product and its status set to 2: attached, the button shows
 * "0%"; detached and rebound, it stays at "下载"; attached again, the next status change shows "0%"
 * once more. The layout is removed from the shared watcher instance in finally, whatever the
 * outcome.
 */
package com.syralio.app.download.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.syralio.app.R;
import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.bean.Product;
import com.syralio.app.download.DownloadTask;
import com.syralio.app.download.DownloadTaskImpl;
import com.syralio.app.download.DownloadWatchedImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A download button follows its product's download only while it is on a screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadLayoutTest {

    @Test
    public void followsDownloadsOnlyWhileAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        DownloadLayout layout = new DownloadLayout(activity, null);
        Button button = (Button) layout.findViewById(R.id.button);
        Product product = new Product();
        product.setProduct_id(9);
        product.setProduct_type("03");
        DownloadUrl url = new DownloadUrl();
        url.bind(product);
        DownloadTask task = new DownloadTaskImpl(activity, url);
        try {
            screen.addView(layout);
            layout.setProduct(product, false);
            // The task is built from a URL bound to the same product, so this status change
            // reaches the layout watching that product.
            task.setDownloadTaskStatus(2);
            assertEquals("0%", button.getText().toString());

            screen.removeView(layout); // its row or screen is gone, and it is bound again there
            // Rebound while detached, so the status change that follows must leave the button
            // untouched.
            layout.setProduct(product, false);
            task.setDownloadTaskStatus(2);
            assertEquals("下载", button.getText().toString());

            screen.addView(layout);
            task.setDownloadTaskStatus(2);
            assertEquals("0%", button.getText().toString());
        } finally {
            // The watcher instance outlives this test, so the layout is unregistered even when an
            // assertion fails.
            DownloadWatchedImp.getInstance().removeWatcher(layout);
        }
    }
}
