/*
 * Binds a session entry that shares a photo group, drawn as a left or right chat bubble just like
 * ItemMessageSessionView. The entry's refObj is turned into a PhotoGroup, which supplies the
 * preview image, the remark text and the user opened by an avatar tap. Images are loaded only when
 * the group has at least one photo; otherwise the row keeps the default avatar and an empty image.
 * The avatar click listener is attached on every bind and reads the photoGroupBean field when
 * tapped, so it always acts on the entry currently bound.
 */
package com.syralio.app.recycleitemview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.doctorimage.api.bean.PhotoGroup;
import com.syralio.app.util.UserUtils;

import java.text.ParseException;
import java.util.Calendar;

public class ItemMessageSessionViewTypeSeven extends CustomRecyclerItemView {
    private static final String FORMAT_DATE_MD = "M月d日 HH:mm";
    private static final int IMAGE_GRID_COUNT = 3;
    private static final int AVATAR_MARGIN = 10;

    private LinearLayout mAvatarLayout;

    private ImageView mAvatarImage;

    private TextView mNameText;

    private ImageView mTriangleImage;


    private ImageView mImage;

    private RelativeLayout mContentLayout;

    private TextView mTimeText;

    private TextView mContentText;

    private ImageView mNewLabelImage;

    private MessageSessionInfo mSessionInfo;
    /**
     * Typed view of the session's refObj, replaced on every bind and read by the avatar click
     * handler.
     */
    private PhotoGroup photoGroupBean;
    public ItemMessageSessionViewTypeSeven(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mAvatarLayout = (LinearLayout) findViewById(R.id.msg_type_seven_avatar_layout);
        mAvatarImage = (ImageView) findViewById(R.id.msg_type_seven_avatar_image);
        mNameText = (TextView) findViewById(R.id.msg_type_seven_name_text);
        mImage = (ImageView) findViewById(R.id.msg_type_seven_image);
        mTriangleImage = (ImageView) findViewById(R.id.msg_type_seven_triangle_image);
        mContentLayout = (RelativeLayout) findViewById(R.id.msg_type_seven_content_layout);
        mTimeText = (TextView) findViewById(R.id.msg_type_seven_time_text);
        mContentText = (TextView) findViewById(R.id.msg_type_seven_content_text);
        mNewLabelImage = (ImageView) findViewById(R.id.new_label_image);
    }

