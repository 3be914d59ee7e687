/*
 * Serves as the base for release screens that collect doctor images into mDoctorImageInfoList from
 * launch intents and keep a draft per business type. The list is filled in the first onStart after
 * checkInitView has run, and again on each onNewIntent. Each time, initData(Intent, int) turns the
 * extras into DoctorImageInfo entries and then calls the subclass's initData(). Drafts are read,
 * saved and cleared under a preference key chosen by mBizType.
 */
package com.syralio.app.doctorimage.module;

import android.content.Intent;
import android.os.Bundle;

import com.renvitor.base.activity.BaseCheckActivity;
import com.renvitor.base.api.bean.PhotoFormRequest;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.doctorimage.bean.DoctorImageGroupInfo;
import com.syralio.app.doctorimage.bean.DoctorImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseReleaseActivity extends BaseCheckActivity {

    protected List<DoctorImageInfo> mDoctorImageInfoList = new ArrayList<>();
    /**
     * Selects the draft key: 1 and 2 map to separate keys, and any other value gives a null key.
     */
    protected int mBizType = 1;

    private boolean mIsCheck = false;
    private boolean mIsFirst = true;

    public List<DoctorImageInfo> getDoctorImageInfoList() {
        return mDoctorImageInfoList;
    }


    @Override
    public boolean isNeedCheck() {
        return false;
    }

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        mIsCheck = true;
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    protected void onStart() {

        super.onStart();

        // checkInitView sets mIsCheck; until then the intent is not read. mIsFirst stops later
        // onStart calls from appending the same images again.
        if (mIsFirst && mIsCheck) {
            mIsFirst = false;

            initData(getIntent());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
    }

    /**
     * Appends at the end, because the index is the current list size.
     */
    protected void initData(Intent intent) {
        initData(intent, mDoctorImageInfoList.size());
    }

    protected void initData(Intent intent, int index) {
        Serializable extra = intent.getSerializableExtra("info_key");
        List<String> localList = null;
        PhotoFormRequest photoFormRequest = null;
        // Extras are tried in order. Local paths under "info_key" are appended at the end whatever
        // the index. Otherwise one labeled PhotoFormRequest entry is inserted at index, or else
        // the "list_key" list is inserted there. With 2 items and index 0, a PhotoFormRequest
        // entry becomes the first of 3.
        if (extra instanceof PhotoFormRequest) {
            photoFormRequest = (PhotoFormRequest) extra;
        } else if (extra instanceof List) {
            localList = (ArrayList<String>) extra;
        }

        List listExtra = (ArrayList) intent.getSerializableExtra("list_key");
        if (!ListUtil.isEmpty(localList)) {
            for (String url : localList) {
                DoctorImageInfo info = new DoctorImageInfo();
                info.setLocal(true);
                info.setUrl(url);
                mDoctorImageInfoList.add(info);
            }
        } else if (photoFormRequest != null) {
            DoctorImageInfo doctorImageInfo = new DoctorImageInfo();

            doctorImageInfo.setPhotoFormRequest(photoFormRequest);
            doctorImageInfo.setLabel(true);
            doctorImageInfo.setLocal(false);

            mDoctorImageInfoList.add(index, doctorImageInfo);
        } else if (!ListUtil.isEmpty(listExtra)) {
            mDoctorImageInfoList.addAll(index, listExtra);
        }

        initData();
    }

    protected abstract void initData();

    protected DoctorImageGroupInfo getDraft() {
        return (DoctorImageGroupInfo) SPManager.getInitialize().readObject(getDraftKey());
    }

    protected void saveDraft(DoctorImageGroupInfo info) {
        SPManager.getInitialize().saveObject(getDraftKey(), info);
    }

    protected void clearDraft() {
        // Clearing writes null under the same key that getDraft and saveDraft use.
        SPManager.getInitialize().saveObject(getDraftKey(), null);
    }

    protected String getDraftKey() {
        String key = null;
        switch (mBizType) {
            case 1:
                key = SPManager.DOCTOR_IMAGE_DRAFT_SAVE;
                break;
            case 2:
                key = SPManager.DOCTOR_IMAGE_CASE_DRAFT_SAVE;
                break;
        }
        return key;
    }

}
