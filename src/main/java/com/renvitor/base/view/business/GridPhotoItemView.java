/*
 * Displays one image cell in a photo grid, loading its URL with Glide and rounding only the cell's
 * outer corners. On the first bind it caches the adapter's item count and caps it at three
 * columns. The count and the item's position then decide which corners get rounded.
 */
package com.renvitor.base.view.business;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.renvitor.base.R;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.shehuan.niv.NiceImageView;

public class GridPhotoItemView extends CustomRecyclerItemView {

    /**
     * Reached through the parent's item view, so initView must run before any bind.
     */
    private NiceImageView mIvImage;
    private int mCornerDp = 4;
    private int mSize;

    public GridPhotoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvImage = (NiceImageView) findViewById(R.id.iv_image);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        // The count is read only once per item view, so later changes to the adapter list do not
        // change the corner layout of a view that has already been bound.
        if (mSize == 0) {
            mSize = getRecyclerView().getAdapterList().size();
        }
        String url = (String) info.getObject();
        if (mSize > 3) {
            setItemCorner(3, getPosition(), url);
        } else {
            setItemCorner(mSize, getPosition(), url);
        }
    }

    /**
     * Clears all corners first, so a reused view does not keep the corners of an earlier position.
     */
    private void setItemCorner(int spanCount, int position, String url) {
        mIvImage.setCornerRadius(0);
        // Prefix increment binds before %, so column is (position + 1) % spanCount. With spanCount
        // 3: position 0 gives 1 (left), 1 gives 2 (none), 2 gives 0 (right).
        int column = ++ position % spanCount; //position在列的位置
        // With a single column, column is always 0, so that cell gets both the left and the right
        // corners.
        if (column == 1 || spanCount == 1) {
            mIvImage.setCornerTopLeftRadius(mCornerDp);
            mIvImage.setCornerBottomLeftRadius(mCornerDp);
        }
        if (column == 0) {
            mIvImage.setCornerTopRightRadius(mCornerDp);
            mIvImage.setCornerBottomRightRadius(mCornerDp);
        }
        Glide.with(getContext()).load(url).into(mIvImage);
    }
}
