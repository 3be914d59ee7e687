/*
 * Shows the current user's groups, lets the user tick groups for a message recipient list, and
 * opens a group's chat session on tap. initData fetches the groups for the user's station and
 * department, marks those already in the static mSelectGroup, and fills the list or the empty
 * state. UpdateGroupNameEvent, QuitGroupEvent and JoinGroupEvent each trigger a reload while the
 * screen is registered between onCreate and onDestroy. The top-right button moves mSelectGroup
 * into ActivityContactList.mSelectMember and closes. Back, from the title icon or the key,
 * discards the selection.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.MyGroupBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.Received;
import com.renvitor.base.event.JoinGroupEvent;
import com.renvitor.base.event.QuitGroupEvent;
import com.renvitor.base.event.UpdateGroupNameEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 我的群组
 */
public class MyGroupActivity extends BaseActivity {
    CustomRecyclerView recyclerView;
    LinearLayout mLinearSearch;
    TextView mTvTopBarRight;
    ImageView mImageBack;
    LinearLayout    mLinearEmpty;
    TextView        mTextEmpty;
    ImageView       mImageEmpty;
  /**
   * Groups picked as recipients, shared statically so they outlive this screen and can be read or
   * changed from other classes; every exit path clears it, and confirming copies it first.
   */
  public static List<Received> mSelectGroup=new ArrayList<Received>();
    /**
     * Last group list from the server, null until the first successful load; its items carry the
     * select flag shown in the list.
     */
    List<MyGroupBean.ResultBean> mAllGroupBean=null;

    /**
     * Starts the screen as a plain activity, with no extras and no result expected.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, MyGroupActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        // Registration must come before initData so that group events arriving during the first
        // load are not missed; onDestroy undoes it.
        EventBusManager.register(this);
        initView();
        initData();
        initViewClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
    /**
     * Each of the three group events simply reloads the whole list from the server rather than
     * patching the item.
     */
    public void onEventMainThread(UpdateGroupNameEvent event) {
        initData();
    }
    public void onEventMainThread(QuitGroupEvent event) {
        initData();
    }
    public void onEventMainThread(JoinGroupEvent event) {
        initData();
    }
    /**
     * 初始化view
     */
    private void initView() {
        mLinearSearch = (LinearLayout) findViewById(R.id.my_group_search);
        recyclerView = (CustomRecyclerView) findViewById(R.id.activity_my_group_recycle);
        mTvTopBarRight = (TextView) findViewById(R.id.right_tv);
        mImageBack = (ImageView) findViewById(R.id.title_left_iv);
        mLinearEmpty = (LinearLayout) findViewById(R.id.activity_my_group_list_empty_ll);
        mTextEmpty = (TextView) findViewById(R.id.activity_my_group_list_empty_tv);
        mImageEmpty = (ImageView) findViewById(R.id.activity_my_group_list_empty);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否选中
        if (mSelectGroup!=null&&mSelectGroup.size()>0&&mAllGroupBean!=null&&mAllGroupBean.size()>0) {
            for (int i=0;i<mAllGroupBean.size();i++){
                for (int j=0;j<mSelectGroup.size();j++){
                    // Matching is by string: a group with id 42 is selected when some entry's
                    // target id is "42".
                    if (mSelectGroup.get(j).getReceivedTargetId().equals(mAllGroupBean.get(i).getId()+"")){
                        mAllGroupBean.get(i).setSelect(true);
                        // The break keeps a match from being overwritten with false by later
                        // entries; before a match, each non-matching entry sets false, so a group
                        // with no match ends unselected.
                        break;
                    }else {
                        mAllGroupBean.get(i).setSelect(false);
                    }
                }
            }
        }else if (mAllGroupBean!=null&&mAllGroupBean.size()>0){
            for (int i=0;i<mAllGroupBean.size();i++){
                mAllGroupBean.get(i).setSelect(false);
            }
        }

    }

