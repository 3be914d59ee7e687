/*
 * Binds a home-column entry that shows up to three images, loading the bean's first, second and
 * third image URLs into three fixed image views through ImageLoader. The lifecycle path matches
 * the other home-column items: cellInited parses and keeps the bean, and postBindView rebinds it
 * through onBindViewHolder.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * 主页栏目多张图片类型
 */
public class ItemMainHomeViewTypeTwo extends BaseMainViewTypeItemView implements IExtendRecyclerItemLifeCycle {

    private ImageView mImagePic1;
    private ImageView mImagePic2;
    private ImageView mImagePic3;
    private MainColumnBean.ResultBean mBean;


    public ItemMainHomeViewTypeTwo(Context context) {
        super(context);
        inflate(context, R.layout.item_main_home_view_type_two_content, this);
        initView();
    }

    /**
     * Skips the layout inflation and the explicit initView call done by the one-argument
     * constructor.
     */
    public ItemMainHomeViewTypeTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        findViewId();
    }

    private void findViewId() {
        mImagePic1 = (ImageView) findViewById(R.id.item_main_home_view_type_pic1);
        mImagePic2 = (ImageView) findViewById(R.id.item_main_home_view_type_pic2);
        mImagePic3 = (ImageView) findViewById(R.id.item_main_home_view_type_pic3);
    }

    @Override
    public void onBindViewHolder(Object object) {
        super.onBindViewHolder(object);
        mBean = (MainColumnBean.ResultBean) ((RecyclerInfo)object).getObject();

        // URLs map by position to pic1, pic2 and pic3. Nothing here changes visibility, so a load
        // is issued for all three views even when the bean has fewer images.
        ImageLoader.load(getContext(),mBean.getImgOneUrl(),mImagePic1);
        ImageLoader.load(getContext(),mBean.getImgTwoUrl(),mImagePic2);
        ImageLoader.load(getContext(),mBean.getImgThreeUrl(),mImagePic3);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // Only parses and stores the bean; the images are loaded later, when postBindView runs.
        mBean = ExtendRecyclerUtil.parseItemObject(cell, MainColumnBean.ResultBean.class);
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        RecyclerInfo recyclerInfo = new RecyclerInfo();
        recyclerInfo.setObject(mBean);
        onBindViewHolder(recyclerInfo);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
