/*
 * Shows a local contact's name and wires its invite button on each bind. A click does nothing when
 * the phone list is null. With two or more numbers it opens an AlterDialogFragment listing them,
 * and otherwise it toasts the first number. Clicks, the dialog and the toast are also passed to
 * VdsAgent.
 */
package com.syralio.app.recycleitemview;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.LocalContactBean;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.fragment.AlterDialogFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LocalContactItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.local_contact_view_name)
    TextView mTextName;
    @ViewInject(R.id.local_contact_view_invite_btn)
    TextView mTextInviteBtn;
    @ViewInject(R.id.local_contact_select)
    ImageView mImageSelect;
    Activity mContext;

    public LocalContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the view to be created with an Activity context; any other Context
        // throws ClassCastException here. The Activity is needed for its FragmentManager.
        mContext = (Activity) context;
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        final LocalContactBean lLczn = (LocalContactBean) recyclerInfo.getObject();
        mTextName.setText(lLczn.getName());

        // A new listener replaces the old one on each bind and captures this row's bean, so a
        // reused row acts on its current contact.
        mTextInviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (lLczn.getContactPhone() == null) {
                    return;
                }
                if (lLczn.getContactPhone().size() > 1) {
                    // The phone list is cast to ArrayList, so it has to be an ArrayList at
                    // runtime.
                    final AlterDialogFragment fragment = AlterDialogFragment.newInstance((ArrayList<String>) lLczn.getContactPhone(), lLczn.getName());
                    FragmentTransaction localFragmentTransaction = mContext.getFragmentManager().beginTransaction();
                    VdsAgent.showDialogFragment(fragment, localFragmentTransaction, "", fragment.show(localFragmentTransaction, ""));
                    fragment.setmOnClickIndex(new AlterDialogFragment.OnClickIndex() {
                        @Override
                        public void clickIndex(int pIndex) {
                        }
                    });
                } else {
                    // Reached for lists of size zero or one; get(0) needs at least one number in
                    // the list.
                    Toast toast = Toast.makeText(mContext, "只有一个手机号" + lLczn.getContactPhone().get(0), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }

            }
        });

    }


}
