/*
 * Recycler item for one reward entry. It binds a RewardBean from the RecyclerInfo into a circular
 * avatar, hospital, department, name and job-title texts, and a seedling count. initView looks up
 * the children; onBindViewHolder loads the avatar with the default image for both loading and
 * failure, hides each text whose value is empty, and prefixes the count with a string resource.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.RewardBean;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class CaseHelpItemRewardView extends CustomRecyclerItemView {
  private final Context mContext;

  private TextView mTvHospital;
  private TextView mTvDepartment;
  private TextView mTvName;
  private TextView mTvJobTitle;
  private TextView mTvSeedling;
  private ImageView mIvAvatar;

  public CaseHelpItemRewardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  @Override
  public void initView() {
    mTvHospital = (TextView) findViewById(R.id.tv_hospital);
    mTvDepartment = (TextView) findViewById(R.id.tv_department);
    mTvName = (TextView) findViewById(R.id.tv_name);
    mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
    mTvJobTitle = (TextView) findViewById(R.id.tv_job_title);
    mTvSeedling = (TextView) findViewById(R.id.tv_seedling);
  }

  @Override
  public void onBindViewHolder(Object data) {

    RewardBean bean = (RewardBean) ((RecyclerInfo) data).getObject();

    ImageLoader.with(mContext)
        .url(bean.getAvatar())
        .placeHolder(R.drawable.icon_default_avatar)
        .error(R.drawable.icon_default_avatar)
        .asCircle()
        .into(mIvAvatar);

    setTextContent(mTvHospital, bean.getStationName());
    setTextContent(mTvDepartment, bean.getHlDeptName());
    setTextContent(mTvName, bean.getUserName());
    setTextContent(mTvJobTitle, bean.getUserPosition());
    // The count is concatenated after the symbol_add string, so it is shown even when zero.
    mTvSeedling.setText(mContext.getString(R.string.symbol_add) + bean.getSeeding());
    // Each bind sets the name view back to wrap-content width.
    resetWidth(mTvName);
  }

  /**
   * Hides the view for empty content and makes it visible again otherwise, since a recycled item
   * can be rebound with different data.
   */
  private void setTextContent(TextView textView, String content) {
    if (StringUtil.isEmpty(content)) {
      textView.setVisibility(GONE);
    } else {
      textView.setVisibility(VISIBLE);
      textView.setText(content);
    }
  }

  private void resetWidth(TextView tv) {
    ViewGroup.LayoutParams params = tv.getLayoutParams();
    // Only LinearLayout params are changed; under any other parent the width stays as it is.
    if (params instanceof LinearLayout.LayoutParams) {
      ((LinearLayout.LayoutParams) params).width = LinearLayout.LayoutParams.WRAP_CONTENT;
    }
  }
}
