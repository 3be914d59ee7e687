/*
 * A list header for friend-request hints that holds only a count text view. Its click listener is
 * set once in initView because it does not depend on the bound item. onBindViewHolder casts the
 * item but writes nothing to the view.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 添加好友请求提示
 */
public class ContactHeader extends CustomRecyclerItemView {

    @ViewInject(R.id.requestcount_tv)
    private TextView requestcount_tv;

    public ContactHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // 第一步绑定ViewHolder所以一定要先调这个方法
        x.view().inject(this);
        // The handler only forwards the click to VdsAgent.onClick.
        requestcount_tv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The item is cast but not read, so requestcount_tv keeps whatever text its layout or
        // other code gives it.
        RecyclerInfo info = (RecyclerInfo) object;

    }
}
