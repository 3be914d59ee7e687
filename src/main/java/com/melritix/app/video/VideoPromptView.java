/*
 * Overlay holding a message and one clickable text button, inflated from its own layout. Both
 * setters return this so calls chain, as VideoPlayerView does when it builds network prompts
 * before adding the view.
 */
package com.melritix.app.video;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 提示用户语义的View
 */
public class VideoPromptView extends RelativeLayout {

    private TextView mTvPrompt;
    private TextView mTvButton;

    public VideoPromptView(Context context) {
        super(context);
        inflate(context, R.layout.view_video_prompt, this);
        mTvPrompt = findViewById(R.id.tv_prompt);
        mTvButton = findViewById(R.id.tv_button);
    }

    public VideoPromptView setPrompt(String text) {
        mTvPrompt.setText(text);
        return this;
    }

    public VideoPromptView setButton(String buttonText, OnClickListener listener) {
        mTvButton.setText(buttonText);
        // The same listener handles every tap, and a later call replaces both text and listener.
        mTvButton.setOnClickListener(listener);
        return this;
    }

}
