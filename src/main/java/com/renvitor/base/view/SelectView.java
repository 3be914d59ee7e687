/*
 * Binds one row of a contact picker: it shows or hides a selection icon whose image depends on the
 * item's flags. It then hosts an inner item view inside a LinearLayout and forwards the wrapped
 * contact data to it. onBindViewHolder expects a RecyclerInfo whose object is a ContactSelectInfo,
 * and that object's own object must be a BaseContactInfo; any other shape fails on the casts.
 * initView must run before binding so that both child views are resolved.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvitor.base.R;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.ContactSelectInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;

/**
 * <p>类描述：选择器控件</p>
 */

public class SelectView extends CustomRecyclerItemView {

    private Context mContext;
    private ImageView mImageSelectIcon;
    private LinearLayout mLinearCusView;

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        mImageSelectIcon = (ImageView) findViewById(R.id.iv_item_select_view_select_icon);
        mLinearCusView = (LinearLayout) findViewById(R.id.ll_item_select_view);
    }

    @Override
    public void onBindViewHolder(Object obj) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) obj;
        ContactSelectInfo contactSelectInfo = (ContactSelectInfo) recyclerInfo.getObject();

        // 设置选择按钮
        if (contactSelectInfo.isShowSelectIcon()) {
            mImageSelectIcon.setVisibility(View.VISIBLE);
            // A not-cancellable item always gets the fixed icon, whatever isSelect() returns; the
            // selected or unselected image applies only otherwise.
            if (contactSelectInfo.isNoCancle()) {
                mImageSelectIcon.setImageResource(R.drawable.ic_contact_not_cancle_select);
            } else {
                // 设置状态
                if (contactSelectInfo.isSelect()) {
                    mImageSelectIcon.setImageResource(R.drawable.ic_contact_select);
                } else {
                    mImageSelectIcon.setImageResource(R.drawable.ic_contact_unselect);
                }
            }
        } else {
            mImageSelectIcon.setVisibility(View.GONE);
        }

        BaseContactInfo baseContactInfo = (BaseContactInfo) contactSelectInfo.getObj();
        CustomRecyclerItemView cusView;
        // The inner view is inflated from the item's resource id only on the first bind, and later
        // binds reuse child 0, so every item bound to this row must use the same inner layout.
        // Before it is attached at full size, the new view gets initView and this row's recycler
        // view set by hand.
        if (mLinearCusView.getChildCount() == 0) {
            cusView = (CustomRecyclerItemView) LayoutInflater.from(mContext).inflate(contactSelectInfo.getResId(), null);
            cusView.initView();
            cusView.setRecyclerView(getRecyclerView());
            mLinearCusView.addView(cusView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            cusView = (CustomRecyclerItemView) mLinearCusView.getChildAt(0);
        }
        // A new RecyclerInfo wraps the contact so the inner view receives the same wrapper type
        // this view receives.
        RecyclerInfo baseContactInfoRecycler = new RecyclerInfo();
        baseContactInfoRecycler.setObject(baseContactInfo);
        cusView.onBindViewHolder(baseContactInfoRecycler);
    }
}
