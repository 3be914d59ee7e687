/*
 * Shows a row of avatars loaded from URL strings, each 27dp square. Each avatar after the first
 * overlaps its left neighbour by 4dp through a negative margin. At most mMaxCount are added, and
 * the ellipsis text appears when the list is longer. Every addAvatarList or addAvatar call
 * rebuilds the whole row from mAvatarList.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.R;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class AvatarFoldView extends LinearLayout {
    private Context mContext;
    private List<String> mAvatarList;
    /**
     * Changes through setMaxCount apply only at the next display.
     */
    private int mMaxCount = 5;
    private LinearLayout mLlDoctorAvatars;
    private TextView mTvDoctorAvatarsEllipsis;
    private final LayoutInflater mInflater;

    /**
     * The child views are looked up in onFinishInflate, so the view must come from an XML layout
     * before either add method is called.
     */
    public AvatarFoldView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        inflate(context, R.layout.view_avatars_fold_with_ellpsis, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mLlDoctorAvatars = (LinearLayout) findViewById(R.id.container);
        mTvDoctorAvatarsEllipsis = (TextView) findViewById(R.id.tv_doctor_avatars_ellipsis);
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void addAvatarList(List<String> avatarList) {
        // The caller's list is stored as is, so a later addAvatar inserts into that same list.
        mAvatarList = avatarList;
        display();
    }

    /**
     * A null avatar becomes "" and is inserted first; a null or empty list is replaced by a new
     * one-element list.
     */
    public void addAvatar(String avatar) {
        if (avatar == null) {
            avatar = "";
        }
        if (ListUtil.isNotEmpty(mAvatarList)) {
            mAvatarList.add(0, avatar);
        } else {
            mAvatarList = new ArrayList<>();
            mAvatarList.add(avatar);
        }

        display();
    }

    private void display() {
        mTvDoctorAvatarsEllipsis.setVisibility(GONE);
        // A container is built for every entry, even past mMaxCount. For example, 7 avatars with
        // the default limit of 5 add five and show the ellipsis.
        List<RelativeLayout> rlAvatars = getAvatarImageViews();
        mLlDoctorAvatars.removeAllViews();
        if (ListUtil.isNotEmpty(rlAvatars)) {
            if (rlAvatars.size() > mMaxCount) {
                mTvDoctorAvatarsEllipsis.setVisibility(VISIBLE);
            }
            for (int i = 0; i < rlAvatars.size() && i < mMaxCount; i++) {
                mLlDoctorAvatars.addView(rlAvatars.get(i));
            }
        }
    }

    private List<RelativeLayout> getAvatarImageViews() {
        if (ListUtil.isNotEmpty(mAvatarList)) {
            List<RelativeLayout> rlAvatars = new ArrayList<>();
            for (int i = 0; i < mAvatarList.size(); i++) {
                // Inflated with no parent, so the layout params are set explicitly below.
                RelativeLayout avatarContainer = (RelativeLayout) mInflater.inflate(R.layout.view_avatars_fold, null);
                ImageView mIvDoctorAvatar = (ImageView) avatarContainer.findViewById(R.id.iv_avatar);
                int avatarWidth = DisplayUtils.dpToPx(mContext, 27);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
                if (i != 0) {
                    ll.leftMargin = -DisplayUtils.dpToPx(mContext, 4);
                }
                avatarContainer.setLayoutParams(ll);
                String doctorAvatar = mAvatarList.get(i);
                ImageLoader.loadAvatar(mContext, doctorAvatar, mIvDoctorAvatar);
                rlAvatars.add(avatarContainer);
            }
            return rlAvatars;
        } else {
            return null;
        }
    }
}
