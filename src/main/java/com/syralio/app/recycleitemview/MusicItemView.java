/*
 * Binds one Music entry into a list row, showing its name and duration and a play icon whose image
 * changes when tapped.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.Music;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 音乐列表的item 布局
 */

public class MusicItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.item_music_name_tv)
    TextView mTextMusicName;

    @ViewInject(R.id.item_music_duration)
    TextView mTextMusicDuration;

    @ViewInject(R.id.item_music_view_iv)
    ImageView mImagePlay;

    @ViewInject(R.id.item_music_view_detail)
    LinearLayout mLinearMusicDetail;

    /**
     * Last position tapped on this row view; -1 means no tap yet. Each row view keeps its own
     * value.
     */
    private int mCurrentPos = -1;

    public MusicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        final Music music = (Music) recyclerInfo.getObject();
        if (music != null) {
            // The position is captured at bind time, and the tap listener compares against that
            // value.
            final int position = getPosition();
            Log.v("TRTRY", "position----" + position);
            mTextMusicName.setText(music.getName());
            mTextMusicDuration.setText(music.getDuration() + "");
            mImagePlay.setImageResource(R.drawable.music_list_normal);
            mImagePlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the first tap mCurrentPos is -1, so the normal icon is set and the
                    // position stored. A later tap on the same binding matches, so the down icon
                    // is shown.
                    if (mCurrentPos == position) {
                        mImagePlay.setImageResource(R.drawable.music_list_down);
                    } else {
                        mImagePlay.setImageResource(R.drawable.music_list_normal);
                    }
                    mCurrentPos = position;
                }
            });
        }
    }

}
