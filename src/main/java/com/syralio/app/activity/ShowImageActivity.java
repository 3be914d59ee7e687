/*
 * A full-screen preview that pages through a list of ImageInfo items, starting at a chosen index.
 * show puts the list and the start index on the intent. onCreate inflates the layout, and initData
 * reads them back, builds an ImagePagerAdapter over the list and attaches it to the pager. The
 * page listener keeps selectedPositon and the one-based "n/total" indicator in step, and asks the
 * adapter to initialise each page that becomes visible.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.ImageInfo;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.R;
import com.syralio.app.adapter.ImagePagerAdapter;
import com.syralio.app.defineview.ImageViewPager;

import java.io.Serializable;
import java.util.List;

/**
 * 预览图片
 */
public class ShowImageActivity extends BaseActivity {
    /**
     * 数据列表
     */
    private List<ImageInfo> mDataList;
    /**
     * 图片分页展示
     */
    private ImagePagerAdapter mImagePagerAdapter;
    /**
     * viewpager
     */
    private ImageViewPager mViewPager;
    /**
     * 当前页码
     */
    private int selectedPositon;
    /**
     * 页码指示器
     */
    private TextView mPageIndexTv;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showimageactivity);
        initData();
    }

    /**
     * This returns without launching when ListUtil reports the list as empty, so the preview never
     * opens with nothing to show. The Serializable cast throws if the list implementation is not
     * Serializable.
     */
    public static void show(Context mContext, int selectedPositon, List<ImageInfo> dataList) {
        if (ListUtil.isEmpty(dataList))
            return;
        Intent intent = new Intent(mContext, ShowImageActivity.class);
        intent.putExtra("SelectedPositon", selectedPositon);
        intent.putExtra("AttachmentList", (Serializable) dataList);
        mContext.startActivity(intent);
    }

    /**
     * The empty catch swallows any failure to read the extras, leaving mDataList and
     * selectedPositon at their field defaults on a first run.
     */
    protected void initData() {
        try {
            mDataList = (List<ImageInfo>) getIntent().getSerializableExtra("AttachmentList");
            selectedPositon = getIntent().getIntExtra("SelectedPositon", 0);
        } catch (Exception e) {
        }
        mPageIndexTv = (TextView) findViewById(R.id.pageindex_tv);
        mViewPager = (ImageViewPager) findViewById(R.id.viewpager);
        mImagePagerAdapter = new ImagePagerAdapter(mDataList, this);
        mViewPager.setAdapter(mImagePagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedPositon = position;
                // The indicator is one-based, so page index 2 of a five-item list shows "3/5".
                mPageIndexTv.setText((selectedPositon + 1) + "/" + mDataList.size());
                mImagePagerAdapter.initItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator is also set directly here, so it is correct even when no page-change
        // callback fires for the starting page.
        mViewPager.setCurrentItem(selectedPositon);
        mPageIndexTv.setText((selectedPositon + 1) + "/" + mDataList.size());

    }
}
