/*
 * Header for the Chinese literature list that turns a sort radio group and an advanced-search icon
 * into int click codes for one listener. After XML inflation it finds its children, checks the
 * first radio button and then attaches handlers, which forward CLICK_SORT_THEME, CLICK_SORT_TIME
 * or CLICK_TO_SEARCH when a listener is set.
 */
package com.syralio.app.literature.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syralio.app.literature.R;

public class LiteratureChineseHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Codes passed to OnClickBtnListener; they differ from the English header's codes that have
     * the same names.
     */
    public final static int CLICK_SORT_THEME = 0;
    public final static int CLICK_SORT_TIME = 1;
    public final static int CLICK_TO_SEARCH = 2;

    private RadioGroup mRgSort;
    private ImageView mIvToAdvancedSearch;

    public interface OnClickBtnListener {

        void onClick(int clickType);

    }

    private OnClickBtnListener mOnClickBtnListener;

    public LiteratureChineseHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views exist only once inflation is finished, so the lookups wait until here; the
     * listener is attached after the default check.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
        initData();
        initListener();
    }

    private void initData() {

    }

    private void initView() {
        mRgSort = findViewById(R.id.rg_sort);
        // Checking the first radio button before initListener runs means this default choice sends
        // no sort callback.
        View childAt = mRgSort.getChildAt(0);
        mRgSort.check(childAt.getId());
        mIvToAdvancedSearch = findViewById(R.id.iv_to_advanced_search);
    }

    private void initListener() {
        mRgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Without a listener, changes to the checked button are dropped; any other checked
                // id sends no callback.
                if (mOnClickBtnListener == null) return;
                if (checkedId == R.id.rb_sort_theme) {
                    mOnClickBtnListener.onClick(CLICK_SORT_THEME);
                } else if (checkedId == R.id.rb_sort_time) {
                    mOnClickBtnListener.onClick(CLICK_SORT_TIME);
                }
            }
        });

        mIvToAdvancedSearch.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        // Clicks made before setOnClickBtnListener is called are ignored.
        if (mOnClickBtnListener == null) return;

        if (viewId == R.id.iv_to_advanced_search) {

            mOnClickBtnListener.onClick(CLICK_TO_SEARCH);

        }
    }

    public void setOnClickBtnListener(OnClickBtnListener listener) {
        this.mOnClickBtnListener = listener;
    }

}
