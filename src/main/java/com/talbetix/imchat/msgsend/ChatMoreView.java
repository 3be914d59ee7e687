/*
 * Shows a panel of action items as pages of a ViewPager with a row of dots beneath it, and reports
 * a tapped item through RxBus. The constructor builds the fixed layout once; setData then slices
 * the list into pages of eight, each a four-column grid backed by ChatMoreAdapter, and puts them
 * between two blank pages. A page listener keeps the dot row in step with the pager and bounces it
 * off the blank pages, so those pages act only as edges. Each tap sets the item's ChatMoreModle as
 * the view's tag before the view is sent.
 */
package com.talbetix.imchat.msgsend;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.emoji.ViewPagerAdapter;
import com.talbetix.imchat.rxBus.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 聊天示内容视图
 */
public class ChatMoreView extends LinearLayout {
    /**
     * Holds one blank page, then the grid pages, then a second blank page, as set up by setData.
     */
    private ViewPager mViewPager;
    /**
     * Row of page dots; dot i belongs to pager position i + 1.
     */
    private LinearLayout mSelectorLinear;

    public ChatMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        RelativeLayout layout2 = new RelativeLayout(context);
        // The panel is as tall as the height stored under key_keyboard_height in the default
        // preferences, or the default_keyboard_height dimension when no value is stored.
        int keyboardHeight = PreferenceManager.getDefaultSharedPreferences(context).getInt(
                "key_keyboard_height",
                layout2.getResources().getDimensionPixelSize(R.dimen.default_keyboard_height));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, keyboardHeight);
        layout2.setLayoutParams(lp);
        mViewPager = new ViewPager(context);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(lp2);
        layout2.addView(mViewPager);
        mSelectorLinear = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, TTDensityUtil.dip2px(context, 10));
        // The dot row is 10dp tall and only as wide as its dots, and it sits at the bottom center
        // over the pager.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mSelectorLinear.setLayoutParams(params);
        layout2.addView(mSelectorLinear);
        layout2.setBackgroundColor(getResources().getColor(R.color.imoji_background_gray));
        addView(layout2);
    }

    public void setData(List<ChatMoreModle> data){
        // Null or empty data leaves the panel as it was, including any pages set earlier.
        if (data != null && data.size() > 0) {
            // Old dots and page listeners are cleared first, so repeated calls do not stack dots
            // or listeners.
            mSelectorLinear.removeAllViews();
            mViewPager.clearOnPageChangeListeners();
            final int size = 8;
            // Ceiling division: 10 items give 10/8 = 1 plus 1 for the remainder, so 2 pages; 16
            // items give exactly 2.
            int count = data.size()/size + (data.size() % size == 0 ? 0 : 1);
            final List<View> viewList = new ArrayList<>();
            // A transparent blank page at position 0 gives the pager something to scroll into at
            // the start; the listener below moves straight back off it.
            View padding = new View(getContext());
            padding.setBackgroundColor(0x00000000);
            viewList.add(padding);
            int selectorSize = TTDensityUtil.dip2px(getContext(), 5);
            for (int i = 0; i< count; i++) {
                List<ChatMoreModle> subDatas;
                // Page i covers items 8i up to but not including 8(i+1), clipped to the list size;
                // with 10 items page 1 gets items 8 and 9. subList returns a view backed by data
                // rather than a copy.
                int from = size *i + 0;
                int to = size * i + size;
                to = Math.min(to, data.size());
                subDatas = data.subList(from, to);
                RecyclerView childView = new RecyclerView(getContext()){
                    @Override
                    public boolean onTouchEvent(MotionEvent ev) {
                      // Move events skip RecyclerView's own handling, so a drag never scrolls the
                      // grid itself, while other events such as taps still reach it.
                      if(ev.getAction() == MotionEvent.ACTION_MOVE){
                          return false;
                      }

                        return super.onTouchEvent(ev);
                    }
                };
                childView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                ChatMoreAdapter adapter = new ChatMoreAdapter(subDatas);
                // Four columns with eight items per page gives at most two rows.
                GridLayoutManager manager = new GridLayoutManager(getContext(), 4,GridLayoutManager.VERTICAL,false);
                childView.setLayoutManager(manager);
                childView.setAdapter(adapter);
                viewList.add(childView);
                // Dots are made only when there are two or more pages: one 5dp dot with 5dp
                // margins on each side per page, with the first one selected.
                if (count > 1) {
                    ImageView mImageView = new ImageView(getContext());
                    mImageView.setImageResource(R.drawable.bg_viewpager_selector);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.width = selectorSize;
                    lp.height = selectorSize;
                    lp.leftMargin = selectorSize;
                    lp.rightMargin = selectorSize;
                    mImageView.setLayoutParams(lp);
                    mSelectorLinear.addView(mImageView);
                    if (i == 0) {
                        mImageView.setSelected(true);
                    }
                }
            }
            View padding2= new View(getContext());
            padding2.setBackgroundColor(0x00000000);
            viewList.add(padding2);
            ViewPagerAdapter adapter = new PagerAdaper(viewList);
            mViewPager.setAdapter(adapter);
            // Start on the first grid page, skipping the blank page at 0.
            mViewPager.setCurrentItem(1);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < mSelectorLinear.getChildCount(); i++) {
                        mSelectorLinear.getChildAt(i).setSelected(false);
                    }
                    // With 10 items viewList holds 4 views: position 1 or 2 selects dot 0 or 1;
                    // position 0 jumps to 1 and selects the first dot; position 3 jumps back to 2
                    // and selects the last dot.
                    if (position != viewList.size() - 1 && position != 0) {
                        if (mSelectorLinear.getChildAt(position - 1) != null) {
                            mSelectorLinear.getChildAt(position - 1).setSelected(true);
                        }
                    }else if(position == 0){
                        mViewPager.setCurrentItem(position + 1);
                        if (mSelectorLinear.getChildAt(0) != null) {
                            mSelectorLinear.getChildAt(0).setSelected(true);
                        }
                    }else{
                        mViewPager.setCurrentItem(position - 1);
                        if (mSelectorLinear.getChildAt(mSelectorLinear.getChildCount() - 1) != null) {
                            mSelectorLinear.getChildAt(mSelectorLinear.getChildCount() - 1).setSelected(true);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }
            });
        }
    }

    /**
     * Plain data for one item: iconResources is the drawable set on the item's image and name is
     * its label text.
     */
    public static class ChatMoreModle {
        public static final int TYPE_SELECT_PICTURE = 1;
        public static final int TYPE_TAKE_PICTURE = 2;
        public static final int TYPE_LINK = 3;

        public int id;
        public int iconResources;
        public String name;

    }

    /**
     * Binds one page's slice of items into item_chat_more views.
     */
    class ChatMoreAdapter extends RecyclerView.Adapter<ChatMoreAdapter.ChatMoreViewHold>{
        List<ChatMoreModle> pageModle;


        public ChatMoreAdapter(List<ChatMoreModle> pageModle){
            this.pageModle = pageModle;
        }

        @Override
        public ChatMoreViewHold onCreateViewHolder(ViewGroup parent, int viewType) {

            // The item is inflated without a parent, so its layout params are set here: full
            // width, wrap height and a 20dp top margin.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_more,null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            params.topMargin = TTDensityUtil.dip2px(getContext(),20);
            rootView.setLayoutParams(params);
            return new ChatMoreViewHold(rootView);
        }

        @Override
        public void onBindViewHolder(ChatMoreViewHold holder, final int position) {
            final ChatMoreModle modle = pageModle.get(position);
            holder.icon.setImageResource(modle.iconResources);
            holder.name.setText(modle.name);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The item model travels as the view's tag, so a receiver of the RxBus event
                    // can read from the view which item was tapped.
                    v.setTag(modle);
                    RxBus.getInstance().send(2, 213, v);
                }
            });


        }

        @Override
        public int getItemCount() {
            return pageModle.size();
        }


        class ChatMoreViewHold extends RecyclerView.ViewHolder {
            private TextView name;
            private ImageView icon;
            
            public ChatMoreViewHold(View itemView) {
                super(itemView);
                icon = (ImageView)itemView.findViewById(R.id.iv_item);
                name = (TextView)itemView.findViewById(R.id.tv_name);
                
            }
        }
    }

    /**
     * Adds nothing to ViewPagerAdapter; it only passes the page views on.
     */
    class PagerAdaper extends ViewPagerAdapter{

        public PagerAdaper(List<View> data) {
            super(data);
        }

    }

}