    /**
     * 初始化监听
     */
    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mTvTopBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The shared member list is emptied before the copy, so it ends up holding exactly
                // the groups picked here.
                if(ActivityContactList.mSelectMember!=null&&ActivityContactList.mSelectMember.size()>0) {
                    ActivityContactList.mSelectMember.clear();
                }
                ActivityContactList.mSelectMember.addAll(mSelectGroup);
                // Cleared only after addAll has copied the entries, so the next visit starts with
                // no selection.
                mSelectGroup.clear();
                finish();

            }
        });
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Back discards the picks without copying them, unlike the top-right button.
                mSelectGroup.clear();
                finish();
            }
        });
        //群组的搜索
        mLinearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengBaseHelpr.onEvent(MyGroupActivity.this, "qunzu_sousuo");
                GroupSearchActivity.show(MyGroupActivity.this,true);
            }
        });
        //跳转聊天界面
        recyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter parent, int position) {
                MyGroupBean.ResultBean bean=(MyGroupBean.ResultBean)parent.getItemObject(position);
                String groupAvatar="";
                if(bean!=null&&!ListUtil.isEmpty(bean.getGroupUsers())){
                    for (int i=0;i<bean.getGroupUsers().size();i++){
                        // Avatars are joined with a trailing comma, e.g. "a.png" and "b.png" give
                        // "a.png,b.png,"; with no members the string stays empty.
                        groupAvatar=groupAvatar+bean.getGroupUsers().get(i).getAvatar()+",";
                    }
                }
                Log.v("groupAvatar","groupAvatar-----"+groupAvatar);
                // Passes name, session id, group id, member total and the joined avatar string to
                // the session screen.
                ActivityShowManager.startMessageGroupSessionActivity(MyGroupActivity.this, bean.getName(), bean.getSessionId(), bean.getId(), bean.getTotal(),groupAvatar);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the title back icon: it clears the selection and
        // finishes, consuming the event.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            mSelectGroup.clear();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without a user helper there is no station or department to query, so nothing loads and
        // the views keep their current state.
        if (UtilImplSet.getUserUtils() == null) {
            return;
        }
        // Stays "" when there is no department id. The same value is sent as both the second and
        // third argument.
        String hlDeptId = "";
        if(UtilImplSet.getUserUtils().getUser().getHlDeptId() != null) {
            hlDeptId = "" + UtilImplSet.getUserUtils().getUser().getHlDeptId();
        }
        // CustomCallback is built with this activity, and the response handling below touches
        // views, so the request is tied to this screen.
        ApiManager.getInitialize(ContactApiService.class).myGroup(UtilImplSet.getUserUtils().getUser().getStationId(), hlDeptId+"", hlDeptId+"").enqueue(new CustomCallback<BaseDTO<List<MyGroupBean.ResultBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseDTO<List<MyGroupBean.ResultBean>>> response) {
                if (mAllGroupBean==null){
                    mAllGroupBean=new ArrayList<>();
                }
                if (mAllGroupBean.size()>0){
                    mAllGroupBean.clear();
                }
                // The fetched list replaces the old one outright; it may be null, which the checks
                // below allow for.
                mAllGroupBean= response.body().getResult();
                //判断是否选中
                if (mSelectGroup!=null&&mSelectGroup.size()>0&&mAllGroupBean!=null&&mAllGroupBean.size()>0) {
                    for (int i=0;i<mAllGroupBean.size();i++){
                        for (int j=0;j<mSelectGroup.size();j++){
                            // Same string comparison as in onResume: the group id 42 matches a
                            // target id of "42".
                            if ((mAllGroupBean.get(i).getId()+"").equals(mSelectGroup.get(j).getReceivedTargetId())){
                                mAllGroupBean.get(i).setSelect(true);
                            }
                        }
                    }


                }

                // The list is cleared and rebuilt from scratch on every load, so repeated event
                // reloads never duplicate rows.
                recyclerView.clearItemViews();
                recyclerView.addItemViews(R.layout.item_my_group, mAllGroupBean,10);
                recyclerView.notifyDataSetChanged();
                // A null or empty result hides the list and shows the empty-group image and text.
                if (mAllGroupBean!=null&&mAllGroupBean.size()!=0){
                    mLinearEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else {
                    mLinearEmpty.setVisibility(View.VISIBLE);
                    mTextEmpty.setText("暂无群组记录");
                    mImageEmpty.setImageResource(R.drawable.icon_empty_group);
                    recyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String message) {
            }
        });
    }
    /**
     * Builds a recipient entry of type 3 from a group, using the group name as both display and
     * user name and the id as a string target id, then adds it to mSelectGroup.
     */
    private void selectPosLocContact(MyGroupBean.ResultBean bean) {
        Received contacts=new Received();
            contacts.setDeptId("");
            contacts.setPhone("");
            contacts.setReceivedName(bean.getName());
            contacts.setReceivedCount(bean.getTotal());
            contacts.setReceivedTargetId(bean.getId()+"");
            contacts.setReceivedType(3);
            contacts.setStationId("");
            contacts.setUserName(bean.getName());
            contacts.setUserPosition("");
            String groupAvatar="";
            if(bean!=null&&!ListUtil.isEmpty(bean.getGroupUsers())){
                for (int i=0;i<bean.getGroupUsers().size();i++){
                    // A member without an avatar adds a leading comma instead, so members with
                    // avatars [empty, "b"] give ",b," and ["a", empty] give "a,,".
                    if(StringUtil.isEmpty(bean.getGroupUsers().get(i).getAvatar())){
                        groupAvatar=groupAvatar+","+"";
                    }else{
                        groupAvatar=groupAvatar+bean.getGroupUsers().get(i).getAvatar()+",";
                    }

                }
            }
        Log.v("groupAvatar","groupAvatar-----"+groupAvatar);
            contacts.setAvatar(groupAvatar);
            // Appends without checking for an existing entry with the same target id, so calling
            // twice for one group adds it twice.
            mSelectGroup.add(contacts);
        }

}
