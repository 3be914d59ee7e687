/*
 * Binds one participant of a phone meeting invite list. It shows the avatar and name, and a status
 * cover whose visibility and text depend on the participant's state code. xUtils injects the views
 * in initView before any bind. The constructor keeps the context as an Activity so the avatar
 * widget can be told whether that activity is finishing.
 */
package com.syralio.app.recycleitemview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.GroupInviteAvatar;
import com.syralio.app.R;
import com.syralio.app.data.ConfUserStateBO;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhoneMeetingInviteItemView extends CustomRecyclerItemView {
    Activity mContext;

    @ViewInject(R.id.groupInviteAvatar)
    private GroupInviteAvatar groupInviteAvatar;
    @ViewInject(R.id.name_tv)
    private TextView mNameTv;
    @ViewInject(R.id.status_cover_layout)
    private RelativeLayout status_cover_layout;

    @ViewInject(R.id.status_cover_tv)
    private TextView status_cover_tv;

    public PhoneMeetingInviteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating this view with a context that is not an Activity throws ClassCastException
        // here.
        mContext = (Activity) context;
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object obj) {
        ConfUserStateBO bo = (ConfUserStateBO) ((RecyclerInfo) obj).getObject();
        // The name, not an avatar address, is passed to the avatar widget, together with whether
        // the host activity is finishing.
        groupInviteAvatar.showOneAvatar(bo.getName(), mContext.isFinishing());
        mNameTv.setText(bo.getName());

        // State 1 shows the cover with the phonemeeting_inviteing text. State 2 hides it with
        // GONE. State 3 shows phonemeeting_quit. State 4 shows phonemeeting_waitbegin. Any other
        // state leaves the cover and its text as the previous bind set them.
        if (bo.getState() == 1) {
            status_cover_layout.setVisibility(VISIBLE);
            status_cover_tv.setText(getContext().getString(R.string.phonemeeting_inviteing));
        } else if (bo.getState() == 2) {
            status_cover_layout.setVisibility(GONE);
        } else if (bo.getState() == 3) {
            status_cover_layout.setVisibility(VISIBLE);
            status_cover_tv.setText(getContext().getString(R.string.phonemeeting_quit));
            // This listener does nothing beyond the analytics hook. Setting it makes the cover
            // clickable, so the cover takes taps on it instead of passing them on. The listener is
            // not cleared on later binds.
            status_cover_layout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
        } else if (bo.getState() == 4) {
            status_cover_layout.setVisibility(VISIBLE);
            status_cover_tv.setText(getContext().getString(R.string.phonemeeting_waitbegin));
        }

    }
}
