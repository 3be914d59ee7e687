/*
 * Binds a Lczn row: the department name goes into the title, and a badge is shown from the item's
 * isNew flag; views come from xUtils injection in initView.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.Lczn;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LcznItemView extends CustomRecyclerItemView {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.tv_new)
    private TextView tv_new;

    public LcznItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);

    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        Lczn lLczn = (Lczn) recyclerInfo.getObject();
        title_tv.setText(lLczn.getDeptName());
        // Visibility is set on both paths because rows are reused, and GONE lets the badge take no
        // space.
        tv_new.setVisibility(lLczn.isNew() ? VISIBLE : GONE);
    }


}
