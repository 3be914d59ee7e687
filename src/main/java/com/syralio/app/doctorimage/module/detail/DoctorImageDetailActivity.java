/*
 * Shows the detail page of one photo-group case: the creator's profile row, an attention button, a
 * rating badge, the case body, and the comment and praise tabs that BaseCommentDetailActivity
 * hosts. The case body is either a picture pager with a thumbnail strip or an HTML template filled
 * with diagnosis and analysis text. The page opens through its ARouter route or the static show
 * methods, all carrying an "id" extra. initContentView injects and reads that id, inflates and
 * wires the views, and the contract's view callbacks (showDoctorInfo, then showNewVersion or
 * showOldVersion) fill them. mPhotoGroupBean, stored by showDoctorInfo, is the shared state behind
 * clicks, sharing, rating and the main-thread event handlers.
 */
package com.syralio.app.doctorimage.module.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.BigMultiImagesActivity;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.event.ChangeDoctorImageDeptEvent;
import com.renvitor.base.event.ImageTagLibaryDownEvent;
import com.renvitor.base.event.UmengDoctorImageMoreDeleteClickAffirmEvent;
import com.renvitor.base.event.UmengDoctorImageMoreDeleteClickEvent;
import com.renvitor.base.event.UmengDoctorImageShareLinkEvent;
import com.renvitor.base.event.UmengDoctorImageShareQQEvent;
import com.renvitor.base.event.UmengDoctorImageShareSineEvent;
import com.renvitor.base.event.UmengDoctorImageShareWeChatEvent;
import com.renvitor.base.event.UmengDoctorImageShareWeChatmomentEvent;
import com.renvitor.base.helper.PageStatisticsHelper;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.AuthManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.comment.BaseCommentDetailActivity;
import com.renvitor.base.module.comment.BaseCommentDetailContract;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.AssetsUtil;
import com.renvitor.base.util.AttentionFanUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.NativeLinkClickUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.util.htmlUtil.HtmlUtil;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.adapter.DoctorImageDetailPreviewAdapter;
import com.syralio.app.doctorimage.manager.DoctorImageManager;
import com.syralio.app.doctorimage.module.DoctorImageCommentActivity;
import com.syralio.app.doctorimage.module.detail.comment.DoctorImageDetailCommentFragment;
import com.syralio.app.doctorimage.module.full.DoctorImageFullActivity;
import com.syralio.app.doctorimage.module.my.doctor.pic.MyDoctorPicContract;
import com.syralio.app.doctorimage.util.DoctorPicUtils;
import com.syralio.app.doctorimage.view.DialogPromptEvaluateView;
import com.umeng.socialize.UMShareAPI;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

@Route(path = "/doctorimage/photoGroup")
public class DoctorImageDetailActivity extends BaseCommentDetailActivity implements DoctorImageDetailContract.View {
    /**
     * Filled by ARouter under its own field name, then overwritten in initContentView from the
     * plain "id" extra when one is present.
     */
    @Autowired
    int id_key;
    /**
     * Case id used for the presenter, page timing, analytics, link statistics and opening the
     * comment editor; ARouter fills it from the "id" parameter.
     */
    @Autowired(name="id")
    int mId;
    /**
     * Same object the base class receives in setPresenter, cast down so the case-specific
     * presenter calls are reachable.
     */
    private DoctorImageDetailContract.Presenter mPresenter;
    private LinearLayout mLinearDoctorInfo;
    private ImageView mAvatarImage;
    private ImageView mIvReporter;
    private TextView mNameText;
    private TextView mTvColleague;
    private TextView mPositionText;
    private AttentionView mAttentionView;
    /**
     * Shown only when the logged-in user created this case; opens the tag and manage dialog.
     */
    protected ImageView mMoreImage;
    /**
     * Receives the rating badge image, loaded only for a case that already has a rating.
     */
    private ImageView mRatingImage;
    private TextView mTimeText;
    private TextView mContentText;
    private TextView mDepartmentText;
    /**
     * Department label in the new-version layout; showDepartment sets its text but never its
     * visibility.
     */
    private TextView mDepartmentTextNewVersion;
    /**
     * Large picture pager; its page index matches the thumbnail strip index because both are built
     * from the same photos list.
     */
    protected ViewPager mPictureViewPager;
    /**
     * Horizontal thumbnail strip, shown only when a case has more than one picture.
     */
    protected CustomRecyclerView mRecyclerView;
    protected CustomRecyclerView mFastReplayCusRecycler;
    /**
     * Floating rate button, built in code rather than in the layout and hidden until
     * showEvaluateText runs for a department leader.
     */
    protected TextView mEvaluateText;

