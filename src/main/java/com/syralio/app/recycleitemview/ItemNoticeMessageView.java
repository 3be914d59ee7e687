/*
 * Binds one row in the notice-message list. The row shows the trimmed, formatted creation time,
 * the title and an icon. The icon is loaded through the application's shared Universal Image
 * Loader instance. The views are injected by xUtils in initView, which must run before binding.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.util.DateUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.data.PushMessageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息界面消息类型
 */
public class ItemNoticeMessageView extends CustomRecyclerItemView {

    @ViewInject(R.id.item_notice_message_time)
    private TextView mTextTime;// 显示消息公告时间

    @ViewInject(R.id.item_notice_message_text)
    private TextView mTextView;// 显示消息公告文字

    @ViewInject(R.id.item_notice_message_imageView)
    private ImageView mImageView;// 显示消息公告小图片

    /**
     * Uses the same notice_message drawable while loading, for an empty URI and on failure, so the
     * icon slot is never left blank.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.notice_message).showImageForEmptyUri(R.drawable.notice_message)
            .showImageOnFail(R.drawable.notice_message).build();

    public ItemNoticeMessageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        PushMessageBean bean = (PushMessageBean) info.getObject();
        // getDateString is called with 3 as its style argument, and the result is trimmed before
        // display.
        mTextTime.setText(DateUtil.getDateString(bean.getCreateTime(), 3).trim());
        mTextView.setText(bean.getTitle());
        // 加载图片
        SyraLioApplication.mImageLoad.displayImage(bean.getIcon(), mImageView, imageOptions);
        // FIT_XY stretches the loaded icon to fill the view exactly, ignoring its aspect ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
