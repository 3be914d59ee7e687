/*
 * Full-screen pager over an array of image URLs from the launching intent, with a page counter and
 * a save button. show and showOriginImg build the intent, and initData reads it, wires the adapter
 * and keeps selectedPositon in step with the current page. Saving loads the current URL as a
 * bitmap through Glide with a cookie header and writes it on a background thread under external
 * storage. It then reports the result on the UI thread and also hands the image to the gallery.
 */
package com.renvitor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.adapter.ImagePagerAdapter;
import com.renvitor.base.util.UrlUtil;
import com.renvitor.base.view.ImageViewPager;
import com.ixrelor.imkit.util.IMUtil;
import com.talbetix.imchat.manager.IMChatManger;
import com.talbetix.imchat.util.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BigMultiImagesActivity
 */
public class BigMultiImagesActivity extends BaseActivity {


    private TextView mPageIndexTv;
    private ImageViewPager mViewPager;
    private ImagePagerAdapter mImagePagerAdapter;
    /**
     * Index into mUrls of the page on screen; it is set from the intent extra, updated on each
     * page change, and read by saveToDisk to pick the URL.
     */
    private int selectedPositon;
    private ImageView mIvSave;
    /**
     * One URL array shared by the adapter, the counter text and saveToDisk.
     */
    private String[] mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvitor.base.R.layout.activity_big_multi_images);
        initData();
    }

    //Activity 跳转，传多个Url
    public static void show(Context context, int selectposition, String[] urls) {
        // A null array launches nothing, but an empty array still goes through here.
        if (urls == null ) {
            return;
        }

        Intent intent = new Intent(context, BigMultiImagesActivity.class);
        // These extra keys must match the ones initData reads.
        intent.putExtra("urls", urls);
        intent.putExtra("SelectedPositon", selectposition);
        context.startActivity(intent);
    }

    /**
     * 显示原图(去掉url中的参数)
     */
    public static void showOriginImg(Context context, int selectposition, String[] urls) {
        // Unlike show, this also rejects an empty array; the cleaned list goes back into an array
        // before launching.
        if (urls != null && urls.length > 0) {
            List<String> list = UrlUtil.removeUrlsParams(Arrays.asList(urls));
            BigMultiImagesActivity.show(context, selectposition, list.toArray(new String[urls.length]));
        }
    }

    protected void initData() {
        // A failure while reading the extras is swallowed, so the fields keep whatever values they
        // had before.
        try {
            mUrls = getIntent().getStringArrayExtra("urls");
            selectedPositon = getIntent().getIntExtra("SelectedPositon",0);
        } catch (Exception e) {

        }
        mPageIndexTv = (TextView) findViewById(com.renvitor.base.R.id.pageindex_tv);
        mViewPager = (ImageViewPager) findViewById(com.renvitor.base.R.id.viewpager);
        mIvSave = (ImageView) findViewById(com.renvitor.base.R.id.iv_save);
        mImagePagerAdapter = new ImagePagerAdapter(mUrls, this);
        mViewPager.setAdapter(mImagePagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedPositon = position;
                // The counter is one-based: position 0 of 5 URLs shows "1/5".
                mPageIndexTv.setText(selectedPositon + 1 + "/" + mUrls.length);
                mImagePagerAdapter.initItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // Jumps to the requested start page. The counter is also set directly below, so it is
        // right even when no page-change event fires.
        mViewPager.setCurrentItem(selectedPositon);
        mPageIndexTv.setText(selectedPositon + 1 + "/" + mUrls.length);
        mIvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                saveToDisk();
            }
        });
    }

    public void saveToDisk() {
            // Only the URL on screen is saved; the target passed here runs once Glide delivers the
            // bitmap.
            saveChatImage(mUrls[selectedPositon], new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // File writing runs on a new thread, and the toast and gallery update are posted
                // back with runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        PackageManager packageManager = getPackageManager();
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                            int labelRes = packageInfo.applicationInfo.labelRes;
                            // The folder is the external storage root, then the app label, then
                            // ImageSave; the file name is the current time in milliseconds plus
                            // ".jpg".
                            String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(labelRes) + File.separator + "ImageSave" + File.separator;
                            File saveToFile = FileUtil.saveToFile(resource, new File(filePath), System.currentTimeMillis() + ".jpg");
                            final File file = saveToFile;
                            runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {

                                            // A null or missing file counts as a failed save and
                                            // shows the failure toast.
                                            if (file != null && file.exists()) {
                                                Toast toast = Toast.makeText(getContext(), getString(com.talbetix.imchat.R.string.im_chat_save_success, file.getAbsolutePath()), Toast.LENGTH_SHORT);
                                                toast.show();
                                                VdsAgent.showToast(toast);
                                                // After the file is written, the same bitmap also
                                                // goes to the gallery helper.
                                                FileUtil.saveImageToGallery(getContext(), resource);
                                            } else {
                                                Toast toast = Toast.makeText(getContext(), com.talbetix.imchat.R.string.im_chat_save_fail, Toast.LENGTH_SHORT);
                                                toast.show();
                                                VdsAgent.showToast(toast);
                                            }
                                        }
                                    }
                            );

                        } catch (PackageManager.NameNotFoundException e) {
                            // If the package lookup fails, nothing is written and no toast is
                            // shown.
                            e.printStackTrace();
                        }


                    }
                }.start();

            }
        });

    }


    /**
     * 保存网络图片
     */
    public void saveChatImage(String chatImgUrl, final SimpleTarget<Bitmap> target) {

        // Falls back to an empty user name when the IM uid can't be read, so the cookie is still
        // built.
        String userName = "";
        try {
            userName = IMUtil.getInstance().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUserName = userName;
        // Subclassed so that the request for this image carries a cookie with the IM app name and
        // the user name.
        GlideUrl glideUrl = new GlideUrl(chatImgUrl) {
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> map = new HashMap<String, String>();
                // For example, app name "demo" and uid "42" give "AppName=demo;UserName=42".
                map.put("Cookie", "AppName=" + IMUtil.getInstance().getAppName() + ";UserName=" + finalUserName);
                return map;
            }
        };

        // One default image serves as both placeholder and error image. The inner target forwards
        // only success, so a failed load never reaches saveToDisk's callback.
        Glide.with(getContext()).load(glideUrl).asBitmap().placeholder(IMChatManger.getInstance().getImDefaultRes().getImgBgId()).
                error(IMChatManger.getInstance().getImDefaultRes().getImgBgId()).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (target != null) {
                            target.onResourceReady(resource, glideAnimation);
                        }
                    }
                });
    }


}
