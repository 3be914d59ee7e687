/*
 * Provides the discovery search screen: four pages of the same SearchFragment, each given a
 * different type string under SEARCHTYPE, all sharing one edit box for the query. The type passed
 * to show chooses the starting page, the selector label and the hint. The popup menu later
 * switches between the same four pages with the same labels. Each edit that leaves non-empty text
 * makes the fragment on the current page run search, and fragments read the query back through
 * getSearchContent.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
 * 功能 发现模块搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    // 控件
    private Context context;
    /**
     * Its item positions 0 to 3 follow the pager's page order, not the numeric type strings.
     */
    private PopMenu popMenu;
    @ViewInject(R.id.operat_bt)
    private Button operat_bt;
    @ViewInject(R.id.search_et)
    private EditText search_et;
    /**
     * Built in initData; the pager adapter is created from it.
     */
    FragmentPagerItems fragmentPagerItems;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.viewpager_tab)
    private SmartTabLayout mSmartTabLayout;
    @ViewInject(R.id.cancelsearch_iv)
    private ImageView cancelsearch_iv;


    /**
     * Bundle key under which each SearchFragment receives its type.
     */
    public static final String SEARCHTYPE = "searchType";
    public static final String Search_Type0 = "0";//搜索type:0为药品大全,1为临床指南
    public static final String Search_Type1 = "1";
    /**
     * Pages are added in type order 0, 2, 3, 1, so type "1" is the last page.
     */
    public static final String Search_Type2 = "2";// 搜索type:2为辅检手册,3为医学计算
    public static final String Search_Type3 = "3";
    @ViewInject(R.id.search_iv)
    Button searchIv;

    // 业务bean
    private String mType;
    private FragmentPagerItemAdapter mAdapter;

    /**
     * The type is stored under "type", which onCreate reads back into mType and initData compares
     * against the four Search_Type constants.
     */
    public static void show(Context context, String type) {

        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.searchactivity);
        super.onCreate(savedInstanceState);
        // 界面的跳转标记
        mType = getIntent().getStringExtra("type");

        // 初始化数据
        initData();
        initViewClickListener();

        context = this;
        // 弹出菜单：添加选项并设置点击事件
        popMenu = new PopMenu(context);
        // Labels must stay in this order, because popmenuItemClickListener maps positions 0 to 3
        // directly to pages 0 to 3.
        popMenu.addItems(new String[] { "药品大全","辅检手册","医学计算","临床指南"});
        popMenu.setOnItemClickListener(popmenuItemClickListener);

    }

    /**
     * 初始化数据
     */
    public void initData() {

        fragmentPagerItems = new FragmentPagerItems(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString(SEARCHTYPE, Search_Type0);
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.found_medicine), SearchFragment.class,bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putString(SEARCHTYPE, Search_Type2);
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.found_check), SearchFragment.class,bundle2));

        Bundle bundle4 = new Bundle();
        bundle4.putString(SEARCHTYPE, Search_Type3);
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.found_util), SearchFragment.class,bundle4));

        // Added last, so the clinical-guide type "1" becomes page 3.
        Bundle bundle = new Bundle();
        bundle.putString(SEARCHTYPE, Search_Type1);
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.found_guide), SearchFragment.class,bundle));

        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),fragmentPagerItems);
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 keeps all four pages alive beside the current one.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                operatBtStatus(content);
                // Empty text never starts a search, so clearing the box when switching pages does
                // not start one. Only the fragment at the current pager index runs the query.
                if (!StringUtil.isEmpty(content) && mAdapter != null && mViewPager != null) {
                    SearchFragment fragment = (SearchFragment) mAdapter.getPage(mViewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.search();
                    }
                }
            }
        });
        // 本界面根据传递的指定标记显示对应的界面
        if (mType.equals(Search_Type0)) {
            mViewPager.setCurrentItem(0);
            searchIv.setText("药品大全");
            search_et.setHint(getResources().getString(R.string.searchet_hint));
        } else if (mType.equals(Search_Type1)) {
            mViewPager.setCurrentItem(3);
            searchIv.setText("临床指南");
            search_et.setHint("");
        }else if (mType.equals(Search_Type2)) {
            mViewPager.setCurrentItem(1);
            searchIv.setText("辅检手册");
            search_et.setHint("");
        }else if (mType.equals(Search_Type3)) {
            mViewPager.setCurrentItem(2);
            searchIv.setText("医学计算");
            search_et.setHint("");
        }

        // Applies the fixed button state once at startup, before any text is typed.
        String content = search_et.getText().toString();
        operatBtStatus(content);
    }

    /**
     * 隐藏清除按钮,操作按钮固定显示为取消
     *
     * @param content edittext内容
     */
    private void operatBtStatus(String content) {
        // The content argument is not consulted: the clear icon stays hidden and the button always
        // shows the cancel label.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv:
                popMenu.showAsDropDown(v);
                break;
            case R.id.operat_bt:
                // The action is chosen by comparing the button label with two string resources. A
                // search label runs the current page's search; a cancel label closes the screen.
                if (operat_bt.getText().toString().equals(getString(R.string.search))) {
                    SearchFragment fragment = (SearchFragment) mAdapter.getPage(mViewPager.getCurrentItem());
                    fragment.search();
                } else if (operat_bt.getText().toString().equals(getString(R.string.cancelsearch))) {
                    finish();
                }
                break;
            case R.id.cancelsearch_iv:
                // 取消搜索,清除编辑框的文本
                search_et.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 获取编辑框搜索的内容
     *
     * @return 搜索的内容
     */
    public String getSearchContent() {
        // Trimmed, so leading and trailing spaces are not part of the query.
        return search_et.getText().toString().trim();
    }

    public void setSearchContent(String content){
        // Setting the text fires the watcher, so non-empty content starts a search on the current
        // page. The cursor is then placed at the end.
        search_et.setText(content);
        search_et.setSelection(content.length());
    }
    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each position sets the label and page, empties the box and sets the hint. Only the
            // medicine page, position 0, gets hint text; the other pages get an empty hint.
            popMenu.dismiss();
            if(position == 0){
                searchIv.setText("药品大全");
                mViewPager.setCurrentItem(0);
                search_et.setText("");
                search_et.setHint(getResources().getString(R.string.searchet_hint));
            }else if(position == 1){
                searchIv.setText("辅检手册");
                mViewPager.setCurrentItem(1);
                search_et.setText("");
                search_et.setHint("");
            }else if(position == 2){
                searchIv.setText("医学计算");
                mViewPager.setCurrentItem(2);
                search_et.setText("");
                search_et.setHint("");
            } else if(position == 3){
                searchIv.setText("临床指南");

                mViewPager.setCurrentItem(3);
                search_et.setText("");
                search_et.setHint("");
            }
        }
    };
}
