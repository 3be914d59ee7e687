/*
 * Binds one home-column image entry. Its picture is hidden when the bean's image view type is 4
 * and is otherwise loaded center-cropped with rounded corners. As in the other home-column items,
 * cellInited stores the parsed bean in mBean, and postBindView passes it back through
 * onBindViewHolder inside a fresh RecyclerInfo.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.talbetix.imchat.chatview.GlideRoundTransform;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * 主页栏目图片类型，图片类型为4时不显示图片
 */
public class ItemMainHomeViewTypeThreeAndFour extends BaseMainViewTypeItemView implements IExtendRecyclerItemLifeCycle {

    private ImageView mImagePic1;
    private MainColumnBean.ResultBean mBean;


    public ItemMainHomeViewTypeThreeAndFour(Context context) {
        super(context);
        inflate(context, R.layout.item_main_home_view_type_three_four_content, this);
        initView();
    }

    public ItemMainHomeViewTypeThreeAndFour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        findViewId();
    }

    private void findViewId() {
        mImagePic1 = (ImageView) findViewById(R.id.item_main_home_view_type_pic);
    }

    @Override
    public void onBindViewHolder(Object object) {
        super.onBindViewHolder(object);
        mBean = (MainColumnBean.ResultBean) ((RecyclerInfo)object).getObject();


        // Views are recycled, so the non-4 branch must set VISIBLE again; otherwise a view hidden
        // for a type 4 entry would stay hidden when reused for another type.
        if(4 == mBean.getImgViewType()){
            // The previous drawable is not cleared here, only hidden.
            mImagePic1.setVisibility(View.GONE);
        }else{
            mImagePic1.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(mBean.getImgOneUrl()).transform(
                    new CenterCrop(getContext()),new GlideRoundTransform(getContext(), 4)).into(mImagePic1);

        }
    }

    @Override
    public void cellInited(BaseCell cell) {
        mBean = ExtendRecyclerUtil.parseItemObject(cell, MainColumnBean.ResultBean.class);
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Relies on mBean from cellInited; the RecyclerInfo wrapper matches what onBindViewHolder
        // casts its argument to.
        RecyclerInfo recyclerInfo = new RecyclerInfo();
        recyclerInfo.setObject(mBean);
        onBindViewHolder(recyclerInfo);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
