/*
 * Binds one feed entry (MainColumnBean.ResultBean) into a reusable row for the home news list;
 * concrete subclasses extend it. initView looks up every child view once and sets up the title.
 * Each onBindViewHolder call then rewrites the label tag, the author row, the source/time view,
 * the title with search highlighting, the counters and the author-row click from the bound bean.
 * Most views are shown or hidden on every bind because rows are recycled and keep their old state
 * otherwise.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.SearchMatchUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.FolderTextView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.CircleImageView;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.util.UserUtils;

/**
 * @Description 首页资讯展示
 */
public abstract class BaseMainViewTypeItemView extends CustomRecyclerItemView {

    private LinearLayout mLinearDoctorInfo;
    private MyTextInfoTypeTimeView mViewSourceAndTime;

    private CircleImageView mImageAvatar;                   // 医生头像
    private TextView mTextNameKs;
    private TextView mTextSource;
    private FolderTextView mTextTitle;                      // 标题
    private TextView mTextDiscuss;                          // 评论
    private TextView mTextPraise;                           // 点赞
    private TextView mTextRead;                             // 阅读
    private TextView mTextTag;

    private ImageView mIvReporter;// 荣誉图标
    private TextView mTvColleague;// 同事

    public BaseMainViewTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMainViewTypeItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mLinearDoctorInfo = (LinearLayout) findViewById(R.id.item_main_home_view_type_doctor_info);//医生信息view（头像，姓名、科室）

        mViewSourceAndTime = (MyTextInfoTypeTimeView) findViewById(R.id.view_source_and_time);

        mImageAvatar = (CircleImageView) findViewById(R.id.item_main_home_view_type_doctor_avatar);//头像
        mTextNameKs = (TextView) findViewById(R.id.item_main_home_view_type_doctor_name_ks);//姓名、科室

        mTvColleague = (android.widget.TextView) findViewById(R.id.tv_item_main_home_view_type_colleague);//同事
        mTextSource = (TextView) findViewById(R.id.item_main_home_view_type_source);//来源（头像、姓名、科室隐藏掉）
        mTextTitle = (FolderTextView) findViewById(R.id.item_main_home_view_type_title);//标题
        mTextDiscuss = (TextView) findViewById(R.id.item_main_home_view_type_discuss);//评论数
        mTextPraise = (TextView) findViewById(R.id.item_main_home_view_type_praise);//点赞数
        mTextRead = (TextView) findViewById(R.id.item_main_home_view_type_read);//阅读数

        mIvReporter = (ImageView) findViewById(R.id.iv_item_main_home_view_type_reporter);
        mTextTag = (TextView) findViewById(R.id.item_main_home_view_type_tag);//标签

