/*
 * Lists every episode of a Video passed as the "product" extra in a grid with no cap, and plays
 * the tapped one. onCreate reads the extra, takes its download list, sets up the title bar and
 * binds the adapter. The title's left button closes the screen. Each cell shows the episode
 * number. On click, it hands PlayVideoHelper an online VideoPlayInfo built from that episode's URL
 * and the product's id and name.
 */
package com.syralio.app.movies;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.bean.Product;
import com.syralio.app.bean.Video;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.utils.AppUtil;
import com.syralio.app.vplayer.PlayVideoHelper;
import com.syralio.app.vplayer.utils.VideoPlayInfo;

import java.util.List;

public class MovieEpisodesActivity extends BaseActivity {

    private CommonTitle mTitleBar;

    private List<DownloadUrl> downloadUrls;
    private Product mProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_episodes);

        // The extra must be a Video, matching what MovieDetailFragment sends. It is kept through
        // the Product type.
        mProduct = (Video) getIntent().getSerializableExtra("product");
        if (mProduct != null) {
            downloadUrls = mProduct.getDownload_url();
        }

        // updateTitlebar uses mTitleBar, so the title view is looked up first.
        mTitleBar = (CommonTitle) findViewById(R.id.title_layout);
        updateTitlebar();
        GridView gridView = (GridView) findViewById(R.id.movie_tv_gridview);
        TVAdapter adapter = new TVAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("剧集");

        // Only the left button acts. Both right-button callbacks do nothing.
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {

            }

            @Override
            public void onLeftClicked(View parent, View v) {
                MovieEpisodesActivity.this.finish();
            }
        });
    }

    class TVAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Unlike the detail grid, this counts every episode with no ten-cell cap. It needs the
            // product extra so that downloadUrls is set.
            return downloadUrls.size();
        }

        @Override
        public DownloadUrl getItem(int position) {
            return downloadUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Builds a new cell on every call, ignoring convertView.
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.gray_button);
            textView.setPadding(
                    AppUtil.dip2px(getContext(), 8),
                    AppUtil.dip2px(getContext(), 5),
                    AppUtil.dip2px(getContext(), 8),
                    AppUtil.dip2px(getContext(), 5));
            textView.setText("" + getItem(position).getNo());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayInfo info = new VideoPlayInfo();
                    info.isSohu = false;
                    info.isOnline = true;
                    // position is final, so the click handler looks up the same episode that
                    // labels the cell.
                    info.path = getItem(position).getDownloadUrl();
                    info.productId = mProduct.getProduct_id();
                    // The episode number in the title is getNo(), matching the cell label.
                    info.videoName = mProduct.getProduct_name() + " 第" + getItem(position).getNo() + "集";
                    PlayVideoHelper.play(getContext(), info);
                }
            });
            return textView;
        }
    }
}
