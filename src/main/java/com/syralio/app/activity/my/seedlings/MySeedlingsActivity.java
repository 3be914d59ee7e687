/*
 * Hosts the seedling page. show stores a tab position under "id", and initData reads it back with
 * "0" as the default. If the frame holds no MySeedlingsFragment, initData adds one with that value
 * in its arguments, and in both cases builds a MySeedingPresenter for the fragment. While
 * registered on the event bus, the activity opens the doctor-image release flow on one event. On a
 * finish event it posts a tab switch and then closes.
 */
package com.syralio.app.activity.my.seedlings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.doctorimage.manager.DoctorImageManager;
import com.syralio.app.event.SeedlingFinishEvent;
import com.syralio.app.event.SeedlingTaskPublishDoctorImageEvent;
import com.syralio.app.event.SeedlingToMainTabEvent;

/**
 * @function 我的种子页面
 *
 */

@Route(path = "/app/mySeedlings")
public class MySeedlingsActivity extends FragmentActivity implements IActivity {


    /*选项卡位置*/
    private String scollType = "0";
    private Context mContext = this;

    /**
     * show MySeedlings
     *
     * @param context
     */
    public static void show(Context context){
        // Uses tab "0", the same value as the field default and initData's fallback.
        show(context,"0");
    }

    /**
     * show MySeedlings
     * @param context
     * @param id
     */
    public static void show(Context context,String id) {
        // The "id" value is the tab position, read back in initData under the same key.
        Intent intent = new Intent(context, MySeedlingsActivity.class);
        //选项卡位置
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_my_seedlings;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, which bounds when the onEventMainThread
        // handlers run.
        EventBusManager.register(this);
    }

    @Override
    public void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to "0" when the extras lack "id".
            scollType = bundle.getString("id","0");
        }

        MySeedlingsFragment mFragement = (MySeedlingsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_my_seedlings_frame);

        if (mFragement == null) {

            mFragement = MySeedlingsFragment.newInstance();
            Bundle bundle2 = new Bundle();
            bundle2.putString("id",scollType );
            mFragement.setArguments(bundle2);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_my_seedlings_frame, mFragement,
                    transaction.add(R.id.fragment_my_seedlings_frame, mFragement));
            transaction.commit();
            // Both branches build the same presenter with an empty user id; its constructor wires
            // it to the fragment through setPresenter.
            new MySeedingPresenter(mContext, mFragement, "");

        } else {
            new MySeedingPresenter(mContext, mFragement, "");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this screen from another one reports the page
        // again.
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("me", "me_hemiao_pv");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(SeedlingTaskPublishDoctorImageEvent mEvent){
        selectPhotoAndCamera();
    }

    public void onEventMainThread(SeedlingFinishEvent mFinishEvent){
        // An index of 1 maps to tab event 1 and any other index to 2 (for example, 3 gives 2). The
        // activity finishes in both cases.
        if(mFinishEvent.getmIndex()==1){
            EventBusManager.postEvent(new SeedlingToMainTabEvent(1));
        }else{
            EventBusManager.postEvent(new SeedlingToMainTabEvent(2));
        }
        finish();
    }

    /**
     * 选取
     */
    private void selectPhotoAndCamera() {
        // Passes this activity as the context for the release flow.
        DoctorImageManager.startRelease(this);
    }



}
