/*
 * Swaps a content view in its parent for a loading, empty or error view, keeping the same child
 * index and layout params. The constructor inflates all three alternate views at once. When the
 * builder leaves the empty or error id at 0, it takes that id from StatusLayoutConfig; a loading
 * id of 0 gives a blank View. show() finds the parent on its first call, so the content view must
 * be attached before any swap can happen.
 */
package com.garlevel.app.statuslayoutmanager;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.R;

/**
 * 在内容 View 的位置上切换显示加载中、空、出错页面或内容本身。
 * 状态：1 内容，2 空，3 出错，4 加载中。未设置的空/出错页面取 StatusLayoutConfig 中的默认值。
 */
public class StatusLayoutManager {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_LOADING = 4;

    private final View mContentLayout;
    private final View mLoadingLayout;
    private final View mEmptyLayout;
    private final View mErrorLayout;

    private ViewGroup mParent;
    private ViewGroup.LayoutParams mLayoutParams;
    private View mCurrentLayout;
    /**
     * Starts at STATUS_SUCCESS because the content view is the one shown when the manager is
     * created.
     */
    private int mStatus = STATUS_SUCCESS;

    private StatusLayoutManager(Builder builder) {
        mContentLayout = builder.contentLayout;
        // Tracks which view sits in the content slot; show() uses it to find the child index to
        // replace.
        mCurrentLayout = mContentLayout;
        LayoutInflater inflater = LayoutInflater.from(mContentLayout.getContext());
        mLoadingLayout = inflate(inflater, builder.loadingLayoutId);
        int emptyId = builder.emptyLayoutId != 0 ? builder.emptyLayoutId
                : StatusLayoutConfig.getInstance().getEmptyLayoutId();
        int errorId = builder.errorLayoutId != 0 ? builder.errorLayoutId
                : StatusLayoutConfig.getInstance().getErrorLayoutId();
        mEmptyLayout = inflate(inflater, emptyId);
        mErrorLayout = inflate(inflater, errorId);

        if (builder.emptyImageId != 0) {
            // Applies to whichever empty layout was chosen, from the builder or the config. If
            // that layout has no ImageView, the id is ignored.
            ImageView image = findImageView(mEmptyLayout);
            if (image != null) {
                image.setImageResource(builder.emptyImageId);
            }
        }
        if (builder.emptyTextId != 0) {
            // Only a TextView with id tv_status_empty_content receives the text. Any other view,
            // or no view, with that id leaves the layout unchanged.
            View text = mEmptyLayout.findViewById(R.id.tv_status_empty_content);
            if (text instanceof TextView) {
                ((TextView) text).setText(builder.emptyTextId);
            }
        }
    }

    /**
     * The first ImageView of the empty layout, depth first
     */
    private static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View inflate(LayoutInflater inflater, int layoutId) {
        if (layoutId == 0) {
            // An id of 0 yields an empty View, so showing that state leaves the slot blank.
            return new View(mContentLayout.getContext());
        }
        // Inflated with no parent, so the XML root's layout params are dropped. show() adds the
        // view with the content view's params instead.
        return inflater.inflate(layoutId, null);
    }

    public View getLoadingLayout() {
        return mLoadingLayout;
    }

    public View getEmptyLayout() {
        return mEmptyLayout;
    }

    public View getErrorLayout() {
        return mErrorLayout;
    }

    public int getStatus() {
        return mStatus;
    }

    public void showLoadingLayout() {
        show(mLoadingLayout, STATUS_LOADING);
    }

    public void showEmptyLayout() {
        show(mEmptyLayout, STATUS_EMPTY);
    }

    public void showErrorLayout() {
        show(mErrorLayout, STATUS_ERROR);
    }

    public void showSuccessLayout() {
        show(mContentLayout, STATUS_SUCCESS);
    }

    /**
     * 用 view 替换当前显示的页面，位置与布局参数沿用内容 View 的
     */
    private void show(View view, int status) {
        mStatus = status;
        // The parent and params are captured once, from the content view while it is attached.
        // Later calls reuse them even after the content view has been swapped out.
        if (mParent == null) {
            if (!(mContentLayout.getParent() instanceof ViewGroup)) {
                // If the content view is not attached, the status is recorded but no view changes.
                return;
            }
            mParent = (ViewGroup) mContentLayout.getParent();
            mLayoutParams = mContentLayout.getLayoutParams();
        }
        if (view == mCurrentLayout) {
            return;
        }
        int index = mParent.indexOfChild(mCurrentLayout);
        // If the current view was removed from the parent elsewhere, no swap happens, though
        // mStatus has already changed.
        if (index < 0) {
            return;
        }
        // A view can have only one parent, so it is detached first; otherwise addView throws
        // IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Example: with the content view at index 2, showLoadingLayout removes index 2 and adds
        // the loading view at 2. A later showSuccessLayout puts the content view back at 2.
        mParent.removeViewAt(index);
        mParent.addView(view, index, mLayoutParams);
        mCurrentLayout = view;
    }

    /**
     * Only collects resource ids; build() does all the inflating, so set every id before calling
     * it.
     */
    public static class Builder {
        private final View contentLayout;
        private int loadingLayoutId;
        private int emptyLayoutId;
        private int errorLayoutId;
        private int emptyImageId;
        private int emptyTextId;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setLoadingLayout(@LayoutRes int layoutId) {
            loadingLayoutId = layoutId;
            return this;
        }

        public Builder setEmptyLayout(@LayoutRes int layoutId) {
            emptyLayoutId = layoutId;
            return this;
        }

        public Builder setErrorLayout(@LayoutRes int layoutId) {
            errorLayoutId = layoutId;
            return this;
        }

        /**
         * 默认空页面中第一个 ImageView 的图片
         */
        public Builder setDefaultEmptyImage(@DrawableRes int imageId) {
            emptyImageId = imageId;
            return this;
        }

        /**
         * 默认空页面（含 tv_status_empty_content）的文字
         */
        public Builder setDefaultEmptyText(@StringRes int textId) {
            emptyTextId = textId;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
