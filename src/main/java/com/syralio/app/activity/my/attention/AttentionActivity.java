/*
 * Opens the list of users that a given user follows, after gating on login and verification. It
 * hosts an AttentionFragment wired to an AttentionPresenter for that user id. show() puts the id
 * in the launching intent, and initData() reads it back. initData() then adds the fragment only
 * when the frame holds none, and creates the presenter, which binds itself to the fragment.
 */
package com.syralio.app.activity.my.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.manager.DialogManager;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.util.UserUtils;

/**
 * 关注
 */

@Route(path = "/app/Attention")
public class AttentionActivity extends FragmentActivity implements IActivity {

    /**
     * Extra key for the target user id; the fragment reads its arguments under the same key.
     */
    public static final String USER_ID = "user_id";
    private Context mContext = this;
    private String mStrUserId;

    /**
     * Checks run in order: a failed login check returns at once, an unverified user gets the auth
     * dialog instead, and an empty user id returns silently without starting anything.
     */
    public static void show(Context context, String userId) {
        //没有登录，跳转登录
        if (!UserUtils.getInstance().isLogin(context, true)) {
            return;
        }
        //没有进行认证，跳转认证
        if (!UserUtils.getInstance().hasCheckPass()) {
            DialogManager.onAuth(context, 0, R.string.dialog_auth_to_attention);
            return;
        }
        if (TextUtils.isEmpty(userId)) return;
        Intent intent = new Intent(context, AttentionActivity.class);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_attention;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mStrUserId = getIntent().getStringExtra(USER_ID);

        // Reusing a fragment already in the frame, as after recreation, avoids adding a second
        // copy; only a newly made fragment gets the user id in its arguments.
        AttentionFragment attentionFragment = (AttentionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_my_attention_frame);
        if (attentionFragment == null) {
            attentionFragment = AttentionFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(USER_ID,mStrUserId);
            attentionFragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The add call is evaluated as an argument, so the fragment is added before VdsAgent
            // receives the transaction.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_my_attention_frame, attentionFragment,
                    transaction.add(R.id.fragment_my_attention_frame,attentionFragment));
            transaction.commit();
        }
        // No reference is kept here; the constructor hands the presenter to the fragment through
        // setPresenter, and the fragment holds it.
        AttentionPresenter attentionPresenter = new AttentionPresenter(mContext,attentionFragment,mStrUserId);

    }
}
