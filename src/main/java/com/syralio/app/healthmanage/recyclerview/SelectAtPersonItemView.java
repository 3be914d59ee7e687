/*
 * Binds one candidate row in a person picker. The row shows a circular avatar with a fallback
 * drawable, the name, optional hospital and department lines, and a flag view for items marked
 * first.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.AtPersonInfo;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class SelectAtPersonItemView extends CustomRecyclerItemView {

    private ImageView mIvAvatar;
    private TextView mTvName,mTvHospital,mTvDepartments,mTvFirst;

    public SelectAtPersonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvName = findViewById(R.id.tv_name);
        mTvHospital = findViewById(R.id.tv_hospital);
        mTvDepartments = findViewById(R.id.tv_departments);
        mTvFirst = findViewById(R.id.tv_first);
    }

    @Override
    public void onBindViewHolder(Object object) {
        AtPersonInfo info = (AtPersonInfo) ((RecyclerInfo) object).getObject();
        // A zero default avatar means none was given, since Android resource ids are never 0, so
        // the row falls back to icon_default_avatar.
        int defaultResId = R.drawable.icon_default_avatar;
        if (info.getDefaultAvatar() != 0){
            defaultResId = info.getDefaultAvatar();
        }
        // The same drawable serves as the placeholder while loading and as the error image, and
        // the avatar is cropped to a circle. info.getMember() must not be null here.
        ImageLoader.with(getContext()).url(info.getMember().getAvatar()).asCircle().error(defaultResId)
                     .placeHolder(defaultResId).into(mIvAvatar);
        mTvName.setText(info.getName());

        // A null or empty hospital or department hides its view with GONE and leaves the old text
        // in place, unseen because the view takes no space.
        if (!TextUtils.isEmpty(info.getHospital())){
            mTvHospital.setText(info.getHospital());
            mTvHospital.setVisibility(VISIBLE);
        }else {
            mTvHospital.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(info.getDepartments())){
            mTvDepartments.setText(info.getDepartments());
            mTvDepartments.setVisibility(VISIBLE);
        }else {
            mTvDepartments.setVisibility(GONE);
        }

        // The first-item flag is shown or hidden on every bind, so a recycled row never keeps a
        // stale flag.
        if (info.isFirst()){
            mTvFirst.setVisibility(VISIBLE);
        }else {
            mTvFirst.setVisibility(GONE);
        }
    }
}
