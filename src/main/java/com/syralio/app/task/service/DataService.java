/*
 * Takes a list of `ImageTag` items on the service's worker thread and scales each one to half the
 * screen width while keeping its aspect ratio. It stores the resulting pixel width and height on
 * each tag, then posts the whole list in an `ImageTagListDataEvent`. `startService` packs the list
 * into the intent that `onHandleIntent` unpacks.
 */
package com.syralio.app.task.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.renvitor.base.api.bean.ImageTag;
import com.renvitor.base.event.ImageTagListDataEvent;
import com.renvitor.base.manager.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class DataService extends IntentService {

    /**
     * Fixed when the service instance is created: half the screen width in pixels, truncated for
     * odd widths.
     */
    int mPicWidth = DensityUtil.getScreenWidth() / 2;

    public DataService() {
        super("");
    }

    /**
     * The cast needs an `ArrayList` at runtime; any other `List` implementation throws
     * `ClassCastException` here.
     */
    public static void startService(Context context, List<ImageTag> mGrilBeans) {
        Intent intent = new Intent(context, DataService.class);
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) mGrilBeans);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (null != intent) {
            List<ImageTag> datas = intent.getParcelableArrayListExtra("data");
            String subtype = intent.getStringExtra("subtype");
            handleGirlItemData(datas, subtype);
        }
    }

    private void handleGirlItemData(List<ImageTag> datas, String subtype) {
        // An empty list posts no event at all.
        if (datas.size() == 0) {
            return;
        }
        for (ImageTag data : datas) {
            Log.v("TAG", "data.getUrl()-----" + data.getUrl());
            //按宽度缩放的比例
            float scalWidth = mPicWidth / Float.parseFloat(data.getWidth());
            Log.v("TAG", "scalWidth-----" + scalWidth);
            int scalheight = (int) (Float.parseFloat(data.getHeight()) * scalWidth);
            Log.v("TAG", "data.getHeight()-----" + data.getHeight());
            Log.v("TAG", "scalheight-----" + scalheight);
            int height = (int)Float.parseFloat(data.getHeight());
            int width = (int)Float.parseFloat(data.getWidth());

            data.setUrlHeight(scalheight);
            data.setUrlWidth(mPicWidth);
        }
        // Posts the same tag objects after they are changed in place.
        EventBusManager.postEvent(new ImageTagListDataEvent(datas));
    }

}
