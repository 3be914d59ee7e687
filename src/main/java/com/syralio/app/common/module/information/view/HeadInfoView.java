/*
 * Builds the header of an article detail page. setInformationBean fills the title, author block,
 * publish date, related people and file, source column, editor and statement lines, and wraps the
 * article body in an HTML page loaded into a WebView. Links tapped in that page are intercepted:
 * phone links dial, images open a full-screen gallery and other URLs go to the app's scheme
 * router. When the page finishes, or two seconds after loading, a once-only request fetches an
 * attached quiz and shows it. While attached, the view listens on the event bus so login, logout
 * and follow events refresh the quiz and the follow button; the host drives the WebView's resume,
 * pause and destroy.
 */
package com.syralio.app.common.module.information.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.BigMultiImagesActivity;
import com.renvitor.base.activity.aActivityLookFile;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.AttentionFanUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.NativeLinkClickUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.util.htmlUtil.HtmlUtil;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.common.R;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.common.module.information.api.bean.InformationBean;
import com.syralio.app.common.module.information.api.bean.InformationQuestionInfo;
import com.syralio.app.common.module.information.api.bean.ShareContentInfo;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.text.ParseException;
import java.util.List;

import retrofit2.Response;

/**
 * 类描述：资讯详情头部信息
 * <p>
 */

public class HeadInfoView extends LinearLayout{

    public final String TAG = "HeadInfoView";
    private Context mContext;
    private WebView mWebView;
    private TextView mTvTitle;
    private TextView mTvTime;

    private LinearLayout mRLDoctorInfo;
    private long mClickTime;

    private ImageView mIvDoctorAvatar,mIvReport;
    private TextView mTvDoctorName, mTvColleague;
    private LinearLayout mLlDetailInfo;
    private TextView mTvHospital, mTvDepartments;
    private AttentionView mAttentionView;
    //引用
    private TextView mTvSources;
    //推荐阅读
    private InformationRecommendLayout mLayoutRecommend;
    private TextView mTvEditor;
    private TextView mTvRemarks;
    private LinearLayout mLLNohospUser;
    private TextView mTvNohospUserSource;
    private CustomRecyclerView mRVRelatedFigure;
    private TextView mTvRelatedFile;

    /**
     * Article currently shown; null until setInformationBean, and read by link statistics, the
     * quiz request and follow events.
     */
    private InformationBean mInformationBean;
    /**
     * Full HTML last loaded, kept so a tapped image URL can be matched against its img sources.
     */
    private String mHtml;
    /**
     * Optional host client; only its onPageFinished is forwarded, while URL handling stays with
     * the internal client.
     */
    private WebViewClient mWebViewClient;

    private boolean mAnimationing;
    public static final int ANIM_TIME = 500;

    private InformationTestView mViewTest;
    /**
     * Makes initTestLayout send its request at most once, until a login or logout event clears it.
     */
    private boolean mInitedTest;

