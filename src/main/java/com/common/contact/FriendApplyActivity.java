/*
 * Lets the user write and send a friend application to the user whose id arrives in the "id"
 * extra. initView finds the title, text box and send button, and initData, which needs those
 * views, prefills the message and wires the send button. A successful send posts
 * FriendApplyWaitVerifyEvent so list screens such as the contact search can mark that user as
 * waiting, then closes.
 */
package com.common.contact;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.R;
import com.common.api.ContactApiService;
import com.common.event.FriendApplyWaitVerifyEvent;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;

import retrofit2.Response;

public class FriendApplyActivity extends FragmentActivity implements IActivity {

    private static final String USER_KEY = "user_key";
    private static final String STATION_KEY = "station_key";
    private static final String DEPT_KEY = "dept_key";

    private CommonTitle mCtTitle;
    private EditText mEtContent;
    private TextView mTvSend;

    /**
     * Starting is left to ActivityShowManager; initData reads the target from the "id" extra.
     */
    public static void show(Context context, String id) {
        ActivityShowManager.startFriendApplyActivity(context, id);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_friend_apply;
    }


    @Override
    public void initView() {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvSend = (TextView) findViewById(R.id.tv_send);

        mCtTitle.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        final String id = getIntent().getStringExtra("id");
        String station_name = UtilImplSet.getUserUtils().getUser().getStation_name();
        String hlDeptName = UtilImplSet.getUserUtils().getUser().getHlDeptName();
        String userName = UtilImplSet.getUserUtils().getUser().getUserName();
        // The prefill is the contacts_i_am text followed by station name, department name and user
        // name joined with no separators, each skipped when empty.
        String defaultContent = getString(R.string.contacts_i_am);
        if (!TextUtils.isEmpty(station_name)) {
            defaultContent += station_name;
        }
        if (!TextUtils.isEmpty(hlDeptName)) {
            defaultContent += hlDeptName;
        }
        if (!TextUtils.isEmpty(userName)) {
            defaultContent += userName;
        }
        mEtContent.setText(defaultContent);
        // Puts the cursor at the end of the prefill so the user can keep typing.
        mEtContent.setSelection(defaultContent.length());
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtContent.getText().toString();
                // An emptied box falls back to the default application text instead of sending
                // nothing.
                if (TextUtils.isEmpty(content)) {
                    content = getString(R.string.contacts_default_apply_friend_content);
                }
                // Line breaks become spaces, so the message is sent as one line; for example
                // "a\r\nb" becomes "a b".
                content = content.replaceAll("(\r\n|\r|\n|\n\r)", " ");
                // The second CustomCallback argument is true here, unlike the search screen's
                // callback.
                ApiManager.getInitialize(ContactApiService.class).friendApply(id, content).enqueue(new CustomCallback<BaseDTO>(FriendApplyActivity.this, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // The event carries the target id, which list screens compare with each
                        // row's RegUserId.
                        EventBusManager.postEvent(new FriendApplyWaitVerifyEvent(id));
                        ToastUtil.shortToast(R.string.contacts_friend_apply_success);
                        finish();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // On failure the screen stays open with the text kept, so the user can
                        // send again.
                        ToastUtil.shortToast(errMsg);
                    }
                });
            }
        });
    }
}
