/*
 * Shows one member avatar inside an inflated layout that holds an image, a name text and an
 * icon-font text for add or delete marks. The show methods either load a non-empty avatar string
 * through ImageLoader or fall back to the default avatar drawable, toggling the other two views as
 * they go. Which views are visible after a call depends on the method and branch taken, because
 * the branches differ in which of the name and icon views they hide.
 */
package com.renvitor.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.TextUtil;
import com.renvitor.base.util.UtilImplSet;

public class GroupInviteAvatar extends RelativeLayout {
	public ImageView avatar_iv;
    Context context;
    private TextView cover_name_tv;
    private TextIconView mTextAddDele;

    public GroupInviteAvatar(final Context context) {
    	this(context,null);
    }
    
	public GroupInviteAvatar(final Context context, AttributeSet attrs) {
		super(context,attrs);
        this.context = context;
		LayoutInflater.from(context).inflate(com.renvitor.base.R.layout.groupinviteavatar_layout, this, true);
		cover_name_tv = (TextView) findViewById(com.renvitor.base.R.id.cover_name_tv);
		avatar_iv = (ImageView) findViewById(com.renvitor.base.R.id.avatar_iv);
		mTextAddDele = (TextIconView) findViewById(com.renvitor.base.R.id.add_delete_tv);
	}

	/**
	 * Shows the default person avatar stretched with FIT_XY to fill the image view, ignoring its
	 * aspect ratio.
	 */
	public void setDefaultAvatar() {
		avatar_iv.setImageResource(com.renvitor.base.R.drawable.icon_default_avatar);
		avatar_iv.setScaleType(ImageView.ScaleType.FIT_XY);
		avatar_iv.setVisibility(VISIBLE);
	}

	/**
	 * Same as setDefaultAvatar but with the group invite icon.
	 */
	public void setDefaultGroupAvatar() {
		avatar_iv.setImageResource(com.renvitor.base.R.drawable.icon_yaoqinghaoy);
		avatar_iv.setScaleType(ImageView.ScaleType.FIT_XY);
		avatar_iv.setVisibility(VISIBLE);
	}
	public void showOneAvatar(String avatar,boolean hideAvatar) {
		// When hideAvatar is true nothing changes, so whatever the view showed before stays.
		if(hideAvatar){return;}
		if (!TextUtils.isEmpty(avatar)) {
			cover_name_tv.setVisibility(GONE);
            mTextAddDele.setVisibility(GONE);
			avatar_iv.setVisibility(VISIBLE);
			cover_name_tv.setVisibility(GONE);
			ImageLoader.loadAvatarResult(getContext(), avatar, avatar_iv);
		} else {
			// For an empty or null avatar only the image switches to the default; the name and
			// icon views keep their prior visibility.
			avatar_iv.setVisibility(VISIBLE);
			avatar_iv.setImageResource(com.renvitor.base.R.drawable.icon_default_avatar);
		}
	}

	/**
	 * A non-empty avatar string is loaded after hiding the name and icon views; an empty or null
	 * one gets the default image with only the name view hidden.
	 */
	public void showAvatarOrDefaultAvatar(String avatar, String name) {
		if (!TextUtils.isEmpty(avatar)) {
			cover_name_tv.setVisibility(GONE);
			avatar_iv.setVisibility(GONE);
			mTextAddDele.setVisibility(GONE);
			if (!TextUtils.isEmpty(avatar)) {
				avatar_iv.setVisibility(VISIBLE);
				cover_name_tv.setVisibility(GONE);
				ImageLoader.loadAvatarResult(getContext(), avatar, avatar_iv);
			} else {
				avatar_iv.setImageResource(com.renvitor.base.R.drawable.icon_default_avatar);
				avatar_iv.setVisibility(VISIBLE);
				cover_name_tv.setVisibility(GONE);
			}
		} else {
			avatar_iv.setImageResource(com.renvitor.base.R.drawable.icon_default_avatar);
			avatar_iv.setVisibility(VISIBLE);
			cover_name_tv.setVisibility(GONE);
		}
	}

	public void showOneAvatar(String avatar) {
		if (!TextUtils.isEmpty(avatar)) {
			avatar_iv.setVisibility(VISIBLE);
			cover_name_tv.setVisibility(GONE);
			// Loads with a listener so that a failed request falls back to the default avatar;
			// returning false in both callbacks leaves Glide's own handling of the target in
			// place.
			ImageLoader.loadAvatarListenerResult(getContext(), avatar, avatar_iv,
					new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
					// fall back to the default avatar when loading fails
					avatar_iv.setVisibility(VISIBLE);
					avatar_iv.setImageResource(com.renvitor.base.R.drawable.icon_default_avatar);
					return false;
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
						boolean isFromMemoryCache, boolean isFirstResource) {
					return false;
				}
			});
		} else {
			avatar_iv.setVisibility(VISIBLE);
			avatar_iv.setImageResource(com.renvitor.base.R.drawable.icon_default_avatar);
		}
	}

	/**
	 * Writes into the caller's TextView, not this widget's name view. Names longer than two
	 * characters show the characters at indexes 1 and 2, so "ABCD" gives "BC". One- or
	 * two-character names show whole, and null or empty shows nothing. The background comes from
	 * getCoverResource with the original name, including null.
	 */
	public void showAvatarByName(String name, TextView view) {
		if (!TextUtils.isEmpty(name)) {
			if (name.length() > 2) {
				view.setText(name.substring(1, 3));
			} else {
				view.setText(name);
			}
		} else {
			view.setText("");
		}
		view.setBackgroundResource(UtilImplSet.getUserUtils().getCoverResource(name));
	}

	private void deleAndAddVisible(int textRes) {
		// Concatenating with an empty string turns the CharSequence resource into a String; the
		// icon typeface makes the text render as glyphs from the icon font.
		String text = "" + getResources().getText(textRes);
		mTextAddDele.setText(text);
		mTextAddDele.setTypeface(TextUtil.getTypeface(getContext(), TextUtil.TTF.ICON));
		mTextAddDele.setVisibility(VISIBLE);
	}

	public void setAvatarIv(int resId) {
		avatar_iv.setImageResource(resId);
	}

	public void setTextSize(int size) {
		// TextView.setTextSize(float) treats the value as scaled pixels (sp), and this changes
		// only the name text.
		cover_name_tv.setTextSize(size);
	}
}
