/*
 * Shows a department group's home page: a collapsing header with the group's details, a follow
 * button in the collapsed bar, and up to three content tabs. onCreate reads the group id, builds
 * the views, then asks the presenter to load the group. The presenter answers through
 * showDepartmentHomeInfo, which fills the header, creates the follow helper and adds the tabs once
 * the home columns query returns. mDepartmentGroupInfo is the state shared by the collapse
 * listener, the more dialog and the follow events; each of them hides the button or does nothing
 * until it is set. Login and pull-to-refresh rerun the load.
 */
package com.syralio.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.event.CollapsingSmartTabRefreshDownEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.listener.AppBarStateChangeListener;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.MelriTixCollapsingSmartTabLayout;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.R;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;
import com.syralio.app.departments.event.AttentDepartmentEvent;
import com.syralio.app.departments.manager.AttentDepartmentHelper;
import com.syralio.app.departments.module.home.Contract;
import com.syralio.app.departments.module.home.Presenter;
import com.syralio.app.departments.module.home.view.HeadDepartmentHomeView;
import com.syralio.app.fragment.doctor.pic.square.DoctorPicSquareChildFragment;
import com.syralio.app.manager.HomeColumnManager;
import com.syralio.app.module.school.VideoSchoolListFragment;
import com.syralio.app.topic.module.list.fragment.TopicFragmentList;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/route/groupHomePage")
public class DepartmentsHomeActivity extends FragmentActivity implements Contract.View {

    /**
     * Only this exact value of a tab flag (photo, video, topic) turns that tab on in addNewTab.
     */
    public static final String IS_SHOW = "ON";
	private Context mContext = this;
	HeadDepartmentHomeView headDepartmentHomeView;
	private String mId;
	private Contract.Presenter mPresenter;
	private MelriTixCollapsingSmartTabLayout mSmartTabLayout;
	private AttentionView mAttentionView;//关注按钮

	@Autowired
	String id;
	/**
	 * Stays null until showDepartmentHomeInfo receives non-null data; later loads replace it.
	 */
	public DepartmentGroupInfo mDepartmentGroupInfo;

    private String mVideoColumnOrder;
    /**
     * Set only when the video tab is added, so it stays null for groups without that tab.
     */
    public String mLabelIds;

