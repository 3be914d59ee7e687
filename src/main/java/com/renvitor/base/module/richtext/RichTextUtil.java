/*
 * Uploads the local images referenced in an HTML string and rewrites their paths to remote URLs.
 * updateImgs collects the img srcs and keeps the local ones. Each GIF is uploaded as is; every
 * other image is decoded, rotated and JPEG-compressed into the cache directory on a thread pool,
 * then uploaded. Each upload that returns a URL records local path to remote URL in a map. When
 * the map holds as many entries as there are local images, every local path in the HTML is
 * replaced and onSuccess gets the result. Each failed image reports onFailure separately.
 */
package com.renvitor.base.module.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.util.BitmapUtils;
import com.renvitor.base.util.FileApiUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.htmlUtil.HtmlUtil;
import com.renvitor.base.util.threadpool.ThreadPoolProxyFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

import org.xutils.common.util.DensityUtil;

import retrofit2.Response;

/**
 * 富文本工具类
 */
public class RichTextUtil {
    /**
     * The HTML being processed; it is rewritten in place once every upload has succeeded.
     */
    private String mHtml;
    /**
     * Number of distinct local images to wait for; set before any upload starts.
     */
    private int mImgCount;
    /**
     * Keyed by the original local path, not the compressed copy, so the replacement finds the text
     * that is actually in the HTML.
     */
    private HashMap<String, String> mLocalRemoteUrlMap;
    private Context mContext;
    private UpdateImgsSuccessCallback mCallback;

    public static RichTextUtil newIntance(Context context, String html) {
        return new RichTextUtil(context, html);
    }

    private RichTextUtil(Context context, String html) {
        this.mContext = context;
        this.mHtml = html;
    }

    /**
     * 上传html中的本地图片，并把地址替换为远程地址
     * @param callback 结果回调
     */
    public void updateImgs(UpdateImgsSuccessCallback callback) {
        this.mCallback = callback;
        // The src values of every img tag in the HTML, in the order HtmlUtil returns them.
        List<String> imgs = HtmlUtil.getInstance().getImgSrcs(mHtml);
        //获取本地图片
        List<String> locallmgs = getLocalImgs(imgs);
        mImgCount = ListUtil.isNotEmpty(locallmgs) ? locallmgs.size() : 0;
        // A fresh map on each call, so results from an earlier call never count toward this one.
        mLocalRemoteUrlMap = new HashMap<>();
        if (ListUtil.isNotEmpty(locallmgs)) {
            for (String s : locallmgs) {
                compressImg(s);
            }
        } else {
            // With no local images, the HTML is returned unchanged, synchronously and on the
            // caller's thread. The callback is used here without a null check.
            mCallback.onSuccess(mHtml);
        }
    }

    private void compressImg(final String localUrl) {
        //压缩图片
        if (localUrl.toLowerCase().endsWith(".gif")) {
            updateImg(localUrl, localUrl);
        } else {
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
                @Override
                public void run() {
                    // Decoded with the screen width and height as the target size. A null result
                    // is treated as a processing failure.
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromFile(new File(localUrl).getPath(),
                            DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
                    if (bitmap != null) {
                        // A non-zero angle from getBitmapDegree rotates the bitmap before it is
                        // compressed.
                        int degree = BitmapUtils.getBitmapDegree(localUrl);
                        if (degree != 0) {
                            bitmap = BitmapUtils.rotateBitmapByDegree(bitmap, degree);
                        }
                        byte[] compressImage = org.wordpress.android.editor.utils.BitmapUtils.compressImage(bitmap, Bitmap.CompressFormat.JPEG);
                        // A long plus a double gives a double, so the name contains a decimal
                        // point. Example: 5000 ms plus a random part of 12.25 gives "5012.25.jpg".
                        String newFileName = System.currentTimeMillis() + Math.random() * 10000 + ".jpg";
                        File saveFile = org.wordpress.android.editor.utils.BitmapUtils.saveToFile(compressImage, mContext.getCacheDir(), newFileName);
                        String newFilePath = saveFile.getAbsolutePath();
                        updateImg(localUrl, newFilePath);
                    } else {
                        // The failure is posted to the main thread. This image never enters the
                        // map, so onSuccess cannot fire for this call.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallback != null) {
                                    mCallback.onFailure("图片处理失败");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void updateImg(final String localUrl, String filePath) {
        FileApiUtil.upload(mContext, true, filePath, new CustomCallback<BaseDTO<UploadFile>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                // A successful response is expected to carry a body; only the result inside it is
                // checked for null.
                UploadFile body = response.body().getResult();
                if (body != null && !TextUtils.isEmpty(body.getUrl())) {
                    mLocalRemoteUrlMap.put(localUrl, body.getUrl());
                    Log.d("localRemote", localUrl + ":" + body.getUrl());
                } else {
                    if (mCallback != null) {
                        mCallback.onFailure("图片上传失败");
                    }
                    // Returning here leaves the map short of the count, so the HTML is never
                    // rewritten.
                    return;
                }
                // Checked after each successful upload because uploads can finish in any order;
                // only the one that fills the map does the rewrite.
                if (mLocalRemoteUrlMap.size() == mImgCount) {
                    Set<String> keySet = mLocalRemoteUrlMap.keySet();
                    for (String key : keySet) {
                        // The stored URL gets the base image URL as a prefix, and every occurrence
                        // of the local path is replaced. Example: key "/storage/a.jpg" with stored
                        // "img/1.jpg" turns each "/storage/a.jpg" into the base URL followed by
                        // "img/1.jpg".
                        String remoteUrl = SystemApiManager.getBaseImageUrl() + mLocalRemoteUrlMap.get(key);
                        mHtml = mHtml.replace(key, remoteUrl);
                    }
                    if (mCallback != null) {
                        mCallback.onSuccess(mHtml);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed request reports onFailure, while the other uploads keep running.
                if (mCallback != null) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }

    /**
     * 过滤出本地图片
     */
    private List<String> getLocalImgs(List<String> imgs) {
        List<String> list = new ArrayList<>();
        if (ListUtil.isNotEmpty(imgs)) {
            for (String img : imgs) {
                // A path counts as local when it contains "/storage/" and does not contain "http".
                // Duplicates are dropped, so the count matches the number of map keys. Example:
                // the same storage path twice plus one http address gives a list of one.
                if (!img.contains("http") && img.contains("/storage/") && !list.contains(img)) {
                    list.add(img);
                }
            }
        }
        return list;
    }

    /**
     * 替换掉多余<br>
     */
    public String removeDoubleBr(String html) {
        if (!TextUtils.isEmpty(html)) {
            // Each match of HtmlUtil.BR_TAG_PATTERN is replaced by a single <br>. Null or empty
            // input returns null.
            Matcher matcher = HtmlUtil.BR_TAG_PATTERN.matcher(html);
            html = matcher.replaceAll("<br>");
            return html;
        }
        return null;
    }

    /**
     * onFailure can be called more than once for one updateImgs call, once for each image that
     * fails.
     */
    public interface UpdateImgsSuccessCallback {
        void onSuccess(String html);

        void onFailure(String msg);
    }
}
