/*
 * Shows one patient's profile, current tags and service packages, and links to the tag editor and
 * to chats. show opens the page with either a patient id or a session id; initView passes both to
 * the presenter, which picks the lookup and then reports details, tags and packages through the
 * view callbacks. mPatientUserId is replaced by the id the server returns, and mListServiceTag by
 * the latest tag result, so the tag editor opened from here gets the freshest values. When the
 * editor reports success, the page reloads the tags and passes RESULT_OK on to its own caller.
 */
package com.syralio.app.healthmanage.module.patient.manage.patientinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.PatientUserBean;
import com.syralio.app.healthmanage.bean.ServicePkgBean;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.healthmanage.module.patient.manage.patient.label.PatientTagActivity;
import com.syralio.app.healthmanage.utils.HealthManagerConst;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者信息页面
 */

public class PatientInfoActivity extends FragmentActivity implements IActivity, PatientInfoContract.View {

    private ImageView mIVAvatar;
    private TextView mTVName;
    private TextView mTVAgeSex;
    private TextView mTVCompany;
    private TextView mTvUserTag;
    private PatientInfoContract.Presenter mPresenter;
    private CustomRecyclerView mCusServicePkg;
    private RelativeLayout mRLHealthFile;
    private RelativeLayout mRLHealthPlan;

    /**
     * Last tag list from the presenter; it stays null until the first tag load succeeds and is
     * handed to the tag editor as it is.
     */
    private ArrayList<ServiceTagListResultBean> mListServiceTag;

    private Context mContext = this;
    /**
     * Set from the "info_key" extra and later overwritten by the id in the loaded details, so it
     * is filled even when the page was opened by session id.
     */
    private String mPatientUserId;
    /**
     * Session id from the "group_id_key" extra; null when the page was opened by patient id.
     */
    private String mSessionName;

    /**
     * @param userId    患者id */
    public static void show(Fragment fragment, String userId) {
        // The request code goes back to the fragment's onActivityResult. An empty id opens
        // nothing.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), PatientInfoActivity.class);
        intent.putExtra("info_key", userId);
        fragment.startActivityForResult(intent, HealthManagerConst.UNGROUP_PATIENT_REQUEST_CODE);
    }

    /**
     * @param userId     患者id */
    public static void show(Context context, String userId) {
        // Same empty check as the fragment version, but this starts the page without asking for a
        // result.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(context, PatientInfoActivity.class);
        intent.putExtra("info_key", userId);
        context.startActivity(intent);
    }

    /**
     * @param groupId    会话id 不能为空否则没法加载详情
     * @param groupName  会话名称(未使用) */
    public static void show(Context context, String groupId, String groupName) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Only the session id is sent on; the name argument is not passed.
        Intent intent = new Intent(context, PatientInfoActivity.class);
        intent.putExtra("group_id_key", groupId);
        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_patient_info;
    }

    @Override
    public void initView() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPatientUserId = extras.getString("info_key");
            mSessionName = extras.getString("group_id_key");
        }

        mTvUserTag = (TextView) findViewById(R.id.tv_patient_info_select_label);
        mIVAvatar = (ImageView) findViewById(R.id.iv_patient_info_avatar);
        mTVName = (TextView) findViewById(R.id.tv_patient_info_name);
        mTVAgeSex = (TextView) findViewById(R.id.tv_patient_info_sex_age);
        mTVCompany = (TextView) findViewById(R.id.tv_patient_info_company_name);
        mCusServicePkg = (CustomRecyclerView) findViewById(R.id.patient_info_service_pkg_recycler_view);

        mCusServicePkg.initListLayout(1, true);

        mRLHealthFile = (RelativeLayout) findViewById(R.id.rl_patient_info_health_file);
        mRLHealthPlan = (RelativeLayout) findViewById(R.id.rl_patient_info_health_plan);

        // The presenter registers itself through setPresenter in its constructor, so initData's
        // mPresenter.start() depends on this line running first.
        new PatientInfoPresenter(mContext, this, mPatientUserId, mSessionName);

        viewClick();

    }

    private void viewClick() {
        //跳转标签页
        mTvUserTag.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The name is read from the shown text, so the editor cannot open until the
                // details have loaded and filled in both the name and the id.
                String userName = mTVName.getText().toString();
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(mPatientUserId))
                    PatientTagActivity.show(mContext, mListServiceTag, mPatientUserId, userName);
            }
        });
        //点击服务套餐Item
        mCusServicePkg.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                ServicePkgBean bean = (ServicePkgBean) adapter.getItemObject(position);
                // A package whose session id matches the one this page was opened with closes the
                // page instead of opening that chat again; packages without a session id do
                // nothing.
                if (!TextUtils.isEmpty(bean.getSessionName())) {
                    if (bean.getSessionName().equals(mSessionName)) {
                        finish();
                    } else {
                        IMChatActivity.show(mContext, bean.getSessionName());
                    }
                }
            }
        });
        //点击健康档案
        mRLHealthFile.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both the health file row and the health plan row only show a placeholder toast.
                ToastUtil.shortToast(getString(R.string.health_manage_un_to_do));
            }
        });

        //点击健康方案
        mRLHealthPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ToastUtil.shortToast(getString(R.string.health_manage_un_to_do));
            }
        });

    }

    private void setViewData(PatientUserBean data) {
        // Overwriting with the server's id lets later tag reloads and the tag editor work when the
        // page was opened by session id.
        mPatientUserId = data.getUser_id();

        //头像
        ImageLoader.loadAvatar(mContext, data.getImg_url(), R.drawable.default_user_image, mIVAvatar);
        //名字
        mTVName.setText(data.getReal_name());
        //年龄性别
        String sex = "";
        // Codes 1 and 2 map to the two labels and any other value leaves the label blank, so the
        // text then starts with a space, e.g. sex 0 and age 30 give " 30".
        if (data.getSex() == 1) {
            sex = "男";
        } else if (data.getSex() == 2) {
            sex = "女";
        }
        mTVAgeSex.setText(sex + " " + data.getAge());
        //注册公司
        mTVCompany.setText(data.getReg_company());

    }


    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code PatientTagActivity.show uses; a cancelled editor changes
        // nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            //标签修改成功,通知上一页面
            setResult(Activity.RESULT_OK);
            //重新查询用户的标签
            mPresenter.loadUserTagList(mPatientUserId);
        }
    }


    @Override
    public void setPresenter(PatientInfoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void showPatientUserDetailError(String msg) {

    }

    @Override
    public void showPatientUserDetail(PatientUserBean data) {
        // A null detail leaves the views as they were.
        if (data != null) {
            setViewData(data);//设置页面
        }
    }

    @Override
    public void showSucessUserTag(String tagName, List<ServiceTagListResultBean> listTag) {
        mTvUserTag.setText(tagName);
        mListServiceTag = (ArrayList<ServiceTagListResultBean>) listTag;
    }

    @Override
    public void showErrorUserTag() {

    }

    @Override
    public void showSuccessServicePkg(List<ServicePkgBean> listSer) {
        // The package list is rendered with the package item layout and the list view is then
        // redrawn.
        mCusServicePkg.addItemViews(R.layout.item_patient_service_pkg, listSer);
        mCusServicePkg.notifyDataSetChanged();
    }

    @Override
    public void showErrorServicePkg() {

    }
}
