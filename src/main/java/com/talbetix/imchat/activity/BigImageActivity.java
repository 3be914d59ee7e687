/*
 * Shows an image from a URL passed in the intent, and tapping it closes the screen. Glide loads
 * the URL as a Bitmap and hands it to a SimpleTarget. The target both displays it and keeps it in
 * mBitmap. The save button writes that kept bitmap as a JPEG under an app-named ImageSave folder
 * on external storage. It then shows a result toast and adds the bitmap to the gallery. The load
 * callback and the save click share mBitmap, so saving depends on the load having finished first.
 */
package com.talbetix.imchat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talbetix.imchat.R;
import com.talbetix.imchat.util.FileUtil;

import java.io.File;

/**
 * Title:BigImageActivity
 */
public class BigImageActivity extends FragmentActivity
{

    /**
     * Bitmap last delivered by Glide; null until onResourceReady runs, and read by the save click.
     */
    private Bitmap mBitmap;
    private static final String URL_KEY = "url_key";
    private ImageView mIvImage;
    private ImageView mIvSave;

    public static void show(Context context, String url)
    {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        String url = getIntent().getStringExtra(URL_KEY);
        // A null or empty url finishes the screen before any view or loader is set up.
        if (TextUtils.isEmpty(url))
        {
            finish();
            return;
        }
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mIvSave = (ImageView) findViewById(R.id.iv_save);

        mIvImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Loading into a SimpleTarget instead of straight into the view is what lets the bitmap be
        // kept for saving.
        Glide.with(BigImageActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>()
        {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation)
            {
                // Stored before display, so a save click after this point writes exactly the
                // bitmap on screen.
                mBitmap = bitmap;
                mIvImage.setImageBitmap(bitmap);
            }
        });

        mIvSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The whole save runs inside the click handler on the main thread, so the
                // runOnUiThread call below runs its Runnable straight away.
                PackageManager packageManager = getPackageManager();
                String savePath = null;
                try
                {
                    PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    int labelRes = packageInfo.applicationInfo.labelRes;
                    String APP = getResources().getString(labelRes);
                    // Path is the external storage root, then the app label string, then
                    // ImageSave, ending with a separator; the file name below is appended inside
                    // saveToFile.
                    savePath = Environment.getExternalStorageDirectory().toString() + File.separator + APP + File.separator + "ImageSave" + File.separator;

                    // Name is the current time in milliseconds plus ".jpg".
                    String name = System.currentTimeMillis() + ".jpg";
                    final File file = FileUtil.saveToFile(mBitmap, new File(savePath), name);
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Success means saveToFile returned a non-null file that exists; any
                            // other outcome shows the failure toast.
                            if (file != null && file.exists())
                            {
                                Toast.makeText(BigImageActivity.this, getString(R.string.im_chat_save_success, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
                                // The gallery receives the same kept bitmap that was written to
                                // the file.
                                FileUtil.saveImageToGallery(BigImageActivity.this, mBitmap);
                            }
                            else
                            {
                                Toast.makeText(BigImageActivity.this, R.string.im_chat_save_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    // If the package lookup fails, nothing is saved and no toast appears.
                    e.printStackTrace();
                }
            }
        });
    }
}
