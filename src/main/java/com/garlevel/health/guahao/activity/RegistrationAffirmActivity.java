/*
 * Shows a booking confirmation for one registration slot passed in the launching intent, lets the
 * user choose a patient record and first or return visit, and submits the booking. init fills in
 * the slot's hospital, department, doctor, number and fee, then fetches the user's health records;
 * the response picks a default or specific record and enables the confirm button. Tapping the
 * patient row retries the fetch while no successful response has arrived, opens a web page to
 * create a record when there are none, or otherwise offers a bottom dialog of records. A record
 * created on that page comes back through onActivityResult, which reloads the list and selects the
 * returned id. Confirming sends the slot code, patient id and visit type, then opens the result
 * screen with the response.
 */
package com.garlevel.health.guahao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.manager.IntentManager;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.activity.WebBridgeActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.ToastUtil;
import com.garlevel.health.guahao.adapter.DialogArrayAdapter;
import com.garlevel.health.guahao.adapter.PatientDialogArrayAdapter;
import com.garlevel.health.guahao.bean.Patient;
import com.garlevel.health.guahao.bean.RegistrationDate;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RegistrationAffirmActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Slot being booked, read from the "info_key" extra; init reads it and its registration date
     * and doctor with no null checks, so the launching intent must carry it.
     */
    private RegistrationDate.RegistrationTime mRegistrationTime;

    /**
     * Passed to WebBridgeActivity when a record is created; onActivityResult reloads only for
     * results carrying this code.
     */
    public static final int REQUEST_CODE = 17;

    @ViewInject(R.id.title_layout)
    private CommonTitle mTitleLayout;

    @ViewInject(R.id.hospital_name)
    private TextView mHospitalNameView;

    @ViewInject(R.id.departments_name)
    private TextView mDepartmentsNameView;

    @ViewInject(R.id.doctor_name)
    private TextView mDoctorNameView;

    @ViewInject(R.id.consulting_hours)
    private TextView mOnsultingHoursView;

    @ViewInject(R.id.examining_fee)
    private TextView mExaminingFeeView;

    @ViewInject(R.id.patient_text)
    private TextView mPatientView;

    @ViewInject(R.id.first_return_visit)
    private TextView mFirstReturnVisit;

    @ViewInject(R.id.mode_of_payment_layout)
    private LinearLayout mModeOfPaymentLayout;

    @ViewInject(R.id.first_return_visit_layout)
    private LinearLayout mFirstReturnVisitLayout;

    @ViewInject(R.id.patient_layout)
    private LinearLayout mPatientLayout;

    @ViewInject(R.id.affirm_appointment)
    private Button mAffirmButton;

    /**
     * Records from the latest successful fetch; null until a response arrives, and an error
     * response leaves the previous list in place.
     */
    private List<Patient> mPatientList;

    /**
     * Record sent as patient_id on confirmation; onAffirm does nothing while this is null.
     */
    private Patient mPatient;

    /**
     * The "new patient" row is added to the dialog only while there are fewer records than this:
     * with 4 records the dialog shows 4 plus the new row, and with 5 it shows just the 5 records.
     */
    private static final int MAX_PATIENT_COUNT = 5;

    /**
     * Sent as the visit_type parameter; init starts every screen at first visit.
     */
    private int mVisitType; //1:初诊，2,复诊

    /**
     * Set only by a successful records response; while false, a tap on the patient row retries the
     * fetch instead of opening the dialog.
     */
    private boolean mIsLoaded;

    /**
     * Codes stored in mVisitType and sent to the server as text through String.valueOf.
     */
    public static class VisitType
    {
        public static int FIRST_VISIT = 1;

        public static int RETURN_VISIT = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_affirm);
        // Injection must come before updateTitlebar and init, because both use the annotated
        // views.
        ViewUtils.inject(this);
        updateTitlebar();
        init();
    }

    private void init()
    {
        mRegistrationTime = (RegistrationDate.RegistrationTime) getIntent().getSerializableExtra("info_key");
        mHospitalNameView.setText(mRegistrationTime.getRegistrationDate().getHos_name());
        mDepartmentsNameView.setText(mRegistrationTime.getDoctor().getDepartmentInfo().getName());
        mDoctorNameView.setText(mRegistrationTime.getDoctor().getName());
        // Example: slot number 12 at "09:30" shows as 12, then the number label, then "(09:30)".
        mOnsultingHoursView.setText(mRegistrationTime.getNo() + getString(R.string.number) + "(" + mRegistrationTime.getTime() + ")");
        mExaminingFeeView.setText(mRegistrationTime.getRegistrationDate().getCost());
        mIsLoaded = false;
        mVisitType = VisitType.FIRST_VISIT;
        mFirstReturnVisit.setText(getString(R.string.first_visit));
        // An id of 0 asks the response handler to pick the record flagged as default.
        loadData(0);
    }


    /**
     * id is the record to select after the fetch, or 0 for the default one. The request carries
     * the user id and token, and the JSON array is parsed into Patient objects.
     */
    private void loadData(final long id)
    {
        showLoadingDialog();
        String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getApiUrlHealth() + "listHealthRecords.html", "user_id", UserUtils.getUserid(), "token", UserUtils.getToken());
        RequestManager.instance().addRequest(getContext(), url, new JsonListener<JSONArray>()
        {
            @Override
            public void getResult(JSONArray result)
            {
                mIsLoaded = true;
                mPatientList = JsonTools.getListObject(result.toString(), Patient.class);
                // With no records, the label invites creating one in blue; mPatient is not set
                // here, so confirmation stays unavailable.
                if (ListUtil.isEmpty(mPatientList))
                {
                    mPatientView.setText(getString(R.string.new_patient));
                    mPatientView.setTextColor(getResources().getColor(R.color.blue));
                } else
                {
                    // id 0 selects the default record, otherwise the record with that id
                    for (Patient patient : mPatientList)
                    {

                        if (id == 0)
                        {
                            if (patient.isDefault())
                            {
                                setPatient(patient);
                                break;
                            }
                        } else
                        {
                            if (patient.getId() == id)
                            {
                                setPatient(patient);
                                break;
                            }
                        }
                    }
                    // Falls back to the first record only when nothing has been chosen yet; on a
                    // reload that finds no match, the earlier choice stays.
                    if (mPatient == null)
                    {
                        setPatient(mPatientList.get(0));
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void getError(String errorMsg)
            {
                // Leaves mPatientList as it was but marks the data as not loaded, so the next
                // patient-row tap fetches again.
                mIsLoaded = false;
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Used by the fetch handler; besides showing the name in black, it is the only place here that
     * enables the confirm button.
     */
    public void setPatient(Patient patient)
    {
        mPatient = patient;
        mPatientView.setText(mPatient.getName());
        mPatientView.setTextColor(getResources().getColor(R.color.black));
        mAffirmButton.setEnabled(true);

    }

    @Override
    public void updateTitlebar()
    {
        // Only the left button has an action, closing the screen; the right-button callbacks are
        // empty.
        mTitleLayout.setTitleText(R.string.booking_registration);
        mTitleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener()
        {
            @Override
            public void onLeftClicked(View parent, View v)
            {
                finish();
            }

            @Override
            public void onRightClicked(View parent, View v)
            {

            }

            @Override
            public void onRight2Clicked(View parent, View v)
            {

            }
        });
    }

    @OnClick({R.id.patient_layout, R.id.first_return_visit_layout, R.id.mode_of_payment_layout})
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.first_return_visit_layout:
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.first_visit));
                list.add(getString(R.string.return_visit));
                // The dialog index follows the order the strings were added: 0 is first visit, 1
                // is return visit.
                showDialog(list, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
                            case 0:
                                mVisitType = VisitType.FIRST_VISIT;
                                mFirstReturnVisit.setText(getString(R.string.first_visit));
                                break;
                            case 1:
                                mVisitType = VisitType.RETURN_VISIT;
                                mFirstReturnVisit.setText(getString(R.string.return_visit));
                                break;
                        }
                    }
                });
                break;
            // Payment mode row has no action.
            case R.id.mode_of_payment_layout:
                break;
            case R.id.patient_layout:
                if (mIsLoaded)
                {
                    if (ListUtil.isEmpty(mPatientList))
                    {
                        showNewWeb();
                    } else
                    {
                        // A separate list, so adding the placeholder never changes mPatientList.
                        List<Patient> dialogPatients = new ArrayList<>();
                        dialogPatients.addAll(mPatientList);
                        if (mPatientList.size() < MAX_PATIENT_COUNT)
                        {
                            // The placeholder gets only a name; the click handler treats any row
                            // whose id is 0 as this placeholder.
                            Patient patient = new Patient();
                            patient.setName(getString(R.string.new_patient));
                            dialogPatients.add(patient);
                        }
                        showPatientDialog(dialogPatients, mPatient, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Indexes into dialogPatients, so the placeholder, when present, is the
                                // last index.
                                Patient patient = dialogPatients.get(which);
                                if (patient.getId() == 0)
                                {
                                    showNewWeb();
                                } else
                                {
                                    // Unlike setPatient, this path updates the choice and label
                                    // but leaves the confirm button's enabled state alone.
                                    mPatient = patient;
                                    mPatientView.setText(patient.getName());
                                    mPatientView.setTextColor(getResources().getColor(R.color.black));
                                }
                            }
                        });
                    }
                } else
                {
                    // Before the data is loaded, a tap only restarts the fetch with the default
                    // selection; no dialog opens.
                    loadData(0);
                }
                break;
        }
    }

    /**
     * Opens the record-creation web page with the user id, token and two fixed flags, under
     * REQUEST_CODE so the new record's id returns to onActivityResult.
     */
    public void showNewWeb()
    {
        String url = UrlUtils.getGetUrl("https://mobileapi.health.example/h5/user/createHealthRecord.html", "user_id", UserUtils.getUserid(), "token", UserUtils.getToken(), "platform_os", "1", "from_native", "1");
        WebBridgeActivity.showWithTitle(getContext(), url, getString(R.string.new_patient), REQUEST_CODE);
    }

    /**
     * Gives the adapter the current patient along with the list, then shows it as a
     * bottom-anchored, animated dialog that closes on an outside touch; the listener receives the
     * tapped row's index.
     */
    private void showPatientDialog(List<Patient> list,Patient currentPatient,DialogInterface.OnClickListener onClickListener)
    {
        PatientDialogArrayAdapter adapter = new PatientDialogArrayAdapter(getContext());
        adapter.setList(list, currentPatient);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setAdapter(adapter, onClickListener).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        dialog.show();
    }

    /**
     * Same bottom dialog as showPatientDialog, for a plain list of strings.
     */
    private void showDialog(List<String> list, DialogInterface.OnClickListener onClickListener)
    {
        DialogArrayAdapter adapter = new DialogArrayAdapter(getContext());
        adapter.setList(list);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setAdapter(adapter, onClickListener).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        dialog.show();
    }

    /**
     * Sends the slot code, user id, token, chosen record id and visit type; on success the
     * response string goes to RegistrationResultActivity as "id_key", and this screen stays open
     * underneath.
     */
    public void onAffirm(View view)
    {
        if (mPatient != null)
        {
            showLoadingDialog();
            String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getApiUrlHealth() + "guahao/confirmSubcribe.html", "hao_code", mRegistrationTime.getCode(), "user_id", UserUtils.getUserid(), "token", UserUtils.getToken(), "patient_id", String.valueOf(mPatient.getId()), "visit_type", String.valueOf(mVisitType));
            RequestManager.instance().addRequest(getContext(), url, new JsonListener<String>()
            {
                @Override
                public void getResult(String result)
                {
                    Intent intent = new Intent(getContext(), RegistrationResultActivity.class);
                    intent.putExtra("id_key", result);
                    IntentManager.startActivity(getContext(), intent);
                    dismissLoadingDialog();
                }

                @Override
                public void getError(String errorMsg)
                {
                    // A failed booking only shows the server's message; the selections are kept so
                    // the user can retry.
                    ToastUtil.shortToast(errorMsg);
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with REQUEST_CODE and data triggers a reload; a missing
        // "id_key" reads as 0, which selects the default record.
        if (resultCode==RESULT_OK)
        {
            if (requestCode==REQUEST_CODE&&data!=null)
            {
                long id=data.getLongExtra("id_key",0);
                loadData(id);
            }
        }
    }
}
