/*
 * Renders one answer in a case-help answer list and handles its taps. initView looks up the child
 * views and wires the praise and adopt listeners. onBindViewHolder stores the row's AnswerBean in
 * mAnswerBean and fills the author, time, badges, content, photos and the follow-up/adopt bar from
 * it. The click handlers read that same field: the row opens the answer detail, a praise tap
 * toggles the like locally and then calls the praise API, reverting on failure, and an adopt tap
 * confirms through a dialog before calling the adopt API. initView must run before any bind or
 * click.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.FolderTextView;
import com.renvitor.base.view.business.GridPhotoView;
import com.renvitor.base.view.business.UserAvatarImageView;
import com.renvitor.base.view.business.UserInfoView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.PhotoBean;
import com.syralio.app.casehelp.event.CaseHelpAnswerAdoptedEvent;
import com.syralio.app.casehelp.manager.CaseHelpManager;

import retrofit2.Response;

public class ItemCaseHelpAnswerView extends CustomRecyclerItemView implements View.OnClickListener {

    private View mViewCommentLine;

    private ImageView mIvAdopted;

    /**
     * Answer currently bound to this recycled row. Each bind replaces it and setPraise changes its
     * like count. The click handlers and network callbacks read it when they run, not when they
     * were created.
     */
    private AnswerBean mAnswerBean;
    private ImageView mIvSpecialist;
    private UserInfoView mViewInfo;
    private TextView mTvTime;
    private LinearLayout mLlPraise;
    private CheckBox mCbPraise;
    private TextView mTvPraise;
    private FolderTextView mViewContent;
    private GridPhotoView mViewGridPhoto;
    private UserAvatarImageView mViewAvatar;
    private TextView mTvCommentCount;
    private TextView mTvComment;
    private TextView mTvAdopt;
    private LinearLayout mLlOperation;

    public ItemCaseHelpAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        mIvAdopted = (ImageView) findViewById(R.id.iv_adopted);
        mViewAvatar = (UserAvatarImageView) findViewById(R.id.view_avatar);
        mViewInfo = (UserInfoView) findViewById(R.id.view_info);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIvSpecialist = (ImageView) findViewById(R.id.iv_specialist);
        mLlPraise = (LinearLayout) findViewById(R.id.ll_praise);
        mCbPraise = (CheckBox) findViewById(R.id.cb_praise);
        mTvPraise = (TextView) findViewById(R.id.tv_praise);
        mViewContent = (FolderTextView) findViewById(R.id.view_content);
        mViewGridPhoto = (GridPhotoView) findViewById(R.id.view_grid_photo);
        mViewGridPhoto.setImageItemLayoutRes(R.layout.case_help_item_search_image_view);
        mTvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        mLlOperation = (LinearLayout) findViewById(R.id.ll_operation);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mViewCommentLine = findViewById(R.id.view_comment_line);
        mTvAdopt = (TextView) findViewById(R.id.tv_adopt);

        mViewContent.setFoldLine(5);
        // The praise container, the checkbox and the adopt button share this listener; the row
        // itself is added as a target only during binding.
        mLlPraise.setOnClickListener(this);
        mCbPraise.setOnClickListener(this);
        mTvAdopt.setOnClickListener(this);

    }


    @Override
    public void onBindViewHolder(Object data) {
        // A null answer returns before any view is touched, so the row keeps what the previous
        // bind showed, and the row and checkbox click branches return early.
        mAnswerBean = (AnswerBean) ((RecyclerInfo) data).getObject();
        if (mAnswerBean == null) {
            return;
        }
        User hospUser = mAnswerBean.getHospUser();

        mViewAvatar.init(hospUser);

        mViewInfo.init(hospUser);

        mTvTime.setText(DateHelper.listDateFormat(mAnswerBean.getGmtCreate()));

        // The specialist badge shows only when the author exists and its honor id is the string
        // "3"; a missing author also hides it. Only this branch makes the row its own click
        // target, and on a recycled row that target stays set once added.
        if (hospUser != null) {
            if ("3".equals(hospUser.getHonorId())) {
                mIvSpecialist.setVisibility(VISIBLE);
            } else {
                mIvSpecialist.setVisibility(GONE);
            }
            setOnClickListener(this);
        } else {
            mIvSpecialist.setVisibility(GONE);
        }

        if (mAnswerBean.isLike()) {
            mCbPraise.setChecked(true);
        } else {
            mCbPraise.setChecked(false);
        }

        setPraiseCount(mAnswerBean.getLikeCount());

        String content = mAnswerBean.getContentSimple();
        if (TextUtils.isEmpty(content)) {
            mViewContent.setVisibility(GONE);
        } else {
            mViewContent.setVisibility(VISIBLE);
            mViewContent.setText(content);
            mViewContent.setTailColor(getResources().getColor(R.color.rgb_55_109_255));
        }

        if (!ListUtil.isEmpty(mAnswerBean.getPhotos())) {
            // These callbacks read mAnswerBean each time the grid calls them, so they follow the
            // answer bound at that moment; thumbnails use each photo's small URL.
            mViewGridPhoto.init(new GridPhotoView.InitData() {
                @Override
                public String getUrl(int pos) {
                    return mAnswerBean.getPhotos().get(pos).getSmallUrl();
                }

                @Override
                public int getCount() {
                    return mAnswerBean.getPhotos().size();
                }
            });
            mViewGridPhoto.setVisibility(VISIBLE);
        } else {
            mViewGridPhoto.setVisibility(GONE);
        }

        if (mAnswerBean.getAdopt() == 1) {
            //已采纳
            mIvAdopted.setVisibility(VISIBLE);
        } else {
            mIvAdopted.setVisibility(GONE);
        }

        // Follow-up label built as the ask-again-answer string, a space, then the count, for
        // example the label followed by " 3" when three comments exist.
        String commentCount = getContext().getString(R.string.case_help_ask_answer_again)
            + " " + mAnswerBean.getCommentCount();

        //如果是提问者，显示追问/追加，没追问追加显示追问追加，否则显示追问追加 数量
        if (CaseHelpManager.isQuestioner(getContext(), mAnswerBean)) {
            // The questioner always sees the follow-up button: with comments it shows the count
            // label, and with none the plain ask-again text. Other users see only the count text,
            // and only when the count is above zero.
            mTvComment.setVisibility(VISIBLE);
            mTvCommentCount.setVisibility(GONE);
            if (mAnswerBean.getCommentCount() > 0) {
                mTvComment.setText(commentCount);
            } else {
                mTvComment.setText(R.string.case_help_ask_again);
            }

        } else {
            mTvComment.setVisibility(GONE);
            if (mAnswerBean.getCommentCount() > 0) {
                mTvCommentCount.setVisibility(VISIBLE);
                mTvCommentCount.setText(commentCount);
            } else {
                mTvCommentCount.setVisibility(GONE);
            }
        }
        //提问者且病例状态为40时显示采纳按钮
        if (CaseHelpManager.isQuestioner(getContext(), mAnswerBean)
            && mAnswerBean.getCaseHelpBean().getAuthStatus() == 40) {
            mTvAdopt.setVisibility(VISIBLE);
        } else {
            mTvAdopt.setVisibility(GONE);
        }

        if (mTvComment.getVisibility() == VISIBLE && mTvAdopt.getVisibility() == VISIBLE) {
            //追问追加和采纳都显示时，显示分割线
            mViewCommentLine.setVisibility(VISIBLE);
        } else {
            mViewCommentLine.setVisibility(GONE);
        }

        if (mTvComment.getVisibility() != VISIBLE && mTvAdopt.getVisibility() != VISIBLE) {
            //如果追问和采纳都不显示，整个布局隐藏
            mLlOperation.setVisibility(GONE);
        } else {
            mLlOperation.setVisibility(VISIBLE);
        }

    }

    /**
     * Applies a like or unlike to the bound answer: it sets the checkbox and moves the like count
     * by one, so a count of 4 becomes 5 on true and 3 on false, then refreshes the text. It needs
     * a non-null bound answer. Calling it with the state already shown still shifts the count.
     */
    public void setPraise(boolean isPraise) {
        mCbPraise.setChecked(isPraise);
        if (isPraise) {
            mAnswerBean.setLikeCount(mAnswerBean.getLikeCount() + 1);
        } else {
            mAnswerBean.setLikeCount(mAnswerBean.getLikeCount() - 1);
        }

        setPraiseCount(mAnswerBean.getLikeCount());
    }

    /**
     * The bean's like count decides visibility and the argument supplies the text, formatted by
     * StringUtil.getCountCharacter. A count of zero or below makes the text INVISIBLE, which keeps
     * its space in the layout, unlike GONE.
     */
    public void setPraiseCount(int count) {
        if (mAnswerBean.getLikeCount() > 0) {
            mTvPraise.setText(StringUtil.getCountCharacter(count));
            mTvPraise.setVisibility(VISIBLE);
        } else {
            mTvPraise.setVisibility(INVISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before any branch runs.
        VdsAgent.onClick(this, v);
        if (v == this) {
            if (mAnswerBean == null) {
                return;
            }
            ARouterIntentUtils.showCaseHelpAnswerDetail(mAnswerBean.getId());
        } else if (v == mLlPraise) {
            // Taps on the surrounding praise area are forwarded to the checkbox, which toggles it
            // and re-enters this method through the checkbox branch.
            mCbPraise.performClick();
        } else if (v == mCbPraise) {
            //点赞
            if (mAnswerBean == null) {
                return;
            }
            // The checkbox has already toggled by the time its listener runs, so this is the
            // requested state: 1 to like, 0 to unlike.
            final int praise = mCbPraise.isChecked() ? 1 : 0;
            // Captured so the failure callback can tell whether this view was rebound to another
            // answer before the response arrived.
            final AnswerBean answer = mAnswerBean;

            // The like is applied before the login check and the request; both failure paths below
            // undo it.
            setPraise(praise == 1);
            // When not logged in, the else branch calls setPraise with the opposite state and
            // cancels the early step, so a like that moved the count from 4 to 5 returns it to 4.
            if (UtilImplSet.getUserUtils().isLogin(getContext(), true)) {
                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.anim_click_praise);
                mCbPraise.startAnimation(shake);

                ApiManager.getInitialize(CaseHelpService.class).onPraise(mAnswerBean.getId(), praise)
                    .enqueue(new CustomCallback<BaseDTO>(getContext(), true) {
                        @Override
                        public void onSuccess(Response<BaseDTO> response) {
                        }

                        @Override
                        public void onFail(String message) {
                            // If the row still shows the same answer, the checkbox and text roll
                            // back through setPraise. Otherwise only the captured bean's count is
                            // restored, for example 5 back to 4 after a failed like, and the
                            // views, which now show another answer, are left alone.
                            if (answer == mAnswerBean) {
                                setPraise(praise == 0);
                            } else {
                                answer.setLikeCount(answer.getLikeCount() + (praise == 1 ? -1 : 1));
                            }
                        }
                    });
            } else {
                // 没有登录取消点赞的选中状态
                setPraise(praise != 1);
            }


        } else if (v == mTvAdopt) {
            //采纳
            CaseHelpManager.onAdoptDialog(getContext(), new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Runs when the dialog invokes this listener; the request uses the id of
                    // whichever answer is bound at that moment.
                    ApiManager.getInitialize(CaseHelpService.class).onAdopt(mAnswerBean.getId())
                        .enqueue(new CustomCallback<BaseDTO>(getContext(), true) {
                            // The row itself is not updated here; the adopted event carries the
                            // bound answer to its subscribers.
                            @Override
                            public void onSuccess(Response<BaseDTO> response) {
                                //是否进行评价
                                DialogManager.onEvaluate(ItemCaseHelpAnswerView.this.getContext());
                                //发送采纳事件
                                EventBusManager.postEvent(new CaseHelpAnswerAdoptedEvent(mAnswerBean));
                            }

                            @Override
                            public void onFail(String message) {
                            }
                        });
                }
            });


        }
    }
}
