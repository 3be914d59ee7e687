/*
 * Binds one row of the "my collect" list for a doctor photo entry: type 1 is a single photo, type
 * 4 is a photo group shown as one image or a grid. initView injects the annotated fields with
 * xUtils and sets a default grid, then onBindViewHolder picks the branch by type and finally sets
 * the time. Each branch sets the visibility of the shared views itself because rows are recycled
 * between the two types. A long press on the author area or on a grid item opens a two-choice
 * dialog whose first choice asks MyCollectPresenter to remove the collection by type and id.
 */
package com.syralio.app.recycleitemview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CircleImageView;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.activity.my.collect.MyCollectPresenter;
import com.syralio.app.data.MyCollectBean;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemMyCollectViewDoctorPhotoView extends CustomRecyclerItemView {
	@ViewInject(R.id.item_main_home_view_doctor_photo_doctor_avatar)
	private CircleImageView mImageAvatar;
	@ViewInject(R.id.item_main_home_view_doctor_view)
	private ImageView mSinglePic;
	@ViewInject(R.id.item_main_home_view_doctor_view_tag)
	private ImageView mSinglePicTag;
	/**
	 * Grid used only for multi-photo groups; its column layout is rewritten on each group bind.
	 */
	@ViewInject(R.id.item_main_home_view_doctor_nine_image_view)
	private CustomRecyclerView mNineGridlayout;
	@ViewInject(R.id.item_main_home_view_doctor_photo_doctor_info)
	private RelativeLayout mLinearDoctorInfo;
	@ViewInject(R.id.item_main_home_view_doctor_photo_title)
	private TextView mTextTitle;
	@ViewInject(R.id.item_main_home_view_doctor_photo_tag)
	private TextView mTextTag;
	@ViewInject(R.id.item_my_collect_view_time)
	private TextView mTextTime;
	@ViewInject(R.id.item_main_home_view_doctor_photo_read)
	private TextView mTextRead;
	@ViewInject(R.id.item_main_home_view_doctor_photo_discuss)
	private TextView mTextDiscuss;
	@ViewInject(R.id.item_main_home_view_doctor_photo_praise)
	private TextView mTextPraise;
	@ViewInject(R.id.item_main_home_view_doctor_photo_source)
	private TextView mTextSource;
	@ViewInject(R.id.item_main_home_view_doctor_photo_doctor_name_ks)
	private TextView mTextDoctorNameKs;
	@ViewInject(R.id.item_my_collect_view_position)
	private TextView mTvDoctorImagePosition;
	@ViewInject(R.id.tv_item_my_collect_view_colleague)
	TextView mTvColleague;
	@ViewInject(R.id.iv_item_my_collect_view_reporter)
	ImageView mIvReporter;
	@ViewInject(R.id.iv_item_my_collect_doctor_pic_rating)
	private ImageView mImageRating;
	/**
	 * Kept for the dialog, the doctor home launch, the rating image load and the colleague check.
	 */
	private Context mContext;

	public ItemMyCollectViewDoctorPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public void initView() {
		// Injection must come before the next line, which uses mNineGridlayout that only the
		// injection assigns.
		x.view().inject(this);
		mNineGridlayout.initGridLayout(3, true, 4, 0);
	}

	@Override
	public void onBindViewHolder(Object info) {
		RecyclerInfo recyclerInfo = ((RecyclerInfo) info);
		MyCollectBean.ResultBean object = (MyCollectBean.ResultBean) recyclerInfo.getObject();
		// Types other than 1 and 4 skip both branches and only get the time below.
		if (object.getType() == 1) {
			photoView(object);
		} else if (object.getType() == 4) {
			photoGroupView(object);
		}
		// Runs after the branch, so for type 4 it replaces the group create time that
		// photoGroupView wrote with the entry's modified time.
		mTextTime.setText(object.getGmtModifiedText());
	}

	private void photoView(final MyCollectBean.ResultBean object) {
		final MyCollectBean.ResultBean.PhotoBean photoBean = object.getPhoto();
		// The photo and its tagging overlay go into two stacked image views, and the grid is
		// hidden.
		ImageLoader.load(getContext(), photoBean.getUrl(), mSinglePic);
		ImageLoader.load(getContext(), photoBean.getTaggingUrl(), mSinglePicTag);
		mSinglePic.setVisibility(VISIBLE);
		mSinglePicTag.setVisibility(VISIBLE);
		mNineGridlayout.setVisibility(View.GONE);
		ImageLoader.loadAvatar(getContext(), photoBean.getCreatorAvatar(), mImageAvatar);
		// With no station name: empty name and position give "游客", empty name with a position
		// gives "游客  " plus the position, otherwise the name alone. With a station name the text
		// is name, two spaces, position.
		if (TextUtils.isEmpty(photoBean.getCreatorStationName())) {
			if (TextUtils.isEmpty(photoBean.getCreatorUserName()) && TextUtils.isEmpty(photoBean.getCreatorUserPosition())) {
				mTextDoctorNameKs.setText("游客");
			} else if (TextUtils.isEmpty(photoBean.getCreatorUserName()) && !TextUtils.isEmpty(photoBean.getCreatorUserPosition())) {
				mTextDoctorNameKs.setText("游客" + "  " + photoBean.getCreatorUserPosition());
			} else {
				mTextDoctorNameKs.setText(photoBean.getCreatorUserName());
			}
		} else {
			mTextDoctorNameKs.setText(photoBean.getCreatorUserName() + "  " + photoBean.getCreatorUserPosition());
		}
		// Counts come from the photo bean and are formatted by StringUtil.getCountStr.
		mTextDiscuss.setText("评论:" + StringUtil.getCountStr(photoBean.getCommentTotal()));
		mTextPraise.setText("点赞:" + StringUtil.getCountStr(photoBean.getLikeTotal()));
		// Hides the group-only badges and labels a recycled type-4 row may still be showing.
		mImageRating.setVisibility(GONE);
		mIvReporter.setVisibility(GONE);
		mTvColleague.setVisibility(GONE);
		mTvDoctorImagePosition.setVisibility(GONE);
		// Clears the doctor-home click a previous type-4 bind may have set on this recycled row.
		mLinearDoctorInfo.setOnClickListener(null);
		// Returning false leaves the long click unconsumed.
		mLinearDoctorInfo.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				unCollectInfo(object);
				return false;
			}
		});
		if (!TextUtils.isEmpty(photoBean.getRemark())) {
			mTextTitle.setText(photoBean.getRemark());
			mTextTitle.setVisibility(VISIBLE);
		} else {
			mTextTitle.setVisibility(GONE);
		}
	}

	private void photoGroupView(final MyCollectBean.ResultBean doctorPhoto) {
		final ImageTagNew.ResultBean.PhotoGroupBean doctorPhotoGroup = doctorPhoto.getPhotoGroup();
		// An empty list jumps to the else branch that hides every image and badge view.
		List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photos = doctorPhotoGroup.getPhotos();
		if (!ListUtil.isEmpty(photos)) {
			// A group with one photo is drawn like a single photo, with the grid hidden.
			if (photos.size() == 1) {
				ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = photos.get(0);
				ImageLoader.load(getContext(), photosBean.getUrl(), mSinglePic);
				ImageLoader.load(getContext(), photosBean.getTaggingUrl(), mSinglePicTag);
				mSinglePic.setVisibility(VISIBLE);
				mSinglePicTag.setVisibility(VISIBLE);
				mNineGridlayout.setVisibility(View.GONE);
			} else {
				// Four photos use two columns, giving a 2x2 block; any other count above one uses
				// three columns, so five photos fill rows of 3 and 2.
				if (photos.size() == 4) {
					mNineGridlayout.initGridLayout(2, true, 2, 0);
				} else {
					mNineGridlayout.initGridLayout(3, true, 4, 0);
				}
				mSinglePic.setVisibility(GONE);
				mSinglePicTag.setVisibility(GONE);
				mNineGridlayout.setVisibility(View.VISIBLE);
				// Clearing first drops the previous bind's items before the new photos are added
				// and the adapter is refreshed.
				mNineGridlayout.clearItemViews();
				mNineGridlayout.addItemViews(R.layout.item_collect_nine_grid_view, doctorPhotoGroup.getPhotos());
				mNineGridlayout.notifyDataSetChanged();
			}
			// A rating of 0 hides the badge; any other value loads the group's rating image.
			if (doctorPhotoGroup.getRating() != 0) {
				mImageRating.setVisibility(VISIBLE);
				ImageLoader.load(mContext, doctorPhotoGroup.getRatingImg(), mImageRating);
			} else {
				mImageRating.setVisibility(GONE);
			}

			// Hands mTvColleague to UserUtils together with the creator's station name, user id,
			// auth states and friend flag.
			UserUtils.isColleagueByStationNameAuthStates(mContext, doctorPhotoGroup.getCreatorStationName(), doctorPhotoGroup.getRegUserId(),
					doctorPhotoGroup.getCreatorAuthStates(), doctorPhotoGroup.getIsFriend(), mTvColleague);
			// Creator user type 10 shows the reporter icon; every other type hides it.
			if (doctorPhotoGroup.getCreatorUserType() == 10) {
				mIvReporter.setVisibility(VISIBLE);
			} else {
				mIvReporter.setVisibility(GONE);
			}
		} else {
			mSinglePic.setVisibility(GONE);
			mSinglePicTag.setVisibility(GONE);
			mNineGridlayout.setVisibility(View.GONE);
			mImageRating.setVisibility(GONE);
			mIvReporter.setVisibility(GONE);
			mTvColleague.setVisibility(GONE);
		}
		// A tap on any grid item, or on grid space with no item, opens the detail screen for the
		// whole group's id.
		mNineGridlayout.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(CustomRecyclerAdapter adapter, int position) {
				DoctorImageDetailActivity.show(getContext(), doctorPhotoGroup.getId());
			}
		});
		mNineGridlayout.setOnTouchInvalidPositionListener(new CustomRecyclerView.OnTouchInvalidPositionListener() {
			@Override
			public boolean onTouchInvalidPosition() {
				DoctorImageDetailActivity.show(getContext(), doctorPhotoGroup.getId());
				return false;
			}
		});
		// A long press on a grid item offers removal of the whole collected entry, not of the
		// pressed photo.
		mNineGridlayout.setOnLongItemClickListener(new CustomRecyclerAdapter.OnLongItemClickListener() {
			@Override
			public void onLongItemClick(CustomRecyclerAdapter adapter, int position) {
				unCollectInfo(doctorPhoto);
			}
		});
		// Authenticated creators show name and position, unauthenticated ones show the name, or
		// mobile, followed by "未认证".
		ImageLoader.loadAvatar(getContext(), doctorPhotoGroup.getCreatorAvatar(), mImageAvatar);
		if (UserUtils.isAuth(doctorPhotoGroup.getCreatorAuthStates())) {
			if (TextUtils.isEmpty(doctorPhotoGroup.getCreatorUserName()) && TextUtils.isEmpty(doctorPhotoGroup.getCreatorMobile())) {
				mTextDoctorNameKs.setText("游客");
			} else if (TextUtils.isEmpty(doctorPhotoGroup.getCreatorUserName())) {
				if (TextUtils.isEmpty(doctorPhotoGroup.getCreatorMobile())) {
					mTextDoctorNameKs.setText("游客" + "  " + doctorPhotoGroup.getCreatorUserPosition());
				} else {
					mTextDoctorNameKs.setText(doctorPhotoGroup.getCreatorMobile() + "  " + doctorPhotoGroup.getCreatorUserPosition());
				}
			} else if (TextUtils.isEmpty(doctorPhotoGroup.getCreatorUserPosition())) {
				mTextDoctorNameKs.setText(doctorPhotoGroup.getCreatorUserName());
			} else {
				// Names of 8 or more characters are cut to 6 plus "..."; for example a 9-character
				// name becomes its first 6 characters, "...", two spaces, then the position.
				if (!TextUtils.isEmpty(doctorPhotoGroup.getCreatorUserName()) && doctorPhotoGroup.getCreatorUserName().length() >= 8) {
					String substring = doctorPhotoGroup.getCreatorUserName().substring(0, 6) + "...";
					mTextDoctorNameKs.setText(substring + "  " + doctorPhotoGroup.getCreatorUserPosition());
				} else {
					mTextDoctorNameKs.setText(doctorPhotoGroup.getCreatorUserName() + "  " + doctorPhotoGroup.getCreatorUserPosition());
				}
			}
		} else {
			// Falls back from name to mobile to "游客", each joined to "未认证" by a single space.
			if (TextUtils.isEmpty(doctorPhotoGroup.getCreatorUserName()) && TextUtils.isEmpty(doctorPhotoGroup.getCreatorMobile())) {
				mTextDoctorNameKs.setText("游客" + " " + "未认证");
			} else if (!TextUtils.isEmpty(doctorPhotoGroup.getCreatorUserName())) {
				mTextDoctorNameKs.setText(doctorPhotoGroup.getCreatorUserName() + " " + "未认证");
			} else {
				mTextDoctorNameKs.setText(doctorPhotoGroup.getCreatorMobile() + " " + "未认证");
			}
		}
		// This value is replaced by the entry's modified time once the method returns to
		// onBindViewHolder.
		mTextTime.setText(doctorPhotoGroup.getGmtCreateText());
		// These counts come from the collect entry itself, while the single-photo branch reads
		// them from the photo bean.
		mTextDiscuss.setText("评论:" + StringUtil.getCountStr(doctorPhoto.getCommentTotal()));
		mTextPraise.setText("点赞:" + StringUtil.getCountStr(doctorPhoto.getLikeTotal()));
		if (!TextUtils.isEmpty(doctorPhotoGroup.getHlDeptName())) {
			mTvDoctorImagePosition.setText(doctorPhotoGroup.getHlDeptName());
			mTvDoctorImagePosition.setVisibility(VISIBLE);
		} else {
			mTvDoctorImagePosition.setVisibility(GONE);
		}
		if (!TextUtils.isEmpty(doctorPhoto.getRemark())) {
			mTextTitle.setText(doctorPhoto.getRemark());
			mTextTitle.setVisibility(VISIBLE);
		} else {
			mTextTitle.setVisibility(GONE);
		}
		// A tap on the author area opens the creator's doctor home by registered user id.
		mLinearDoctorInfo.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (doctorPhotoGroup != null) {
					DoctorHomeActivity.show(mContext, doctorPhotoGroup.getRegUserId());
				}
			}
		});
		mLinearDoctorInfo.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				unCollectInfo(doctorPhoto);
				return false;
			}
		});

	}

	//取消收藏
	private void unCollectInfo(final MyCollectBean.ResultBean bean) {
		// Index 0 is "删除"; choosing index 1 only closes the dialog, as a list dialog closes on any
		// selection.
		String[] items = new String[]{"删除", "取消"};
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				if (which == 0) {
					// The type goes as a string, "4" with the group id or "1" with the photo id.
					if (bean.getType() == 4) {
						MyCollectPresenter.unCollectDoctorInfo(mContext, bean.getType() + "",
								bean.getPhotoGroup().getId());
					} else if (bean.getType() == 1) {
						MyCollectPresenter.unCollectDoctorInfo(mContext, bean.getType() + "",
								bean.getPhoto().getId());
					}
				}
			}
		});
		AlertDialog alertDialog = builder.show();
		VdsAgent.showAlertDialogBuilder(builder, alertDialog);
	}
}
