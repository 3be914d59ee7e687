/*
 * A screen with a title bar over a tabbed ViewPager that shows two collection tabs (movies,
 * novels) or two download tabs (downloaded, downloading), picked by the int extra "action.type"
 * read in onCreate. In collect mode, the title bar's right text toggles a shared edit flag. Each
 * toggle calls onEdit or onEditFinished on every listener added through setEditListener, so the
 * tab fragments can enter or leave edit mode together. In local mode, onDestroy writes three
 * preference flags to false and posts a RefreshNotifyEvent.
 */
package com.syralio.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syralio.app.R;
import com.syralio.app.event.RefreshNotifyEvent;
import com.syralio.app.local.DownloadedFragment;
import com.syralio.app.local.DownloadingFragment;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.manager.SPManager;
import com.syralio.app.movies.MovieCollectionFragment;
import com.syralio.app.novels.NovelCollectionFragment;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItems;
import com.syralio.app.ui.view.smarttablayout.SmartTabLayout;
import com.renvitor.base.util.ListUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 收藏影视、小说或本地下载的集合页
 */
public class CollectActivity extends BaseActivity {
    /**
     * Mode values passed to show and read back from the extra; a value matching neither leaves the
     * pager without tabs, the title without text and no edit button, because every branch below
     * tests for one of these two.
     */
    public static int ACTION_TYPE_COLLECT = 1;
    public static int ACTION_TYPE_LOCAL = 2;
    @ViewInject(R.id.collect_activity_titlebar)
    private CommonTitle mTitleBar;
    @ViewInject(R.id.collect_viewpager)
    private ViewPager mCollectViewPager;
    @ViewInject(R.id.collect_viewpager_tab)
    private SmartTabLayout mCollectTabLayout;

    /**
     * Shared by the right-text click handler and setEditMode; false means the tabs are in normal
     * (non-edit) mode.
     */
    private boolean mIsEditable = false;// 影视、图书收藏编辑标志

    /**
     * Read once in onCreate, with ACTION_TYPE_COLLECT as the default when the extra is absent;
     * init, updateTitlebar and onDestroy all branch on it.
     */
    private int type;

    public static void show(Context context, int type) {
        Intent intent = new Intent(context, CollectActivity.class);
        intent.putExtra("action.type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type has to be read before updateTitlebar and init, since both choose their content
        // from it.
        type = getIntent().getIntExtra("action.type", ACTION_TYPE_COLLECT);

        setContentView(R.layout.activity_collect);
        // Fills the @ViewInject fields from the layout just set; it must run after setContentView
        // and before updateTitlebar and init, which use those views.
        ViewUtils.inject(this);

        updateTitlebar();
        init();
    }

    /**
     * Stays null until the first setEditListener call; setEditMode checks it with ListUtil.isEmpty
     * before looping.
     */
    private List<OnEditListener> mEditListenerList = null;

    public void setEditListener(OnEditListener editListener) {
        if (mEditListenerList == null) {
            mEditListenerList = new ArrayList<OnEditListener>();
        }

        // contains uses equals, so registering the same listener twice still gives one onEdit and
        // one onEditFinished per toggle.
        if (!mEditListenerList.contains(editListener)) {
            mEditListenerList.add(editListener);
        }
    }

    private void init() {
        // The order of add calls sets the page index: in collect mode page 0 is movies and page 1
        // is novels.
        FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(this);
        if (type == ACTION_TYPE_COLLECT) {
            // 影视
            fragmentPagerItems.add(FragmentPagerItem.of("影视", MovieCollectionFragment.class));
            // 小说
            fragmentPagerItems.add(FragmentPagerItem.of("小说", NovelCollectionFragment.class));
        } else if (type == ACTION_TYPE_LOCAL) {
            fragmentPagerItems.add(FragmentPagerItem.of("本地下载", DownloadedFragment.class));
            fragmentPagerItems.add(FragmentPagerItem.of("正在下载", DownloadingFragment.class));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        // The adapter is set on the pager before the tab layout is bound, because setViewPager
        // builds its tabs from the pager's adapter.
        mCollectViewPager.setAdapter(adapter);
        mCollectTabLayout.setViewPager(mCollectViewPager);
    }

    @Override
    public void updateTitlebar() {
        if (type == ACTION_TYPE_COLLECT) {
            mTitleBar.setTitleText("我的收藏");
        } else if (type == ACTION_TYPE_LOCAL) {
            mTitleBar.setTitleText("我的下载");
        }
        // Only the left button acts (it closes the screen); the right text gets its own
        // OnClickListener further down, in collect mode.
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View parentView, View child) {

            }

            @Override
            public void onRight2Clicked(View parentView, View child) {

            }

            @Override
            public void onLeftClicked(View parentView, View child) {
                finish();
            }
        });
        //显示右上角的编辑按钮
        if (type == ACTION_TYPE_COLLECT) {
            // Only collect mode gets the edit button; in local mode the right text is left as the
            // layout defines it.
            mTitleBar.setRightText(getString(R.string.edit));
            mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag. For example, the first click turns false into true and
                    // setEditMode(true) changes the text to cancel and calls onEdit; the second
                    // click reverses both.
                    if (mIsEditable) {
                        mIsEditable = false;
                    } else {
                        mIsEditable = true;
                    }

                    setEditMode(mIsEditable);
                }

                /**
                 * 设置编辑模式
                 * @param b
                 */
                private void setEditMode(boolean b) {
                    // Sets the flag to the value the click handler already stored, so calling this
                    // directly with either value also keeps the field in step.
                    mIsEditable = b;
                    // Made visible on every toggle, whichever way the flag goes.
                    mTitleBar.setRightTextVisibility(View.VISIBLE);

                    if (mIsEditable) {
                        mTitleBar.setRightText(getString(R.string.cancel));

                        if (!ListUtil.isEmpty(mEditListenerList)) {
                            for (OnEditListener listener : mEditListenerList) {
                                listener.onEdit();
                            }
                        }
                    } else {
                        mTitleBar.setRightText(getString(R.string.edit));

                        if (!ListUtil.isEmpty(mEditListenerList)) {
                            for (OnEditListener listener : mEditListenerList) {
                                listener.onEditFinished();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the edit toggle: onEdit when entering edit mode, onEditFinished when leaving
     * it.
     */
    public interface OnEditListener {
        void onEdit();

        void onEditFinished();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Local mode only. Three flags, each named by RECREATION_LOCAL_NEW_TAB plus a suffix, are
        // cleared through separate editors with synchronous commit. The refresh event is posted
        // after all three writes.
        if (type == ACTION_TYPE_LOCAL) {
            SPManager.getInitialize(getContext()).getSharedPreferences().edit().putBoolean(SPManager.RECREATION_LOCAL_NEW_TAB + "05", false).commit();
            SPManager.getInitialize(getContext()).getSharedPreferences().edit().putBoolean(SPManager.RECREATION_LOCAL_NEW_TAB + "03", false).commit();
            SPManager.getInitialize(getContext()).getSharedPreferences().edit().putBoolean(SPManager.RECREATION_LOCAL_NEW_TAB + "04", false).commit();
            EventBusManager.postEvent(new RefreshNotifyEvent());
        }
    }
}
