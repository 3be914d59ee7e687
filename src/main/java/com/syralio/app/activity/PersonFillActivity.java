/*
 * Form for the user's hospital, department, name and professional title, used both to register a
 * new profile and to update an existing one, as chosen by the "reg" extra. Prefilled values arrive
 * through show. Hospital and department are picked in other activities and come back through
 * onActivityResult, which keeps the ids and the displayed names in step. Name and title are edited
 * in dialogs directly on the views. Submit checks that all four fields have text and then fillUser
 * posts either an add or an update request; on success the stored user is refreshed. The activity
 * is added to ActivityManager in onCreate and removed in onDestroy.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.DialogUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PersonFillActivity extends BaseActivity {

    @ViewInject(R.id.hospital_layout)
    private RelativeLayout hospital_layout;
    @ViewInject(R.id.ks_layout)
    private RelativeLayout ks_layout;
    @ViewInject(R.id.submit_bt)
    private Button submit_bt;
    @ViewInject(R.id.name_hospital)
    private TextView name_hospital;
    @ViewInject(R.id.name_ks)
    private TextView name_ks;
    @ViewInject(R.id.name_name)
    private TextView name_name;
    @ViewInject(R.id.name_zc)
    private TextView name_zc;
    @ViewInject(R.id.zc_layout)
    private RelativeLayout zc_layout;
    @ViewInject(R.id.name_layout)
    private RelativeLayout name_layout;

    //返回科室的requesCode
    public static final int REQUESTCODE_SELECTEDDEPART = 10;
    /**
     * True selects the add-user request and takes the user from the server reply; false selects
     * the partial update and changes the locally stored user.
     */
    boolean mReg;
    String mHospDepart;
    /**
     * Ids sent to the server; they are kept beside the displayed names and are only changed
     * together with them in onActivityResult.
     */
    String mDepartId;
    String mHospital;
    String mStationId;
    String mName;
    String mZc;

    /**
     * Set only by the two-argument title callback, so it stays 0 unless a title is chosen on this
     * screen; it is sent only with the update request.
     */
    private int userType;

    public static void show(Context context, String hospital, String stationId, String hospDepart, String departId, String name, String zc, boolean reg) {
        Intent intent = new Intent(context, PersonFillActivity.class);
        intent.putExtra("hospital", hospital);
        intent.putExtra("stationId", stationId);
        intent.putExtra("hospDepart", hospDepart);
        intent.putExtra("departId", departId);
        intent.putExtra("name", name);
        intent.putExtra("zc", zc);
        intent.putExtra("reg", reg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.personfillactivity);
        super.onCreate(savedInstanceState);

        ActivityManager.addActivity(this);

        // The display fields are only overwritten when the extra is non-empty, so empty extras
        // keep the layout's own text.
        mHospital = getIntent().getStringExtra("hospital");
        mHospDepart = getIntent().getStringExtra("hospDepart");
        mStationId = getIntent().getStringExtra("stationId");
        mDepartId = getIntent().getStringExtra("departId");
        mReg = getIntent().getBooleanExtra("reg", false);

        mName = getIntent().getStringExtra("name");
        mZc = getIntent().getStringExtra("zc");
        if (!TextUtils.isEmpty(mHospital)) {
            name_hospital.setText(mHospital);
        }
        if (!TextUtils.isEmpty(mHospDepart)) {
            name_ks.setText(mHospDepart);
        }
        if (!TextUtils.isEmpty(mName)) {
            name_name.setText(mName);
        }
        if (!TextUtils.isEmpty(mZc)) {
            name_zc.setText(mZc);
        }

    }

    @Event({R.id.submit_bt, R.id.hospital_layout, R.id.ks_layout, R.id.name_layout, R.id.zc_layout})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.hospital_layout:
                // Starts the three-level chain at the province list; its final hospital result
                // comes back here under REQUESTCODE_SELECTEDPROVINCE.
                PchListActivity.show(PersonFillActivity.this, PchListActivity.TYPE_PROVINCE, "", PchListActivity.REQUESTCODE_SELECTEDPROVINCE);
                break;
            case R.id.ks_layout:
                // Departments are listed per hospital, so a hospital must be shown first; the list
                // is then loaded for mStationId.
                if (TextUtils.isEmpty(name_hospital.getText().toString())) {
                    ToastUtil.shortToast(R.string.personfill_setyy);
                    return;
                }
                KsListActivity.show(PersonFillActivity.this, mStationId, REQUESTCODE_SELECTEDDEPART);
                break;
            case R.id.name_layout:
                DialogUtil.showEditDialog(PersonFillActivity.this, getString(R.string.person_setname), "",
                        name_name.getText().toString().trim(), new DialogUtil.EditDialogCallBack() {
                            @Override
                            public void clickSure(String name) {
                                // An empty entry is ignored and the current name stays.
                                if (!TextUtils.isEmpty(name)) {
                                    name_name.setText(name);
                                }
                            }
                        });
                break;
            case R.id.zc_layout:

                //选择执业资格
                UserUtils.showChooseZcDialog(this, true, new UserUtils.SetZcCallback() {
                    @Override
                    public void result(int type, String zc) {
                        // Both callbacks update the shown title, but only this one also records
                        // the type later sent by the update request.
                        name_zc.setText(zc);
                        userType = type;
                    }

                    @Override
                    public void result(String zc) {
                        name_zc.setText(zc);
                    }
                });

                break;
            case R.id.submit_bt:
                // The checks read the displayed text, so prefilled values from show count as
                // filled; they run in display order and only the first missing field is reported.
                if (TextUtils.isEmpty(name_hospital.getText().toString())) {
                    ToastUtil.shortToast(R.string.personfill_setyy);
                    return;
                }
                if (TextUtils.isEmpty(name_ks.getText().toString())) {
                    ToastUtil.shortToast(R.string.personfill_setks);
                    return;
                }
                if (TextUtils.isEmpty(name_name.getText().toString())) {
                    ToastUtil.shortToast(R.string.personfill_setname);
                    return;
                }
                if (TextUtils.isEmpty(name_zc.getText().toString())) {
                    ToastUtil.shortToast(R.string.personfill_setzc);
                    return;
                }
                fillUser();
                break;
        }
    }

    private void fillUser() {

        // With no network the method returns before the loading dialog appears.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();

        // Read once at submit time and made final for the callback, so later edits do not change
        // what is stored on success.
        final String name = name_name.getText().toString();
        final String zc = name_zc.getText().toString();

        RequestParams params;
        if (mReg) {
            params = HttpHelper.getRequestParams_Adduser(mStationId, mDepartId, zc, name,
                    UserUtils.getInstance().getUser().cellnumber);
        } else {
            params = HttpHelper.getRequestParams_UpdateUserPart(mStationId, mDepartId, zc, name,
                    UserUtils.getInstance().getUser().cellnumber, userType+"");
        }
        Log.v("TRTRY", "params----" + params);
        HttpHelper.httpPost(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // An invalid result stores nothing; the loading dialog is still dismissed below.
                if (ResultHelper.isValid(resultDTO)) {
                    User user;
                    if (mReg) {
                        // The registered user comes from the reply, but keeps the token of the
                        // current session, because the stored user is replaced by this object.
                        user = ResultHelper.gsonToObj(resultDTO.result, User.class);
                        if (user != null) {
                            user.token = UserUtils.getInstance().getUser().token;
                        }

                    } else {
                        // For an update the locally stored user is changed in place using the same
                        // ids and names that were sent.
                        user = UserUtils.getInstance().getUser();
                        user.stationId = mStationId;
                        user.station_name = mHospital;
                        user.departId = mDepartId;
                        user.dept_name = mHospDepart;
                        user.name = name;
                        user.position = zc;
                        // A user whose role is empty or DEFAULT becomes REG once this profile is
                        // saved; other roles are left as they are.
                        if (TextUtils.isEmpty(user.role) || user.role.equals(User.Role.DEFAULT)) {
                            user.role = User.Role.REG;
                        }
                    }

                    // Stays null when the registration reply cannot be read as a User, and then
                    // the stored user is not touched.
                    if (null != user) {
                        UserUtils.getInstance().refreshUser(user);
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // The dialog is dismissed in onSuccess, onError and onFinished, so every path
                // hides it at least once.
                dismissLoadingDialog();
                ToastUtil.shortToast(R.string.requestfailed);
            }

            @Override
            public void onFinished() {
                Log.d("234", "234");
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        // The hospital arrives through PchListActivity's relayed result, under the code used to
        // open the province list.
        if (requestCode == PchListActivity.REQUESTCODE_SELECTEDPROVINCE) {
            mHospital = data.getStringExtra("hospital");
            String stationId = data.getStringExtra("stationId");
            // A different hospital drops the department, since departments belong to one hospital;
            // for example stationId A to B clears it, while picking A again keeps it.
            if (!TextUtils.equals(stationId, mStationId)) {
                mHospDepart = null;
                mDepartId = null;
                name_ks.setText("");
            }
            mStationId = stationId;
            if (!TextUtils.isEmpty(mHospital)) {
                name_hospital.setText(mHospital);
            }
        } else if (requestCode == REQUESTCODE_SELECTEDDEPART) {
            // The department list returns its own keys, "hospDepart" and "departId", not the
            // hospital keys.
            mHospDepart = data.getStringExtra("hospDepart");
            mDepartId = data.getStringExtra("departId");
            if (!TextUtils.isEmpty(mHospDepart)) {
                name_ks.setText(mHospDepart);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the list it was added to in onCreate.
        ActivityManager.finishActivity(this);
    }
}
