/*
 * Shows one chat image full screen from a URL passed in the intent, and tapping the image closes
 * the screen. A URL containing the IM HTTP address from IMUtil is loaded as a server image and
 * gets a save button. Any other URL is loaded as a local image with the button hidden. Saving
 * loads the bitmap again through Glide and writes it as a JPEG on a background thread. The result
 * toast and the gallery insert then run back on the UI thread.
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

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixrelor.imkit.util.IMUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.chatview.ChatImageView;
import com.talbetix.imchat.util.FileUtil;

import java.io.File;

/**
 * Title:BigChatImageActivity.java<br>
 */
public class BigChatImageActivity extends FragmentActivity {

	private static final String URL_KEY = "url_key";
	private ChatImageView mIvImage;
	private ImageView mIvSave;

	/**
	 * Launch helper for this screen; onCreate finishes at once if the url is null or empty.
	 */
	public static void show(Context context, String url) {
		Intent intent = new Intent(context, BigChatImageActivity.class);
		intent.putExtra(URL_KEY, url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_chat_image);
		final String url = getIntent().getStringExtra(URL_KEY);
		// A missing or empty extra closes the screen before any view is looked up, so the
		// listeners below can rely on a non-empty url.
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}

		mIvImage = (ChatImageView) findViewById(R.id.iv_image);
		mIvSave = (ImageView) findViewById(R.id.iv_save);

		mIvImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This is a plain substring test, so any url that contains the IM HTTP address string
		// anywhere counts as a server image.
		if (url.contains(IMUtil.getInstance().getIMHTTPIP())) {
			//加载网络大图
			mIvImage.setChatImage(url);
			mIvSave.setVisibility(View.VISIBLE);
			mIvSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The save click does not reuse the displayed image; it requests the bitmap
					// again, and nothing is written until onResourceReady delivers it.
					mIvImage.setChatImage(url, new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(final Bitmap bitmap,
								GlideAnimation<? super Bitmap> glideAnimation) {
							// Package lookup and file writing run off the main thread; only the
							// toast and gallery insert are posted back with runOnUiThread.
							new Thread() {
								@Override
								public void run() {
									super.run();
									PackageManager packageManager = getPackageManager();
									String savePath = null;
									try {
										PackageInfo packageInfo = packageManager.getPackageInfo(
												getPackageName(), 0);
										int labelRes = packageInfo.applicationInfo.labelRes;
										String APP = getResources().getString(labelRes);
										// The folder name is the app's label string, so the path
										// becomes external storage root, then the label, then
										// ImageSave, ending in a separator.
										savePath = Environment.getExternalStorageDirectory()
												.toString() + File.separator + APP + File.separator + "ImageSave" + File.separator;
										// The file name is the current time in milliseconds plus
										// ".jpg".
										String name = System.currentTimeMillis() + ".jpg";
										final File file = FileUtil.saveToFile(bitmap,
												new File(savePath), name);
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// A save counts as successful only when saveToFile
												// returned a non-null file that exists on disk.
												if (file != null && file.exists()) {
													Toast.makeText(BigChatImageActivity.this,
															getString(R.string.im_chat_save_success,
																	file.getAbsolutePath()),
															Toast.LENGTH_SHORT).show();
													FileUtil.saveImageToGallery(BigChatImageActivity.this, bitmap);
												} else {
													Toast.makeText(BigChatImageActivity.this,
															R.string.im_chat_save_fail,
															Toast.LENGTH_SHORT).show();
												}
											}
										});
									} catch (PackageManager.NameNotFoundException e) {
										// If the package lookup fails, nothing is saved and no
										// toast is shown.
										e.printStackTrace();
									}
								}
							}.start();

						}
					});
				}
			});
		} else {
			//加载本地大图
			mIvImage.setLocalImage(url);
			mIvSave.setVisibility(View.GONE);
		}
	}
}
