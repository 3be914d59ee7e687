/*
 * Binds one string choice in the dialog list and shows a check image only when that string is the
 * recycler's single selected object. initView must find both views before binding.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.doctorimage.R;

public class VisiblePermissionItemView extends CustomRecyclerItemView {
    private TextView mTextView;
    private ImageView mSelectedImage;
    public VisiblePermissionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTextView = (TextView) findViewById(R.id.text_view);
        mSelectedImage = (ImageView) findViewById(R.id.selected_image);
    }

    @Override
    public void onBindViewHolder(Object recyclerInfo) {
        String permission = (String) ((RecyclerInfo)recyclerInfo).getObject();
        mTextView.setText(permission);
        // The comparison is by reference: an equal but separate String instance shows no check
        // image. Rows are set to VISIBLE or GONE each time, so reused rows never keep an old
        // check.
        if (getRecyclerView().getSingleSelected() == permission) {
            mSelectedImage.setVisibility(VISIBLE);
        }else{
            mSelectedImage.setVisibility(GONE);
        }
    }
}
