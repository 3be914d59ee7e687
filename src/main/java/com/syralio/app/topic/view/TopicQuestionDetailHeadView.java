/*
 * Renders the header of a topic question detail list: the title, an HTML body in a WebView,
 * attention and answer counts, optional labels and a toggle for hot or time sort order.
 * onFinishInflate binds the child views and sets up the sort switcher, and showDetail fills them
 * from a TopicQuestionDetailInfo. That stored info is what initAttentionCount, initCommentCount
 * and the link handler read later. A sort tap flips mSort and reports it to the listener, but the
 * switcher text only changes when refreshSortView or showDetail runs.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.QuestionLabelsInfo;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.NativeLinkClickUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.topic.R;

import java.util.List;

import org.wordpress.android.editor.utils.WordUtil;

public class TopicQuestionDetailHeadView extends CustomRecyclerItemView{

    private CustomRecyclerView mRvLabel;
    private LinearLayout mLlContent;
    private TextView mTvTitle;
    private WebView mWvContent;
    private TextView mTvAttentionCount;
    private TextView mTvAnswerCount;
    private TextSwitcher mTvSort;
    private DialogSortView.SortClickListener mSortClickListener;
    /**
     * Starts as HOT so the first tap switches to TIME.
     */
    private DialogSortView.Sort mSort = DialogSortView.Sort.HOT;
    private int mOffsetTop;
    private TopicQuestionDetailInfo mTopicQuestionDetailInfo;

    public TopicQuestionDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Labels stay hidden until showLabelList receives a non-empty list.
        mRvLabel = (CustomRecyclerView) findViewById(R.id.rv_label);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mWvContent = (WebView) findViewById(R.id.wv_content);
        initWebviewClient(mWvContent);
        mTvAttentionCount = (TextView) findViewById(R.id.tv_attention_count);
        mTvAnswerCount = (TextView) findViewById(R.id.tv_reply_count);
        mTvSort = (TextSwitcher) findViewById(R.id.tv_sort);
        mRvLabel.setVisibility(View.GONE);

        // A ViewSwitcher holds at most two children and setFactory adds two made by makeView, so
        // any children from the layout are removed first.
        mTvSort.removeAllViews();
        mTvSort.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                // Builds each of the two TextViews the switcher alternates between: gray text with
                // the sort icon drawn to the left.
                TextView textView = new TextView(getContext());
                textView.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable
                                .ic_topic_sort),null,
                        null,null);
                textView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_5));
                return textView;
            }
        });
        // Sets the visible text without the switch animation, so the first display does not
        // animate.
        mTvSort.setCurrentText(getResources().getString(R.string.topic_hot_sort));
        mTvSort.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The sort is flipped before the listener is called, so the listener receives the
                // new order, such as TIME after a first tap from HOT.
                VdsAgent.onClick(this, view);
                changeSort();
                if (mSortClickListener != null) {
                    mSortClickListener.onSortClick(mSort);
                }
            }
        });
    }

    /**
     * Any value other than TIME becomes TIME, so repeated calls alternate between the two orders.
     * The displayed text is not updated here.
     */
    public void changeSort() {
        if (mSort == DialogSortView.Sort.TIME) {
            mSort = DialogSortView.Sort.HOT;
        } else {
            mSort = DialogSortView.Sort.TIME;
        }
    }

    public void refreshSortView() {
        initSortView(mSort);
    }

    /**
     * Bottom edge of the title in this view's coordinates. For example, a content block at top 40
     * with a title 60 pixels high gives 100.
     */
    public int getTopicTitleTop() {
        return mLlContent.getTop() + mTvTitle.getHeight();
    }

    public String getTopicTitleText() {
        return mTvTitle.getText().toString();
    }

    public void offsetTop(int top) {
        mOffsetTop = top;
    }

    public void showLabelList(List<QuestionLabelsInfo> labelList) {
        // An empty list leaves the labels as they were, either hidden or showing the previous set.
        if (!ListUtil.isEmpty(labelList)) {
            mRvLabel.setVisibility(View.VISIBLE);
            mRvLabel.clearItemViews();
            mRvLabel.addItemView(R.layout.item_list_interest_topic, labelList);
            mRvLabel.notifyDataSetChanged();
        }
    }

    public void showDetail(TopicQuestionDetailInfo questionDetailInfo) {
        // Kept so the later count refreshes and the link handler can read the question.
        mTopicQuestionDetailInfo = questionDetailInfo;
        mTvTitle.setText(questionDetailInfo.getTitle());
        // Wraps the question body in a page that fixes the zoom at 1.0 and scales every image to
        // the full width with proportional height.
        String html = "<html><head>" +
                "<meta name=viewport content=" +
                " initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no " + "/>" +
                "<style type=text/css> img {width:100%;height:auto;}" +
                "</style>" +
                "</head>" + "<body>" + questionDetailInfo.getContent() + "</body></html>";
        WebView localWebView = mWvContent;
        localWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
        // Passes the same load arguments to the VdsAgent hook.
        VdsAgent.loadDataWithBaseURL((View) localWebView, "", html, "text/html", "UTF-8", null);
        // Replaces the image-filtering client installed by initWebviewClient. From now on, every
        // link the page navigates to is routed in-app and recorded with the question id. Returning
        // true keeps the WebView from loading the URL itself.
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ARouterIntentUtils.showSchameFilterActivity(url);
                NativeLinkClickUtil.statistics(view.getContext(), mTopicQuestionDetailInfo.getId()+"", "4" ,url);
                return true;
            }

        });
        initAttentionCount();
        initCommentCount();
        // Syncs the switcher text with mSort, which may have changed since inflation.
        initSortView(mSort);
    }

    private void initSortView(DialogSortView.Sort sort) {
        switch (sort) {
            case TIME:
                // setText moves to the switcher's other child, so each change is animated.
                mTvSort.setText(getResources().getString(R.string.topic_sort_time));
                break;
            case HOT:
                mTvSort.setText(getResources().getString(R.string.topic_sort_hot));
                break;
        }
    }

    private void initWebviewClient(WebView wvContent) {
        wvContent.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Until showDetail installs its own client, taps on image URLs are swallowed and
                // other URLs keep the default handling.
                if(!TextUtils.isEmpty(url) && WordUtil.isImgUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public void setSortClickListener(DialogSortView.SortClickListener listener) {
        mSortClickListener = listener;
    }

    public DialogSortView.Sort getSort() {
        return mSort;
    }

    @Override
    public void onBindViewHolder(Object info) {

    }

    public void initCommentCount() {
        // Does nothing until showDetail has stored the question. It is public so the count can be
        // refreshed after it changes. The answer count is shown as a plain number.
        if (mTopicQuestionDetailInfo != null) {
            mTvAnswerCount.setText(getResources().getString(R.string.topic_format_reply_count,
                    String.valueOf(mTopicQuestionDetailInfo.getAnswerCount())));
        }
    }

    public void initAttentionCount() {
        if (mTopicQuestionDetailInfo != null) {
            // Unlike the answer count, the attention count is formatted through
            // StringUtil.getCountCharacter before it is placed in the string.
            mTvAttentionCount.setText(getResources().getString(R.string.topic_format_attention_count,
                    StringUtil.getCountCharacter(mTopicQuestionDetailInfo.getAttentionCount())));
        }
    }
}
