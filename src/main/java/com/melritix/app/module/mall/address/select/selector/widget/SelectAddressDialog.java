/*
 * Dialog whose only content is an AddressSelector view, shown at the bottom of the screen at full
 * width. Every public setter just forwards to the selector, so listeners, styling and restoring an
 * earlier pick all happen there.
 */
package com.melritix.app.module.mall.address.select.selector.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.melritix.app.module.mall.address.select.selector.bean.City;
import com.melritix.app.module.mall.address.select.selector.bean.County;
import com.melritix.app.module.mall.address.select.selector.bean.Province;
import com.melritix.app.module.mall.address.select.selector.bean.Street;

/**
 * 底部弹出的地址选择框，内容为 AddressSelector
 */
public class SelectAddressDialog extends Dialog {

    private final AddressSelector mSelector;

    /**
     * 已选中的地址，编码为 -1 表示该级未选
     */
    public static class DisplaySelectorInfo {
        public int provinceCode = -1;
        public int cityCode = -1;
        public int countyCode = -1;
        public int streetCode = -1;
        /**
         * AddressSelector resolves these beans level by level through their code fields, and it
         * stops at the first one that is null or does not resolve.
         */
        public Province province;
        public City city;
        public County county;
        public Street street;
    }

    public SelectAddressDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSelector = new AddressSelector(context);
        setContentView(mSelector.getView());
        Window window = getWindow();
        if (window != null) {
            // Full width with wrapped height, anchored to the bottom of the screen; this step is
            // skipped if the dialog has no window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mSelector.setOnAddressSelectedListener(listener);
    }

    /**
     * Connects the selector's close text to the listener; the dialog does not dismiss itself.
     */
    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        mSelector.setOnDialogCloseListener(listener);
    }

    public void setTextSize(float size) {
        mSelector.setTextSize(size);
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        mSelector.setIndicatorBackgroundColor(colorRes);
    }

    public void setTextSelectedColor(int colorRes) {
        mSelector.setTextSelectedColor(colorRes);
    }

    public void setTextUnSelectedColor(int colorRes) {
        mSelector.setTextUnSelectedColor(colorRes);
    }

    public void setDisplaySelectorArea(DisplaySelectorInfo info, AddressSelector.OnAutoSelectSuccess callback) {
        mSelector.setDisplaySelectorArea(info, callback);
    }
}
