/*
 * Concrete sort screen opened through show, which passes the HTML under "info_key"; getSourceHtml
 * reads that value back for the base class to split. The title bar's left button runs the back and
 * discard check. The right button posts the current results through EventBusManager in a
 * PicTextSortResultEvent and finishes. After the base setup, the screen shows an empty placeholder
 * when there are no items. When there are at least two items and a stored preference flag is
 * unset, it also plays a Lottie guide, which the first long press hides.
 */
package com.renvitor.base.module.pictexteditor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.renvitor.base.R;
import com.renvitor.base.event.PicTextSortResultEvent;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.widget.CommonTitle;

public class PicTextSortActivity extends BasePicTextSortActivity {

    private CommonTitle mCommonTitle;
    private ViewGroup mViewGroupEmpty;
    private RecyclerView mRecyclerView;
    private LottieAnimationView mLottieAnimView;
    private RelativeLayout mRlNewerGuide;

    public static void show(Context context, String html) {
        Intent intent = new Intent(context, PicTextSortActivity.class);
        intent.putExtra("info_key", html);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pic_text_sort;
    }

    @Override
    public void initView() {
        // The views must be found here because the base onCreate calls initView before
        // getSortRecyclerView and initData.
        mCommonTitle = (CommonTitle) findViewById(R.id.common_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRlNewerGuide = (RelativeLayout) findViewById(R.id.rl_newer_guide);
        mLottieAnimView = (LottieAnimationView) findViewById(R.id.lottie_anim_view);
        mViewGroupEmpty = (ViewGroup) findViewById(R.id.rl_empty);
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                onBackPressed();
            }

            @Override
            public void rightOnClick() {
                // Posts the results list in its current order even when nothing was moved;
                // isChange is not consulted on this path.
                EventBusManager.postEvent(new PicTextSortResultEvent(results));
                finish();
            }

            @Override
            public void titleOnClick() {

            }
        });
    }

    @Override
    protected void initData() {
        // The base call parses the HTML and fills the grid first, so the checks below see the
        // final results, which may be null.
        super.initData();
        if (ListUtil.isEmpty(results)) {
            mViewGroupEmpty.setVisibility(View.VISIBLE);
        }else {
            mViewGroupEmpty.setVisibility(View.GONE);
        }
        // The guide needs at least two items, since one cannot be reordered. The flag is saved as
        // soon as the guide is shown, so it appears only while "pic_text_sort_newer_read" is
        // unset.
        if (!SPManager.getBoolean("pic_text_sort_newer_read") && ListUtil.isNotEmpty(results) && results.size() >= 2) {
            mRlNewerGuide.setVisibility(View.VISIBLE);
            mLottieAnimView.playAnimation();
            SPManager.saveBoolean("pic_text_sort_newer_read", true);
        }
    }

    @Override
    protected void onLongClickItem() {
        // Runs on every long press; after the first one, the guide is already hidden.
        mLottieAnimView.cancelAnimation();
        mRlNewerGuide.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView getSortRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected String getSourceHtml() {
        // Null when the extra is missing; the base class then gets null results and the empty
        // placeholder is shown.
        return getIntent().getStringExtra("info_key");
    }
}
