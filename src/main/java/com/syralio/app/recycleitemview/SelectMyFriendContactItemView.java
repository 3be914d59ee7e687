/*
 * Shows one friend row in a pick-friends contact list. xUtils injection fills the annotated view
 * fields in initView. Each onBindViewHolder call then fills position, name, avatar and cover from
 * a UserDTO and sets the check-circle state from the friend's IM login flag. Every branch sets
 * both visibility and content, so a recycled view carries nothing over from its previous row.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.TextIconView;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.data.UserDTO;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectMyFriendContactItemView extends CustomRecyclerItemView {

	@ViewInject(R.id.lev_tv)
	private TextView mLevTv;

	@ViewInject(R.id.name_tv)
	private TextView mNameTv;

	@ViewInject(R.id.avatar_iv)
	private ImageView mAvatariv;

	@ViewInject(R.id.image_checkbox_circle)
	private ImageView mImageChecckCircle;
	
	@ViewInject(R.id.checkbox_circle)
	private TextIconView mChecckCircle;

	@ViewInject(R.id.name_tv2)
	private TextView mNameTv2;

	@ViewInject(R.id.avatar_cover)
	private RelativeLayout avatar_cover;
	
	public SelectMyFriendContactItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
       // Until this runs, every @ViewInject field is null, so binding must come after initView.
       x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object info) {
		RecyclerInfo<UserDTO> recyclerInfo = (RecyclerInfo<UserDTO>) info;
		UserDTO friendDTO = recyclerInfo.getObject();
		Log.v("TAG", "" + friendDTO.getPosition());
		// An empty position hides the label with GONE, so it takes no space in the layout.
		if (!TextUtils.isEmpty(friendDTO.getPosition())) {
			mLevTv.setText(friendDTO.getPosition());
			mLevTv.setVisibility(View.VISIBLE);
		} else {
			mLevTv.setVisibility(View.GONE);
		}
		Log.v("TAG", "" + friendDTO.getName());
		if (!TextUtils.isEmpty(friendDTO.getName())) {
			mNameTv.setText(friendDTO.getName());
			// Names longer than two characters lose their first character in the second text view,
			// so "ABCD" gives "BCD". Names of one or two characters are shown whole.
			if (friendDTO.getName().length() > 2) {
				mNameTv2.setText(friendDTO.getName().substring(1));
			} else {
				mNameTv2.setText(friendDTO.getName());
			}

		} else {
			// Empty strings are set, not skipped, so a recycled row doesn't keep the last row's
			// name.
			mNameTv.setText("");
			mNameTv2.setText("");
		}
		// The cover background is picked from the name even when the name is empty.
		avatar_cover.setBackgroundResource(UserUtils.getInstance().getCoverResource(friendDTO.getName()));

		x.image().bind(mAvatariv, friendDTO.getAvatar(), SyraLioApplication.avatarImageOptions);
		
		// Friends not logged in to IM have the circle hidden and the invalid icon shown; others
		// show the circle and hide the invalid icon.
		if (!friendDTO.isLoginIm) {
			mImageChecckCircle.setVisibility(View.VISIBLE);
			mImageChecckCircle.setImageResource(R.drawable.contact_unvalid);
			mChecckCircle.setVisibility(View.GONE);
		} else {
			mImageChecckCircle.setVisibility(View.GONE);
			mChecckCircle.setVisibility(View.VISIBLE);
		}
	}

}
