/*
 * Shows the user's certification review status. It first fetches fresh user details, then draws
 * one of several panels. Callers open it through the show overloads, whose extras choose between
 * the contact-review panel and the plain reviewing panel and set where the close button leads.
 * After a successful fetch, initView picks a panel from the user's role and auth state: failed,
 * reviewing, or not yet reviewed. In the reviewing state the screen switches between the contact
 * panel and the checking stub, sharing contactCheck, checkingStub and isContact across click
 * handlers.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.GetUserInfoSuccessEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ImageLoader;
import com.syralio.app.R;
import com.syralio.app.util.StringUtil;
import com.syralio.app.util.UserUtils;

/**
 * 审核界面
 */
public class ActivityCheckStatus extends BaseActivity {
    TextView mTVTitle;
    LinearLayout contactCheck;

    /**
     * When the user is under review, true shows the contact panel instead of the checking panel;
     * it comes from the intent extra of the same name.
     */
    private boolean isContactChecking = false;

    /**
     * Kept so later calls reach the same stub after it has been replaced by its inflated layout.
     */
    private ViewStub checkingStub;

    /**
     * A non-empty value makes the checking panel's close button return to the contact panel
     * instead of finishing; it stays empty when the extra is absent.
     */
    private String isContact = "";

    public static void show(Context context) {
        // Opens the plain reviewing panel, since isContactChecking is false.
        show(context, false);
    }

    public static void show(Context context, boolean isContactChecking) {
        Intent intent = new Intent(context, ActivityCheckStatus.class);
        intent.putExtra("isContactChecking", isContactChecking);
        context.startActivity(intent);
    }

