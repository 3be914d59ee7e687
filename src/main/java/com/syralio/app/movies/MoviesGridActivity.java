/*
 * Lets the user browse one content type at a time (TYPE_TV, TYPE_MOVIE or TYPE_VARIETY), pick
 * another from a drop-down popup, and narrow the list with a filter popup built from tag groups
 * fetched per type. show() passes the type, and optionally a MoviesHotClassify, as Intent extras.
 * onCreate reads them and calls onChoise, which labels the spinner, rebuilds the filter popup
 * through onSX and shows an unfiltered MoviesListFragment. A loaded classification or a filter
 * pick adds a ClassifyQueryFragment on top, and mClearClickListener resets the filters and brings
 * back the unfiltered list.
 */
package com.syralio.app.movies;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Group;
import com.syralio.app.bean.Tag;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.search.SearchActivity;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.utils.AppUtil;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.ViewHolderUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MoviesGridActivity extends BaseActivity{
	/**
	 * Type ids sent to the tag request as upCode and passed to the list fragments. They are
	 * compared with equals, so a caller must pass one of these three for the spinner label and the
	 * highlighted entry to be set.
	 */
	public static String TYPE_TV = "010101";
	public static String TYPE_MOVIE = "010102";
	public static String TYPE_VARIETY = "010103";
	
	/**
	 * Intent extra keys written by both show() overloads and read back in onCreate.
	 */
	private static String tvType = "movieslistactivity.type";
	private static String tvClassify = "movieslistactivity.tvclassify";
	
	/**
	 * Built once in the static block: index 0 is TYPE_TV, 1 is TYPE_MOVIE and 2 is TYPE_VARIETY.
	 * onCreate selects by these indices, and onItemClick maps a list position straight to an
	 * entry, so this order must match the adapter, which reads this same list.
	 */
	private static List<MoviesType> types = new ArrayList<MoviesType>();
	
	static {
		for(int i=0;i<3;i++){
			MoviesType type = new MoviesType();
			if(i == 0){
				type.setTypeName("电视剧");
				type.setTypeId(TYPE_TV);
			}
			else if(i==1){
				type.setTypeName("电影");
				type.setTypeId(TYPE_MOVIE);
			}
			else if(i==2){
				type.setTypeName("综艺");
				type.setTypeId(TYPE_VARIETY);
			}
			
			types.add(type);
		}
	}
	
	public static void show(Context context,String type){
		Intent intent = new Intent(context,MoviesGridActivity.class);
		intent.putExtra(tvType, type);
		context.startActivity(intent);
	}
	
	/**
	 * The classification is put in as a Serializable extra. When it is given, the filter popup
	 * starts from its tag choices, and a filtered list is shown once the tag groups have loaded.
	 */
	public static void show(Context context,String type,MoviesHotClassify classify){
		Intent intent = new Intent(context,MoviesGridActivity.class);
		intent.putExtra(tvType, type);
		intent.putExtra(tvClassify, classify);
		context.startActivity(intent);
	}
	
	@ViewInject(R.id.movies_list_back)
	private ImageView back;
	
	@ViewInject(R.id.movies_list_bt1_framelayout)
	private FrameLayout frameLayout;
	
	@ViewInject(R.id.movies_list_bt1)
	private Button spinner;
	
	@ViewInject(R.id.movies_list_sx)
	private ImageView sx;
	
	/**
	 * pop is the type drop-down and is created once in onCreate. popSx is the filter popup and is
	 * created again by every onSX call.
	 */
	private PopupWindow pop,popSx;
	
	/**
	 * Overwritten in onCreate with the type extra and changed by onItemClick. checked and
	 * mClearClickListener read it when they build a fragment.
	 */
	private String mType = MoviesGridActivity.TYPE_TV;
	
	private MoviesSXLayout mMoviesSXLayout;
	
	/**
	 * The classification passed by the caller. onItemClick clears it so that a type switch does
	 * not apply the previous type's tags again.
	 */
	private MoviesHotClassify mClassify;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movies_activity_movieslist);
		mType = getIntent().getStringExtra(MoviesGridActivity.tvType);
		mClassify = (MoviesHotClassify)getIntent().getSerializableExtra(tvClassify);
		// Fills the @ViewInject fields. It has to run after setContentView and before back,
		// spinner, frameLayout or sx are used.
		ViewUtils.inject(this);
		ImageView searchView = (ImageView) findViewById(R.id.movies_list_search);
		MoviesTypeAdapter data = new MoviesTypeAdapter();
		View contentView = View.inflate(this, R.layout.movies_layout_popupmenu, null);
		contentView.setBackgroundColor(Color.WHITE);
		// 80 dp wide, converted to pixels. Because the popup is focusable and outside-touchable, a
		// tap elsewhere closes it.
		pop = new PopupWindow(contentView, AppUtil.dip2px(getContext(), 80.0F), LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(getDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ListView listView = (ListView)contentView.findViewById(R.id.listview);
		MoviesType _type = null;
		// An unrecognized type leaves _type null, so the adapter highlights no entry.
		if(mType.equals(TYPE_TV)){
			_type = types.get(0);
		}
		else if(mType.equals(TYPE_MOVIE)){
			_type = types.get(1);
		}
		else if(mType.equals(TYPE_VARIETY)){
			_type = types.get(2);
		}
		
		data.setCheckedMoviesType(_type);
		listView.setAdapter(data);
		
		listView.setOnItemClickListener(onItemclickListener);
		
		spinner.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts as a toggle: a second tap on the button closes the open drop-down.
				if(pop.isShowing()){
					pop.dismiss();
				}
				else{
					pop.showAsDropDown(v);
				}
			}
		});
		
		// The frame around the button opens the same drop-down, anchored to the frame instead of
		// the button.
		frameLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(pop.isShowing()){
					pop.dismiss();
				}
				else{
					pop.showAsDropDown(v);
				}
			}
		});
		
		searchView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getContext(),SearchActivity.class);
				intent.putExtra("productType", "01");
				startActivity(intent);
			}
		});
		
		// The first load runs only after every listener is set, because onChoise rebuilds the
		// filter popup and replaces the content.
		onChoise(mType);
	}

	/**
	 * Runs on start and on every type pick. It sets the label, starts a fresh tag request through
	 * onSX, and replaces the container's fragments with a MoviesListFragment that gets the type
	 * under the type_key argument.
	 */
	private void onChoise(String type){
		if(type.equals(TYPE_TV)){
			spinner.setText("电视剧");
		}
		else if(type.equals(TYPE_MOVIE)){
			spinner.setText("电影");
		}
		else if(type.equals(TYPE_VARIETY)){
			spinner.setText("综艺");
		}
		
		onSX(type);
		
		MoviesListFragment fragment = new MoviesListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type_key", type);
		fragment.setArguments(bundle);
		onCheckedChanged(fragment);
	}
	
	/**
	 * Builds a new filter layout and popup for the type and requests that type's tag groups. The
	 * layout stays empty until the response fills it. The layout's close callback dismisses popSx,
	 * and its check callback is the checked field.
	 */
	private void onSX(String type){
		
		mMoviesSXLayout = new MoviesSXLayout(this, null, checked,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popSx.dismiss();
			}
		});
		// Captured so the callback can tell whether it still belongs to the latest onSX call.
		final MoviesSXLayout sxLayout = mMoviesSXLayout;
		RequestManager.instance().addRequest(this, HttpUrlManager.getInstance().getApiUrl()+"/tag/android/getProductTag.html?sn=234456&upCode="+type+"&product_type=01", new JsonListener<JSONArray>() {

			@Override
			public void getResult(JSONArray t) {
				// If the user switched type before this response arrived, a newer layout already
				// exists, so this stale result is dropped.
				if(sxLayout != mMoviesSXLayout){
					return;
				}
				final List<Group> groups =  JsonTools.getListObject(t.toString(), Group.class);
				
				// Prepends a sort group with id "0" and tags "1" and "2". It is built here rather
				// than fetched, so index 0 of groups is always this group.
				Group sort = new Group();
				sort.setGroup_id("0");
				sort.setGroup_name("排序");
				List<Tag> gTag = new ArrayList<Tag>();
				Tag tag1 = new Tag();
				tag1.setTag_id("1");
				tag1.setTag_name("新上架");
				Tag tag2 = new Tag();
				tag2.setTag_id("2");
				tag2.setTag_name("最热门");
				gTag.add(tag1);
				gTag.add(tag2);
				sort.setTags(gTag);
				
				groups.add(0, sort);
				
				// Defaults every group, including the sort group, to its first tag.
				for (Group group : groups) {
					List<Tag> tags = group.getTags();
					tags.get(0).setChecked(true);
				}
				
				mMoviesSXLayout.setGroups(groups);
				
				// When a classification was passed, its choices for sort ("0"), region ("0102")
				// and theme ("0103") override the defaults in the fetched groups.
				if(mClassify != null){
					List<Group> tag_list = mClassify.getTag_list();
					if(!ListUtil.isEmpty(tag_list)){
						boolean hasSort = false,hasRegion = false,hasTheme = false;
						for(int i = 0;i < tag_list.size();i++){
							Group g = tag_list.get(i);
							if("0".equals(g.getGroup_id())){
								hasSort = true;
								setTagChecked(groups, g);
							}
							else if("0102".equals(g.getGroup_id())){
								hasRegion = true;
								setTagChecked(groups, g);
							}
							else if("0103".equals(g.getGroup_id())){
								hasTheme = true;
								setTagChecked(groups, g);
							}
						}
						
						// Fills the classification out to all three kinds by inserting the fetched
						// group, with its default choice, for each kind that is missing. Example:
						// a tag_list holding only a theme group first gets the sort group inserted
						// at 0, since sort comes first in groups. The region group then goes in at
						// 1, giving sort, region, theme.
						if(!hasSort || !hasRegion || !hasTheme){
							for(int i = 0;i < groups.size();i++){
								Group group = groups.get(i);
								if(!hasSort){
									if("0".equals(group.getGroup_id())){
										tag_list.add(0,group);
									}
								}
								if(!hasRegion){
									if("0102".equals(group.getGroup_id())){
										tag_list.add(1,group);
									}
								}
								if(!hasTheme){
									if("0103".equals(group.getGroup_id())){
										tag_list.add(2,group);
									}
								}
							}
						}
						
						//进行筛选
						ClassifyQueryFragment baseFragment = new ClassifyQueryFragment();
						// The filtered fragment is added over the unfiltered list. The clear
						// listener lets the user go back to the unfiltered list.
						baseFragment.init(mType, mClassify,mClearClickListener);
						onChecked(baseFragment);
					}
				}
				
			}
			
			// Finds the fetched group whose id equals g's id. In it, checks only the tag whose id
			// matches g's first tag, unchecks the rest, and tells the layout which tag is chosen.
			// If g has no tags, the defaults stay.
			private void setTagChecked(List<Group> groups,Group g){
				List<Tag> tags = g.getTags();
				if(!ListUtil.isEmpty(tags)){
					for(int i = 0;i < groups.size();i++){
						if(groups.get(i).getGroup_id().equals(g.getGroup_id())){
							List<Tag> _tags = groups.get(i).getTags();
							if(!ListUtil.isEmpty(_tags)){
								for(int k = 0;k < _tags.size();k++){
									if(tags.get(0).getTag_id().equals(_tags.get(k).getTag_id())){
										_tags.get(k).setChecked(true);
										mMoviesSXLayout.setCheckedGroupTag(g, _tags.get(k));
									}
									else{
										_tags.get(k).setChecked(false);
									}
								}
							}
						}
					}
				}
			}

			@Override
			public void getError(String errorMsg) {
				
			}
			
		});
		
		
		// The popup is built right away, before the response arrives, so the sx button works at
		// once. Each call also rebinds sx to the newest popup.
		mMoviesSXLayout.setBackgroundColor(getResources().getColor(R.color.background_gray));
		popSx= new PopupWindow(mMoviesSXLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popSx.setBackgroundDrawable(getDrawable());
		popSx.setOutsideTouchable(true);
		popSx.setFocusable(true);
		
		
		sx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popSx.showAsDropDown(v);
			}
		});
	}
	
	/**
	 * A transparent oval used as the background of both popups. It draws nothing visible.
	 */
	private Drawable getDrawable(){
		ShapeDrawable bgdrawable=new ShapeDrawable(new OvalShape());
	    bgdrawable.getPaint().setColor(getApplicationContext().getResources().getColor(android.R.color.transparent));
	    return bgdrawable;
	}
	
	/**
	 * replace removes every fragment in the container, including any added by onChecked, before
	 * showing the new one.
	 */
	private void onCheckedChanged(Fragment fragment){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.movies_list_realcontent, fragment);
		ft.commit();
	}
	
	/**
	 * add keeps the current fragment underneath. commitAllowingStateLoss lets this run from a
	 * network callback or a click after the activity state has been saved, without throwing
	 * IllegalStateException.
	 */
	private void onChecked(Fragment fragment){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.movies_list_realcontent, fragment);
		ft.commitAllowingStateLoss();
	}
	
	private AdapterView.OnItemClickListener onItemclickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes types directly, because the adapter lists types in the same order.
			MoviesType type = types.get(position);
			MoviesTypeAdapter adapter = (MoviesTypeAdapter)parent.getAdapter();
			adapter.setCheckedMoviesType(type);
			spinner.setText(type.getTypeName());
			
			//重新加载新的筛选数据
			mType = types.get(position).getTypeId();
			mClassify = null;
			onChoise(mType);
			
			pop.dismiss();
		}
		
	};
	
	/**
	 * Lists the shared types, drawing the selected entry in blue and the rest in black.
	 */
	public class MoviesTypeAdapter extends BaseAdapter{
		
		private MoviesType mCheckedMoviesType;
		
		public void setCheckedMoviesType(MoviesType checkedMoviesType) {
			this.mCheckedMoviesType = checkedMoviesType;
		}

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public MoviesType getItem(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// Reuses convertView when the ListView passes one, and inflates the platform
				// one-line item only when it is null.
				convertView = LayoutInflater.from(MoviesGridActivity.this).inflate(android.R.layout.simple_list_item_1, parent,false);
			}
			TextView textView = (TextView)ViewHolderUtil.get(convertView, android.R.id.text1);
			textView.setText(this.getItem(position).getTypeName());
			// Identity comparison works because the checked entry and the items are the same
			// instances from the static types list.
			if(mCheckedMoviesType == this.getItem(position)){
				textView.setTextColor(MoviesGridActivity.this.getResources().getColor(R.color.blue));
			}
			else{
				textView.setTextColor(MoviesGridActivity.this.getResources().getColor(R.color.black));
			}
			return convertView;
		}
		
	}

	private static class MoviesType {
		private String typeName;
		private String typeId;
		
		public String getTypeName() {
			return typeName;
		}
		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}
		public String getTypeId() {
			return typeId;
		}
		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}
		
	}

	/**
	 * Called by the filter layout with the chosen classification. It closes the popup and adds a
	 * ClassifyQueryFragment for the current mType, the same path a passed classification takes
	 * after loading.
	 */
	private MoviesSXLayout.OnChecked checked = new MoviesSXLayout.OnChecked() {
		
		@Override
		public void check(MoviesHotClassify classify) {
			popSx.dismiss();
			//进行筛选
			ClassifyQueryFragment baseFragment = new ClassifyQueryFragment();
			baseFragment.init(mType, classify,mClearClickListener);
			onChecked(baseFragment);
		}
	};
	
	@Override
	public void updateTitlebar() {
		
	}
	
	/**
	 * Resets every group in the current filter layout to its first tag, then refreshes the layout
	 * and replaces the container's fragments with an unfiltered list for mType. Example: a group
	 * with three tags ends with tag 0 checked and tags 1 and 2 unchecked.
	 */
	private View.OnClickListener mClearClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			List<Group> groups = mMoviesSXLayout.getGroups();
			for(Group group : groups){
				List<Tag> tags = group.getTags();
				
				for(int i = 0;i < tags.size();i++){
					if(i==0){
						tags.get(i).setChecked(true);
					}
					else{
						tags.get(i).setChecked(false);
					}
				}
			}
			
			mMoviesSXLayout.initCheckedGroups();
			mMoviesSXLayout.notifyDataSetChanged();
			
			MoviesListFragment fragment = new MoviesListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("type_key", mType);
			fragment.setArguments(bundle);
			onCheckedChanged(fragment);
			
		}
	};
}
