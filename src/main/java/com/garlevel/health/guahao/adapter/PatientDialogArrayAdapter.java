/*
 * Lists patients for a dialog and marks the current choice. setList stores the list and the
 * selected Patient together. getView inflates a new row every time and styles it by case. Entries
 * with id 0 get blue text at 18sp and no default mark. Other entries get black text and show the
 * default mark when isDefault is true. Only the selected patient is drawn at 22sp, and the rest at
 * 18sp.
 */
package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.app.R;
import com.garlevel.health.guahao.bean.Patient;

import java.util.List;

public class PatientDialogArrayAdapter extends BaseAdapter {
    private Context mContext;
    private List<Patient> mList;
    private Patient mSelectedPatient;

    public PatientDialogArrayAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<Patient> list,Patient patient) {
        mList = list;
        mSelectedPatient = patient;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Patient patient = mList.get(position);
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_patient_dialog_view, null);
        TextView nameView = (TextView) root.findViewById(R.id.name);
        TextView defaultView = (TextView) root.findViewById(R.id.default_patient);
        nameView.setText(patient.getName());
        if(patient.getId()!=0){
            nameView.setTextColor(mContext.getResources().getColor(R.color.black));
            if (patient.isDefault()) {
                defaultView.setVisibility(View.VISIBLE);
            } else {
                defaultView.setVisibility(View.GONE);
            }
            // The selection is matched by reference, so the patient passed to setList must be the
            // same object held in the list. An equal copy would stay at 18sp.
            if(mSelectedPatient == patient) {
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            } else {
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }else{
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            nameView.setTextColor(mContext.getResources().getColor(R.color.blue));
            defaultView.setVisibility(View.GONE);
        }
        return root;
    }
}
