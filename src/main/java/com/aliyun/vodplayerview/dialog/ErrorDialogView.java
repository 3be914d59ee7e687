/*
 * Builds a fixed-size error panel that shows a message with a two-part numeric code, and passes
 * taps on its retry area to one optional listener. The constructor inflates the layout and caches
 * the child views, so showError and setTheme can be called any time after construction. setTheme
 * recolors the retry area's background, icon and text for four theme values and leaves styling
 * unchanged for any other value.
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
 * 错误弹出窗
 */
public class ErrorDialogView extends RelativeLayout implements ITheme {
    private static final String TAG = "a";
    /**
     * Stays null until setOnRetryClickListener is called; taps made before then are ignored.
     */
    private OnRetryClickListener retryListener = null;
    private TextView retryButton;
    private TextView msgText;
    private TextView codeText;
    private View retryView;

    public ErrorDialogView(Context context) {
        super(context);
        initView();
    }

    public interface OnRetryClickListener {
        void onRetry();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources resources = getContext().getResources();
        // Inflated without a parent, so the pixel width and height read below decide the panel's
        // size when it is added.
        View view = inflater.inflate(R.layout.alivc_dialog_error, null);
        int width = resources.getDimensionPixelSize(R.dimen.alivc_dialog_err_width);
        int height = resources.getDimensionPixelSize(R.dimen.alivc_dialog_err_height);
        LayoutParams lp = new LayoutParams(width, height);
        addView(view, lp);

        // This text view gets no click listener; taps are handled on the view with id retry, and
        // this one is only restyled by setTheme.
        retryButton = (TextView) view.findViewById(R.id.retry_btn);
        msgText = (TextView)view.findViewById(R.id.msg);
        codeText = (TextView)view.findViewById(R.id.code);

        retryView = view.findViewById(R.id.retry);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this , v);
                // The field is read at tap time, so a listener set or replaced after construction
                // takes effect without rewiring.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    /**
     * Replaces any earlier message and code. Example: errorCode 4001 and extraCode 2 give the
     * error-code label string followed by "4001 - 2"; both codes are printed even when zero.
     */
    public void showError(int errorCode, int extraCode, String errorMsg) {
        msgText.setText(errorMsg);
        codeText.setText(getContext().getString(R.string.alivc_error_code) + errorCode + " - " + extraCode);
    }

    /**
     * Replaces any earlier listener; passing null makes later taps do nothing.
     */
    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        // Each branch sets the same three properties from matching drawable and color resources; a
        // theme that matches no branch keeps the current styling.
        if (theme == AliyunVodPlayerView.Theme.Blue) {
            retryView.setBackgroundResource(R.drawable.alivc_rr_bg_blue);
            // The refresh icon goes on the start side, and the 0 arguments leave the other three
            // sides without a drawable.
            retryButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alivc_refresh_blue, 0, 0, 0);
            retryButton.setTextColor(getResources().getColor(R.color.alivc_blue));
        } else if (theme == AliyunVodPlayerView.Theme.Green) {
            retryView.setBackgroundResource(R.drawable.alivc_rr_bg_green);
            retryButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alivc_refresh_green, 0, 0, 0);
            retryButton.setTextColor(getResources().getColor(R.color.alivc_green));
        } else if (theme == AliyunVodPlayerView.Theme.Orange) {
            retryView.setBackgroundResource(R.drawable.alivc_rr_bg_orange);
            retryButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alivc_refresh_orange, 0, 0, 0);
            retryButton.setTextColor(getResources().getColor(R.color.alivc_orange));
        } else if (theme == AliyunVodPlayerView.Theme.Red) {
            retryView.setBackgroundResource(R.drawable.alivc_rr_bg_red);
            retryButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alivc_refresh_red, 0, 0, 0);
            retryButton.setTextColor(getResources().getColor(R.color.alivc_red));
        }
    }
}
