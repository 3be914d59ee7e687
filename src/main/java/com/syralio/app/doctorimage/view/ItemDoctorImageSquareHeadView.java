/*
 * Fills a list row with a User's avatar, name and honor badge, taking the user from the
 * RecyclerInfo it is bound to. initView looks up the three child views once, and onBindViewHolder
 * relies on them, so it must run first.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.doctorimage.R;

public class ItemDoctorImageSquareHeadView extends CustomRecyclerItemView {
    private ImageView mImageAvatar;//头像
    private ImageView mIvReporter;//记者
    private TextView mTextName;//名称
    /**
     * Context kept from the constructor, used at bind time for avatar loading and honor display.
     */
    private Context mContext;

    public ItemDoctorImageSquareHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        mImageAvatar = (ImageView) findViewById(R.id.item_doctor_image_head_avatar);
        mTextName = (TextView) findViewById(R.id.item_doctor_image_head_name);

        mIvReporter= (ImageView) findViewById(R.id.iv_item_doctor_image_head_reporter);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The bound object must be a RecyclerInfo that wraps a User, or the casts throw
        // ClassCastException. A null User fails on the next line.
        final User user = (User) ((RecyclerInfo)object).getObject();
        ImageLoader.loadAvatar(mContext, user.getAvatar(), mImageAvatar);
        mTextName.setText(user.getName());
        // The honor image goes to the shared user utilities, which decide what mIvReporter shows.
        UtilImplSet.getUserUtils().showHonor(mContext, user.getHonorImg(), mIvReporter);
    }

}
