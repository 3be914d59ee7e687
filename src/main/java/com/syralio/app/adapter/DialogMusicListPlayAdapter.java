/*
 * Shows songs as padded TextViews, one per Music item. The row whose position equals the playing
 * position reported by the static PlayService on MusicListActivity is highlighted. The highlight
 * is worked out only when a row is bound, so the list must be redrawn for a change of track to
 * show.
 */
package com.syralio.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.app.data.Music;
import com.syralio.app.music.PlayService;
import com.syralio.app.activity.MusicListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放页底部弹出的播放列表，正在播放的一首以蓝色显示
 */
public class DialogMusicListPlayAdapter extends BaseAdapter {
    private final Activity mContext;
    private final List<Music> mMusicList;

    public DialogMusicListPlayAdapter(Activity context, List<Music> musicList) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mMusicList = musicList == null ? new ArrayList<Music>() : musicList;
    }

    @Override
    public int getCount() {
        return mMusicList.size();
    }

    @Override
    public Music getItem(int position) {
        return mMusicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 14 dp in pixels, applied to all four sides. At density 2.0 that is 28 px.
        int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(getItem(position).getName());
        PlayService service = MusicListActivity.mPlayService;
        // Matches by list position, so the highlight is correct only when this list and the
        // service use the same order. With no service, no row is highlighted.
        boolean playing = service != null && service.getPlayingPosition() == position;
        // Both opaque colors are set on every bind because a recycled view may still carry the
        // other color.
        textView.setTextColor(playing ? 0xFF2A8CEB : 0xFF333333);
        return textView;
    }
}
