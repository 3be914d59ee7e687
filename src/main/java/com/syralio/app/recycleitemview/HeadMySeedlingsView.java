/*
 * Binds the header of the seedlings screen: balance, today's seedling count with a progress bar,
 * sign-in status, a banner carousel and five reward boxes. Its owner fills it through the public
 * setters, and onBindViewHolder does nothing. setView stores the chest list and today's count, but
 * the box icons are drawn from them only in onAttachedToWindow through setBoxStatus, so data set
 * after attachment does not reach the boxes. Clicks on the shop, the sign-in areas and the boxes
 * are dispatched in onClick. A box click opens a GetSeedlingBoxDialogView for that box's index.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.ChestListBean;
import com.renvitor.base.api.bean.MySeedlingInfo;
import com.renvitor.base.api.bean.SignLotteryBean;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.kevin.loopview.AdLoopView;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
import com.renvitor.base.view.number.progressbar.NumberProgressBar;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.R;
import com.syralio.app.activity.SignCalendarWebActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.view.GetSeedlingBoxDialogView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HeadMySeedlingsView extends CustomRecyclerItemView implements View.OnClickListener {
    public static final String TAG = "HeadMySeedlingsView";

    @ViewInject(R.id.tv_head_my_seedlings_count)
    private TextView mTextSeedlingsCount; //种苗总数量
    @ViewInject(R.id.iv_head_my_seedlings_head)
    private ImageView mImageSeedlingsHead; //头像
    @ViewInject(R.id.tv_head_my_seedlings_today_seedling)
    private TextView mTvTodaySeedling;//今日种苗数
    @ViewInject(R.id.progress_head_my_seedlings_task)
    private NumberProgressBar mProgressTask;
    @ViewInject(R.id.head_my_seedlings_today_sign_in)
    private TextView mTextTodaySignIn;
    @ViewInject(R.id.head_my_seedligns_sign_in_day_ll)
    private LinearLayout mLinearSignInDay;
    @ViewInject(R.id.head_my_seedlings_continous_sign_in)
    private TextView mTextContinousSignIn;
    @ViewInject(R.id.head_my_seedligns_sign_in_calendra_ll)
    private LinearLayout mLinearSignInCalendra;
    @ViewInject(R.id.tv_head_my_seedlings_shop)
    private TextView mTextSeedlingsShop;

    @ViewInject(R.id.head_my_seedling_loopview)
    AdLoopView mAdLoopView;

    @ViewInject(R.id.iv_head_my_seedlings_box_1)
    private ImageView mImageBox1;
    @ViewInject(R.id.iv_head_my_seedlings_box_2)
    private ImageView mImageBox2;
    @ViewInject(R.id.iv_head_my_seedlings_box_3)
    private ImageView mImageBox3;
    @ViewInject(R.id.iv_head_my_seedlings_box_4)
    private ImageView mImageBox4;
    @ViewInject(R.id.iv_head_my_seedlings_box_5)
    private ImageView mImageBox5;
    @ViewInject(R.id.tv_head_my_seedlings_1)
    private TextView mTvCount1;
    @ViewInject(R.id.tv_head_my_seedlings_2)
    private TextView mTvCount2;
    @ViewInject(R.id.tv_head_my_seedlings_3)
    private TextView mTvCount3;
    @ViewInject(R.id.tv_head_my_seedlings_4)
    private TextView mTvCount4;
    @ViewInject(R.id.tv_head_my_seedlings_5)
    private TextView mTvCount5;

    @ViewInject(R.id.head_my_seedling_lottery_status)
    private TextView mTvLotteryStatus;

    /**
     * Built in initView in box order 1–5, so index i of the chest list maps to the i-th box icon
     * and the i-th threshold label.
     */
    private ImageView[] mImageViews;
    private TextView[] mTextViews;

    @ViewInject(R.id.ll_head_my_seedlings_box_1)
    private LinearLayout mLLBox1;
    @ViewInject(R.id.ll_head_my_seedlings_box_2)
    private LinearLayout mLLBox2;
    @ViewInject(R.id.ll_head_my_seedlings_box_3)
    private LinearLayout mLLBox3;
    @ViewInject(R.id.ll_head_my_seedlings_box_4)
    private LinearLayout mLLBox4;
    @ViewInject(R.id.ll_head_my_seedlings_box_5)
    private LinearLayout mLLBox5;

    @ViewInject(R.id.ll_ads)
    LinearLayout mLlAds;

    /**
     * Today's seedling count from setView; it drives both the progress bar and which boxes are
     * unlocked.
     */
    private int mTodaySeeding;
    /**
     * Chest entries in box order. They are read by setBoxStatus and passed whole to the box
     * dialog, which picks its entry by index.
     */
    private List<ChestListBean> mChestList;
    private Context mContext;
    private Animation mTranslateAnimation;
    /**
     * A single animation instance that every unlocked, unclaimed box starts; fill-after keeps each
     * icon at the animation's end state.
     */
    private Animation mShake;
    View mView;

    public HeadMySeedlingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        // Injection must come first: the click listeners and arrays below read the injected fields
        // and would hold nulls without it.
        x.view().inject(this);
        mTranslateAnimation = new TranslateAnimation(0, 0, 0, 10);
        mTranslateAnimation.setDuration(500);
        mTranslateAnimation.setRepeatCount(Animation.INFINITE);
        mTranslateAnimation.setRepeatMode(Animation.REVERSE);
        mShake = AnimationUtils.loadAnimation(mContext, R.anim.shake_anim);
        mShake.reset();
        mShake.setFillAfter(true);
        mAdLoopView.setScrollDuration(1000);
        mAdLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter parent, View view, int position, int id) {
                // The clicked position indexes the loop data last given to refreshLoopData. Only
                // items with a wapUrl open a web page and send the banner event.
                LoopData.ItemData data = mAdLoopView.getLoopData().items.get(position);
                if (data.wapUrl != null) {
                    UmengBaseHelpr.onEvent(mContext, "hemiao_banner");
                    WebBridgeActivity.show(getContext(), data.wapUrl);
                }
            }
        });
        mTextSeedlingsShop.setOnClickListener(this);
        mLinearSignInCalendra.setOnClickListener(this);
        mLinearSignInDay.setOnClickListener(this);
        mLLBox1.setOnClickListener(this);
        mLLBox2.setOnClickListener(this);
        mLLBox3.setOnClickListener(this);
        mLLBox4.setOnClickListener(this);
        mLLBox5.setOnClickListener(this);
        // The arrays are filled after injection so they hold the real views; setBoxStatus and
        // showAmount index them by chest position.
        mImageViews = new ImageView[]{mImageBox1, mImageBox2, mImageBox3, mImageBox4, mImageBox5};
        mTextViews = new TextView[]{mTvCount1, mTvCount2, mTvCount3, mTvCount4, mTvCount5};
    }

    /**
     * A null bean leaves the sign-in texts unchanged.
     */
    public void setSignStatus(SignLotteryBean bean) {
        if (bean == null) {
            return;
        }
        String signStatus = "已连续签到 " + bean.getContinuityTimes() + " 天";
        if (bean.isTodayIsSign()) {
            mTextTodaySignIn.setText(getResources().getString(R.string.app_seedlings_today_sign));
        } else {
            mTextTodaySignIn.setText(getResources().getString(R.string.app_seedlings_unsign_in_today));
        }
        SpannableString ss = new SpannableString(signStatus);
        // Range 5–8 colours the part after "已连续签到": for 12 days the text is "已连续签到 12 天", and the
        // range covers the space and both digits.
        StringUtil.setForegroundColorSpan(ss, ContextCompat.getColor(getContext(), R.color.primary_blue),
                5, 8);
        mTextContinousSignIn.setText(ss);
    }

    public void setLotteryStatusText(String text) {
        if (mTvLotteryStatus != null) {
            // A ">" is appended to any text, e.g. "3次" shows as "3次>".
            mTvLotteryStatus.setText(text + ">");
        }

    }

    /**
     * Stores the chest list and today's count for setBoxStatus and the box dialog, then updates
     * only the views that are non-null.
     */
    public void setView(MySeedlingInfo dto) {
        mChestList = dto.getChestList();
        mTodaySeeding = dto.getTodaySeeding();
        if (mTextSeedlingsCount != null)
            mTextSeedlingsCount.setText("" + dto.getBalance());
        if (mTvTodaySeedling != null)
            mTvTodaySeedling.setText("" + mTodaySeeding);
        if (mProgressTask != null){
            // The bar is capped at 150: a count of 180 shows 150, while 40 shows 40.
            mProgressTask.setMax(150);
            mProgressTask.setSuffix("");
            if (mTodaySeeding >= 150) {
                mProgressTask.setProgress(150);
            } else {
                mProgressTask.setProgress(mTodaySeeding);
            }
        }
    }

    /**
     * A non-empty list shows the ads container and replaces the carousel data with one item per
     * banner. An empty list hides the container.
     */
    public void refreshLoopData(List<BannerBean> mBannerList) {
        LoopData loopData;
        if (!ListUtil.isEmpty(mBannerList)) {
            if (mAdLoopView != null)
                mLlAds.setVisibility(VISIBLE);
            loopData = new LoopData();
            loopData.items = new ArrayList<>();
            for (BannerBean data : mBannerList) {
                // ItemData is an inner class of LoopData, so every item is created from the
                // loopData instance it is added to.
                LoopData.ItemData item = loopData.new ItemData();
                item.imgUrl = data.getImgUrl();
                item.id = String.valueOf(data.getId());
                item.link = data.getUrl();
                item.descText = data.getTitle();
                item.type = String.valueOf(data.getShowType());
                // The banner URL is copied into both link and wapUrl; the click handler reads only
                // wapUrl.
                item.wapUrl = data.getUrl();
                loopData.items.add(item);
            }

            if (mAdLoopView != null)
                mAdLoopView.refreshData(loopData);
        } else {
            mLlAds.setVisibility(GONE);
        }
    }

    /**
     * Hides the whole ads container without touching the carousel's data.
     */
    public void hideBannerView() {
        mLlAds.setVisibility(GONE);
    }

    /**
     * Relies on the chest list holding no more than five entries, one per box view. With no chests
     * the icons are left as they are.
     */
    private void setBoxStatus() {
        if (ListUtil.isEmpty(mChestList)) return;
        for (int i = 0; i < mChestList.size(); i++) {
            showAmount(mChestList, i);
            // A box is unlocked once today's count reaches its threshold. With 60 seedlings, a 50
            // threshold unlocks it and a 100 threshold does not.
            if (mTodaySeeding >= mChestList.get(i).getAtTimes()) {
                if (!mChestList.get(i).isReceived()) {
                    // Unlocked but unclaimed boxes shake and stay closed; claimed ones show open,
                    // and locked ones show closed with no shake.
                    mImageViews[i].startAnimation(mShake);
                    mImageViews[i].setImageResource(R.drawable.ic_my_seedlings_box_close);
                } else {
                    mImageViews[i].setImageResource(R.drawable.ic_my_seedlings_box_open);
                }
            } else {
                mImageViews[i].setImageResource(R.drawable.ic_my_seedlings_box_close);
            }
        }
    }

    /**
     * Shows the box's threshold (getAtTimes) under its icon, e.g. "50".
     */
    private void showAmount(List<ChestListBean> list, int i) {
        mTextViews[i].setText("" + list.get(i).getAtTimes());
    }


    /**
     * Binds nothing; this header's content arrives only through the public setters.
     */
    @Override
    public void onBindViewHolder(Object object) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_my_seedlings_shop:
                UmengBaseHelpr.onEvent(mContext, "hemiao_xhmall");
                ARouterIntentUtils.showSchameFilterActivity("/app/xhStore");
                break;
            // Both the calendar area and the sign-in day area open the same sign-in calendar page.
            case R.id.head_my_seedligns_sign_in_calendra_ll:
            case R.id.head_my_seedligns_sign_in_day_ll:
                SignCalendarWebActivity.show(mContext);
                break;
            // Box views 1–5 map to zero-based indexes 0–4. Each passes today's count and the full
            // chest list so the dialog can judge that box.
            case R.id.ll_head_my_seedlings_box_1:
                UmengBaseHelpr.onEvent(mContext, "hemiao_box");
                showGetSeedlingDialog(0, mTodaySeeding, mChestList);
                break;
            case R.id.ll_head_my_seedlings_box_2:
                UmengBaseHelpr.onEvent(mContext, "hemiao_box");
                showGetSeedlingDialog(1, mTodaySeeding, mChestList);
                break;
            case R.id.ll_head_my_seedlings_box_3:
                UmengBaseHelpr.onEvent(mContext, "hemiao_box");
                showGetSeedlingDialog(2, mTodaySeeding, mChestList);
                break;
            case R.id.ll_head_my_seedlings_box_4:
                UmengBaseHelpr.onEvent(mContext, "hemiao_box");
                showGetSeedlingDialog(3, mTodaySeeding, mChestList);
                break;
            case R.id.ll_head_my_seedlings_box_5:
                UmengBaseHelpr.onEvent(mContext, "hemiao_box");
                showGetSeedlingDialog(4, mTodaySeeding, mChestList);
                break;
        }
    }

    /**
     * Creates a new dialog view on each call and hands it the box index, today's count and the
     * chest list.
     */
    public void showGetSeedlingDialog(int index, int seedlings, List<ChestListBean> dto) {
        new GetSeedlingBoxDialogView(mContext).load(index, seedlings, dto);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Box icons and thresholds are applied here, on each attachment to a window, from whatever
        // setView stored before.
        setBoxStatus();
    }
}
