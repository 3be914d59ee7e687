/*
 * Fills one answer card from a TopicAnswerInfo: an author line with avatar and honor icon, up to
 * three thumbnails taken from the answer's markup, the text with that markup removed, click, like
 * and comment counts, and title, author and time rows whose visibility depends on the code from
 * getPostion. initData is called again on each bind, so it gives every view it touches an explicit
 * visibility or content each time. Views are looked up once in onFinishInflate, which must run
 * before initData.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.FolderTextView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.topic.R;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.wordpress.android.editor.utils.WordUtil;

public class TopicAnswerView extends LinearLayout {

    /**
     * Caps the thumbnails built in initData; when more exist, a count label on the last one shows
     * the full total.
     */
    private final static int SHOW_IMAGE_MAX_COUNT = 3;
    private FolderTextView mTvContent;
    private TextView mTvClick;
    private TextView mTvTime;
    private TextView mTvTopRightTime;
    private LinearLayout mLlImage;
    private TextView mTvTitle;
    private TextView mTvLike;
    private TextView mTvComment;
    private RelativeLayout mRlTypeAndTime;
    private TextView mTvTypeName;
    private RelativeLayout mLlInfo;
    private ImageView mIvAvatar;
    private ImageView mIvReporter;
    private TextView mTvInfo;
    private TextView mTvTopTime;

    private List<String> mImageList;

    public TopicAnswerView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRlTypeAndTime = findViewById(R.id.rl_type_and_time);
        mTvTypeName = findViewById(R.id.tv_type_name);
        mTvTopRightTime = findViewById(R.id.tv_top_time);
        mLlInfo = findViewById(R.id.rl_info);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mIvReporter = findViewById(R.id.iv_reporter);
        mTvInfo = findViewById(R.id.tv_info);
        mTvTitle = findViewById(R.id.tv_title);
        mLlImage = findViewById(R.id.ll_image);
        mTvContent = findViewById(R.id.tv_content);
        mTvClick = findViewById(R.id.tv_click);
        mTvLike = findViewById(R.id.tv_like);
        mTvComment = findViewById(R.id.tv_comment);
        mTvTime = findViewById(R.id.tv_time);
        mTvTopTime = findViewById(R.id.item_my_collect_view_toic_answer_time);
        mImageList = new ArrayList<>();
        mTvContent.setIsSHowFoldText(false);
    }

    public void initData(final TopicAnswerInfo info) {
        String avatar = null;
        final User user = info.getHospUser();
        if (user != null) {
            avatar = user.getAvatar();
            String name = user.getUserName();

            // Office accounts keep the bare name; others get a suffix only when hasCheckPass
            // succeeds: the station name for code 6, the user position for any other code, each
            // only when not empty.
            if (!UtilImplSet.getUserUtils().isOfficeAccount(user.getUserType())) {
                if (UtilImplSet.getUserUtils().hasCheckPass(user)) {

                    if (info.getPostion() != 6 && !TextUtils.isEmpty(user.getUserPosition())) {
                        name += " " + user.getUserPosition();
                    }

                    if (info.getPostion() == 6 && !TextUtils.isEmpty(user.getStationName())) {
                        name += " " + user.getStationName();
                    }
                }
            }

            mTvInfo.setText(name);
            // The listener captures this bind's user and opens that user's home page by reg user
            // id.
            mLlInfo.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ActivityShowManager.startDoctorHomePagerActivity(getContext(), user.getRegUserId());
                }
            });

            UtilImplSet.getUserUtils().showHonor(getContext(), user.getHonorImg(), mIvReporter);
        } else {
            mTvInfo.setText("");
        }

        // Runs even without a user; avatar is then still null and the default avatar is the
        // placeholder.
        ImageLoader.with(getContext()).url(avatar).asCircle()
                .placeHolder(R.drawable.icon_default_avatar)
                .into(mIvAvatar);

        // With empty content, the image strip and the text are hidden.
        if (!TextUtils.isEmpty(info.getContent())) {
            List<String> imageList = WordUtil.getImgUrls(info.getContent());

            if (!ListUtil.isEmpty(imageList)) {
                // Old thumbnails are removed first, or a rebind would append to the previous
                // answer's row.
                mLlImage.removeAllViews();
                mLlImage.setVisibility(VISIBLE);

                for (int position = 0; position < imageList.size(); position++) {
                    String url = imageList.get(position);

                    if (position >= SHOW_IMAGE_MAX_COUNT) {
                        break;
                    }
                    TopicAnswerImageItemView imageItemView = new TopicAnswerImageItemView(
                            getContext());
                    // The full list size is passed; the item caps it at three when choosing which
                    // corners to round.
                    imageItemView.setTotalSize(imageList.size(), position);
                    RecyclerInfo imageInfo = new RecyclerInfo();
                    imageInfo.setObject(url);
                    imageItemView.onBindViewHolder(imageInfo);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    params1.weight = 1;

                    // A 12dp gap follows each thumbnail except the last shown: with 2 images only
                    // position 0 gets it, with 3 or more positions 0 and 1 do.
                    if ((position == 0 || position == 1) && position < imageList.size() - 1) {
                        params1.rightMargin = UiUtil.dip2px(getContext(), 12);
                    }
                    mLlImage.addView(imageItemView, params1);
                    // The third thumbnail carries the total, e.g. 5 images show three thumbnails
                    // and a count of 5 on the last.
                    if (position == 2 && imageList.size() > 3) {
                        imageItemView.showCount(imageList.size());
                    }
                }
            } else {
                mLlImage.setVisibility(GONE);
            }

            // The text shown is the content with its tags removed; if nothing remains the text
            // view is hidden.
            String contentStr = WordUtil.getNoLabelContent(info.getContent());

            if (!TextUtils.isEmpty(contentStr)) {
                mTvContent.setVisibility(VISIBLE);
                mTvContent.setText(contentStr);
            } else {
                mTvContent.setVisibility(GONE);
            }
        } else {
            mLlImage.setVisibility(GONE);
            mTvContent.setVisibility(GONE);
        }

        mTvClick.setText(getResources().getString(R.string.topic_format_answer_click, StringUtil.getCountCharacter(
                info.getClickCount())));
        mTvLike.setText(getResources().getString(R.string.topic_format_answer_like, StringUtil.getCountCharacter(
                info.getLikeCount())));
        mTvComment.setText(getResources().getString(R.string.topic_format_answer_comment, StringUtil.getCountCharacter(
                info.getCommentCount())));

        // Code 3 uses the top time view instead of the bottom one; both are revisited below.
        if (info.getPostion() == 3) {
            mTvTime.setVisibility(INVISIBLE);
            mTvTopTime.setVisibility(VISIBLE);
            mTvTopTime.setText(info.getGmtCreateText());
        } else {
            mTvTime.setVisibility(VISIBLE);
            mTvTopTime.setVisibility(INVISIBLE);
            mTvTime.setText(info.getGmtCreateText());
        }


        // Reset to defaults before the per-code rules, so a rebind with another code does not
        // inherit the previous title or author row.
        mLlInfo.setVisibility(VISIBLE);
        mTvTitle.setVisibility(GONE);

        // Codes 1, 3 and 5 show the question title; 2 hides the author row; 4 hides the author row
        // and shows the title; 6 and any other code keep the defaults.
        if (info.getPostion() == 1 || info.getPostion() == 3 || info.getPostion() == 5) {
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(info.getQuestionTitle());
        } else if (info.getPostion() == 2) {
            mLlInfo.setVisibility(GONE);
            mTvTime.setVisibility(GONE);
        } else if (info.getPostion() == 4) {
            mLlInfo.setVisibility(GONE);
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(info.getQuestionTitle());
            mTvTime.setVisibility(GONE);
        }
        // Whatever the branches above chose, the bottom time ends hidden for every code.
        mTvTime.setVisibility(GONE);

        // For code 3 the creation time moves to the type-and-time row and the top time view set
        // earlier is hidden again; other codes hide that row.
        if (info.getPostion() == 3) {
            mRlTypeAndTime.setVisibility(VISIBLE);
            mTvTopRightTime.setText(info.getGmtCreateText());
            mTvTopTime.setVisibility(GONE);

        } else {
            mRlTypeAndTime.setVisibility(GONE);
        }
    }

    /**
     * Gives callers the content view; it is only set once onFinishInflate has run.
     */
    public FolderTextView getContentView() {
        return mTvContent;
    }

}
