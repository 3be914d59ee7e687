/*
 * Hosts MyPatientFragment as the patient list screen, either in full mode with company and tag
 * filters or in ungrouped-patient mode, chosen by a boolean extra. initView reads that flag and
 * reuses the fragment already in the content frame, or adds a new one with the flag as its
 * argument. Either way it then builds a MyPatientPresenter around the fragment, and the
 * presenter's constructor hands itself to the fragment. The back key is routed to the fragment, so
 * the screen closes with RESULT_OK.
 */
package com.syralio.app.healthmanage.module.patient.manage.mypatient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.healthmanage.R;

public class MyPatientActivity extends FragmentActivity implements IActivity {
    public static final String TAG = MyPatientActivity.class.getSimpleName();
    MyPatientFragment fragment;
    private Context mContext = this;
    private MyPatientContract.Presenter mPresenter;

    /**
     * Starts this screen from a fragment under request code 1002, so the result returns to that
     * fragment's onActivityResult; isNotGroup travels under "bool_key".
     */
    public static void show(Fragment fragment, boolean isNotGroup) {
        Intent intent = new Intent(fragment.getActivity(), MyPatientActivity.class);
        intent.putExtra("bool_key", isNotGroup);
        fragment.startActivityForResult(intent, 1002);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_my_patient;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        boolean isNoGroup = bundle.getBoolean("bool_key", false);

        fragment = (MyPatientFragment) getSupportFragmentManager()
                .findFragmentById(R.id.my_patient_content_frame);

        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("bool_key", isNoGroup);

        // Null means no fragment is in the frame yet, as on first launch; a fragment restored
        // after recreation is reused and only a new presenter is attached to it.
        if (fragment == null) {
            fragment = MyPatientFragment.newInstance();
            fragment.setArguments(bundle2);

            /*创建Presenter,传入MyPatientFragment作为View*/
            mPresenter = new MyPatientPresenter(mContext, fragment, isNoGroup);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.my_patient_content_frame, fragment,
                    fragmentTransaction.add(R.id.my_patient_content_frame, fragment));
            fragmentTransaction.commit();
        } else {
            mPresenter = new MyPatientPresenter(mContext, fragment, isNoGroup);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super keeps the FragmentActivity dispatch that delivers results to fragments
        // that started activities, such as MyPatientFragment.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the fragment's back(), which sets RESULT_OK before
        // finishing, replaces the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
