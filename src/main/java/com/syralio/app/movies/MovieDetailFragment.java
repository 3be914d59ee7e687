/*
 * Shows a movie's description and a grid of up to ten episode cells for the Video passed in the
 * "product" argument. onCreate takes the episode download list from that Video. onCreateView
 * builds the view once and reuses it, and onActivityCreated fills the description from the "desc"
 * argument. Each cell plays its episode online through PlayVideoHelper. With more than ten
 * episodes, the tenth cell instead opens MovieEpisodesActivity with the same Video.
 */
package com.syralio.app.movies;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.bean.Video;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.ui.view.NoScrollGridView;
import com.syralio.app.utils.AppUtil;
import com.syralio.app.vplayer.PlayVideoHelper;
import com.syralio.app.vplayer.utils.VideoPlayInfo;

import java.util.List;

public class MovieDetailFragment extends BaseOldFragment {

	private List<DownloadUrl> downloadUrls;

	private TextView mDescTV;

	private NoScrollGridView gridView;
	
	private Video product;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "product" argument must be a Video. When it is absent, downloadUrls stays null and
		// the grid shows no cells.
		product = (Video) getArguments().getSerializable("product");
		if (product != null) {
			downloadUrls = product.getDownload_url();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// View lookups and the adapter are set only on first inflation. Later calls return the
		// same view and grid after detaching it from its old parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.movies_fragment_detail,
					container, false);

			mDescTV = (TextView) mView.findViewById(R.id.movie_detail_desc_tv);
			// Lets a long description scroll inside its own text view.
			mDescTV.setMovementMethod(ScrollingMovementMethod.getInstance());

			gridView = (NoScrollGridView) mView.findViewById(R.id.movie_tv_gridview);
			TVAdapter adapter = new TVAdapter();
			gridView.setAdapter(adapter);

		}
		removeParentView(mView);
		return mView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Any non-empty argument bundle sets the description, even one that carries no "desc"
		// entry.
		if (!getArguments().isEmpty()) {
			mDescTV.setText(getArguments().getString("desc"));
		}
	}
	
	class TVAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Caps the grid at ten cells, so 3 episodes give 3 cells and 25 episodes give 10.
			// getView turns the tenth cell into the link to the full list.
			if (downloadUrls == null) {
				return 0;
			} else if (downloadUrls.size() > 10) {
				return 10;
			} else {
				return downloadUrls.size();
			}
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
			final DownloadUrl downloadUrl = getItem(position);

			// convertView is ignored, so each call builds a fresh cell.
			TextView textView = new TextView(getActivity());
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.gray_button);
			textView.setPadding(
					AppUtil.dip2px(getActivity(), 8),
					AppUtil.dip2px(getActivity(), 5),
					AppUtil.dip2px(getActivity(), 8),
					AppUtil.dip2px(getActivity(), 5));

			// with more than ten episodes, the tenth cell opens the full episode list
			if (position == 9 && downloadUrls.size() > 10) {
				textView.setText("更多");
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),MovieEpisodesActivity.class);
						intent.putExtra("product",product);
						getActivity().startActivity(intent);
					}
				});
			}else{
				textView.setText("" + downloadUrl.getNo());
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VideoPlayInfo info = new VideoPlayInfo();
						// Plays online from the episode's download URL, tagged with the product's
						// id.
						info.isSohu = false;
						info.isOnline = true;
						info.path = downloadUrl.getDownloadUrl();
						info.productId = product.getProduct_id();
						// The episode number in the title is getNo(), matching the cell label.
						info.videoName = product.getProduct_name() + " 第" + downloadUrl.getNo() + "集";
						PlayVideoHelper.play(getActivity(), info);
					}
				});
			}
			return textView;
		}
	}

}
