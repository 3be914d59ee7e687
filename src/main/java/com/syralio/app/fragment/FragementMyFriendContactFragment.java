/*
 * Shows the signed-in user's friends as an alphabetically grouped list with a letter side bar, and
 * opens a person's info screen when a row is tapped. onCreateView injects the views, builds the
 * pinyin comparator and calls initRecycleView. initRecycleView sets up the new-friend-request area
 * from a stored count and starts the first load. getDeptUserList fetches every friend in one large
 * page, sortUserData copies and sorts them, and the success callback rebuilds the rows, the side
 * bar jump listener and an optional header. onActivityCall, onActivityResult and the search
 * broadcast receiver repeat the same load, each with a search text.
 */
package com.syralio.app.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.BaseActivityUtil;
import com.renvitor.base.util.FirstLetterUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.ContactHospitalAndFriendActivity;
import com.syralio.app.activity.PersonInfoActivity;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.DepartmentDTO;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.UserDTO;
import com.syralio.app.defineview.WaveSideBarView;
import com.syralio.app.recycleitemview.ContactHeader;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.DividerDecoration;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.PinyinComparator;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的朋友联系人列表
 *
 */
public class FragementMyFriendContactFragment extends Fragment implements
		ContactHospitalAndFriendActivity.MenuChangeListener {
	@ViewInject(R.id.fragement_my_friend_contact_content_recyclerview)
	CustomRecyclerView myFriendContactContentRecyclerview;
	@ViewInject(R.id.fragement_my_friend_contact_side_view)
	WaveSideBarView myFriendContactSideView;
	@ViewInject(R.id.fragment_my_friend_select_line)
	View mViewLine;
	@ViewInject(R.id.fragment_my_friend_new_friend_request)
	TextView fragmentMyFriendNewFriendRequest;
	@ViewInject(R.id.fragment_my_friend_select_all_ll)
	LinearLayout fragmentMyFriendSelectAllLl;
	@ViewInject(R.id.fragment_my_friend_new_friend_ll)
	RelativeLayout fragmentMyFriendNewFriendLl;


	private final String TAG = "MyFriendContactFragment";
	/**
	 * Holds the dialog from the latest showLoadingDialog call, so a second show before a dismiss
	 * overwrites the reference to the first one.
	 */
	private Dialog mLoadingDialog;
	CustomRecyclerAdapter adapter;
	/**
	 * Created in initView before initRecycleView starts the first load, because sortUserData sorts
	 * with it.
	 */
	private PinyinComparator pinyinComparator;
	
	
	public void showLoadingDialog() {
		
		mLoadingDialog = BaseActivityUtil.showLoadingDialog(getActivity());
	}

	public void dismissLoadingDialog() {
		
		BaseActivityUtil.dismissLoadingDialog(mLoadingDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragement_my_friend_contact, null);
		// Injection must come before initView and initRecycleView, which use the injected views
		// and the comparator needed to sort results.
		x.view().inject(this, view);
		initView();
		initRecycleView();
		return view;
	}

	private void initView() {
		pinyinComparator = new PinyinComparator();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void initRecycleView() {
		// The stored friend-request count decides the layout. For example, a count of 3 shows the
		// line and the new-friend row with the text "3". A count of 0 or less hides them.
		int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
		if (count>0){
			mViewLine.setVisibility(View.VISIBLE);
			fragmentMyFriendSelectAllLl.setVisibility(View.INVISIBLE);
			fragmentMyFriendNewFriendLl.setVisibility(View.VISIBLE);
			fragmentMyFriendNewFriendRequest.setText(""+count);
		}else {
			mViewLine.setVisibility(View.INVISIBLE);
			fragmentMyFriendSelectAllLl.setVisibility(View.GONE);
			fragmentMyFriendNewFriendLl.setVisibility(View.INVISIBLE);
		}
		// When the activity's static mFrom equals FROM_2, all three views are hidden whatever the
		// count was.
		if (!TextUtils.isEmpty(ContactHospitalAndFriendActivity.mFrom)
				&& ContactHospitalAndFriendActivity.mFrom.equals(FROM_2)) {
			fragmentMyFriendNewFriendLl.setVisibility(View.GONE);
			fragmentMyFriendSelectAllLl.setVisibility(View.GONE);
			mViewLine.setVisibility(View.GONE);
		}
		myFriendContactContentRecyclerview.initListLayout(
				1, false, R.color.link_color);// 初始化（纵向列表）
		myFriendContactContentRecyclerview.addItemDecoration(new DividerDecoration(getActivity()));
		myFriendContactContentRecyclerview.notifyDataSetChanged();
		myFriendContactContentRecyclerview.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(CustomRecyclerAdapter adapter, int position) {
				try {
				 UserDTO lUserDTO = (UserDTO) adapter.getItemObject(position);
					// This mFrom is the fragment's own field, not the activity's static mFrom
					// checked above. In the FROM_2 branch, neither outcome opens a screen.
					if (!TextUtils.isEmpty(mFrom)&& mFrom.equals(FROM_2)) {
						if (lUserDTO.getUserid().equals(UserUtils.getInstance().getUser().dingding_user_id)){
							return;
						}
					} else {//通讯录
						Log.v(TAG, "getDingding_user_id------" + lUserDTO.getDingding_user_id());
						PersonInfoActivity.show(getActivity(), lUserDTO.getDingding_user_id(), false, true,true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});// 单击Item事件
		// Starts the first load for department "-1", filtered by the activity's current search
		// text, with the loading dialog.
		getDeptUserList("-1", ContactHospitalAndFriendActivity.mSearchTag,false,true);
	}
	/**
	 * Public entry point that lets the activity reload the list with its current search text,
	 * using the same arguments as the first load.
	 */
	public void onActivityCall() {
		getDeptUserList("-1", ContactHospitalAndFriendActivity.mSearchTag, false, true);
	}
	/**
	 * 獲取用戶列表
	 */
	private  int pageno = 1;
	/**
	 * With pageno 1 and pagesize 10000, each request asks for the whole friend list in one page,
	 * so no paging is done.
	 */
	private  int pagesize  = 10000;
	private void getDeptUserList(
			final String departmentId, String queryName, final boolean showSelf, boolean showDialog) {
		// Without a network, only a toast is shown: no request is sent and the current rows stay
		// as they are.
		if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
			ToastUtil.shortToast(R.string.nonetwork);
		}else {
			if (showDialog) {
				showLoadingDialog();
			}
			 RequestParams pararms ;
			// A user without an ID still sends a request, but with empty user id and token values.
			if (UserUtils.getInstance().hasUserID()) {
				pararms = HttpHelper.getRequestParams_MyFriendList(UserUtils.getInstance().getUser().userid,
						UserUtils.getInstance().getUser().token, String.valueOf(pageno),
						String.valueOf(pagesize),queryName);
			} else {
				pararms = HttpHelper.getRequestParams_MyFriendList("", "", String.valueOf(pageno),
						String.valueOf(pagesize),queryName);
			}
			Log.v(TAG, "请求参数pararms======" + pararms);
			HttpHelper.httpGet(pararms, new ResultDTOCallback() {
				
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onSuccess(ResultDTO resultDTO) {
					
					// Responses that ResultHelper rejects leave the list and header unchanged.
					if (ResultHelper.isValid(resultDTO)) {
						Log.v(TAG, "获取用户列表---------" + resultDTO.result);
							final List<UserDTO> userDTOList = new ArrayList<>();
							final List<UserDTO> userDTOListTemp = ResultHelper.gsonToList(
									resultDTO.result, UserDTO.class);

							
							// userDTOList is created fresh on each response, and the side bar
							// listener below closes over it. Each load therefore replaces the
							// listener, so letter jumps always match the rows currently shown.
							sortUserData(userDTOListTemp, userDTOList);
							adapter = (CustomRecyclerAdapter) myFriendContactContentRecyclerview
									.getAdapter();

							// 右侧滑部的侧边栏触摸监听
							myFriendContactSideView
									.setOnTouchingLetterChangedListener(new WaveSideBarView.OnTouchingLetterChangedListener() {

										/**
										 * 获取联系人的首个拼音开头的角标
										 */
										@Override
									public void onTouchingLetterChanged(String s) {
										// 该字母首次出现的位置
										int position = getPositionForSection(
												s.charAt(0), userDTOList);
										Log.v("TTT", "position======261===--=========" + position);

										// A letter with no matching friend returns -1 and leaves
										// the scroll position as it is.
										if (position != -1) {

											myFriendContactContentRecyclerview.getLayoutManager().scrollToPosition(position);

										}
									}
							});

							// Old rows are cleared before the new ones are added, so a reload or
							// search replaces the list instead of appending to it.
							myFriendContactContentRecyclerview.clearItemViews();

							int selectedPosition = 0;
							if (!ListUtil.isEmpty(userDTOList)) {
							}
							myFriendContactContentRecyclerview.addItemViews(R.layout.contact_content_item,userDTOList);
							myFriendContactContentRecyclerview.notifyDataSetChanged();
							myFriendContactContentRecyclerview
									.smoothScrollToPosition(selectedPosition);

							// 给Item加页头的线性布局
								Object lFirstItem = ListUtil.isEmpty(userDTOList) ? null : adapter.getItemObject(0);
								DepartmentDTO lDepartmentDTO = lFirstItem instanceof DepartmentDTO
										? (DepartmentDTO) lFirstItem : null;
								// A header is kept only when the department id is "-1", "-2" or
								// "-3" and the first adapter item is a DepartmentDTO with that
								// same id. In every other case the header is removed below.
								if ((departmentId.equals("-1")
										|| departmentId.equals("-2")
										|| departmentId.equals("-3"))
										&& lDepartmentDTO != null
										&& departmentId.equals(String.valueOf(lDepartmentDTO.getId()))) {
									ContactHeader lContactHeader = (ContactHeader) myFriendContactContentRecyclerview.getHeadView();
									// The header is inflated once and reused on later loads.
									// mRequestCountTv is taken from it at that point, so the code
									// below depends on the header having been created here first.
									if (lContactHeader == null) {
										lContactHeader =(ContactHeader) LayoutInflater.from(FragementMyFriendContactFragment.this.getActivity()).inflate(
												R.layout.contactheader,
												myFriendContactContentRecyclerview, false);
										myFriendContactContentRecyclerview.setHeadView(lContactHeader);//给Item设置头部
										TextView requestcount = (TextView) lContactHeader
												.findViewById(R.id.requestcount_tv);
										
										mRequestCountTv = requestcount;
										requestcount
												.setOnClickListener(new NewFriendListener());
									}
									
									int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
									
									// Only an empty list combined with a zero request count shows
									// the disabled "no friend" text. Any other mix shows the
									// enabled new-friend-request text.
									if (ListUtil.isEmpty(userDTOList) && count==0){
										mRequestCountTv.setVisibility(View.VISIBLE);
										mRequestCountTv.setText(getString(R.string.nofriend));
										mRequestCountTv.setTextColor(getResources()
												.getColor(R.color.tv_live_text_black_total_colors));
										mRequestCountTv.setBackground(null);
										mRequestCountTv.setEnabled(false);
									}else{
										mRequestCountTv.setText(getString(R.string.newfriendrequest));
										mRequestCountTv.setTextColor(getResources()
												.getColor(R.color.myrequestred));
										mRequestCountTv.setBackground(getResources()
												.getDrawable(R.drawable.requestcount_tvbg));
										mRequestCountTv.setEnabled(true);
									}
								}else{
									myFriendContactContentRecyclerview.setHeadView(null);
								}
							
							myFriendContactContentRecyclerview.notifyDataSetChanged();

					}
				}


				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					
					super.onError(ex, isOnCallback);
					if (TextUtils.isEmpty(ex.toString()))
						return;
					// The code reacts only when the error text contains both "401" and
					// "Unauthorized" and DeviceUtil.isZheYiVersion() is true. It then closes every
					// activity and sends the user to login.
					if (ex.toString().contains("401") && ex.toString().contains("Unauthorized")) {
						if (DeviceUtil.isZheYiVersion()) {
							ActivityManager.finishAllActivity();
							IntentUtil.gotoLoginActivity(getActivity());
						}
					}
				}

				@Override
				public void onFinished() {
					
					Log.d("234", "234");
					// Closes the dialog kept in mLoadingDialog once the request ends.
					dismissLoadingDialog();
				}
			});
		}
		
	}
	
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		Log.v(TAG, "----------onActivityResult------01234---------s");

		// Any result, whatever its request or result code, reloads the list with the activity's
		// search text.
		onActivityCall();
	}

	/**
	 * Scans the list in order and returns the index of the first friend whose upper-cased sort
	 * letter equals section, or -1 if none does. Because the list is sorted, this is the start of
	 * that letter's group. For example, with letters A, B, B, D, 'B' gives 1 and 'C' gives -1.
	 */
	public int getPositionForSection(char section, List<UserDTO> userDTOList) {
		Log.v("TTT", "section-------" + section);
		for (int i = 0; i < userDTOList.size(); i++) {

			String sortStr = userDTOList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	static public final String FROM = "from";
	static public final String FROM_1 = "1";
	/**
	 * FROM_2 is the value compared against mFrom, both the activity's static one and this
	 * fragment's field.
	 */
	static public final String FROM_2 = "2";
	String mFrom = null;
	/**
	 * 复制用户数据，按拼音首字母设置分组并排序后放入 userDTOList
	 */
	private void sortUserData(List<UserDTO> list, List<UserDTO> userDTOList) {
		// Each server object is copied field by field into a new UserDTO, which also gets its sort
		// letter. The sorted copies are then appended to userDTOList. A null or empty input leaves
		// userDTOList unchanged, so the list shows no rows.
		List<UserDTO> userDTOListTemp = new ArrayList<UserDTO>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				UserDTO entityTemp = list.get(i);
				UserDTO entity = new UserDTO();
 				entity.setPosition(entityTemp.getPosition());
 				entity.setUserid(entityTemp.getUserid());
 				entity.setGmt_modified(entityTemp.getGmt_modified());
 				entity.setLoginIm(entityTemp.isLoginIm());
 				entity.setIsHide(entityTemp.getIsHide());
 				entity.setStation_id(entityTemp.getStation_id());
 				entity.setStation_name(entityTemp.getStation_name());
 				entity.setDepartment(entityTemp.getDepartment());
 				entity.setReg_user_id(entityTemp.getReg_user_id());
 				entity.setGmt_creater(entityTemp.getGmt_creater());
 				entity.setGmt_createtime(entityTemp.getGmt_createtime());
 				entity.setGmt_modifytime(entityTemp.getGmt_modifytime());
 				entity.setMobile(entityTemp.getMobile());
 				entity.setIsAdmin(entityTemp.getIsAdmin());
 				entity.setIsLeader(entityTemp.getIsLeader());
 				entity.setActive(entityTemp.getActive());
 				entity.setDepartments(entityTemp.getDepartments());
 				entity.setIsBoss(entityTemp.getIsBoss());
 				entity.setName(entityTemp.getName());
 				entity.setDepartment_names(entityTemp.getDepartment_names());
 				entity.setDingding_user_id(entityTemp.getDingding_user_id());

				// Only A–Z are kept as sort letters so side bar letters can match them; names
				// whose pinyin starts with anything else, or is empty, are grouped under "#".
				entity.setSortLetters(FirstLetterUtil.getFirstLetter(entityTemp.getName()));
				userDTOListTemp.add(entity);
			}
			// 根据a-z进行排序
			Collections.sort(userDTOListTemp, pinyinComparator);
			userDTOList.addAll(userDTOListTemp);
		}
	}

	
	
	@Override
	public void MyHospitalTab(int tab) {
	}

	private TextView mRequestCountTv;
	
	MyHospitalContactFragment.SearchTagReciver mSearchTagReciver;
	class SearchTagReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action  = intent.getAction();
			Log.v(TAG, "接收到广播action-----" +action);
			if (action.equals("ACTION_SEARCH_HOSPITAL_FRIEND")){
				String searchTag = intent.getExtras().getString("searchTag","");
				Log.v(TAG, "438-------------------438===" +searchTag);
				getDeptUserList("-1", searchTag,false,true);
			}
		}
	}
	
	class NewFriendListener implements View.OnClickListener {
		public void onClick(View v) {
		}
	}
}
