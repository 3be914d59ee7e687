/*
 * List row for a favourite entry: it shows the entry's title and picks an icon from its type.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.MedicineFav;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyFavItemView extends CustomRecyclerItemView {


    @ViewInject(R.id.title_tv)
    private TextView title_tv; // 标题

    @ViewInject(R.id.iv)
    private ImageView iv;

    public MyFavItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The object must be a RecyclerInfo wrapping a MedicineFav, or the cast throws
        // ClassCastException.
        MedicineFav entity = (MedicineFav) ((RecyclerInfo) object).getObject();
        title_tv.setText(entity.title);
        // type goes through String.valueOf, so the compare works for numbers and strings alike.
        // Type 1 or any other value shows no icon.
        if (String.valueOf(entity.type).equals("0")) { // 用药
            iv.setImageResource(R.drawable.found_medicine);
        }else if (String.valueOf(entity.type).equals("2")){ // 诊断标准
            iv.setImageResource(R.drawable.found_check);
        }else if (String.valueOf(entity.type).equals("3")){ // 实用工具
            iv.setImageResource(R.drawable.found_util);
        }else {
            // Clearing the drawable matters when rows are reused, because otherwise an icon from
            // an earlier entry would stay on an entry whose type has no icon.
            iv.setImageDrawable(null);
        }
    }

}
