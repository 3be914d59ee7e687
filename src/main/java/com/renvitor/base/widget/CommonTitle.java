/*
 * Builds a reusable title bar from an inflated layout. The constructor reads optional styled
 * attributes, each defaulting to -1 for "not set", and uses them to choose which child views show
 * and what they hold. Public setters and getters then let callers change the title text or image,
 * the right-side text and icons, and a progress spinner at run time. By default the back icon
 * finishes the hosting Activity. setTitleOnClickListener replaces that with caller callbacks, but
 * it only wires right-side views that are visible when it runs, so it should be called after those
 * views are shown.
 */
package com.renvitor.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.listener.TitleOnClickListener;

public class CommonTitle extends RelativeLayout {
	public ImageView backImageView;
	public TextView titleTextView;
	private ImageView rightImageView;
	private ImageView rightImageView2;
	private TextView leftTextView;
	public TextView rightTextView;
	private ImageView mIvTitle;
	private TextView mTvRightToLeft;
	private ProgressBar mProgressBar;

	/**
	 * Resource ids read from the XML attributes; -1 means the attribute was absent, and every
	 * later check tests against that value.
	 */
	int titleImage, leftImage, leftText, rightImage, rightImage2, titleText, rightText;
	private ImageView mIvLeft2;

	public CommonTitle(Context context) {
		this(context, null);
	}

	public CommonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true makes the layout's views children of this bar, so the
		// findViewById calls below search inside it.
		LayoutInflater.from(context).inflate(R.layout.commenttitle, this, true);
		backImageView = (ImageView)findViewById(R.id.title_left_iv);
		mIvLeft2 = (ImageView)findViewById(R.id.iv_title_left2);
		leftTextView = (TextView) findViewById(R.id.title_left_text);
		rightImageView = (ImageView)findViewById(R.id.right_iv);
		rightImageView2 = (ImageView) findViewById(R.id.right_iv2);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
		titleTextView = (TextView)findViewById(R.id.title_tv);
		rightTextView = (TextView) findViewById(R.id.right_tv);
		mIvTitle = (ImageView) findViewById(R.id.iv_title);
		mTvRightToLeft = (TextView) findViewById(R.id.tv_right_to_left);
		// The TypedArray is recycled right after the last read, so every value needed later is
		// first copied into a field or local.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.common_title);
		titleImage = mTypedArray.getResourceId(R.styleable.common_title_titleSrc, -1);
		leftImage = mTypedArray.getResourceId(R.styleable.common_title_leftBtnSrc, -1);
		leftText = mTypedArray.getResourceId(R.styleable.common_title_leftText, -1);
		rightImage = mTypedArray.getResourceId(R.styleable.common_title_rightBtnSrc, -1);
		rightImage2 = mTypedArray.getResourceId(R.styleable.common_title_rightBtnSrc2, -1);
		titleText = mTypedArray.getResourceId(R.styleable.common_title_titleText, -1);
		int titleColorRes = mTypedArray.getResourceId(R.styleable.common_title_title_text_color, -1);
		rightText = mTypedArray.getResourceId(R.styleable.common_title_rightText, -1);
		int rightColorRes = mTypedArray.getResourceId(R.styleable.common_title_right_text_color, -1);
		mTypedArray.recycle();
		
		// Only visibility is decided here: a titleSrc swaps the text title for the image view, and
		// otherwise the text title shows.
		if(titleImage!=-1){
			mIvTitle.setVisibility(View.VISIBLE);
			titleTextView.setVisibility(View.GONE);
		}else{
			mIvTitle.setVisibility(View.GONE);
			titleTextView.setVisibility(View.VISIBLE);
		}
		if(leftImage!=-1){
			backImageView.setImageResource(leftImage);
			backImageView.setVisibility(View.VISIBLE);
		}
		// Checked after leftImage, so when both leftText and leftBtnSrc are set the text wins and
		// the back icon is hidden again.
		if (leftText != -1) {
			leftTextView.setVisibility(View.VISIBLE);
			backImageView.setVisibility(View.GONE);
			leftTextView.setText(leftText);
		}
		if(rightImage!=-1)
		{
			rightImageView.setImageResource(rightImage);
			rightImageView.setVisibility(View.VISIBLE);
		}
		if (rightImage2 != -1) {
			rightImageView2.setImageResource(rightImage2);
			rightImageView2.setVisibility(View.VISIBLE);
		}


