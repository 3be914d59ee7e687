/*
 * Binds one photo cell of a comment image grid. A type-1 item shows the camera icon with square
 * corners; any other type loads its URL with Glide and rounds only the outer corners of its row.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.PhotoBean;
import com.shehuan.niv.NiceImageView;

/**
 * 评论图片item
 */
public class ItemCaseHelpCommentImageView extends CustomRecyclerItemView {

    private NiceImageView mIvImage;
    private int mCornerDp = 4;
    /**
     * Item count, read from the adapter list on the first non-camera bind and reused on every
     * later bind of this view.
     */
    private int mSize;


    public ItemCaseHelpCommentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        mIvImage = (NiceImageView) findViewById(R.id.iv_image);
    }

    @Override
    public void onBindViewHolder(Object data) {
        PhotoBean photoBean = (PhotoBean) ((RecyclerInfo) data).getObject();

        if (photoBean.getType() == 1) {
            mIvImage.setImageResource(R.drawable.release_icon_camera);
            mIvImage.setCornerRadius(0);
        } else {
            if (mSize == 0) {
                mSize = getRecyclerView().getAdapterList().size();
            }

            // Rows hold at most three cells, so larger lists use three as the column count.
            if (mSize > 3) {
                setItemCorner(3, getPosition(), photoBean.getUrl());
            } else {
                setItemCorner(mSize, getPosition(), photoBean.getUrl());
            }
        }

    }

    private void setItemCorner(int size, int position, String url) {
        mIvImage.setCornerRadius(0);
        // One-based position modulo the column count. With three columns, positions 0, 1, 2 and 3
        // give 1, 2, 0 and 1, so 0 and 3 get left corners and 2 gets right ones. With one column
        // the residue is always 0, so both sides are rounded.
        int residue = (position + 1) % size;

        //最左边或者一行只有一个
        if (residue == 1 || size == 1) {
            mIvImage.setCornerTopLeftRadius(mCornerDp);
            mIvImage.setCornerBottomLeftRadius(mCornerDp);
        }

        //最右边
        if (residue == 0) {
            mIvImage.setCornerTopRightRadius(mCornerDp);
            mIvImage.setCornerBottomRightRadius(mCornerDp);
        }

        Glide.with(getContext()).load(url).into(mIvImage);
    }
}
