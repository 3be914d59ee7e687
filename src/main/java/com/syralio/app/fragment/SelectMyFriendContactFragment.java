/*
 * Shows the signed-in user's friends as an alphabetically sorted, letter-indexed list, and lets
 * the user tick friends into the selection maps held statically by ContactChooseActivity.
 * onCreateView injects the views, sets up the select-all row and the list, and the list setup
 * starts a network fetch of friends filtered by ContactHospitalAndFriendActivity.mSearchTag. The
 * response is copied and sorted by sortUserData into userDTOList, which the adapter rows, the
 * select-all loop and the side bar's letter lookup all read. Each selection change, whether a
 * single tap or select-all, redraws the list and reports the combined count of new and earlier
 * picks to the host activity through ChangeChatPersonalCountCallBack. onAttach obtains that
 * callback by casting the activity, so the host must implement the interface.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.ActivityMyFriendSelect;
import com.syralio.app.activity.ContactChooseActivity;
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

public class SelectMyFriendContactFragment extends Fragment implements ContactHospitalAndFriendActivity.MenuChangeListener {


    public static final String FROM = "from";
    public static final String FROM_1 = "1";
    public static final String FROM_2 = "2";
    /**
     * Letter index beside the list. Its touch listener is installed only after a successful fetch,
     * so touching it before the first load arrives scrolls nothing.
     */
    @ViewInject(R.id.fragement_my_friend_contact_side_view)
    WaveSideBarView myFriendContactSideView;
    @ViewInject(R.id.fragement_my_friend_contact_content_recyclerview)
    CustomRecyclerView myFriendContactContentRecyclerview;
    CustomRecyclerAdapter adapter;
    /**
     * Visible while selectAll is true, meaning nothing has been bulk-selected. It swaps places
     * with mImageCheck each time the select-all row is clicked.
     */
    @ViewInject(R.id.fragment_my_friend_checkbox)
    TextIconView mTextCheck;

    private final String TAG = "MyFriendContactFragment";
    @ViewInject(R.id.fragment_my_friend_new_friend_ll)
    private RelativeLayout mRLNewFriend;
    /**
     * Set in onAttach from the host activity. After each selection change it receives the ready
     * button text, for example the OK string followed by "(3)".
     */
    ChangeChatPersonalCountCallBack changeChatPersonalCountCallBack;

    private TextView mRequestCountTv;

    @ViewInject(R.id.fragment_my_friend_select_all_ll)
    LinearLayout mLinearAllSelect;
    @ViewInject(R.id.fragment_my_friend_checkIv)
    ImageView mImageCheck;//全选图片

    MyHospitalContactFragment.SearchTagReciver mSearchTagReciver;
    /**
     * Both this parser and the comparator are created in initView, before initRecycleView starts
     * the fetch whose callback uses them in sortUserData.
     */
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private Dialog mLoadingDialog;


    /**
     * The dialog is kept in mLoadingDialog so that dismissLoadingDialog, called from the request's
     * onFinished, closes this same instance.
     */
    public void showLoadingDialog() {

        mLoadingDialog = BaseActivityUtil.showLoadingDialog(getActivity());
    }

    public void dismissLoadingDialog() {
        BaseActivityUtil.dismissLoadingDialog(mLoadingDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_my_friend_contact, null);
        // Injection must run before initView and initRecycleView, because both dereference the
        // @ViewInject fields, which stay null until this call.
        x.view().inject(this, view);
        initView();
        initRecycleView();
        return view;
    }

    private void initView() {

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        //去掉添加好友
        mRLNewFriend.setVisibility(View.GONE);
        //全选
        mLinearAllSelect.setVisibility(View.VISIBLE);
        mLinearAllSelect.setOnClickListener(new SelectAllListener());
    }

    /**
     * True only when the static ActivityMyFriendSelect.mType equals "phonemeeting". In that case
     * PHONEMEETING_MAXCOUNT is the cap instead of GROUPMEMBER_MAXCOUNT, and item taps skip the
     * isLoginIm check.
     */
    public boolean isMeeting() {
        return !TextUtils.isEmpty(ActivityMyFriendSelect.mType) && ActivityMyFriendSelect.mType.equals("phonemeeting");
    }

    /**
     * When true, the next click on the select-all row selects friends. It flips on every click, so
     * it records the row's state, not whether every friend is actually selected.
     */
    boolean selectAll = true;

    class SelectAllListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            selectAllOrUnSelect();
        }
    }

    private void selectAllOrUnSelect() {
        if (selectAll) {
            selectAll = false;
            mTextCheck.setVisibility(View.GONE);
            mImageCheck.setVisibility(View.VISIBLE);
            mImageCheck.setImageResource(R.drawable.contact_oldchoosed);
            // Only friends with isLoginIm who are in neither map are added, and the loop stops at
            // the first such friend once both maps together reach the cap. Example: with a cap of
            // 9, 2 old picks, 0 new picks and 10 eligible friends, 7 are added and the total
            // becomes 9.
            for (int i = 0; i < userDTOList.size(); i++) {
                UserDTO userDTO = userDTOList.get(i);
                if (userDTO.isLoginIm && !ContactChooseActivity.mOldChooseUserMap.containsKey(userDTO.getUserid()) && !ContactChooseActivity.mChooseUserMap.containsKey(userDTO.getUserid())) {
                    if ((ContactChooseActivity.mOldChooseUserMap.size() + ContactChooseActivity.mChooseUserMap.size()) >= (isMeeting() ? ContactChooseActivity.PHONEMEETING_MAXCOUNT : ContactChooseActivity.GROUPMEMBER_MAXCOUNT)) {
                        break;
                    }
                    ContactChooseActivity.mChooseUserMap.put(userDTO.getUserid(), userDTO);
                }

            }
        } else {
            selectAll = true;
            mTextCheck.setVisibility(View.VISIBLE);
            mImageCheck.setVisibility(View.GONE);

            // Clearing removes these friends from mChooseUserMap only; previously chosen members in
            // mOldChooseUserMap stay, as with the item click.
            for (int i = 0; i < userDTOList.size(); i++) {
                UserDTO userDTO = userDTOList.get(i);

                // Membership is tested by value, through UserDTO's equality, and the removal then
                // goes by user id.
                if (ContactChooseActivity.mChooseUserMap.containsValue(userDTO)) {
                    ContactChooseActivity.mChooseUserMap.remove(userDTO.getUserid());
                }
            }
        }

        // Rows are redrawn so their check marks follow the maps. The total is then reported as new
        // plus old picks, so 5 new and 2 old give the OK text followed by "(7)".
        myFriendContactContentRecyclerview.notifyDataSetChanged();
        String personCount = getString(R.string.dialog_ok) + "(" + (ContactChooseActivity.mChooseUserMap.size() + ContactChooseActivity.mOldChooseUserMap.size()) + ")";
        changeChatPersonalCountCallBack.changeListener(personCount);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    private void initRecycleView() {
        myFriendContactContentRecyclerview.initListLayout(1, false, R.color.link_color);
        myFriendContactContentRecyclerview.addItemDecoration(new DividerDecoration(getActivity()));
        myFriendContactContentRecyclerview.notifyDataSetChanged();

        myFriendContactContentRecyclerview.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {

                try {
                    // The cast assumes each row object is a UserDTO. Any exception thrown in this
                    // handler is caught and only printed, and the selection stays as it was at
                    // that point.
                    UserDTO lUserDTO = (UserDTO) adapter.getItemObject(position);
                    if (lUserDTO.getUserid().equals(UserUtils.getInstance().getUser().dingding_user_id)) {//如果要添加的联系人是自己就return
                        return;
                    }
                    // Group mode refuses friends without isLoginIm and shows a toast. Meeting mode
                    // accepts them.
                    if (!isMeeting()) {
                        if (!lUserDTO.isLoginIm) {
                            ToastUtil.shortToast(R.string.cannotinvitetogroup);
                            return;
                        }

                        // Members already chosen earlier, held in mOldChooseUserMap, cannot be
                        // toggled off from this list.
                        if (ContactChooseActivity.mOldChooseUserMap.get(lUserDTO.getUserid()) != null) {
                            return;
                        }

                        // A tap toggles the friend. Adding is refused once the two maps together
                        // reach the group cap, and the hint shown is formatted with that cap.
                        // Removing is never refused.
                        if (!ContactChooseActivity.mChooseUserMap.containsKey(lUserDTO.getUserid())) {
                            if ((ContactChooseActivity.mOldChooseUserMap.size() + ContactChooseActivity.mChooseUserMap.size()) >= ContactChooseActivity.GROUPMEMBER_MAXCOUNT) {
                                ToastUtil.shortToast(String.format(getString(R.string.group_mmc_hint), ContactChooseActivity.GROUPMEMBER_MAXCOUNT));
                                return;
                            }
                            ContactChooseActivity.mChooseUserMap.put(lUserDTO.getUserid(), lUserDTO);
                        } else {
                            ContactChooseActivity.mChooseUserMap.remove(lUserDTO.getUserid());
                        }
                    } else {

                        // The meeting branch applies the same toggle rules as the group branch,
                        // but against PHONEMEETING_MAXCOUNT and with the meeting hint.
                        if (ContactChooseActivity.mOldChooseUserMap.get(lUserDTO.getUserid()) != null) {
                            return;
                        }
                        if (!ContactChooseActivity.mChooseUserMap.containsKey(lUserDTO.getUserid())) {
                            if ((ContactChooseActivity.mOldChooseUserMap.size() + ContactChooseActivity.mChooseUserMap.size()) >= ContactChooseActivity.PHONEMEETING_MAXCOUNT) {
                                ToastUtil.shortToast(String.format(getString(R.string.phonemeeting_mmc_hint), ContactChooseActivity.PHONEMEETING_MAXCOUNT));
                                return;
                            }
                            ContactChooseActivity.mChooseUserMap.put(lUserDTO.getUserid(), lUserDTO);
                        } else {
                            ContactChooseActivity.mChooseUserMap.remove(lUserDTO.getUserid());
                        }
                    }
                    myFriendContactContentRecyclerview.notifyDataSetChanged();
                    String personCount = getString(R.string.dialog_ok) + "(" + (ContactChooseActivity.mChooseUserMap.size() + ContactChooseActivity.mOldChooseUserMap.size()) + ")";
                    changeChatPersonalCountCallBack.changeListener(personCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Initial load uses id -1 for the friend list, the search text held by the host activity,
        // and the loading dialog.
        getDeptUserList("-1", ContactHospitalAndFriendActivity.mSearchTag, false, true);
    }

    /**
     * The list is requested as one page of up to 10000 rows. pageno is only read when the request
     * is built and is never advanced in this class.
     */
    private int pageno = 1;
    private int pagesize = 10000;
    String mFrom = null;

    /**
     * 获取我的好友列表
     *
     * @param departtID 我的好友联系人传-1
     * @param queryName 查询信息
     */

    private void getDeptUserList(String departtID, String queryName, final boolean showSelf, final boolean showDialog) {

        // With no network, only a toast is shown; the list and header keep their current contents.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            if (showDialog) {
                showLoadingDialog();
            }

            // The request is built from the current user's id and token plus the paging values and
            // the query. departtID is used only later, for the header decision.
            RequestParams pararms = HttpHelper.getRequestParams_MyFriendList(UserUtils.getInstance().getUser().userid, UserUtils.getInstance().getUser().token, String.valueOf(pageno), String.valueOf(pagesize), queryName);
            Log.v(TAG, "请求参数pararms======" + pararms);
            HttpHelper.httpGet(pararms, new ResultDTOCallback() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    // Results that fail ResultHelper.isValid change nothing in the list.
                    if (ResultHelper.isValid(resultDTO)) {
                        Log.v(TAG, "获取用户列表---------" + resultDTO.result);
                        List<UserDTO> userDTOListTemp = ResultHelper.gsonToList(resultDTO.result, UserDTO.class);
                        //用户列表
                        userDTOList.clear();
                        sortUserData(userDTOListTemp, userDTOList);

                        // The adapter is read back from the view so the header check below can
                        // look at row 0.
                        adapter = (CustomRecyclerAdapter) myFriendContactContentRecyclerview.getAdapter();
                        //WaveSideBarView滑动联系人布局点击事件
                        myFriendContactSideView.setOnTouchingLetterChangedListener(new WaveSideBarView.OnTouchingLetterChangedListener() {
                            @Override
                            public void onTouchingLetterChanged(String s) {
                                // 该字母首次出现的位置
                                int position = getPositionForSection(s.charAt(0), userDTOList);
                                Log.v("TTT", "position======261===--=========" + position);
                                if (position != -1) {
                                    myFriendContactContentRecyclerview.getLayoutManager().scrollToPosition(position);
                                }

                            }
                        });

                        // Rows are rebuilt from the sorted list, and the view then scrolls to the
                        // top because selectedPosition stays 0.
                        myFriendContactContentRecyclerview.clearItemViews();
                        int selectedPosition = 0;
                        if (!ListUtil.isEmpty(userDTOList)) {
                        }
                        myFriendContactContentRecyclerview.addItemViews(R.layout.select_my_friend_contact_item, userDTOList);

                        myFriendContactContentRecyclerview.notifyDataSetChanged();
                        myFriendContactContentRecyclerview.smoothScrollToPosition(selectedPosition);
                        //判断第一个item是否属于科室
                        Object lFirstItem = ListUtil.isEmpty(userDTOList) ? null : adapter.getItemObject(0);
                        DepartmentDTO lDepartmentDTO = lFirstItem instanceof DepartmentDTO ? (DepartmentDTO) lFirstItem : null;
                        // A header is shown only for ids -1, -2 or -3, and only when the first
                        // item is a department whose id equals departtID. In every other case
                        // (the rows here are users) the header is removed.
                        if ((departtID.equals("-1") || departtID.equals("-2") || departtID.equals("-3")) && lDepartmentDTO != null && departtID.equals(String.valueOf(lDepartmentDTO.getId()))) {
                            ContactHeader lContactHeader = (ContactHeader) myFriendContactContentRecyclerview.getHeadView();
                            if (lContactHeader == null) {
                                ContactHeader lContactHeader1 = (ContactHeader) LayoutInflater.from(getActivity()).inflate(R.layout.contactheader, myFriendContactContentRecyclerview, false);
                                myFriendContactContentRecyclerview.setHeadView(lContactHeader1);
                                mRequestCountTv = (TextView) lContactHeader1.findViewById(R.id.requestcount_tv);
                                mRequestCountTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FriendRequestListActivity.show(getActivity());
                                    }
                                });
                            }

                            // The stored friend-request count decides the header. With no friends
                            // and a count of 0 it shows a disabled "no friend" label; otherwise it
                            // shows a clickable new-request label that opens
                            // FriendRequestListActivity.
                            int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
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

                        myFriendContactContentRecyclerview.notifyDataSetChanged();

                    }
                }

                @Override
                public void onFinished() {
                    Log.d("234", "234");
                    // Closes the dialog stored by showLoadingDialog.
                    dismissLoadingDialog();
                }
            });
        }

    }


    //sideview滑动时，查找该字母在列表中首次出现的位置，没有则返回-1
    public int getPositionForSection(char section, List<UserDTO> userDTOList) {
        // A linear scan in list order, so on the sorted list the first match is the top of that
        // letter's block. Example: sort letters A, A, B, # with section 'B' return 2, and 'Z'
        // returns -1. Letters set by sortUserData are already upper case.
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


    /**
     * Holds the sorted friends shown in the list. It is filled only by sortUserData after a
     * successful fetch, and read by select-all, the side bar and the header check.
     */
    List<UserDTO> userDTOList = new ArrayList<>();

    /**
     * 从list拷贝信息，排序后添加到userDTOList
     */
    private void sortUserData(List<UserDTO> list, List<UserDTO> userDTOList) {

        // Each entry is copied field by field into a new UserDTO, so the list rows carry only the
        // fields set below plus the sort letter.
        List<UserDTO> userDTOListTemp = new ArrayList<UserDTO>();
        // Null or empty input adds nothing, so after the caller's clear the list stays empty.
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
                    // Example: a name whose spelling starts with 'z' gets "Z", and one starting
                    // with a digit or symbol gets "#".
                    entity.setSortLetters(sortString.toUpperCase());
                } else {
                    entity.setSortLetters("#");
                }

                userDTOListTemp.add(entity);
            }

            // The copies are sorted by pinyinComparator before being appended, so userDTOList ends
            // in the comparator's order.
            Collections.sort(userDTOListTemp, pinyinComparator);
            userDTOList.addAll(userDTOListTemp);

        }

    }


    /**
     * Implemented by the host activity. It receives the ready button text each time the selection
     * count changes.
     */
    public interface ChangeChatPersonalCountCallBack {
        void changeListener(String personCount);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // ChangeChatPersonalCountCallBack.
        changeChatPersonalCountCallBack = (ChangeChatPersonalCountCallBack) getActivity();
    }

    /**
     * On the ACTION_SEARCH_HOSPITAL_FRIEND action, the receiver reloads the friend list with the
     * broadcast's searchTag, or an empty string when it is absent, and shows the loading dialog.
     * Any other action is ignored.
     */
    class SearchTagReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "接收到广播action-----" + action);
            if (action.equals("ACTION_SEARCH_HOSPITAL_FRIEND")) {
                String searchTag = intent.getExtras().getString("searchTag", "");
                Log.v(TAG, "438-------------------438===" + searchTag);

                getDeptUserList("-1", searchTag, false, true);
            }
        }
    }


    @Override
    public void MyHospitalTab(int tab) {

    }
}
