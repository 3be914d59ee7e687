/*
 * Uploads each doctor image's files and, if the subclass asks for it, saves its photo record, one
 * network step at a time. onUpload scans mDoctorImageInfoList on a background thread, starts the
 * first pending audio, original, tagged or plain image upload or record save it finds, and then
 * returns. Each successful callback calls onUpload again, which rescans from the start and skips
 * work already done. save stores the record, gives the item its new id and label, and resumes the
 * scan. The pass that finds nothing left to do calls uploadSuccess on the UI thread, and any
 * failure calls dismissLoadingDialog and then uploadFail.
 */
package com.syralio.app.doctorimage.module;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Patterns;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.PhotoFormRequest;
import com.renvitor.base.api.bean.PhotoFormResult;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.util.BitmapUtils;
import com.renvitor.base.util.FileApiUtil;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.doctorimage.bean.DoctorImageInfo;

import java.io.File;

import org.xutils.common.util.DensityUtil;

import retrofit2.Response;

public abstract class BaseReleaseSecondActivity extends BaseReleaseActivity {

    /**
     * Each call runs one pass. Progress lives only in the items themselves (ids, sizes, urls and
     * upload flags), and these are what keep a rescan from repeating finished work. An empty list
     * reports success at once, without showing a loading dialog.
     */
    protected void onUpload() {
        if (!ListUtil.isEmpty(mDoctorImageInfoList)) {
            showLoadingDialog();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    for (final DoctorImageInfo info : mDoctorImageInfoList) {
                        // A labelled item with id 0 still needs its files sent and its record
                        // saved. A labelled item with a non-zero id falls through and is skipped.
                        if (info.isLabel()) {
                            //已经标注
                            if (info.getId() == 0 && info.getPhotoFormRequest() != null) {
                                final PhotoFormRequest photoFormRequest = info.getPhotoFormRequest();
                                if (!ListUtil.isEmpty(photoFormRequest.getAudios())) {
                                    for (final PhotoFormRequest.AudiosBean audiosBean : photoFormRequest.getAudios()) {
                                        final String url = audiosBean.getUrl();
                                        // A file counts as pending only when its url is not a web
                                        // URL and its size is still 0. After upload, the returned
                                        // url and size are stored so later passes skip it. Only
                                        // one audio is sent per pass: two pending audios take two
                                        // passes before the photo is looked at.
                                        if (!Patterns.WEB_URL.matcher(url).matches() && audiosBean.getSize() == 0) {
                                            /** 上传语音 */
                                            FileApiUtil.upload(getContext(), url, new CustomCallback<BaseDTO<UploadFile>>(getContext()) {
                                                @Override
                                                public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                                                    audiosBean.setUrl(response.body().getResult().getUrl());
                                                    audiosBean.setSize(response.body().getResult().getSize());
                                                    onUpload();
                                                }

                                                @Override
                                                public void onFail(String errorInfo) {
                                                    dismissLoadingDialog();
                                                    uploadFail();
                                                }
                                            });
                                            // Ends this pass. The callback resumes the work by
                                            // calling onUpload.
                                            return;
                                        }
                                    }
                                }
                                final String photo = photoFormRequest.getPhoto();
                                // The original photo is sent only once every audio of this request
                                // is done. Its display url becomes the base image url + "/" + the
                                // returned path.
                                if (!TextUtils.isEmpty(photo) && !Patterns.WEB_URL.matcher(photo).matches() && photoFormRequest.getImgSize() == 0) {
                                    /** 上传原图 */
                                    FileApiUtil.upload(getContext(), true, photo, new CustomCallback<BaseDTO<UploadFile>>(getContext()) {
                                        @Override
                                        public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                                            photoFormRequest.setPhoto(response.body().getResult().getUrl());
                                            photoFormRequest.setImgSize(response.body().getResult().getSize());
                                            info.setUrl(SystemApiManager.getBaseImageUrl() + "/" + photoFormRequest.getPhoto());
                                            onUpload();
                                        }

                                        @Override
                                        public void onFail(String errorInfo) {
                                            dismissLoadingDialog();
                                            uploadFail();
                                        }
                                    });
                                    return;
                                }
                                String taggingPhoto = photoFormRequest.getTaggingPhoto();
                                // The tagged image is sent last among the files, using the same
                                // pending test.
                                if (!TextUtils.isEmpty(taggingPhoto) && !Patterns.WEB_URL.matcher(taggingPhoto).matches() && photoFormRequest.getTaggingSize() == 0) {
                                    /** 上传标注图 */
                                    FileApiUtil.upload(getContext(), taggingPhoto, new CustomCallback<BaseDTO<UploadFile>>(getContext()) {
                                        @Override
                                        public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                                            photoFormRequest.setTaggingPhoto(response.body().getResult().getUrl());
                                            photoFormRequest.setTaggingSize(response.body().getResult().getSize());
                                            onUpload();
                                        }

                                        @Override
                                        public void onFail(String errorInfo) {
                                            dismissLoadingDialog();
                                            uploadFail();
                                        }
                                    });
                                    return;
                                }

                                // Once all files are uploaded, the record is saved on the UI
                                // thread, and save gives the item a non-zero id so it is skipped
                                // afterwards. When isSaveDoctorImage is false, the loop moves on
                                // to the next item.
                                if (isSaveDoctorImage()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            save(info, info.getPhotoFormRequest());
                                        }
                                    });
                                    return;
                                }
                            }
                        } else {
                            //没标注
                            if (!info.isUpload()) {
                                /** 上传原图 **/
                                final Bitmap bitmap = BitmapUtils.decodeBitmapFromFile(info.getUrl(), DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
                                // An undecodable image fails the whole upload. The UI calls are
                                // posted to the main thread because this code runs on the
                                // background thread.
                                if (bitmap == null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            uploadFail();
                                        }
                                    });
                                    return;
                                }
                                // Width and height are taken from the decoded bitmap, which was
                                // decoded with the screen width and height passed as bounds.
                                final PhotoFormRequest photoFormRequest = new PhotoFormRequest();
                                photoFormRequest.setWidth(String.valueOf(bitmap.getWidth()));
                                photoFormRequest.setHeight(String.valueOf(bitmap.getHeight()));
                                info.setWidth(bitmap.getWidth());
                                info.setHeight(bitmap.getHeight());
                                // A compressed copy is written to the cache directory under a
                                // time-based name, and that copy is what gets uploaded.
                                String fileName = System.currentTimeMillis() + ".jpg";
                                BitmapUtils.saveToFile(BitmapUtils.compressImage(bitmap), getCacheDir(), fileName);
                                FileApiUtil.upload(getContext(), true, getCacheDir() + File.separator + fileName, new CustomCallback<BaseDTO<UploadFile>>(getContext()) {
                                    @Override
                                    public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                                        // A response with no result counts as a failure. On
                                        // success the item is marked uploaded, so later passes
                                        // take the isUpload branch, and save continues the chain.
                                        if (response.body().getResult() != null) {
                                            info.setUpload(true);
                                            info.setUploadUrl(response.body().getResult().getUrl());
                                            info.setUrl(SystemApiManager.getBaseImageUrl() + "/" + response.body().getResult().getUrl());
                                            info.setImageSize(response.body().getResult().getSize());
                                            photoFormRequest.setPhoto(info.getUploadUrl());
                                            photoFormRequest.setImgSize(info.getImageSize());
                                            save(info, photoFormRequest);
                                        } else {
                                            dismissLoadingDialog();
                                            uploadFail();
                                        }
                                    }

                                    @Override
                                    public void onFail(String errorInfo) {
                                        dismissLoadingDialog();
                                        uploadFail();
                                    }
                                });
                                return;
                            } else {
                                // Handles an item that is already uploaded but not yet saved: a
                                // request is rebuilt from the stored width, height, path and size,
                                // then saved on the UI thread. When saving is off, the item needs
                                // nothing more and the loop continues.
                                if (isSaveDoctorImage()) {
                                    new Thread(){
                                        @Override
                                        public void run() {
                                            super.run();
                                            final PhotoFormRequest photoFormRequest = new PhotoFormRequest();
                                            photoFormRequest.setWidth(String.valueOf(info.getWidth()));
                                            photoFormRequest.setHeight(String.valueOf(info.getHeight()));
                                            photoFormRequest.setPhoto(info.getUploadUrl());
                                            photoFormRequest.setImgSize(info.getImageSize());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    save(info, photoFormRequest);
                                                }
                                            });
                                        }
                                    }.start();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached only when no item started any work during this pass.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadSuccess();
                        }
                    });
                }
            }.start();
        } else {
            uploadSuccess();
        }
    }

    /**
     * With saving off, it goes straight back to onUpload. A save counts only if the result and its
     * H5 url are both present. The item then takes the returned id and is marked labelled, which
     * puts it in the skipped "labelled with id" case on the next pass.
     */
    public void save(final DoctorImageInfo info, final PhotoFormRequest photoFormRequest) {
        if (isSaveDoctorImage()) {
            FileApiUtil.savePhoto(getContext(), photoFormRequest, new CustomCallback<BaseDTO<PhotoFormResult>>(getContext()) {
                @Override
                public void onSuccess(Response<BaseDTO<PhotoFormResult>> response) {
                    if (response.body().getResult() != null && response.body().getResult().getH5Url() != null) {
                        info.setId(response.body().getResult().getId());
                        info.setH5Url(response.body().getResult().getH5Url());
                        info.setLabel(true);
                        onUpload();
                    } else {
                        dismissLoadingDialog();
                        uploadFail();
                    }
                }

                @Override
                public void onFail(String errorInfo) {
                    dismissLoadingDialog();
                    uploadFail();
                }
            });
        } else {
            onUpload();
        }
    }

    protected abstract void uploadSuccess();
    protected abstract void uploadFail();
    /**
     * When false, items stop after their files are uploaded, and no records are saved.
     */
    public abstract boolean isSaveDoctorImage();
}
