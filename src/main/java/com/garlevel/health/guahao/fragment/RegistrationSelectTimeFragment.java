/*
 * Lists a doctor's registration dates, reloading on every onResume; ViewContainer shows either the
 * empty state or the list. Tapping a bookable row (hao_type 2) either measures and expands its
 * time grid, or, if that row is already open, shrinks it and then clears the selection. For
 * TouchCallbackLayout, a scroll listener records whether the list is away from its top (isScroll),
 * and isCanScroll compares heights. onScroll turns the change in distance, times 1.5, into
 * ListView.trackMotionScroll calls through reflection.
 */
package com.garlevel.health.guahao.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.manager.AnimatorManager;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.fragment.BaseFragment;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.ToastUtil;
import com.syralio.app.view.BaseGridView;
import com.syralio.app.view.ViewContainer;
import com.garlevel.health.guahao.activity.RegistrationDetailActivity;
import com.garlevel.health.guahao.adapter.SelectDateAdapter;
import com.garlevel.health.guahao.bean.Doctor;
import com.garlevel.health.guahao.bean.RegistrationDate;
import com.garlevel.health.guahao.view.TouchCallbackLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/** 

 * 类名称：RegistrationSelectTimeFragment
 */

public class RegistrationSelectTimeFragment extends BaseFragment implements AdapterView.OnItemClickListener, TouchCallbackLayout.ScrollableListener{

	@ViewInject(R.id.content_layout)
	private LinearLayout mContentLayout;
	
	@ViewInject(R.id.list_view)
	private ListView mListView;
	
	@ViewInject(R.id.empty_content)
	private TextView mEmptyContentView;
	
	private SelectDateAdapter mAdapter;
	private Doctor mDoctor;
	private ViewContainer mViewContainer;
	/**
	 * Set only by the scroll listener in loadData; isScroll returns it.
	 */
	private boolean mIsParentScroll;
	
	@Override
	public int onCreateView() {
		return R.layout.fragment_registration_select_time;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The reload on every resume refreshes the dates after the user returns from another
		// screen.
		loadData();
	}
	
	@Override
	public void initView() {
		// The root view of the layout must be a ViewContainer, or this cast fails.
		mViewContainer = (ViewContainer) mView;
		mDoctor = (Doctor) getArguments().getSerializable("info_key");
		mAdapter = new SelectDateAdapter(getActivity(), mDoctor);
		mListView.setAdapter(mAdapter);
	}
	
