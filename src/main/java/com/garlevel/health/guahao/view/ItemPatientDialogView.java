/*
 * A LinearLayout that adds only the attribute-set constructor, so it can be inflated from XML, and
 * has no behaviour of its own.
 */
package com.garlevel.health.guahao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ItemPatientDialogView extends LinearLayout {



    public ItemPatientDialogView(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }


}
