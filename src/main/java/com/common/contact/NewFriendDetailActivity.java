/*
 * Shows one incoming friend request received through the "info_key" extra and lets the user accept
 * it if it is still pending. show starts the screen through IntentManager with request code 20,
 * the code that NewFriendsActivity's onActivityResult checks. On a successful accept the request
 * is marked status 1 and returned with RESULT_OK so the list can update, then the requester's home
 * page is opened and this screen closes. Users who do not pass the check get an authorisation
 * dialog instead of the request.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.FriendRequestBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.garlevel.app.imageloader.loader.ImageLoader;

import retrofit2.Response;

/**
 * 新的朋友详情
 */
public class NewFriendDetailActivity extends FragmentActivity implements IActivity {

    private CommonTitle mCtTitle;
    private LinearLayout mLlInfo;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvTitle;
    private TextView mTvHospital;
    private TextView mTvDepartment;
    private TextView mTvApplyContent;
    private TextView mTvAccept;

    /**
     * The bean travels as a Serializable extra under "info_key", the same key initData reads and
     * the result intent reuses.
     */
    public static void show(Context context, FriendRequestBean.ResultBean resultBean) {
        Intent intent = new Intent(context, NewFriendDetailActivity.class);
        intent.putExtra("info_key", resultBean);
        IntentManager.startActivity(context, intent, 20);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_new_friend_detail;
    }

    @Override
    public void initView() {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mLlInfo = (LinearLayout) findViewById(R.id.ll_info);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvHospital = (TextView) findViewById(R.id.tv_hospital);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);
        mTvApplyContent = (TextView) findViewById(R.id.tv_apply_content);
        mTvAccept = (TextView) findViewById(R.id.tv_accept);
    }

    @Override
    public void initData() {
        // The request must be present in the intent; initData dereferences it without a null
        // check.
        final FriendRequestBean.ResultBean friendRequest = (FriendRequestBean.ResultBean) getIntent().getSerializableExtra("info_key");
        ImageLoader.with(this).url(friendRequest.getSourceUserAvatar()).placeHolder(R.drawable.icon_default_avatar).asCircle().into(mIvAvatar);
        mTvName.setText(friendRequest.getSourceUserName());
        mTvTitle.setText(friendRequest.getSourceUserPosition());
        mTvHospital.setText(friendRequest.getSourceStationName());
        mTvDepartment.setText(friendRequest.getSourceDeptName());
        mTvApplyContent.setText(friendRequest.getApplyInfo());
        // Status 0 means still pending, so only then is the accept button shown; any other status
        // hides it.
        if (friendRequest.getStatus() == 0) {
            mTvAccept.setVisibility(View.VISIBLE);
        } else {
            mTvAccept.setVisibility(View.GONE);
        }
        // Tapping the info block opens the requester's home page by their source id.
        mLlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActivityShowManager.startDoctorHomePagerActivity(NewFriendDetailActivity.this, friendRequest.getSourceId());
            }
        });
        // The title's right text leads to adding a friend, independent of this request.
        mCtTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActivityShowManager.startAddFriendActivity(NewFriendDetailActivity.this);
            }
        });
        mTvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                groupSearchTagData(friendRequest);
            }
        });
    }

    /**
     * 添加好友
     */
    private void groupSearchTagData(final FriendRequestBean.ResultBean friendRequest) {
        // Accepting needs the user to pass hasCheckPass; otherwise a dialog with the accept-friend
        // message is shown and no request is sent.
        if (UtilImplSet.getUserUtils().hasCheckPass()) {
            ApiManager.getInitialize(ContactApiService.class).agreeFriendRequest(friendRequest.getId()).enqueue(new CustomCallback<BaseDTO>(this) {
                @Override
                public void onSuccess(Response<BaseDTO> response) {
                    Intent intent = new Intent();
                    // Status 1 is set locally on the same bean, so the caller gets the accepted
                    // state without refetching.
                    friendRequest.setStatus(1);
                    intent.putExtra("info_key", friendRequest);
                    // The result must be set before finish so the caller's onActivityResult
                    // receives it with requestCode 20.
                    setResult(RESULT_OK, intent);
                    ActivityShowManager.startDoctorHomePagerActivity(NewFriendDetailActivity.this, friendRequest.getSourceId());
                    finish();
                }

                @Override
                public void onFail(String message) {

                }
            });
        } else {
            DialogManager.onAuth(this, 0, R.string.contacts_dialog_auth_accept_friend);
        }
    }
}
