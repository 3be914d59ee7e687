/*
 * Header view for a department group page that binds a DepartmentGroupInfo into its child widgets.
 * After inflation the children are looked up once. setViewDate then loads the background, name,
 * popularity and description, lays out up to four admin avatars plus an overflow count, and wires
 * the follow button through AttentDepartmentHelper. It also requests banners and attaches click
 * handlers. Banner results go through refreshLoopData, which turns them into LoopData items or
 * hides the loop view. The banner request reads mDepartmentsId when setViewDate runs, so
 * setDepartmentsId should come first.
 */
package com.syralio.app.departments.module.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.BannerUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.kevin.loopview.AdLoopView;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;
import com.syralio.app.departments.manager.AttentDepartmentHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HeadDepartmentHomeView extends LinearLayout {
    private Context mContext;
    private ImageView mIVBg;
    private ImageView mIVAvatar1;
    private ImageView mIVAvatar2;
    private ImageView mIVAvatar3;
    private ImageView mIVAvatar4;
    private TextView mTvAvatarCount;
    private AttentionView mAttentionView;
    private TextView mTVDepartmentDescrition;
    private RelativeLayout mRLAdmin;
    private TextView mTvDepartmentName;
    private TextView mTVDepartmentPeopleCount;
    private AdLoopView mAdLoopView;
    /**
     * Id used for the banner request and detail navigation, kept apart from the info's own
     * getId(), which the follow helper uses.
     */
    private String mDepartmentsId;

    public String getDepartmentsId() {
        return mDepartmentsId;
    }

    public void setDepartmentsId(String departmentsId) {
        mDepartmentsId = departmentsId;
    }

    /**
     * Rebuilt on every setViewDate call and null until the first one.
     */
    private AttentDepartmentHelper attentDepartmentHelper;

    public AttentDepartmentHelper getAttentDepartmentHelper() {
        return attentDepartmentHelper;
    }

    public HeadDepartmentHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Child lookups need the inflated children, so they wait until inflation finishes instead of
     * running in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mIVBg = (ImageView) findViewById(R.id.iv_head_department_bg);
        mTvDepartmentName = (TextView) findViewById(R.id.tv_head_department_name);
        mTVDepartmentPeopleCount = (TextView) findViewById(R.id.tv_head_department_people_count);
        mRLAdmin = (RelativeLayout) findViewById(R.id.rl_department_home_view_admin);
        mIVAvatar1 = (ImageView) findViewById(R.id.head_departments_home_view_avatar1);
        mIVAvatar2 = (ImageView) findViewById(R.id.head_departments_home_view_avatar2);
        mIVAvatar3 = (ImageView) findViewById(R.id.head_departments_home_view_avatar3);
        mIVAvatar4 = (ImageView) findViewById(R.id.head_departments_home_view_avatar4);
        mTvAvatarCount = (TextView) findViewById(R.id.head_departments_home_view_avatar5);
        mAttentionView = (AttentionView) findViewById(R.id.head_attention_view);
        mAttentionView.setText(R.string.departments_attention_departments);
        mTVDepartmentDescrition = (TextView) findViewById(R.id.tv_head_department_description);
        mAdLoopView = (AdLoopView) findViewById(R.id.head_department_home_bottom_view_loopview);
        // Default background shown until setViewDate loads the group image, which also falls back
        // to this drawable.
        mIVBg.setImageResource(R.drawable.ic_departments_home_bg);
    }

    /**
     * Must run after inflation, since every widget field is null before initView; each call adds
     * fresh listeners and starts a new banner request.
     */
    public void setViewDate(final DepartmentGroupInfo departmentHomeInfo) {
        ImageLoader.load(mContext, departmentHomeInfo.getGroupBackImg(), mIVBg, R.drawable.ic_departments_home_bg);
        // The popularity value is concatenated with an empty string so the format argument is
        // text, e.g. 120 becomes "120".
        mTVDepartmentPeopleCount.setText(getResources().getString(R.string.departments_department_home_popularvalue,departmentHomeInfo.getPopularValue()+""));
        mTvDepartmentName.setText(getResources().getString(R.string.department_depart_name,departmentHomeInfo.getGroupName()+""));
        mTVDepartmentDescrition.setText(departmentHomeInfo.getGroupContent());
        if (ListUtil.isEmpty(departmentHomeInfo.getAdminUsers())) {
            mRLAdmin.setVisibility(GONE);
        } else {
            mRLAdmin.setVisibility(VISIBLE);
            // All slots are hidden first so a reused view does not keep slots from an earlier,
            // larger admin list.
            mIVAvatar1.setVisibility(GONE);
            mIVAvatar2.setVisibility(GONE);
            mIVAvatar3.setVisibility(GONE);
            mIVAvatar4.setVisibility(GONE);
            mTvAvatarCount.setVisibility(GONE);
            // The index only picks which slot to fill; indices past 4 match no branch, so at most
            // four avatars and one count label show.
            for (int i = 0; i < departmentHomeInfo.getAdminUsers().size(); i++) {
                if (i == 0) {
                    mIVAvatar1.setVisibility(VISIBLE);
                    ImageLoader.loadAvatar(mContext, departmentHomeInfo.getAdminUsers().get(0).getAvatar(), mIVAvatar1);
                }
                if (i == 1) {
                    mIVAvatar2.setVisibility(VISIBLE);
                    ImageLoader.loadAvatar(mContext, departmentHomeInfo.getAdminUsers().get(1).getAvatar(), mIVAvatar2);
                }
                if (i == 2) {
                    mIVAvatar3.setVisibility(VISIBLE);
                    ImageLoader.loadAvatar(mContext, departmentHomeInfo.getAdminUsers().get(2).getAvatar(), mIVAvatar3);
                }
                if (i == 3) {
                    mIVAvatar4.setVisibility(VISIBLE);
                    ImageLoader.loadAvatar(mContext, departmentHomeInfo.getAdminUsers().get(3).getAvatar(), mIVAvatar4);
                }
                if (i == 4) {
                    mTvAvatarCount.setVisibility(VISIBLE);
                    // Counts the admins beyond the four shown, e.g. 7 admins gives "+3"; this
                    // label appears only when there are at least five.
                    int count = departmentHomeInfo.getAdminUsers().size() - 4;
                     mTvAvatarCount.setText("+" + count);
                }
            }
        }

        // The helper takes the info's numeric id as a string, its current follow flag and its
        // name, and drives mAttentionView.
        attentDepartmentHelper = new AttentDepartmentHelper(String.valueOf(departmentHomeInfo.getId()),
                departmentHomeInfo.isGroupUser(), departmentHomeInfo.getGroupName(),
                mAttentionView);
        attentDepartmentHelper.setOnAttentDepartListener(new AttentDepartmentHelper.AttentDepartListener() {
            @Override
            public void onAttentSuccess(boolean isAttent) {
                // Writes the new follow state back into the bound info so it stays in step with
                // the button.
                departmentHomeInfo.setGroupUser(isAttent);
            }
        });
        // Only mDepartmentsId varies with this view among the arguments; a failed request hides
        // the carousel, while a success leaves the choice to refreshLoopData.
        BannerUtils.loadBanner("2", "12", "1", mDepartmentsId, "1", "10", new CustomCallback<BaseDTO<List<BannerBean>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<BannerBean>>> response) {
                List<BannerBean> bannerBeans = response.body().getResult();
                refreshLoopData(bannerBeans);
            }
            @Override
            public void onFail(String message) {
                mAdLoopView.setVisibility(GONE);
            }

        });
        // The admin row, description and background all open the same department detail; the first
        // two also log a distinct analytics event.
        mRLAdmin.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengBaseHelpr.onEvent(mContext, "homepage_administrator");
                ARouterIntentUtils.showDepartmentDetail(mDepartmentsId);
            }
        });
        mTVDepartmentDescrition.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengBaseHelpr.onEvent(mContext, "homepage_introduction");
                ARouterIntentUtils.showDepartmentDetail(mDepartmentsId);
            }
        });
        mIVBg.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ARouterIntentUtils.showDepartmentDetail(mDepartmentsId);
            }
        });
        mAdLoopView.setScrollDuration(1000L);
        mAdLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter adapter, View view, int position, int count) {
                // The position indexes the items last passed to refreshData; items without a wap
                // URL do nothing when tapped.
                LoopData.ItemData itemData = mAdLoopView.getLoopData().items.get(position);
                if (itemData.wapUrl != null) {
                    ActivityShowManager.startWebActivity(getContext(), itemData.wapUrl);
                }
            }
        });
    }

    /**
     * A null or empty list hides the loop view; otherwise it is shown and refilled with one
     * ItemData per banner, in list order.
     */
    public void refreshLoopData(List<BannerBean> bannerBeanss) {
        if (!ListUtil.isEmpty(bannerBeanss)) {
            if (mAdLoopView != null) {
                mAdLoopView.setVisibility(VISIBLE);
            }
            LoopData loopData = new LoopData();
            loopData.items = new ArrayList<>();
            for (BannerBean bannerBean : bannerBeanss) {
                // ItemData is an inner class of LoopData, so each item is created through the
                // loopData instance.
                LoopData.ItemData itemData = loopData.new ItemData();
                itemData.imgUrl = bannerBean.getImgUrl();
                itemData.id = String.valueOf(bannerBean.getId());
                itemData.link = bannerBean.getUrl();
                itemData.descText = bannerBean.getTitle();
                itemData.type = String.valueOf(bannerBean.getShowType());
                // The banner URL fills both link and wapUrl; the click handler reads only wapUrl.
                itemData.wapUrl = bannerBean.getUrl();
                loopData.items.add(itemData);
            }
            if (mAdLoopView != null) {
                mAdLoopView.refreshData(loopData);
            }
        } else {
            if (mAdLoopView != null) {
                mAdLoopView.setVisibility(GONE);
            }
        }
    }
    /*
     * 关注状态是否正在更新
     */

    public boolean isAttentionUpdating() {
        // Delegates to the follow button to report whether a follow change is still in progress;
        // requires initView to have run.
        return mAttentionView.isUpdating();
    }
}