    /**
     * Created in showDepartmentHomeInfo, so it is null until the group info first arrives and is
     * replaced on every reload.
     */
    private AttentDepartmentHelper attentDepartmentHelper;

    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_home);
        EventBusManager.register(this);
        // Must run before initView, because initView passes mId to the header view.
        getBundleDatas();
		initView();
		// The new presenter is not kept here; mPresenter is assigned only in setPresenter, so
		// start() on the next line depends on this constructor handing the presenter back through
		// setPresenter.
		new Presenter(mContext, this, mId) ;
        mPresenter.start();
	}

    @Override
    protected void onDestroy() {
	    super.onDestroy();
        EventBusManager.unregister(this);
    }

    private void getBundleDatas() {
        Bundle bundle = getIntent().getExtras() ;
        if (bundle.containsKey("id")){
            mId = bundle.getString("id","") ;
        }

        // Checks the same key again; this block runs last, so mId always ends up equal to id, and
        // both stay null if the extra is absent.
        if (bundle.containsKey("id")){
            id = bundle.getString("id") ;
            mId = id ;
        }
    }

    @Override
	public void setPresenter(Contract.Presenter presenter) {
		this.mPresenter = presenter ;
	}

	private void initView() {
		mSmartTabLayout = (MelriTixCollapsingSmartTabLayout) findViewById(R.id.department_home_collapsing);
		mAttentionView = (AttentionView) findViewById(R.id.attention_view);

		mAttentionView.setText(R.string.departments_attention_departments);

		headDepartmentHomeView = (HeadDepartmentHomeView)(LayoutInflater.from(mContext)
				.inflate(R.layout.head_department_home_view,null));
		mSmartTabLayout.addHeadView(headDepartmentHomeView);
        headDepartmentHomeView.setDepartmentsId(mId);

		// Expanded shows white icons and hides the title and follow button; collapsed switches to
		// dark icons and shows the title, and shows the button only for a loaded group the user
		// has not joined.
		mSmartTabLayout.setICollapsingStatus(new MelriTixCollapsingSmartTabLayout.ICollapsingStatus() {
			@Override
			public void collapsingStatusChange(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
				if (state == AppBarStateChangeListener.State.EXPANDED) {
					mSmartTabLayout.setBackIcon(R.drawable.icon_back_white);
					mSmartTabLayout.setTopbarRightMoreIcon(R.drawable.ic_base_more_white);
					mSmartTabLayout.getTvTitle().setVisibility(View.GONE);
					mAttentionView.setVisibility(View.GONE);
				} else if (state == AppBarStateChangeListener.State.COLLAPSED) {
					mSmartTabLayout.getTvTitle().setVisibility(View.VISIBLE);
					mSmartTabLayout.setBackIcon(R.drawable.icon_back_gray);
					mSmartTabLayout.setTopbarRightMoreIcon(R.drawable.ic_base_more_black);
					mAttentionView.setVisibility(View.VISIBLE);

					//关注按钮
					if (mDepartmentGroupInfo == null){
                        // the helper is only created once the group info has loaded
                        if (attentDepartmentHelper != null) {
                            attentDepartmentHelper.changeAttentStatus(false);
                        }
						mAttentionView.setVisibility(View.GONE);
					}else{
                        // The helper is non-null here, because showDepartmentHomeInfo sets
                        // mDepartmentGroupInfo and creates the helper in the same call on the main
                        // thread.
                        attentDepartmentHelper.changeAttentStatus(mDepartmentGroupInfo.isGroupUser());
						if (mDepartmentGroupInfo.isGroupUser()) {
							mAttentionView.setVisibility(View.GONE);
						}
					}

				}
			}
		});
		mSmartTabLayout.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finish();
			}
		});
		mSmartTabLayout.getIvTopbarMore().setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				moreDialog(mContext);
			}
		});
		// Pull-to-refresh goes to the visible tab's own refreshLoad when it is one of the three
		// known tab fragments; anything else reloads the whole group through the presenter.
		mSmartTabLayout.setIOnRefreshListener(new MelriTixCollapsingSmartTabLayout.IOnRefreshListener() {
			@Override
			public void onRefresh(int viewId) {

				Fragment fragment = mSmartTabLayout.getFragment(viewId);

				if (fragment instanceof DoctorPicSquareChildFragment) {
					((DoctorPicSquareChildFragment) fragment).refreshLoad();
				} else if (fragment instanceof VideoSchoolListFragment) {//视频
					((VideoSchoolListFragment) fragment).refreshLoad();
				} else if (fragment instanceof TopicFragmentList) {//问答
					((TopicFragmentList) fragment).refreshLoad();
				}else {
                    mPresenter.start();
                }
			}
		});
	}

	@Override
	public void showDepartmentHomeInfo(DepartmentGroupInfo departmentHomeInfo) {
		// A null result leaves the previous state, including a null mDepartmentGroupInfo,
		// unchanged.
		if (departmentHomeInfo == null) {
			return;
		}
		this.mDepartmentGroupInfo = departmentHomeInfo;
        headDepartmentHomeView. setViewDate(departmentHomeInfo);
		mSmartTabLayout.getTvTitle().setText(departmentHomeInfo.getGroupName());
		if (departmentHomeInfo.isGroupUser()) {
            mAttentionView.setVisibility(View.GONE);
		} else {
            // While the bar is expanded the button stays hidden; the collapse listener shows it
            // later.
            if (!mSmartTabLayout.isStatusExpanded()) {
                mAttentionView.setVisibility(View.VISIBLE);
            }
		}

        // Tabs are built only after this query succeeds. Each reload (refresh or login) runs it
        // again and adds a fresh set of fragments.
        HomeColumnManager.newInstance().queryColumns(this, "7", new HomeColumnManager.OnSuccess() {
            @Override
            public void onSuccess(List<HospColumn> columns) {
                mVideoColumnOrder = getHeVideoColumnOrder(columns);
                addNewTab(departmentHomeInfo);
            }
        });

		// Uses the group id as text, the current membership and the name, and drives the top
		// follow button; its listener feeds successful follow changes into changeStatus.
		attentDepartmentHelper = new AttentDepartmentHelper(String.valueOf(departmentHomeInfo.getId()),
                departmentHomeInfo.isGroupUser(), departmentHomeInfo.getGroupName(), mAttentionView);
        attentDepartmentHelper.setOnAttentDepartListener(new AttentDepartmentHelper.AttentDepartListener() {
            @Override
            public void onAttentSuccess(boolean isAttent) {
                changeStatus(departmentHomeInfo, isAttent);
            }
        });

	}

    @Override
    public void closeRefreshing() {
        mSmartTabLayout.getPtrClassicFrameLayout().refreshComplete();
    }

    /**
     * Tabs are added in a fixed order: case share, video, Q&A. For example, photo "ON", video any
     * other value and topic "ON" gives two tabs, case share then Q&A.
     */
    private void addNewTab(DepartmentGroupInfo departmentHomeInfo) {

		List<FragmentPagerItem> mTabs = new ArrayList<>();

		if (departmentHomeInfo.getViewPhoto().equals(IS_SHOW)) {
			Bundle b = new Bundle();
			// The case share tab receives the label ids under "position_key", while the video and
			// Q&A tabs receive them under "id".
			b.putString("position_key",departmentHomeInfo.getLabelIds());
			b.putBoolean("bool_iscollaps_structure", true);
			b.putString("info_key", "departments_home_video");
			mTabs.add(FragmentPagerItem.of(getString(R.string.base_case_share), DoctorPicSquareChildFragment.class, b));
		}

		if (departmentHomeInfo.getViewVideo().equals(IS_SHOW)) {//视频
			Bundle b = new Bundle();
			b.putString("id", departmentHomeInfo.getLabelIds());
			b.putBoolean("bool_key",false);
			mLabelIds = departmentHomeInfo.getLabelIds();
			mTabs.add(FragmentPagerItem.of("视频", VideoSchoolListFragment.class, b));
		}

		if (departmentHomeInfo.getViewTopic().equals(IS_SHOW)) {//问答

            Bundle topicBundle = new Bundle();
			topicBundle.putString("id", departmentHomeInfo.getLabelIds());
			topicBundle.putBoolean("bool_iscollaps_structure", true);
			topicBundle.putString("info_key", "departments_home_topic");
			mTabs.add(FragmentPagerItem.of("问答", TopicFragmentList.class,topicBundle));
		}

        mSmartTabLayout.addFragments(getSupportFragmentManager(), mTabs);

    }

	/**
	 * Records the new state on the object passed in and syncs the header's own follow control with
	 * it. Following hides the top button, but unfollowing does not show it again here.
	 */
	public void changeStatus(DepartmentGroupInfo departmentHomeInfo, boolean isAttent){
		departmentHomeInfo.setGroupUser(isAttent);
		headDepartmentHomeView.getAttentDepartmentHelper().changeAttentStatus(mDepartmentGroupInfo.isGroupUser());
		if (mDepartmentGroupInfo.isGroupUser()) {
			mAttentionView.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends the pull-to-refresh animation, the same as closeRefreshing, when the event is delivered
	 * through the EventBusManager registration made in onCreate.
	 */
	public void onEventMainThread(CollapsingSmartTabRefreshDownEvent collapsingSmartTabRefreshDownEvent) {
		mSmartTabLayout.getPtrClassicFrameLayout().refreshComplete();
	}

	public void moreDialog(Context context) {
		String[] stringItems = {"小组简介", "取消"};
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context).setItems(stringItems,
				new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);

						// Index 0 is the group introduction entry and opens the group's detail
						// page only once the info has loaded; index 1 is cancel and does nothing
						// more than close the dialog.
						if (which == 0) {
							if (mDepartmentGroupInfo == null){
								return;
							}
							ARouterIntentUtils.showDepartmentDetail(String.valueOf(mDepartmentGroupInfo.getId()));
						}
					}
				});
		AlertDialog dialog = builder.show();
		VdsAgent.showAlertDialogBuilder(builder, dialog);
	}

    /**
     * Membership depends on the signed-in user, so the group is reloaded after a login.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        mPresenter.start();
    }

    /**
     * Follow state changed elsewhere. It applies only once the group info has loaded and the event
     * id, as text, equals mId. A
     * control whose own toggle is still in progress is left alone so its result is not
     * overwritten.
     */
    public void onEventMainThread(AttentDepartmentEvent event) {
        // The event's numeric id is turned into text before the comparison, so an event id 42
        // matches only when mId is exactly "42".
        if (mDepartmentGroupInfo != null && mId.equals(""+event.getId())) {
            mDepartmentGroupInfo.setGroupUser(event.isAttented());
            if (!headDepartmentHomeView.isAttentionUpdating())
                headDepartmentHomeView.getAttentDepartmentHelper().changeAttentStatus(mDepartmentGroupInfo.isGroupUser());
            if (mDepartmentGroupInfo.isGroupUser()) {
                mAttentionView.setVisibility(View.GONE);
            } else {
                if (!mSmartTabLayout.isStatusExpanded()) {
                    if (!mAttentionView.isUpdating()) {
                        mAttentionView.setVisibility(View.VISIBLE);
                        // Non-null here, since a non-null mDepartmentGroupInfo means
                        // showDepartmentHomeInfo has already created the helper.
                        attentDepartmentHelper.changeAttentStatus(mDepartmentGroupInfo.isGroupUser());
                    }
                }
            }
        }
    }

    /**
     * Returns the first column's ids only when the list has at least two entries: one column gives
     * "", and a null or empty list also gives "".
     */
    private String getHeVideoColumnOrder(List<HospColumn> columns) {
        if (!ListUtil.isNotEmpty(columns) || columns.size() < 2) return "";
        return columns.get(0).getIdsStr();
    }
}