	private void loadData() {
		((BaseActivity)getActivity()).showLoadingDialog();
		String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getApiUrlHealth() + "guahao/registerSubcribeTimeList.html", 
				"dept_code", mDoctor.getDepartmentInfo().getCode(), 
				"doc_code", mDoctor.getCode());
		RequestManager.instance().addRequest(getActivity(), url, new JsonListener<JSONArray>() {
			@Override
			public void getResult(JSONArray t) {
				List<RegistrationDate> list = JsonTools.getListObject(t.toString(), RegistrationDate.class);
				// An empty result shows the empty state and leaves the adapter's previous list
				// untouched; a filled one hides the empty state again.
				if (ListUtil.isEmpty(list)) {
					mViewContainer.showEmpty();
				} else {
					mViewContainer.showContent();
					mAdapter.setList(list);
					mAdapter.notifyDataSetChanged();
				}
				if (getActivity() != null) {
					dismissLoadingDialog();
				}
			}
			@Override
			public void getError(String errorMsg) {
				ToastUtil.shortToast(errorMsg);
				if (getActivity() != null) {
					dismissLoadingDialog();
				}
			}
		});
		// Both listeners are set inside loadData, so each resume sets them again and replaces the
		// earlier ones.
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: first visible item 0 with top -30 gives true, and top 0 gives false. A
				// missing child leaves the flag unchanged. Any later first item gives true.
				if (firstVisibleItem == 0) {
					View v = mListView.getChildAt(firstVisibleItem);
					if (v != null) {
						if (v.getTop() != 0) {
							mIsParentScroll = true;
						} else {
							mIsParentScroll = false;
						}
					}
				} else {
					mIsParentScroll = true;
				}
			}
		});
	}
	
	@Override
	public boolean isScroll() {
		return mIsParentScroll;
	}
	
	@Override
	public boolean isCanScroll() {
		boolean canScroll = false;
		if (getActivity() instanceof RegistrationDetailActivity) {
			int contentHeight = ((RegistrationDetailActivity)getActivity()).getContentHeight();
			int selfHeight = mContentLayout.getHeight();
			// Same height test as the doctor intro fragment, but against the LinearLayout that
			// holds the list.
			canScroll = contentHeight < selfHeight;
		}
		return canScroll;
	}
	/**
	 * The previous non-negative distance; only the non-negative branch of onScroll updates it.
	 */
	float mY;
	@Override
	public void onScroll(float distance) {
		if (distance >= 0) {
			// Only the change since the last call is applied: mY 100 and distance 140 give (140 -
			// 100) * 1.5 = 60 pixels.
			scrollVertical(mListView, getActivity(), (int) ((distance - mY)* 1.5));
			mY = distance;
		} else {
			// A negative distance jumps back to the first row without touching mY.
			mListView.setSelection(0);
		}
	}
	
	 /**
     * 通过反射调用 ListView 的 trackMotionScroll，使列表垂直滚动 y 像素
     */
    public void scrollVertical(final ListView listView, Activity activity, final int y) {
    	// A null list does nothing; the call is posted to the UI thread through the given
    	// activity.
    	if(listView != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// y is negated and passed as both int arguments of trackMotionScroll.
					invokeMethod(
							listView, 
							"trackMotionScroll", 
							new Object[]{-y, -y}, 
							new Class[]{int.class, int.class});
				}
			});
    	}
    }
    
    public Object invokeMethod(Object owner, String methodName, Object[] args, Class[] types) {
    	Object obj = null;
    	if(owner != null){
		    Class ownerClass = owner.getClass();
		    Method method = null;
		    // getDeclaredMethod only finds methods declared on that exact class, so the search
		    // climbs from the runtime class through each superclass and stops before Object. If no
		    // match is found, method stays null and the result is null.
		    while (ownerClass != Object.class) {
				try {
					method = ownerClass.getDeclaredMethod(methodName, types);
					break;
				} catch (NoSuchMethodException e) {
					ownerClass = ownerClass.getSuperclass();
				} catch (SecurityException e) {
					ownerClass = ownerClass.getSuperclass();
				}
			}
		    if (method != null) {
		        // Needed to call a method that is not public.
		        method.setAccessible(true);
		        try {
		            // Returns the method's result; on any caught exception the trace is printed
		            // and null is returned.
		            obj = method.invoke(owner, args);
		        } catch (IllegalAccessException e) {
		            e.printStackTrace();
		        } catch (IllegalArgumentException e) {
		            e.printStackTrace();
		        } catch (InvocationTargetException e) {
		            e.printStackTrace();
		        }
		    }
    	}
        return obj;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		// Only rows with hao_type 2 react to taps.
		final RegistrationDate date = (RegistrationDate) parent.getItemAtPosition(position);
		final FrameLayout contentLayout = (FrameLayout) view.findViewById(R.id.content_layout);
		
		if (date.getHao_type() == 2) {
			// Tapping the open row shrinks it over 200 ms. Only after the animation ends does the
			// selection become -1, and the redraw then hides its content.
			if (mAdapter.getSelected() == position) {
				AnimatorManager.shrink(getActivity(), contentLayout, 200L, new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {

					}
					@Override
					public void onAnimationEnd(Animator animation) {
						mAdapter.setSelected(-1);
						mAdapter.notifyDataSetChanged();
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {

					}
					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
			} else {
				// Otherwise the tapped row becomes selected and the list redraws.
				mAdapter.setSelected(position);
				mAdapter.notifyDataSetChanged();
				
				BaseGridView timeGrid = (BaseGridView)view.findViewById(R.id.time_grid);
				// Measures the grid with the row width as an AT_MOST limit and an unspecified
				// height to get its full height. That height is set on the content layout before
				// the 200 ms expand.
				timeGrid.measure(
						View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				
				int height = timeGrid.getMeasuredHeight();
				contentLayout.getLayoutParams().height = height;
				AnimatorManager.expand(getActivity(), contentLayout, 200L, null);
			}
		}
	}
	
}