    /**
     * Old and new layouts are toggled together, so exactly one of the two is visible once either
     * showOldVersion or showNewVersion has run.
     */
    private LinearLayout mLlDoctorImageDisplayOldVersion;
    private LinearLayout mLlDoctorImageDisplayNewVersion;
    private TextView mTvCaseTitleNewVersion;
    /**
     * Renders the filled case_detail.html template in the new-version layout.
     */
    private WebView mWebView;

    /**
     * Filled template kept before newline conversion, so a clicked image URL can be looked up
     * among the template's img sources.
     */
    private String mHtml;
    /**
     * Times how long the page is on screen, keyed by the case id; started in onStart and stopped
     * in onStop.
     */
    private PageStatisticsHelper mPageStatisticsHelper;

    /**
     * Puts the id under "id", the key initContentView reads, and starts through IntentManager.
     */
    public static void show(Context context, int id) {
        Intent intent = new Intent(context, DoctorImageDetailActivity.class);
        intent.putExtra("id", id);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Adds "bool_key" next to the id; nothing in this class reads that extra itself.
     */
    public static void show(Context context, int id, boolean showAttention) {
        Intent intent = new Intent(context, DoctorImageDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bool_key", showAttention);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Needs FLAG_ACTIVITY_NEW_TASK so a non-Activity context such as a service or receiver can
     * start the page; it calls startActivity directly instead of IntentManager.
     */
    public static void startActionNewTask(Context context, int id) {
        Intent intent = new Intent(context, DoctorImageDetailActivity.class);
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // Passes mId, so the intent id reaches the presenter only if initContentView has already
        // copied it into that field.
        new DoctorImageDetailPresenter(this, this, mId);
    }

    @Override
    protected View initContentView() {
        // ARouter fills the @Autowired fields first; a plain "id" extra from the show methods then
        // wins over the injected value and is copied into both fields.
        ARouter.getInstance().inject(this);
        Bundle b = getIntent().getExtras();
        if(b.containsKey("id")){
            id_key = b.getInt("id");
            mId = id_key;
        }
        // Inflated with a null parent; the base class decides where the returned view is placed.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_doctor_image_detail_content, null);
        mLinearDoctorInfo = (LinearLayout) view.findViewById(R.id.fragment_doctor_image_detail_doctor_info);
        mAvatarImage = (ImageView) view.findViewById(R.id.avatar_image);
        mIvReporter = (ImageView) view.findViewById(R.id.iv_fragment_doctor_image_detail_reporter);
        mNameText = (TextView) view.findViewById(R.id.name_text);
        mPositionText = (TextView) view.findViewById(R.id.position_text);
        mTvColleague = (TextView) view.findViewById(R.id.tv_item_main_home_view_type_two_colleague);
        mAttentionView = (AttentionView) view.findViewById(R.id.attention_view);
        mMoreImage = (ImageView) view.findViewById(R.id.more_image);
        mRatingImage = (ImageView) view.findViewById(R.id.rating_image);
        mTimeText = (TextView) view.findViewById(R.id.time_text);
        mContentText = (TextView) view.findViewById(R.id.content_text);
        mDepartmentText = (TextView) view.findViewById(R.id.department_text);
        mDepartmentTextNewVersion = (TextView) view.findViewById(R.id.department_text_new_version);
        mPictureViewPager = (ViewPager) view.findViewById(R.id.picture_view_pager);
        mRecyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view);

        mTvCaseTitleNewVersion = (TextView) view.findViewById(R.id.tv_case_title_new_version);

        mLlDoctorImageDisplayOldVersion = (LinearLayout) view.findViewById(R.id.ll_doctor_image_display_old_version);
        mLlDoctorImageDisplayNewVersion = (LinearLayout) view.findViewById(R.id.ll_doctor_image_display_new_version);

        mWebView = (WebView) view.findViewById(R.id.webView);
        // JavaScript is turned on for the locally filled case template.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Image links open the full-screen viewer at that image's position among the
                // template's img sources, e.g. clicking the second of three images opens index 1
                // with all three URLs.
                if (HtmlUtil.getInstance().isImgUrl(url)) {
                    List<String> imgs = HtmlUtil.getInstance().getImgSrcs(mHtml);
                    BigMultiImagesActivity.showOriginImg(mContext, imgs.indexOf(url), imgs.toArray(new String[imgs.size()]));
                } else {
                    // Other links go through the app's scheme filter and are logged with the case
                    // id and source tag "3".
                    ARouterIntentUtils.showSchameFilterActivity(url);
                    NativeLinkClickUtil.statistics(mContext, String.valueOf(mId), "3", url);
                }
                // Returning true stops the WebView from loading the URL itself, so every link goes
                // through one of the two branches above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The new-version layout reports the content as loaded only once the HTML has
                // finished rendering; showOldVersion reports it directly instead.
                contentLoadSuccess();
            }
        });

