/*
 * Plain RelativeLayout subclass with no added behaviour; its constructors cover creation from code
 * and from XML attributes.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SelectContainerView extends RelativeLayout{

    public SelectContainerView(Context context) {
        super(context);
    }

    public SelectContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