    @Override
    public void onBindViewHolder(Object data) {
        mSessionInfo = (MessageSessionInfo) ((RecyclerInfo) data).getObject();
        // Serialising refObj to JSON and parsing it back as a PhotoGroup turns whatever object the
        // entry carries into the typed bean. The null checks below cover the case where no group
        // is produced.
        photoGroupBean = JSONObject.parseObject(JSONObject.toJSONString(mSessionInfo.getRefObj()),PhotoGroup
                .class);
        // New params on each bind drop rules left over from the row's previous side. Content is
        // WRAP_CONTENT wide here, so the bubble fits the image and remark instead of filling the
        // row.
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams
                (UiUtil.dip2px(getContext(), 45), LayoutParams.WRAP_CONTENT);
        mAvatarLayout.setLayoutParams(avatarParams);
        RelativeLayout.LayoutParams triangleParams = new RelativeLayout.LayoutParams
                (UiUtil.dip2px(getContext(), 14), UiUtil.dip2px(getContext(), 20));
        triangleParams.topMargin = UiUtil.dip2px(getContext(), 12);
        mTriangleImage.setLayoutParams(triangleParams);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mContentLayout.setLayoutParams(contentParams);
        // 更新右侧布局信息
        if (UserUtils.getInstance().getUser().getRegUserId().equals(
                mSessionInfo.getRegUserId())) {
            mNewLabelImage.setVisibility(GONE);
            // -1 is RelativeLayout.TRUE. The pointer aligns to the bubble edge facing the avatar,
            // and its -45 and 135 rotations mirror each other.
            avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            avatarParams.rightMargin = UiUtil.dip2px(getContext(), AVATAR_MARGIN);
            mTriangleImage.setRotation(-45);
            triangleParams.addRule(RelativeLayout.ALIGN_RIGHT, mContentLayout.getId());
            contentParams.addRule(RelativeLayout.LEFT_OF, mAvatarLayout.getId());
            contentParams.leftMargin = UiUtil.dip2px(getContext(), 20);
            contentParams.rightMargin = UiUtil.dip2px(getContext(), 13);
            mNameText.setText(getContext().getString(R.string.me));
        }else {//左侧
            avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            avatarParams.leftMargin = UiUtil.dip2px(getContext(), AVATAR_MARGIN);
            mTriangleImage.setRotation(135);
            triangleParams.addRule(RelativeLayout.ALIGN_LEFT, mContentLayout.getId());
            contentParams.addRule(RelativeLayout.RIGHT_OF, mAvatarLayout.getId());
            contentParams.rightMargin = UiUtil.dip2px(getContext(), 20);
            contentParams.leftMargin = UiUtil.dip2px(getContext(), 13);
            // Falls back to an empty name so a recycled row never shows the previous sender's
            // name.
            if(mSessionInfo != null && mSessionInfo.getUserName() != null){
                mNameText.setText(mSessionInfo.getUserName());
            } else {
                mNameText.setText("");
            }
        }

        // Cancels any image requests still pending from the row's previous bind and resets both
        // images, so an old load cannot land on this entry. The default avatar stays if no photos
        // follow.
        Glide.clear(mAvatarImage);
        Glide.clear(mImage);
        mAvatarImage.setImageResource(R.drawable.icon_default_avatar);
        mImage.setImageDrawable(null);
        if(photoGroupBean != null){
            if (photoGroupBean.getPhotos() != null && photoGroupBean.getPhotos().size() > 0) {
                // The cast requires the context to be an Activity. The avatar request is skipped
                // while that Activity is finishing, but the photo below still loads.
                if(!((Activity) getContext()).isFinishing()){
                    Glide.with(getContext()).load(mSessionInfo.getUserImg()).asBitmap().placeholder(R
                            .drawable.icon_default_avatar).into(new BitmapImageViewTarget
                            (mAvatarImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the loaded bitmap in a circular drawable so the avatar is
                            // drawn round; until then the default avatar is shown as a
                            // placeholder.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory
                                            .create(getContext()
                                                    .getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mAvatarImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
                // Only the first photo of the group is shown as the preview.
                ImageLoader.load(getContext(), photoGroupBean.getPhotos().get(0).getUrl(),
                        mImage);

            }
        }
        // 更新布局
        try {
            // Reformats the yyyy-MM-dd HH:mm:ss modification time as month, day and HH:mm. On a
            // ParseException the time view keeps its earlier text.
            Calendar cal = CalendarUtil.parse(mSessionInfo.getGmtModifed(),
                    "yyyy-MM-dd HH:mm:ss");
            mTimeText.setText(CalendarUtil.format(cal, FORMAT_DATE_MD));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The remark is shown only when a group exists and its remark is neither null nor empty;
        // otherwise the text view is removed from the layout.
        if(photoGroupBean != null && !TextUtils.isEmpty(photoGroupBean.getRemark())){
            mContentText.setVisibility(VISIBLE);
            mContentText.setText(photoGroupBean.getRemark());
        }else{
            mContentText.setVisibility(GONE);
        }

        // This runs after the side branches, so it overrides the GONE set for the user's own
        // messages: the new label depends only on isRead.
        if (mSessionInfo.isRead()) {
            mNewLabelImage.setVisibility(GONE);
        } else {
            mNewLabelImage.setVisibility(VISIBLE);
        }

        mAvatarLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the home screen of the group's regUserId, which is taken from the group
                // rather than the session; a tap does nothing when no group was parsed.
                if(photoGroupBean != null){
                    DoctorHomeActivity.show(getContext(), photoGroupBean.getRegUserId());
                }
            }
        });
    }
}
