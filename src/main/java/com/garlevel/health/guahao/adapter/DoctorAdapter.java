/*
 * Builds doctor rows from a list of Doctor beans, recycling convertView and fetching child views
 * through ViewHolderUtil. Each row gets a photo, name, post, date, a styled skill line and a
 * status icon chosen from hao_type. The list is swapped by reference through setDoctorList, and
 * getCount treats null as empty.
 */
package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syralio.app.R;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.ui.view.CircleImageView;
import com.syralio.app.utils.StringFormatUtil;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ViewHolderUtil;
import com.garlevel.health.guahao.bean.Doctor;

import java.util.List;

/**
 * 医生列表Adapter
 *
 */
public class DoctorAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater mInflater;
	
	private List<Doctor> doctorList;

	public DoctorAdapter(Context c) {
		this.context = c;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return doctorList==null?0:doctorList.size();
	}

	@Override
	public Doctor getItem(int position) {
		return doctorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent with attachToRoot false lets the row keep its layout params
			// without being added to the list twice.
			convertView = mInflater.inflate(R.layout.item_doctor, parent, false);
		}
		Doctor doc = doctorList.get(position);
		CircleImageView doctorHeadIv = ViewHolderUtil.get(convertView, R.id.doctorHead);
		TextView titleView = ViewHolderUtil.get(convertView, R.id.title);
		TextView jobTitleView = ViewHolderUtil.get(convertView, R.id.job_title);
		TextView subTitleView = ViewHolderUtil.get(convertView, R.id.sub_title);
		TextView goodAtTv = ViewHolderUtil.get(convertView, R.id.good_at);
		ImageView statusIv = ViewHolderUtil.get(convertView, R.id.statusIv);
		
		// The photo is loaded only when an image URL is present. Otherwise the branch below clears
		// the view, so a recycled row does not show the previous doctor's photo.
		if(!StringUtil.isEmpty(doc.getImg_url())){
		    ImageLoader.getInstance().displayImage(doc.getImg_url(), doctorHeadIv,0);
		}else{
		    // A load still running for the row's previous doctor would set that photo later.
		    Glide.clear(doctorHeadIv);
		    doctorHeadIv.setImageDrawable(null);
		}
		titleView.setText(doc.getName());
		jobTitleView.setText(doc.getPost());
		subTitleView.setText(doc.getDate());
		
		// Here the styled span is the label prefix, not the skill text that follows it.
		String goodAtText = "擅长：" + doc.getSkill();
        StringFormatUtil spanStr = new StringFormatUtil(context, goodAtText, "擅长",R.color.text_color_black).fillColor();
        goodAtTv.setText(spanStr.getResult());
		
		// A hao_type of "1" or "2" each select their own icon, and any other value falls to the
		// third. Every branch sets an image, so recycled rows are always overwritten.
		if(doc.getHao_type().equals("1")){
		    statusIv.setImageResource(R.drawable.icon_yueman);
		}else if(doc.getHao_type().equals("2")){
		    statusIv.setImageResource(R.drawable.icon_youhao);
		}else{
		    statusIv.setImageResource(R.drawable.icon_wuhao);
		}
		return convertView;
	}
	
	public List<Doctor> getDoctorList() {
		return doctorList;
	}

	public void setDoctorList(List<Doctor> doctorList) {
		this.doctorList = doctorList;
	}
}
