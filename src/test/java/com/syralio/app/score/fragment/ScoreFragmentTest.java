/*
 * Adds a score-list fragment to a bare activity, then detaches and reattaches it so that its view
 * is destroyed and built again. It then sends a local "score" broadcast and checks that some
 * receiver still takes it.
 */
package com.syralio.app.score.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** 积分明细 still reloads on a score update after its page's view was made again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScoreFragmentTest {

    @Test
    public void reloadsOnScoreUpdateAfterViewIsRecreated() throws Exception {
        Steps.prepare();
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            FragmentManager fm = activity.getSupportFragmentManager();
            ScoreFragment scores = ScoreFragment.newInstance(ScoreFragment.INDEX_SCORES);
            // commitNow runs each transaction at once, so the fragment's view exists before the
            // detach that follows.
            fm.beginTransaction().add(android.R.id.content, scores).commitNow();
            // paged away and back: the page's view is destroyed and made again
            fm.beginTransaction().detach(scores).commitNow();
            fm.beginTransaction().attach(scores).commitNow();
            // LocalBroadcastManager.sendBroadcast returns true only when at least one receiver
            // matches the action, so this fails if nothing is registered for "score" once the view
            // has been recreated.
            assertTrue(LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("score")));
        } finally {
            BackendStub.stop();
        }
    }
}
