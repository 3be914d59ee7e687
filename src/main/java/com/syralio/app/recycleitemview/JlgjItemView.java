/*
 * Binds one Jlgj row by showing the Jlgj's name field in its title view. The view is injected by
 * xUtils in initView.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.Jlgj;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JlgjItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    public JlgjItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        Jlgj bean = (Jlgj) (info.getObject());
        // Reads the public name field; the RecyclerInfo must carry a non-null Jlgj, or the cast
        // and dereference fail.
        title_tv.setText(bean.name);
    }
}
