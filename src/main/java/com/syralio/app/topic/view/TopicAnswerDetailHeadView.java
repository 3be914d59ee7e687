/*
 * Header of an answer-detail screen. It shows the question title with links to write an answer or
 * view the question, then the answer author's avatar, name, follow button and a more menu, and the
 * answer body in a WebView. initView runs from onFinishInflate and wires the listeners. The host
 * then calls showQuestion and showAnswer, which store the question id, title, answer and user that
 * those listeners and the WebView link handler read later. While attached, the view is registered
 * on the event bus so draft, publish and follow events refresh the write-answer label and follow
 * button.
 */
package com.syralio.app.topic.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.Constants;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.AttentionFanUtils;
import com.renvitor.base.util.NativeLinkClickUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.topic.R;
import com.syralio.app.topic.event.TopicAnswerDraftSaveEvent;
import com.syralio.app.topic.event.TopicAnswerReleaseSuccessEvent;
import com.syralio.app.topic.module.answer.AnswerEditActivity;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.garlevel.app.imageloader.loader.ImageLoader;

import org.wordpress.android.editor.utils.WordUtil;

import retrofit2.Response;

public class TopicAnswerDetailHeadView extends CustomRecyclerItemView {
	
	private TextView mTvTitle;
	private TextView mTvReleaseAnswer;
	private TextView mTvShowQuestionDetail;
	private ImageView mIvAvatar;
	private TextView mTvInfo;
	private AttentionView mAttentionView;
	
	private WebView mWvAnswerContent;
	private ImageView mIvMore;
	
	/**
	 * Set by showAnswer; mUser can be null when the answer has no hosp user, and the click
	 * handlers check for that.
	 */
	private TopicAnswerInfo mAnswerDetailInfo;
	private int mQuestionId;
	private String mQuestionTitle;
	private User mUser;
	/**
	 * Set from outside through setCollectStatus; it picks the first more-menu label and the
	 * argument passed to onCollect.
	 */
	private boolean mCollectStatus;
	
