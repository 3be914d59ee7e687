// Stand-in for AllAngleExpandableButton (com.fangxu.allangleexpandablebutton), which no registry
// here serves: the icon and background colour of one button of the menu.
package com.fangxu.allangleexpandablebutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Holds one button's icon drawable, its icon padding in dp and its background colour, which is
 * white unless set.
 */
public class ButtonData {

    private Drawable mIcon;
    private float mIconPaddingDp;
    private int mBackgroundColor = Color.WHITE;

    private ButtonData() {
    }

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        ButtonData data = new ButtonData();
        data.mIconPaddingDp = iconPaddingDp;
        data.setIconResId(context, iconResId);
        return data;
    }

    public void setIconResId(Context context, int iconResId) {
        mIcon = ContextCompat.getDrawable(context, iconResId);
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public float getIconPaddingDp() {
        return mIconPaddingDp;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }
}
