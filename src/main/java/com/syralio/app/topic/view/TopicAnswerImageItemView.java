/*
 * Shows one thumbnail in an answer's image row, rounding only the row's outer corners, with an
 * optional total-count label. setTotalSize must be called before onBindViewHolder, which reads the
 * stored size and position to pick the corners and then loads the url.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.topic.R;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.shehuan.niv.NiceImageView;

public class TopicAnswerImageItemView extends CustomRecyclerItemView {
    private NiceImageView mIvImage;

    private TextView mTvCount;
    private int mCornerDp = 4;
    private int mSize;
    private int mPosition;

    /**
     * Built from code, so it inflates its own layout and finds its views; the attrs constructor
     * waits for onFinishInflate instead.
     */
    public TopicAnswerImageItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.item_topic_answer_image_view, this);
        initView();
    }

    public TopicAnswerImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public void initView() {
        mIvImage = findViewById(R.id.iv_image);
        mTvCount = findViewById(R.id.tv_count);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        String url = (String) info.getObject();
        // Urls without "http" are taken as paths and prefixed with the base image url.
        if (!url.contains("http")) {
            url = SystemApiManager.getBaseImageUrl() + url;
        }
        // Size is capped at 3 because a row shows at most three thumbnails, so with 5 images the
        // third still counts as the last slot.
        if (mSize > 3) {
            setItemCorner(3, mPosition, url);
        } else {
            setItemCorner(mSize, mPosition, url);
        }
    }

    public void showCount(int count) {
        if (count > 0) {
            mTvCount.setVisibility(VISIBLE);
            mTvCount.setText(getResources().getString(R.string.topic_format_image_total_count, String.valueOf(count)));
        } else {
            mTvCount.setVisibility(GONE);
        }
    }

    private void setItemCorner(int size, int position, String url) {
        mIvImage.setCornerRadius(0);
        position += 1;
        // Position becomes 1-based so remainder 1 marks the first slot and 0 the last: with size
        // 3, positions 0, 1, 2 give 1, 2, 0; with size 1 both branches run and all corners round.
        int decade = position % size;

        if (decade == 1 || size == 1) {
            mIvImage.setCornerTopLeftRadius(mCornerDp);
            mIvImage.setCornerBottomLeftRadius(mCornerDp);
        }
        if (decade == 0) {
            mIvImage.setCornerTopRightRadius(mCornerDp);
            mIvImage.setCornerBottomRightRadius(mCornerDp);
        }
        ImageLoader.with(getContext()).url(url).into(mIvImage);
    }

    public void setTotalSize(int size, int position) {
        mSize = size;
        mPosition = position;
    }
}
