/*
 * Home-screen row of four entertainment entries. Each click first checks network availability and
 * shows NetworkErrorActivity when offline. Otherwise it opens MoviesActivity, or
 * RecreationActivity with type_key 2 for games, 3 for apps and 4 for novels.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.movies.MoviesActivity;
import com.syralio.app.ui.activity.NetworkErrorActivity;
import com.syralio.app.ui.activity.RecreationActivity;
import com.syralio.app.utils.NetWorkUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 首页顶部娱乐入口
 */
public class HomePlayLayout extends LinearLayout implements View.OnClickListener {

	@ViewInject(R.id.home_top_play_redpoint_movies)
	private TextView redPointMovies;
	@ViewInject(R.id.home_top_play_redpoint_game)
	private TextView redPointGame;
	@ViewInject(R.id.home_top_play_redpoint_app)
	private TextView redPointApp;
	@ViewInject(R.id.home_top_play_redpoint_novel)
	private TextView redPointNovel;

	public HomePlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.layout_home_top_play, this);
		// The layout must be inflated before these lookups, because findViewById searches only
		// this view's children.
		findViewById(R.id.home_top_play_movies).setOnClickListener(this);
		findViewById(R.id.home_top_play_game).setOnClickListener(this);
		findViewById(R.id.home_top_find_app).setOnClickListener(this);
		findViewById(R.id.home_top_read_novel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// In every case the break inside the offline check ends the switch, so the target screen
		// is not opened.
		switch (v.getId()) {
		case R.id.home_top_play_movies:
			if (NetWorkUtil.isNetworkAvailable(getContext()) == false) {
				NetworkErrorActivity.show(getContext());
				break;
			}
			MoviesActivity.show(getContext());
			break;
		case R.id.home_top_play_game:
			if (NetWorkUtil.isNetworkAvailable(getContext()) == false) {
				NetworkErrorActivity.show(getContext());
				break;
			}
			Intent gameIntent = new Intent(getContext(),
					RecreationActivity.class);
			// RecreationActivity takes its content type from the "type_key" extra; this entry
			// sends 2.
			gameIntent.putExtra("type_key", 2);
			getContext().startActivity(gameIntent);
			break;
		case R.id.home_top_find_app:
			if (NetWorkUtil.isNetworkAvailable(getContext()) == false) {
				NetworkErrorActivity.show(getContext());
				break;
			}
			Intent appIntent = new Intent(getContext(),
					RecreationActivity.class);
			// The app-finding entry sends type_key 3.
			appIntent.putExtra("type_key", 3);
			getContext().startActivity(appIntent);
			break;
		case R.id.home_top_read_novel:
			if (NetWorkUtil.isNetworkAvailable(getContext()) == false) {
				NetworkErrorActivity.show(getContext());
				break;
			}
			Intent novelIntent = new Intent(getContext(),
					RecreationActivity.class);
			// The novel entry sends type_key 4.
			novelIntent.putExtra("type_key", 4);
			getContext().startActivity(novelIntent);
			break;
		}
	}
}
