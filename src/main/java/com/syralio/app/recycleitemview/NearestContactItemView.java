/*
 * List row for a recent contact. It binds the name, department, title in brackets and avatar from
 * a UserDTO wrapped in a RecyclerInfo.
 */
package com.syralio.app.recycleitemview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.GroupInviteAvatar;
import com.syralio.app.R;
import com.syralio.app.data.UserDTO;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 最近联系人
 */
public class NearestContactItemView extends CustomRecyclerItemView {

	@ViewInject(R.id.groupInviteAvatar)
	private GroupInviteAvatar mAvatariv;

	@ViewInject(R.id.name_tv)
	private TextView mNameTv;

	@ViewInject(R.id.ks_tv)
	private TextView ks_tv;

	@ViewInject(R.id.zc_tv)
	private TextView zc_tv;

	Activity mContext;

	public NearestContactItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// The cast runs in the constructor, so inflating this row with a non-Activity context
		// throws ClassCastException straight away.
		mContext = (Activity) context;

	}
	@Override
	public void initView() {
		x.view().inject(this);
	}
	@Override
	public void onBindViewHolder(Object object) {
		// The object must be a RecyclerInfo wrapping a UserDTO.
		UserDTO info = (UserDTO) ((RecyclerInfo) object).getObject();

		// Empty fields clear the text, so a reused row does not keep the previous contact's name,
		// department or title.
		if (!TextUtils.isEmpty(info.getName())) {
			mNameTv.setText(info.getName());
		} else {
			mNameTv.setText("");
		}
		if (!TextUtils.isEmpty(info.getDepartment_names())) {
			ks_tv.setText(info.getDepartment_names());
		} else {
			ks_tv.setText("");
		}
		if (!TextUtils.isEmpty(info.getPosition())) {
			// The position is wrapped in brackets, so "X" is shown as "(X)".
			zc_tv.setText("(" + info.getPosition() + ")");
		} else {
			zc_tv.setText("");
		}
		// The avatar call is also told whether the host activity is finishing.
		mAvatariv.showOneAvatar(info.getAvatar(),mContext.isFinishing());
	}
}
