/*
 * Sends files and photo-form data to the server through the BaseAPIService that ApiManager
 * provides. Each asynchronous Retrofit call is wrapped in a CustomCallback built with the given
 * context. That wrapper passes success responses and failure text on to the caller's callback. A
 * null caller callback is allowed: the request still runs and its result is dropped. A file goes
 * up as one multipart part, and the photo form goes up as a JSON body.
 */
package com.renvitor.base.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.PhotoFormRequest;
import com.renvitor.base.api.bean.PhotoFormResult;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * @Description 文件上传相关的Api
 */
public class FileApiUtil {

    /**
     * Uploads as a non-image file, so the type flag sent is 0.
     */
    public static void upload(Context context, String fileName, final CustomCallback<BaseDTO<UploadFile>> callback) {
        upload(context, false, fileName, callback);
    }

    /**
     *
     * @param context
     * @param isImg 是否是图片
     * @param fileName
     * @param callback
     */
    public static void upload(Context context, boolean isImg, String fileName, final CustomCallback<BaseDTO<UploadFile>> callback) {
        // fileName is a path; the part is named "file" and carries the file's own name, and isImg
        // is sent as 1 or 0.
        File file = new File(fileName);
        RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                file.getName(), photoBody);
        ApiManager.getInitialize(BaseAPIService.class)
                .uploadFile(isImg ? 1 : 0, part)
                .enqueue(new CustomCallback<BaseDTO<UploadFile>>(context) {
                    @Override
                    public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                        if (callback != null)
                            callback.onSuccess(response);
                    }

                    @Override
                    public void onFail(String info) {
                        if (callback != null)
                            callback.onFail(info);
                    }
                });
    }

    /**
     * 保存影像扩展问题
     *
     * @param request
     * @param callback
     */
    public static void savePhoto(Context context, PhotoFormRequest request, final CustomCallback<BaseDTO<PhotoFormResult>> callback) {
        // fastjson turns the request bean into a JSONObject, and its string form becomes a UTF-8
        // JSON request body.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject
                .toString());
        ApiManager.getInitialize(BaseAPIService.class)
                .photoForm(body)
                .enqueue(new CustomCallback<BaseDTO<PhotoFormResult>>(context) {
                    @Override
                    public void onSuccess(Response<BaseDTO<PhotoFormResult>> response) {
                        if (callback != null)
                            callback.onSuccess(response);
                    }

                    @Override
                    public void onFail(String info) {
                        if (callback != null)
                            callback.onFail(info);
                    }
                });
    }
}
