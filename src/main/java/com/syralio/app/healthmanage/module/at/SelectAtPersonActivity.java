/*
 * Shows a group's members so the user can pick whom to mention, then sends each choice on RxBus
 * and closes. initData fetches the member list and removes the current user. It builds
 * letter-sorted entries, an everyone entry and the first member, and hands them to the side-bar
 * list view. getUserInfoByIds then fills in hospital and department text in batches. The screen
 * switches between single-select mode, where a tap sends one member at once, and multi-select
 * mode, where Done sends every selected member; the everyone entry is shown only in single-select
 * mode.
 */
package com.syralio.app.healthmanage.module.at;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ContactSelectInfo;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.UserService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.CharacterParser;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.RecyclerViewBindSideBarView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.AtPersonInfo;
import com.ixrelor.imkit.api.GroupApi;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.rxBus.RxBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAtPersonActivity extends FragmentActivity implements IActivity {

    /**
     * Batch size for getUserInfoByIds; 65 entries are requested as the ranges 0–30, 30–60 and
     * 60–65.
     */
    private static final int GET_USER_INFO_LIMIT = 30;


    /**
     * Starts the picker for one group; initData reads the group id back from the "id" extra.
     */
    public static void show(Context context, String groupId) {
        Intent intent = new Intent(context, SelectAtPersonActivity.class);
        intent.putExtra("id", groupId);
        IntentManager.startActivity(context, intent);
    }


    /**
     * Raw members from the server with the current user removed; the first member is also removed
     * unless it was the current user.
     */
    private List<GroupInfo.Member> mMemberList;
    /**
     * Entries handed to the list view; getUserInfoByIds walks it by index.
     */
    private List<AtPersonInfo> mAtPersonList;
    /**
     * Index of the next entry whose user info has not been requested; it advances only after a
     * batch returns a non-empty result.
     */
    private int mUserInfoPosition;
    private CommonTitle mCtTitle;
    private RecyclerViewBindSideBarView mRvPerson;
    /**
     * Shared everyone entry, created once by addAllMember and afterwards removed or re-inserted as
     * the mode changes.
     */
    private AtPersonInfo mAllAtPersonInfo;

    @Override
    public int onCreateView() {
        return R.layout.activity_select_at_person;
    }

    @Override
    public void initView() {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mRvPerson = (RecyclerViewBindSideBarView) findViewById(R.id.rv_person);
        initSingleSelect();
        // In single-select mode a tap sends that entry's member on the bus and closes the screen
        // at once; the everyone entry sends its synthetic member whose user name is ALL.
        mRvPerson.setItemSingleClickListener(new RecyclerViewBindSideBarView.ItemSingleClickListener() {
            @Override
            public void onItemSingleClick(CustomRecyclerAdapter adapter, int position) {
                ContactSelectInfo info = (ContactSelectInfo) adapter.getItemObject(position);
                RxBus.getInstance().send(2, 222, ((AtPersonInfo) info.getObj()).getMember());
                finish();
            }
        });


    }

    /**
     * Switches to single-select mode: it restores the everyone entry when members are loaded,
     * hides the selection icons, uses click mode 1, and makes the right title text switch to
     * multi-select.
     */
    private void initSingleSelect() {
        if (!ListUtil.isEmpty(mMemberList)) {
            addAllMember(mMemberList.size());
        }
        mCtTitle.setLeftVisible(View.VISIBLE);
        mCtTitle.getLeftTextView().setVisibility(View.GONE);
        mCtTitle.setRightText(getString(R.string.health_manage_multiple_selection));
        mRvPerson.setShowSelectIcon(false);
        mRvPerson.setViewClickMode(1);
        mCtTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                initMultiSelect();
            }
        });
    }

    /**
     * Switches to multi-select mode; the everyone entry is removed so it is not offered for
     * selection, and the old selection is cleared and redrawn before the icons appear.
     */
    private void initMultiSelect() {
        removeAllMember();
        mRvPerson.cleanSelectList();
        mRvPerson.notifyView();
        mRvPerson.setShowSelectIcon(true);
        mRvPerson.setViewClickMode(2);
        mCtTitle.getLeftTextView().setVisibility(View.VISIBLE);
        mCtTitle.getLeftTextView().setText(R.string.cancel);
        mCtTitle.setLeftVisible(View.GONE);
        mCtTitle.setRightText(getString(R.string.done));
        // Cancel returns to single-select mode, which re-inserts the everyone entry at the top.
        mCtTitle.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                initSingleSelect();
            }
        });
        mCtTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The selection lives in a static list on the view class, which is why onDestroy
                // clears it again.
                List<ContactSelectInfo> selectPersonList = RecyclerViewBindSideBarView.mSelectPersonals;
                if (!ListUtil.isEmpty(selectPersonList)) {
                    for (ContactSelectInfo info : selectPersonList) {
                        RxBus.getInstance().send(2, 222, ((AtPersonInfo) info.getObj()).getMember());
                    }
                }
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String groupId = getIntent().getStringExtra("id");
        GroupApi.getInstance().getGroupMembers(new OnResponseListener() {
            @Override
            public boolean isDisable() {
                return false;
            }

            @Override
            public void onResponse(Object response, String d, boolean isMore) {
                // The response is parsed from JSON; only a success result with a non-null member
                // list builds the screen, otherwise the list stays empty.
                GroupInfoPOJO pojo = TTJSONUtil.<GroupInfoPOJO>convertJsonToCommonObj(response.toString(), GroupInfoPOJO.class);
                if (pojo.isResultSuccess()) {
                    mMemberList = pojo.getData().getMemberList();
                    if (mMemberList != null) {
                        GroupInfo.Member first = null;
                        GroupInfo.Member self = null;
                        // One pass records the member at index 0 and stops at the current user; if
                        // the current user comes first, first and self are the same object.
                        for (GroupInfo.Member member : mMemberList) {
                            if (mMemberList.indexOf(member) == 0) {
                                first = member;
                            }
                            if (member.getUserName().equals(IMUtil.getInstance().getUid())) {
                                self = member;
                                break;
                            }

                        }
                        if (self != null) {
                            mMemberList.remove(self);
                        }
                        // Counted after removing the current user but before removing the first
                        // member, so the everyone label includes the first member; for example, 10
                        // members including the user give 9.
                        int memberSize = mMemberList.size();
                        // the first member (group owner) is listed separately at the end
                        if (first != null) {
                            // When the first member was the current user it has already been
                            // removed, so it is not added again at the end.
                            if (first != self)
                                mMemberList.remove(first);
                            else first = null;
                        }
                        // Members with letter sort keys are added first, then the everyone entry,
                        // then the first member; the last two get an empty sort key.
                        mAtPersonList = new ArrayList<>();
                        for (GroupInfo.Member member : mMemberList) {
                            addAtPersonInfo(member, true);
                        }
                        // mAtPersonList must exist before this call, because the first creation of
                        // the everyone entry appends to it.
                        addAllMember(memberSize);
                        if (first != null) {
                            addAtPersonInfo(first, false).setFirst(true);
                        }

                        mRvPerson.setData(mAtPersonList);

                        // The view already holds the entries; each later batch only updates
                        // entries in place and refreshes the list.
                        getUserInfoByIds();
                    }
                }
            }
        }, groupId);
    }

    private void addAllMember(int size) {
        if (mAllAtPersonInfo == null) {
            GroupInfo.Member member = new GroupInfo.Member();
            member.setNickName("所有人");
            member.setUserName("ALL");
            mAllAtPersonInfo = addAtPersonInfo(member, false);
            mAllAtPersonInfo.setName("@所有人" + " (" + size + ")");
            mAllAtPersonInfo.setDefaultAvatar(R.drawable.health_manage_icon_at_all);
        } else {
            mRvPerson.addItem(0, mAllAtPersonInfo);
            mRvPerson.getRecyclerView().notifyDataSetChanged();
        }
    }

    private void removeAllMember() {
        if (mAllAtPersonInfo != null) {
            mRvPerson.removeItem(mAllAtPersonInfo);
        }
    }

    /**
     * Wraps a member in a list entry and appends it to mAtPersonList. With parseSort the sort key
     * is the upper-cased first letter of the nickname's spelling, so a spelling starting with z
     * gives Z, and an empty spelling leaves the key unset. Without parseSort the key is empty.
     */
    private AtPersonInfo addAtPersonInfo(GroupInfo.Member member, boolean parseSort) {
        AtPersonInfo info = new AtPersonInfo();
        info.setName(member.getNickName());
        info.setMember(member);
        if (parseSort) {
            String pySpelling = CharacterParser.getInstance().getSelling(member.getNickName());
            if (!TextUtils.isEmpty(pySpelling))
                info.setSort(pySpelling.substring(0, 1).toUpperCase());
        } else {
            info.setSort("");
        }
        mAtPersonList.add(info);
        return info;
    }

    /**
     * Loads hospital and department info in batches of GET_USER_INFO_LIMIT users.
     */
    private void getUserInfoByIds() {
        // Copies the position into finals so the callback updates exactly the range it requested,
        // even after the field changes.
        final int userPosition = mUserInfoPosition;
        if (userPosition < mAtPersonList.size()) {
            final int tempLimit = userPosition + GET_USER_INFO_LIMIT;
            // Clamps the batch end to the list size.
            final int finalSize = tempLimit >= mAtPersonList.size() ? mAtPersonList.size() : tempLimit;
            // Ids are joined with a trailing comma, so three entries a, b and c give "a,b,c,".
            String ids = new String();
            for (int i = userPosition; i < finalSize; i++) {
                ids += mAtPersonList.get(i).getMember().getUserName();
                ids += ",";
            }
            Call<BaseDTO<List<User>>> call = ApiManager.getInitialize(UserService.class).getUserInfoByIds(ids);
            call.enqueue(new Callback<BaseDTO<List<User>>>() {
                @Override
                public void onResponse(Call<BaseDTO<List<User>>> call, Response<BaseDTO<List<User>>> response) {
                    // A missing body or an empty result returns without advancing
                    // mUserInfoPosition, so no later batch is requested; onFailure ends the chain
                    // the same way.
                    List<User> userList = response.body() == null ? null : response.body().getResult();
                    if (ListUtil.isEmpty(userList)) {
                        return;
                    }
                    // Each entry in the range is matched to a returned user by comparing its user
                    // name with the registration id.
                    for (int i = userPosition; i < finalSize; i++) {
                        AtPersonInfo atPersonInfo = mAtPersonList.get(i);
                        for (User user : userList) {
                            // Official accounts are skipped, so their entries get no hospital or
                            // department.
                            if (user.getUserType() != User.UserType.USER_TYPE_OFFICIAL_ACCOUNT
                                    && atPersonInfo.getMember().getUserName().equals(user.getRegUserId())) {
                                atPersonInfo.setHospital(user.getStationName());
                                atPersonInfo.setDepartments(user.getHlDeptName());
                                break;
                            }
                        }
                    }
                    mRvPerson.getRecyclerView().notifyDataSetChanged();
                    // Advancing and recursing requests the next batch; the chain ends once the
                    // position reaches the list size.
                    mUserInfoPosition = finalSize;
                    getUserInfoByIds();
                }

                @Override
                public void onFailure(Call<BaseDTO<List<User>>> call, Throwable t) {

                }
            });
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static selection list so it does not carry over into the next picker.
        mRvPerson.cleanSelectList();
    }
}
