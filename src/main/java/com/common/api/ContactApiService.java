/*
 * Declares the Retrofit HTTP calls for an address book: departments, friends, friend requests and
 * groups. Retrofit builds the implementation, and each method returns an unexecuted Call whose
 * body is parsed into a BaseDTO wrapper. Relative paths resolve against the Retrofit base URL. The
 * caller must execute or enqueue each Call before any request is sent.
 */
package com.common.api;

import com.common.data.AllKsBean;
import com.common.data.CreateGroupBean;
import com.common.data.CreateGroupResultBean;
import com.common.data.FriendRequestBean;
import com.common.data.GroupInfoBean;
import com.common.data.GroupSearchBean;
import com.common.data.MemberBean;
import com.common.data.MyGroupBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.MyFriendBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ContactApiService {
    //获取所有科室列表
    @GET("address_book/listDept")
    Call<BaseDTO<List<AllKsBean.ResultBean>>> allKs(@Query("stationId") String stationId
            , @Query("deptName") String deptName
            , @Query("page") String page
            , @Query("limit") String limit
    );



    //我的联系人列表
    @GET("address_book/listFriend")
    Call<BaseDTO<List<MyFriendBean>>> myFriend(
            @Query("name") String name
            , @Query("page") String page
            , @Query("limit") String limit
    );

    //我的群组列表
    @GET("address_book/myGroup")
    Call<BaseDTO<List<MyGroupBean.ResultBean>>> myGroup(
            @Query("stationId") String stationId
            , @Query("deptId") String deptId
            , @Query("hlDeptId") String hlDeptId
    );

    //联系人添加申请
    @POST("address_book/friend")
    Call<BaseDTO> friendApply(@Query("friendId") String friendId
            , @Query("applyInfo") String applyInfo
    );

    //添加好友申请
    @POST("address_book/friend")
    Call<BaseDTO> addFriend(@Query("friendId") String friendId);

    //按id获取科室信息
    @GET("address_book/hl_dept/{id}")
    Call<BaseDTO<DepartmentInfo>> getDepartmentById(@Path("id") int id);

    //查询科室列表
    @GET("address_book/listMelritixDept")
    Call<BaseDTO<List<DepartmentInfo>>> listMelritixDept(@Query("stationId") String stationId
            , @Query("deptId") String deptId
            , @Query("deptName")String deptName
    );

    //创建群聊
    @POST("address_book/saveDeptGroup")
    Call<BaseDTO<CreateGroupResultBean.ResultBean>> createGroup(@Body CreateGroupBean createGroupBody);

    //群组搜索
    @GET("address_book/search")
    Call<BaseDTO<GroupSearchBean.ResultBean>> search(@Query("stationId") String stationId
    , @Query("name") String name);

    //添加群成员
    @POST("address_book/addGroupUser")
    Call<BaseDTO<Integer>> addGroupUser(
    @Query("groupId") String groupId
            , @Query("groupUserIds") String groupUserIds);

    //修改群组名称
    @POST("address_book/updateGroupName")
    Call<BaseDTO<Integer>> updateGroupName(
            @Query("groupId") String groupId
            , @Query("groupName") String groupName
    );

    //群组信息
    @GET
    Call<BaseDTO<GroupInfoBean.ResultBean>> groupInfo(@Url String url);

    //群组成员列表
    @GET("address_book/listGroupUser")
    Call<BaseDTO<List<MemberBean.ResultBean>>> groupMemberList(@Query("groupId") String groupId);

    /**
     * Hits the same endpoint as groupMemberList, but the payload is typed as one
     * MemberBean.ResultBean instead of a list. The caller must choose the method whose type
     * matches the JSON the server returns, or parsing into BaseDTO fails.
     */
    @GET("address_book/listGroupUser")
    Call<BaseDTO<MemberBean.ResultBean>> groupMemberListA(@Query("groupId") String groupId);


    //同意好友申请
    @POST("address_book/accept")
    Call<BaseDTO> agreeFriendRequest(@Query("friendApplyId") int friendApplyId);

    //好友申请列表
    @GET("address_book/listFriendApply")
    Call<BaseDTO<List<FriendRequestBean.ResultBean>>> friendRequest(@Query("status") String status, @Query("page") int page, @Query("limit") int limit);

    /**
     * Overload without paging, so page and limit are never sent and the server applies its own
     * defaults for them.
     */
    @GET("address_book/listFriendApply")
    Call<BaseDTO<List<FriendRequestBean.ResultBean>>> friendRequest(@Query("status") String status);


    //退出群聊
    @POST("address_book/quitGroup")
    Call<BaseDTO> quitGroup(@Query("groupId") String groupId);

}
