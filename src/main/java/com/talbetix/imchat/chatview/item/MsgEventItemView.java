/*
 * Shows an event message: a title and an optional grid of photos loaded with Glide, three per row,
 * each opening a full-size viewer when tapped. setData parses the JSON content into
 * MsgEventContent, picks the bubble background from the view type (9 left, 16 right), then
 * rebuilds the photo grid from scratch on every bind. Tile corners are rounded so that each row
 * reads as one rounded block.
 */
package com.talbetix.imchat.chatview.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.activity.BigImageActivity;
import com.talbetix.imchat.bean.MsgEventContent;
import com.talbetix.imchat.chatview.MsgBaseView;
import com.talbetix.imchat.manager.IMChatManger;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

// 事件消息
public class MsgEventItemView extends MsgBaseView {

    private RelativeLayout mRlContent;
    private TextView mTvMsg;
    private LinearLayout mLlPhoto;

    public MsgEventItemView(Context context, int viewType, AttributeSet attrs) {
        super(context, viewType, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_event_view;
    }

    @Override
    public void setupView() {
        super.setupView();
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
        mLlPhoto = (LinearLayout) findViewById(R.id.ll_photo);
    }

    @Override
    public void setData(MessageItem messageItem) {
        super.setData(messageItem);

        // The background is chosen before the null check, so content that does not parse is still
        // styled and then shown as an empty title with no photos.
        MsgEventContent msgEventContent = TTJSONUtil.convertJsonToCommonObj(messageItem.getContent(), MsgEventContent.class);

        switch (mViewType) {
            case 9:
                mRlContent.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatLeftBgId());
                break;
            case 16:
                mRlContent.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatRightBgId());
                break;
        }

        if (msgEventContent == null) {
            mTvMsg.setText("");
            mLlPhoto.setVisibility(View.GONE);
            return;
        }

        mTvMsg.setText(msgEventContent.getTitle());

        if (msgEventContent.getPics() == null || msgEventContent.getPics().size() == 0) {
            mLlPhoto.setVisibility(View.GONE);
        } else {
            mLlPhoto.setVisibility(View.VISIBLE);
            // Rows from the previous bind are removed before new ones are added.
            mLlPhoto.removeAllViews();

            int photoCount = msgEventContent.getPics().size();
            int rowCount = photoCount / 3;  // 一行3个
            int colCount = photoCount % 3;   // 最后一行不满3个时的个数

            LinearLayout rowLayout = null; // 一行
            for (int i = 0; i < photoCount; i++) {
                //每3个添加一行
                if (i % 3 == 0) {
                    rowLayout = new LinearLayout(getContext());
                    mLlPhoto.addView(rowLayout, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                final String photoUrl = msgEventContent.getPics().get(i);
                ImageView ivPhoto = new ImageView(getContext());
                RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;
                int margin = TTDensityUtil.dip2px(getContext(), 5);
                // The value named margin is passed as the corner radius. With 4 photos: 0 is LEFT,
                // 1 is square (radius 0), 2 is RIGHT, and 3 starts a row with nothing after it, so
                // it keeps ALL. With 2 photos: 0 is LEFT and 1 is RIGHT.
                if (i % 3 == 0 && i + 1 < photoCount) {
                    // 行首且后面还有图片：左侧圆角
                    cornerType = RoundedCornersTransformation.CornerType.LEFT;
                } else if (i % 3 == 1) {
                    if (i + 1 < photoCount) {
                        // 行中间：无圆角
                        margin = 0;
                    } else {
                        // 行中间且是最后一张：右侧圆角
                        cornerType = RoundedCornersTransformation.CornerType.RIGHT;
                    }
                } else if (i % 3 == 2) {
                    // 行尾：右侧圆角
                    cornerType = RoundedCornersTransformation.CornerType.RIGHT;
                }

                // CenterCrop runs before the corner rounding, so corners are cut from the cropped
                // square.
                Glide.with(getContext())
                        .load(photoUrl)
                        .bitmapTransform(new CenterCrop(getContext()),
                                new RoundedCornersTransformation(getContext(), margin, 0, cornerType))
                        .into(ivPhoto);

                ivPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // photoUrl is a new final variable in each iteration, so each listener
                        // opens its own photo.
                        BigImageActivity.show(getContext(), photoUrl);
                    }
                });

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, TTDensityUtil.dip2px(getContext(), 73));
                // Equal weights split the row among its photos, so a last row of 1 or 2 photos
                // stretches them across the full width. Each tile is 73 dp tall.
                layoutParams.weight = 1.0f;
                layoutParams.rightMargin = TTDensityUtil.dip2px(getContext(), 2);
                layoutParams.bottomMargin = TTDensityUtil.dip2px(getContext(), 5);
                rowLayout.addView(ivPhoto, layoutParams);
            }
        }
    }

}
