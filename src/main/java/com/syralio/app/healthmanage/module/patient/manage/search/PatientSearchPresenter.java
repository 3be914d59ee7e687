/*
 * Runs patient searches through HealthManager and forwards each outcome to the view, with a
 * loading dialog shown while the request is open. It remembers the last searched name so
 * matchingString can pass it and a colour to StringUtil.matchingString.
 */
package com.syralio.app.healthmanage.module.patient.manage.search;

import android.content.Context;
import android.text.Spannable;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.DialogManager;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.PatientReqBody;
import com.syralio.app.healthmanage.bean.PatientResultBean;
import com.syralio.app.healthmanage.utils.HealthManager;

import retrofit2.Response;

public class PatientSearchPresenter implements PatientSearchContract.Presenter {

    private Context mContext;
    private PatientSearchContract.View mView;
    /**
     * realName of the most recent request; null until the first search.
     */
    private String mSearchTag;

    public PatientSearchPresenter(Context context, PatientSearchContract.View view) {
        mContext = context;
        mView = view;
        // The view keeps this instance as its presenter, which is how the activity gets one.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void searchPatient(PatientReqBody body) {
        // Recorded before the request is sent, so matchingString follows the newest query even
        // while its reply is pending.
        mSearchTag = body.getRealName();
        DialogManager.getInitialize().showLoadingDialog(mContext);
        HealthManager.getPatientList(mContext, body, new CustomCallback<BaseDTO<PatientResultBean>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<PatientResultBean>> response) {
                // The dialog is dismissed on both the success path and the fail path, so each
                // request closes the one it opened.
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
                if (mView != null) {
                    // Hands the result object inside the BaseDTO straight to the view.
                    mView.showSuccessSearchPatient(response.body().getResult());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
                if (mView != null) {
                    mView.showErrorSearchPatient(errorMsg);
                }
            }
        });
    }

    public int getMatchingColor() {
        return mContext.getResources().getColor(R.color.rgb_255_88_90);
    }

    @Override
    public Spannable matchingString(Spannable result) {
        // Uses the term from the latest searchPatient call and the colour resource above.
        return StringUtil.matchingString(result, mSearchTag, getMatchingColor());
    }
}
