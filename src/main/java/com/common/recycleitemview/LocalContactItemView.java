/*
 * Shows one phone-book contact in a recycler row with a name, the phone numbers joined by commas,
 * and an invite button. initView saves the button's text, colours and background from the layout,
 * so onBindViewHolder can restore them when the row is rebound to a different contact. A click on
 * invite either opens a dialog to pick one of several numbers or uses the only number, and
 * getSearchTagData then sends the invite request behind a loading dialog. mBoundContact is shared
 * between binding and the request callback, so a recycled row is not marked invited for the wrong
 * contact.
 */
package com.common.recycleitemview;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;
import com.common.fragment.AlterDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.LocalContactBean;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;

import java.util.ArrayList;

import retrofit2.Response;

public class LocalContactItemView extends CustomRecyclerItemView {
    private final String TAG = "LocalContactItemView";

    protected TextView mTextName;

    TextView mTvPhone, mTextInviteBtn;

    Activity mContext;

    /**
     * Contact this row currently shows. It is compared by reference on rebind and again when an
     * invite response arrives.
     */
    private LocalContactBean mBoundContact;

    // The invite button's look from the layout.
    private CharSequence mInviteText;
    private ColorStateList mInviteTextColors;
    private Drawable mInviteBackground;

    public LocalContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires an Activity context, and any other Context throws ClassCastException.
        // mContext is later used for its fragment manager and for toasts.
        mContext = (Activity) context;
    }

    @Override
    public void initView() {
        mTextName = (TextView) findViewById(R.id.local_contact_view_name);
        mTvPhone = (TextView) findViewById(R.id.local_contact_view_phone);
        mTextInviteBtn = (TextView) findViewById(R.id.local_contact_view_invite_btn);
        // These are read once, before any bind changes the button, so they hold the layout's own
        // values for later restores.
        mInviteText = mTextInviteBtn.getText();
        mInviteTextColors = mTextInviteBtn.getTextColors();
        mInviteBackground = mTextInviteBtn.getBackground();
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        // Final so that the click listener below captures the contact of this bind and not of a
        // later one.
        final LocalContactBean contact = (LocalContactBean) info.getObject();
        // A row reused for another contact gets the invite button's look from the layout back.
        if (contact != mBoundContact) {
            mTextInviteBtn.setText(mInviteText);
            mTextInviteBtn.setTextColor(mInviteTextColors);
            mTextInviteBtn.setBackground(mInviteBackground);
        }
        mBoundContact = contact;
        mTextName.setText((contact.getName()));

        // When the phone list is null or empty, the phone text is cleared.
        if (!ListUtil.isEmpty(contact.getContactPhone())) {
            if (contact.getContactPhone().size() == 1) {
                mTvPhone.setText(contact.getContactPhone().get(0));
            } else {
                // Each number is followed by a comma, and the last comma is cut off. For example,
                // numbers [A, B] build "A,B," and then "A,B". There are at least two numbers here,
                // so s is never empty before substring.
                String s = "";
                for (int i = 0; i < contact.getContactPhone().size(); i++) {
                    s = s + contact.getContactPhone().get(i) + ",";
                }
                s = s.substring(0, s.length() - 1);
                mTvPhone.setText(s);
            }
        } else {
            mTvPhone.setText("");
        }
        // Set on every bind, so a recycled row always shows the button.
        mTextInviteBtn.setVisibility(View.VISIBLE);
        // Each bind replaces the previous listener, so a click always acts on this bind's contact.
        mTextInviteBtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengBaseHelpr.onEvent(mContext, "yaoqingtongshi_tongxunlu");
                // A contact with no phone numbers does nothing on click. The analytics event above
                // still fires.
                if (ListUtil.isEmpty(contact.getContactPhone())) {
                    return;
                }
                // With several numbers, a dialog lists them and the chosen index picks the number
                // to invite. The cast requires the phone list to be an ArrayList.
                if (contact.getContactPhone().size() > 1) {
                    final AlterDialogFragment mAlterDialogFragment = AlterDialogFragment.newInstance((ArrayList<String>) contact.getContactPhone(), contact.getName());
                    FragmentTransaction mFragmentTransaction = mContext.getFragmentManager().beginTransaction();
                    VdsAgent.showDialogFragment(mAlterDialogFragment, mFragmentTransaction, "", mAlterDialogFragment.show(mFragmentTransaction, ""));
                    mAlterDialogFragment.setmOnClickIndex(new AlterDialogFragment.OnClickIndex() {
                        @Override
                        public void clickIndex(int position) {
                            // The dialog closes first, and then the number at the chosen position
                            // is invited.
                            mAlterDialogFragment.dismiss();
                            getSearchTagData(contact.getName(), contact.getContactPhone().get(position));

                        }
                    });


                } else {
                    getSearchTagData(contact.getName(), contact.getContactPhone().get(0));
                }
            }
        });
    }


    /**
     * 邀请本地好友
     */
    private void getSearchTagData(String name, String phone) {

        // Inviting the signed-in user's own number is refused with a toast, and no request is
        // sent.
        if (phone.equals(UtilImplSet.getUserUtils().getUser().cellnumber)) {
            Toast toast1 = Toast.makeText(mContext, "不可以给自己邀请短信", Toast.LENGTH_SHORT);
            toast1.show();
            VdsAgent.showToast(toast1);
            return;
        }


        // Captured when the request starts. The response compares mBoundContact with it, so a row
        // recycled for another contact during the request keeps its button unchanged.
        final LocalContactBean invitedContact = mBoundContact;
        // The request carries only the chosen name and a single number, not the contact's whole
        // phone list.
        LocalContactBean bean = new LocalContactBean();
        bean.setName(name);
        bean.setMobile(phone);
        // This loading dialog is dismissed in both onSuccess and onFail.
        DialogManager.getInitialize().showLoadingDialog(getContext());
        ApiManager.getInitialize(BaseAPIService.class)
                .inviteLocalPhone(bean)
                .enqueue(new CustomCallback<BaseDTO>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        DialogManager.getInitialize().dismissLoadingDialog(getContext());
                        // A null body ends here without a toast, after the loading dialog has
                        // already been dismissed.
                        if (response.body() == null)
                            return;
                        Toast toast = Toast.makeText(mContext, "您的邀请已经以短信形式发送给好友了！", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        if (mBoundContact != invitedContact)
                            return;
                        // On success, if the row still shows the same contact, the button is marked
                        // as invited, greyed out, and its background resource is cleared with 0.
                        mTextInviteBtn.setText("已邀请");
                        mTextInviteBtn.setTextColor(getContext().getResources().getColor(R.color.rgb_180_193_206));
                        mTextInviteBtn.setBackgroundResource(0);

                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.shortToast(msg);
                        DialogManager.getInitialize().dismissLoadingDialog(getContext());
                    }
                });

    }
}
