/*
 * Renders one cell of a picture grid and reports taps on it through EventBusManager.
 * onBindViewHolder takes a LocalImageHelper.LocalFile from the RecyclerInfo payload and keeps it
 * in file. A null file shows the add-picture drawable; otherwise Universal Image Loader loads the
 * thumbnail. The click listener reads file when the tap happens, so it always reports the last
 * bound item. initView must run before binding because it assigns imageView and localOptions.
 */
package com.syralio.app.activity.select.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * RecyclerView中的图片ItemView <br>
 * 
 */
public class ItemGalleryView extends CustomRecyclerItemView {
    
    private FilterImageView imageView;
    DisplayImageOptions localOptions;
    LocalImageHelper.LocalFile file;

    public ItemGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        
        imageView = (FilterImageView) findViewById(R.id.post_add_pic);
        // Thumbnails are cached in memory only and decoded as RGB_565, which uses two bytes per
        // pixel instead of four. They are scaled with ImageScaleType.EXACTLY, and the default
        // picture shows while loading and on failure.
        localOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(false)
        .showImageOnFail(R.drawable.topic_defaultpic)
        .showImageOnLoading(R.drawable.topic_defaultpic)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.EXACTLY)
        .displayer(new SimpleBitmapDisplayer()).build();

        imageView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// A null file means the add-picture cell, so the event carries an empty URI
				// instead of a thumbnail.
				if(file==null){
					EventBusManager.postEvent(new FlashPublishInvitationEvent(""));
				}else{
					EventBusManager.postEvent(new FlashPublishInvitationEvent(file.getThumbnailUri()));
				}
			}
        	
        });
    }

	@Override
	public void onBindViewHolder(Object object) {
		RecyclerInfo recyclerInfo = (RecyclerInfo)object;
		file = (LocalImageHelper.LocalFile)recyclerInfo.getObject();

	    if(file==null){
	    	// Rotation is reset because cells are reused and may still hold a previous photo's
	    	// orientation.
	    	imageView.setRotation(0);
	    	imageView.setImageResource(R.drawable.post_add_pic);
	    }else{
	    	// The thumbnail is rotated by the file's orientation to match.
	    	imageView.setRotation(file.getOrientation());
	    	ImageLoader.getInstance().displayImage(file.getThumbnailUri(), new ImageViewAware(imageView),
	    			localOptions, null, null);
	    }
	}

}
