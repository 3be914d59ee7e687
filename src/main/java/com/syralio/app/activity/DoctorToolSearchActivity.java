/*
 * Hosts a single-tab search screen for a doctor-tool category chosen by the "type" intent extra,
 * with the text field driving a SearchFragment. initData builds one SearchFragment page whose
 * arguments carry the type under SEARCHTYPE, binds it to the ViewPager and tab strip, and adds a
 * TextWatcher so each edit either clears the current page's list or asks it to search. The same
 * type then picks the pager item and header label, and for type "1" a posted task pre-fills the
 * field from the "info_key" extra, which in turn fires a search. A popup menu can switch the
 * header label and pager item and empties the field. Fragments read the typed text back through
 * getSearchContent or getSearchKeyword.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.syralio.app.R;
import com.syralio.app.defineview.PopMenu;
import com.syralio.app.fragment.SearchFragment;
import com.syralio.app.util.StringUtil;

import org.xutils.view.annotation.ViewInject;

/**
 * Registered with ARouter under /app/DoctorToolSearch, so it can be opened by path as well as
 * through show.
 */
@Route(path = "/app/DoctorToolSearch")
public class DoctorToolSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Argument key under which the SearchFragment page receives its type code; the codes "0" to
     * "3" below are compared against the "type" extra.
     */
    public static final String SEARCHTYPE = "searchType";
    public static final String Search_Type0 = "0";
    public static final String Search_Type1 = "1";
    public static final String Search_Type2 = "2";
    public static final String Search_Type3 = "3";
    private String mType;
    private String mSearchWord;
    @ViewInject(R.id.cancelsearch_iv)
    private ImageView cancelsearch_iv;
    private FragmentPagerItemAdapter mAdapter;
    private Context context;
    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.viewpager_tab)
    private SmartTabLayout mSmartTabLayout;
    @ViewInject(R.id.operat_bt)
    private TextView operat_bt;
    private PopMenu popMenu;
    FragmentPagerItems fragmentPagerItems;

    @ViewInject(R.id.search_iv)
    TextView searchIv;

    /**
     * The argument is stored under the "type" extra, which onCreate reads as mType; no "info_key"
     * extra is set, so mSearchWord stays null when the screen is started this way.
     */
    public static void show(Context context, String info_key) {
        Intent intent = new Intent(context, DoctorToolSearchActivity.class);
        intent.putExtra("type", info_key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, and the @ViewInject fields are used in
        // initData right after, so they must be bound by then.
        setContentView(R.layout.searchactivity);
        super.onCreate(savedInstanceState);
        // mType must be non-null, since initData calls mType.equals on it directly; mSearchWord is
        // only used for type "1".
        mType = getIntent().getStringExtra("type");
        mSearchWord = getIntent().getStringExtra("info_key");
        initData();
        initViewClickListener();
        context = this;
        popMenu = new PopMenu(context);
        // The order of these entries matches positions 0 to 3 in popmenuItemClickListener.
        popMenu.addItems(new String[]{"药品大全", "辅检手册", "医学计算", "临床指南"});
        popMenu.setOnItemClickListener(popmenuItemClickListener);
    }


    public void initData() {
        fragmentPagerItems = new FragmentPagerItems(this);
        // At most one page is added, titled by the type; a type outside "0" to "3" leaves the
        // adapter with no pages.
        if (mType.equals(Search_Type0)) {
            Bundle bundle = new Bundle();
            bundle.putString(SEARCHTYPE, Search_Type0);
            fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.found_medicine), SearchFragment.class, bundle));
        } else if (mType.equals(Search_Type1)) {
            Bundle bundle = new Bundle();
            bundle.putString(SEARCHTYPE, Search_Type1);
            fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.found_guide), SearchFragment.class, bundle));
        } else if (mType.equals(Search_Type2)) {
            Bundle bundle = new Bundle();
            bundle.putString(SEARCHTYPE, Search_Type2);
            fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.found_check), SearchFragment.class, bundle));
        } else if (mType.equals(Search_Type3)) {
            Bundle bundle = new Bundle();
            bundle.putString(SEARCHTYPE, Search_Type3);
            fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.found_util), SearchFragment.class, bundle));
        }
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mSmartTabLayout.setViewPager(mViewPager);
        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The text is used untrimmed here, unlike getSearchContent.
                String trim = editable.toString();
                operatBtStatus(trim);

                // The null checks below cover the case where the adapter holds no fragment for the
                // current position yet.
                SearchFragment page = (SearchFragment) mAdapter.getPage(mViewPager.getCurrentItem());

                // Empty text clears the page's results instead of searching, for example after the
                // clear icon or a popup choice sets the field to "".
                if (StringUtil.isEmpty(trim)) {
                    if (page != null) {
                        page.clearList();
                    }
                    return;
                } else {
                    if (mAdapter != null && mViewPager != null) {
                        if (page != null) {
                            page.search();
                        }
                    }
                }

            }
        });
        if (mType.equals(Search_Type0)) {
            mViewPager.setCurrentItem(0);
            searchIv.setText("药品大全");
        } else if (mType.equals(Search_Type1)) {
            mViewPager.setCurrentItem(3);
            searchIv.setText("临床指南");
            // Posting defers the pre-fill until the tab strip's message queue runs; setText then
            // triggers afterTextChanged, which calls search on the page.
            mSmartTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(mSearchWord)) {
                        search_et.setText(mSearchWord);
                    }
                }
            });

        } else if (mType.equals(Search_Type2)) {
            mViewPager.setCurrentItem(1);
            searchIv.setText("辅检手册");
        } else if (mType.equals(Search_Type3)) {
            mViewPager.setCurrentItem(2);
            searchIv.setText("医学计算");
        }
        operatBtStatus(search_et.getText().toString());

    }

    /**
     * 设置搜索，取消按钮状态
     *
     * @param string
     */
    private void operatBtStatus(String string) {
        // The argument is not read: every call hides the clear icon and sets the cancel label, so
        // the button ends in its finish-screen role.
        cancelsearch_iv.setVisibility(View.GONE);
        operat_bt.setText(getString(R.string.cancelsearch));
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        operat_bt.setOnClickListener(this);
        cancelsearch_iv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the app handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.cancelsearch_iv:
                search_et.setText("");
                break;
            case R.id.operat_bt:
                // The button's role is chosen by comparing its visible label with string
                // resources: the search label runs search on the current page, the cancel label
                // closes the screen.
                if (operat_bt.getText().toString().equals(getString(R.string.search))) {
                    ((SearchFragment) mAdapter.getPage(mViewPager.getCurrentItem())).search();
                } else if (operat_bt.getText().toString().equals(getString(R.string.cancelsearch))) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public String getSearchContent() {
        // Returns the field text trimmed, so "  aspirin " gives "aspirin"; getSearchKeyword
        // returns the same value.
        return search_et.getText().toString().trim();
    }

    public void setSearchContent(String text) {

        search_et.setText(text);
        // Puts the cursor after the new text; text must be non-null since its length is read.
        search_et.setSelection(text.length());
    }

    public String getSearchKeyword() {
        return search_et.getText().toString().trim();
    }


    /**
     * Each position dismisses the menu, sets the header label, moves the pager and empties the
     * field, which clears the current page through afterTextChanged; only position 0 restores the
     * hint from resources, the others blank it.
     */
    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            popMenu.dismiss();
            if (position == 0) {
                searchIv.setText("药品大全");
                mViewPager.setCurrentItem(0);
                search_et.setText("");
                search_et.setHint(getResources().getString(R.string.searchet_hint));

            } else if (position == 1) {
                searchIv.setText("辅检手册");
                mViewPager.setCurrentItem(1);
                search_et.setText("");
                search_et.setHint("");

            } else if (position == 2) {
                searchIv.setText("医学计算");
                mViewPager.setCurrentItem(2);
                search_et.setText("");
                search_et.setHint("");

            } else if (position == 3) {
                searchIv.setText("临床指南");
                mViewPager.setCurrentItem(3);
                search_et.setText("");
                search_et.setHint("");

            }
        }
    };
}
