/*
 * A follow button made of a TextView and two progress bars. The attention_type XML attribute picks
 * a style once, setting text size, colour and background and deciding which bar showProgress uses.
 * canStartClick accepts at most one click per ANIM_TIME and records its time.
 * updateAttentionStatus then waits through animDelay until ANIM_TIME has passed since that click,
 * hides progress and applies the status with updateAttention. mUpdating is true while that wait is
 * pending.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.R;
import com.renvitor.base.util.ToastUtil;

import org.xutils.common.util.DensityUtil;

public class AttentionView extends RelativeLayout{

    private static final int ATTENTION_TYPE_DEFAULT = 1;
    private static final int ATTENTION_TYPE_QUESTION = 2;
    private static final int ATTENTION_TYPE_DEPARTMENT = 3;
    private static final int ATTENTION_TYPE_TOPIC = 4;
    private static final int ATTENTION_TYPE_MY = 5;
    public static final int ANIM_TIME = 300;

    private TextView mTvAttention;
    private Context mContext;
    private int mAttentionStyle;

    private ProgressBar mProgressBar;
    private ProgressBar mProgressBarGray;

    /**
     * Written only by canStartClick. While it is 0, animDelay waits 0 ms.
     */
    private long mClickTime;
    private boolean mUpdating;

    public AttentionView(Context context) {
        this(context,null);
    }

    public AttentionView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttentionView);
        // mAttentionStyle is assigned only here, so the style is fixed for the view's lifetime.
        mAttentionStyle = typedArray.getInt(R.styleable.AttentionView_attention_type, ATTENTION_TYPE_DEFAULT);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.attention_view, this, true);
        mTvAttention = (TextView) findViewById(R.id.tv_attention);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressBarGray = (ProgressBar) findViewById(R.id.progress_bar_gray);
        initAttentionView();
    }

    /**
     * 按关注类型设置样式
     */
    private void initAttentionView() {
        // Types 2 and 3 drop the background and use 15sp text, and type 4 only drops the
        // background. Type 5 uses 13sp text, its own background, a colour selector and a 24dp
        // height. Any other value keeps the layout's look.
        if (mAttentionStyle == ATTENTION_TYPE_QUESTION) {
            mTvAttention.setPadding(0, 0, 0, 0);
            mTvAttention.setTextSize(15);
            mTvAttention.setTextColor(getResources().getColor(R.color.rgb_105_110_126));
            mTvAttention.setBackgroundResource(0);
        } else if (mAttentionStyle == ATTENTION_TYPE_DEPARTMENT){
            mTvAttention.setTextColor(getResources().getColor(R.color.primary_blue));
            mTvAttention.setBackgroundResource(0);
            mTvAttention.setTextSize(15);
        } else if (mAttentionStyle == ATTENTION_TYPE_TOPIC) {
            mTvAttention.setBackgroundResource(0);
        } else if (mAttentionStyle == ATTENTION_TYPE_MY) {
            mTvAttention.setTextSize(13);
            mTvAttention.setBackgroundResource(R.drawable.attention_view_style_my);
            ColorStateList textColorStateList = getResources().getColorStateList(R.color.color_attention_text);
            mTvAttention.setTextColor(textColorStateList);
            mTvAttention.setMinHeight(DensityUtil.dip2px(24));
            LayoutParams layoutParams = (LayoutParams) mTvAttention.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(24);
            mTvAttention.setLayoutParams(layoutParams);
        }//其他与普通关注相同
    }

    public interface AttentionCallBack{
        void callBack();
    }

    public void updateAttentionStatus(final int attentionType) {
        updateAttentionStatus(attentionType, 1);
    }

    public void updateAttentionStatus(final int attentionType, final int locOperaAttention) {
        animDelay(new AttentionCallBack() {
            @Override
            public void callBack() {
                updateAttention(attentionType, locOperaAttention);
            }
        });
    }

    //更新关注状态，locOperaAttention 不为1时已关注状态隐藏整个控件
    public void updateAttention(int status) {
        updateAttention(status, 1);
    }

    public void updateAttention(int status, int locOperaAttention){
        // Status 1 and 3 are the selected states, and with locOperaAttention other than 1 they
        // hide the whole view instead. Status 0 and 2 show the same unselected text. Any other
        // status only makes the view and text visible and leaves the text unchanged.
        if((status == 1 || status == 3) && locOperaAttention != 1){
			setVisibility(GONE);
        } else {
			setVisibility(VISIBLE);
			// Needed because showProgress hides the text in the question style and
			// showProgress(false) does not show it again.
			mTvAttention.setVisibility(VISIBLE);
            if (status == 3) {
                mTvAttention.setText(getResources().getString(R.string.app_doctor_home_care_mutual));
                mTvAttention.setSelected(true);
            } else if (status == 1) {
                mTvAttention.setText(getResources().getString(R.string.app_doctor_home_care_already));
                mTvAttention.setSelected(true);
            } else if (status == 0) {
                mTvAttention.setText(getResources().getString(R.string.attention));
                mTvAttention.setSelected(false);
            } else if (status == 2) {
                mTvAttention.setText(getResources().getString(R.string.attention));
                mTvAttention.setSelected(false);
            }
		}  
    }

    public void animDelay(final AttentionCallBack callBack){
        long currentTIme = System.currentTimeMillis();
        long duration = 0;
        // For example, a result arriving 100 ms after the click waits 200 ms, while one arriving
        // 500 ms after waits 0. This keeps at least ANIM_TIME between the click and the status
        // change.
        if (currentTIme - mClickTime < ANIM_TIME) {
            duration = ANIM_TIME - (currentTIme - mClickTime);
        }
        mUpdating = true;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUpdating = false;
                // The bar is hidden first; the callback then sets the text that showProgress(true)
                // cleared.
                showProgress(false);
                callBack.callBack();
            }
        }, duration);
    }

    public boolean isUpdating() {
        return mUpdating;
    }

    public TextView getTvAttention() {
        return mTvAttention;
    }

    public void setTextSelected(boolean selected) {
        mTvAttention.setSelected(selected);
    }

    public void setText(int id) {
        mTvAttention.setText(id);
    }

    public void setText(String text) {
        mTvAttention.setText(text);
    }

    public void setTextVisible(boolean visiable) {
        mTvAttention.setVisibility(visiable?VISIBLE:GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        // Passes selection to the TextView so its state-based colours and background follow this
        // view.
        super.setSelected(selected);
        mTvAttention.setSelected(selected);
    }

    /**
     * Accepts a click only when more than ANIM_TIME ms have passed since the last accepted one;
     * rejected clicks do not reset the window.
     */
    public boolean canStartClick() {
        if(System.currentTimeMillis() - mClickTime > ANIM_TIME){
            mClickTime = System.currentTimeMillis();
            return true;
        }else {
            return false;
        }
    }

    public void showProgress(boolean show) {
        if (mAttentionStyle == ATTENTION_TYPE_QUESTION) {
            mProgressBarGray.setVisibility(show ? VISIBLE : GONE);
            mTvAttention.setVisibility(GONE);
        } else if (mAttentionStyle == ATTENTION_TYPE_DEPARTMENT){
            mProgressBarGray.setVisibility(show ? VISIBLE : GONE);
        } else if (mAttentionStyle == ATTENTION_TYPE_MY) {
            // The grey bar is used when the button is already selected, and the other bar when it
            // is not.
            if (isSelected() || mTvAttention.isSelected()) {
                mProgressBar.setVisibility(GONE);
                mProgressBarGray.setVisibility(show ? VISIBLE : GONE);
            } else {
                mProgressBar.setVisibility(show ? VISIBLE : GONE);
                mProgressBarGray.setVisibility(GONE);
            }
        } else {
            mProgressBar.setVisibility(show ? VISIBLE : GONE);
        }
        if(show){
            mTvAttention.setText("");
        }
    }

    public void toast(Boolean isDefault) {
        if (isDefault) {
            ToastUtil.showToast(R.string.app_doctor_home_care_success, 2000);
        } else {
            ToastUtil.showToast(R.string.cancel_attention_success, 2000);
        }
    }

    public void setTextColor(int color) {
        mTvAttention.setTextColor(color);
    }

    public void toastFail(String code) {
        ToastUtil.showNetworkError();
    }
}