	public TopicAnswerDetailHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initView is called here because the child views exist only once the layout has been
		// inflated.
		initView();
	}
	
	@Override
	public void initView() {
		//问题信息
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvReleaseAnswer = (TextView) findViewById(R.id.tv_release_answer);
		mTvShowQuestionDetail = (TextView) findViewById(R.id.tv_show_question_detail);
		//答案信息
		mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
		mTvInfo  = (TextView) findViewById(R.id.tv_info);
		mAttentionView = (AttentionView) findViewById(R.id.attention_view);
		mIvMore = (ImageView) findViewById(R.id.iv_more);
		mWvAnswerContent = (WebView) findViewById(R.id.wv_answer_content);
		initWebviewClient(mWvAnswerContent);
		Drawable drawables = getResources().getDrawable(R.drawable.topic_write_blue);
		// setCompoundDrawables draws nothing without bounds, so the icon is given its minimum size
		// and placed 10dp from the text.
		drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
		mTvReleaseAnswer.setCompoundDrawables(drawables,null,null,null);
		mTvReleaseAnswer.setCompoundDrawablePadding(UiUtil.dip2px(getContext(), 10));
		
		mIvAvatar.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (mUser!=null) {
					ActivityShowManager.startDoctorHomePagerActivity(getContext(),mUser.getRegUserId());
					//点击头像或者关注的统计
                    UmengBaseHelpr.onEvent(getContext(),"answer_avatar"); 
				}
			}
		});
		
		mTvInfo.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The name text forwards to the avatar, so both share the null check and the
				// analytics event.
				mIvAvatar.performClick();
			}
		});
		
		
		
		mAttentionView.setOnClickListener(new OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if(mUser!=null && UtilImplSet.getUserUtils().isLogin(getContext(),true)){
                    if (UtilImplSet.getUserUtils().hasCheckPass()) {//已认证用户才可关注
                        // Operator sent with the request: a current type of 0 or 2 sends "1", 1 or
                        // 3 sends "0", and any other type keeps the default "1".
                        String type = "1";
                        switch (mUser.getAttentionType()) {
                            case 0: case 2:
                                type = "1";
                                break;
                            case 1: case 3:
                                type = "0";
                                break;
                        }
                        if(mAttentionView.canStartClick()){
                        	mAttentionView.showProgress(true);
                        	final String finalOperator = type;
                        	AttentionFanUtils.attentionOrCancle(getContext(),
                        			mUser.getRegUserId(),
									type,
									new CustomCallback<BaseDTO<String>>(getContext(), true) {

										@Override
										public void onSuccess(Response<BaseDTO<String>> response) {
                                            // On success the local type is flipped: 0 becomes 1, 2
                                            // becomes 3, 3 becomes 2, and 1 or any unlisted value
                                            // becomes 0. Example: a user at 2 was sent "1" and
                                            // ends at 3.
                                            int attentionType = 0;
                                            switch (mUser.getAttentionType()) {
                                                case 0:
                                                	attentionType = 1;
                                                    break;
                                                case 2:
                                                	attentionType = 3;
                                                    break;
                                                case 3:
                                                	attentionType = 2;
                                                    break;
                                            }
                                            mUser.setAttentionType(attentionType);
                                            showAttentionView();
                                            // The toast variant follows the operator that was
                                            // sent, copied into finalOperator because the
                                            // anonymous callback needs an effectively final value.
                                            mAttentionView.toast("1".equals(finalOperator));
    									}

										@Override
										public void onFail(String message) {
											// On failure the type is unchanged, and
											// showAttentionView redraws the button from it.
											showAttentionView();
		                        			mAttentionView.toastFail(message);
										}
                        		});
                        }
                    } else {
                        // Logged-in users who fail hasCheckPass get the auth dialog instead of a
                        // request.
                        DialogManager.onAuth(getContext(), 0, com.renvitor.base.R.string.attention_tips);
                    }
                }
			}
		});
		
		mTvReleaseAnswer.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
                UmengBaseHelpr.onEvent(getContext(),"xiaohehuati_question_answer");//统计 添加回答
				// Uses the id and title stored by showQuestion; before that call the id is 0 and
				// the title null.
				AnswerEditActivity.show(getContext(), String.valueOf(mQuestionId), mQuestionTitle);
			}
		});
		mTvShowQuestionDetail.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Requires the host context to be an Activity. If that activity was opened with
				// from_key TOPIC_QUESTION it is finished instead of opening another question
				// detail; a missing extra is null and so opens the detail.
				Constants.From from = (Constants.From) ((Activity)getContext()).getIntent().getSerializableExtra("from_key");
				if(from != Constants.From.TOPIC_QUESTION){
					TopicQuestionDetailActivity.show(getContext(), mQuestionId);
				}else{
					((Activity)getContext()).finish();
				}
			} 
		});
		
		mIvMore.setOnClickListener(new OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Item order matters: the switch below maps index 0 to collect, 1 to share and 2
				// to delete.
				String[] items = new String[]{
                        mCollectStatus?getResources().getString(R.string.cancel_collect):getResources().getString(R.string.base_collect),
                        getResources().getString(R.string.share),
                        getResources().getString(R.string.delete)
                };
				
                AlertDialog dialog = new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Menu actions run only when the host is a TopicAnswerDetailActivity;
                        // elsewhere choosing an item just closes the list dialog.
                        if(getContext() instanceof TopicAnswerDetailActivity){
                        	
                        	final TopicAnswerDetailActivity activity = (TopicAnswerDetailActivity) getContext();
                        	
                        	switch (which) {
                            case 0: // 收藏
                            	activity.onCollect(!mCollectStatus);
                                break;
                            case 1: // 分享
                            	activity.onShare();
                                break;
                            case 2: // 删除
                            	// Delete asks for confirmation first; the negative button only
                            	// reports the click, and onDelete runs only from the positive one.
                            	AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setMessage(R.string.whether_remove).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(DialogInterface dialog, int which) {
										VdsAgent.onClick(this, dialog, which);
									}
								}).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(DialogInterface dialog, int which) {
										VdsAgent.onClick(this, dialog, which);
										activity.onDelete();
									}
								});
                            	AlertDialog deleteDialog = builder.show();
                            	VdsAgent.showAlertDialogBuilder(builder, deleteDialog);
                                break;
                            default:
                                break;
                        	}
                        }
                        
                    }
                }).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                VdsAgent.showDialog(dialog);
			}
		});
	}

	
	
	private void initWebviewClient(WebView wvContent) {
        wvContent.setWebViewClient(new WebViewClient(){
            //对超链接进行处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	
            	// Image links are consumed without navigating. Other URLs go to the scheme router
            	// and a click statistic tagged with the answer id, and returning true stops the
            	// WebView from loading them itself.
            	if(!TextUtils.isEmpty(url) && WordUtil.isImgUrl(url)){ //图片跳转问题
            		return true;
            	}
            	
            	ARouterIntentUtils.showSchameFilterActivity(url);
            	NativeLinkClickUtil.statistics(view.getContext(), String.valueOf(mAnswerDetailInfo.getId()), "5", url);
            	return true;
            }
        });
    }
	
	
	public void showQuestion(int questionId, String questionTitle, int answerCount){
		
		mQuestionId = questionId;
		mQuestionTitle = questionTitle;
		
		mTvTitle.setText(questionTitle);
		Drawable drawables = getResources().getDrawable(R.drawable.rightarrow);
		// The arrow is drawn at half its minimum size, so a 24x24 drawable gets bounds of 12x12.
		drawables.setBounds(0, 0, drawables.getMinimumWidth()/2, drawables.getMinimumHeight()/2);
		mTvShowQuestionDetail.setCompoundDrawables(null,null,drawables,null);
		mTvShowQuestionDetail.setText(getResources().getString(R.string.topic_format_show_all_answer, String.valueOf(answerCount)));
		// Refreshed here because the draft key depends on mQuestionId, which was just assigned
		// above.
		initReleaseAnswerView();
	}
	
	public void showAnswer(TopicAnswerInfo topicAnswerInfo){
		
		mAnswerDetailInfo = topicAnswerInfo;
		mUser = topicAnswerInfo.getHospUser();
		if (mUser!=null) {
			ImageLoader.with(getContext()).url(mUser.getAvatar()).placeHolder(R.drawable.icon_default_avatar).asCircle().into(mIvAvatar);
			
			String userName = mUser.getUserName();
			// The station name is appended after two spaces unless it is empty or the user type
			// counts as an office account.
			if(!TextUtils.isEmpty(mUser.getStationName()) && !UtilImplSet.getUserUtils().isOfficeAccount(mUser.getUserType())){
				userName = userName + "  " + mUser.getStationName();
			}
			
			mTvInfo.setText(userName);
			
			// For the user's own answer the follow button is hidden and the more menu shown. For
			// other users the more menu is hidden, and the follow button appears only for types
			// other than 1 and 3.
			if(UtilImplSet.getUserUtils().isLogin(getContext(), false) && mUser.getRegUserId().equals(UtilImplSet.getUserUtils().getUser().getRegUserId())){
				//不能关注自己
				mAttentionView.setVisibility(View.GONE);
				mIvMore.setVisibility(View.VISIBLE);
			}else{
				//其他人
				if(mUser.getAttentionType() == 1 || mUser.getAttentionType() == 3){
					mAttentionView.setVisibility(View.GONE);
				}else{
					showAttentionView();
				}
				mIvMore.setVisibility(View.GONE);
			}
		}
		
		
        // The content is wrapped in a page with a fixed-scale viewport, and images are stretched
        // to full width with auto height.
        String html = "<html><head>"
        			+"<meta name=viewport content= initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no />"
            		+"<style type=text/css> img {width:100%;height:auto;}</style>"
            		+"</head>"
            		+"<body>"+   topicAnswerInfo.getContent() +"</body></html>";  
        
        WebView view = mWvAnswerContent;
		WebView wvContent = mWvAnswerContent;
		// Loaded as UTF-8 HTML with an empty base URL, and VdsAgent receives the same arguments
		// after the real load. The body still loads when the answer has no user.
		wvContent.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
		VdsAgent.loadDataWithBaseURL(view, "", html, "text/html", "UTF-8", null);
        
	}
	
	public void showAttentionView(){
		mAttentionView.setVisibility(View.VISIBLE);
		// Requires mUser to be non-null; visibility is forced on before the status is applied.
		mAttentionView.updateAttentionStatus(mUser.getAttentionType());
	}
	
	public void setCollectStatus(boolean isCollect){
		mCollectStatus = isCollect;
	}
	
	
	/**
	 * Left empty: content comes from showQuestion and showAnswer rather than from recycler
	 * binding.
	 */
	@Override
	public void onBindViewHolder(Object object) {
	}
	
	public TextView getTvTitle() {
		return mTvTitle;
	}
	
	public void onEventMainThread(TopicAnswerDraftSaveEvent event){
		initReleaseAnswerView();
	}
	
	public void onEventMainThread(TopicAnswerReleaseSuccessEvent event){
		initReleaseAnswerView();
	}
	
	public void onEventMainThread(AttentionOperationEvent event){//其他地方关注或取消
		// Only events for the shown author's reg user id update the stored type and the button.
		if(mUser!=null && !TextUtils.isEmpty(mUser.getRegUserId()) && mUser.getRegUserId().equals(event.getRegUserId())){
			mUser.setAttentionType(event.getAttentionType());
			showAttentionView();
		}
	}
	

    public void setAttentionType(String userId,int type){}
	
	private void initReleaseAnswerView(){
		// The lookup key is the prefix plus the question id, so question 42 appends "42". A
		// non-empty stored value switches the label to the draft text.
		String answerDraftKey = SPManager.ANSWER_DRAFT_KEY + mQuestionId;
		String answerDraftContent = SPManager.getString(answerDraftKey);
        if (!TextUtils.isEmpty(answerDraftContent)) {
            mTvReleaseAnswer.setText(R.string.topic_release_answer_draft);
        }else{
            mTvReleaseAnswer.setText(R.string.topic_release_answer);
        }
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows window attachment, so the onEventMainThread handlers run only while
		// the view is attached. Unregistering on detach drops the bus's hold on it.
		EventBusManager.register(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBusManager.unregister(this);
	}

}
