/*
 * Builds the invite-friends share card. The constructor binds the child views, and `init` fills
 * them from `InviteFriendsShareInfo`. It recolours two outlet shapes, draws a 145dp QR code of the
 * URL and sets the title, description and introduce texts. It also applies a top-to-bottom
 * gradient background when both gradient colours are given.
 */
package com.syralio.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.util.ImageUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.data.InviteFriendsShareInfo;

public class InviteFriendsShareLayout extends LinearLayout {

    private TextView mTvDesc;
    private TextView mTvTitle;
    private TextView mTvIntroduce;

    private ImageView mIvQr;

    private ImageView mOutletOut;
    private ImageView mOutletIn;

    public InviteFriendsShareLayout(Context context) {
        super(context);

        inflate(getContext(), R.layout.layout_invite_friends_share, this);
        mOutletOut = findViewById(R.id.iv_outlet_out);
        mOutletIn = findViewById(R.id.iv_outlet_in);
        mIvQr = findViewById(R.id.iv_qr);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvIntroduce = findViewById(R.id.tv_introduce);
    }

    public void init(InviteFriendsShareInfo info) {
        // The background must be a `GradientDrawable`, or the cast throws. This cast runs even
        // when the outer colour is empty, unlike the inner one.
        GradientDrawable outBg = (GradientDrawable) mOutletOut.getBackground();
        if (!TextUtils.isEmpty(info.getColorOut())) {
            // `Color.parseColor` throws `IllegalArgumentException` on an unrecognised string. Only
            // the gradient block below catches it.
            outBg.setColor(Color.parseColor(info.getColorOut()));
        }
        if (!TextUtils.isEmpty(info.getColorIn())) {
            GradientDrawable inBg = (GradientDrawable) mOutletIn.getBackground();
            inBg.setColor(Color.parseColor(info.getColorIn()));
        }

        // 145dp is converted to pixels for both width and height; when `createQR` returns null,
        // the view keeps its existing background.
        Bitmap mQrBitmap = ImageUtil.createQR(info.getUrl(),
                UiUtil.dip2px(getContext(), 145), UiUtil.dip2px(getContext(), 145));
        if (mQrBitmap != null) {
            mIvQr.setBackground(new BitmapDrawable(mQrBitmap));
        }
        mTvTitle.setText(info.getTitle());
        mTvDesc.setText(info.getDesc());
        // The introduce text is substituted into a formatted string resource rather than shown on
        // its own.
        mTvIntroduce.setText(getContext().getString(R.string.base_prompt_invite_new_friends_bottom, info.getIntroduce()));

        if (!TextUtils.isEmpty(info.getColorS()) && !TextUtils.isEmpty(info.getColorE())) {
            // A colour that fails to parse is caught here, and the view keeps its previous
            // background.
            try {
                setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[] {
                        Color.parseColor(info.getColorS()),
                        Color.parseColor(info.getColorE())
                }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
