/*
 * Drives the group-chat settings screen: it loads the group info and replaces the group avatar.
 * queryGroupInfo asks the IM save manager for the group and prefers the server copy. That copy is
 * cached in GroupInfoDao and its avatar is copied into the session item; when the server gives
 * nothing, the cached copy is used instead. updateGroupAvatar uploads the image as multipart.
 * saveGroupAvatar then prefixes the returned path with the base image URL and pushes the result to
 * the IM server. Only after that call reports success is an event posted and the session avatar
 * changed.
 */
package com.syralio.app.healthmanage.module.im.groupsetting;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.manager.SystemApiManager;
import com.syralio.app.healthmanage.event.GroupAvatarEvent;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.BasePOJO;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class GroupChatPresenter implements GroupSettingContract.IPresenter {
    private GroupSettingContract.IView mView;
    private Context mContext;

    public GroupChatPresenter(Context context, GroupSettingContract.IView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void queryGroupInfo(final String mOppositeName) {
        // Opened here and closed first thing in onResponse, before the result is even parsed.
        mView.showLoading();
        IMMessageSaveManager.getInstance().getGroupInfo(new OnResponseListener() {
            @Override
            public void onResponse(Object o, String s, boolean b) {
                mView.dismissLoading();
                // The response object is parsed as JSON. A null pojo or a failed result leaves
                // groupInfo null, which sends control to the local cache below.
                GroupInfoPOJO pojo = TTJSONUtil.convertJsonToCommonObj(o.toString(), GroupInfoPOJO
                        .class);
                GroupInfo groupInfo = null;
                if (pojo != null && pojo.isResultSuccess()) {
                    groupInfo = pojo.getData();
                }
                if (null == groupInfo) {
                    //如果从服务端获取到GroupInfo失败,那么就将本地的GroupInfo取出来显示
                    groupInfo = GroupInfoDao.getInstance().getGroupInfo(mOppositeName);
                } else {
                    //将GroupInfo存储在本地
                    GroupInfoDao.getInstance().put(groupInfo);
                    //改变sessionItem中的头像
                    SessionItem sessionItem = IMManager.getSessionItem(mOppositeName);
                    // Copies the server avatar into the stored session item, so it matches the
                    // fresh group info.
                    sessionItem.setAvatar(groupInfo.getAvatar());
                    sessionItem.save();
                }

                // Reached when neither the server nor the cache has this group. The view keeps
                // what it showed, and the loading dialog is already gone.
                if (null == groupInfo) {
                    return;
                }
                mView.showGroupInfo(groupInfo);
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        }, mOppositeName);
    }

    @Override
    public void updateGroupAvatar(final String oppositeName, final String filePath) {
        // The dialog covers only the upload. It is dismissed before saveGroupAvatar starts its own
        // request, and that request shows no loading state.
        mView.showLoading();
        //上传文件
        ApiManager.getInitialize(BaseAPIService.class).uploadFile(getPartBody(filePath))
                .enqueue(new CustomCallback<BaseDTO<UploadFile>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                        mView.dismissLoading();
                        // The uploaded file's url is later appended to the base image URL, so it
                        // is treated as a path relative to that base.
                        UploadFile file = response.body().getResult();
                        saveGroupAvatar(oppositeName, file.getUrl(), filePath);
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure nothing else happens, and the group avatar stays unchanged.
                        mView.dismissLoading();
                    }
                });
    }

    private void saveGroupAvatar(final String oppositeName, String imgUrl, final String
            fileUrl) {
        String baseUrl = SystemApiManager.getBaseImageUrl();
        // An empty base URL ends the update here: the uploaded file is not linked to the group, no
        // event is posted and the session item is not changed.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        // Plain concatenation with no separator added. For example, base "img/" and path "g1.png"
        // give "img/g1.png", so the two parts must already join correctly.
        final String finalImgUrl = baseUrl + imgUrl;
        IMManager.updateGroupAvatar(new OnResponseListener() {
            @Override
            public void onResponse(Object o, String s, boolean b) {
                BasePOJO pojo = TTJSONUtil.convertJsonToCommonObj(o.toString(), BasePOJO.class);
                // A failed result leaves the session item and event listeners untouched.
                if (pojo.isResultSuccess()) {
                    // The event carries the local file path in both of its arguments. The remote
                    // URL goes only to the session item.
                    EventBusManager.postEvent(new GroupAvatarEvent(fileUrl,fileUrl));
                    //改变sessionItem中的头像
                    SessionItem sessionItem = IMManager.getSessionItem(oppositeName);
                    sessionItem.setAvatar(finalImgUrl);
                    sessionItem.save();

                }
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        }, oppositeName, finalImgUrl);
    }


    /**
     * Wraps the file at path as a multipart part named "file" that carries the file's own name.
     * For example, "/cache/cropped" is sent with the file name "cropped".
     */
    private MultipartBody.Part getPartBody(String path) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }

}
