/*
 * Shows an image message through ChatImageView, masked to the left (view type 3) or right (view
 * type 4) bubble shape, with a percentage overlay while uploading. setData prefers a server
 * thumbnail whose URL is the IM HTTP host plus "/launchr" plus the thumbnail path, and falls back
 * to a local file. It also wires a tap that opens the full image. setUploadProgress can be called
 * again as upload progress changes.
 */
package com.talbetix.imchat.chatview.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.activity.BigChatImageActivity;
import com.talbetix.imchat.chatview.ChatImageView;
import com.talbetix.imchat.chatview.MsgBaseView;
import com.talbetix.imchat.manager.IMChatManger;

// 图片消息
public class MsgImageItemView extends MsgBaseView {
    private ChatImageView mIvImage;
    private LinearLayout mLlProgress;
    private TextView mTvProgress;

    public MsgImageItemView(Context context, int viewType, AttributeSet attrs) {
        super(context, viewType, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_image_view;
    }

    @Override
    public void setupView() {
        mIvImage = (ChatImageView) findViewById(R.id.iv_img);
        mLlProgress = (LinearLayout) findViewById(R.id.ll_progress);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);

        // The mask is set once here because the view type of a view does not change.
        switch (mViewType) {
            case 3:
                mIvImage.setMaskResource(IMChatManger.getInstance().getImDefaultRes().getChatLeftBgId());
                break;
            case 4:
                mIvImage.setMaskResource(IMChatManger.getInstance().getImDefaultRes().getChatRightBgId());
                break;
        }
    }

    @Override
    public void setData(MessageItem messageItem) {
        super.setData(messageItem);

        AttachMsgContent attachMsgContent = TTJSONUtil.convertJsonToCommonObj(messageItem.getContent(), AttachMsgContent.class);
        // When the content does not parse, nothing below runs.
        if (null == attachMsgContent) {
            return;
        }

        // The placeholder goes in first so a rebound view does not show its previous picture while
        // loading.
        mIvImage.setImageResource(IMChatManger.getInstance().getImDefaultRes().getImgBgId());
        String imgUrl = null;
        if (!TextUtils.isEmpty(attachMsgContent.getThumbnail())) {
            imgUrl = IMUtil.getInstance().getIMHTTPIP();
            imgUrl = imgUrl + "/launchr" + attachMsgContent.getThumbnail();
            mIvImage.setChatImage(imgUrl, attachMsgContent.getThumbnailWidth(), attachMsgContent.getThumbnailHeight());
        } else if (!TextUtils.isEmpty(attachMsgContent.getFileName())) {
            mIvImage.setChatLocalImage(attachMsgContent.getFileName(), attachMsgContent.getThumbnailWidth(), attachMsgContent.getThumbnailHeight());
        }

        // The overlay is reset on every bind and shown again only for cmd 0 with sent state 2.
        mLlProgress.setVisibility(GONE);
        mIvImage.setMaskLayerColor(0);
        if (messageItem.getCmd() == 0 && messageItem.getSent() == 2) {
            // 消息正在发送中
            setUploadProgress(messageItem.getUploadProgress());
        }

        mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String imgUrl = null;
                // The thumbnail's presence decides remote versus local, but the full-size remote
                // URL is built from getFileUrl rather than the thumbnail path.
                if (!TextUtils.isEmpty(attachMsgContent.getThumbnail())) {
                    imgUrl = IMUtil.getInstance().getIMHTTPIP();
                    imgUrl = imgUrl + "/launchr" + attachMsgContent.getFileUrl();
                } else if (!TextUtils.isEmpty(attachMsgContent.getFileName())) {
                    imgUrl = attachMsgContent.getFileName();
                }
                BigChatImageActivity.show(getContext(), imgUrl);
            }
        });
    }

    public void setUploadProgress(int progress) {
        // Any value other than 100 shows the mask and a label such as "42%". Exactly 100 hides
        // both.
        if (progress != 100) {
            mLlProgress.setVisibility(VISIBLE);
            mIvImage.setMaskLayerColor(R.color.image_mask_layer);
            mTvProgress.setText(progress + "%");
        } else {
            mLlProgress.setVisibility(GONE);
            mIvImage.setMaskLayerColor(0);
        }
        // Redraws so the mask colour change shows.
        mIvImage.postInvalidate();
    }

}
