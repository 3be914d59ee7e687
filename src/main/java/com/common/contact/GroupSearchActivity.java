/*
 * Lets the user search either groups or friends, chosen by a boolean Intent extra that show() sets
 * and getBundleData() reads into mBoolGroup. initView wires four handlers. The keyboard search
 * action runs groupSearchTagData, which sends the current station id and the search text, or runs
 * myFriend. Each network callback clears the CustomRecyclerView, then either binds new rows or
 * shows the empty-state views. mSelectMyFriend is shared state: returned entries whose ids match
 * its target ids are marked selected. selectPosLocContact adds a Received entry to it and copies
 * the list into MyGroupActivity's static selection. Tapping a row opens a group session or a
 * friend's home page and closes this screen.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.GroupSearchBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MyFriendBean;
import com.renvitor.base.api.bean.Received;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 联系人搜索页面
 */
public class GroupSearchActivity extends BaseActivity {

    /**
     * Cancel button; its click clears mSelectMyFriend and closes the screen.
     */
    Button mBtnSearchCancle;//取消搜索
    EditText mEtSearchTag;//输入框
    CustomRecyclerView mRecyclerView;
    /**
     * Container for the empty-state icon and text, shown in place of the list when a search
     * returns nothing.
     */
    LinearLayout mLinearEmpty;
    ImageView mImageEmpty;
    TextView mTextEmpty;//数据为空时

    //true--搜索群组，false--搜索好友
    private boolean mBoolGroup = true;

    //保存搜索的数据
    GroupSearchBean.ResultBean mAllData;

    //保存选中数据的存储List
    public List<Received> mSelectMyFriend = new ArrayList<>();

    //保存我的好友列表的数据
    List<MyFriendBean> listBeenMyFriend;

