/*
 * Hosts a MyReleaseFragment in the fl_content container and passes it the logged-in user's
 * registration id and a start tab index. The tab index comes from the routed "type" extra. Through
 * IActivity the activity supplies its layout id and an initView hook. initView injects the route
 * extras first, then findViews builds the fragment arguments, and the title's left button closes
 * the screen.
 */
package com.syralio.app.module.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.listener.SimpleTitleOnClickListener;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.BaseActivityUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;

@Route(path = "/app/myRelease")
public class MyReleaseActivity extends FragmentActivity implements IActivity {

    private CommonTitle mTitle;

    private FrameLayout mFrameLayout;

    /**
     * Start tab for the hosted fragment; it stays at the int default 0 unless a "type" extra is
     * present when inject runs.
     */
    @Autowired(name = "type")
    int page;

    /**
     * Launches this screen through IntentManager with no tab index supplied here.
     */
    public static void show(Context context) {
        IntentManager.startActivity(context, MyReleaseActivity.class);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_my_release;
    }

    @Override
    public void initView() {
        // Must run before findViews, because findViews copies page into the fragment's "tab"
        // argument and would otherwise send the default 0.
        ARouter.getInstance().inject(this);
        findViews();
        initListener();
    }

    private void findViews() {
        mTitle = (CommonTitle) findViewById(R.id.title);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_content);
        MyReleaseFragment fragment = new MyReleaseFragment();
        Bundle bundle = new Bundle();
        // Read back as "id" by MyReleaseFragment.initData and handed on to every tab.
        bundle.putString("id", UtilImplSet.getUserUtils().getUser().getRegUserId());
        bundle.putInt("tab", page);
        fragment.setArguments(bundle);
        BaseActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                fragment, R.id.fl_content);
    }


    private void initListener() {
        mTitle.setTitleOnClickListener(new SimpleTitleOnClickListener() {
            @Override
            public void leftOnClick() {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
