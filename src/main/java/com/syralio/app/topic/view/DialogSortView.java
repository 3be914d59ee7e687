/*
 * A popup dialog for choosing how a topic list is sorted, by heat or by time. getInstance shifts
 * the anchor rect up by the status bar height and then builds the view. The constructor inflates
 * the two option rows, hands them to the base dialog through addContent and marks the initial
 * choice. A tap on either row updates the check icons, reports the chosen Sort to the listener if
 * one is set, and closes the dialog.
 */
package com.syralio.app.topic.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.view.BaseOrientationDialogView;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.topic.R;

public class DialogSortView extends BaseOrientationDialogView implements View.OnClickListener{

    private ImageView mIvHot;
    private ImageView mIvTime;

    /**
     * The TIME default is always replaced by the sort passed to the constructor, so it only
     * matters if setSortView runs earlier.
     */
    private Sort mSort = Sort.TIME;

    private SortClickListener mSortClickListener;

    private DialogSortView(Context context, Rect rect, Sort sort){
        super(context, rect);

        // The layout is inflated without attaching to this view; addContent decides where it goes,
        // sized by initContentParams.
        ViewGroup v = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.topic_sort_view, this, false);
        LinearLayout linear_hot = (LinearLayout)v.findViewById(R.id.ll_hot);
        mIvHot = (ImageView)v.findViewById(R.id.iv_hot);
        LinearLayout linear_time = (LinearLayout)v.findViewById(R.id.ll_time);
        mIvTime = (ImageView)v.findViewById(R.id.iv_time);
        addContent(v);
        mSort = sort;

        // This must run after mIvHot and mIvTime are looked up, or setSortView dereferences null
        // fields.
        setSortView(mSort);

        linear_hot.setOnClickListener(this);
        linear_time.setOnClickListener(this);

    }

    public void setSortClickListener(SortClickListener listener){
        mSortClickListener = listener;
    }


    public static DialogSortView getInstance(Context context, Rect rect, Sort sort){

        // The caller's Rect is changed in place: with a 75 px status bar, a top of 300 becomes
        // 225. The context must be an Activity, or the cast throws ClassCastException.
        rect.offset(0, -UiUtil.getStatusBarHeight((Activity) context));
        return new DialogSortView(context, rect, sort);
    }


    @Override
    public int getPadding() {
        return 0;
    }

    @Override
    protected void initContentParams(RelativeLayout.LayoutParams params) {

        // The content is a fixed 126 x 88 dp box, pinned to the parent's right edge with a 10 dp
        // gap.
        params.width = UiUtil.dip2px(getContext(), 126);
        params.height = UiUtil.dip2px(getContext(), 88);

        params.rightMargin = UiUtil.dip2px(getContext(), 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    }


    /**
     * Exactly one check icon is shown. INVISIBLE keeps the hidden icon's space, so the rows do not
     * shift. A null sort makes the switch throw NullPointerException.
     */
    public void setSortView(Sort sort) {
        switch (sort){
            case HOT:
                mIvHot.setVisibility(VISIBLE);
                mIvTime.setVisibility(View.INVISIBLE);
                break;
            case TIME:
                mIvTime.setVisibility(View.VISIBLE);
                mIvHot.setVisibility(View.INVISIBLE);
                break;
        }
    }


    public enum Sort{
        HOT,  // 热度榜
        TIME  // 时间排序
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        int id = v.getId();
        // Any clicked view other than the two rows falls back to TIME.
        mSort = Sort.TIME;

        if(id == R.id.ll_hot){
            mSort = Sort.HOT;
        }else if(id == R.id.ll_time){
            mSort = Sort.TIME;
        }

        setSortView(mSort);

        if(mSortClickListener != null){
            mSortClickListener.onSortClick(mSort);
        }


        // The dialog closes after every tap, whether or not a listener was set.
        cancel();
    }



    public interface  SortClickListener{
        void onSortClick(Sort sort);
    }
}
