/*
 * Renders one saved video in the user's collection list: thumbnail, column name, title, saved time
 * and a colored tag. initView finds the child views and onBindViewHolder fills them from the
 * HospInformationInfo inside a MyCollectBean result.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.api.bean.HospInformationInfo;
import com.syralio.app.data.MyCollectBean;
import com.talbetix.imchat.chatview.GlideRoundTransform;

public class MyCollectVideoItemView extends CustomRecyclerItemView {

    private ImageView mVideoIv;
    private TextView mTitleTv;
    private TextView mTvTime;
    private TextView mTagTv;
    private TextView mTvInfoColumn;

    public MyCollectVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mVideoIv = (ImageView) findViewById(R.id.iv_video);
        mTagTv = (TextView) findViewById(R.id.tv_tag);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvInfoColumn = (TextView) findViewById(R.id.tv_info_column);
    }

    @Override
    public void onBindViewHolder(Object o) {
        RecyclerInfo info = (RecyclerInfo) o;
        MyCollectBean.ResultBean videoItem = (MyCollectBean.ResultBean) info.getObject();
        HospInformationInfo hospInfo = videoItem.getHospInfo();
        // Without hospital info the bind stops here and leaves every view as the previous bind
        // left it.
        if (hospInfo == null)
            return;
        // A thumbnail is loaded, center-cropped with 4-unit rounded corners, only when play info
        // exists; otherwise the pending load and image are cleared so a recycled row shows no
        // earlier picture.
        if (hospInfo.getAliVoaPlayInfo() != null) {
            Glide.with(getContext()).load(hospInfo.getImgOneUrl()).
                    transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 4)).
                    into(mVideoIv);
        } else {
            Glide.clear(mVideoIv);
            mVideoIv.setImageDrawable(null);
        }

        // The column text is blanked when absent, empty, or equal to the main_column_nothing
        // string.
        if (hospInfo.getInfoColumn() != null && !TextUtils.isEmpty(hospInfo.getInfoColumn().getColumnName())
                && !hospInfo.getInfoColumn().getColumnName().equals(getResources().getString(R.string.main_column_nothing))) {
            mTvInfoColumn.setText(hospInfo.getInfoColumn().getColumnName());
        } else {
            mTvInfoColumn.setText("");
        }
        mTitleTv.setText(hospInfo.getInfoTitle());
        mTvTime.setText(videoItem.getGmtModifiedText());

        if (hospInfo.getInfoLabel() != null && !TextUtils.isEmpty(hospInfo.getInfoLabel().getLabelName())) {
            mTagTv.setVisibility(View.VISIBLE);
            mTagTv.setText(hospInfo.getInfoLabel().getLabelName());
            // Mutating gives this view its own background copy, so recoloring does not change
            // other views sharing the drawable.
            GradientDrawable drawable = (GradientDrawable) mTagTv.getBackground().mutate();
            // The label color must be a string Color.parseColor accepts, such as "#FF8800".
            drawable.setColor(Color.parseColor(hospInfo.getInfoLabel().getLabelColor()));
            // The label name 无标签 hides the tag after it was filled and colored.
            if (hospInfo.getInfoLabel().getLabelName().equals("无标签")) {
                mTagTv.setVisibility(View.GONE);
            }
        } else {
            mTagTv.setVisibility(View.GONE);
        }
    }
}
