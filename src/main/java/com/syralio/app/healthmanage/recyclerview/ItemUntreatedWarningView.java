/*
 * Fills one row of untreated warnings from an UntreateWarningBean: the avatar, a shortened name, a
 * sex and age line, the creation time and the warning content.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.UntreateWarningBean;

public class ItemUntreatedWarningView extends CustomRecyclerItemView {

    /**
     * Kept from the constructor and passed to the image loader as its context.
     */
    private Context mContext;
    private ImageView mIVAvatar;
    private TextView mTVName;
    private TextView mTVAgeSex;
    private TextView mTVTime;
    private TextView mTVContent;

    public ItemUntreatedWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        mIVAvatar = findViewById(R.id.item_untreated_warning_avatar);
        mTVName = findViewById(R.id.item_untreated_warning_name);
        mTVAgeSex = findViewById(R.id.item_untreated_warning_age_sex);
        mTVTime = findViewById(R.id.item_untreated_warning_time);
        mTVContent = findViewById(R.id.item_untreated_warning_content);
    }

    @Override
    public void onBindViewHolder(Object object) {
        UntreateWarningBean bean = (UntreateWarningBean) ((RecyclerInfo) object).getObject();
        ImageLoader.loadAvatar(mContext,bean.getHeadUrl(), mIVAvatar);
        // The name goes through StringUtil.substringUtils with the arguments 10, 0, 10 and an
        // empty string before it is displayed.
        mTVName.setText(StringUtil.substringUtils(bean.getName(),10,0,10,""));
        // Sex code 1 maps to the male label and 2 to the female label; any other value, such as 0,
        // keeps the not-set default.
        String sex = "未设置";
        if (bean.getSex() == 1){
            sex = "男";
        }else if (bean.getSex() == 2){
            sex = "女";
        }
        // Three spaces separate sex and age, so sex 2 with age 35 shows the female label, three
        // spaces, then 35.
        mTVAgeSex.setText(sex + "   " +bean.getAge());
        mTVTime.setText(bean.getCreateTime());
        mTVContent.setText(bean.getData());
    }
}
