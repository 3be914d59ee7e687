/*
 * Binds flash-sale goods rows: thumbnail, name, a marker shown for status 3, points text, a
 * struck-through display price, a start-date badge and a countdown. convert fills the fixed
 * fields, then initTime works out the sale phase against server time. That phase decides which
 * timestamp the SeckillCountDownLayout counts toward and which colors it uses. When a countdown
 * finishes, initTime runs again on the same holder, so a row that was waiting to start switches to
 * counting toward its end time.
 */
package com.melritix.app.module.mall.adapter;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitor.base.manager.SystemApiManager;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.api.bean.MallGoodsBean;
import com.melritix.app.module.mall.view.SeckillCountDownLayout;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.text.ParseException;
import java.util.Calendar;

public class MallSeckillAdapter extends BaseQuickAdapter<MallGoodsBean, BaseViewHolder> {

    public MallSeckillAdapter(@LayoutRes int layoutResId) {
	super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallGoodsBean item) {
	// A null item leaves the recycled row showing whatever it was last bound with.
	if (item == null) {
	    return;
	}
	initTime(helper, item);
	ImageView view = helper.getView(R.id.iv_image);
	ImageLoader.with(mContext)
		.url(item.getThumbnailImg())
		.placeHolder(R.drawable.mall_goos_list_default_img_bg)
		.rectRoundCorner(10)
		.into(view);
	helper.setText(R.id.tv_name, item.getGoodsName());
	TextView tvCountEmpty = helper.getView(R.id.tv_count_empty);
	if (item.getStatus() == 3) {
	    tvCountEmpty.setVisibility(View.VISIBLE);
	} else {
	    // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
	    // between statuses.
	    tvCountEmpty.setVisibility(View.INVISIBLE);
	}
	helper.setText(R.id.tv_score, mContext.getString(R.string.mall_format_seckill,
		String.valueOf(item.getGoodsIntegral())));
	TextView tvPrice = helper.getView(R.id.tv_price);
	tvPrice.setText(mContext.getString(R.string.mall_format_money, item.getGoodsShowPrice()));
	// The flag is ORed onto the existing paint flags so antialiasing and other flags already set
	// are kept.
	tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }

    private void initTime(BaseViewHolder helper, MallGoodsBean item) {
	// Without both times no phase can be worked out, so the date, status and countdown views keep
	// their previous values.
	if (TextUtils.isEmpty(item.getGmtBegintime()) || TextUtils.isEmpty(item.getGmtEndtime())) {
	    return;
	}
	try {
	    SeckillCountDownLayout view = helper.getView(R.id.layout_count_down);

	    Calendar kStartTime = CalendarUtil.parse(item.getGmtBegintime(), "yyyy-MM-dd HH:mm:ss");
	    final Calendar kEndTime = CalendarUtil.parse(item.getGmtEndtime(), "yyyy-MM-dd HH:mm:ss");
	    final Calendar currentCalendar = Calendar.getInstance();
	    // Server time is used instead of the device clock, so the phase does not depend on the
	    // phone's local time setting.
	    currentCalendar.setTimeInMillis(SystemApiManager.getCurrentServiceTime());

	    //日期
	    if (CalendarUtil.isSameDay(kStartTime, currentCalendar)) {
		// A sale starting today shows no date badge, only the HH:mm start time.
		helper.setGone(R.id.ll_date, false);
	    } else {
		helper.setVisible(R.id.ll_date, true);

		// Calendar months are zero-based, so March (index 2) becomes 3 and is then padded to "03".
		int month = CalendarUtil.getMonth(kStartTime) + 1;
		String monthStr = String.valueOf(month);
		if (month < 10) {
		    monthStr = "0" + monthStr;
		}
		helper.setText(R.id.tv_month, mContext.getString(R.string.mall_format_month, monthStr));

		int day = CalendarUtil.getDayOfMonth(kStartTime);
		String dayStr = String.valueOf(day);
		if (day < 10) {
		    dayStr = "0" + dayStr;
		}
		helper.setText(R.id.tv_day, dayStr);
	    }

	    //倒计时
	    final BaseViewHolder helper2 = helper;
	    final MallGoodsBean item2 = item;
	    long countDownMillis;
	    // Started sales count down to the end time, others to the start time; countDownMillis is
	    // an absolute timestamp, not a duration.
	    if (kStartTime.before(currentCalendar)) { // 秒杀正式开始
		countDownMillis = kEndTime.getTimeInMillis();
		helper.setText(R.id.tv_status, mContext.getString(R.string.mall_in_seckill));
		helper.setText(R.id.tv_prompt_count_down, mContext.getString(R.string.mall_end_time));
		view.setTextColor(R.color.white, R.drawable.round_rect_255_88_90_r2);
	    } else {
		countDownMillis = kStartTime.getTimeInMillis();
		helper.setText(R.id.tv_status, mContext.getString(R.string.mall_ready_start));
		helper.setText(R.id.tv_prompt_count_down, mContext.getString(R.string.mall_start_time));
		view.setTextColor(R.color.rgb_105_110_126, R.drawable.round_rect_237_239_243_r2);
	    }

	    // The HH:mm label always shows the start time, whichever phase the row is in.
	    helper.setText(R.id.tv_time, CalendarUtil.format(kStartTime, "HH:mm"));
	    view.initTime(countDownMillis);

	    view.setTimeFinishListener(new SeckillCountDownLayout.TimeFinishListener() {
		@Override
		public void onFinish() {
		    // Compares against the time captured when this bind ran. Example: bound before the
		    // start, the start countdown ends, the end is not before that capture, so initTime
		    // reruns with fresh server time and now counts toward the end.
		    if (!kEndTime.before(currentCalendar)) {
			initTime(helper2, item2);
		    }
		}
	    });
	} catch (ParseException e) {
	    // A time in an unexpected format is logged and the rest of the timing setup for this row
	    // is skipped.
	    e.printStackTrace();
	}
    }
}
