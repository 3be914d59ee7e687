/*
 * Shows a searchable city picker. On creation it fetches a JSON array of groups from the server
 * and flattens each group's city_list into one array. It then builds a list sorted by each name's
 * pinyin initial, with a letter SideBar for jumping and a text filter. A header row shows the
 * current city, filled in when CommonHandler delivers GET_CITY_ACTION after LocationUtil starts.
 * Choosing the header city or any row finishes with result code 1001 and the name in the
 * "selectedCity" extra. initViews runs only after the list arrives, so the adapter, SideBar and
 * filter stay unset until then.
 */
package com.syralio.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.CityInfo;
import com.syralio.app.common.handler.CommonHandler;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.storage.sp.CommonInfoSP;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.sortlistview.CharacterParser;
import com.syralio.app.ui.view.sortlistview.ClearEditText;
import com.syralio.app.ui.view.sortlistview.PinyinComparator;
import com.syralio.app.ui.view.sortlistview.SideBar;
import com.syralio.app.ui.view.sortlistview.SortAdapter;
import com.syralio.app.ui.view.sortlistview.SortModel;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.LocationUtil;
import com.syralio.app.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * 这是一个城市列表的Activity
 */
public class CityListActivity extends BaseActivity {
    /**
     * Bound by ViewUtils.inject in onCreate and null before that call.
     */
    @ViewInject(R.id.city_list_country_lvcountry)
    private ListView mListView;
    @ViewInject(R.id.city_list_sidrbar)
    private SideBar mSideBar;
    @ViewInject(R.id.city_list_dialog)
    private TextView mCatalog;
    @ViewInject(R.id.city_list_filter_edit)
    private ClearEditText mClearEditText;
    @ViewInject(R.id.city_list_activity_titlebar)
    private CommonTitle mTitleBar;
    @ViewInject(R.id.empty_layout)
    private LinearLayout mEmptyLayout;
    @ViewInject(R.id.empty_content_prompt)
    private TextView mEmptyTextView;
    @ViewInject(R.id.city_list_current_tv)
    private TextView mCurrentCityTv;
    private String[] mCityArray;
    /**
     * Gathers names from the response. getCityList runs once per onCreate, so it normally holds
     * the result of a single fetch.
     */
    private ArrayList<String> mCityArrayList = new ArrayList<>();
    /**
     * The full sorted list. filterData falls back to it when the filter text is empty.
     */
    private List<SortModel> SourceDateList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    private SortAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Points at the TextView inside the inflated list header, not at the injected mCurrentCityTv
     * field.
     */
    private TextView currentCityTv;

    /**
     * Handles the location result: it shows the city saved under currentCity, or the failure text
     * if none is saved. It then unregisters from CommonHandler, so later location messages no
     * longer update the header.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CommonHandler.GET_CITY_ACTION) {
                currentCityTv.setText(CommonInfoSP.getString("currentCity", "定位失败"));
                CommonHandler.unRegisterHandler();
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_city_list);
        // Must come after setContentView, because injection finds the views by id in the inflated
        // layout.
        ViewUtils.inject(this);
        updateTitlebar();
        getCityList(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters here as well, for the case where the activity closes before any location
        // result arrived.
        CommonHandler.unRegisterHandler();
    }

    private void getCityList(Context context) {
        RequestManager.instance().addRequest(context,
            UrlUtils.getGetUrl(HttpUrlManager.getInstance().getCityList()), new JsonListener<JSONArray>() {

                @Override
                public void getResult(JSONArray t) {
                    // With a null array, or on an error (getError is empty), initViews never runs
                    // and the screen shows no list.
                    if (t != null) {
                        List<CityInfo> cityList = JsonTools.getListObject(t.toString(), CityInfo.class);
                        Iterator<CityInfo> alphebetItor = cityList.iterator();
                        while (alphebetItor.hasNext()) {
                            CityInfo info = alphebetItor.next();
                            List<String> cityNameList = info.getCity_list();
                            Iterator<String> cityItor = cityNameList.iterator();
                            while (cityItor.hasNext()) {
                                String city = cityItor.next();
                                mCityArrayList.add(city);
                            }
                        }
                        // Sizes the array so that toArray fills it in place. For example, two
                        // groups of 3 and 2 cities give a 5-element array in group order.
                        mCityArray = new String[mCityArrayList.size()];
                        mCityArray = mCityArrayList.toArray(mCityArray);
                        initViews();
                    }
                }

                @Override
                public void getError(String errorMsg) {

                }
            });
    }

    private void initViews() {
        // Registered before LocationUtil starts, so the location result can reach mHandler.
        CommonHandler.registerHandler(mHandler);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.list_header, null);
        currentCityTv = (TextView)headerView.findViewById(R.id.city_list_current_tv);
        currentCityTv.setText("正在定位...");
        currentCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = ((TextView) v).getText().toString();
                // Taps are ignored while the header still shows the locating or failure text, so
                // only a real city name is returned.
                if (str.equals("正在定位...") || str.equals("定位失败")) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("selectedCity", str.trim());
                setResult(1001, intent);
                finish();
            }
        });
        LocationUtil.getInstance(getApplicationContext()).start();
        mListView.addHeaderView(headerView);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position counts the header row. parent.getAdapter() is the ListView's
                // header-aware wrapper, so getItem(position) still lands on the matching
                // SortModel.
                intent.putExtra("selectedCity", ((SortModel)parent.getAdapter().getItem(position)).getName().trim());
                setResult(1001, intent);
                finish();
            }
        });

        SourceDateList = filledData();

        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);

        mSideBar.setTextView(mCatalog);
        mSideBar.invalidate();
        // 设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position + mListView.getHeaderViewsCount());
                }

            }
        });

        adapter = new SortAdapter(this, SourceDateList);
        mListView.setAdapter(adapter);

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEmptyTextView.setText("您当前所在城市暂无铺设示例Wi-Fi的医院哦~\n请换个地区试试！");
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData() {
        List<SortModel> mSortList = new ArrayList<>();

        // Each name's pinyin initial becomes its section letter. A pinyin of "beijing" gives "B",
        // while an empty pinyin, or one starting with anything outside A to Z, goes under "#".
        for (int i = 0; i < mCityArray.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(mCityArray[i]);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(mCityArray[i]);
            String sortString;
            if (StringUtil.isEmpty(pinyin)) {
                sortString = "#";
            } else {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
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
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();

        // An empty filter reuses SourceDateList itself, not a copy, so the sort below reorders the
        // source list in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A name matches if it contains the text anywhere or its pinyin starts with it. So
                // "bei" matches a name whose pinyin is "beijing", but "jing" matches it only if
                // the name itself contains "jing".
                if (name.indexOf(filterStr.toString()) != -1
                    || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        if (!ListUtil.isEmpty(filterDateList)) {
            Collections.sort(filterDateList, pinyinComparator);
            adapter.updateListView(filterDateList);
            mListView.setVisibility(View.VISIBLE);
            mSideBar.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mSideBar.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("城市");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {

            }

            @Override
            public void onLeftClicked(View parent, View v) {
                // Closes without setting a result, unlike the two city-selection paths.
                finish();
            }
        });

    }

}
