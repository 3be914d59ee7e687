/*
 * Switches between a fixed list of fragments inside one MainActivity container, driven by clicks
 * on TabItemView items. The constructor adds the first fragment, marks tab 0 selected and then
 * gives each item a click listener; a click shows the matching fragment, hides the others and
 * updates the title bar. Fragments after the first are added only on their first click, and after
 * that they are shown or hidden rather than replaced. Fragments are matched to items by list
 * position, while the selection highlight matches items by getNo().
 */
package com.syralio.app.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.syralio.app.storage.sp.CommonInfoSP;
import com.syralio.app.ui.activity.MainActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.TabItemView;

import java.util.List;

/**
 * 用于控制fragment tab切换, 配合 TabItemView使用
 */
public class FragmentTabAdapter {

    /**
     * Position in fragments of the visible fragment; starts at 0 to match the fragment added in
     * the constructor and changes only in onCheckedChanged.
     */
    private int currentTab = 0; // 当前Tab页面索引

    private List<BaseOldFragment> fragments;
    private MainActivity fragmentActivity;
    private List<TabItemView> tableItemList;
    private int fragmentContentId; // Activity中所要被替换的区域的id
    private CommonTitle titlerBar;

    /**
     * 构造方法
     *
     * @param fragmentActivity 当前activity
     * @param fragments        要切换的Fragment
     * @param fragmentContentId Activity中所要被替换的区域的id
     */
    public FragmentTabAdapter(MainActivity fragmentActivity, List<BaseOldFragment> fragments, List<TabItemView> items,
                              int fragmentContentId) {
        this.fragments = fragments;
        this.fragmentActivity = fragmentActivity;
        this.titlerBar = fragmentActivity.getTitleBar();
        this.tableItemList = items;
        this.fragmentContentId = fragmentContentId;

        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();

        // Only the first fragment is added here, tagged with its simple class name, so fragments
        // must hold at least one entry.
        ft.add(fragmentContentId, fragments.get(0), fragments.get(0).getClass().getSimpleName());
        ft.commit();

        refreshTab(0);      // 初始化默认页面

        onInitTabClickEvent();
    }

    /**
     * 重置，切到第一个
     */
    public void reset() {
        if (tableItemList != null && tableItemList.size() > 0) {
            // performClick runs the same listener as a tap, so the first fragment is shown and the
            // title bar refreshed.
            tableItemList.get(0).performClick();
        }
    }

    public void setRedDotShow(boolean status) {
        // Addresses the fourth item, so the item list needs at least four entries.
        tableItemList.get(3).setRedDotShow(status);
    }

    /**
     * 处理tab的点击事件, 界面切换响应事件
     */
    private void onInitTabClickEvent() {
        for (int i = 0; i < tableItemList.size(); i++) {
            final int index = i;
            tableItemList.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onCheckedChanged(index);
                    refreshTab(index);
                }
            });
        }
    }


    /**
     * 切换显示的Fragment
     */
    private void onCheckedChanged(int index) {
        Fragment fragment = fragments.get(index);

        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();

        // The outgoing onPause and incoming onResume are called directly, since hide and show
        // alone do not move a fragment through those callbacks; clicking the current tab pauses
        // and then resumes the same fragment.
        getCurrentFragment().onPause();

        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            ft.add(fragmentContentId, fragment, fragment.getClass().getSimpleName());
        }

        int size = fragments.size();
        // Every fragment except the target is hidden in the same transaction, so only the target
        // is visible after commit.
        for (int i = 0; i < size; i++) {
            Fragment frag = fragments.get(i);
            if (index == i) {
                ft.show(frag);
            } else {
                ft.hide(frag);
            }
        }

        ft.commit();

        currentTab = index; // 更新目标tab为当前tab
    }

    /**
     * 切換tab
     */
    private void refreshTab(int index) {

        for (int i = 0; i < tableItemList.size(); i++) {
            TabItemView item = tableItemList.get(i);
            // The highlight follows each item's getNo(), while the fragment shown follows list
            // position.
            if (item.getNo() == index) {
                item.setSelected(true);
                // 界面判断
                refreshTitleBar(index);
            } else {
                item.setSelected(false);
            }
        }
    }

    private void refreshTitleBar(int index) {
        switch (index) {
            case 0:
                titlerBar.setTitleText("示例医疗");
                titlerBar.setLefttVisibility(View.GONE);
                titlerBar.setRightVisibility(View.GONE);
                titlerBar.setRightTextVisibility(View.GONE);
                titlerBar.setRight2Visibility(View.GONE);
                break;
            case 1:
                titlerBar.setTitleText("医院");
                titlerBar.setRightVisibility(View.GONE);
                titlerBar.setRightTextVisibility(View.VISIBLE);
                titlerBar.setRight2Visibility(View.VISIBLE);
                titlerBar.setLefttVisibility(View.GONE);
                break;
            case 2:
                // The left control is shown only when the stored health_title differs from its
                // default; the same stored value becomes the title text.
                if (CommonInfoSP.getString("health_title", "健康").equals("健康")) {
                    titlerBar.setLefttVisibility(View.GONE);
                } else {
                    titlerBar.setLefttVisibility(View.VISIBLE);
                }

                titlerBar.setTitleText(CommonInfoSP.getString("health_title", "健康"));
                titlerBar.setRightVisibility(View.GONE);
                titlerBar.setRightTextVisibility(View.GONE);
                titlerBar.setRight2Visibility(View.GONE);
                break;
            case 3:
                titlerBar.setTitleText("我的");
                titlerBar.setRightVisibility(View.GONE);
                titlerBar.setRightTextVisibility(View.GONE);
                titlerBar.setRight2Visibility(View.GONE);
                titlerBar.setLefttVisibility(View.GONE);
                break;
            // Indexes above 3 leave the title bar as the previous tab set it.
            default:
                break;
        }
    }

    /**
     * 获取当前tab页的序号
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 获取当前Fragment实例
     */
    public BaseOldFragment getCurrentFragment() {
        return fragments.get(currentTab);
    }
}
