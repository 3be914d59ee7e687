/*
 * Binds a UserDTO into a simple contact row. Only the name text is written on each bind; the
 * avatar and level views are injected but not set here.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.UserDTO;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactItemView extends CustomRecyclerItemView {
    @ViewInject(R.id.avatar_iv)
    private ImageView mAvatariv;
    @ViewInject(R.id.name_tv)
    private TextView mNameTv;
    @ViewInject(R.id.lev_tv)
    private TextView mLevTv;

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // 第一步绑定ViewHolder所以一定要先调这个方法
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        UserDTO userDTO = (UserDTO) ((RecyclerInfo) object).getObject();
        // The name is set with no empty-value check, so whatever getName() returns is shown.
        mNameTv.setText(userDTO.getName());
    }

}
