/*
 * Shows the signed-in user's chat sessions that belong to patients and lets the user open or
 * delete one. initView wires the list and its click handlers, registers mIMMessageListener with
 * IMManager and then asks IMManager to push sessions. Each push arrives in onSessionFilter, which
 * rebuilds the whole list from the filtered sessions. onDestroy detaches the listener so no later
 * pushes reach this activity.
 */
package com.syralio.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.BaseOnImMessageListener;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.manager.IMPatientManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.common.module.patient.im.IMChatPatientActivity;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.OnIMMessageListener;
import com.ixrelor.imkit.manager.IMMessageManager;

import java.util.List;

public class PatientMessageActivity extends FragmentActivity implements IActivity {


    /**
     * Filled only by onSessionFilter; item clicks read SessionItem objects back from its adapter.
     */
    private CustomRecyclerView mRvPatient;

    /**
     * Shared by initView, which registers it, and onDestroy, which removes it; onStatusChanged is
     * ignored on purpose.
     */
    private OnIMMessageListener mIMMessageListener = new BaseOnImMessageListener() {
        @Override
        public void onSessionFilter(List<SessionItem> sessionItems) {
            // The list is cleared before adding, so each push replaces the rows rather than
            // appending to them, and an empty filtered list leaves the screen empty.
            mRvPatient.clearItemViews();
            List<SessionItem> patientList = IMPatientManager.getPatientList(sessionItems);
            mRvPatient.addItemViews(R.layout.item_im_session_view, patientList);
            mRvPatient.notifyDataSetChanged();
        }

        @Override
        public void onStatusChanged(String message) {

        }
    };

    public static void show(Context context) {
        IntentManager.startActivity(context, PatientMessageActivity.class);
    }

    @Override
    public void initView() {

        mRvPatient = (CustomRecyclerView) findViewById(R.id.rv_patient);
        mRvPatient.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int pos) {
                SessionItem sessionItem = (SessionItem) adapter.getItemObject(pos);
                // The session's opposite name decides the target: a current patient opens the
                // routed patient service screen, an old patient opens IMChatPatientActivity, and a
                // name matching neither check does nothing.
                if (IMPatientManager.isPatient(sessionItem.getOppositeName())) {
                    ARouterIntentUtils.showPatientImService(sessionItem.getOppositeName(), 0);
                } else if (IMPatientManager.isOldPatient(sessionItem.getOppositeName())) {
                    IMChatPatientActivity.show(PatientMessageActivity.this, sessionItem.getOppositeName());
                }
            }
        });

        mRvPatient.setOnLongItemClickListener(new CustomRecyclerAdapter.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(CustomRecyclerAdapter adapter, int pos) {
                // Final because the positive-button callback below needs it after this method has
                // returned.
                final SessionItem sessionItem = (SessionItem) adapter.getItemObject(pos);

                AlertDialog.Builder builder = new AlertDialog.Builder(PatientMessageActivity.this)
                        .setMessage(R.string.whether_remove)
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The negative button only records the click; the standard
                                // AlertDialog behaviour closes the dialog.
                                VdsAgent.onClick(this, dialogInterface, i);
                            }
                        }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        // Only the session is deleted here; the visible list changes when the next
                        // onSessionFilter push rebuilds it.
                        IMManager.delSession(sessionItem.getOppositeName());
                    }
                });
                AlertDialog dialog = builder.show();
                // The builder is shown first because VdsAgent is handed both the builder and the
                // dialog it produced.
                VdsAgent.showAlertDialogBuilder(builder, dialog);
            }
        });

        // The listener is installed before notifySession so that a session push triggered by that
        // call can already reach onSessionFilter.
        IMManager.setOnIMMessageListener(mIMMessageListener);

        IMManager.notifySession();
    }

    @Override
    public void initData() {

    }

    @Override
    public int onCreateView() {
        return R.layout.activity_patient_message;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the listener registered in initView so a destroyed activity no longer rebuilds
        // its list.
        IMMessageManager.getInstance().removeOnIMMessageListener(mIMMessageListener);
    }
}
