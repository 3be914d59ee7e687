/*
 * A morning-paper card used from layout XML. The constructor inflates the children and
 * `onFinishInflate` binds them. `setMorningPaper` then fills the title, read count, publish date
 * and a cropped, rounded image.
 */
package com.syralio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.syralio.app.R;
import com.syralio.app.common.module.information.api.bean.MorningPaperBean;
import com.talbetix.imchat.chatview.GlideRoundTransform;

import java.text.ParseException;
import java.util.Calendar;

public class MorningPaperLayout extends LinearLayout {

    private TextView mTvTitle;
    private TextView mTvClickCount;
    private TextView mTvTime;
    private ImageView mIvImage;

    /**
     * Only the XML constructor exists, so the view is meant to be created by layout inflation.
     */
    public MorningPaperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.layout_morning_paper, this);
    }


    /**
     * Fields are bound here, so `setMorningPaper` must not run before inflation finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvTitle = findViewById(R.id.tv_title);
        mTvClickCount = findViewById(R.id.tv_click_count);
        mTvTime = findViewById(R.id.tv_time);
        mIvImage = findViewById(R.id.iv_image);
    }

    public void setMorningPaper(MorningPaperBean morningPaper) {
        mTvTitle.setText(morningPaper.getInfoTitle());
        // The count and the read string are joined with no separator between them.
        mTvClickCount.setText(morningPaper.getClickCount() + getContext().getString(R.string.read));
        try {
            // Input must match "yyyy-MM-dd HH:mm:ss" and is reshown as "yyyy.M.dd", with the month
            // unpadded and the day zero-padded. On a `ParseException` the time text is left
            // unchanged.
            Calendar calendar = CalendarUtil.parse(morningPaper.getPublicTime(), "yyyy-MM-dd HH:mm:ss");
            mTvTime.setText(CalendarUtil.format(calendar, "yyyy.M.dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // `CenterCrop` runs before `GlideRoundTransform`, so the rounding is applied to the
        // already-cropped bitmap.
        Glide.with(getContext())
                .load(morningPaper.getImgOneUrl())
                .transform(new BitmapTransformation[] {
                        new CenterCrop(getContext()),
                        new GlideRoundTransform(getContext(), 4)
                })
                .into(mIvImage);
    }
}
