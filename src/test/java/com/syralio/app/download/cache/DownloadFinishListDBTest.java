/*
 * Stores one finished episode of a two-part video in the finished-downloads database and reads it
 * back by its file id, checking that the row comes back marked multi-episode.
 */
package com.syralio.app.download.cache;

import static org.junit.Assert.assertTrue;

import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.bean.Video;
import com.syralio.app.download.DownloadTaskImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A finished episode of a series is listed back as part of a series, so the downloads page sums its episodes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadFinishListDBTest {
    @Test
    public void aFinishedEpisodeReadsBackAsMultiEpisode() {
        Video series = new Video();
        series.setProduct_id(7);
        series.setProduct_name("Ward rounds");
        series.setProduct_type("01");
        // A video set of 2 marks this product as a series.
        series.setVideo_set(2);
        DownloadUrl episode = new DownloadUrl();
        episode.setFile_id(71);
        episode.setNo(1);
        episode.setFilesize("2048");
        // The episode is linked to its series before being wrapped in a download task and
        // inserted.
        episode.bind(series);
        DownloadFinishListDB db = new DownloadFinishListDB(RuntimeEnvironment.getApplication());
        db.insert(new DownloadTaskImpl(RuntimeEnvironment.getApplication(), episode));
        // The lookup uses the episode's file id 71, not the product id 7.
        assertTrue(db.selectById(71).isMultiEpisode());
    }
}
