/*
 * Lets the user tick tags for one patient and send the ticked set to the server. show starts this
 * page for a result, passing the patient's current tags, id and name. initView reads them, builds
 * the multi-select tag layout and creates the presenter, which registers itself back through
 * setPresenter. initData loads the full tag list, showSuccessTagFilter pre-ticks the patient's
 * current tags, and each tap toggles that tag's own select flag. Confirming the dialog behind the
 * title's right button submits the ticked ids; on success the page returns RESULT_OK and closes.
 */
package com.syralio.app.healthmanage.module.patient.manage.patient.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagSelectListener;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.adapter.PatientTagAdapter;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;
import com.syralio.app.healthmanage.bean.UserTagReqBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者打标签
 *
 * 用户标签页面
 */
public class PatientTagActivity extends FragmentActivity implements IActivity, PatientTagContract.View{

    public static final String TAG = "PatientTagActivity";

    private CommonTitle mCommonTitle;
    private TextView mTvTopHint;
    private FlowTagLayout mFlowTagLayout;

    /**
     * Holds the displayed tag beans; their select flags, not the layout's own selection, are what
     * gets submitted.
     */
    PatientTagAdapter adapter;
    private PatientTagContract.Presenter mPresenter;

    private Context mContext = this;
    private String mUserId;
    private String mUserName;
    /**
     * Tags the patient already has, as received from the caller; used only to pre-tick matching
     * tags, and null when the extra is missing.
     */
    ArrayList<ServiceTagListResultBean> mListServiceTag;

    /**
     * @param list     患者已有的标签
     * @param userId   患者id
     * @param userName 患者用户名     */
    public static void show(Context context, ArrayList<ServiceTagListResultBean> list, String userId, String userName) {
        // The context is cast to Activity for startActivityForResult, so callers must pass an
        // Activity; request code 1001 is the one PatientInfoActivity's onActivityResult checks
        // for.
        Intent intent = new Intent(context, PatientTagActivity.class);
        intent.putExtra("info_key",list);
        intent.putExtra("id",userId);
        intent.putExtra("title_key",userName);
        ((Activity)context).startActivityForResult(intent,1001);
    }

    @Override
    public int onCreateView() {return R.layout.activity_patient_tag;}

    @Override
    public void initView() {

        // The keys match those written by show; a missing id or name falls back to an empty
        // string.
        Bundle extras = getIntent().getExtras();
        if(extras!= null){
            mListServiceTag = (ArrayList)extras.get("info_key");
            mUserId = extras.getString("id","");
            mUserName = extras.getString("title_key","");
        }

        mCommonTitle = (CommonTitle) findViewById(R.id.activity_patient_tag_title);
        mTvTopHint = (TextView) findViewById(R.id.activity_patient_top_hint);
        mFlowTagLayout = (FlowTagLayout) findViewById(R.id.activity_patient_flow_layout);

        // 多选模式
        mFlowTagLayout.setTagCheckedMode(2);
        adapter = new PatientTagAdapter<>(mContext);
        mFlowTagLayout.setAdapter(adapter);

        mTvTopHint.setText("请根据"+mUserName+"用户的报告对其进行打标签");

        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {

                // Only the first index of selectedList is read, and the bean's flag is flipped
                // rather than copied from the layout, so each tap toggles exactly one tag; the
                // redraw below shows the new state.
                ServiceTagListResultBean bean = (ServiceTagListResultBean)parent.getAdapter().getItem(selectedList.get(0));

                if(bean.isSelect()){
                    bean.setSelect(false);
                }else{
                    bean.setSelect(true);
                }

                adapter.notifyDataSetChanged();
            }
        });

        // The presenter's constructor calls setPresenter on this view, so mPresenter is set only
        // from this point on, and initData relies on that.
        new PatientTagPresenter(mContext,this);

    }

    @Override
    public void initData() {
        // start requests the full tag list, whose answer arrives in showSuccessTagFilter; the
        // title buttons are wired only after that request has been made.
        mPresenter.start();
        viewClick();
    }

    /**
     * The left button closes without submitting; the right one asks for confirmation before
     * anything is sent.
     */
    private void viewClick() {
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                PatientTagActivity.this.finish();
            }

            @Override
            public void rightOnClick() {
                showDialogTips();
            }

            @Override
            public void titleOnClick() {
            }
        });
    }

    @Override
    public void setPresenter(PatientTagContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showSuccessTagFilter(List<ServiceTagListResultBean> listTag) {

        //取出患者已有的标签,获取全部的标签列表,返回给页面,打勾操作
        if(!ListUtil.isEmpty(mListServiceTag)){

            // Every existing tag is matched by id against the full list and each match is ticked;
            // existing tags that are missing from the full list are ignored. Example: existing ids
            // 3 and 7 against a full list of ids 1 to 5 tick only id 3.
            for(ServiceTagListResultBean bean : mListServiceTag){
                for(ServiceTagListResultBean resultBean : listTag){
                    if(bean.getTagId() == resultBean.getTagId()){
                        resultBean.setSelect(true);
                    }
                }
            }

        }

        // Replaces whatever the adapter held with the new, pre-ticked list.
        adapter.clearAndAddAll(listTag);//填充adpter

    }

    @Override
    public void showErrorCompanyAndTagFilter() {

    }

    @Override
    public void submitPatientTagSuccess() {
        // RESULT_OK makes PatientInfoActivity reload the patient's tags when this page closes.
        ToastUtil.shortToast(getResources().getString(R.string.health_manage_change_success));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void submitPatientTagError() {

    }

    private void showDialogTips() {
        BaseDialogUtils.showCommentDialog(mContext, mContext.getResources().getString(R.string.health_manage_tips),
                mContext.getResources().getString(R.string.health_manage_change_tag), new BaseDialogUtils.DialogCallBack() {
                    @Override
                    public void clickSure() {
                        // The ids of all ticked tags are sent as strings, e.g. ticked ids 2 and 9
                        // give ["2","9"]; with nothing ticked, an empty list is still submitted.
                        ArrayList<ServiceTagListResultBean> listTag = (ArrayList<ServiceTagListResultBean>)adapter.getDataList();
                        ArrayList<String> listId = new ArrayList<String>();
                        for(ServiceTagListResultBean serviceTagListResultBean : listTag){
                            if(serviceTagListResultBean.isSelect()){
                                listId.add(String.valueOf(serviceTagListResultBean.getTagId()));
                            }
                        }



                        UserTagReqBody body = new UserTagReqBody();
                        body.setUserId(mUserId);
                        body.setTagIdList(listId);
                        mPresenter.submitChangePatientTag(body);
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
    }
}
