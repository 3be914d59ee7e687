/*
 * Binds one photo record into a recycler row: a main image, a tagging image and a formatted
 * creation time. The tagging image's height is learned from its first successful load and cached
 * per adapter position, so later binds at that position size the views at once instead of waiting
 * for a load. All loading goes through xUtils' image binder with the application-wide image
 * options.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.DoctorPhoto;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 工具中心图像处理
 */
public class ImageToolsBodyItemView extends CustomRecyclerItemView {

	@ViewInject(R.id.image)
	private ImageView imageView;
	
	@ViewInject(R.id.image_tag)
	private ImageView imageViewTag;
	@ViewInject(R.id.tv_time)
	private TextView tvTime;
	
    @ViewInject(R.id.image_share)
    private ImageView imageShare;
    
    private Context context;
    
    public ImageToolsBodyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }
    @Override
    public void initView() {
        // Fills the @ViewInject fields from this view's layout, so it must run before
        // onBindViewHolder touches them.
        x.view().inject(this);
    }

    /**
     * Maps adapter position to the tagging image's intrinsic height in pixels; entries are added
     * only on a successful load, never removed, and belong to this item view instance.
     */
    private  Map<Integer,Integer>   hightMap = new HashMap<Integer,Integer>();
    
    @Override
    public void onBindViewHolder(Object model) {
        // The model must be a RecyclerInfo wrapping a DoctorPhoto, or these casts throw
        // ClassCastException.
        final RecyclerInfo recyclerInfo = (RecyclerInfo) model;
        
        Log.v("TRTRE", "recyclerInfo----"+recyclerInfo);
        DoctorPhoto resultBean = (DoctorPhoto) recyclerInfo.getObject();
        final int position = getPosition();
        // A missing key means no successful load has been recorded for this position yet, so the
        // height is measured from the loaded drawable.
        if(hightMap.get(getPosition())==null){
            x.image().bind(imageViewTag, resultBean.getTaggingUrl(), SyraLioApplication.imageOptions,new Callback.CommonCallback<Drawable>() {
                
                @Override
                public void onSuccess(Drawable result) {
                    int h = result.getIntrinsicHeight();
                    
                    // This cast requires the tag view's parent to be a LinearLayout.
                    android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) imageViewTag.getLayoutParams();
                    layoutParams.height = h;
                    imageViewTag.setLayoutParams(layoutParams);
                    // The key is the position read when the load started, not when it finishes.
                    hightMap.put(position, h);
                }
                
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                   
                    
                }
                
                @Override
                public void onCancelled(CancelledException cex) {
                    
                }
                
                @Override
                public void onFinished() {
                    
                }
            });
             
        }else{
            // Unboxing cannot hit null here because the null case took the other branch.
            int intValue = hightMap.get(getPosition()).intValue();
            android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) imageViewTag.getLayoutParams();
            layoutParams.height = intValue;
            imageViewTag.setLayoutParams(layoutParams);
            // The same LayoutParams object goes to the main image too, so both views take the
            // cached height.
            imageView.setLayoutParams(layoutParams);
        }
        
        
        // Both images are bound on every call, whichever branch ran above.
        x.image().bind(imageView, resultBean.getUrl(), SyraLioApplication.imageOptions);
        x.image().bind(imageViewTag, resultBean.getTaggingUrl(), SyraLioApplication.imageOptions);
        
        Log.v("TRTRE", "resultBean.getTaggingUrl()----"+resultBean.getTaggingUrl());
        Log.v("TRTRE", "resultBean.getUrl()----"+resultBean.getUrl());
       
        
        tvTime.setText(DateHelper.getRoleTime(resultBean.getGmtCreate()));

    }
}
