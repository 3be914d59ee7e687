/*
 * Opens the fans list for a given user. Both launchers put the user id into the intent under
 * USER_ID. initData reads that id back and, if the frame holds no FansFragment yet, adds one whose
 * arguments carry the same id. It then builds a FansPresenter, which binds itself to the fragment
 * through setPresenter. The fragment and the presenter each keep their own copy of the id.
 */
package com.syralio.app.activity.my.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.manager.DialogManager;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.util.UserUtils;

/**
 * @function 我的粉丝页面
 */

@Route(path = "/app/FansActivity")
public class FansActivity extends FragmentActivity implements IActivity {


    /**
     * Shared key for the intent extra and for the fragment's argument bundle; FansFragment reads
     * its id back under this same name.
     */
    public static final String USER_ID = "user_id";
    private Context mContext = this;
    /**
     * Stays "" when the intent carries no USER_ID extra, and that empty id is then passed on to
     * both the fragment and the presenter.
     */
    private String mStrUserId = "";     //要查看粉丝的用户id

    /**
     * show FansActivity
     *
     * @param context
     */
    public static void show(Context context, String userId) {
        // The activity starts only when isLogin returns true and hasCheckPass also returns true.
        // If the first passes and the second fails, the fans auth dialog is shown instead; if
        // isLogin is false, nothing happens here.
        if (UserUtils.getInstance().isLogin(context, true)) {
            if (UserUtils.getInstance().hasCheckPass()) {
                Intent intent = new Intent(context, FansActivity.class);
                intent.putExtra(USER_ID, userId);
                context.startActivity(intent);
            } else {
                DialogManager.onAuth(context, 0, R.string.dialog_auth_to_fans);
            }
        }

    }

    /**
     * 开辟一个新的Task栈，显示FansActivity
     *
     * @param context
     * @param userID  要查看粉丝的用户id
     */
    public static void showNewTask(Context context, String userID) {
        // Unlike show, this path applies no login or check-pass test before starting.
        Intent intent = new Intent(context, FansActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//新的task
        // If a FansActivity already exists in the task, it is brought to the front instead of a
        // new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(USER_ID, userID);

        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_fans;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(USER_ID))
                mStrUserId = bundle.getString(USER_ID, "");
        }

        // After recreation the fragment manager restores the fragment in this frame, so looking it
        // up first avoids adding a second copy.
        FansFragment mFragement = (FansFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_my_fans_frame);

        if (mFragement == null) {

            mFragement = FansFragment.newInstance();
            Bundle bundle2 = new Bundle();
            bundle2.putString(USER_ID, mStrUserId);
            mFragement.setArguments(bundle2);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_my_fans_frame, mFragement,
                    transaction.add(R.id.fragment_my_fans_frame, mFragement));
            transaction.commit();
        }
        // Runs on every initData, whether the fragment was just added or found. The constructor
        // hands the presenter to the fragment through setPresenter, which is the fragment's only
        // source for mPresenter.
        new FansPresenter(mContext, mFragement, mStrUserId);
    }
}
