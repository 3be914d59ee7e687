/*
 * Lists hospitals for the saved city in pinyin order, with a letter side bar and a search box.
 * init reads the city, puts it in the title bar and, when online, requests the list. On success
 * the names are copied into a parallel array and initViews builds sorted models, wires the search
 * box, side bar and list, and sets the adapter. Picking a city through CityListActivity saves it
 * and requests the list again. filterData narrows the full sorted list by name or initials, or
 * shows an empty prompt when nothing matches.
 */
package com.syralio.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.HospitalInfo;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.storage.sp.CommonInfoSP;
import com.syralio.app.ui.activity.CityListActivity;
import com.syralio.app.ui.activity.MainActivity;
import com.syralio.app.ui.activity.WebBridgeActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.sortlistview.CharacterParser;
import com.syralio.app.ui.view.sortlistview.ClearEditText;
import com.syralio.app.ui.view.sortlistview.SideBar;
import com.syralio.app.ui.view.sortlistview.hos.HosPinyinComparator;
import com.syralio.app.ui.view.sortlistview.hos.HosSortAdapter;
import com.syralio.app.ui.view.sortlistview.hos.HosSortModel;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.NetWorkUtil;
import com.syralio.app.utils.PinYinUtil;
import com.syralio.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class TabFragmentHospital extends BaseFragment {

	/**
	 * Filled from the server response; array holds the same hospitals' names at the same indices,
	 * which filledData depends on.
	 */
	private List<HospitalInfo> hosInfo;

	private ClearEditText mClearEditText;
	private TextView dialog;
	private SideBar sideBar;
	private ListView sortListView;
	private LinearLayout mEmptyLayout;
	private TextView mEmptyTextView;
    private LinearLayout mNetworkErrorLayout;
    private ImageView mNetworkErrorIv;
    private TextView mNetworkErrorTv;
	private HosSortAdapter adapter;
	private CharacterParser characterParser;
	/**
	 * Full sorted list; filterData selects from it, and an empty query shows it as is.
	 */
	private List<HosSortModel> SourceDateList;
	private HosPinyinComparator pinyinComparator;

    private String[] array;
	private String currentCity;
	private CommonTitle mTitlebar;

	@Override
	public int onCreateView() { return R.layout.fragment_search_hospital; }

    /**
     * Left empty because the list views can only be set up once hospital data has arrived, in
     * initViews.
     */
    @Override
    public void initView() {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 100 is the request code used to start CityListActivity and 1001 is its result code; the
		// intent must carry "selectedCity".
		if (requestCode == 100 && resultCode == 1001) {
			String selectedCity = data.getStringExtra("selectedCity");
			// Persisting the city lets the next init load the same city.
			CommonInfoSP.setString("currentCity", selectedCity);
			mTitlebar.setRightText(selectedCity);
			// Re-registers the same city-picker listeners that onResume sets.
			mTitlebar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

				@Override
				public void onRightClicked(View parent, View v) {
				}

				@Override
				public void onRight2Clicked(View parent, View v) {
					gotoActivityForResult(getActivity(), CityListActivity.class, 100);
				}

				@Override
				public void onLeftClicked(View parent, View v) {
				}
			});
			mTitlebar.setOnRightTextClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoActivityForResult(getActivity(), CityListActivity.class, 100);
				}
			});
			// Reloads for the new city; on success initViews runs again and builds a new adapter.
			getHospitalList(getActivity(), selectedCity);
		}
	}
	
    private void init(){
        // With no saved city the default is empty, and that empty name is still sent as city_name.
        currentCity = CommonInfoSP.getString("currentCity", "");
        mTitlebar = ((MainActivity) getActivity()).getTitleBar();
        mTitlebar.setRightText(currentCity);

        mNetworkErrorLayout = (LinearLayout) mView.findViewById(R.id.empty_content);
        mNetworkErrorIv = (ImageView) mView.findViewById(R.id.empty_iv);
        mNetworkErrorTv = (TextView) mView.findViewById(R.id.empty_tv);

        // Offline, the error layout is shown and no request is made, so the list views are never
        // built.
        if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
            mNetworkErrorIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_network_error));
            mNetworkErrorTv.setText("网络未连接,请检查网络后再重试");
            mNetworkErrorLayout.setVisibility(View.VISIBLE);
        } else {
            getHospitalList(getActivity(), currentCity);
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		// Both the second right button and the right text open the city picker with request code
		// 100, which onActivityResult handles.
		mTitlebar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View parent, View v) {
			}

			@Override
			public void onRight2Clicked(View parent, View v) {
				gotoActivityForResult(getActivity(), CityListActivity.class, 100);
			}

			@Override
			public void onLeftClicked(View parent, View v) {
			}
		});
		mTitlebar.setOnRightTextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoActivityForResult(getActivity(), CityListActivity.class, 100);
			}
		});
	}
	
    private void initViews() {
    	
    	mClearEditText = (ClearEditText) mView.findViewById(R.id.filter_edit);
		// Filtering runs on every text change, so each keystroke rebuilds the visible list.
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    	
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new HosPinyinComparator();

		sideBar = (SideBar) mView.findViewById(R.id.sidrbar);
		dialog = (TextView) mView.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// The first character of the touched letter picks the section; -1 means no
						// hospital under that letter, and the selection is left as it is.
						int position = adapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							sortListView.setSelection(position);
						}
					}
				});

		sortListView = (ListView) mView.findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
						HosSortModel hosItem = adapter.getItem(position);
						WebBridgeActivity.showWithTitle(getActivity(), 
								hosItem.getHosInfo().getWeb_site_url(), hosItem.getHosInfo().getName());
					}
				});
		sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Any scroll-state change hides the soft keyboard while an input method is
						// active, so it does not cover the list.
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						boolean isOpen = imm.isActive();
						if (isOpen) {
							imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
						}
					}
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});
		mEmptyLayout = (LinearLayout) mView.findViewById(R.id.empty_layout);
		mEmptyTextView = (TextView) mView.findViewById(R.id.empty_content_prompt);
		// Shown by filterData when no hospital matches the query.
		mEmptyTextView.setText("您当前搜索的医院还未铺设示例无线WiFi哦~\n请换个关键词试试！");

		// Models are built and sorted once; the adapter starts with this sorted full list.
		SourceDateList = filledData();
		Collections.sort(SourceDateList, pinyinComparator);

		adapter = new HosSortAdapter(getActivity(), SourceDateList);
		sortListView.setAdapter(adapter);
	}

	private List<HosSortModel> filledData(){
		
		List<HosSortModel> mSortList = new ArrayList<HosSortModel>();
		
		// Loops over array and reads hosInfo at the same index, so both must have equal length.
		for(int i=0; i<array.length; i++){
			HosSortModel sortModel = new HosSortModel();
			sortModel.setHosInfo(hosInfo.get(i));
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(array[i]);
			String sortString;
			// An empty pinyin becomes "#"; otherwise the first letter is uppercased. Only A–Z is
			// kept as the sort letter, so pinyin starting with "b" gives "B" and one starting with
			// a digit gives "#".
			if (StringUtil.isEmpty(pinyin)) {
				sortString = "#";
			}else{
				sortString = pinyin.substring(0, 1).toUpperCase();
			}

			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}


	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		List<HosSortModel> filterDateList = new ArrayList<HosSortModel>();
		
		// An empty query reuses SourceDateList itself, so the sort below works on the full list in
		// place.
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = SourceDateList;
		}else{
			filterDateList.clear();
			for(HosSortModel sortModel : SourceDateList){
				String name = sortModel.getHosInfo().getName();
				String nameInitial = PinYinUtil.getInitial(name);
				// Matches if the name contains the query as typed, or the initials contain the
				// lowercased query. Only the initials check ignores case.
				if(name.contains(filterStr) || (!TextUtils.isEmpty(nameInitial) && nameInitial.contains(filterStr.toLowerCase()))){
					filterDateList.add(sortModel);
				}
			}
		}
		
		// 根据a-z进行排序
		if (!ListUtil.isEmpty(filterDateList)) {
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
			sortListView.setVisibility(View.VISIBLE);
			mEmptyLayout.setVisibility(View.GONE);
		}else{
			sortListView.setVisibility(View.GONE);
			mEmptyLayout.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * 获取医院列表
	 */
	private void getHospitalList(Context context, String cityName){
		MainActivity activity = (MainActivity) getActivity();
		// If the package lookup fails, version stays empty and is still sent as app_version.
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Sends city_name with platform_os=1, the app version and from=2; the response is expected
		// to be a JSON array.
		RequestManager.instance().addRequest(context,
				UrlUtils.getGetUrl(HttpUrlManager.getInstance().getHospitalList(),

						"city_name", cityName, "platform_os", "1", "app_version", version, "from", "2"),
				new JsonListener<JSONArray>() {

					@Override
					public void getResult(JSONArray t) {
						// A null array skips rebuilding the list, but the loading dialog is
						// dismissed on success, null and error alike.
						if(t != null){
							hosInfo = JsonTools.getListObject(t.toString(), HospitalInfo.class);
							array = new String[hosInfo.size()];
							for (int i=0; i<hosInfo.size(); i++) {
								array[i] = hosInfo.get(i).getName();
							}
                            initViews();
						}
						dismissLoadingDialog();
					}

					@Override
					public void getError(String errorMsg) {
						dismissLoadingDialog();
					}
				});
	}

}
