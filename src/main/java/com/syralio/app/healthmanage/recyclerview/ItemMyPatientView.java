/*
 * Binds one patient row: it loads the patient's avatar and shows the real name. When a search
 * presenter is stored as the list's tag, that presenter reshapes the name text before it is shown.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.PatientBean;
import com.syralio.app.healthmanage.module.patient.manage.search.PatientSearchContract;

public class ItemMyPatientView extends CustomRecyclerItemView {


    private ImageView mIvAvatar;
    private TextView mTvName;

    public ItemMyPatientView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void initView() {
        mIvAvatar = findViewById(R.id.item_my_patient_avatar);
        mTvName = findViewById(R.id.item_my_patient_name);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The bound item must be a RecyclerInfo wrapping a PatientBean; any other type fails here
        // with a ClassCastException.
        PatientBean bean = (PatientBean) ((RecyclerInfo) object).getObject();
        ImageLoader.loadAvatar(getContext(),bean.getAvatarUrl(), R.drawable.default_user_image,mIvAvatar);
        // The RecyclerView's tag picks the mode: a PatientSearchContract.Presenter there means
        // search results, so the name goes through its matchingString. Any other tag, null
        // included, shows the plain name.
        if (getRecyclerView().getTag() instanceof PatientSearchContract.Presenter) {
            PatientSearchContract.Presenter presenter = (PatientSearchContract.Presenter) getRecyclerView().getTag();
            SpannableString spannableString = new SpannableString(bean.getRealName());
            mTvName.setText(presenter.matchingString(spannableString));
        }else {
            mTvName.setText(bean.getRealName());
        }
    }
}
