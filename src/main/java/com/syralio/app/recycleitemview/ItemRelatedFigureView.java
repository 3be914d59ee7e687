/*
 * Binds one related-person row. It reads a HospUserInfo from the RecyclerInfo, loads its avatar
 * and shows the user's name and position. The three views are looked up in initView, which must
 * run before any bind.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

/**
 * 有关人物View
 */
public class ItemRelatedFigureView extends CustomRecyclerItemView {

    private ImageView mIvAvatar;
    private TextView mTvName  , mTvPos;
    /**
     * Kept from the constructor and used for avatar loading instead of getContext().
     */
    private Context mContext;

    public ItemRelatedFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void initView() {
        mIvAvatar = (ImageView) findViewById(R.id.related_figure_avatar);
        mTvName = (TextView) findViewById(R.id.related_figure_name);
        mTvPos = (TextView) findViewById(R.id.related_figure_pos);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        HospUserInfo bean = (HospUserInfo) (info.getObject());
        // The bean is dereferenced without a null check, so the RecyclerInfo must carry a non-null
        // HospUserInfo.
        ImageLoader.loadAvatar(mContext, bean.getAvatar() , mIvAvatar);
        mTvName.setText(bean.getUserName());
        mTvPos.setText(bean.getUserPosition());
    }
}
