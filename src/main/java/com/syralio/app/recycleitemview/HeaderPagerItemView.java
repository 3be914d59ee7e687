/*
 * Shows a ViewPager of User pages as a recycler row. Each bind builds a new OrdersPagerAdapter
 * from the row's list and installs a page listener. That listener keeps the last page from
 * settling: selecting it snaps back one page and opens the login screen.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.adapter.OrdersPagerAdapter;
import com.syralio.app.util.IntentUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HeaderPagerItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    OrdersPagerAdapter mOrdersPagerAdapter;

    //初始化viewpager的数据
    List<User> dataList;

    public HeaderPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);

    }

    @Override
    public void onBindViewHolder(Object object) {
        // The payload must be a RecyclerInfo carrying a List of User. The list is kept in dataList
        // so the page listener reads the latest bound list.
        RecyclerInfo<List<User>> info = (RecyclerInfo<List<User>>) object;
        dataList = info.getObject();
        mOrdersPagerAdapter = new OrdersPagerAdapter(dataList, getContext());
        viewpager.setAdapter(mOrdersPagerAdapter);
        //最后一条不可划出，轮播到最后一条时，则自动跳转到登陆页面

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four pages, selecting position 3 moves the pager back to position 2 and
                // then starts the login activity.
                if (position == dataList.size() - 1) {
                    viewpager.setCurrentItem
                            (dataList.size() - 2);
                    IntentUtil.gotoLoginActivity(getContext());
                }

            }
        });
    }
}
