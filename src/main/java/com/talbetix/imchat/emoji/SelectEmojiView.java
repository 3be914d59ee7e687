/*
 * Builds a seven-column grid panel from the emoji table's names: each cell shows an emoji, and one
 * extra last cell shows the delete symbol. A tap on an emoji hands the listener a SpannableString
 * of its bracketed name, already spanned by ParseEmojiMsgUtil so that it draws as the emoji, while
 * a tap on the last cell calls onFaceDeleted.
 */
package com.talbetix.imchat.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrelor.imkit.listener.OnFaceOprateListener;
import com.talbetix.imchat.util.ParseEmojiMsgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：点击表情插入 "[名称]"，最后一格为删除。
 */
public class SelectEmojiView extends FrameLayout {
    private static final String DELETE = "\u232B";

    private OnFaceOprateListener mListener;
    /**
     * Snapshot of the names taken once in the constructor, in table order; grid positions index
     * into it.
     */
    private final List<String> mNames = new ArrayList<>();

    public SelectEmojiView(Context context) {
        this(context, null);
    }

    public SelectEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final EmojiParser parser = EmojiParser.getInstance(context);
        mNames.addAll(parser.getEmojiMap().keySet());
        GridView gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One more than the number of names, for the delete cell: with 18 names there are
                // 19 cells and position 18 is delete.
                return mNames.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < mNames.size() ? mNames.get(position) : DELETE;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled TextView when the grid offers one, and otherwise creates a new
                // one.
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(24);
                // Emoji cells show the emoji string looked up by name; the last cell shows the
                // delete symbol.
                tv.setText(position < mNames.size() ? parser.getEmojiMap().get(mNames.get(position)) : DELETE);
                return tv;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, taps do nothing.
                if (mListener == null) {
                    return;
                }
                if (position < mNames.size()) {
                    String token = "[" + mNames.get(position) + "]";
                    SpannableString span = ParseEmojiMsgUtil.getExpressionString(getContext(), token);
                    mListener.onFaceSelected(span);
                } else {
                    mListener.onFaceDeleted();
                }
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        mListener = listener;
    }
}