        // The fold settings are applied once here, so each bind only has to set the title text.
        mTextTitle.setFoldLine(2);
        mTextTitle.setUnFoldText("");
    }

    @Override
    public void onBindViewHolder(Object object) {
        final MainColumnBean.ResultBean bean = (MainColumnBean.ResultBean) ((RecyclerInfo) object).getObject();
        // getInfoLabel() must be non-null for every bean. When a name is present, getLabelColor()
        // must be a string that Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(bean.getInfoLabel().getLabelName())) {
            mTextTag.setText(bean.getInfoLabel().getLabelName());
            mTextTag.setVisibility(View.VISIBLE);
            mTextTag.setTextColor(Color.parseColor(bean.getInfoLabel().getLabelColor()));
            // This check runs after the tag was made visible, so a label named exactly "无标签" ends
            // up hidden even though its text and color were set.
            if (bean.getInfoLabel().getLabelName().equals("无标签")) {//前段写死 无标签 不展示
                mTextTag.setVisibility(View.GONE);
            }
        } else {
            mTextTag.setVisibility(View.GONE);
        }

        // The avatar is loaded for every author, official or not. Only non-official authors keep
        // the avatar/name row visible.
        if (null != bean.getHospUser()) {//官方资讯来源显示隐藏
            mLinearDoctorInfo.setVisibility(View.VISIBLE);
            ImageLoader.loadAvatar(getContext(), bean.getHospUser().getAvatar(), mImageAvatar);

            if (!UserUtils.isOfficalUser(bean.getHospUser())) {
                mLinearDoctorInfo.setVisibility(View.VISIBLE);
                // For authenticated users, an empty name falls back to "hiddenMobile position".
                // For unauthenticated users the order is mobile, then name, then a guest text,
                // each with the unverified suffix. For example, an empty mobile and the name "Li"
                // give "Li(未认证)".
                if (UserUtils.isAuth(bean.getHospUser().getAuthStates())) {//用户已认证，显示姓名、职称
                    if (TextUtils.isEmpty(bean.getHospUser().getUserName())) {
                        mTextNameKs.setText(bean.getHospUser().getHideMobile() + " " + bean.getHospUser().getUserPosition());
                    } else {
                        mTextNameKs.setText(StringUtil.substringNameUtils(bean.getHospUser().getUserName(), bean.getHospUser().getUserPosition()));
                    }
                } else {//用户未认证，显示手机号或昵称
                    if (!com.syralio.app.util.StringUtil.isEmpty(bean.getHospUser().getMobile())) {
                        mTextNameKs.setText(bean.getHospUser().getMobile() + "(未认证)");
                    } else if (!com.syralio.app.util.StringUtil.isEmpty(bean.getHospUser().getUserName())) {
                        mTextNameKs.setText(bean.getHospUser().getUserName() + "(未认证)");
                    } else {
                        mTextNameKs.setText("游客 (未认证)");
                    }
                }
            } else {
                // For official authors the row is hidden, but the name text is still written so
                // the view holds current data.
                mLinearDoctorInfo.setVisibility(View.GONE);
                mTextNameKs.setText(bean.getHospUser().getUserName());
            }

            if (UserUtils.isOfficalUser(bean.getHospUser())) {
                mTvColleague.setVisibility(View.GONE);
            } else {
                // UserUtils decides from station name, user id, auth states and friend flag
                // whether to show mTvColleague, and writes the result into that view itself.
                UserUtils.isColleagueByStationNameAuthStates(getContext(), bean.getHospUser().getStationName(), bean.getHospUser().getRegUserId(), bean.getHospUser().getAuthStates(), bean.getHospUser().getIsFriend(), mTvColleague);
            }

            UserUtils.showHonorImage(getContext(), bean.getHospUser().getHonorImg(), mIvReporter);
        } else {//没有医生信息的隐藏科室信息
            // When there is no author, only the row is hidden. mTvColleague and mIvReporter are
            // not rewritten in this branch.
            mLinearDoctorInfo.setVisibility(View.GONE);
        }
        bean.getLocalFrom();
        // The source/time view reads what it needs from the whole bean.
        mViewSourceAndTime.initData(bean);

        if(!TextUtils.isEmpty(bean.getInfoTitle())){
            mTextTitle.setText(bean.getInfoTitle());

            // Highlighting only happens when the hosting list is an MVPRecyclerView. Its presenter
            // must then be a SearchMatchPresenter, or the cast throws ClassCastException.
            if(getRecyclerView() instanceof MVPRecyclerView){
                SearchMatchPresenter searchPresenter = (SearchMatchPresenter) ((MVPRecyclerView) getRecyclerView()).getPresenter();
                mTextTitle.matchingString(searchPresenter.getMatchContent(), SearchMatchUtil.getMatchingColor(getContext()));
            }
        } else {
            // An empty title clears the text so a recycled row does not keep the previous entry's
            // title.
            mTextTitle.setText("");
        }

        // INVISIBLE rather than GONE keeps the counters' space, so rows in column 6 keep the same
        // layout as other rows.
        if (bean.getInfoColumnId() == 6) { // 栏目6不显示评论，点赞，阅读数量
            mTextDiscuss.setVisibility(View.INVISIBLE);
            mTextPraise.setVisibility(View.INVISIBLE);
            mTextRead.setVisibility(View.INVISIBLE);
        } else {
            mTextDiscuss.setText(StringUtil.getCountCharacter(bean.getCommentCount()) + "评论");
            mTextPraise.setText(StringUtil.getCountCharacter(bean.getLikeCount()) + "点赞");
            // The click count is labeled "播放" for video entries (type 2) and "阅读" for all others.
            mTextRead.setText(StringUtil.getCountCharacter(bean.getClickCount()) + (isVideoType(bean) ? "播放" : "阅读"));
            mTextDiscuss.setVisibility(View.VISIBLE);
            mTextPraise.setVisibility(View.VISIBLE);
            mTextRead.setVisibility(View.VISIBLE);
        }

        mTextSource.setVisibility(View.GONE);//隐藏文字来源及时间

        // The listener is replaced on every bind so it captures this bind's bean. It opens the
        // author's home page by registered user id when an author is present.
        mLinearDoctorInfo.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (bean != null && bean.getHospUser() != null) {
                    DoctorHomeActivity.show(getContext(), bean.getHospUser().getRegUserId());
                }
            }
        });

    }

    private boolean isFromMyRelease(MainColumnBean.ResultBean bean) {
        return bean.getLocalFrom() == 1;
    }

    /**
     * @Description 是否是视频类型
     */
    protected boolean isVideoType(MainColumnBean.ResultBean bean) {
        // A null bean counts as not video instead of throwing.
        return bean != null && 2 == bean.getType();
    }
}