        initFastReplayCusRecyclerView();

        mEvaluateText = new TextView(getContext());
        mEvaluateText.setVisibility(View.GONE);
        mEvaluateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mEvaluateText.setTextColor(getResources().getColor(R.color.white));
        mEvaluateText.setBackgroundResource(R.drawable.doctor_image_icon_evaluate_bg);

        // The rate button is a 60dp square with 15dp margins, pinned to the bottom-right corner of
        // the base content layout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UiUtil.dip2px(getContext(), 60), UiUtil.dip2px(getContext(), 60));
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.topMargin = UiUtil.dip2px(getContext(), 15);
        lp.bottomMargin = UiUtil.dip2px(getContext(), 15);
        lp.leftMargin = UiUtil.dip2px(getContext(), 15);
        lp.rightMargin = UiUtil.dip2px(getContext(), 15);

        mContentLayout.addView(mEvaluateText, lp);

        // All four views go to onClick, which tells them apart by id or by reference.
        mEvaluateText.setOnClickListener(this);
        mLinearDoctorInfo.setOnClickListener(this);
        mMoreImage.setOnClickListener(this);
        mAttentionView.setOnClickListener(this);

        mPictureViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the thumbnail selection in step with the pager; it does nothing when the
                // strip has no items, which is the case for a single picture because showPictures
                // never fills the strip then.
                if (!ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
                    Object oldObject = mRecyclerView.getSingleSelected();
                    // Assumes thumbnail position equals page position, which holds because both
                    // come from the same photos list.
                    mRecyclerView.setSingleSelected(mRecyclerView.getAdapterList().get(position).getObject());
                    mRecyclerView.smoothScrollToPosition(position);
                    // Only the previously selected row and the new row are redrawn, e.g. swiping
                    // from page 0 to page 2 refreshes item 0, then item 2.
                    if (oldObject != null) {
                        List<RecyclerInfo> recyclerInfoList = mRecyclerView.getAdapterList();
                        if (!ListUtil.isEmpty(recyclerInfoList)) {
                            for (RecyclerInfo recyclerInfo : recyclerInfoList) {
                                // Matched by object identity, since the selected object was taken
                                // from this same adapter list.
                                if (oldObject == recyclerInfo.getObject()) {
                                    int index = recyclerInfoList.indexOf(recyclerInfo);
                                    mRecyclerView.getAdapter().notifyItemChanged(index);
                                    break;
                                }
                            }
                        }
                    }
                    mRecyclerView.getAdapter().notifyItemChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRecyclerView.initListLayout(LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // A thumbnail tap selects it, redraws the strip and moves the pager; when the page
                // changes, the pager listener above runs and sets the same selection again.
                mRecyclerView.setSingleSelected(adapter.getItemObject(position));
                mRecyclerView.notifyDataSetChanged();
                mPictureViewPager.setCurrentItem(position);
                UmengBaseHelpr.onEvent(getContext(), "yipaidetail_small_click");
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Logged once per drag start, not for every scrolled pixel or fling settle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    UmengBaseHelpr.onEvent(getContext(), "yipaidetail_small_swip");
                }
            }
        });

        mPageStatisticsHelper = new PageStatisticsHelper("yipai_page_time", String.valueOf(mId));

        // Reports a case-open event whose key carries the case id.
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("onecase_click_" + mId);

        return view;
    }

    @Override
    protected TextView getContentTitle() {
        // Gives the base class the case title only in the new-version layout; the old layout
        // returns null.
        if (mTvCaseTitleNewVersion.getVisibility()==View.VISIBLE){
            return mTvCaseTitleNewVersion;
        }else {
            return null;
        }
    }

    @Override
    protected void onCommentEditClickListener() {
        // The comment editor opens only for a positive case id, but the comment-click upload is
        // sent in both cases.
        if(mId >0) {
            DoctorImageCommentActivity.show(getContext(), String.valueOf(mId));
            UmengBaseHelpr.onEvent(getContext(), "yipaidetail_comment");
        }
        UtilImplSet.getmUploadBigDataUtils().uploadBigData(getClass().getName(), "hl_comment_click", null, "caseDetail", null, null, null, null, null);

    }


    @Override
    public void setPresenter(BaseCommentDetailContract.Presenter presenter) {
        // Throws ClassCastException if the presenter is not a DoctorImageDetailContract.Presenter.
        super.setPresenter(presenter);
        mPresenter = (DoctorImageDetailContract.Presenter) presenter;
    }

    @Override
    protected void getCommentBundle(Bundle bundle) {

    }

    @Override
    protected void browseTask() {
        // Browse recording is left entirely to the presenter.
        mPresenter.browseTask();
    }

    /**
     * Moves the case to another department; on success it updates the local bean and label and
     * broadcasts ChangeDoctorImageDeptEvent so other screens showing this case can update. On
     * error nothing changes, so the old department stays displayed.
     */
    public void changeDoctorImagePosition(final Context context, final String photoId, final String hlDeptId, final String hlDeptName) {
        mPresenter.changeDoctorImagePosition(context, photoId, hlDeptId, hlDeptName, new MyDoctorPicContract.ChangeDoctorImagePositionListener() {
            @Override
            public void changeDoctorImagePositionSuccess() {
                mPhotoGroupBean.setHlDeptId(hlDeptId);
                mPhotoGroupBean.setHlDeptName(hlDeptName);
                showDepartment(hlDeptName);
                EventBusManager.postEvent(new ChangeDoctorImageDeptEvent(photoId, hlDeptId, hlDeptName));
            }

            @Override
            public void changeDoctorImagePositionError() {
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics hook first, then the base class handles its own views before the case-specific
        // branches below.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.fragment_doctor_image_detail_doctor_info) {
            // Ignores taps until the case is loaded and has a creator id to open.
            if (mPhotoGroupBean == null || StringUtil.isEmpty(mPhotoGroupBean.getRegUserId())) {
                return;
            }
            ActivityShowManager.startDoctorHomePagerActivity(getContext(), mPhotoGroupBean.getRegUserId());
        } else if (v == mShareImage) {
            if (mPhotoGroupBean != null) {
                // Shares the creator name, H5 URL, first picture's small URL, case id, type tag
                // "11" and case title.
                DoctorPicUtils.shareChannel(getContext(), mRootView, mPhotoGroupBean.getCreatorUserName(),
                        mPhotoGroupBean.getH5Url(), getShareImg(), String.valueOf(mPhotoGroupBean.getId()), "11", mPhotoGroupBean.getCaseTitle());
                UmengBaseHelpr.onEvent(getContext(), "yipaidetail_share");
            }
        } else if (v == mMoreImage) {
            if (mPhotoGroupBean == null) {
                return;
            }
            UmengBaseHelpr.onEvent(getContext(), "yipaidetail_myyipai_more");
            // The manage dialog appears only after the tag library loads; a load error leaves the
            // tap with no visible effect.
            DoctorImageManager.loadDoctorPicAllTag(getContext(), new MyDoctorPicContract.LoadTagListener() {
                @Override
                public void onSuccessListener(List<ImageTagLabel.ResultBean> list) {
                    ImageTagNew.ResultBean resultBean = new ImageTagNew.ResultBean();
                    // Collect state is carried as 1 or 0, and type 4 marks the item built from
                    // this detail page.
                    if (mIsCollect) {
                        resultBean.setSelfCollect(1);
                    } else {
                        resultBean.setSelfCollect(0);
                    }
                    resultBean.setType(4);
                    resultBean.setPhotoGroup(mPhotoGroupBean);
                    resultBean.setLabels(mPhotoGroupBean.getLabels());
                    resultBean.setH5Url(mPhotoGroupBean.getH5Url());
                    if (!ListUtil.isEmpty(mPhotoGroupBean.getPhotos())) {
                        resultBean.setUrl(mPhotoGroupBean.getPhotos().get(0).getUrl());
                    }
                    resultBean.setRemark(mPhotoGroupBean.getRemark());
                    DoctorPicUtils.showDialog(mContext, resultBean, mRootView);
                }

                @Override
                public void onErrorListener(String errorMsg) {

                }
            });
        } else if (v == mAttentionView) {
            // Reads the current attention type and creator id from the loaded case.
            AttentionFanUtils.attentionClick(mContext, mPhotoGroupBean.getAttentionType(), mPhotoGroupBean.getRegUserId(), new AttentionFanUtils.AttentionOperationListener() {
                @Override
                public void attentionSuccessListener(int attentionType) {
                    // On success the new type is stored in the bean first, so updateAttention
                    // redraws the stored value.
                    mPhotoGroupBean.setAttentionType(attentionType);
                    mAttentionView.updateAttentionStatus(attentionType);
                    updateAttention();
                }

                @Override
                public void callRequest() {
                    // Shows progress while the request runs.
                    mAttentionView.canStartClick();
                    mAttentionView.showProgress(true);
                }

                @Override
                public void callRequestFail() {
                    // On failure the view is redrawn from the unchanged bean, undoing any state it
                    // showed while the request ran.
                    updateAttention();
                }

                private void updateAttention() {
                    mAttentionView.updateAttentionStatus(mPhotoGroupBean.getAttentionType());
                }
            });
        } else if (v == mEvaluateText) {
            // A case that already has a nonzero rating only shows a toast; an unrated one opens
            // the rating dialog, and the chosen rating goes to the presenter, which reports back
            // through showEvaluateSuccess or showEvaluateFail.
            if (mPhotoGroupBean.getRating() != 0){
                Toast toast = Toast.makeText(getContext(), R.string.doctor_image_toast_evaluated, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }else {
                DialogPromptEvaluateView view = new DialogPromptEvaluateView(getContext());
                view.show();
                view.setOnEvaluateListener(new DialogPromptEvaluateView.OnEvaluateListener() {
                    @Override
                    public void onEvaluate(int rating) {
                        mPresenter.evaluate(mPhotoGroupBean.getId(), rating);
                    }
                });
            }
        }
    }

    private void initFastReplayCusRecyclerView() {
        // Builds the quick-reply list in code; it is not added to any layout here.
        mFastReplayCusRecycler = new CustomRecyclerView(getContext());

    }

    private void initAttentionTextGone(int attentionType) {
        // Attention types 1 and 3 hide the button; any other type shows it in that state.
        if (attentionType == 1 || attentionType == 3) {
            mAttentionView.setVisibility(View.GONE);
        } else {
            mAttentionView.setVisibility(View.VISIBLE);
            mAttentionView.updateAttentionStatus(attentionType);
        }
    }

    @Override
    public void showDoctorInfo(final ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean) {
        // Stored first, because click handling, sharing and the event handlers all read this bean.
        mPhotoGroupBean = photoGroupBean;
        mShareImage.setVisibility(View.VISIBLE);
        // For the user's own case the attention button is hidden and the manage button shown;
        // everyone else sees the reverse.
        if (UtilImplSet.getUserUtils().hasUserID() && photoGroupBean.getRegUserId().equals(UtilImplSet.getUserUtils().getUser().getRegUserId())){
            mAttentionView.setVisibility(View.GONE);
            mMoreImage.setVisibility(View.VISIBLE);
        }else {
            initAttentionTextGone(photoGroupBean.getAttentionType());
            mMoreImage.setVisibility(View.GONE);
        }
        // The badge loads only when the case has a rating and a badge URL; otherwise the view
        // keeps whatever it held before.
        if (photoGroupBean.getRating() != 0 && !TextUtils.isEmpty(photoGroupBean.getRatingImg())){
            Glide.with(mContext).load(photoGroupBean.getRatingImg()).into(mRatingImage);
        }
        // The rate button appears only for a logged-in user whose led departments grant rights
        // over this case's department.
        if(UtilImplSet.getUserUtils().hasUserID()){
            User user = UtilImplSet.getUserUtils().getUser();
            if (!TextUtils.isEmpty(user.getIsLeaderInDepts())){
                if (AuthManager.hasDeptAuth(photoGroupBean.getHlDeptId(), user.getIsLeaderInDepts())){
                    showEvaluateText(photoGroupBean.getRating());
                }
            }
        }
        // Avatar loads as a bitmap so it can be wrapped in a circular drawable; the default avatar
        // shows until it arrives.
        Glide.with(getContext()).load(photoGroupBean.getCreatorAvatar()).asBitmap().placeholder(com.renvitor.base.R.drawable.icon_default_avatar).into(new BitmapImageViewTarget(mAvatarImage) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                roundedBitmapDrawable.setCircular(true);
                mAvatarImage.setImageDrawable(roundedBitmapDrawable);
            }
        });
        // Names of six or more characters are cut to the first four plus "...", e.g. "ABCDEFG"
        // becomes "ABCD..."; a five-character name is shown whole.
        if(!TextUtils.isEmpty(photoGroupBean.getCreatorUserName())&&photoGroupBean.getCreatorUserName().length()>=6) {
            String substring = photoGroupBean.getCreatorUserName().substring(0, 4) + "...";
            mNameText.setText(substring);
        }else{
            mNameText.setText(photoGroupBean.getCreatorUserName());
        }
        // Only an "authed" creator gets a position line; any other state shows the bracketed
        // not-authenticated text.
        if ("authed".equals(photoGroupBean.getCreatorAuthStates())) {
            if (!UtilImplSet.getUserUtils().isOfficeAccount(photoGroupBean.getCreatorUserType())) {//官方号不显示身份
                mPositionText.setText(photoGroupBean.getCreatorUserPosition());
            }
        } else {
            mPositionText.setText("(" + getString(R.string.not_auth) + ")");
        }
        UtilImplSet.getUserUtils().isColleagueByStationNamesAuthStates(getContext(), photoGroupBean.getCreatorStationName(), photoGroupBean.getRegUserId(), photoGroupBean.getCreatorAuthStates(), photoGroupBean.getIsFriend(), mTvColleague);
        UtilImplSet.getUserUtils().showHonor(mContext, photoGroupBean.getCreatorHonorImg(), mIvReporter);
        try {
            // Parses the server's seconds-precision timestamp and shows it at minute precision; on
            // a parse failure the time text stays as it was.
            Calendar calendar = CalendarUtil.parse(photoGroupBean.getGmtCreate(), "yyyy-MM-dd HH:mm:ss");
            mTimeText.setText(CalendarUtil.format(calendar, FORMAT_DATE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Switches the base layout to its loaded state once the profile row is filled.
        showSuccessLayout();
    }


    @Override
    public void showContent(String content) {
        // Empty or null content hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(content)){
            mContentText.setVisibility(View.GONE);
        }else {
            mContentText.setText(content);
            mContentText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDepartment(String department) {
        // An empty department leaves both labels unchanged, so a failed or blank update never
        // clears a shown department.
        if (!TextUtils.isEmpty(department)) {
            mDepartmentText.setVisibility(View.VISIBLE);
            mDepartmentText.setText(department);
            mDepartmentTextNewVersion.setText(department);
        }
    }

    private void showEvaluateText(int rating){
        mEvaluateText.setVisibility(View.VISIBLE);
        // Rated cases show the rated background; unrated ones show the invite-to-rate background.
        if (rating != 0){
            mEvaluateText.setBackgroundResource(R.drawable.doctor_image_icon_evaluated_bg);
        }else {
            mEvaluateText.setBackgroundResource(R.drawable.doctor_image_icon_evaluate_bg);
        }
    }

    @Override
    public void showPictures(final List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeans) {
        // An empty or null list changes nothing, so the pager keeps any adapter it already had.
        if (!ListUtil.isEmpty(photosBeans)) {
            // The first picture starts selected, matching the pager's first page.
            mRecyclerView.setSingleSelected(photosBeans.get(0));
            DoctorImageDetailPreviewAdapter doctorImageDetailPreviewAdapter = new DoctorImageDetailPreviewAdapter(getContext(), photosBeans, ImageView.ScaleType.CENTER_CROP);
            doctorImageDetailPreviewAdapter.setOnItemClickListener(new DoctorImageDetailPreviewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(PagerAdapter adapter, View view, int position) {
                    // Tapping a large picture opens the full-screen viewer at that picture.
                    DoctorImageFullActivity.show(mContext, photosBeans, position);
                    UmengBaseHelpr.onEvent(getContext(), "yipaidetail_middle_click");
                }
            });
            mPictureViewPager.setAdapter(doctorImageDetailPreviewAdapter);
            // A single picture needs no strip, so the strip is filled only for two or more
            // pictures, after clearing any earlier items.
            if (photosBeans.size() > 1) {
                mRecyclerView.clearItemViews();
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.addItemViews(R.layout.item_doctor_picture_preview_view, photosBeans);
                mRecyclerView.notifyDataSetChanged();
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected Class getCommentFragmentClass() {
        return DoctorImageDetailCommentFragment.class;
    }

    @Override
    protected Class getPraiseFragmentClass() {
        return DoctorImageDetailPraiseFragment.class;
    }

    @Override
    public void showEvaluateSuccess(int rating) {
        // Reloads the page through the presenter so the rating badge and rate button reflect the
        // new rating.
        mPresenter.start();
        Toast toast = Toast.makeText(getContext(), R.string.doctor_image_evaluate_success, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void showEvaluateFail() {
        Toast toast = Toast.makeText(getContext(), R.string.doctor_image_evaluate_fail, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void showNewVersion(ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean) {
        // The new layout shows the case title and the HTML body; the old layout and its pager are
        // hidden.
        mLlDoctorImageDisplayNewVersion.setVisibility(View.VISIBLE);
        mLlDoctorImageDisplayOldVersion.setVisibility(View.GONE);
        mTvCaseTitleNewVersion.setVisibility(View.VISIBLE);
        mTvCaseTitleNewVersion.setText(photoGroupBean.getCaseTitle());
        //到Assets里面获读取case_detail.html文件
        String fileString = AssetsUtil.getFileString("case_detail.html", this);
        // If the template is missing or empty, nothing is loaded, so onPageFinished never fires
        // contentLoadSuccess for this case.
        if (!TextUtils.isEmpty(fileString)) {
            String caseDiagnosis = photoGroupBean.getCaseDiagnosis();
            String caseAnalysis = photoGroupBean.getCaseAnalysis();
            // Null or empty diagnosis and analysis replace their placeholders with empty text, so
            // the placeholder words never show.
            mHtml = fileString.replace("diagnose-placeholder", TextUtils.isEmpty(caseDiagnosis) ? "" : caseDiagnosis)
                    .replace("analyze-placeholder", TextUtils.isEmpty(caseAnalysis) ? "" : caseAnalysis);
            WebView webview = mWebView;
            // Newlines become <br> for display only, e.g. "a\nb" renders as two lines; mHtml keeps
            // the raw newlines.
            String content = mHtml.replace("\n", "<br>");
            webview.loadDataWithBaseURL(null, content, "text/html;charset=UTF-8", null, null);
            // Loaded once through the WebView and passed once more to the analytics agent with the
            // same arguments.
            VdsAgent.loadDataWithBaseURL((View) webview, null, content, "text/html;charset=UTF-8", null, null);
        }
    }

    @Override
    public void showOldVersion(ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean) {
        mLlDoctorImageDisplayNewVersion.setVisibility(View.GONE);
        mLlDoctorImageDisplayOldVersion.setVisibility(View.VISIBLE);
        mTvCaseTitleNewVersion.setVisibility(View.GONE);
        // The old layout has no case title, so the toolbar shows the generic detail title.
        mTvTitle.setText(com.renvitor.base.R.string.detail);
        showContent(photoGroupBean.getRemark());
        showPictures(photoGroupBean.getPhotos());
        // No WebView load happens here, so the content is reported as loaded right away.
        contentLoadSuccess();
    }

    public void onEventMainThread(ChangeDoctorImageDeptEvent event) {
        // Updates only when the event's photo id matches this case's id compared as a string.
        if (event.getPhotoId().equals(String.valueOf(mPhotoGroupBean.getId()))) {
            mPhotoGroupBean.setHlDeptId(event.getHlDeptId());
            mPhotoGroupBean.setHlDeptName(event.getHlDeptName());
            showDepartment(event.getHlDeptName());
        }
    }

    public void onEventMainThread(ImageTagLibaryDownEvent event) {
        // A finished tag library download triggers a fresh load of the detail.
        mPresenter.getDetailInfo();
    }

    public void onEventMainThread(AttentionOperationEvent event) {
        // An attention change made on another screen for the same creator is mirrored in this
        // button.
        if (event != null && mPhotoGroupBean != null && event.getRegUserId().equals(mPhotoGroupBean.getRegUserId())) {
            mPhotoGroupBean.setAttentionType(event.getAttentionType());
            mAttentionView.updateAttentionStatus(mPhotoGroupBean.getAttentionType());
        }
    }

    public void onEventMainThread(UmengDoctorImageMoreDeleteClickEvent event){
        // Each analytics handler logs only when the event came from a page of this class, so the
        // shared share and delete events from other screens are not counted here.
        if (event.getContext() instanceof DoctorImageDetailActivity) {
            UmengBaseHelpr.onEvent(getContext(), "yipaidetail_myyipai_more_delete");
        }
    }

    public void onEventMainThread(UmengDoctorImageMoreDeleteClickAffirmEvent event){
        if (event.getContext() instanceof DoctorImageDetailActivity) {
            UmengBaseHelpr.onEvent(getContext(), "yipaidetail_myyipai_more_delete_yes");
        }
    }

    public void onEventMainThread(UmengDoctorImageShareQQEvent event){
        if (event.getContext() instanceof DoctorImageDetailActivity) {
            UmengBaseHelpr.onEvent(getContext(), "yipaidetail_share_QQ");
        }
    }

    public void onEventMainThread(UmengDoctorImageShareWeChatEvent event){
        if (event.getContext() instanceof DoctorImageDetailActivity) {
            UmengBaseHelpr.onEvent(getContext(), "yipaidetail_share_WeChat");
        }
    }

    public void onEventMainThread(UmengDoctorImageShareWeChatmomentEvent event){
        if (event.getContext() instanceof DoctorImageDetailActivity) {
            UmengBaseHelpr.onEvent(getContext(), "yipaidetail_share_WeChatmoment");
        }
    }

    public void onEventMainThread(UmengDoctorImageShareSineEvent event){
        if (event.getContext() instanceof DoctorImageDetailActivity) {
            UmengBaseHelpr.onEvent(getContext(), "yipaidetail_share_sina");
        }
    }

    public void onEventMainThread(UmengDoctorImageShareLinkEvent event){
        if (event.getContext() instanceof DoctorImageDetailActivity) {
            UmengBaseHelpr.onEvent(getContext(), "yipaidetail_share_link");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts and stops page timing in step with the page's visibility.
        mPageStatisticsHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPageStatisticsHelper.onStop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 with data is the department picker's result and triggers the department
        // change; every other result, including code 7 without data, goes to the share SDK's
        // callback handling.
        if (requestCode == 7 && data != null) {
            DepartmentInfo info = (DepartmentInfo) data.getSerializableExtra("info_key");
            changeDoctorImagePosition(getContext(), info.getPhotoId(), String.valueOf(info.getId()), info.getDeptName());
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shares the first picture's small URL, or null when the case is not loaded or has no
     * pictures.
     */
    private String getShareImg() {
        if (mPhotoGroupBean != null) {
            List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photos = mPhotoGroupBean.getPhotos();
            if (ListUtil.isNotEmpty(photos)) {
                return photos.get(0).getSmallUrl();
            }
        }
        return null;
    }

    /**
     * Minute-precision display pattern used for the creation time in showDoctorInfo.
     */
    private static String FORMAT_DATE = "yyyy-MM-dd HH:mm";
}
