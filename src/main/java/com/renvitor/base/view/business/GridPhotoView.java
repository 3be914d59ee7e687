/*
 * Shows the first few image URLs from an InitData source as a grid, with a "+N" counter for the
 * images not shown. Each call to init clears the old state, builds a new recycler view with one
 * column per shown image, and fills two lists: the shown prefix and the full set. Tapping a cell
 * either goes to a caller-supplied listener or opens the full-size viewer over every URL.
 * setImageItemLayoutRes and setOnItemClickListener only affect grids built by a later init.
 */
package com.renvitor.base.view.business;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.R;
import com.renvitor.base.activity.BigMultiImagesActivity;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridPhotoView extends LinearLayout {

    /**
     * Used as the column limit by the single-argument init.
     */
    private static final int DEFAULT_SHOW = 3;

    private FrameLayout mFlGridPhoto;
    private TextView mTvImageCount;
    private int mImageItemLayoutResId;
    private List<String> mShowUrlList;  //实际展示的图片地址
    private List<String> mTotalUrlList; //所有的图片地址
    private CustomRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    public GridPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.base_view_grid_photo, this);
    }

    /**
     * The child lookups happen here, after this view is inflated from XML. Both init overloads
     * dereference these fields, so the view has to come from a layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFlGridPhoto = (FrameLayout) findViewById(R.id.fl_grid_photo);
        mTvImageCount = (TextView) findViewById(R.id.tv_image_count);
    }

    /**
     * 只显示默认数字图片
     * @param getDataInterface
     */
    public void init(GridPhotoView.InitData getDataInterface) {
        init(DEFAULT_SHOW, getDataInterface);
    }

    /**
     * 显示给定数量的图片
     * @param showCount
     * @param getDataInterface
     */
    public void init(int showCount, GridPhotoView.InitData getDataInterface) {
        // The count is read once, and getUrl is then called for each index from 0 to count - 1.
        int count = getDataInterface.getCount();
        if (mShowUrlList != null) {
            mShowUrlList.clear();
        }
        if (mTotalUrlList != null) {
            mTotalUrlList.clear();
        }
        // With no images, the previous grid and counter are cleared.
        if (count == 0) {
            mFlGridPhoto.removeAllViews();
            mTvImageCount.setVisibility(GONE);
            return;
        }
        int spanCount;  //recyclerview的列数
        // The column count is min(showCount, count). For example, count 2 with showCount 3 gives
        // two columns.
        if (count >= showCount) {
            spanCount = showCount;
        } else {
            spanCount = count;
        }
        // A fresh recycler view replaces any previous one, so calling init again rebuilds the grid
        // rather than appending to it.
        mFlGridPhoto.removeAllViews();
        CustomRecyclerView recyclerView = new CustomRecyclerView(getContext());
        mFlGridPhoto.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The position is an index into the shown list. Since the shown URLs are the first
                // entries of the full list, the same index opens the viewer on that image.
                if (mOnItemClickListener == null) {
                    BigMultiImagesActivity.showOriginImg(getContext(),
                            position, mTotalUrlList.toArray(new String[0]));
                } else {
                    mOnItemClickListener.onItemClick(adapter, position);
                }
            }
        });
        // The column count set here matches how many cells are shown, so every cell sits in one
        // row.
        recyclerView.initGridLayout(spanCount, true, getResources().getColor(R.color.transparent), 3, false);
        int realCount = Math.min(showCount, count);
        // Every URL goes into the full list, but only the first realCount go into the shown list.
        // Null or empty URLs are stored as "".
        for (int i = 0; i < count; i++) {
            String url = getDataInterface.getUrl(i);
            if (TextUtils.isEmpty(url)) {
                url = "";
            }
            if (i < realCount) {
                if (mShowUrlList == null) {
                    mShowUrlList = new ArrayList<>();
                }
                mShowUrlList.add(url);
            }
            if (mTotalUrlList == null) {
                mTotalUrlList = new ArrayList<>();
            }
            mTotalUrlList.add(url);
        }
        if (mImageItemLayoutResId != 0) {
            recyclerView.addItemViews(mImageItemLayoutResId, mShowUrlList);
        } else {
            recyclerView.addItemViews(R.layout.base_item_grid_photo_view, mShowUrlList);
        }
        // For example, 7 images with showCount 3 give spanCount 3, three cells and the text "+4".
        // When count is at most showCount, the counter is hidden.
        int remainCount = count - spanCount;
        if (remainCount > 0) {
            mTvImageCount.setVisibility(VISIBLE);
            mTvImageCount.setText("+" + remainCount);
        } else {
            mTvImageCount.setVisibility(GONE);
        }
    }

    public void setOnItemClickListener(CustomRecyclerAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setImageItemLayoutRes(@LayoutRes int resId) {
        mImageItemLayoutResId = resId;
    }

    public interface InitData {
        int getCount();
        String getUrl(int pos);
    }
}
