/*
 * Lists friend requests for the current user and lets the user look up another doctor by a typed
 * term. onCreate binds the views, then fetches the request list once. A successful result replaces
 * whatever rows the recycler view already holds. Pressing the keyboard's search action with
 * non-blank text hides the keyboard and queries the doctor contact list with that term. The first
 * match opens OtherInfoActivity, and an empty result shows a toast. The local-contacts row opens
 * ActivityInviteWXQQLocalContact.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.FriendRequestBean;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.BaseAPIService;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.bean.UserBean;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.melritix.app.toolkit.utils.SystemUtil;

import java.util.List;

import retrofit2.Response;

/**
 * 通讯录里的，外部医生身份-----添加朋友
 */

public class FriendRequestActivity extends BaseActivity {

    CustomRecyclerView recycleview;
    EditText mEtSearchTag;
    RelativeLayout mRLLocal;

    public static void show(Context context) {
        Intent intent = new Intent(context, FriendRequestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_request);
        findView();
        friendRequest();
    }

    private void findView() {
        recycleview = (CustomRecyclerView) findViewById(R.id.activity_friend_request_recyclerview);
        // 1 = 纵向列表
        recycleview.initListLayout(1, true, getResources().getColor(R.color.color_ddd));
        mEtSearchTag = (EditText) findViewById(R.id.activity_friend_request_search_et);
        // Hides the input method as soon as the screen is set up.
        SystemUtil.closeInputMethod(this, mEtSearchTag);

        mRLLocal = (RelativeLayout) findViewById(R.id.add_friend_request_local_layout);
        mRLLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityInviteWXQQLocalContact.show(FriendRequestActivity.this);
            }
        });

        mEtSearchTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
// 判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed first, so input of only spaces, such as "  ", counts as
                    // empty: it shows the toast and sends no request.
                    if (TextUtils.isEmpty(mEtSearchTag.getText().toString().trim())) {
                        Toast.makeText(FriendRequestActivity.this, "请输入搜索条件", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.v(TAG, "我点击了搜索按钮");
                        SystemUtil.closeInputMethod(FriendRequestActivity.this, mEtSearchTag);
                        getSearchTagData(mEtSearchTag.getText().toString().trim());
                    }
                    // Returning true consumes the search action in both branches. Any other editor
                    // action returns false and gets the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void friendRequest() {
        User user = UtilImplSet.getUserUtils().getUser();
        String userId = UtilImplSet.getUserUtils().getUser().getUserid();
        // If the body or its result is null, the list is left as it was and nothing is shown.
        ApiManager.getInitialize(ContactApiService.class).friendRequest("").enqueue(new CustomCallback<BaseDTO<List<FriendRequestBean.ResultBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseDTO<List<FriendRequestBean.ResultBean>>> response) {
                Log.v(TAG, "onResponse-------response---" + response);
                if (response.body() != null && response.body().getResult() != null) {
                    List<FriendRequestBean.ResultBean> been = response.body().getResult();
                    // Clearing before adding means a repeated fetch replaces the rows instead of
                    // duplicating them.
                    recycleview.clearItemViews();
                    recycleview.addItemViews(R.layout.item_friend_request, been);
                    recycleview.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                Log.v(TAG, "onFail-------message---" + message);
            }
        });
    }

    private void getSearchTagData(String tag) {
        // The typed term is sent as the fourth argument. Only the first entry of the result is
        // used, even when more come back.
        ApiManager.getInitialize(BaseAPIService.class).doctorContactList("", "", "", tag, "1", "1").enqueue(new CustomCallback<BaseDTO<List<UserBean.ResultBean>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<UserBean.ResultBean>>> response) {
                if (response.body() != null && response.body().getResult() != null) {

                    if (response.body() != null && response.body().getResult() != null) {
                        List<UserBean.ResultBean> userBeen = response.body().getResult();
                        if (userBeen != null && userBeen.size() > 0) {
                            // The match's mobile number and regUserId become the PHONE_NUM and
                            // USER_ID extras that OtherInfoActivity reads.
                            OtherInfoActivity.show(FriendRequestActivity.this, userBeen.get(0).getMobile(), userBeen.get(0).getRegUserId());
                        } else {
                            // This toast is shown only for an empty list. A null body or result
                            // skips both branches silently.
                            Toast.makeText(FriendRequestActivity.this, "该用户不存在或该用户设置不允许搜索", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }

            // A failed search shows nothing to the user.
            @Override
            public void onFail(String message) {
            }
        });
    }
}
