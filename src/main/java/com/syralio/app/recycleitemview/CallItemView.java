/*
 * Shows one contact row with a single avatar, a display name and a call button. The name comes
 * from the member's user name, or from the mobile when the name is empty. Tapping the call icon
 * dials the member's mobile number through IntentManager, using the context kept at construction.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.data.MemberBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.GroupInviteAvatar;
import com.syralio.app.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CallItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.item_call_name)
    private TextView tvName;
    @ViewInject(R.id.item_call_icon)
    private ImageView mIvcall;
    @ViewInject(R.id.item_call_groupavatar)
    private GroupInviteAvatar mGroupInviteAvatar;
    /**
     * The construction context is kept here because the click listener needs a Context when it
     * starts the call.
     */
    Context mContext;

    public CallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        // 第一步绑定ViewHolder所以一定要先调这个方法
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        final MemberBean.ResultBean member = (MemberBean.ResultBean) ((RecyclerInfo) object).getObject();
        mGroupInviteAvatar.showOneAvatar(member.getAvatar());
        // The user name is preferred over the mobile. If both are empty, tvName is cleared.
        if (!StringUtil.isEmpty(member.getUserName())){
            tvName.setText(member.getUserName());
        }else if (!StringUtil.isEmpty(member.getMobile())){
            tvName.setText(member.getMobile());
        }else {
            tvName.setText("");
        }
        // The listener is rebuilt on every bind so the captured member matches the row currently
        // shown.
        mIvcall.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The member's mobile is dialed even when the row displays the user name instead.
                IntentManager.callOne(mContext, member.getMobile()); //打电话
            }
        });

    }



}
