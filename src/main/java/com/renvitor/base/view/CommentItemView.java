/*
 * Binds one comment from a recycler list into a reusable item view: a circular avatar, the name
 * with author, station and colleague labels, the like checkbox and count, the time, the content,
 * an image grid and a reply list built from scratch on every bind. initView caches the child views
 * and wires their clicks, and onBindViewHolder dereferences those fields, so it must run after
 * initView. When collapsed, the reply list skips replies whose popular value is 0, shows at most
 * three rows and ends with a "see more" link. When expanded, it shows every reply and adds a
 * collapse link in some cases. Both links write the flag back to the comment and refresh the whole
 * list, so the next bind redraws the replies. Each bind ends by deciding whether the name text
 * takes the leftover width of its row.
 */
package com.renvitor.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.event.DoctorImageCommentRemoveDialogEvent;
import com.renvitor.base.event.DoctorImageReplyEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.comment.bean.BaseCommentInfo;
import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.util.textview.CustomLinkMovementMethod;
import com.renvitor.base.util.textview.NoLineCllikcSpan;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.StringUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.melritix.app.toolkit.utils.WindowUtil;

import java.util.List;

public class CommentItemView extends CustomRecyclerItemView {
    /**
     * Row cap for collapsed mode. In expanded mode, a reply count above this value is one of the
     * two triggers for the collapse link.
     */
    private static final int DEFAULT_SHOW_REPLY_COUNT = 3;
    /**
     * Expanded or collapsed state of the bound comment. Each bind reads it from the comment, and the
     * two toggle links change it there.
     */
    private boolean mIsShowMoreReply = false;

    /**
     * Replaced on every bind. The click listeners read it when they fire, not when they are
     * created, so they always act on the comment bound most recently.
     */
    protected BaseCommentInfo mCommentInfo;

    private LinearLayout mRootLayout;
    private RelativeLayout mAvatarLayout;

    private ImageView mAvatarImage;
    private ImageView mIvReporter;
    private TextView mNameText;

    private TextView mAuthorText;
    private TextView mHospitalText;
    private TextView mTvColleague;
    protected TextView mManagerText;

    private LinearLayout mLlCommentPraise;
    protected CheckBox mPraiseCheck;
    private TextView mPraiseCountText;

    private TextView mTimeText;

    private TextView mContentText;

    protected CustomGridView mDoctorImageGrid;

    protected LinearLayout mReplyLayout;

