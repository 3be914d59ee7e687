/*
 * Binds one home-column entry that shows a single rounded, center-cropped image and, for video
 * entries, a duration label. The view can be filled two ways: directly through onBindViewHolder
 * with a RecyclerInfo, or through the cell lifecycle. In the lifecycle path, cellInited parses the
 * bean from the cell, and postBindView wraps that bean in a new RecyclerInfo and sends it through
 * onBindViewHolder, so both paths share one binding routine. mBean is the state carried between
 * those lifecycle calls.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.util.DateUtil;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.talbetix.imchat.chatview.GlideRoundTransform;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * 主页栏目单张图片类型，视频类型时显示时长
 */
public class ItemMainHomeViewTypeOne extends BaseMainViewTypeItemView implements IExtendRecyclerItemLifeCycle {

    private ImageView mImageLeft;
    private TextView mTVVideoTime;

    /**
     * Bean set by cellInited and read by postBindView; each onBindViewHolder call overwrites it
     * again.
     */
    private MainColumnBean.ResultBean mBean;

    public ItemMainHomeViewTypeOne(Context context) {
        super(context);
        inflate(context, R.layout.item_main_home_view_type_one_content, this);
        initView();
    }

    /**
     * Unlike the one-argument constructor, this one neither inflates the content layout nor calls
     * initView explicitly.
     */
    public ItemMainHomeViewTypeOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        findViewId();
    }

    private void findViewId() {
        mImageLeft = (ImageView) findViewById(R.id.item_main_home_view_type_left_pic);
        mTVVideoTime = (TextView) findViewById(R.id.tv_item_main_home_video_time);

    }

    @Override
    public void onBindViewHolder(Object object) {
        super.onBindViewHolder(object);
        mBean = (MainColumnBean.ResultBean) ((RecyclerInfo) object).getObject();

        // Transformations apply in order, so the image is center-cropped first and the corners are
        // then rounded on the cropped bitmap.
        Glide.with(getContext()).load(mBean.getImgOneUrl()).transform(
                new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 4)).into(mImageLeft);
        // Type 2 is a video item. Its duration view is shown, and its text set, only when play info
        // is present; it is hidden in every other case.
        if (mBean.getType() == 2) {
            if (mBean.getAliVoaPlayInfo() != null) {
                mTVVideoTime.setVisibility(View.VISIBLE);
                String date = mBean.getAliVoaPlayInfo().getDuration();
                mTVVideoTime.setText(DateUtil.showVideoTime(date));
            } else {
                mTVVideoTime.setVisibility(View.GONE);
            }
        } else {
            mTVVideoTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void cellInited(BaseCell cell) {
        mBean = ExtendRecyclerUtil.parseItemObject(cell, MainColumnBean.ResultBean.class);
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        RecyclerInfo recyclerInfo = new RecyclerInfo();
        recyclerInfo.setObject(mBean);
        // Needs cellInited to have run first; otherwise mBean is null and binding fails when it
        // reads the image URL.
        onBindViewHolder(recyclerInfo);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
