/*
 * Shows the user's orders as pending-payment and paid tabs of OrderFragment, with an edit toggle
 * in the title bar. Tapping the title bar's right text flips mIsEditable and calls setEditMode,
 * which swaps the label between edit and cancel and calls the registered OnEditListener. The
 * toggle is shown while the first tab is selected and hidden on the second. With no listener set,
 * switching modes only changes the title bar.
 */
package com.syralio.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syralio.app.R;
import com.syralio.app.score.fragment.OrderFragment;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItems;
import com.syralio.app.ui.view.smarttablayout.SmartTabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyOrderActivity extends BaseActivity {
	
	/**
	 * Callback for entering and leaving edit mode; onEdit runs when mode turns on, onEditFinished
	 * when it turns off.
	 */
	public interface OnEditListener{
		void onEdit();
		void onEditFinished();
	}
	
	/**
	 * Holds at most one listener; each setEditListener call replaces the previous one, and null
	 * disables the callbacks.
	 */
	private OnEditListener mEditListener = null;
	
	public void setEditListener(OnEditListener editListener){
		this.mEditListener = editListener;
	}

    @ViewInject(R.id.my_order_activity_titlebar)
    private CommonTitle mTitleBar ;
    @ViewInject(R.id.my_order_viewpager_tab)
    private SmartTabLayout mScoreTabLayout ;
    @ViewInject(R.id.my_order_viewpager)
    private ViewPager mScoreViewPager ;
    /**
     * Starts false, matching the "edit" label set in updateTitlebar.
     */
    private boolean mIsEditable = false ;

    public static void show(Context ctx) {
        ctx.startActivity(new Intent(ctx, MyOrderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order) ;
        ViewUtils.inject(this) ;
        updateTitlebar();
        loadPager() ;
    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText(getString(R.string.my_order));
        mTitleBar.setRightText(getString(R.string.edit));
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {

            }

            @Override
            public void onLeftClicked(View parent, View v) {
                finish() ;
            }
        });
        // The toggle is wired directly on the right text view; the onRightClicked callback above
        // does nothing.
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state, so false becomes true, the label becomes cancel and onEdit
                // fires; a second tap reverses this.
                if (mIsEditable){
                    mIsEditable = false ;
                }else{
                    mIsEditable = true ;
                }
                setEditMode(mIsEditable) ;
            }
        });
    }

    private void loadPager() {
        Bundle bundle = new Bundle() ;
        // The first tab gets INDEX_PENDING_PAY and the second INDEX_PAID; the page listener below
        // relies on this order.
        bundle.putInt("index",OrderFragment.INDEX_PENDING_PAY);
        FragmentPagerItems localFragmentPagerItems = new FragmentPagerItems(
        		this);
        localFragmentPagerItems.add(FragmentPagerItem.of(this.getString(R.string.tab_pending_pay),
        		OrderFragment.class, bundle));
        Bundle bundle2 = new Bundle() ;
        bundle2.putInt("index", OrderFragment.INDEX_PAID);
        localFragmentPagerItems.add(FragmentPagerItem.of(this.getString(R.string.tab_paid),
                OrderFragment.class, bundle2));
        FragmentPagerItemAdapter localFragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), localFragmentPagerItems);
        mScoreViewPager.setAdapter(localFragmentPagerItemAdapter);
        mScoreTabLayout.setViewPager(mScoreViewPager);
        mScoreTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int index) {
                // Page 0 is the pending-pay tab. Switching pages only shows or hides the toggle;
                // mIsEditable and the listener are left as they were.
                if(index==0){
                    mTitleBar.setRightTextVisibility(View.VISIBLE);
                }else {
                    mTitleBar.setRightTextVisibility(View.GONE);
                }
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
    }

    /**
     * Stores the new state, then updates the label and calls the listener that matches it.
     */
    public void setEditMode(boolean isEditable) {
    	this.mIsEditable = isEditable;
    	// Makes the toggle visible whichever tab is current.
    	this.mTitleBar.setRightTextVisibility(View.VISIBLE);
    	if(isEditable){
    		this.mTitleBar.setRightText(getString(R.string.cancel));
    		if(this.mEditListener != null)
    			this.mEditListener.onEdit();
    	}else{
    		this.mTitleBar.setRightText(getString(R.string.edit));
    		if(this.mEditListener != null)
    			this.mEditListener.onEditFinished();
    	}
    	
    }
}
