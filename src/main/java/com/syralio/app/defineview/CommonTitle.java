/*
 * Builds a title bar by inflating its layout into itself, then sets up the back image, right
 * image, title and right text from four XML attributes read by position. Attributes left out keep
 * whatever the layout defines. Afterwards setTitleText and setRightText replace the text at
 * runtime, and tapping the back image finishes the hosting Activity.
 */
package com.syralio.app.defineview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.R;

/**
 * 通用组件Title
 */
public class CommonTitle extends RelativeLayout {
    /**
     * 中间标题
     */
    private TextView titleTextView;
    // 左侧图片
    public ImageView backImageView;
    //右侧图片
    private ImageView rightImageView;
    public TextView rightTextView;

    /**
     * Resource ids read from XML attributes; -1 marks an attribute that was not given.
     */
    int leftImage, rightImage, titleText, rightText;

    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.commenttitle, this,
                true);
        backImageView = (ImageView) findViewById(R.id.title_left_iv);
        rightImageView = (ImageView) findViewById(R.id.right_iv);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        rightTextView = (TextView) findViewById(R.id.right_tv);

        // Read by index 0 to 3, so the common_title styleable must keep the order left image,
        // right image, title text, right text; a missing attribute yields the default -1.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.common_title);
        leftImage = array.getResourceId(0, -1);
        rightImage = array.getResourceId(1, -1);
        titleText = array.getResourceId(2, -1);
        rightText = array.getResourceId(3, -1);
        array.recycle();

        if (leftImage != -1) {
            backImageView.setImageResource(leftImage);
            backImageView.setVisibility(View.VISIBLE);
        }

        if (rightImage != -1) {
            rightImageView.setImageResource(rightImage);
            rightImageView.setVisibility(View.VISIBLE);
        }

        // Attached even when no left image is given; the cast needs the view to be created with an
        // Activity context.
        backImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });

        if (titleText != -1) {
            titleTextView.setText(titleText);
        }

        if (rightText != -1) {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置Title文字
     * @param title
     */
    public void setTitleText(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * 右上角文字
     * @param title
     */
    public void setRightText(String title) {
        // Unlike setTitleText, this also reveals the right text, because the constructor shows it
        // only when XML supplies right text.
        if (rightTextView != null) {
            rightTextView.setText(title);
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

}
