/*
 * Book detail screen that fetches one book by id and, once it arrives, fills the title bar and
 * header and builds a two-tab pager. onCreate only binds the views and starts the request, and
 * everything else happens in the success callback, so until then the tabs and pager stay empty. A
 * failed request or a null result leaves the screen unfilled.
 */
package com.syralio.app.common.module.readingpart.catalogue;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.common.R;
import com.syralio.app.common.module.readingpart.api.ReadingPartyService;
import com.syralio.app.common.module.readingpart.api.bean.HospBook;
import com.syralio.app.common.module.readingpart.view.ReadingPartyHeaderDetailView;

import retrofit2.Response;

/**
 * 读书会图书详情: 封面和书名, 下面分"目录"和"简介"两页。路由参数 "id" 为图书 id。
 */
@Route(path = "/common/readingpart/detail")
public class ReadingPartyDetailActivity extends FragmentActivity {

    private CommonTitle mCtTitle;
    private ReadingPartyHeaderDetailView mHeaderView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reading_party_activity_detail);
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mHeaderView = (ReadingPartyHeaderDetailView) findViewById(R.id.view_header);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // A missing id extra becomes 0 and is still sent in the request.
        queryBookDetail(getIntent().getIntExtra("id", 0));
    }

    private void queryBookDetail(int id) {
        ApiManager.getInitialize(ReadingPartyService.class).queryBookDetail(id)
                .enqueue(new CustomCallback<BaseDTO<HospBook>>(this, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<HospBook>> response) {
                        HospBook book = response.body().getResult();
                        // A null result skips showBook, so nothing is shown.
                        if (book != null) {
                            showBook(book);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    private void showBook(HospBook book) {
        mCtTitle.setTitleText(book.getBookName());
        mHeaderView.setData(book);

        // The two arrays must stay in the same order: index 0 is the catalogue page and index 1 is
        // the book detail page, each matched to its title.
        final Fragment[] fragments = {new ReadingPartyCatalogueFragment(), new ReadingPartyBookDetailFragment()};
        final String[] titles = {getString(R.string.readingpart_catalogue), getString(R.string.readingpart_book_detail)};
        for (Fragment fragment : fragments) {
            Bundle bundle = new Bundle();
            // Every fragment gets the same book under info_key, and putSerializable needs HospBook
            // to be Serializable.
            bundle.putSerializable("info_key", book);
            fragment.setArguments(bundle);
        }
        // An anonymous adapter over the fixed arrays, so getCount is 2 and getPageTitle supplies
        // the tab labels.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Creates one tab per adapter page, labelled from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
