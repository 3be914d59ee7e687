/*
 * Edits either a group's name or its notice in a single text field, chosen by the "from_key"
 * extra; the group id comes from "id" and the current text from "info_key". Tapping the right
 * title text saves. A name goes through IMManager after a non-empty, emoji-free check, while a
 * notice goes through HealthManageService without checks. Each success posts an event with the
 * trimmed text on the event bus and closes the screen; each failure shows a toast.
 */
package com.syralio.app.healthmanage.module.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.widget.ClearEditText;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.api.HealthManageService;
import com.syralio.app.healthmanage.bean.GroupNoticeBean;
import com.syralio.app.healthmanage.event.GroupNameEvent;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.BasePOJO;
import com.ixrelor.imkit.util.TTJSONUtil;

import retrofit2.Response;

@Route(path = "/group/IMGroupEditInfoActivity")
public class IMGroupEditInfoActivity extends FragmentActivity implements View.OnClickListener {

    private String mOppositeName;
    private String mDefaultContent;
    private CommonTitle mCommonTitle;
    private ClearEditText mEtEditContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_group_edit_info);
        // Views are looked up before initData, which configures and fills them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.common_title);
        mEtEditContent = (ClearEditText) findViewById(R.id.et_edit_content);

    }

    private void initData() {
        Intent intent = getIntent();
        mOppositeName = intent.getStringExtra("id");
        mDefaultContent =  intent.getStringExtra("info_key");

        // The name is capped at 15 characters and the notice at 150; any other type sets neither
        // title nor limit.
        if (isGroupName()){
            mCommonTitle.setTitleText(getString(R.string.group_chat_name));
            mEtEditContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            mEtEditContent.setHint(R.string.group_name_modify_hint);
        }else if (isGroupNotice()){
            mCommonTitle.setTitleText(getString(R.string.group_chat_notice));
            mEtEditContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        }

        // The filters are set before the text, and TextView applies them in setText, so a longer
        // initial value is cut to the limit.
        mEtEditContent.setText(mDefaultContent);
    }

    private void initListener() {
        mCommonTitle.getRightTextView().setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.right_tv:
                // A name is saved only after checkNull passes; a notice is saved without a check,
                // so an empty notice can be sent.
                if (isGroupName()) {
                    if (checkNull())
                        saveGroupName();
                } else if (isGroupNotice()){
                    saveGroupNotice();
                }
                break;
        }
    }

    private void saveGroupNotice() {
        ApiManager.getInitialize(HealthManageService.class)
                .saveGroupNotice(mOppositeName, getEditContent())
                .enqueue(new CustomCallback<BaseDTO<Integer>>(this) {

                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        // The posted content is read again from the field when the response
                        // arrives.
                        GroupNoticeBean noticeBean = new GroupNoticeBean();
                        noticeBean.setContent(getEditContent());
                        EventBusManager.postEvent(noticeBean);
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        // Shows the failure message passed to onFail.
                        ToastUtil.shortToast(msg);
                    }
                });

    }

    @NonNull
    private String getEditContent() {
        return mEtEditContent.getText().toString().trim();
    }

    private void saveGroupName() {
        IMManager.updateGroupName(new OnResponseListener() {
            @Override
            public boolean isDisable() {
                return false;
            }

            @Override
            public void onResponse(Object o, String s, boolean b) {
                // The raw response is parsed from JSON; only a success result posts the new name
                // and closes, and anything else shows a generic failure toast and keeps the screen
                // open.
                BasePOJO pojo = TTJSONUtil.<BasePOJO>convertJsonToCommonObj(o.toString(), BasePOJO.class);
                if (pojo.isResultSuccess()) {
                    EventBusManager.postEvent(new GroupNameEvent(getEditContent()));
                    finish();
                } else {
                    ToastUtil.shortToast(getString(R.string.modify_fail));
                }
            }
        }, mOppositeName, getEditContent());
    }

    private boolean isGroupName() {
        // Reads the type from the intent on every call and compares it exactly with "group_name".
        String type = getIntent().getStringExtra("from_key");
        if (type.equals("group_name")){
            return true;
        }
      return false;
    }
    private boolean isGroupNotice() {
        String type = getIntent().getStringExtra("from_key");
        if (type.equals("group_notice")){
            return true;
        }
        return false;
    }

    /**
     * Returns true only for non-empty trimmed text with no emoji, showing a matching toast for
     * each rejection; for example, "   " fails as empty.
     */
    private boolean checkNull() {
        if (TextUtils.isEmpty(getEditContent())) {
            ToastUtil.shortToast(getString(R.string.group_name_edit_prompt));
            return false;
        } else if (StringUtil.containsEmoji(getEditContent())) {
            ToastUtil.shortToast(getString(R.string.input_emoji_prompt));
            return false;
        }
        return true;
    }
}
