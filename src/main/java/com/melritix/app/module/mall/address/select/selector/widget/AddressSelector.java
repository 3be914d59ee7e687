/*
 * Builds a four-level region picker entirely in code: a title bar with a close text, a row of four
 * tabs, a sliding indicator, and a ListView fed by a string ArrayAdapter. The state is the four
 * current picks plus the four loaded lists. showLevel renders that state, onItemClick advances it
 * by asking AddressDictManager for the next level's list, and setDisplaySelectorArea restores a
 * saved pick by chaining the same queries. Every level change goes through showLevel, which also
 * sets mLevel, so onItemClick can tell which list the tapped row came from.
 */
package com.melritix.app.module.mall.address.select.selector.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.app.module.mall.address.select.selector.bean.City;
import com.melritix.app.module.mall.address.select.selector.bean.County;
import com.melritix.app.module.mall.address.select.selector.bean.Province;
import com.melritix.app.module.mall.address.select.selector.bean.Street;
import com.melritix.app.module.mall.address.select.selector.db.manager.AddressDictManager;
import com.melritix.app.toolkit.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区县、街道四级地址选择。上方每级一个标签，下方列出当前级的地址；选中一级后向服务端查询
 * 下一级，某级没有下一级或选完街道时回调 OnAddressSelectedListener。
 */
public class AddressSelector implements AdapterView.OnItemClickListener {

    /**
     * The level numbers double as indexes into mTabs, TAB_HINTS and the names array built in
     * showLevel, so all of them must keep this order.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;
    private static final int LEVEL_STREET = 3;
    private static final String[] TAB_HINTS = {"省份", "城市", "区县", "街道"};

    private final Context mContext;
    private final AddressDictManager mDictManager;
    private final LinearLayout mView;
    /**
     * One tab per level, at indexes 0 to 3. Every slot is filled in the constructor before the
     * first showLevel call, which dereferences all four.
     */
    private final TextView[] mTabs = new TextView[4];
    private final View mIndicator;
    private final ListView mListView;
    /**
     * Holds only the display names of the current level, in the same order as that level's list,
     * so a row position maps straight back to mProvinces, mCities, mCounties or mStreets.
     */
    private final ArrayAdapter<String> mAdapter;

    /**
     * Lists loaded for each level. Each is null until the query for its level answers, and it is
     * reset to null when a higher level changes.
     */
    private List<Province> mProvinces;
    private List<City> mCities;
    private List<County> mCounties;
    private List<Street> mStreets;
    /**
     * Current pick at each level. A null pick shows the level's hint in its tab and is passed to
     * the listener as null.
     */
    private Province mProvince;
    private City mCity;
    private County mCounty;
    private Street mStreet;
    /**
     * Level whose list is on screen; only showLevel writes it after construction.
     */
    private int mLevel = LEVEL_PROVINCE;

    /**
     * Color for the current level's tab. The second color is used for the other tabs and as the
     * indicator's starting color.
     */
    private int mTextSelectedColor = 0xFF161E23;
    private int mTextUnSelectedColor = 0xFF00B990;

    private OnAddressSelectedListener mListener;
    private OnDialogCloseListener mDialogCloseListener;

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /**
     * setDisplaySelectorArea 选中之前的地址后回调
     */
    public interface OnAutoSelectSuccess {
        void onFinish();
    }

