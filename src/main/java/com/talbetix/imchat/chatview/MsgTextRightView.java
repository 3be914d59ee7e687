/*
 * Right-side text bubble: it converts the message content into emoji spans and then puts a
 * background colour behind each @mention listed in the message info. The n-th entry of the info's
 * atUsers list is matched to the n-th '@' in the displayed text, and it is highlighted only when
 * the text at that spot equals the entry's "@Name" part.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.R;
import com.talbetix.imchat.emoji.EmojiParser;
import com.talbetix.imchat.util.ParseEmojiMsgUtil;

import java.util.List;

/**
 * 右侧文字消息的View
 */
public class MsgTextRightView extends MsgBaseView
{
    private TextView tvMsg;
    /**
     * The initializer runs after the super constructor has already called setupView, so this value
     * replaces the one set there; both read the same colour.
     */
    private int color_2 = getResources().getColor(R.color.at_person_right);

    public MsgTextRightView(Context context, int viewType, AttributeSet attrs)
    {
        super(context, viewType, attrs);

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.item_msg_text_right;
    }

    @Override
    public void setupView()
    {
        // These run from the super constructor. tvMsg has no field initializer, so the value
        // stored here survives once that constructor returns.
        mPbSending = (ProgressBar) findViewById(R.id.bar_sending);
        readView = (TextView) findViewById(R.id.tv_read);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        color_2 = getResources().getColor(R.color.at_person_right);

    }

    @Override
    public void setData(MessageItem messageItem)
    {
        super.setData(messageItem);
        String msg = EmojiParser.getInstance(getContext()).parseEmoji(messageItem.getContent());
        SpannableString spanString = ParseEmojiMsgUtil.getExpressionString(getContext(), msg);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanString);

        //自定义消息@处理
        MessageInfoEntity infoEntity = messageItem.getInfoEntity();
        List<String> atList = infoEntity.getAtUsers();
        if (atList != null)
        {
            for (int i = 0; i < atList.size(); i++)
            {
                String at = atList.get(i);  //有id+@Name
                if (at.isEmpty())
                {
                    continue;
                }
                // The index is taken from the emoji-converted text the builder was made from, so
                // span positions line up. Example: in "hi @Ann and @Bo", entry 1 finds index 3 and
                // entry 2 finds index 12.
                int index = lookIndex(spanString.toString(), i + 1);
                if (index == -1)
                {
                    continue;
                }
                // Everything from the entry's first '@' is kept; for "12@Ann" that gives "@Ann".
                String name = at.substring(at.indexOf("@")); //截取@Name
                //判断范围以内@Name是否一致
                if (name.length() + index <= spanString.length() && name.equals(spanString.toString().substring(index, name.length() + index)))
                {
                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(color_2);
                    // With "@Ann" at index 3, the text from 3 to 7 equals "@Ann", so the span
                    // covers 3 to 7; a mismatch or an overrun of the text gets no span.
                    builder.setSpan(backgroundColorSpan, index, index + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }
        tvMsg.setText(builder);
    }


    //寻找第x个@位置
    private int lookIndex(String msg, int i)
    {
        // Counts '@' characters from the start and returns the position of the i-th one (1-based):
        // in "a@b@c", i = 2 gives 3. The result is -1 when there are fewer than i.
        int index = 0;
        for (int j = 0; j < msg.length(); j++)
        {
            String flag = msg.substring(j, j + 1);
            if (!flag.equals("@"))
            {
                continue;
            }
            else
            {
                index++;
                if (i == index)
                {
                    return j;
                }
            }
        }

        return -1;
    }
}
