/*
 * Base class for the app's fragments. It inflates the subclass layout once, injects
 * xUtils-annotated views and click handlers, then runs the subclass setup hooks and builds an
 * optional status layout manager. Subclasses supply the layout id, initView and initData. They may
 * override createStatusLayoutConfig and reloadData to get loading, empty, error and success
 * layouts with a refresh action. Lifecycle and visibility changes are passed on to the GrowingIO
 * agent.
 */
package com.syralio.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.DoctorStatusLayoutManager;
import com.syralio.app.R;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import org.xutils.x;

/**
 * 说明：Fragment基类
 * 
 */

@Instrumented
public abstract class BaseFragment extends Fragment {
	protected  Context mContext;
	protected View mView;
	protected boolean isRepeatGrowingIO = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("isVisible onCreateView==" + getClass());
		// The inflated view is kept in mView. When the framework asks for a view again during the
		// same fragment instance, it gets the same view back and the init hooks do not run a
		// second time.
		if (null == mView) {
			mView = inflater.inflate(onCreateView(), container, false);
            x.view().inject(this, mView);
			 mContext = getActivity();
			 // Order matters. initView runs before the status manager is built, because a subclass
			 // config may wrap a view found in initView. initData runs last, so calls such as
			 // showLoadingLayout already find mStatusLayoutManager set.
			 initView();
			 initStatusLayoutManager();
			 initData();
		}
		return mView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("onActivityCreated==" + getClass());
	}

	/**
	 * 描述：启动指定Activity
	 * @param tarActivity
	 */
	public void gotoActivity(Class<?> tarActivity) {
		// Uses mContext, which is only set once onCreateView has built the view.
		Intent intent = new Intent(mContext, tarActivity);
		mContext.startActivity(intent);
	}

	/** 设置布局 */
	public abstract int onCreateView();

	/**
	 * 初始化view
	 */
	public abstract void initView();

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	public abstract void initViewClickListener();

	public void loadData() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Stays null when createStatusLayoutConfig returns null, and the show methods below then do
	 * nothing.
	 */
	protected DoctorStatusLayoutManager mStatusLayoutManager;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		VdsAgent.onFragmentHiddenChanged(this,hidden);
	}
	public void showLoadingDialog(){
		DialogManager.getInitialize().showLoadingDialog(getActivity());
	}
	public void dismissLoadingDialog(){
		DialogManager.getInitialize().dismissLoadingDialog(getActivity());
	}

	protected void reloadData() {

	}

	protected void initStatusLayoutManager(){
		StatusLayoutManager.Builder config = createStatusLayoutConfig();
		if (config != null) {
			this.mStatusLayoutManager = new DoctorStatusLayoutManager(config);

			this.mStatusLayoutManager.setOnStatusLayoutListener(new DoctorStatusLayoutManager.OnStatusLayoutListener() {
				@Override
				public void onRefresh() {
					// The status layouts' refresh action calls reloadData, which subclasses
					// override to fetch their data again.
					BaseFragment.this.reloadData();
				}
			});
		}
	}

	/**
	 * The default null result skips creating a status layout manager.
	 */
	protected StatusLayoutManager.Builder createStatusLayoutConfig() {
		return null;
	}

	/**
	 * Puts the shared loading, empty and network error layouts over the given content view, and
	 * subclasses can add to the returned builder.
	 */
	public StatusLayoutManager.Builder createDefaultBuilder(View view) {
		return new StatusLayoutManager.Builder(view)
				.setLoadingLayout(R.layout.layout_loading)
				.setEmptyLayout(R.layout.status_manager_empty_layout)
				.setErrorLayout(R.layout.layout_network_error);
	}

	public void showLoadingLayout() {
		if (mStatusLayoutManager != null) {
			mStatusLayoutManager.showLoadingLayout();
		}
	}

	public void showEmptyLayout() {
		if (mStatusLayoutManager != null) {
			mStatusLayoutManager.showEmptyLayout();
		}
	}

	public void showSuccessLayout() {
		if (mStatusLayoutManager != null) {
			mStatusLayoutManager.showSuccessLayout();
		}
	}

	public void showErrorLayout() {
		if (mStatusLayoutManager != null) {
			mStatusLayoutManager.showErrorLayout();
		}
	}

	/**
	 * Looks up a TextView with the given id inside the empty layout, shows it with the given
	 * string and returns it. Returns null when there is no manager or no such view.
	 */
	public TextView showEmptyView(int layoutId,int resId){
		if (mStatusLayoutManager != null) {
			TextView emptyTxt = (TextView) mStatusLayoutManager.getEmptyLayout().findViewById(layoutId);
			if( emptyTxt!=null ){
				emptyTxt.setVisibility(View.VISIBLE);
				emptyTxt.setText(resId);
				return emptyTxt;
			}
		}

		return null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
	}
    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
