/*
 * A popup hint that appears below an anchor until it has been dismissed once in a given host
 * screen. `showAsDropDown` checks a stored boolean for the host type (`MySeedlingsActivity` or
 * `WebBridgeActivity`) and shows nothing if it is set. `dismiss` sets that same boolean. Tapping
 * the text dismisses the popup.
 */
package com.syralio.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvitor.base.manager.SPManager;
import com.syralio.app.R;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.activity.my.seedlings.MySeedlingsActivity;

public class HemiaoRulePromptPopwindow extends PopupWindow {
    /**
     * `SPManager` keys; each becomes true once the popup is dismissed in the matching activity
     * type.
     */
    public static final String KEY_IN_MYSEEDLINGACTIVITY = "key_in_myseedlingactivity";
    public static final String KEY_IN_HEMIAO_DETAILS = "key_in_hemiao_details";

    private final Context mContext;
    private final TextView mTvText;

    public HemiaoRulePromptPopwindow(Context context) {
        super(context, null, 0);

        mContext = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_hemiao_rule_prompt_view, null);
        setContentView(contentView);

        mTvText = contentView.findViewById(R.id.tv_text);

        initListener(context);
    }

    private void initListener(Context context) {
        mTvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        boolean isMySeedlingActivityKeyShown = SPManager.getBoolean(KEY_IN_MYSEEDLINGACTIVITY);
        boolean isHemiaoDetailsKeyShown = SPManager.getBoolean(KEY_IN_HEMIAO_DETAILS);

        // The choice is keyed on the context's class; a context of any other type never shows the
        // popup through this override.
        if (mContext instanceof MySeedlingsActivity) {
            if (!isMySeedlingActivityKeyShown) {
                super.showAsDropDown(anchor);
            }
        } else if (mContext instanceof WebBridgeActivity) {
            if (!isHemiaoDetailsKeyShown) {
                super.showAsDropDown(anchor);
            }
        }
    }

    @Override
    public void dismiss() {
        // The flag is saved on every dismiss, including the text tap, so later `showAsDropDown`
        // calls in the same host type are skipped.
        super.dismiss();
        if (mContext instanceof MySeedlingsActivity) {
            SPManager.saveBoolean(KEY_IN_MYSEEDLINGACTIVITY, true);
        } else if (mContext instanceof WebBridgeActivity) {
            SPManager.saveBoolean(KEY_IN_HEMIAO_DETAILS, true);
        }
    }
}
