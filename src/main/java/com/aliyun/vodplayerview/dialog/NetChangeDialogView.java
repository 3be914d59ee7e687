/*
 * Builds a fixed-size prompt with two actions, continue and stop, and sends each tap to the
 * matching method of a single optional listener. Inflation and click wiring happen once in the
 * constructor, while the listener is read at tap time. setTheme restyles only the stop action, for
 * four theme values.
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
 * 网络状态切换弹出窗
 */
public class NetChangeDialogView extends RelativeLayout implements ITheme {

    /**
     * One listener serves both actions; while it is null, taps on either action are ignored.
     */
    private OnNetChangeClickListener netChangeListener = null;
    private TextView stopPlayText;

    public NetChangeDialogView(Context context) {
        super(context);
        initView();
    }

    public interface OnNetChangeClickListener {
        void onContinuePlay();

        void onStopPlay();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Resources resources = getContext().getResources();

        // Inflated with no parent so that the dimension resources read next set the prompt's size
        // when it is added.
        View view = inflater.inflate(R.layout.alivc_dialog_netchange, null);
        int width = resources.getDimensionPixelSize(R.dimen.alivc_dialog_netchange_width);
        int height = resources.getDimensionPixelSize(R.dimen.alivc_dialog_netchange_height);
        LayoutParams lp = new LayoutParams(width, height);
        addView(view, lp);
        // The continue view is not kept in a field; setTheme only changes the stop view.
        view.findViewById(R.id.continue_play).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this , v);
                if (netChangeListener != null) {
                    netChangeListener.onContinuePlay();
                }
            }
        });
        // Kept as a field because setTheme restyles it after construction.
        stopPlayText = (TextView)view.findViewById(R.id.stop_play);
        stopPlayText.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this , v);
                if (netChangeListener != null) {
                    netChangeListener.onStopPlay();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns both actions into no-ops.
     */
    public void setOnNetChangeClickListener(OnNetChangeClickListener listener) {
        this.netChangeListener = listener;
    }

    @Override
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        // Only the stop action's background and text color change; the continue action keeps its
        // layout styling, and a theme matching no branch leaves everything as it was.
        if (theme == AliyunVodPlayerView.Theme.Blue) {
            stopPlayText.setBackgroundResource(R.drawable.alivc_rr_bg_blue);
            stopPlayText.setTextColor(getResources().getColor(R.color.alivc_blue));
        } else if (theme == AliyunVodPlayerView.Theme.Green) {
            stopPlayText.setBackgroundResource(R.drawable.alivc_rr_bg_green);
            stopPlayText.setTextColor(getResources().getColor(R.color.alivc_green));
        } else if (theme == AliyunVodPlayerView.Theme.Orange) {
            stopPlayText.setBackgroundResource(R.drawable.alivc_rr_bg_orange);
            stopPlayText.setTextColor(getResources().getColor(R.color.alivc_orange));
        } else if (theme == AliyunVodPlayerView.Theme.Red) {
            stopPlayText.setBackgroundResource(R.drawable.alivc_rr_bg_red);
            stopPlayText.setTextColor(getResources().getColor(R.color.alivc_red));
        }
    }
}