    public AddressSelector(Context context) {
        mContext = context;
        mDictManager = new AddressDictManager(context);

        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setBackgroundColor(0xFFFFFFFF);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText("所在地区");
        title.setPadding(UiUtil.dip2px(context, 15), 0, 0, 0);
        // Zero width with weight 1 lets the title take all the space left of the close text.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, UiUtil.dip2px(context, 45), 1));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        close.setPadding(UiUtil.dip2px(context, 15), 0, UiUtil.dip2px(context, 15), 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only reports to the listener; the selector hides nothing by itself.
                if (mDialogCloseListener != null) {
                    mDialogCloseListener.dialogclose();
                }
            }
        });
        titleBar.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mView.addView(titleBar);

        LinearLayout tabLayout = new LinearLayout(context);
        for (int i = 0; i < mTabs.length; i++) {
            // The anonymous listener cannot capture the loop variable, so each tab keeps its own
            // final copy of its level.
            final int level = i;
            TextView tab = new TextView(context);
            tab.setPadding(UiUtil.dip2px(context, 15), UiUtil.dip2px(context, 10), UiUtil.dip2px(context, 15), UiUtil.dip2px(context, 10));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(level);
                }
            });
            mTabs[i] = tab;
            tabLayout.addView(tab);
        }
        mView.addView(tabLayout);
        mIndicator = new View(context);
        mIndicator.setBackgroundColor(mTextUnSelectedColor);
        // Starts at zero width; showLevel later sets its width and offset from the current tab
        // once that tab has been laid out.
        mView.addView(mIndicator, new LinearLayout.LayoutParams(0, UiUtil.dip2px(context, 2)));

        mListView = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // A fixed 300dp list height keeps the picker the same size whatever the number of items.
        mView.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dip2px(context, 300)));

        // Shows the empty province level at once, so the tabs have text before any data arrives.
        showLevel(LEVEL_PROVINCE);
        mDictManager.getProvinceList(new AddressDictManager.OnQueryProvincesSuccess() {
            @Override
            public void onQueryPronvicesSuccess(List<Province> provinceBeen) {
                mProvinces = provinceBeen;
                // The redraw happens only if the user is still on the province level, so a late
                // answer does not replace another level's list.
                if (mLevel == LEVEL_PROVINCE) {
                    showLevel(LEVEL_PROVINCE);
                }
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        mDialogCloseListener = listener;
    }

    /**
     * Only the tabs change size; the title, the close text and the list rows keep their own sizes.
     */
    public void setTextSize(float size) {
        for (TextView tab : mTabs) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat, not a raw ARGB value.
     */
    public void setIndicatorBackgroundColor(int colorRes) {
        mIndicator.setBackgroundColor(ContextCompat.getColor(mContext, colorRes));
    }

    public void setTextSelectedColor(int colorRes) {
        mTextSelectedColor = ContextCompat.getColor(mContext, colorRes);
        // Redraws the current level so the new color applies at once; this also rebuilds the list
        // and moves the indicator.
        showLevel(mLevel);
    }

    public void setTextUnSelectedColor(int colorRes) {
        mTextUnSelectedColor = ContextCompat.getColor(mContext, colorRes);
        showLevel(mLevel);
    }

    /**
     * 依次查询并选中 info 中的省、市、区县、街道，完成后回调 callback
     */
    public void setDisplaySelectorArea(final SelectAddressDialog.DisplaySelectorInfo info, final OnAutoSelectSuccess callback) {
        // Each step waits for the previous level's list before looking up the next pick by the
        // code inside info's beans, so the picker ends on the deepest level that resolved.
        // Example: info has a province and a city but no county. Provinces, cities and counties
        // load, the county lookup gives null, and autoSelectFinish shows the county list with the
        // province and city names in their tabs.
        mDictManager.getProvinceList(new AddressDictManager.OnQueryProvincesSuccess() {
            @Override
            public void onQueryPronvicesSuccess(List<Province> provinceBeen) {
                mProvinces = provinceBeen;
                // Clears every deeper pick and list first, so nothing from an earlier selection
                // survives if the chain stops early.
                mCity = null;
                mCounty = null;
                mStreet = null;
                mCities = null;
                mCounties = null;
                mStreets = null;
                mProvince = info.province == null ? null : mDictManager.getProvinceBean(info.province.code);
                // A province that is missing or unresolved stops the chain here and leaves the
                // province list on screen.
                if (mProvince == null) {
                    autoSelectFinish(LEVEL_PROVINCE, callback);
                    return;
                }
                mDictManager.getCityList(mProvince.code, new AddressDictManager.OnQueryCitiesSuccess() {
                    @Override
                    public void onQueryCitiesSuccess(List<City> cityBeen) {
                        mCities = cityBeen;
                        mCity = info.city == null ? null : mDictManager.getCityBean(info.city.code);
                        if (mCity == null) {
                            autoSelectFinish(LEVEL_CITY, callback);
                            return;
                        }
                        mDictManager.getCountyList(mCity.code, new AddressDictManager.OnQueryCountiesSuccess() {
                            @Override
                            public void onQueryCountiesSuccess(List<County> countyBeen) {
                                mCounties = countyBeen;
                                mCounty = info.county == null ? null : mDictManager.getCountyBean(info.county.code);
                                if (mCounty == null) {
                                    autoSelectFinish(LEVEL_COUNTY, callback);
                                    return;
                                }
                                mDictManager.getStreetList(mCounty.code, new AddressDictManager.OnQueryStreetsSuccess() {
                                    @Override
                                    public void onQueryStreetsSuccess(List<Street> streets) {
                                        mStreets = streets;
                                        mStreet = info.street == null ? null : mDictManager.getStreetBean(info.street.code);
                                        // The chain ends on the street level even when the street
                                        // did not resolve, and this path never calls the selection
                                        // listener.
                                        autoSelectFinish(LEVEL_STREET, callback);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Shows the level where auto-selection stopped, then reports completion; callback may be null.
     */
    private void autoSelectFinish(int level, OnAutoSelectSuccess callback) {
        showLevel(level);
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mLevel) {
            case LEVEL_PROVINCE:
                mProvince = mProvinces.get(position);
                mCity = null;
                mCounty = null;
                mStreet = null;
                // The city list is cleared so that tapping the city tab before the new query
                // answers shows an empty list instead of the old province's cities.
                mCities = null;
                mDictManager.getCityList(mProvince.code, new AddressDictManager.OnQueryCitiesSuccess() {
                    @Override
                    public void onQueryCitiesSuccess(List<City> cityBeen) {
                        mCities = cityBeen;
                        // The answer is stored before nextLevel is called, so that
                        // showLevel(LEVEL_CITY) finds it.
                        nextLevel(LEVEL_CITY, cityBeen);
                    }
                });
                break;
            case LEVEL_CITY:
                mCity = mCities.get(position);
                mCounty = null;
                mStreet = null;
                mCounties = null;
                mDictManager.getCountyList(mCity.code, new AddressDictManager.OnQueryCountiesSuccess() {
                    @Override
                    public void onQueryCountiesSuccess(List<County> countyBeen) {
                        mCounties = countyBeen;
                        nextLevel(LEVEL_COUNTY, countyBeen);
                    }
                });
                break;
            case LEVEL_COUNTY:
                mCounty = mCounties.get(position);
                mStreet = null;
                mStreets = null;
                mDictManager.getStreetList(mCounty.code, new AddressDictManager.OnQueryStreetsSuccess() {
                    @Override
                    public void onQueryStreetsSuccess(List<Street> streets) {
                        mStreets = streets;
                        nextLevel(LEVEL_STREET, streets);
                    }
                });
                break;
            default:
                // Street is the last level: the code records the pick, shows the street level with
                // the new name and reports all four picks.
                mStreet = mStreets.get(position);
                showLevel(LEVEL_STREET);
                callbackSelected();
                break;
        }
        // Redraws whatever level is current, so the new pick's name appears and deeper tabs fall
        // back to hints or hide. mLevel is read here, so if a query already answered and moved on,
        // this redraws that newer level.
        showLevel(mLevel);
    }

    /**
     * 下一级有数据时切换过去，否则选择结束
     */
    private void nextLevel(int level, List<?> data) {
        // An empty or null next list ends the selection at the current level. Example: a county
        // whose street query returns an empty list reports the province, city and county with
        // street null.
        if (data == null || data.isEmpty()) {
            showLevel(mLevel);
            callbackSelected();
        } else {
            showLevel(level);
        }
    }

    private void callbackSelected() {
        // Does nothing without a listener; otherwise it passes whatever the four picks hold at
        // call time.
        if (mListener != null) {
            mListener.onAddressSelected(mProvince, mCity, mCounty, mStreet);
        }
    }

    /**
     * 显示 level 级的列表，并刷新各级标签：已选的显示名称，当前级显示提示，更下的级隐藏
     */
    private void showLevel(int level) {
        // Sets mLevel before anything else so that onItemClick and the color setters read the
        // level now on screen.
        mLevel = level;
        String[] names = {mProvince == null ? null : mProvince.name, mCity == null ? null : mCity.name,
                mCounty == null ? null : mCounty.name, mStreet == null ? null : mStreet.name};
        for (int i = 0; i < mTabs.length; i++) {
            TextView tab = mTabs[i];
            // Example: with a province picked and level 1, tab 0 shows the province name, tab 1
            // shows its hint, and tabs 2 and 3 are GONE because they lie below the level and have
            // no pick.
            tab.setVisibility(i <= level || names[i] != null ? View.VISIBLE : View.GONE);
            tab.setText(names[i] != null ? names[i] : "请选择" + TAB_HINTS[i]);
            tab.setTextColor(i == level ? mTextSelectedColor : mTextUnSelectedColor);
        }
        final TextView current = mTabs[level];
        // Posted so the tab's width and left edge are read after layout; a tab that has just
        // become visible may not be measured yet.
        current.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIndicator.getLayoutParams();
                params.width = current.getWidth();
                mIndicator.setLayoutParams(params);
                mIndicator.setTranslationX(current.getLeft());
            }
        });

        List<String> items = new ArrayList<>();
        // Picks the list for this level. A list not loaded yet is null and leaves the adapter
        // empty.
        List<?> data = level == LEVEL_PROVINCE ? mProvinces : level == LEVEL_CITY ? mCities
                : level == LEVEL_COUNTY ? mCounties : mStreets;
        if (data != null) {
            for (Object item : data) {
                // Each of the four beans has its own name field, so the type is tested in turn,
                // and anything not a Province, City or County is cast to Street.
                items.add(item instanceof Province ? ((Province) item).name : item instanceof City ? ((City) item).name
                        : item instanceof County ? ((County) item).name : ((Street) item).name);
            }
        }
        // Replaces the rows of the same adapter rather than creating a new one, so the ListView
        // keeps its adapter and click listener.
        mAdapter.clear();
        mAdapter.addAll(items);
    }
}