    /**
     * This puts a String under the key that getBundleData reads into isContact.
     */
    public static void show(Context context, String submit) {
        Intent intent = new Intent(context, ActivityCheckStatus.class);
        intent.putExtra("isContact", submit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout exists before the base
        // class runs.
        setContentView(R.layout.activity_check_status_contact);
        super.onCreate(savedInstanceState);
        // initView runs from this call's success callback and reads isContactChecking and
        // isContact, which getBundleData fills.
        getUserInfo(); //这里获取用户实时审核状态
        getBundleData();
    }

    private void getUserInfo() {
        // Looks up details by the cellnumber of the user already cached in UserUtils, so a cached
        // user must exist here.
        UserUtils.getInstance().getUserDetailNew(UserUtils.getInstance().getUser().cellnumber, ActivityCheckStatus.this, new UserUtils.GetUserInfoListener() {
            @Override
            public void onSucess() {
                Log.v("RRR","个人信息获取成功"+UserUtils.getInstance().getUser());
                if (UserUtils.getInstance().getUser() != null) {
                    Log.v("RRR","个人信息获取成功"+UserUtils.getInstance().getUser().getRole());
                    // Other screens are told the user info was refreshed before this screen builds
                    // its view.
                    EventBusManager.postEvent(new GetUserInfoSuccessEvent());
                    initView();
                }
            }

            @Override
            public void onError() {
                // On failure only a log line is written, so no panel is drawn.
                Log.v("RRR","个人信息获取失败");
            }
        });
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isContactChecking")) {
                isContactChecking = bundle.getBoolean("isContactChecking");
            }
            if (bundle.containsKey("isContact")) {
                isContact = bundle.getString("isContact");
            }
        }
    }

    private void initView() {

        Log.v(TAG, UserUtils.getInstance().getUser() + "");
        if (UserUtils.getInstance().getUser() == null) {
            return;
        }

        // Only REG and DEFAULT roles get a panel; for any other role the screen keeps its base
        // layout.
        if (UserUtils.getInstance().getUser().role.equals(User.Role.REG) ||
                UserUtils.getInstance().getUser().role.equals(User.Role.DEFAULT)) {
            //如果用户的状态是审核失败
            if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHFATAL)) {

                ViewStub stub = (ViewStub) findViewById(R.id.uncheck_check_failed);
                // A ViewStub can be inflated only once, so this branch relies on initView running
                // once.
                stub.inflate();

                mTVTitle = (TextView) findViewById(R.id.title_tv);
                mTVTitle.setText("审核失败");
                TextView tvCheckHint = (TextView) findViewById(R.id.layout_uncheck_hint);
                TextView tvCheckFailed = (TextView) findViewById(R.id.layout_uncheck_check_failed);
                TextView tvCheckBtn = (TextView) findViewById(R.id.layout_fast_check);
                ImageView ivCheckIcon = (ImageView) findViewById(R.id.layout_uncheck_icon);

                // The server's rejection reason replaces the hint only when it is non-empty;
                // otherwise the layout's own hint stays.
                if (!StringUtil.isEmpty(UserUtils.getInstance().getUser().getReason())) {
                    tvCheckHint.setText(UserUtils.getInstance().getUser().getReason());
                }
                tvCheckFailed.setVisibility(View.VISIBLE);

                tvCheckBtn.setText(getResources().getString(R.string.recheck));
                ivCheckIcon.setImageResource(R.drawable.icon_contact_check_failed);

                tvCheckBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进行重新上传认证信息界面
                        IntentManager.startActivity(
                                ActivityCheckStatus.this,
                                ActivityUploadPicAndPersonalInfo.class);
                        // The screen closes after opening the upload screen, so going back does
                        // not return to the failed state.
                        finish();
                    }
                });

            } else if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHING)) {

                if (isContactChecking) {

                    contactCheckingStatus();
                } else {
                    //否则跳转到审核中状态
                    checkingStatus();
                }
            } else {
                //没有审核状态时
                ViewStub stub = (ViewStub) findViewById(R.id.uncheck_check_failed);
                // Same stub as the failed branch, reused with unreviewed text and icon and without
                // the failure label.
                stub.inflate();

                mTVTitle = (TextView) findViewById(R.id.title_tv);
                mTVTitle.setText("未审核");
                TextView tvCheckHint = (TextView) findViewById(R.id.layout_uncheck_hint);
                TextView tvCheckBtn = (TextView) findViewById(R.id.layout_fast_check);
                ImageView ivCheckIcon = (ImageView) findViewById(R.id.layout_uncheck_icon);

                tvCheckHint.setText(getResources().getString(R.string.check_doctor_join_ks));
                tvCheckBtn.setText(getResources().getString(R.string.renzheng_fast));
                ivCheckIcon.setImageResource(R.drawable.icon_contact_uncheck);

                // Unlike the failed branch, this screen stays open, so going back returns here.
                tvCheckBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入上传认证信息界面
                        IntentManager.startActivity(
                                ActivityCheckStatus.this,
                                ActivityUploadPicAndPersonalInfo.class);
                    }
                });
            }
        }


    }

    private void showDialog() {
        new AlertDialog.Builder(ActivityCheckStatus.this, R.style.Dialog_V7)
                .setTitle(R.string.dialog_check_status_title)
                .setMessage(R.string.dialog_check_status_message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills the dialer with the service number; the user
                        // still has to place the call.
                        Uri uri = Uri.parse("tel:" + getString(R.string.helianfreephone_1));
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                }).show();
    }

    private void contactCheckingStatus() {
        // The contact panel is part of the layout and is only shown here, so this can run again
        // after the close button hides the checking panel.
        contactCheck = (LinearLayout) findViewById(R.id.contact_checking);
        contactCheck.setVisibility(View.VISIBLE);
        mTVTitle = (TextView) findViewById(R.id.title_tv);
        mTVTitle.setText("审核中");
        TextView tvCheckHint = (TextView) findViewById(R.id.layout_uncheck_hint);
        TextView tvCheckBtn = (TextView) findViewById(R.id.layout_fast_check);
        ImageView ivCheckIcon = (ImageView) findViewById(R.id.layout_uncheck_icon);

        tvCheckHint.setText(getResources().getString(R.string.checking_doctor));
        tvCheckBtn.setText(getResources().getString(R.string.checking));
        ivCheckIcon.setImageResource(R.drawable.icon_contact_uncheck);

        tvCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the contact panel first lets the close handler in checkingStatus detect,
                // through GONE, that the user came from here.
                contactCheck.setVisibility(View.GONE);
                checkingStatus();
            }
        });
    }

    private void checkingStatus() {
        //如果用户的状态是审核中
        if (checkingStub == null) {
            // Once inflated, the stub is no longer in the view tree, so the reference found the
            // first time is kept.
            checkingStub = (ViewStub) findViewById(R.id.checking);
        }
        final ViewStub stub = checkingStub;
        // On the first call this inflates the stub. On later calls it changes the visibility of
        // the layout already inflated.
        stub.setVisibility(View.VISIBLE);
        ImageView ivClose = (ImageView) findViewById(R.id.layout_checking_close);
        ImageView ivKf = (ImageView) findViewById(R.id.layout_checking_kf);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cases are checked in order: a contact panel hidden on the way here is shown
                // again; otherwise a non-empty isContact rebuilds the contact panel; otherwise the
                // screen finishes.
                if (contactCheck != null && contactCheck.getVisibility() == View.GONE) {
                    contactCheck.setVisibility(View.VISIBLE);
                    stub.setVisibility(View.GONE);
                    return;
                }

                if (!StringUtil.isEmpty(isContact)) {
                    contactCheckingStatus();
                    stub.setVisibility(View.GONE);
                    return;
                }

                finish();
            }
        });
        ivKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        TextView tvTime = (TextView) findViewById(R.id.layout_checking_submit_time);
        // The user's modify time is shown as the submission time of the identity information.
        tvTime.setText("身份信息提交于：" + UserUtils.getInstance().getUser().getGmtModifytime());

        ImageView ivCheck = (ImageView) findViewById(R.id.layout_checking_img);
