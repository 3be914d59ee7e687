/*
 * Fetches patient pages and the filter options through HealthManager and hands each result or
 * failure to the bound view. The constructor binds itself through setPresenter, so the view has
 * its presenter as soon as this object exists. start() requests the first page and then the
 * labels, and both callbacks report back independently.
 */
package com.syralio.app.healthmanage.module.patient.manage.mypatient;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.healthmanage.bean.PatientReqBody;
import com.syralio.app.healthmanage.bean.PatientResultBean;
import com.syralio.app.healthmanage.bean.ServiceCompanyListResultBean;
import com.syralio.app.healthmanage.bean.ServiceTagAndCompanyResultBean;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;
import com.syralio.app.healthmanage.utils.HealthManager;

import retrofit2.Response;

public class MyPatientPresenter implements MyPatientContract.Presenter {
    public static final String TAG = MyPatientPresenter.class.getSimpleName();
    private Context mContext;
    MyPatientContract.View mView;
    /**
     * Copied from the activity's flag; when true, start() asks only for patients with isLabeled
     * false.
     */
    private boolean isNoGroup = false;

/** 将V传入产生绑定关联，创建P时，相应的将视图传入
 * @param context
 * @param view MyPatientFragment extends V
 * @param isNoGroup
 */
    public MyPatientPresenter(Context context, MyPatientContract.View view, boolean isNoGroup) {
        mContext = context;
        mView = view;
        this.isNoGroup = isNoGroup;

        // Binding here is why the activity only constructs the presenter and never calls
        // setPresenter itself.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        //创建请求bean，设置开始位置及显示页面数，并加载患者列表
        PatientReqBody body = new PatientReqBody();
        // The first page is always page 1 with 10 rows and is built fresh, so it carries no
        // company or tag filter from the fragment's own request body.
        body.setPageNum(1);
        body.setPageSize(10);
        if (isNoGroup) {
            body.setIsLabeled(false);
        }

        loadPatientList(body);
        //加载展现标签筛选条件
            getLabelList();
    }

    @Override
    public void loadPatientList(PatientReqBody body) {
        getPatientList(body);
    }

    /** 请求患者列表
     *  异步，加载完毕后回调调用处理。
     * @param body  请求参数
     */
    public void getPatientList(PatientReqBody body) {
        HealthManager.getPatientList(mContext, body, new CustomCallback<BaseDTO<PatientResultBean>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<PatientResultBean>> response) {
                if (mView != null) {

                    mView.showSuccessPatientList(response.body().getResult());
                }

            }

            @Override
            public void onFail(String msg) {
                if (mView != null) {
                    mView.showErrorPatient(msg);
                }

            }
        });
    }

    //加载展现标签筛选条件
    private void getLabelList(){
        HealthManager.getPatientLabel(mContext, new CustomCallback<BaseDTO<ServiceTagAndCompanyResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<ServiceTagAndCompanyResultBean>> response) {
                if (mView != null) {
                    // A "全部" entry is inserted at index 0 of the returned company list, and
                    // likewise of the tag list, before each is passed on. The fragment relies on
                    // index 0 being this entry when it marks the default selection and when one
                    // filter resets the other. The lists are handed over as returned, so they must
                    // be ArrayLists for the fragment's casts.
                    ServiceCompanyListResultBean companyBean = new ServiceCompanyListResultBean();
                    companyBean.setCompanyName("全部");
                    response.body().getResult().getCompanyList().add(0, companyBean);
                    mView.showSuccessCompanyFilter(response.body().getResult().getCompanyList());

                    ServiceTagListResultBean tagBean = new ServiceTagListResultBean();
                    tagBean.setTagName("全部");
                    response.body().getResult().getTagList().add(0, tagBean);
                    mView.showSuccessTagFilter(response.body().getResult().getTagList());
                }

            }

            @Override
            public void onFail(String msg) {
                //展示数据的异常
                if (mView != null) {
                    mView.showErrorCompanyAndTagFilter();
                }

            }
        });
    }
}
