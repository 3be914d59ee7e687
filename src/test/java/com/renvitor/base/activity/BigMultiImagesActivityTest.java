/*
 * Calls showOriginImg from a bare host activity with an index and three URLs, then reads the
 * started intent back from the shadow application. A second activity is built from that same
 * intent, so the intent is the only link between caller and viewer. The page label is checked
 * before and after the pager is moved.
 */
package com.renvitor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Images full-screen, opened at the one tapped, without the thumbnails' size parameters; the index follows the swipes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BigMultiImagesActivityTest {

    @Test
    public void swipeThroughOriginals() {
        // The bare Activity is only the context that showOriginImg starts from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BigMultiImagesActivity.showOriginImg(from, 1, new String[]{"http://img.example/a.jpg?w=200",
                "http://img.example/b.jpg?x-oss-process=image/resize,w_200", "http://img.example/c.jpg"});
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only index 1 is checked: its resize query is expected to be gone from the "urls" extra.
        assertEquals("http://img.example/b.jpg", intent.getStringArrayExtra("urls")[1]);
        Activity images = Robolectric.buildActivity(BigMultiImagesActivity.class, intent).setup().get();
        TextView index = (TextView) images.findViewById(com.renvitor.base.R.id.pageindex_tv);
        // Index 1 of three URLs gives the one-based label 2/3.
        assertEquals("2/3", index.getText().toString());
        ((ViewPager) images.findViewById(com.renvitor.base.R.id.viewpager)).setCurrentItem(2);
        // Idling the main looper lets the page-change callback update the label before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", index.getText().toString());
        BigMultiImagesActivity.showOriginImg(from, 0, new String[0]); // nothing to show: nothing opens
        // getNextStartedActivity removes each intent it returns, so the earlier intent is already
        // gone and null here means the empty-array call started nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
