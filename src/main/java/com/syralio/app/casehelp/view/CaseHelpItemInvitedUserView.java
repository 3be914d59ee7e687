/*
 * Recycler item that shows an invited user's circular avatar and a shortened name, bound from the
 * InviteBean inside the RecyclerInfo passed to onBindViewHolder; initView must run first to find
 * both children.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.api.bean.InviteBean;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class CaseHelpItemInvitedUserView extends CustomRecyclerItemView {
  private ImageView mIvAvatar;
  private TextView mTvName;
  private final Context mContext;

  public CaseHelpItemInvitedUserView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  @Override
  public void initView() {
    mTvName = (TextView) findViewById(R.id.tv_name);
    mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
  }

  @Override
  public void onBindViewHolder(Object data) {
    // The data is expected to be a RecyclerInfo whose object is an InviteBean.
    InviteBean bean = (InviteBean) ((RecyclerInfo) data).getObject();

    ImageLoader.with(mContext)
        .url(bean.getAvatar())
        .placeHolder(R.drawable.icon_default_avatar)
        .asCircle()
        .into(mIvAvatar);

    if (StringUtil.isEmpty(bean.getUserName())) {
      mTvName.setVisibility(GONE);
    } else {
      mTvName.setVisibility(VISIBLE);

      // Names longer than three characters keep only their first three plus "...", so a
      // five-character name shows three characters and the dots.
      if (bean.getUserName().length() <= 3) {
        mTvName.setText(bean.getUserName());
      } else {
        mTvName.setText(bean.getUserName().substring(0, 3) + "...");
      }
    }
  }
}
