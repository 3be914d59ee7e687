/*
 * Binds one saved-article row in the my-collections list for the three-picture layout. initView
 * looks the views up through findViewId. onBindViewHolder then unwraps the RecyclerInfo into a
 * MyCollectBean.ResultBean and its HospInformationInfo. It loads three image URLs and fills the
 * title, modified time and column name. It also sets a click listener on the doctor area that
 * opens the item's doctor home page.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.api.bean.HospInformationInfo;
import com.syralio.app.data.MyCollectBean;

/**
 * 我的收藏界面,类型二
 */

public class ItemMyCollectViewTypeTwo extends CustomRecyclerItemView {

    private RelativeLayout mLinearDoctorInfo;
    private TextView mTextTime;
    private TextView mTextTitle;
    private TextView mTextSource;
    private ImageView mImagePic1;
    private ImageView mImagePic2;
    private ImageView mImagePic3;
    /**
     * Kept from the constructor for starting DoctorHomeActivity from the click listener.
     */
    private Context mContext;

    public ItemMyCollectViewTypeTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        // Must run before any bind, since onBindViewHolder uses every field without null checks.
        findViewId();
    }

    /**
     * 找到视图ID
     */
    private void findViewId() {
        mLinearDoctorInfo = (RelativeLayout) findViewById(R.id.item_my_collect_view_type_two_doctor_info);

        mImagePic1 = (ImageView) findViewById(R.id.item_main_home_view_type_two_pic1);
        mImagePic2 = (ImageView) findViewById(R.id.item_main_home_view_type_two_pic2);
        mImagePic3 = (ImageView) findViewById(R.id.item_main_home_view_type_two_pic3);
        mTextTitle = (TextView) findViewById(R.id.item_main_home_view_type_two_title);
        mTextTime = (TextView) findViewById(R.id.item_my_collect_view_type_two_time);
        mTextSource = (TextView) findViewById(R.id.item_my_collect_view_type_two_source);
        mTextTime = (TextView) findViewById(R.id.item_my_collect_view_type_two_time);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        // Assumes the RecyclerInfo carries a MyCollectBean.ResultBean; any other object throws
        // ClassCastException.
        MyCollectBean.ResultBean resultBean = (MyCollectBean.ResultBean) (info.getObject());
        final HospInformationInfo bean = resultBean.getHospInfo();
        // All three pictures are loaded on every bind with no visibility changes, so this layout
        // always expects three image URLs.
        ImageLoader.load(getContext(), bean.getImgOneUrl(), mImagePic1);
        ImageLoader.load(getContext(), bean.getImgTwoUrl(), mImagePic2);
        ImageLoader.load(getContext(), bean.getImgThreeUrl(), mImagePic3);
        // Null or empty titles become "" so a reused row does not show the previous item's title.
        if (!TextUtils.isEmpty(bean.getInfoTitle()))
            mTextTitle.setText(bean.getInfoTitle());
        else
            mTextTitle.setText("");
        mTextTime.setText(resultBean.getGmtModifiedText());
        mTextSource.setText(bean.getInfoColumn().getColumnName());

        // Re-created per bind and capturing this bind's bean, so clicks open the doctor of the
        // item shown. If the bean has no hospital user, the click does nothing.
        mLinearDoctorInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (bean != null && null != bean.getHospUser()) {
                    DoctorHomeActivity.show(mContext, bean.getHospUser().getRegUserId());
                }
            }
        });
    }
}
