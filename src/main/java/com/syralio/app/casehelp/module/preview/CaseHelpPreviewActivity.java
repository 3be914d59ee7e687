/*
 * Shows a list of case photos full screen in a swipeable pager, lets the user delete the current
 * one, and returns the edited list to the caller as the activity result. show packs the list and
 * the start index into the intent. initView reads them back and wires the title bar, and initData
 * builds the adapter and the page listener. The list object is shared with the adapter, so
 * removals here change what the pager shows. Every call to finish goes through the override, which
 * returns the list under "list_key".
 */
package com.syralio.app.casehelp.module.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.PhotoBean;

import java.util.ArrayList;

/**
 * Class: 病例图片预览
 */
public class CaseHelpPreviewActivity extends FragmentActivity implements IActivity {
    private CommonTitle mTitleLayout;
    private ViewPager mViewPager;// 显示图片控件
    private CaseHelpPreviewAdapter mAdapter;// 显示图片适配器
    private ArrayList<PhotoBean> mPathList;// 图片路径列表
    private int mIndex; // 要显示位置
    private int mRemoveIndex;// 要删除的图片位置

    /**
     * 跳转到查看页面
     * @param context
     * @param list
     * @param index
     */
    public static void show(Context context, ArrayList<PhotoBean> list, int index, int requestCode) {
        // These keys must match the ones initView reads; the ArrayList travels as a Serializable
        // extra.
        Intent intent = new Intent(context, CaseHelpPreviewActivity.class);
        intent.putExtra("url_key", list);
        intent.putExtra("tab", index);
        // The requestCode lets the caller receive the edited list that finish sets as the result.
        IntentManager.startActivity(context, intent, requestCode);
    }

    @Override
    public int onCreateView() {
        return R.layout.case_help_activity_preview;
    }

    @Override
    public void initView() {
        //获取数据
        mPathList = (ArrayList<PhotoBean>) getIntent().getSerializableExtra("url_key");
        mIndex = getIntent().getIntExtra("tab", 0);
       //初始化控件
        mTitleLayout= (CommonTitle) findViewById(R.id.title_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTitleLayout.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void titleOnClick() {

            }

            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                int currentItem = mViewPager.getCurrentItem();
                // This removes from the same list the adapter holds, so the old adapter's count
                // drops with it.
                mPathList.remove(currentItem);
                mAdapter.notifyDataSetChanged();
                // An emptied list closes the screen, and the caller then gets an empty list back.
                if (ListUtil.isEmpty(mPathList)) {
                    finish();
                }
                CaseHelpPreviewAdapter adapter = new CaseHelpPreviewAdapter(CaseHelpPreviewActivity.this, mPathList);
                mViewPager.setAdapter(adapter);
                // ViewPager clamps an index past the end: deleting the last of 3 photos at index 2
                // leaves 2 photos and lands on index 1, titled "2/2".
                mViewPager.setCurrentItem(currentItem);
                // Staying on the same index selects no new page, so the count is set here.
                setTitleText(mViewPager.getCurrentItem());
            }
        });
    }

    @Override
    public void initData() {
        setTitleText(mIndex);

        //ViewPager滑动事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Keeps the "n/total" title in step with swipes and with programmatic page
                // changes.
                setTitleText(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        mAdapter = new CaseHelpPreviewAdapter(this, mPathList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mIndex);
    }

    /**
     * 设置标题
     * @param index 位置
     */
    private void setTitleText(int index) {
        // Uses the pager's current item rather than the argument, counted from one: index 1 of 5
        // photos gives "2/5".
        mTitleLayout.setTitleText((mViewPager.getCurrentItem() + 1) + "/" + mPathList.size());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Back is routed through the overridden finish, so the edited list is returned.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The result is set before super.finish so that it reaches the caller.
        Intent intent = new Intent();
        intent.putExtra("list_key",mPathList);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

}
