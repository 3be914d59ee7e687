/*
 * Builds the visible ad for one ad response and reports what happens through the base-class hooks
 * loadAdSuccess, showListener, clickListener and noAd. init picks a layout by show type and then
 * loads the picture. List ads inflate a row layout and report a show only once per ad id, using
 * the id list shared through LifeCycleVariable. Open-screen and insert-screen ads use a stretched
 * ImageView, filled from the picture URL or, when getImgLocalPath is set, from a decoded local
 * file. Any show type other than these three adds no child view and calls none of the hooks.
 */
package com.melritix.health.ad.melritix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.LifeCycleVariable;
import com.melritix.app.toolkit.utils.UiUtil;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.BaseAdView;
import com.melritix.health.ad.R;
import com.melritix.health.ad.bean.AdResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MelriTixAdView extends BaseAdView {

    public MelriTixAdView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, final AdLayout.ShowType showType, final AdResponse adResponse) {
        if (showType == AdLayout.ShowType.OPEN_SCREEN ||
	        showType == AdLayout.ShowType.INSERT_SCREEN ||
            showType == AdLayout.ShowType.LIST) {
            if (showType == AdLayout.ShowType.LIST) {
                // Inflated with a null parent, so the layout's root layout params from XML are
                // dropped; addView then sets match-parent in both directions instead.
                View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_info_ad_view, null);
                addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	            ImageView imageView = (ImageView) rootView.findViewById(R.id.image_view);

                // TextUtils.isEmpty covers both null and an empty string, so either kind of
                // missing picture URL reports noAd and adds no click handler.
                if (!TextUtils.isEmpty(adResponse.getPic())) {
                    ImageLoader.getInstance().displayImage(adResponse.getPic(), imageView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
	                        // report each list ad only once
	                        if (!LifeCycleVariable.getAdIdList().contains(adResponse.getId())) {
		                        // Because the id list lives in LifeCycleVariable and not in this
		                        // view, loading the same ad again, in this view or another one,
		                        // finds its id and skips the second show report.
		                        LifeCycleVariable.getAdIdList().add(adResponse.getId());
		                        showListener(adResponse, showType);
	                        }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                    // loadAdSuccess runs as soon as the load is requested and may run before the
                    // image arrives. Success here means a picture URL exists; a load that later
                    // fails or is cancelled still counted as success but never reaches
                    // showListener.
                    loadAdSuccess(adResponse);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            // VdsAgent.onClick records the click for the instrumentation before
                            // the ad's own click hook runs.
                            VdsAgent.onClick(this, view);
                            clickListener(adResponse);
                        }
                    });
                } else {
                    noAd();
                }
            } else {
	            ImageView imageView = new ImageView(getContext());
	            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                if (showType == AdLayout.ShowType.OPEN_SCREEN) {
                    addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (showType == AdLayout.ShowType.INSERT_SCREEN) {
                    // Insert-screen ads get a fixed width of 320 passed through UiUtil.dip2px, and
                    // they fill the parent's height.
                    addView(imageView, UiUtil.dip2px(getContext(), 320), ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    noAd();
                    return;
                }

                if (!TextUtils.isEmpty(adResponse.getPic())) {
                	String imgLocalPath = adResponse.getImgLocalPath();

                	// With no local file path the picture is fetched from the URL, and a show is
                	// reported only when that load completes. A failed or cancelled load reports
                	// nothing.
                	if (TextUtils.isEmpty(imgLocalPath)) {
		                ImageLoader.getInstance().displayImage(adResponse.getPic(), imageView, new ImageLoadingListener() {
			                @Override
			                public void onLoadingStarted(String s, View view) {

			                }

			                @Override
			                public void onLoadingFailed(String s, View view, FailReason failReason) {

			                }

			                @Override
			                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				                showListener(adResponse, showType);
			                }

			                @Override
			                public void onLoadingCancelled(String s, View view) {

			                }
		                });
	                } else {
                		// decodeFile returns null when the file cannot be decoded; that case is
                		// reported as no ad and no show is reported.
                		Bitmap bitmap = BitmapFactory.decodeFile(imgLocalPath);
                		if (bitmap == null) {
                			noAd();
                			return;
                		}
		                imageView.setImageBitmap(bitmap);

		                // The decoded bitmap is set at once, but the show report is posted 100 ms
		                // later on a Handler bound to the calling thread's looper. As a result
		                // showListener always follows the loadAdSuccess call below in this branch.
		                new Handler().postDelayed(new Runnable() {
			                @Override
			                public void run() {
				                showListener(adResponse, showType);
			                }
		                }, 100);
	                }

                    // Both picture paths reach here, so success is reported once per init
                    // whichever source supplied the image.
                    loadAdSuccess(adResponse);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            clickListener(adResponse);
                        }
                    });
                } else {
                    noAd();
                }
            }
        }
    }
}
