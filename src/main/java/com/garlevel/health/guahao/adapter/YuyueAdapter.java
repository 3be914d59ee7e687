/*
 * Backs the user's appointment list. Each row looks up its views by id through ViewHolderUtil and
 * shows the hospital name cut to 15 characters, the department, the type and the number. The fee,
 * date and patient each get a label prefix, and StringFormatUtil colours the value part. A status
 * code from 1 to 5 picks the status icon, and isNew_read toggles a badge. The data comes from
 * setYuYueList; the caller must trigger the redraw.
 */
package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.utils.StringFormatUtil;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ViewHolderUtil;
import com.garlevel.health.guahao.bean.YuYue;

import java.util.List;

/** 

 * 类名：YuyueAdapter 
 * 功能：my yuyue info
 */
public class YuyueAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context context;
	private List<YuYue> yuyueList;

	public YuyueAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list, before setYuYueList is called, gives zero rows.
		return yuyueList == null ? 0 : yuyueList.size();
	}

	@Override
	public YuYue getItem(int position) {
		return yuyueList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching it, so the item's root layout params
			// apply.
			convertView = mInflater.inflate(R.layout.item_yuyue, parent, false);
		}
		TextView tvHosName = ViewHolderUtil.get(convertView, R.id.tv_hospital_name);
		TextView tvDepartment = ViewHolderUtil.get(convertView, R.id.tv_department);
		TextView tvType = ViewHolderUtil.get(convertView, R.id.tv_type);
		TextView tvNo = ViewHolderUtil.get(convertView, R.id.tv_no);
		TextView tvFee = ViewHolderUtil.get(convertView, R.id.tv_fee);
		TextView tvDate = ViewHolderUtil.get(convertView, R.id.tv_date);
		TextView tvPatient = ViewHolderUtil.get(convertView, R.id.tv_person);
		ImageView ivStatus = ViewHolderUtil.get(convertView, R.id.status_iv);
		
		ImageView newIv = ViewHolderUtil.get(convertView, R.id.yuyue_item_badge);

		YuYue yuyue = yuyueList.get(position);
		String hosName = yuyue.getHos_name();
		// When StringUtil.isEmpty is false and the name is longer than 15 characters, a
		// 20-character name becomes its first 15 plus "...", 18 characters in all. Shorter names
		// pass through unchanged.
		if(!StringUtil.isEmpty(hosName)){
			if(hosName.length() > 15){
				hosName = hosName.substring(0, 15)+"...";
			}
		}
		tvHosName.setText(hosName);
		tvDepartment.setText(yuyue.getDepartment());
		tvType.setText(yuyue.getType());
		// The queue number is shown with the "号" suffix, for example 7 becomes "7号".
		tvNo.setText(yuyue.getNo() + "号");
		
		String mFee = "挂号费：" + yuyue.getCost();
		// StringFormatUtil gets the full labelled text, the cost substring and a black colour;
		// fillColor().getResult() produces the text that is displayed.
		tvFee.setText(new StringFormatUtil(context, mFee, yuyue.getCost(), R.color.text_color_black).fillColor().getResult());
		
		String mDate = "就诊时间：" + yuyue.getDate_time();
		tvDate.setText(new StringFormatUtil(context, mDate, yuyue.getDate_time(), R.color.text_color_black).fillColor().getResult());
		
		String mPerson = "就诊人：" + yuyue.getPatient_name();
		tvPatient.setText(new StringFormatUtil(context, mPerson, yuyue.getPatient_name(), R.color.text_color_black).fillColor().getResult());;
		// A status outside 1..5 sets no icon, so a recycled row keeps its previous image.
		switch (yuyue.getStatus()) {
		case 1:
			ivStatus.setImageResource(R.drawable.icon_daiquhao);
			break;
		case 2:
			ivStatus.setImageResource(R.drawable.icon_guoshiweiqu);
			break;
		case 3:
			ivStatus.setImageResource(R.drawable.icon_yiquxiao);
			break;
		case 4:
			ivStatus.setImageResource(R.drawable.icon_yiquhao);
			break;
		case 5:
			ivStatus.setImageResource(R.drawable.icon_tingzhenquxiao);
			break;
		}
		// The badge is set either way on every bind, so recycled rows don't carry a stale badge.
		if(yuyue.isNew_read()){
			newIv.setVisibility(View.VISIBLE);
		}else {
			newIv.setVisibility(View.GONE);
		}
		return convertView;
	}

	public List<YuYue> getYuYueList() {
		return yuyueList;
	}

	public void setYuYueList(List<YuYue> yuyueList) {
		this.yuyueList = yuyueList;
	}
	
	
}
