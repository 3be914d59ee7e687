/*
 * Builds a fixed-size panel with a single replay action whose taps go to one optional listener,
 * and recolors that action for four theme values. Views are inflated and wired once, in the
 * constructor. Its width and height come from the error panel's dimension resources, so both
 * panels are the same size.
 */
package com.aliyun.vodplayerview.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayerview.theme.ITheme;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.aliyun.vodplayerview.widget.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 重播弹出窗
 */
public class ReplayDialogView extends RelativeLayout implements ITheme {
    /**
     * Null until setOnReplayClickListener is called; taps made before then do nothing.
     */
    private OnReplayClickListener replayListener = null;
    private TextView replayButton;

    public ReplayDialogView(Context context) {
        super(context);
        initView();
    }

    public interface OnReplayClickListener {
        void onReplayClick();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Resources resources = getContext().getResources();

        View view = inflater.inflate(R.layout.alivc_dialog_replay, null);
        // Reads the error dialog's width and height resources, so changing those dimensions also
        // resizes this panel.
        int width = resources.getDimensionPixelSize(R.dimen.alivc_dialog_err_width);
        int height = resources.getDimensionPixelSize(R.dimen.alivc_dialog_err_height);
        LayoutParams lp = new LayoutParams(width, height);
        addView(view, lp);

        replayButton = (TextView)view.findViewById(R.id.replay);
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this , v);
                // Checked on each tap, so the listener can be set after construction.
                if (replayListener != null) {
                    replayListener.onReplayClick();
                }
            }
        });
    }

    public void setOnReplayClickListener(OnReplayClickListener listener) {
        replayListener = listener;
    }

    @Override
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        // Background and text color come from resources matched to the theme; an unmatched theme
        // leaves the button unchanged.
        if (theme == AliyunVodPlayerView.Theme.Blue) {
            replayButton.setBackgroundResource(R.drawable.alivc_rr_bg_blue);
            replayButton.setTextColor(getResources().getColor(R.color.alivc_blue));
        } else if (theme == AliyunVodPlayerView.Theme.Green) {
            replayButton.setBackgroundResource(R.drawable.alivc_rr_bg_green);
            replayButton.setTextColor(getResources().getColor(R.color.alivc_green));
        } else if (theme == AliyunVodPlayerView.Theme.Orange) {
            replayButton.setBackgroundResource(R.drawable.alivc_rr_bg_orange);
            replayButton.setTextColor(getResources().getColor(R.color.alivc_orange));
        } else if (theme == AliyunVodPlayerView.Theme.Red) {
            replayButton.setBackgroundResource(R.drawable.alivc_rr_bg_red);
            replayButton.setTextColor(getResources().getColor(R.color.alivc_red));
        }
    }
}
