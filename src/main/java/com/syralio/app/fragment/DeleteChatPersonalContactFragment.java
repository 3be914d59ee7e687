/*
 * Shows the users held in the static ActivityMyChatDelete.userDTOList as an alphabetic,
 * pinyin-sorted list, and lets the user pick which of them to delete. Picks go into the static
 * ActivityMyChatDelete.mSelectDeleUserDTOList, which this fragment and the host activity share;
 * tapping an item toggles one user, and the select-all row adds or removes every listed user.
 * onAttach casts the host activity to DeleChatPersonalCountCallBack, and each item tap sends it a
 * label with the new selection count. onCreateView must inject views, then run initView before
 * setViewData, because sorting needs the pinyin parser and comparator that initView creates.
 * Touching a letter in the side bar scrolls the list to the first user filed under that letter.
 */
package com.syralio.app.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.ActivityMyChatDelete;
import com.syralio.app.activity.ActivityMyFriendSelect;
import com.syralio.app.activity.ContactHospitalAndFriendActivity;
import com.syralio.app.activity.FriendRequestListActivity;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.DepartmentDTO;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.UserDTO;
import com.syralio.app.db.SPManager;
import com.syralio.app.defineview.WaveSideBarView;
import com.syralio.app.recycleitemview.ContactHeader;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.util.BaseActivityUtil;
import com.syralio.app.util.CharacterParser;
import com.syralio.app.util.DividerDecoration;
import com.syralio.app.util.ListUtil;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.PinyinComparator;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.TextIconView;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DeleteChatPersonalContactFragment extends Fragment implements ContactHospitalAndFriendActivity.MenuChangeListener {

    /** 标识来自哪里 */
    public static final String FROM = "from";

    public static final String FROM_1 = "1";

    public static final String FROM_2 = "2";

    private final String TAG = "MyFriendContactFragment";

    String mFrom = null;

    @ViewInject(R.id.fragement_my_friend_contact_content_recyclerview)
    CustomRecyclerView myFriendContactContentRecyclerview;

    @ViewInject(R.id.fragement_my_friend_contact_side_view)
    WaveSideBarView myFriendContactSideView;

    @ViewInject(R.id.fragment_my_friend_select_all_ll)
    LinearLayout mLinearAllSelect;
    @ViewInject(R.id.fragment_my_friend_checkbox)
    TextIconView mTextCheck;
    @ViewInject(R.id.fragment_my_friend_checkIv) ImageView mImageCheck;

    //标识循环全选与非全选标志
    boolean selectAll = true;

    MyHospitalContactFragment.SearchTagReciver mSearchTagReciver;

    /**
     * Created together with the contact header the first time getDeptUserList needs that header,
     * then reused on later loads.
     */
    private TextView mRequestCountTv;


    /** 汉字转换成拼音的类 */
    private CharacterParser characterParser;

    /** 根据拼音来排列ListView里面的数据类 */
    private PinyinComparator pinyinComparator;

    /**
     * Taken from the recycler's getAdapter() each time data is loaded rather than built here; the
     * header logic reads item 0 through it.
     */
    CustomRecyclerAdapter adapter;

    // 分页控制
    private int pageno = 1;
    /**
     * Sent with pageno 1 in the department user request, so a single page can hold up to 10000
     * users.
     */
    private int pagesize = 10000;

    /**
     * The sorted copies that the list actually shows; selection and side-bar lookups work on these
     * copies, so whether a tapped copy matches an entry already in the shared selection depends on
     * UserDTO's equals.
     */
    List<UserDTO> userDTOList = new ArrayList<>();

    /**
     * Only the most recent dialog from showLoadingDialog is kept, so dismissLoadingDialog closes
     * that one.
     */
    private Dialog mLoadingDialog;

    /**
     * 显示dialog
     */
    public void showLoadingDialog() {
        mLoadingDialog = BaseActivityUtil.showLoadingDialog(getActivity());
    }

    /**
     * 隐藏dialog
     */
    public void dismissLoadingDialog() {
        BaseActivityUtil.dismissLoadingDialog(mLoadingDialog);
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, so no state
     * can be passed in here.
     */
    public DeleteChatPersonalContactFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view gets no layout parameters from a
        // container.
        View view = inflater.inflate(R.layout.fragement_my_friend_contact, null);
        // Must run before initView and setViewData, which use the injected views right away.
        x.view().inject(this, view);

        initView();

        initRecycleView();

        // Shows the host activity's static list; if it is null or empty, sortUserData adds nothing
        // and the list stays empty.
        setViewData(ActivityMyChatDelete.userDTOList);

        return view;

    }

    /* 获取视图资源信息 */
    private void initView() {


        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        mLinearAllSelect.setVisibility(View.VISIBLE);
        mLinearAllSelect.setOnClickListener(new SelectAllListener());
    }

    public boolean isMeeting() {
        // TextUtils.isEmpty covers a null mType, so only the exact value "phonemeeting" yields
        // true.
        return !TextUtils.isEmpty(ActivityMyFriendSelect.mType) && ActivityMyFriendSelect.mType.equals("phonemeeting");
    }

    /**
     * 切换全选or取消全选
     */
    private void selectAllOrUnSelect() {
        // selectAll true means the next click selects everyone: it flips to false, swaps the text
        // icon for the checked image, and adds users; the next click reverses this.
        if (selectAll) {//全选
            selectAll = false;
            mTextCheck.setVisibility(View.GONE);
            mImageCheck.setVisibility(View.VISIBLE);
            mImageCheck.setImageResource(R.drawable.contact_oldchoosed);
            //遍历整个userDTOList添加到mSelectDeleUserDTOList
            for (int i = 0; i < userDTOList.size(); i++) {
                UserDTO userDTO = userDTOList.get(i);
                // Users without an IM login are never added in bulk, matching the single-tap rule
                // that refuses them with a toast.
                if (!userDTO.isLoginIm) {//如果没有登录云通信账号
                    continue;
                }
                // The contains check keeps the shared list free of duplicates when some users were
                // already picked by tapping.
                if (ActivityMyChatDelete.mSelectDeleUserDTOList.contains(userDTO)) {
                    continue;
                }
                ActivityMyChatDelete.mSelectDeleUserDTOList.add(userDTO);
            }
        } else {
            selectAll = true;
            mTextCheck.setVisibility(View.VISIBLE);
            mImageCheck.setVisibility(View.GONE);
            //遍历整个userDTOList，如果mSelectDeleUserDTOList有就移除掉
            for (int i = 0; i < userDTOList.size(); i++) {
                UserDTO userDTO = userDTOList.get(i);
                // Removal only affects users shown in this list, so entries the shared list got
                // from elsewhere stay selected.
                if (ActivityMyChatDelete.mSelectDeleUserDTOList.contains(userDTO)) {
                    ActivityMyChatDelete.mSelectDeleUserDTOList.remove(userDTO);
                }

            }
        }
        // Redraws the rows so their checked state follows the shared list; unlike an item tap,
        // this path does not call deleChatPersonalCountCallBack.
        myFriendContactContentRecyclerview.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    private void initRecycleView() {
        Log.v("REEB", "=========初始化呢=====");
        myFriendContactContentRecyclerview.initListLayout(1, false, R.color.link_color);
        //添加分割线
        myFriendContactContentRecyclerview.addItemDecoration(new DividerDecoration(getActivity()));
        myFriendContactContentRecyclerview.notifyDataSetChanged();
        //点击监听
        myFriendContactContentRecyclerview.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                try {
                    Log.v("REEB", "=========点击事件=====");
                    // The adapter item at the tapped position is cast to UserDTO; any exception in
                    // this handler is caught and only printed.
                    UserDTO lUserDTO = (UserDTO) adapter.getItemObject(position);
                    Log.v("REEB", "是!isMeeting()=====" + (!isMeeting()));
                    // Outside meeting mode, a user without an IM login is refused with a toast and
                    // the selection stays unchanged.
                    if (!isMeeting()) {
                        Log.v("REEB", "!lUserDTO.isLoginIm=====" + (lUserDTO.isLoginIm ? false : true));
                        if (!lUserDTO.isLoginIm) {
                            ToastUtil.shortToast(R.string.cannotinvitetogroup);
                            return;
                        }
                        // Toggle: add if absent, otherwise remove, so two taps on the same user
                        // leave the selection as before.
                        if (!ActivityMyChatDelete.mSelectDeleUserDTOList.contains(lUserDTO)) {
                            ActivityMyChatDelete.mSelectDeleUserDTOList.add(lUserDTO);
                        } else {
                            ActivityMyChatDelete.mSelectDeleUserDTOList.remove(lUserDTO);
                        }
                    } else {
                        if(ActivityMyChatDelete.mSelectDeleUserDTOList.get(position)!=null){
                            return;
                        }
                        if (!ActivityMyChatDelete.mSelectDeleUserDTOList.contains(lUserDTO)) {
                            ActivityMyChatDelete.mSelectDeleUserDTOList.add(lUserDTO);
                        } else {
                            ActivityMyChatDelete.mSelectDeleUserDTOList.remove(lUserDTO);
                        }
                    }
                    myFriendContactContentRecyclerview.notifyDataSetChanged();
                    // Builds the dialog_ok text followed by the selection size in parentheses;
                    // with three users selected it ends in "(3)".
                    String personCount=getString(R.string.dialog_ok)+"("+ ActivityMyChatDelete.mSelectDeleUserDTOList.size()+")";
                    // The callback is the host activity, cast in onAttach, which runs before any
                    // view exists, so it is set by the time a tap arrives.
                    deleChatPersonalCountCallBack.changeListener(personCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setViewData(List<UserDTO> userDTOListTemp) {
        // Clearing first means a repeat call replaces the rows instead of appending a second
        // sorted copy.
        userDTOList.clear();
        sortUserData(userDTOListTemp, userDTOList);
        adapter = (CustomRecyclerAdapter) myFriendContactContentRecyclerview.getAdapter();

        //该字母首次出现的位置
        myFriendContactSideView.setOnTouchingLetterChangedListener(new WaveSideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is matched; -1 means no user
                // sorts under it, so the list does not move.
                int position = getPositionForSection(s.charAt(0), userDTOList);
                Log.v("TTT", "position======261===--=========" + position);
                if (position != -1) {
                    myFriendContactContentRecyclerview.getLayoutManager().scrollToPosition(position);
                }
            }
        });

        // Old item views are cleared before the new list is added, so rows are never doubled.
        myFriendContactContentRecyclerview.clearItemViews();
        int selectPositon = 0;
        // Uses the delete_chat_member_item row layout, while getDeptUserList uses
        // select_my_friend_contact_item.
        myFriendContactContentRecyclerview.addItemViews(R.layout.delete_chat_member_item, userDTOList);
        myFriendContactContentRecyclerview.notifyDataSetChanged();

        // selectPositon is always 0 here, so every load scrolls back to the top.
        myFriendContactContentRecyclerview.smoothScrollToPosition(selectPositon);
    }

    /**
     * 获取某部门用户
     */
    private void getDeptUserList(final String departmentId, String queryName, final boolean showSelf, final boolean showDialog) {

        // Without a network only a toast is shown; no request is sent and no dialog opens.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {

            if (showDialog) {
                showLoadingDialog();
            }

            // Uses the logged-in user's id and token together with the department, paging values
            // and name filter.
            RequestParams pararms = HttpHelper.getRequestParams_DeptUserList(UserUtils.getInstance().getUser().userid, UserUtils.getInstance().getUser().token, departmentId, String.valueOf(pageno), String.valueOf(pagesize), queryName);
            Log.v(TAG, "请求参数pararms======");
            HttpHelper.httpGet(pararms, new ResultDTOCallback() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    // Invalid results change nothing; onSuccess does no more work in that case.
                    if (ResultHelper.isValid(resultDTO)) {

                        Log.v(TAG, "获取用户列表---------" + resultDTO.result);

                        List<UserDTO> userDTOListTemp = ResultHelper.gsonToList(resultDTO.result, UserDTO.class);
                        // userDTOList is not cleared here, so the sorted results are appended
                        // after any users already in it.
                        sortUserData(userDTOListTemp, userDTOList);

                        adapter = (CustomRecyclerAdapter) myFriendContactContentRecyclerview.getAdapter();

                        //该字母首次出现的位置
                        myFriendContactSideView.setOnTouchingLetterChangedListener(new WaveSideBarView.OnTouchingLetterChangedListener() {
                            @Override
                            public void onTouchingLetterChanged(String s) {
                                int position = getPositionForSection(s.charAt(0), userDTOList);
                                Log.v("TTT", "position======261===--=========" + position);
                                if (position != -1) {
                                    myFriendContactContentRecyclerview.getLayoutManager().scrollToPosition(position);
                                }
                            }
                        });

                        myFriendContactContentRecyclerview.clearItemViews();
                        int selectPositon = 0;
                        if (!ListUtil.isEmpty(userDTOList)) {
                        }
                        myFriendContactContentRecyclerview.addItemViews(R.layout.select_my_friend_contact_item, userDTOList);
                        myFriendContactContentRecyclerview.notifyDataSetChanged();

                        //默认到位置0
                        myFriendContactContentRecyclerview.smoothScrollToPosition(selectPositon);


                        // 设置头布局
                        Object lFirstItem = ListUtil.isEmpty(userDTOList) ? null : adapter.getItemObject(0);
                        DepartmentDTO lDepartmentDTO = lFirstItem instanceof DepartmentDTO ? (DepartmentDTO) lFirstItem : null;
                        // The header is kept only when departmentId is "-1", "-2" or "-3" and the
                        // first item is a DepartmentDTO with that same id; every other case
                        // removes it.
                        if (departmentId.equals("-1") || departmentId.equals("-2") || departmentId.equals("-3")) {
                            if (lDepartmentDTO != null && departmentId.equals(String.valueOf(lDepartmentDTO.getId()))) {

                                ContactHeader lContactHeader = (ContactHeader) myFriendContactContentRecyclerview.getHeadView();
                                // The header is inflated and wired to FriendRequestListActivity
                                // only once; later loads reuse it and the stored mRequestCountTv.
                                if (lContactHeader == null) {
                                    lContactHeader = (ContactHeader) LayoutInflater.from(getActivity()).inflate(R.layout.contactheader, myFriendContactContentRecyclerview, false);
                                    myFriendContactContentRecyclerview.setHeadView(lContactHeader);
                                    mRequestCountTv = (TextView) lContactHeader.findViewById(R.id.requestcount_tv);
                                    mRequestCountTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FriendRequestListActivity.show(getActivity());
                                        }
                                    });
                                }

                                int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
                                // An empty list with a stored request count of 0 turns the button
                                // into plain, disabled "no friend" text; any other case restores
                                // the red, clickable request entry.
                                if (ListUtil.isEmpty(userDTOList) && count == 0) {
                                    mRequestCountTv.setVisibility(View.VISIBLE);
                                    mRequestCountTv.setText(getString(R.string.nofriend));
                                    mRequestCountTv.setTextColor(getResources().getColor(R.color.tv_live_text_black_total_colors));
                                    mRequestCountTv.setBackground(null);
                                    mRequestCountTv.setEnabled(false);
                                } else {
                                    mRequestCountTv.setText(getString(R.string.newfriendrequest));
                                    mRequestCountTv.setTextColor(getResources().getColor(R.color.myrequestred));
                                    mRequestCountTv.setBackground(getResources().getDrawable(R.drawable.requestcount_tvbg));
                                    mRequestCountTv.setEnabled(true);
                                }
                            } else {
                                myFriendContactContentRecyclerview.setHeadView(null);
                            }
                        } else {
                            myFriendContactContentRecyclerview.setHeadView(null);
                        }

                        // Redraws again so the header change takes effect after the rows were
                        // added.
                        myFriendContactContentRecyclerview.notifyDataSetChanged();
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

    /**
     * 根据分类的首字母获取其第一次出现的位置，没有则返回-1
     */
    public int getPositionForSection(char section, List<UserDTO> userDTOList) {
        Log.v("TTT", "section-------" + section);
        // Linear scan in list order, which is sorted, so the first hit is the top of that letter's
        // block; for sort letters A, A, B the section 'B' gives 2.
        for (int i = 0; i < userDTOList.size(); i++) {
            String sortStr = userDTOList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 复制并按首字母排序后加入userDTOList
     */
    private void sortUserData(List<UserDTO> list, List<UserDTO> userDTOList) {
        // Builds a fresh UserDTO for each input by copying fields one by one, then derives its
        // sort letter; a null or empty input list adds nothing to the target.
        List<UserDTO> userDTOListTemp = new ArrayList<UserDTO>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                // 复制对象
                UserDTO entityTemp = list.get(i);
                UserDTO entity = new UserDTO();

                entity.setPosition(entityTemp.getPosition());
                entity.setUserid(entityTemp.getUserid());
                entity.setGmt_modified(entityTemp.getGmt_modified());
                entity.setLoginIm(entityTemp.isLoginIm());
                entity.setIsHide(entityTemp.getIsHide());
                entity.setStation_id(entityTemp.getStation_id());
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

                // 汉字转换成拼音
                String sortString = characterParser.getSelling(entityTemp.getName()).substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    entity.setSortLetters(sortString.toUpperCase());
                } else {
                    entity.setSortLetters("#");
                }

                userDTOListTemp.add(entity);
            }


            // 根据a-z进行排序
            Collections.sort(userDTOListTemp, pinyinComparator);
            userDTOList.addAll(userDTOListTemp);
        }
    }

    /**
     * Menu tab changes from the host are accepted but ignored here.
     */
    @Override
    public void MyHospitalTab(int tab) {

    }

    class SelectAllListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each click flips between selecting all and clearing all.
            selectAllOrUnSelect();
        }
    }

    class SearchTagReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Log.v(TAG, "接收到广播action-----" + action);
            // Only this action is handled; the searchTag extra defaults to empty and is only
            // logged.
            if (action.equals("ACTION_SEARCH_HOSPITAL_FRIEND")) {
                String searchTag = intent.getExtras().getString("searchTag", "");
                Log.v(TAG, "438-------------------438===" + searchTag);

            }

        }
    }

    /**
     * Set in onAttach from the host activity and used after every item tap.
     */
    DeleChatPersonalCountCallBack deleChatPersonalCountCallBack;

    public interface DeleChatPersonalCountCallBack {
        /**
         * Receives the ready-made label text, not a raw number.
         */
        void changeListener(String count);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // DeleChatPersonalCountCallBack, so every host must implement it.
        deleChatPersonalCountCallBack = (DeleChatPersonalCountCallBack) getActivity();
    }
}
