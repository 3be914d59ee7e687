/*
 * Inflates one CommentItemView, initialises it by hand and binds a comment. It then taps the link
 * in the reply area's last child and binds a fresh comment to the same view, as a recycler does
 * when it reuses a row. The link in the last child must read see_more again after the second bind.
 */
package com.renvitor.base.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.R;
import com.renvitor.base.module.comment.bean.BaseCommentInfo;
import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** Expanding one comment's replies leaves the next comment that the reused row shows collapsed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommentItemViewTest {
    @Test
    public void aReusedRowShowsTheNextCommentCollapsed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing a parent with attachToRoot false gives the row layout params without adding it
        // to that LinearLayout.
        CommentItemView row = (CommentItemView) LayoutInflater.from(activity)
                .inflate(R.layout.item_comment_view, new LinearLayout(activity), false);
        row.initView();
        row.setRecyclerView(new CustomRecyclerView(activity, null));
        row.onBindViewHolder(comment());
        // The reply layout is fetched once; after the second bind its last child is looked up
        // again, because binding can replace the children.
        ViewGroup replies = (ViewGroup) row.findViewById(R.id.reply_layout);
        ((ViewGroup) replies.getChildAt(replies.getChildCount() - 1)).getChildAt(0).performClick(); // 查看更多
        row.onBindViewHolder(comment());
        View link = ((ViewGroup) replies.getChildAt(replies.getChildCount() - 1)).getChildAt(0);
        assertEquals(activity.getString(R.string.see_more), ((TextView) link).getText().toString());
    }

    /**
     * Each call returns a new RecyclerInfo with four replies, so the second bind gets a different
     * object from the one whose replies were expanded.
     */
    private static RecyclerInfo comment() {
        List<BaseCommentReplyInfo> replies = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            BaseCommentReplyInfo reply = new BaseCommentReplyInfo();
            reply.setReplierUserName("王医生");
            reply.setCommenterUserName("李医生");
            reply.setContent("Reply " + i);
            reply.setPopularValue(1);
            replies.add(reply);
        }
        // The empty braces create an anonymous subclass of BaseCommentInfo rather than a plain
        // instance.
        BaseCommentInfo comment = new BaseCommentInfo() {
        };
        comment.setCommenterUserName("李医生");
        comment.setReplyList(replies);
        RecyclerInfo info = new RecyclerInfo();
        info.setObject(comment);
        return info;
    }
}
