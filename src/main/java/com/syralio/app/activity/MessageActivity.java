/*
 * Hosts MessageFragment as the message screen behind the "/app/message" route, placing it in
 * R.id.content_layout when loginInitView runs. The static show methods start the screen either for
 * a result or as a plain launch, depending on the request code. When a result comes back for
 * request code 20 with RESULT_OK, the "url" extra is parsed as JSON, and a "doctor" payload opens
 * DoctorHomeActivity for its regUserId.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.activity.BaseLoginActivity;
import com.renvitor.base.manager.IntentManager;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.fragment.MessageFragment;
import com.syralio.app.util.ActivityManager;

import org.json.JSONObject;

@Route(path = "/app/message")
public class MessageActivity extends BaseLoginActivity {

    public static void show(Context context) {
        // Request code 0 selects the plain-launch branch of show(Context, int).
        show(context,0);
    }
    public static void show(Fragment fragment,int requestCode)
    {
        Intent intent = new Intent(fragment.getContext() , MessageActivity.class);
        // The activity is started from the fragment, so its result goes to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }
    public static void show(Context context,int requestCode) {
        Intent intent = new Intent(context , MessageActivity.class);

        // Only a positive code is passed on to IntentManager with the request. Zero or a negative
        // code launches without one.
        if(requestCode>0)
        {

            IntentManager.startActivity(context, intent,requestCode);
        }else {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance in the task forward
            // instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            IntentManager.startActivity(context, intent);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.finishActivity(this);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_fragment;
    }

    @Override
    public void loginInitView(Bundle savedInstanceState) {

        MessageFragment fragment = new MessageFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.content_layout, fragment);
        // The transaction and the result of replace are passed to VdsAgent before commit.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.content_layout, fragment, replaced);
        replaced.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==20 && resultCode== Activity.RESULT_OK)
        {
                try {
                    String strUrl = data.getStringExtra("url");
                    if(!TextUtils.isEmpty(strUrl))
                    {
                        // For example, {"type":"doctor","regUserId":"u1","mobile":"..."} opens
                        // DoctorHomeActivity for "u1". A missing key makes getString throw, and a
                        // null data intent also throws; both are caught below and only printed.
                        JSONObject json=new JSONObject(strUrl);
                        if (json.has("type")) {
                            String type = json.getString("type");
                            if (type.equals("group")) {
                                String group_id = json.getString("groupId");
                            } else if (type.equals("doctor")) {
                                String reid=json.getString("regUserId");
                                String mobile= json.getString("mobile");
                                DoctorHomeActivity.show(this,reid);
                            }
                        }
                    }
                }catch(Exception ex)
                {
                    ex.printStackTrace();
                }
        }
    }
}