//首先判断有没有|  ，如果有，就切割身份证
        if (UserUtils.getInstance().getUser().getAuthImg().contains("|")) {
            String authImg = UserUtils.getInstance().getUser().getAuthImg();
            // The search starts at index 1, so a "|" at position 0 is skipped. The text before the
            // first "|" is a prefix. For "p/|a.jpg|b.jpg": prefix = "p/", imageNames = "a.jpg|b.jpg",
            // firstImage = "a.jpg", and the loaded path is "p/a.jpg".
            String prefix = authImg.substring(0, Math.max(0, authImg.indexOf("|", 1)));
            String imageNames = authImg.replace(prefix + "|", "");
            if (imageNames.contains("|")) {
                String firstImage = imageNames.substring(0, imageNames.indexOf("|"));
                String firstImageUrl = prefix + firstImage;
                ImageLoader.load(this, firstImageUrl, ivCheck);

            } else {
                // Reached when only one name follows the prefix. For "p/|a.jpg" the remainder
                // "a.jpg" has no "|", so every "|" is removed from the whole value, giving
                // "p/a.jpg".
                String urlAuth = UserUtils.getInstance().getUser().getAuthImg().replace("|", "");
                ImageLoader.load(this, urlAuth, ivCheck);
            }
        } else {
            // Without any "|", the stored value is loaded as the image path unchanged.
            ImageLoader.load(this, UserUtils.getInstance().getUser().getAuthImg(), ivCheck);
        }

        TextView tvName = (TextView) findViewById(R.id.layout_checking_tv_name);
        tvName.setText(UserUtils.getInstance().getUser().getName());

        TextView tvZC = (TextView) findViewById(R.id.layout_checking_tv_zc);
        tvZC.setText(UserUtils.getInstance().getUser().position);

        TextView tvKS = (TextView) findViewById(R.id.layout_checking_tv_ks);
        // Only the first department is shown, and only when the list is non-empty and its name is
        // non-null; otherwise the view keeps its layout text.
        if (UserUtils.getInstance() != null && UserUtils.getInstance().getUser() != null
                && UserUtils.getInstance().getUser().getDeptList().size() > 0
                && UserUtils.getInstance().getUser().getDeptList().get(0).getDeptName() != null
                )
        {
            tvKS.setText(UserUtils.getInstance().getUser().getDeptList().get(0).getDeptName());
        }

        TextView tvYY = (TextView) findViewById(R.id.layout_checking_tv_yy);
        tvYY.setText(UserUtils.getInstance().getUser().station_name);
    }
}