    /**
     * 打开群组搜索页面
     *
     * @param context
     * @param boolGroup true--搜索群组，false--搜索好友
     */
    public static void show(Context context, boolean boolGroup) {
        // The key must match the one getBundleData reads; if the extra is missing, mBoolGroup
        // keeps its default of true, meaning group search.
        Intent intent = new Intent(context, GroupSearchActivity.class);
        intent.putExtra("isSearchGroup", boolGroup);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search);
        // Reads the search mode from the launching Intent; the listeners set up in initView read
        // mBoolGroup each time they fire, not when they are registered.
        getBundleData();
        initView();
    }


    /**
     * 获取搜索类型数据
     *
     */
    private void getBundleData() {
        // Extras may be null when the activity is started without any; in that case, or when the
        // key is absent, group mode stays.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isSearchGroup")) {
                mBoolGroup = bundle.getBoolean("isSearchGroup");
            }
        }
    }


    private void initView() {
        mBtnSearchCancle = (Button) findViewById(R.id.activity_group_search_cancel);//取消搜索

        mEtSearchTag = (EditText) findViewById(R.id.activity_group_search_edittext_tag);//输入框
        mRecyclerView = findViewById(R.id.activity_group_search_recyclerview);

        mLinearEmpty = findViewById(R.id.activity_group_search_empty_linear);
        mImageEmpty = findViewById(R.id.activity_search_online_empty_icons);//空数据时的图标
        mTextEmpty = findViewById(R.id.activity_group_search_empty_tv);//数据为空时

        //初始化 LinearVerticalLayout
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.color_ddd));

        //键盘搜索事件
        mEtSearchTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true;
                // other actions return false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty, so a toast asks for a search term and
                    // no request is sent; the toast is also passed to VdsAgent after show().
                    if (TextUtils.isEmpty(mEtSearchTag.getText().toString().trim())) {
                        Toast toast = Toast.makeText(GroupSearchActivity.this, "请输入搜索条件", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else {
                        // The keyboard is closed before the request, and the text is trimmed in
                        // each branch, so " abc " is sent as "abc".
                        SystemUtil.closeInputMethod(GroupSearchActivity.this, mEtSearchTag);
                        //如果为群组，搜索群组数据
                        if (mBoolGroup) {
                            // The analytics event is recorded only for group searches.
                            UmengBaseHelpr.onEvent(GroupSearchActivity.this, "qunzu_sousuo");
                            groupSearchTagData(mEtSearchTag.getText().toString().trim());
                        }
                        //如果为我的好友，搜索好友数据
                        else {
                            myFriend(mEtSearchTag.getText().toString().trim());
                        }
                    }
                    return true;
                }
                return false;
            }
        });


        //为搜索内容添加监听事件
        mEtSearchTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the box is cleared, for example by deleting the last character, the list is
                // rebound to an empty data set and hidden; the empty-state views are left as they
                // were.
                if (TextUtils.isEmpty(s)) {
                    List mList = new ArrayList<>();
                    mRecyclerView.clearItemViews();
                    mRecyclerView.addItemViews(R.layout.item_contact_view_online, mList, 20);
                    mRecyclerView.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //条目点击事件
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int pos) {
                //点击搜索群组后结果
                if (mBoolGroup) {
                    // The adapter item is cast according to the current mode, so group rows must
                    // hold GroupsBean and friend rows MyFriendBean, matching the data bound in
                    // groupSearchTagData and myFriend.
                    GroupSearchBean.ResultBean.GroupsBean resultBean = (GroupSearchBean.ResultBean.GroupsBean) adapter.getItemObject(pos);

                    // Builds a comma-terminated avatar string with one slot per member, in order;
                    // a member without an avatar leaves an empty slot. Example: avatars "a", none,
                    // "b" give "a,,b,".
                    String groupAvatar = "";
                    if (resultBean != null && !ListUtil.isEmpty(resultBean.getGroupUsers())) {
                        for (int i = 0; i < resultBean.getGroupUsers().size(); i++) {
                            if (StringUtil.isEmpty(resultBean.getGroupUsers().get(i).getAvatar())) {
                                groupAvatar = groupAvatar + ",";
                            } else {
                                groupAvatar = groupAvatar + resultBean.getGroupUsers().get(i).getAvatar() + ",";
                            }
                        }
                    }

                    Log.v("groupAvatar", "groupAvatar-----" + groupAvatar);

                    // Opens the group's message session with name, session id, group id, member
                    // total and the avatar string, then closes this screen so back does not return
                    // to the search.
                    ActivityShowManager.startMessageGroupSessionActivity(GroupSearchActivity.this, resultBean.getName(), resultBean.getSessionId(), resultBean.getId(), resultBean.getTotal(), groupAvatar);
                    finish();
                } else {
                    MyFriendBean bean = (MyFriendBean) adapter.getItemObject(pos);
                    // A friend row with an empty friend id does nothing, and the screen stays
                    // open.
                    if (!TextUtils.isEmpty(bean.getFriendId())) {
                        ActivityShowManager.startDoctorHomePagerActivity(GroupSearchActivity.this, bean.getFriendId());
                        finish();
                    }
                }
            }
        });

        //取消搜索
        mBtnSearchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to VdsAgent before the shared selection list is cleared
                // and the screen closes.
                VdsAgent.onClick(this, v);
                mSelectMyFriend.clear();
                finish();
            }
        });
    }


    /**
     * 条目点击事件，进行选择
     *
     * @param data
     */
    private void selectPosLocContact(GroupSearchBean.ResultBean.GroupsBean data) {
        // Converts a group into a Received entry of type 3, with the group id as a string target
        // id, the group name as both display and user name, the member total as count, and blank
        // department, phone, station and position.
        Received contact = new Received();
        contact.setDeptId("");
        contact.setPhone("");
        contact.setReceivedName(data.getName());
        contact.setReceivedCount(data.getTotal());
        contact.setReceivedTargetId("" + data.getId());
        contact.setReceivedType(3);
        contact.setStationId("");
        contact.setUserName(data.getName());
        contact.setUserPosition("");

        // Builds the same comma-terminated avatar string as the item click handler and stores it
        // as the entry's avatar.
        String groupAvatar = "";
        if (data != null && !ListUtil.isEmpty(data.getGroupUsers())) {
            for (int i = 0; i < data.getGroupUsers().size(); i++) {
                if (StringUtil.isEmpty(data.getGroupUsers().get(i).getAvatar())) {
                    groupAvatar = groupAvatar + ",";
                } else {
                    groupAvatar = groupAvatar + data.getGroupUsers().get(i).getAvatar() + ",";
                }
            }
        }

        Log.v("groupAvatar", "groupAvatar-----" + groupAvatar);

        contact.setAvatar(groupAvatar);

        // The entry is appended, so repeated calls accumulate entries in mSelectMyFriend.
        mSelectMyFriend.add(contact);

        //保存选择结果
        if (MyGroupActivity.mSelectGroup != null && MyGroupActivity.mSelectGroup.size() > 0) {
            MyGroupActivity.mSelectGroup.clear();
        }

        MyGroupActivity.mSelectGroup.addAll(mSelectMyFriend);


        finish();

    }


    /**
     * 群组搜索查询
     *
     * @param searchTag
     */
    private void groupSearchTagData(String searchTag) {
        // Sends the logged-in user's station id together with the search text; the callback stores
        // the result in mAllData and rebuilds the list for the current mode.
        ApiManager.getInitialize(ContactApiService.class)
                .search(UtilImplSet.getUserUtils().getUser().getStationId(), searchTag)
                .enqueue(new CustomCallback<BaseDTO<GroupSearchBean.ResultBean>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<GroupSearchBean.ResultBean>> response) {
                        // The whole result object is kept; groups or users are read from it below
                        // depending on mBoolGroup.
                        mAllData = response.body().getResult();//查询的数据

                        mRecyclerView.setVisibility(View.VISIBLE);
                        // Previous rows are removed before either the new rows or the empty state
                        // is shown, so stale results never mix with new ones.
                        mRecyclerView.clearItemViews();//清空上一次的底部其他的数据
                        //搜索群组时
                        if (mBoolGroup) {
                            if (mAllData.getGroups() != null && mAllData.getGroups().size() > 0) {

                                mLinearEmpty.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);

                                //如果已选择列表中有数据，查询数据对象进行一些状态变更
                                if (mSelectMyFriend != null && mSelectMyFriend.size() > 0 && mAllData.getGroups() != null && mAllData.getGroups().size() > 0) {
                                    for (int i = 0; i < mAllData.getGroups().size(); i++) {

                                        for (int j = 0; j < mSelectMyFriend.size(); j++) {

                                            String newFriendId = "" + mAllData.getGroups().get(i).getId();

                                            String oldFriendId = mSelectMyFriend.get(j).getReceivedTargetId();

                                            if (newFriendId.equals(oldFriendId)) {
                                                mAllData.getGroups().get(i).setSelect(true);
                                            }
                                        }

                                    }
                                }


                                // Group rows use the search-group layout; the clicked item is cast
                                // back to GroupsBean in the item click handler.
                                mRecyclerView.addItemViews(R.layout.item_search_group, mAllData.getGroups(), 10);
                                mRecyclerView.notifyDataSetChanged();//绑定适配器
                            } else {
                                // No groups returned: hides the list and shows the group empty
                                // icon with its message in the grey colour.
                                mRecyclerView.setVisibility(View.GONE);
                                mLinearEmpty.setVisibility(View.VISIBLE);
                                mImageEmpty.setVisibility(View.VISIBLE);
                                mImageEmpty.setImageResource(R.drawable.icon_empty_group);
                                mTextEmpty.setText("暂无群组记录");
                                mTextEmpty.setTextColor(getResources().getColor(R.color.color_999));
                            }

                        }
                        //搜索好友时
                        else {
                            if (mAllData.getUsers() != null && mAllData.getUsers().size() > 0) {

                                mImageEmpty.setVisibility(View.GONE);
                                mLinearEmpty.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);

                                //如果已选择列表中有数据，查询数据对象进行一些状态变更
                                if (mSelectMyFriend != null && mSelectMyFriend.size() > 0 && mAllData.getUsers() != null && mAllData.getUsers().size() > 0) {
                                    for (int i = 0; i < mAllData.getUsers().size(); i++) {

                                        for (int j = 0; j < mSelectMyFriend.size(); j++) {

                                            String newFriendId = "" + mAllData.getUsers().get(i).getRegUserId();

                                            String oldFriendId = mSelectMyFriend.get(j).getReceivedTargetId();

                                            if (newFriendId.equals(oldFriendId)) {
                                                mAllData.getUsers().get(i).setSelect(true);
                                            }
                                        }

                                    }
                                }

                                for (int i = 0; i < mAllData.getUsers().size(); i++) {


                                }

                                // User rows use the search-user layout and are bound only after
                                // the selection flags above are set, so the rows can reflect them.
                                mRecyclerView.addItemViews(R.layout.item_search_user, mAllData.getUsers(), 10);
                                mRecyclerView.notifyDataSetChanged();//绑定适配器

                            } else {
                                // No users returned: the list is hidden and the friend empty icon
                                // and message are shown.
                                mRecyclerView.setVisibility(View.GONE);

                                mImageEmpty.setVisibility(View.VISIBLE);
                                mLinearEmpty.setVisibility(View.VISIBLE);
                                mImageEmpty.setImageResource(R.drawable.icon_empty_friend);
                                mTextEmpty.setText("无好友记录");
                                mTextEmpty.setTextColor(getResources().getColor(R.color.color_999));
                            }

                        }

                    }

                    // This handler changes no views, so after a failed request the previous
                    // results or empty state remain on screen.
                    @Override
                    public void onFail(String msg) {

                    }
                });
    }


    /**
     * 我的好友列表
     */
    private void myFriend(String stationId) {
        // Receives the trimmed search text from the keyboard handler as its argument and sends it
        // together with the fixed strings "1" and "10".
        ApiManager.getInitialize(ContactApiService.class)
                .myFriend(stationId, "1", "10")
                .enqueue(new CustomCallback<BaseDTO<List<MyFriendBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MyFriendBean>>> response) {

                        if (listBeenMyFriend == null) {
                            listBeenMyFriend = new ArrayList<>();
                        }


                        if (listBeenMyFriend.size() > 0) {
                            listBeenMyFriend.clear();
                        }

                        // The field now refers to the response's list, which may be null or empty;
                        // the checks below handle both cases before any size is read.
                        listBeenMyFriend = response.body().getResult();

                        //如果已选择列表中有数据，与查询数据逐一比对
                        if (mSelectMyFriend != null && mSelectMyFriend.size() > 0 && listBeenMyFriend != null && listBeenMyFriend.size() > 0) {
                            for (int i = 0; i < listBeenMyFriend.size(); i++) {

                                for (int j = 0; j < mSelectMyFriend.size(); j++) {

                                    String newFriendId = "" + listBeenMyFriend.get(i).getFriendId();

                                    String oldFriendId = mSelectMyFriend.get(j).getReceivedTargetId();

                                    newFriendId.equals(oldFriendId);
                                }

                            }
                        }


                        // The list is cleared and rebound before visibility is decided, so an
                        // empty result also removes earlier rows.
                        mRecyclerView.clearItemViews();
                        mRecyclerView.addItemViews(R.layout.item_myfriend, listBeenMyFriend, 10);
                        mRecyclerView.notifyDataSetChanged();
                        // A non-empty result shows the list and hides the empty text and
                        // container; otherwise the generic empty icon and the "搜索无结果" message are
                        // shown and the list is hidden.
                        if (listBeenMyFriend != null && listBeenMyFriend.size() != 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mTextEmpty.setVisibility(View.GONE);
                            mLinearEmpty.setVisibility(View.GONE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            mTextEmpty.setVisibility(View.VISIBLE);
                            mImageEmpty.setVisibility(View.VISIBLE);
                            mImageEmpty.setImageResource(R.drawable.icon_empty);
                            mTextEmpty.setText("搜索无结果");
                            mLinearEmpty.setVisibility(View.VISIBLE);

                        }
                    }

                    // As with the group search, a failure leaves the current list and empty-state
                    // views unchanged.
                    @Override
                    public void onFail(String msg) {

                    }
                });
    }


}
