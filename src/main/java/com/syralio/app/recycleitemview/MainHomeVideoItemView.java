/*
 * Binds a video feed card from a MainColumnBean.ResultBean: a search-highlighted title, duration,
 * rounded cover, counts, label, author block, price row and an optional creation time. It serves a
 * plain recycler through onBindViewHolder. It also serves a Tangram layout, where postBindView
 * parses the cell into a ResultBean and calls the same bind, while cellInited makes the cell the
 * click listener for the whole card. Views are found once in initView, and the bind resets text or
 * visibility on most views because the card is reused. schoolVideo handles the price row apart
 * from the rest.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.AliVoaPlayInfo;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.DateUtil;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.util.StringUtil;
import com.syralio.app.util.UserUtils;
import com.talbetix.imchat.chatview.GlideRoundTransform;
import com.tmall.wireless.tangram.structure.BaseCell;

public class MainHomeVideoItemView extends CustomRecyclerItemView implements IExtendRecyclerItemLifeCycle{

    /**
     * Prices are compared to this as strings, so only the exact text "0" counts as free; "0.00" is
     * shown as a price.
     */
    public static final String FREE_PRICE = "0";
    private TextView mTitleTv;
    private ImageView mVideoIv;
    private TextView mDiscussTv;
    private TextView mPraiseTv;
    private TextView mReadTv;
    private TextView mTagTv;
    private TextView mTvVideoTime;
    private TextView mTvPriceTwo;
    private TextView mTvPriceOne;
    private LinearLayout mLlVideoPrice;

    /**
     * 用户信息展示
     */
    private RelativeLayout mRLUserInfo;
    private ImageView mIvAvatar;
    private ImageView mIvReporter;
    private TextView mTvName;
    private TextView mTvColleague;
    private TextView mTvTime;

    /**
     * Leaves inflation to the caller; views are still looked up by id in initView.
     */
    public MainHomeVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates its own layout before initView, since initView finds every child by id.
     */
    public MainHomeVideoItemView(Context context) {
        super(context);
        inflate(context, R.layout.item_main_home_view_video_content, this);
        initView();

    }

    @Override
    public void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mVideoIv = (ImageView) findViewById(R.id.iv_video);
        mDiscussTv = (TextView) findViewById(R.id.tv_discuss);
        mPraiseTv = (TextView) findViewById(R.id.tv_praise);
        mReadTv = (TextView) findViewById(R.id.tv_read);
        mTagTv = (TextView) findViewById(R.id.tv_tag);
        mTvVideoTime = (TextView) findViewById(R.id.tv_video_time);

        mTvPriceTwo = (TextView) findViewById(R.id.tv_price_two);
        mTvPriceOne = (TextView) findViewById(R.id.tv_price_one);
        mLlVideoPrice = (LinearLayout) findViewById(R.id.ll_video_price);

        mRLUserInfo = (RelativeLayout) findViewById(R.id.item_main_home_view_video_doctor_info);
        mIvAvatar = (ImageView) findViewById(R.id.item_main_home_view_video_doctor_avatar);
        mIvReporter = (ImageView) findViewById(R.id.iv_item_main_home_view_video_reporter);
        mTvName = (TextView) findViewById(R.id.tv_item_main_home_view_video_doctor_name_ks);
        mTvColleague = (TextView) findViewById(R.id.tv_item_main_home_view_video_colleague);
        mTvTime = (TextView) findViewById(R.id.tv_time);

    }


    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        final MainColumnBean.ResultBean resultBean = (MainColumnBean.ResultBean) recyclerInfo.getObject();

        AliVoaPlayInfo aliVoaPlayInfo = resultBean.getAliVoaPlayInfo();
        // Without play info, the duration text stays empty.
        mTvVideoTime.setText("");
        if (aliVoaPlayInfo != null) {
            mTvVideoTime.setText(DateUtil.showVideoTime(aliVoaPlayInfo.getDuration()));
        }

        Spannable spannableString = new SpannableString(resultBean.getInfoTitle());
        // Highlighting applies only inside an MVPRecyclerView, whose presenter is cast to
        // SearchMatchPresenter; any other presenter type would throw ClassCastException here.
        if (getRecyclerView() instanceof MVPRecyclerView) {
            SearchMatchPresenter lPresenter = (SearchMatchPresenter) ((MVPRecyclerView) getRecyclerView()).getPresenter();
            spannableString = lPresenter.matchingString(spannableString);
        }
        mTitleTv.setText(spannableString);

        if (resultBean.getHospUser() != null) {
            // The block is shown first, then hidden again for users that UserUtils.isOfficalUser
            // accepts; their name is still set on the hidden view.
            mRLUserInfo.setVisibility(VISIBLE);
            ImageLoader.loadAvatar(getContext(), resultBean.getHospUser().getAvatar(), mIvAvatar);
            if (UserUtils.isOfficalUser(resultBean.getHospUser())) {
                mRLUserInfo.setVisibility(GONE);
                mTvName.setText(resultBean.getHospUser().getUserName());
            } else {
                mRLUserInfo.setVisibility(VISIBLE);
                // When isAuth accepts the auth states, an empty user name is replaced by the
                // getHideMobile value. Either way, the position follows after a space.
                if (UserUtils.isAuth(resultBean.getHospUser().getAuthStates())) {//已认证
                    if (TextUtils.isEmpty(resultBean.getHospUser().getUserName())) {
                        mTvName.setText(resultBean.getHospUser().getHideMobile() + " " + resultBean.getHospUser().getUserPosition());
                    } else {
                        String lSpannableString;
                        // Names of six or more characters are cut to the first four plus "...".
                        // For example, "ABCDEFG" becomes "ABCD...", while a five-character name is
                        // kept whole.
                        if (!TextUtils.isEmpty(resultBean.getHospUser().getUserName()) && resultBean.getHospUser().getUserName().length() >= 6) {
                            lSpannableString = resultBean.getHospUser().getUserName().substring(0, 4) + "...";
                        } else {
                            lSpannableString = resultBean.getHospUser().getUserName();
                        }

                        mTvName.setText(lSpannableString + " " + resultBean.getHospUser().getUserPosition());
                    }

                } else {// 未认证
                    // Otherwise the card shows the getHideMobile value when a mobile exists, else
                    // the user name, else a visitor label. Each is followed by the unauthenticated
                    // marker.
                    if (!StringUtil.isEmpty(resultBean.getHospUser().getMobile())) {
                        mTvName.setText(resultBean.getHospUser().getHideMobile() + "(" + "未认证" + ")");
                    } else if (!StringUtil.isEmpty(resultBean.getHospUser().getUserName())) {
                        mTvName.setText(resultBean.getHospUser().getUserName() + "(" + "未认证" + ")");
                    } else {
                        mTvName.setText("游客 (" + "未认证" + ")");
                    }
                }
            }

            // Users accepted by isOfficalUser never show the colleague badge. For others,
            // UserUtils decides from station name, reg user id, auth states and friend flag.
            if (UserUtils.isOfficalUser(resultBean.getHospUser())) {
                mTvColleague.setVisibility(GONE);
            } else {
                UserUtils.isColleagueByStationNameAuthStates(getContext(), resultBean.getHospUser().getStationName(), resultBean.getHospUser().getRegUserId(), resultBean.getHospUser().getAuthStates(), resultBean.getHospUser().getIsFriend(), mTvColleague);
            }
            UserUtils.showHonorImage(getContext(), resultBean.getHospUser().getHonorImg(), mIvReporter);
            // Replaced on each bind; the captured bean opens DoctorHomeActivity with the author's
            // reg user id.
            mRLUserInfo.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (resultBean != null && resultBean.getHospUser() != null) {
                        DoctorHomeActivity.show(getContext(), resultBean.getHospUser().getRegUserId());

                    }
                }
            });
        } else {
            mRLUserInfo.setVisibility(View.GONE);
        }


        // Center crop runs before GlideRoundTransform with value 4, so the corners are rounded on
        // the cropped image that fills the view.
        Glide.with(getContext()).load(resultBean.getImgOneUrl())
                .transform(new BitmapTransformation[]{new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 4)})
                .into(mVideoIv);
        // Each count goes through getCountCharacter and then gets its own suffix for comments,
        // likes and plays.
        mDiscussTv.setText(com.renvitor.base.util.StringUtil.getCountCharacter(resultBean.getCommentCount()) + "评论");
        mPraiseTv.setText(com.renvitor.base.util.StringUtil.getCountCharacter(resultBean.getLikeCount()) + "点赞");
        mReadTv.setText(com.renvitor.base.util.StringUtil.getCountCharacter(resultBean.getClickCount()) + "播放");
        // The tag is hidden when there is no label, when its name is empty, or when its name is
        // the no-label placeholder. In that last case, text and color are set before hiding.
        if (resultBean.getInfoLabel() == null || TextUtils.isEmpty(resultBean.getInfoLabel().getLabelName())) {
            mTagTv.setVisibility(GONE);
        } else {
            mTagTv.setVisibility(VISIBLE);
            mTagTv.setText(resultBean.getInfoLabel().getLabelName());
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse;
            // #RRGGBB is one form it accepts.
            mTagTv.setTextColor(Color.parseColor(resultBean.getInfoLabel().getLabelColor()));
            if (resultBean.getInfoLabel().getLabelName().equals("无标签")) {
                mTagTv.setVisibility(GONE);
            }
        }

        schoolVideo(resultBean);

        // The creation time appears only when localFrom is 1; any other value hides it.
        if (1 == resultBean.getLocalFrom()) {
            mTvTime.setText(DateHelper.listDateFormat(resultBean.getGmtCreate()));
            mTvTime.setVisibility(VISIBLE);
        } else {
            mTvTime.setVisibility(GONE);
        }
    }

    private void schoolVideo(MainColumnBean.ResultBean resultBean) {
        // Resetting both views first keeps a reused card from showing a price for a free video,
        // whose path never shows them again.
        mLlVideoPrice.setVisibility(View.GONE);
        mTvPriceTwo.setVisibility(View.GONE);
        if (!resultBean.isFree()) {
            mLlVideoPrice.setVisibility(View.VISIBLE);
            String originalPrice = resultBean.getOriginalPrice();
            String presentPrice = resultBean.getPresentPrice();

            // The strike-through flag is OR-ed in, so repeated binds leave it set just once; it
            // marks the original price.
            mTvPriceTwo.setPaintFlags(mTvPriceTwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            mLlVideoPrice.setVisibility(View.VISIBLE);

            boolean lOriginalPriceNotNull = !TextUtils.isEmpty(originalPrice);
            boolean lPresentPriceNotNull = !TextUtils.isEmpty(presentPrice);

            // Bought videos show the bought label and none of the prices.
            if (resultBean.isBuy()) {//已购买
                mTvPriceOne.setText(getContext().getString(R.string.video_bought));
            } else if (lPresentPriceNotNull && lOriginalPriceNotNull) {
                // With both prices, a present price of "0" shows the temporary-free label.
                // Otherwise the present price is the main text, and the original is shown struck
                // through unless it is "0". For present "9.9" and original "19.9", both appear,
                // with "19.9" crossed out.
                if (presentPrice.equals(FREE_PRICE)) {
                    mTvPriceOne.setText(R.string.video_temp_free);
                } else {
                    mTvPriceOne.setText(getContext().getString(R.string.buy_hemiao, presentPrice));
                    mTvPriceTwo.setText(getContext().getString(R.string.buy_hemiao, originalPrice));
                    if (!originalPrice.equals(FREE_PRICE)) {
                        mTvPriceTwo.setVisibility(View.VISIBLE);
                    }
                }
            } else if (lPresentPriceNotNull && !lOriginalPriceNotNull) {
                // With only a present price, that price, or the free label for "0", becomes the
                // main text, and no struck price is shown.
                if (presentPrice.equals(FREE_PRICE)) {
                    mTvPriceOne.setText(R.string.video_temp_free);
                } else {
                    mTvPriceOne.setText(getContext().getString(R.string.buy_hemiao, presentPrice));
                }
            } else if (!lPresentPriceNotNull && lOriginalPriceNotNull) {
                // With only an original price, that price becomes the main text without
                // strike-through, or the free label for "0".
                if (originalPrice.equals(FREE_PRICE)) {
                    mTvPriceOne.setText(R.string.video_temp_free);
                } else {
                    mTvPriceOne.setText(getContext().getString(R.string.buy_hemiao, originalPrice));
                }
            } else if (!lPresentPriceNotNull && !lOriginalPriceNotNull) {
                // With neither price, the whole row is hidden again.
                mLlVideoPrice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The Tangram cell becomes the card's click listener.
        setOnClickListener(cell);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        RecyclerInfo recyclerInfo = new RecyclerInfo();

        // The cell's data is parsed into a ResultBean and bound through the same path as the plain
        // recycler.
        MainColumnBean.ResultBean resultBean = ExtendRecyclerUtil.parseItemObject(cell, MainColumnBean.ResultBean.class);

        recyclerInfo.setObject(resultBean);
        onBindViewHolder(recyclerInfo);
    }
}
