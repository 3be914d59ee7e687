package com.talbetix.imchat.chatview.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.bean.MsgImageTextInfo;
import com.talbetix.imchat.chatview.ChatUtil;
import com.talbetix.imchat.chatview.MsgBaseView;
import com.talbetix.imchat.emoji.EmojiParser;
import com.talbetix.imchat.manager.IMChatManger;
import com.talbetix.imchat.rxBus.RxBus;
import com.talbetix.imchat.util.ParseEmojiMsgUtil;
import com.talbetix.imchat.util.ParseUrlMsgUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// 文本消息
// 图文消息
public class MsgTextItemView extends MsgBaseView {
    private RelativeLayout mRlContent;
    private ImageView mIvImage;
    private TextView mTvMsg;

    private int mColor = getResources().getColor(R.color.at_person_left);

    public MsgTextItemView(Context context, int viewType, AttributeSet attrs) {
        super(context, viewType, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_text_view;
    }

    @Override
    public void setupView() {
        super.setupView();
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
        // The whole bubble takes taps; onClick filters on this view.
        mRlContent.setOnClickListener(this);
    }

    /**
     * Link span that does not open the URL itself. It puts the URL in the clicked view's tag and
     * posts the view on RxBus with codes 2 and 204 for a subscriber to handle.
     */
    private class CustomClickSpan extends URLSpan {

        public CustomClickSpan(String url) {
            super(url);
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            view.setTag(getURL());
            RxBus.getInstance().send(2, 204, view);
        }
    }


    @Override
    public void setData(MessageItem messageItem) {
        super.setData(messageItem);
        switch (mViewType) {
            case 1:
            case 7:
                mRlContent.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatLeftBgId());
                break;

            case 2:
            case 8:
                mRlContent.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatRightBgId());
                break;
        }
        switch (mViewType) {
            case 1:
            case 2: {
                mIvImage.setVisibility(GONE);

                SpannableStringBuilder spannableStringBuilder = null;
                String strMsg = messageItem.getContent();
                strMsg = EmojiParser.getInstance(getContext()).parseEmoji(strMsg);
                SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(getContext(), strMsg);

                // 解析 text 中的web 链接
                List<String> urlList = ParseUrlMsgUtil.getMatches("[a-zA-Z]+://[^\\s]*", spannableString);

                if (urlList != null && !urlList.isEmpty()) {
                    int size = urlList.size();
                    for (int i = 0; i < size; i++) {
                        String url = urlList.get(i);
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        // 获取链接在每个字符串中的位置
                        int num = Collections.frequency(urlList.subList(0, i + 1), url);
                        int index = lookUrlIndex(spannableString.toString(), url, num);
                        // lookUrlIndex finds the occurrence of this URL matching how many times it
                        // has been listed so far, so a URL listed twice gets one span per
                        // occurrence. With fewer occurrences it returns -1 and no span is added.
                        if (index != -1) {
                            spannableString.setSpan(new CustomClickSpan(url),
                                    index,
                                    url.length() + index,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                    // Spans only receive taps with LinkMovementMethod, so it is installed only
                    // when URLs were found.
                    mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                }

                spannableStringBuilder = new SpannableStringBuilder(spannableString);
                // 解析 AT 人

                List<String> list = messageItem.getInfoEntity().getAtUsers();
                if (list != null) {
                    // Pairs each non-empty at-user with an '@' by position: the i-th user goes
                    // with the (i+1)-th '@' found by lookIndex.
                    for (int i = 0; i < list.size(); i++) {
                        String nickName = list.get(i);
                        if (nickName.isEmpty()) {
                            continue;
                        }
                        int index = lookIndex(spannableString.toString(), i + 1);
                    }
                }


                mTvMsg.setText(spannableStringBuilder);
                // Clears the three-line cap that a picture-and-title bind may have left on a
                // rebound view.
                mTvMsg.setMaxLines(Integer.MAX_VALUE);
            }
            break;
            case 7:
            case 8:
                mIvImage.setVisibility(VISIBLE);
                // Empty or unparseable content leaves the image and text as they were.
                if (!TextUtils.isEmpty(messageItem.getContent())) {
                    MsgImageTextInfo msgImageTextInfo = TTJSONUtil.convertJsonToCommonObj(messageItem.getContent(), MsgImageTextInfo.class);
                    if (msgImageTextInfo != null) {
                        Glide.with(getContext()).load(msgImageTextInfo.getPicUrl()).into(mIvImage);
                        mTvMsg.setText(msgImageTextInfo.getTitle());
                        mTvMsg.setMaxLines(3);
                        mTvMsg.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == mRlContent) {
            if (messageItem == null) {
                return;
            }
            switch (mViewType) {
                case 7:
                case 8:
                    // A nonzero isRead means unread. The current user's own messages are never
                    // marked.
                    if (messageItem.getIsRead() != 0 && !messageItem.getFromLoginName().equals(IMUtil.getInstance().getUid())) {
                        setRead();
                    }
                    break;
            }
        }
    }

    @Override
    public void setReaded() {
        super.setReaded();
        // 0 is the read value tested in onClick.
        messageItem.setIsRead(0);
    }

    public void setRead() {
        setReaded();
        // Sends a one-element readSession receipt to the sender only when
        // ChatUtil.needSendReadReceipt agrees.
        if (ChatUtil.needSendReadReceipt(messageItem, IMUtil.getInstance().getUid())) {
            List<Map> msgids = new ArrayList<>();
            msgids.add(getSendReadContent(messageItem));
            IMNewApi.getInstance().readSession(null, messageItem.getFromLoginName(), msgids);
        }
    }

    /**
     * 获取链接在每个字符串中的位置
     */
    private int lookUrlIndex(String all, String part, int num) {
        // Slides a window of part's length over all and returns the start of the num-th match
        // (1-based), counting overlaps. For "aaa", "aa" and num 2 it returns 1. It returns -1 when
        // there are fewer matches or num is 0.
        int found = 0;
        for (int j = 0; j <= all.length() - (part.length()); j++) {
            String mStr = all.substring(j, j + part.length());
            if (mStr.equals(part)) {
                found++;
                if (num == found) {
                    return j;
                }
            }
        }
        return -1;
    }

    /**
     * 获取字符串中@符号位置
     */
    private int lookIndex(String all, int num) {
        // Returns the index of the num-th '@' (1-based), or -1 if all has fewer.
        int found = 0;
        for (int j = 0; j < all.length(); j++) {
            String mStr = all.substring(j, j + 1);
            if (mStr.equals("@")) {
                found++;
                if (num == found) {
                    return j;
                }
            }
        }
        return -1;
    }

}