    public HeadInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookups in initView cannot run in the
        // constructor.
        initView();
    }
    /**
     * Handles the outcome of a follow or unfollow request for one article's author, storing the
     * new status on that bean and redrawing the button from it.
     */
    class AttentionListenr implements AttentionFanUtils.AttentionOperationListener{

        InformationBean mInformationBean;
        public AttentionListenr(InformationBean informationBean){
            this.mInformationBean = informationBean;
        }

        @Override
        public void attentionSuccessListener(int currentStatus) {

            // Statuses 3 and 1 log the follow event, and 0 and 2 log the cancel event; any other
            // value logs nothing but is still stored.
            if (currentStatus == 3){
                UmengBaseHelpr.onEvent(mContext, "home_tuijian_follow");
            } else if (currentStatus == 1){
                UmengBaseHelpr.onEvent(mContext, "home_tuijian_follow");
            } else if (currentStatus == 0) {
                UmengBaseHelpr.onEvent(mContext, "home_tuijian_cancelfollow");
            } else if (currentStatus == 2){
                UmengBaseHelpr.onEvent(mContext, "home_tuijian_cancelfollow");
            }
            // Storing the status before redrawing means the next click starts from the new value.
            mInformationBean.setAttentionType(currentStatus);
            updateAttention();
        }

        @Override
        public void callRequest() {
            // Puts the button into its progress state while the request runs.
            mAttentionView.canStartClick();
            mAttentionView.showProgress(true);
        }

        @Override
        public void callRequestFail() {
            // On failure the bean still holds the old status, so redrawing returns the button to
            // its previous state.
            updateAttention();
        }

        private void updateAttention() {
            mAttentionView.updateAttentionStatus(mInformationBean.getAttentionType(), mInformationBean.getHospUser().getLocalOperationAttention());
        }
    }
    public void initView(){
        mTvTitle = (TextView) findViewById(R.id.tv_head_info_title);
        mWebView = (WebView) findViewById(R.id.test_html);
        mViewTest = (InformationTestView) findViewById(R.id.view_test);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mRLDoctorInfo = (LinearLayout) findViewById(R.id.rl_infomation_info_doctor_info);
        mIvDoctorAvatar = (ImageView) findViewById(R.id.iv_infomation_info_doctor_avatar);
        mIvReport = (ImageView) findViewById(R.id.iv_infomation_info_reporter);
        mTvDoctorName = (TextView) findViewById(R.id.tv_infomation_info_doctor_name_ks);
        mTvColleague = (TextView) findViewById(R.id.tv_infomation_info_colleague);

        mLlDetailInfo = (LinearLayout) findViewById(R.id.ll_detail_info);

        mTvHospital = (TextView) findViewById(R.id.tv_hospital);
        mTvDepartments = (TextView) findViewById(R.id.tv_departments);
        mAttentionView = (AttentionView) findViewById(R.id.attention_view);
        mTvSources = (TextView)findViewById(R.id.tv_infomation_info_source);
        mLayoutRecommend = (InformationRecommendLayout)findViewById(R.id.layout_recommend);
        mTvEditor = (TextView) findViewById(R.id.tv_editor);
        mTvRemarks = (TextView) findViewById(R.id.tv_infomation_info_remarks);
        mLLNohospUser = (LinearLayout) findViewById(R.id.ll_head_info_no_hospuser);
        mTvNohospUserSource = (TextView) findViewById(R.id.tv_head_info_no_hospuser_source);
        mRVRelatedFigure = (CustomRecyclerView) findViewById(R.id.related_figure);
        mTvRelatedFile = (TextView) findViewById(R.id.related_file);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript has to stay on because the injected script wires up image taps.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // The page is loaded from a data string each time, so network caching is turned off.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setDatabaseEnabled(true);//本地数据
        webSettings.setDomStorageEnabled(true);//dom缓存
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Wide viewport together with overview mode fits the page to the view's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never navigates by itself; tel: links
                // open the dialer through ACTION_VIEW.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    return true;
                } else if (HtmlUtil.getInstance().isImgUrl(url)) {
                    List<String> srcs = HtmlUtil.getInstance().getImgSrcs(mHtml);
                    BigMultiImagesActivity.showOriginImg(mContext, srcs.indexOf(url), srcs.toArray(new String[srcs.size()]));
                    return true;
                } else {
                    // Any other link is logged with the article id, plus "2" when the article has
                    // video play info and "1" otherwise, then routed through the scheme filter.
                    NativeLinkClickUtil.statistics(mContext,String.valueOf(mInformationBean.getId()),(mInformationBean.getAliVoaPlayInfo() != null)?"2":"1",url);
                    ARouterIntentUtils.showSchameFilterActivity(url);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The host client is told first, then the quiz is requested; the once-only flag
                // keeps this path and the delayed call from both sending it.
                if (mWebViewClient != null){
                    mWebViewClient.onPageFinished(view,url);
                }
                initTestLayout();
            }
        });

        // The quiz stays hidden until a non-null question arrives.
        mViewTest.setVisibility(GONE);
    }

    public TextView getTvTitle(){
        return mTvTitle;
    }

    public void setWebViewClient(WebViewClient webViewClient){
        mWebViewClient = webViewClient;
    }

    /**
     * setShowShareIcon must be called before this, since the share listener is invoked
     * unconditionally.
     */
    public void setInformationBean(final InformationBean infoBean){
        this.mInformationBean = infoBean;
        ShareContentInfo sci = new ShareContentInfo();
        // An empty title is replaced on the bean itself with the app name, so later readers of the
        // bean see it too.
        if (TextUtils.isEmpty(infoBean.getInfoTitle())) {
            infoBean.setInfoTitle(mContext.getResources().getString(R.string.app_name));
        }
        sci.setShareTitle(infoBean.getInfoTitle());
        String sharePicUrl = infoBean.getSharePicUrl();
        // The share image falls back to the first image URL when no share picture is given.
        sci.setShareImg(TextUtils.isEmpty(sharePicUrl) ? infoBean.getImgOneUrl() : sharePicUrl);
        sci.setShareUrl(infoBean.getH5Url());
        mShowShareIcon.showShareIconListener(sci);

        // 点击非链接图片时跳转到图片地址，以便拦截后查看大图
        String imgJs = "<script type=\"text/javascript\">\n" +
                "    var imgs = window.document.getElementsByTagName(\"img\");\n" +
                "    for (i in imgs) {\n" +
                "        var img = imgs[i];\n" +
                "        if (img.parentNode.nodeName.toLowerCase() != \"a\") {\n" +
                "            img.onclick = function () {\n" +
                "                window.location.href = this.src;\n" +
                "            }\n" +
                "        }\n" +
                "    }\n" +
                "</script>";
        // The body is wrapped with a fixed viewport and img width 100% so images scale to the
        // screen. The script comes after the body, so the img elements already exist when it runs.
        mHtml = "<html><head><meta name=viewport content= initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no /><style type=text/css> img {width:100%;height:auto;}</style></head>" +
                "<body>" + infoBean.getContent() +"</body>"+imgJs+"</html>";
        mTvTitle.setText(infoBean.getInfoTitle());
        showNameAndPos(infoBean);
        mWebView.loadDataWithBaseURL(null,mHtml ,"text/html","UTF-8",null);
        VdsAgent.loadDataWithBaseURL(mWebView,null,mHtml,"text/html","UTF-8",null);
        // Second trigger for the quiz, two seconds later; whichever of this and onPageFinished
        // runs first sends the request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initTestLayout();
            }
        },2000);
        // Recommended reading shows only when the recommend list is non-empty.
        if (!ListUtil.isEmpty(infoBean.getDetailRecommends())) {
            mLayoutRecommend.setVisibility(VISIBLE);
            mLayoutRecommend.init(infoBean);
        } else {
            mLayoutRecommend.setVisibility(GONE);
        }
    }

    /**
     * Needs mInformationBean to be set. The flag is raised before the request, so a failed request
     * is not retried until a login or logout event resets it.
     */
    private void initTestLayout() {
        if (!mInitedTest) {
            mInitedTest = true;
            ApiManager.getInitialize(InformationService.class)
                    .getInfoQuestion(mInformationBean.getId())
                    .enqueue(new CustomCallback<BaseDTO<InformationQuestionInfo>>(getContext(), true) {
                        @Override
                        public void onSuccess(Response<BaseDTO<InformationQuestionInfo>> response) {
                            InformationQuestionInfo questionInfo = response.body().getResult();
                            // A null result leaves the quiz hidden, and onFail does nothing.
                            if (null != questionInfo) {
                                mViewTest.setVisibility(VISIBLE);
                                mViewTest.initData(questionInfo);
                            }
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
        }
    }

    /**
     * The host must forward its lifecycle here. After onDestoryWebview mWebView is null, so resume
     * and pause must not be called afterwards.
     */
    public void onResumeWebview(){
        mWebView.onResume();
    }

    public void onPauseWebview(){
        mWebView.onPause();
    }

    public void onDestoryWebview(){
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * 展示显示用户的姓名及职位
     *
     */
    private void showNameAndPos(final InformationBean infoBean) {
        // With an author user, the doctor block is filled and the plain source line hidden;
        // without one, only the source text shows.
        if (infoBean.getHospUser() != null) {
            mLLNohospUser.setVisibility(View.GONE);
            mRLDoctorInfo.setVisibility(View.VISIBLE);
            ImageLoader.with(mContext)
                    .url(infoBean.getHospUser().getAvatar())
                    .asCircle()
                    .placeHolder(R.drawable.icon_default_avatar)
                    .into(mIvDoctorAvatar);
            UtilImplSet.getUserUtils().showHonor(mContext,
                    infoBean.getHospUser().getHonorImg(), mIvReport);
            // Authenticated users show their name. User type 11 shows it plain; other types append
            // the position in a 13-size gray span.
            if (UtilImplSet.getUserUtils().isAuthed(infoBean.getHospUser().getAuthStates())) {
                String userName = infoBean.getHospUser().getUserName();
                if (infoBean.getHospUser().getUserType() == 11) {
                    mTvDoctorName.setText(userName);
                } else {
                    if (!TextUtils.isEmpty(infoBean.getHospUser().getUserName())) {
                        // Names of six or more characters are cut to four plus "...". For example,
                        // a seven-character name becomes "ABCD..."; with position "X" the text is
                        // "ABCD... X", begin is 7, end is 9, and only " X" is styled.
                        if (infoBean.getHospUser().getUserName().length() >= 6) {
                            userName = userName.substring(0, 4) + "...";
                        }
                    }
                    Spannable spannable = new SpannableString(userName + " " + infoBean.getHospUser().getUserPosition());
                    int begin = userName.length();
                    int end = spannable.length();
                    spannable = StringUtil.setFontSpan(spannable, 13, begin, end);
                    spannable = StringUtil.setForegroundColorSpan(spannable, getResources().getColor(R.color.rgb_105_110_126), begin, end);

                    mTvDoctorName.setText(spannable);
                }
            } else {
                // Unauthenticated users show the masked mobile if present, otherwise the name,
                // each with the unverified suffix, or the suffix alone when neither exists.
                if (!TextUtils.isEmpty(infoBean.getHospUser().getMobile())) {
                    mTvDoctorName.setText(infoBean.getHospUser().getHideMobile() + "(未认证)");
                } else if (!TextUtils.isEmpty(infoBean.getHospUser().getUserName())) {
                    mTvDoctorName.setText(infoBean.getHospUser().getUserName() + "(未认证)");
                } else {
                    mTvDoctorName.setText("未认证");
                }
            }
            //是否是同事
            if(infoBean.getHospUser().getUserType() == 11 ){
                // User type 11 hides both the colleague tag and the hospital and department row.
                mTvColleague.setVisibility(View.GONE);
                mLlDetailInfo.setVisibility(View.GONE);
            }else {
                mTvColleague.setVisibility(View.VISIBLE);
                // The user utils decide the colleague text from station, id, auth and friend state
                // and write it into mTvColleague.
                UtilImplSet.getUserUtils().isColleagueByStationNamesAuthStates(mContext,
                        infoBean.getHospUser().getStationName(), infoBean.getHospUser().getRegUserId(),
                        infoBean.getHospUser().getAuthStates(), infoBean.getHospUser().getIsFriend(),
                        mTvColleague);

                mLlDetailInfo.setVisibility(View.VISIBLE);
                // An empty hospital or department name leaves whatever text the label already
                // held.
                if (!TextUtils.isEmpty(infoBean.getHospUser().getStationName())) {
                    mTvHospital.setText(infoBean.getHospUser().getStationName());
                }
                if (!TextUtils.isEmpty(infoBean.getHospUser().getHlDeptName())) {
                    mTvDepartments.setText(infoBean.getHospUser().getHlDeptName());
                }
            }
            showAttentionView(infoBean);
        } else {
            mRLDoctorInfo.setVisibility(View.GONE);
            mLLNohospUser.setVisibility(View.VISIBLE);
            mTvNohospUserSource.setText("来源： " + infoBean.getInfoSourceText());
        }
        // The publish time is parsed as yyyy-MM-dd HH:mm:ss and shown as the date only; a
        // ParseException is printed and leaves the label's earlier text.
        if (TextUtils.isEmpty(infoBean.getPublicTime())) {
            mTvTime.setVisibility(View.GONE);
        } else {
            mTvTime.setVisibility(View.VISIBLE);
            try {
                mTvTime.setText(CalendarUtil.format(CalendarUtil.parse(infoBean.getPublicTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Related people are added as item_related_figure views, and a tap on one opens that
        // person's home page by list position.
        if (ListUtil.isEmpty(infoBean.getHospUserList())) {
            mRVRelatedFigure.setVisibility(GONE);
        } else {
            mRVRelatedFigure.setVisibility(VISIBLE);
            mRVRelatedFigure.addItemViews(R.layout.item_related_figure, infoBean.getHospUserList());
            mRVRelatedFigure.notifyDataSetChanged();
        }
        if (TextUtils.isEmpty(infoBean.getFileName())) {
            mTvRelatedFile.setVisibility(GONE);
        } else {
            mTvRelatedFile.setVisibility(VISIBLE);
            mTvRelatedFile.setText(infoBean.getFileName());
        }
        if(!TextUtils.isEmpty(infoBean.getFileName())){
            mTvRelatedFile.setVisibility(VISIBLE);
            mTvRelatedFile.setText(infoBean.getFileName());
        }else {
            mTvRelatedFile.setVisibility(GONE);
        }
        // The source line shows the column name only when the article has a column.
        if (infoBean.getInfoColumn() != null){
            mTvSources.setText(infoBean.getInfoColumn().getColumnName());
            mTvSources.setVisibility(VISIBLE);
        } else {
            mTvSources.setVisibility(GONE);
        }
        //编辑者
        if (TextUtils.isEmpty(infoBean.getModifier())){
            // INVISIBLE rather than GONE keeps the space of the editor and statement rows in the
            // layout.
            mTvEditor.setVisibility(INVISIBLE);
        } else {
            mTvEditor.setVisibility(VISIBLE);
            mTvEditor.setText(getContext().getString(R.string.information_format_editor, infoBean.getModifier()));
        }
        if (TextUtils.isEmpty(infoBean.getInfoStatement())){
            mTvRemarks.setVisibility(INVISIBLE);
        } else {
            mTvRemarks.setVisibility(VISIBLE);
            mTvRemarks.setText(getResources().getString(R.string.common_statement) + ":" + infoBean.getInfoStatement());
        }

        // Listeners are replaced on every call. A click passes the current status and author id to
        // AttentionFanUtils, which reports back through a new AttentionListenr bound to this bean.
        mAttentionView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                AttentionFanUtils.attentionClick(
                        mContext,
                        infoBean.getAttentionType(),
                        infoBean.getHospUser().getRegUserId(),
                        new AttentionListenr(infoBean)
                );
            }
        });
        // Opens the author's home page; this block is visible only when the article has a hospital
        // user.
        mRLDoctorInfo.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                ActivityShowManager.startDoctorHomePagerActivity(mContext,
                        infoBean.getHospUser().getRegUserId());
            }
        });
        mRVRelatedFigure.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                ActivityShowManager.startDoctorHomePagerActivity(mContext,
                        infoBean.getHospUserList().get(position).getRegUserId());
            }
        });
        // Opens the file viewer with the file URL under the extra key "url".
        mTvRelatedFile.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                Intent intent = new Intent(mContext, aActivityLookFile.class);
                intent.putExtra("url", infoBean.getFileUrl());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Implemented by the host to receive the share title, image and URL when an article is set.
     */
    public interface ShowShareIcon{
         void showShareIconListener(ShareContentInfo shareContentInfo);
    }
    ShowShareIcon mShowShareIcon;

    public void setShowShareIcon(ShowShareIcon shareIcon) {
        this.mShowShareIcon = shareIcon;
    }

    /**
     * Sets the local operation flag to 1 before drawing. The author's own article hides the button
     * but keeps its space, status 1 or 3 removes it, and any other status shows it.
     */
    private void showAttentionView(final InformationBean informationBean){
        informationBean.getHospUser().setLocalOperationAttention(1);
        if (!informationBean.getHospUser().getRegUserId().equals(UtilImplSet.getUserUtils().getUser().getRegUserId())) {
            if (informationBean.getAttentionType() == 1 || informationBean.getAttentionType() == 3) {
                mAttentionView.setVisibility(View.GONE);
            } else {
                mAttentionView.setVisibility(View.VISIBLE);
                mAttentionView.updateAttentionStatus(informationBean.getAttentionType(), informationBean.getHospUser().getLocalOperationAttention());
            }
        }else {
            // 自己发布的资讯不显示关注按钮
            mAttentionView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Login and logout clear the once-only flag so the quiz is requested again.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent){
        mInitedTest = false;
        initTestLayout();
    }

    public void onEventMainThread(LogoutSuccessEvent logoutSuccessEvent){
        mInitedTest = false;
        initTestLayout();
    }

    /**
     * A follow change for this author made elsewhere updates the bean and forces the button
     * visible, even for statuses that hid it at first. It is skipped while the button is
     * mid-request, so the listener's own result is not overwritten.
     */
    public void onEventMainThread(AttentionOperationEvent attentionOperationEvent) {
        //作者的关注状态变化时，更新关注按钮
        if (null != attentionOperationEvent && null != mInformationBean && mInformationBean.getHospUser() != null) {
            if (attentionOperationEvent.getRegUserId().equals(mInformationBean.getHospUser().getRegUserId())) {
                if (!mAttentionView.isUpdating()) {
                    mInformationBean.setAttentionType(attentionOperationEvent.getAttentionType());
                    mAttentionView.setVisibility(VISIBLE);
                    mAttentionView.updateAttentionStatus(mInformationBean.getAttentionType(), mInformationBean.getHospUser().getLocalOperationAttention());
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are received only while attached, since the view registers here and unregisters
        // on detach.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }
}
