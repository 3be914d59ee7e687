/*
 * Header of a topic home list, showing the topic label, description, follower and question counts,
 * a follow button and a toggle between time and hot sorting. setViewDate stores the
 * TopicHomeDetailInfo that the other methods read and change. A follow tap checks login, shows
 * progress and passes the current attention type to the AttentionTopicLabel callback; the host
 * answers with showAttention or attentionToast, which act after the button's delayed animation. A
 * sort tap flips mSort and reports it, while the sort text changes only when the host calls
 * refreshSort or showSortText.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.topic.R;
import com.syralio.app.topic.api.bean.TopicHomeDetailInfo;

public class TopicHomeHeadView extends CustomRecyclerItemView {

    private TextView mTvTitle;
    private TextView mTvDescription;
    private TextView mTvAttentionCount;
    private TextView mTvQuestionCount;
    private AttentionView mAttentionView;
    private TextSwitcher mTvQuestionSort;
    /**
     * Starts as TIME; only changeShort alters it.
     */
    private DialogSortView.Sort mSort = DialogSortView.Sort.TIME;
    private DialogSortView.SortClickListener mSortClickListener;

    /**
     * Null until setViewDate gets non-null info; the attention flows read and change its count and
     * type.
     */
    TopicHomeDetailInfo mTopicHomeDetailInfo;
    private int mOffsetTop;
    AttentionTopicLabel mAttentionTopicLabel;

    public interface AttentionTopicLabel {
        void onAttentionTopicLabel(String type);
    }

    public TopicHomeHeadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        // Once: initView runs again when the list makes the header's holder, after the count may have come.
        mTvQuestionCount.setText(getResources().getString(R.string.topic_home_question_count, "0"));
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.tv_topic_home_title);
        mTvDescription = findViewById(R.id.tv_topic_home_description);
        mTvAttentionCount = findViewById(R.id.tv_topic_home_attention_count);
        mAttentionView = findViewById(R.id.attention_view);
        mTvQuestionCount = findViewById(R.id.tv_topic_home_question_count);
        mTvQuestionSort = findViewById(R.id.tv_topic_home_question_sort);

        mAttentionView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!UtilImplSet.getUserUtils().hasUserID()) {
                    UtilImplSet.getUserUtils().startLoginActivity(getContext());
                    return;
                }
                // Nothing is sent until setViewDate has given info with an attention type. The
                // callback is called without a null check, so setAttentionTopicLabel must come
                // first.
                if (mTopicHomeDetailInfo != null && !TextUtils.isEmpty(mTopicHomeDetailInfo.getAttentionType())) {
                    if (mAttentionView.canStartClick()) {
                        mAttentionView.showProgress(true);
                        mAttentionTopicLabel.onAttentionTopicLabel(mTopicHomeDetailInfo.getAttentionType());
                    }
                }
            }
        });

        // initView runs twice, and setFactory adds two views made by the factory; a ViewSwitcher
        // refuses a third child, so the old ones are removed first.
        mTvQuestionSort.removeAllViews();
        mTvQuestionSort.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_topic_sort), null, null, null);
                textView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_2));
                return textView;
            }
        });
        mTvQuestionSort.setCurrentText(getResources().getString(R.string.topic_time_sort));
        mTvQuestionSort.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The sort is flipped before notifying, so the listener gets the new mode: TIME
                // becomes HOT and onSortClick receives HOT. The shown text is not changed here.
                changeShort();
                if (mSortClickListener != null) {
                    mSortClickListener.onSortClick(mSort);
                }
            }
        });
    }

    public void changeShort() {
        mSort = (mSort == DialogSortView.Sort.TIME ? DialogSortView.Sort.HOT : DialogSortView.Sort.TIME);
    }

    public void refreshSort() {
        showSortText(mSort);
    }

    /**
     * Any other Sort value leaves the text as it was.
     */
    public void showSortText(DialogSortView.Sort sort){
        switch (sort) {
            case TIME:
                mTvQuestionSort.setText(getResources().getString(R.string.topic_sort_time));
                break;
            case HOT:
                mTvQuestionSort.setText(getResources().getString(R.string.topic_sort_hot));
                break;
            default:
                break;
        }
    }
    public void offsetTop(int offsetTop) {
        mOffsetTop = offsetTop;
    }

    public void setViewDate(TopicHomeDetailInfo info) {
        // Null is ignored and the previous info, if any, stays in place.
        if (info == null) {
            return;
        }
        mTopicHomeDetailInfo = info;
        mTvTitle.setText(getResources().getString(R.string.topic_topic_label, mTopicHomeDetailInfo.getLabelName()));
        if (TextUtils.isEmpty(mTopicHomeDetailInfo.getContent())) {
            mTvDescription.setVisibility(GONE);
        } else {
            mTvDescription.setVisibility(VISIBLE);
            mTvDescription.setText(mTopicHomeDetailInfo.getContent());
        }
        initAttentionStatus();
        mTvAttentionCount.setText(getResources().getString(R.string.topic_home_attention_count, String.valueOf(mTopicHomeDetailInfo.getAttentionCount())));
    }

    private void initAttentionStatus() {
        // Only "1" and "0" are handled: "1" shows followed, "0" not followed, and any other type,
        // including null, leaves the button as it is.
        if ("1".equals(mTopicHomeDetailInfo.getAttentionType())) {
            showAttentionStatus(true);
        } else if ("0".equals(mTopicHomeDetailInfo.getAttentionType())) {
            showAttentionStatus(false);
        }
    }

    /**
     * Replaces the placeholder count set in onFinishInflate; the caller supplies the full text.
     */
    public void setQuestionCount(String content) {
        mTvQuestionCount.setText(content);
    }

    public void showAttention(final boolean isAttention) {
        // Runs after the button's delayed animation: the count moves by one, e.g. 10 becomes 11 on
        // follow and 9 on unfollow, progress ends and the button and count text are redrawn with
        // the new type.
        mAttentionView.animDelay(new AttentionView.AttentionCallBack() {
            @Override
            public void callBack() {
                mAttentionView.toast(isAttention);
                if (isAttention) {
                    int attentionCount = mTopicHomeDetailInfo.getAttentionCount();
                    mTopicHomeDetailInfo.setAttentionCount(++attentionCount);
                } else {
                    int noticeCount = mTopicHomeDetailInfo.getAttentionCount();
                    mTopicHomeDetailInfo.setAttentionCount(--noticeCount);
                }
                mAttentionView.showProgress(false);
                showAttentionStatus(isAttention);
            }
        });
    }

    /**
     * On failure the stored type was never changed, so initAttentionStatus redraws the button as
     * it was before the tap.
     */
    public void attentionToast(final String message) {
        mAttentionView.animDelay(new AttentionView.AttentionCallBack() {
            @Override
            public void callBack() {
                mAttentionView.toastFail(message);
                initAttentionStatus();
            }
        });
    }

    /**
     * Besides styling the button, this writes the type back to the info so the next tap sends the
     * new state, and redraws the count from the stored value.
     */
    private void showAttentionStatus(boolean isAttention) {
        if (isAttention) {
            mTvAttentionCount.setText(getResources().getString(R.string.topic_home_attention_count, String.valueOf(mTopicHomeDetailInfo.getAttentionCount())));
            mTopicHomeDetailInfo.setAttentionType("1");
            mAttentionView.setText(R.string.topic_attention_topic_already);
            mAttentionView.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
            mAttentionView.setBackgroundResource(R.drawable.round_rect_237_239_243_r5);
        } else {
            mTvAttentionCount.setText(getResources().getString(R.string.topic_home_attention_count, String.valueOf(mTopicHomeDetailInfo.getAttentionCount())));
            mTopicHomeDetailInfo.setAttentionType("0");
            mAttentionView.setText(R.string.topic_attention_topic);
            mAttentionView.setTextColor(getResources().getColor(R.color.white));
            mAttentionView.setBackgroundResource(R.drawable.round_rect_24_126_234_r5);
        }
    }

    /**
     * Data reaches this header through setViewDate and setQuestionCount, not through the list's
     * bind.
     */
    @Override
    public void onBindViewHolder(Object object) {

    }

    public void setAttentionTopicLabel(AttentionTopicLabel attentionTopicLabel) {
        mAttentionTopicLabel = attentionTopicLabel;
    }

    public void setSortClickListener(DialogSortView.SortClickListener listener) {
        mSortClickListener = listener;
    }

    /**
     * Current mode, TIME until the first sort tap.
     */
    public DialogSortView.Sort getSort() {
        return mSort;
    }
}