		// The default back action casts the context to Activity, so the bar must be inflated with
		// an Activity context or a click throws ClassCastException; setTitleOnClickListener
		// replaces this listener.
		backImageView.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				((Activity) getContext()).finish();
			}
		});

		if (titleText != -1) {
			titleTextView.setText(titleText);
		}
		// Color attributes hold resource ids, so they are resolved through Resources into color
		// ints before being applied.
		if (titleColorRes != -1) {
			titleTextView.setTextColor(getResources().getColor(titleColorRes));
		}

		if(rightColorRes != -1){
			rightTextView.setTextColor(getResources().getColor(rightColorRes));
		}

		if (rightText != -1) {
			rightTextView.setText(rightText);
			rightTextView.setVisibility(View.VISIBLE);
		}
		// A background set in XML is kept; the blue gradient applies only when none was given.
		if (getBackground() == null) {
			setBackground(getResources().getDrawable(R.drawable.bg_gradient_blue));
		}
	}

	/**
	 * Expects a View visibility constant such as View.GONE; it affects only the back icon, not the
	 * left text.
	 */
	public void setLeftVisible(int visiable) {
		backImageView.setVisibility(visiable);
	}
	
	/**
	 * Resolves the string resource and delegates, so both overloads share the null guard below.
	 */
	public void setTitleText(int titleRes){
		setTitleText(getContext().getString(titleRes));
	}

	public void setTitleText(String title){
		if(titleTextView!=null){
			titleTextView.setText(title);
		}
	}

	public TextView getTitleText(){
	    return titleTextView;
    }
	/**
	 * -1 means leave the color unchanged. Opaque white as an ARGB int, 0xFFFFFFFF, is also -1, so
	 * it cannot be set through this method.
	 */
	public void setTitleTextColor(int color){
		if(color!=-1){
			titleTextView.setTextColor(color);
		}
	}

    /**
     * 获取左边的图标 左2
     */
    public ImageView getLeftImage2(){
		return mIvLeft2;
	}	 

	public TextView getTvRightToLeft(){
		return mTvRightToLeft;
	}
	/**
	 * Besides setting the text this forces the view visible, which setTitleOnClickListener checks
	 * before attaching its right-side listener.
	 */
	public void setRightText(String text) {
		if (rightTextView != null) {
			rightTextView.setText(text);
			rightTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Also makes the right text visible, so styling it alone is enough to show it.
	 */
	public void setRightTextColor(int color) {
		if (rightTextView != null) {
			rightTextView.setTextColor(color);
			rightTextView.setVisibility(View.VISIBLE);
		}
	}

	public void setRightTextClickable(boolean value){
		if(rightTextView != null){
			rightTextView.setClickable(value);
		}
	}

	
	/**
	 * Making the icon visible here matters if setTitleOnClickListener is called afterwards, since
	 * it only wires a visible right icon.
	 */
	public void setRightImage(int id) {
		if (rightImageView != null) {
			rightImageView.setImageResource(id);
			rightImageView.setVisibility(View.VISIBLE);
		}
	}
	
	/***
	 * 图标作为标题
	 */
	public void setImageTitle(int id) {
		// Hides the text title so the image takes its place; a later setTitleText changes the text
		// without showing it again.
		mIvTitle.setVisibility(View.VISIBLE);
		titleTextView.setVisibility(View.GONE);
		mIvTitle.setImageResource(id);
	}
	
	/**
	 * Replaces the drawable used while the spinner runs in indeterminate mode.
	 */
	public void setProgressDrawable(Drawable drawable){
		mProgressBar.setIndeterminateDrawable(drawable);
	}
	public void showProgress(){
		mProgressBar.setVisibility(View.VISIBLE);
	}
	public void hideProgress(){
		mProgressBar.setVisibility(View.GONE);
	}
	
	
	/**
	 * Overrides the default finish-on-back behaviour. The right text and right icon get listeners
	 * only if visible at this moment, so a view shown later stays unwired, and the second right
	 * icon is not wired here. Both right views route to the same rightOnClick callback.
	 */
	public void setTitleOnClickListener(final TitleOnClickListener listener) {
		backImageView.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				listener.leftOnClick();
			}
		});
		if (rightTextView.getVisibility()==View.VISIBLE){
			rightTextView.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					listener.rightOnClick();
				}
			});
		}
		if (rightImageView.getVisibility()==View.VISIBLE){
			rightImageView.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					listener.rightOnClick();
				}
			});
		}
		titleTextView.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				listener.titleOnClick();
			}
		});

	}

	/**
	 * The null check runs at click time, so passing null still installs a wrapper that swallows
	 * clicks on the left text.
	 */
	public void setOnLeftTextClickListener(final View.OnClickListener listener) {
		leftTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

    public TextView getRightTextView(){
	    return rightTextView;
    }
	 public  ImageView getLeftImageView(){
		 return backImageView;
	 }

	 public TextView getLeftTextView() {
		return leftTextView;
	 }

	 public ImageView getRightImageView(){
		return rightImageView;
	 }
    public ImageView getRightImageView2(){
        return rightImageView2;
    }
}
