/*
 * Static image helpers. One re-encodes a bitmap as JPEG at falling quality until it fits a size
 * limit, and one encodes at full quality into bytes. The third downloads an image with Glide and
 * posts its local file path on the event bus for a share channel.
 */
package com.syralio.app.task.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.task.event.ShareImageTagToChannelEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 事项/图库图片工具: 压缩、转字节、下载后分发到分享渠道
 */
public class ImageUtil {

    /**
     * 按 JPEG 质量逐步压缩到不超过 maxKb KB(质量最低 10)
     */
    public static Bitmap compressImage(Bitmap image, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division floors the size, so 200.9 KB counts as 200. Quality steps 100, 90 and
        // so on down to 10, with at most nine retries, and the last result is kept even if it is
        // still too large.
        while (baos.size() / 1024 > maxKb && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] data = baos.toByteArray();
        // Decoding gives back a bitmap with the same pixel dimensions; only the JPEG detail is
        // reduced.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 下载图片(有标注图时用标注图, 否则用原图)到本地缓存, 完成后发出
     * ShareImageTagToChannelEvent(本地路径, channel), 由页面按渠道分享或保存
     */
    public static void loadRead(Context context, String imageTagUrl, String imageUrl, final int channel) {
        String url = TextUtils.isEmpty(imageTagUrl) ? imageUrl : imageTagUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The download is asynchronous, and only onResourceReady is overridden, so nothing is
        // posted if the download fails.
        Glide.with(context).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                EventBusManager.postEvent(new ShareImageTagToChannelEvent(resource.getAbsolutePath(), channel));
            }
        });
    }
}
