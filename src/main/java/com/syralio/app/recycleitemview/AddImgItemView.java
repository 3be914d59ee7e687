/*
 * Shows one cell of an image-picking grid built from an ImageInfo. A type of -1 marks the "add"
 * cell, which shows a fixed add image and hides the delete button. Any other type loads the
 * picture from its local path through xUtils and shows the delete button. The delete button's
 * click handler only passes the click to VdsAgent.onClick.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.ImageInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddImgItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.iv)
    private ImageView iv;
    @ViewInject(R.id.delete_iv)
    private ImageView delete_iv;

    public AddImgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Fills the @ViewInject fields; onBindViewHolder uses iv and delete_iv, so this must run
        // before the first bind.
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        ImageInfo imageInfo = (ImageInfo) ((RecyclerInfo) object).getObject();
        // -1 is the value that marks the placeholder cell; any other type is treated as a real
        // picture whose localPath can be loaded.
        if(imageInfo.type==-1){
            iv.setImageResource(R.drawable.add_check_image);
            delete_iv.setVisibility(View.GONE);
        }else{
            x.image().bind(iv,imageInfo.localPath);
            delete_iv.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind because recycled cells are rebound to different
        // items.
        delete_iv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }



}