    /**
     * Opens the commenter's home page, passing the numeric commenter id as a string. It is shared
     * by the avatar and the name, and it needs a bind to have happened first.
     */
    private View.OnClickListener mDoctorInfoClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            ActivityShowManager.startDoctorHomePagerActivity(getContext(), String.valueOf(mCommentInfo.getCommenter()));
        }
    };

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every lookup casts to a fixed widget type, so the layout must supply these ids with matching
     * types, or a ClassCastException follows.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        mRootLayout = (LinearLayout)findViewById(R.id.root_layout);
        mAvatarLayout = (RelativeLayout) findViewById(R.id.avatar_layout);
        mAvatarImage = (ImageView) findViewById(R.id.avatar_image);
        mIvReporter = (ImageView) findViewById(R.id.iv_doctor_image_detail_comment_reporter);
        mNameText = (TextView) findViewById(R.id.name_text);
        mAuthorText = (TextView) findViewById(R.id.author_text);
        mHospitalText = (TextView) findViewById(R.id.hospital_text);
        mTvColleague = (TextView) findViewById(R.id.tv_doctor_image_detail_comment_colleague);
        mManagerText = (TextView) findViewById(R.id.manager_text);

        mLlCommentPraise = (LinearLayout) findViewById(R.id.ll_comment_praise);
        mPraiseCheck = (CheckBox) findViewById(R.id.comment_praise_check);
        mPraiseCountText = (TextView) findViewById(R.id.praise_count_text);

        mTimeText = (TextView) findViewById(R.id.time_text);
        mContentText = (TextView) findViewById(R.id.content_text);
        mDoctorImageGrid = (CustomGridView) findViewById(R.id.doctor_image_grid);

        mReplyLayout = (LinearLayout) findViewById(R.id.reply_layout);

        mAvatarImage.setOnClickListener(mDoctorInfoClickListener);
        mNameText.setOnClickListener(mDoctorInfoClickListener);

        // Forces a three-column grid regardless of the layout XML.
        mDoctorImageGrid.setNumColumns(3);
        // A touch on grid space that holds no cell is forwarded as a click on the whole item, so
        // empty grid area behaves like the rest of the row. Returning false reports the touch as
        // not consumed.
        mDoctorImageGrid.setOnTouchInvalidPositionListener(new CustomGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int position) {
                performClick();
                return false;
            }
        });

        // A click listener makes the TextView swallow taps, so this forwards them to the item's
        // own click.
        mContentText.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                performClick();
            }
        });

        mLlCommentPraise.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The checkbox is toggled first, so praiseCheckClick already sees the new state.
                // If the login check fails, the next line flips the box back. setChecked does not
                // fire the click listener, so the revert triggers nothing else.
                mPraiseCheck.performClick();
                if (UtilImplSet.getUserUtils().isLogin(getContext(), true)){
                    praiseCheckClick();
                }else {
                    mPraiseCheck.setChecked(!mPraiseCheck.isChecked());
                }

            }
        });
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The bound object must be a RecyclerInfo that wraps a BaseCommentInfo; any other type
        // throws ClassCastException.
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        mCommentInfo = (BaseCommentInfo) recyclerInfo.getObject();
        // The flag is copied from the comment, not kept on the view, because a recycled view may
        // now show a different comment.
        mIsShowMoreReply = mCommentInfo.isShowMoreReply();

        //设置评论者信息
        Glide.with(getContext()).load(mCommentInfo.getCommenterAvatar()).asBitmap()
                .placeholder(R.drawable.icon_default_avatar)
                .into(new BitmapImageViewTarget(mAvatarImage) {
                          @Override
                          protected void setResource(Bitmap resource) {
                              // Replaces the default square bitmap with a circular drawable before
                              // it is shown.
                              RoundedBitmapDrawable circularBitmapDrawable =
                                      RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                              circularBitmapDrawable.setCircular(true);
                              mAvatarImage.setImageDrawable(circularBitmapDrawable);
                          }
                      }
                );
        UtilImplSet.getUserUtils().showHonor(getContext(), mCommentInfo.getCommenterHonorImg(), mIvReporter);
        // Always hidden here. measureInfo only adds this view's width when it is visible.
        mManagerText.setVisibility(View.GONE);
        // The author word in parentheses. It is reused for the commenter and for both names in
        // each reply, and the reply colouring relies on its length.
        final String authorSuffix = "(" + getResources().getString(R.string.base_author) + ")";
        mNameText.setText(mCommentInfo.getCommenterUserName());
        if (mCommentInfo.isAuthor()) {
            mAuthorText.setText(authorSuffix);
            mAuthorText.setVisibility(View.VISIBLE);
        } else {
            mAuthorText.setVisibility(View.GONE);
        }
        // An empty station name clears the previous text, because the view is reused
        // across binds.
        if (!TextUtils.isEmpty(mCommentInfo.getCommenterStationName())) {
            mHospitalText.setText(mCommentInfo.getCommenterStationName());
        } else {
            mHospitalText.setText("");
        }

        // The colleague label is only considered for commenters whose auth state is exactly
        // "authed". For them, the helper receives the TextView and sets it itself.
        if ("authed".equals(mCommentInfo.getCommenterAuthStates())) {
            UtilImplSet.getUserUtils().isColleagueByStationNamesAuthStates(getContext(), mCommentInfo.getCommenterStationName(),
                    String.valueOf(mCommentInfo.getCommenter()), mCommentInfo.getCommenterAuthStates(),
                    mCommentInfo.getIsFriend(), mTvColleague);
        } else {
            mTvColleague.setVisibility(View.GONE);
        }


        // Both branches set the state explicitly, because a recycled view keeps the previous
        // comment's check.
        if (mCommentInfo.isLike()) {
            mPraiseCheck.setChecked(true);
        } else {
            mPraiseCheck.setChecked(false);
        }

        int commentTotal = mCommentInfo.getLikeTotal();
        mPraiseCountText.setText(String.valueOf(commentTotal));
        // With zero likes the count is hidden but stays INVISIBLE, not GONE, so it keeps its
        // layout space. getViewWidth still measures it.
        if (commentTotal > 0) {
            mPraiseCountText.setVisibility(View.VISIBLE);
        } else {
            mPraiseCountText.setVisibility(View.INVISIBLE);
        }


        mTimeText.setText(mCommentInfo.getGmtCreateText());
        // Empty content removes the text view from the layout entirely.
        if (TextUtils.isEmpty(mCommentInfo.getContent())) {
            mContentText.setVisibility(View.GONE);
        } else {
            mContentText.setVisibility(View.VISIBLE);
            mContentText.setText(mCommentInfo.getContent());
        }

        // 评论回复
        final List<BaseCommentReplyInfo> commentReplyList = mCommentInfo.getReplyList();
        // With at least one reply the section is rebuilt; otherwise it is hidden.
        if (!ListUtil.isEmpty(commentReplyList)) {
            mReplyLayout.setVisibility(VISIBLE);
            // Rows from the previous bind are dropped first. Without this, rows would pile up each
            // time the view is reused.
            mReplyLayout.removeAllViews();

            // Becomes true once any reply with popular value 0 has been passed, in list order.
            // Expanded mode reads it at the last reply.
            boolean hasZeroPopularValueItem = false;
            for(final BaseCommentReplyInfo replyInfo : commentReplyList) {
                // A reply missing either name is skipped completely: no row, no zero-popular flag
                // and no link check. If the last reply is skipped, the isLast tests never match
                // and no toggle link is added.
                if (TextUtils.isEmpty(replyInfo.getCommenterUserName()) || TextUtils.isEmpty(replyInfo.getReplierUserName())) {
                    continue;
                }

                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(0, UiUtil.dip2px(getContext(), 5), 0, UiUtil.dip2px(getContext(), 5));

                // In collapsed mode a zero-popular reply gets no row, but the loop still runs the
                // flag and link checks below for it.
                if (!mIsShowMoreReply && replyInfo.getPopularValue() == 0) {
                    // 如果收缩，并遇到Popular值为0的item
                    // 直接不显示本回复项
                } else {
                    //回复的评论的内容
                    TextView replyContentText = new TextView(getContext());
                    replyContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    replyContentText.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
                    StringBuffer sb = new StringBuffer();

                    String replierName = replyInfo.getReplierUserName();
                    if (replyInfo.isReplierIsAuthor()) {
                        replierName += authorSuffix;
                    }
                    // The text is replier (plus suffix if author), the reply word, commenter (plus
                    // suffix if author), ": " and the content. For example, replier "Li",
                    // commenter "Wang" and content "ok" give "Li" + reply word + "Wang: ok".
                    sb.append(replierName).append(getContext().getString(R.string.reply));
                    String commenterName = replyInfo.getCommenterUserName();
                    if (replyInfo.isCommentIsAuthor()) {
                        commenterName += authorSuffix;
                    }
                    sb.append(commenterName);
                    sb.append(": ").append(replyInfo.getContent());

                    SpannableString spannableString = new SpannableString(sb.toString());
                    // The replier name starts the string, so its first occurrence is index 0. The
                    // tap range covers the bare name only, not the author suffix.
                    int replierStartIndex = sb.indexOf(replyInfo.getReplierUserName());
                    StringUtil.setClickableSpan(spannableString, replierStartIndex,
                            replierStartIndex + replyInfo.getReplierUserName().length(), new NoLineCllikcSpan() {

                                @Override
                                @Instrumented
                                public void onClick(View widget) {
                                    VdsAgent.onClick(this, widget);
                                    ActivityShowManager.startDoctorHomePagerActivity(getContext(), replyInfo.getReplier());
                                }
                            });

                    // The search starts after the replier part and the reply word, so the tap
                    // target is the commenter's own occurrence.
                    int commenterStartIndex = sb.indexOf(replyInfo.getCommenterUserName(),
                            replierName.length() + getContext().getString(R.string.reply).length());
                    // Tapping the commenter part opens that commenter's home page; tapping the
                    // replier part opens the replier's.
                    StringUtil.setClickableSpan(spannableString,
                            commenterStartIndex,
                            commenterStartIndex + replyInfo.getCommenterUserName().length(), new NoLineCllikcSpan() {

                                @Override
                                @Instrumented
                                public void onClick(View widget) {
                                    VdsAgent.onClick(this, widget);
                                    ActivityShowManager.startDoctorHomePagerActivity(getContext(), replyInfo.getCommenter());
                                }
                            });
                    // Set so that the clickable name spans receive taps in this TextView.
                    replyContentText.setMovementMethod(new CustomLinkMovementMethod());

                    // The colour pass recomputes the ranges. For an author replier "Li", 0..2 is
                    // blue and replierEndIndex moves past the suffix, so 2..2+suffix length is
                    // grey.
                    replierStartIndex = sb.indexOf(replyInfo.getReplierUserName());
                    int replierEndIndex = replierStartIndex + replyInfo.getReplierUserName().length();
                    Spannable spannable = StringUtil.setForegroundColorSpan(spannableString,
                            getContext().getResources().getColor(R.color.primary_blue), replierStartIndex, replierEndIndex);
                    if (replyInfo.isReplierIsAuthor()) {
                        replierEndIndex += authorSuffix.length();
                        spannable = StringUtil.setForegroundColorSpan(spannable,
                                getContext().getResources().getColor(R.color.rgb_164_172_180), replierEndIndex - authorSuffix.length(),
                                replierEndIndex);
                    }

                    // This search starts at replierEndIndex, which already includes the suffix, so
                    // the commenter colour lands on the commenter's own occurrence.
                    commenterStartIndex = sb.indexOf(replyInfo.getCommenterUserName(), replierEndIndex);
                    int commenterEndIndex = commenterStartIndex + replyInfo.getCommenterUserName().length();
                    spannable = StringUtil.setForegroundColorSpan(spannable,
                            getContext().getResources().getColor(R.color.primary_blue), commenterStartIndex, commenterEndIndex);
                    // The same grey colouring is applied to the commenter's suffix.
                    if (replyInfo.isCommentIsAuthor()) {
                        commenterEndIndex += authorSuffix.length();
                        spannable = StringUtil.setForegroundColorSpan(spannable,
                                getContext().getResources().getColor(R.color.rgb_164_172_180), commenterEndIndex - authorSuffix.length(),
                                commenterEndIndex);
                    }
                    replyContentText.setText(spannable);

                    // Tapping a row posts an event. If the signed-in user is the replier (the ids
                    // are compared as strings), it is a remove-dialog event with the comment id,
                    // reply id and item position; otherwise it is a reply event with the comment
                    // and the reply. hasUserID is checked first, so getUser is only reached when
                    // an id exists.
                    linearLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (UtilImplSet.getUserUtils().hasUserID() && String.valueOf(replyInfo.getReplier()).equals(UtilImplSet.getUserUtils().getUser().getRegUserId())) {
                                EventBusManager.postEvent(new DoctorImageCommentRemoveDialogEvent(mCommentInfo.getId(), replyInfo.getId(), getPosition()));
                            } else {
                                EventBusManager.postEvent(new DoctorImageReplyEvent(mCommentInfo, replyInfo));
                            }
                        }
                    });
                    // The row is vertical: the reply text on top, its time below.
                    linearLayout.addView(replyContentText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    // 时间
                    TextView replyTimeText = new TextView(getContext());
                    replyTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    replyTimeText.setTextColor(getResources().getColor(R.color.rgb_105_110_126));
                    replyTimeText.setText(replyInfo.getGmtCreateText());
                    linearLayout.addView(replyTimeText);

                    // Each shown reply adds exactly one child here. The collapsed-mode test below
                    // counts children to know how many rows are shown.
                    mReplyLayout.addView(linearLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }


                // 如果遇到Popular值为0的item
                if (replyInfo.getPopularValue() == 0) {
                    hasZeroPopularValueItem = true;
                }

                // 加入【收起评论】和【查看更多评论】的UI
                if (mIsShowMoreReply) {
                    // 最后一条item时，放入【收起评论】的UI
                    if (ListUtil.isLast(commentReplyList, replyInfo)) {

                        // 当评论大于3 或 遇到popular值为0的item
                        if (commentReplyList.size() > DEFAULT_SHOW_REPLY_COUNT || hasZeroPopularValueItem) {

                            // Built only at the last reply in expanded mode. For example, 4
                            // replies all above 0 give a collapse link (4 > 3); 2 replies with one
                            // at 0 give a link; 2 replies both above 0 give none.
                            LinearLayout seeLessCommentLayout = new LinearLayout(getContext());
                            seeLessCommentLayout.setOrientation(LinearLayout.HORIZONTAL);
                            seeLessCommentLayout.setGravity(Gravity.CENTER_VERTICAL);
                            seeLessCommentLayout.setPadding(0, UiUtil.dip2px(getContext(), 5), 0, UiUtil.dip2px(getContext(), 5));
                            TextView seeMoreCommentText = new TextView(getContext());
                            seeMoreCommentText.setText(R.string.put_comments);
                            seeMoreCommentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            seeMoreCommentText.setTextColor(getResources().getColor(R.color.primary_blue));

                            seeMoreCommentText.setOnClickListener(new OnClickListener() {

                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // Flips the comment's state and rebinds every item so the reply
                                    // list is rebuilt.
                                    mCommentInfo.setShowMoreReply(!mIsShowMoreReply);
                                    getRecyclerView().notifyDataSetChanged();
                                }
                            });
                            // The label is followed by an up arrow.
                            seeLessCommentLayout.addView(seeMoreCommentText);
                            ImageView arrowImageView = new ImageView(getContext());
                            arrowImageView.setImageResource(R.drawable.icon_arrow_blue_up);
                            seeLessCommentLayout.addView(arrowImageView);

                            mReplyLayout.addView(seeLessCommentLayout);
                        }
                    }
                } else {
                    // 收缩评论时
                    // 判断条件：① 已显示DEFAULT_SHOW_REPLY_COUNT条回复 并且 该评论的回复总数大于DEFAULT_SHOW_REPLY_COUNT
                    // 或者 ② 最后一条item时，已显示的数量不等于该条评论的回复总数
                    boolean isNeedAddCommentView = (mReplyLayout.getChildCount() == DEFAULT_SHOW_REPLY_COUNT
                            && commentReplyList.size() > DEFAULT_SHOW_REPLY_COUNT)
                            || (ListUtil.isLast(commentReplyList, replyInfo)
                            && (commentReplyList.size() != mReplyLayout.getChildCount()));
                    // Example with 5 replies, all above 0: after the third row the child count is
                    // 3 and 5 > 3, so "see more" is added. With 3 replies where the second is 0:
                    // rows 1 and 3 are shown, and at the last reply 2 ≠ 3, so the link is added.
                    // With 3 replies all above 0, no link is added.
                    if (isNeedAddCommentView) {
                        // 绘制“查看更多评论”选项
                        LinearLayout seeMoreCommentLayout = new LinearLayout(getContext());
                        seeMoreCommentLayout.setOrientation(LinearLayout.HORIZONTAL);
                        seeMoreCommentLayout.setGravity(Gravity.CENTER_VERTICAL);
                        seeMoreCommentLayout.setPadding(0, UiUtil.dip2px(getContext(), 5), 0, UiUtil.dip2px(getContext(), 5));
                        TextView seeMoreCommentText = new TextView(getContext());
                        seeMoreCommentText.setText(R.string.see_more);
                        seeMoreCommentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        seeMoreCommentText.setTextColor(getResources().getColor(R.color.primary_blue));

                        seeMoreCommentText.setOnClickListener(new OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The flag is always false on this path, so a tap switches the
                                // comment to expanded.
                                mCommentInfo.setShowMoreReply(!mIsShowMoreReply);
                                getRecyclerView().notifyDataSetChanged();
                            }
                        });
                        seeMoreCommentLayout.addView(seeMoreCommentText);
                        ImageView arrowImageView = new ImageView(getContext());
                        arrowImageView.setImageResource(R.drawable.icon_arrow_blue_down);
                        seeMoreCommentLayout.addView(arrowImageView);

                        mReplyLayout.addView(seeMoreCommentLayout);
                        // Ending the loop here leaves the link as the last child and hides the
                        // remaining replies.
                        break;
                    }
                }
            }
        } else {
            // Old rows stay as children but are hidden; the next bind with replies clears them.
            mReplyLayout.setVisibility(GONE);
        }

        // Runs last because it reads the visibility settled above.
        measureInfo();
    }

    /**
     * Hook that does nothing here. It is called only for a signed-in user, after the checkbox has
     * already toggled.
     */
    protected void praiseCheckClick() {
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the result is the view's desired width. The
     * margins are added to it. The view must have LinearLayout.LayoutParams, or the cast throws.
     */
    public float getViewWidth(View view) {
        view.measure(0, 0);
        float width = view.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        return width + layoutParams.leftMargin + layoutParams.rightMargin;
    }


    // 分配空间
    private void measureInfo() {
        // The width left for the name row is the display width minus the item padding, the root
        // margins, and the avatar, like-check and count widths. Each `-=` of a float truncates the
        // result to int.
        int layoutWidth = WindowUtil.getDisplay(getContext()).getWidth() - getPaddingLeft() - getPaddingRight();
        LinearLayout.LayoutParams rootLayoutParams = (LinearLayout.LayoutParams) mRootLayout.getLayoutParams();
        layoutWidth -= rootLayoutParams.leftMargin + rootLayoutParams.rightMargin;
        // 扣除头像的宽
        layoutWidth -= getViewWidth(mAvatarLayout);
        // 扣除点赞和取消点赞的宽
        layoutWidth -= getViewWidth(mPraiseCheck);
        // 扣除点赞数的宽
        layoutWidth -= getViewWidth(mPraiseCountText);

        // The needed width is the name plus the colleague and manager labels, counted only when
        // visible.
        int hasOtherInfoWidth = 0;
        hasOtherInfoWidth += getViewWidth(mNameText);
        if (mTvColleague.getVisibility() == View.VISIBLE) {
            hasOtherInfoWidth += getViewWidth(mTvColleague);
        }
        if (mManagerText.getVisibility() == View.VISIBLE) {
            hasOtherInfoWidth += getViewWidth(mManagerText);
        }

        // Example: display 1080, padding 30 on each side, no margins, avatar 150, check 60 and
        // count 40 leave 770. A name of 300 plus a colleague label of 120 is 420 < 770, so weight
        // 0 keeps the name at its natural width. Otherwise weight 1 makes it share the remaining
        // space.
        if (layoutWidth > hasOtherInfoWidth) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNameText.getLayoutParams();
            params.weight = 0;
        }else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNameText.getLayoutParams();
            params.weight = 1;
        }
    }

}
