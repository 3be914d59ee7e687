/*
 * Loads the data of the "my" tab through Retrofit calls made with ApiManager and SignUtils, each
 * enqueued asynchronously and answered through a CustomCallback that passes the server's result to
 * the view. The constructor binds itself to the view, and start fires the counts, seedling and
 * lottery loads together. The view reference and context are shared by every callback, and results
 * arrive in whatever order the server answers.
 */
package com.syralio.app.fragment.mytab;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.SignLotteryBean;
import com.renvitor.base.api.bean.SystemInfo;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.api.services.CommonService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.SignUtils;
import com.syralio.app.api.services.MessageService;
import com.syralio.app.api.services.MyFragmentService;
import com.syralio.app.common.module.doctor.home.api.bean.DoctorHomeAttentionFansInfo;
import com.syralio.app.data.XHStoreDeployInfoDTO;

import java.util.List;

import retrofit2.Response;

public class MyFragmentPresenter implements MyFragmentContract.Presenter {
    private final String TAG = "MyFragmentPresenter";
    private MyFragmentContract.View view;
    private String mUserID;
    private Context mContext;

    public MyFragmentPresenter(Context context, MyFragmentContract.View view, String mUserID) {
        mContext = context;
        this.mUserID = mUserID;
        this.view = view;
        // Registering here lets the view hold this presenter as soon as it exists, so it can call
        // start or the other loads itself.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // These three requests run independently, so none depends on another finishing first.
        loadFansAttentionCollectCount();
        loadMySeedlingCount();
        lotteryStatus();
    }

    @Override
    public void dynamicPicText() {
        // Three separate requests with types 1, 3 and 4; each list goes to the same view method
        // without its type, in response order.
        XHStoreDeployInfo(String.valueOf(1));
        XHStoreDeployInfo(String.valueOf(3));
        XHStoreDeployInfo(String.valueOf(4));
    }


    @Override
    public void loadFansAttentionCollectCount() {
        ApiManager.getInitialize(MyFragmentService.class).counts().enqueue(new CustomCallback<BaseDTO<DoctorHomeAttentionFansInfo>>(mContext, true) {

            @Override
            public void onSuccess(Response<BaseDTO<DoctorHomeAttentionFansInfo>> response) {
                // The result is passed on as is, so the view may get null.
                DoctorHomeAttentionFansInfo fansInfo = response.body().getResult();
                view.showCount(fansInfo);
            }

            @Override
            public void onFail(String failCase) {
                view.loadError();
            }
        });
    }

    @Override
    public void loadMySeedlingCount() {
        ApiManager.getInitialize(BaseAPIService.class).balance().enqueue(new CustomCallback<BaseDTO<String>>(mContext, true) {

            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {
                // The view is checked before each call, so a null view makes a late response do
                // nothing.
                if (view != null) {
                    view.showSeedlingCount(response.body().getResult());
                }
            }

            @Override
            public void onFail(String failCase) {
                if (view != null) {
                    view.showSeedlingError();
                }
            }
        });
    }

    @Override
    public void lotteryStatus() {
        // Passes the user type "1" to SignUtils together with this callback, which receives the
        // lottery sign result.
        SignUtils.getSignByUserType(mContext, "1",new CustomCallback<BaseDTO<SignLotteryBean>>(mContext, true) {

            @Override
            public void onSuccess(Response<BaseDTO<SignLotteryBean>> response) {
                if (view != null) {
                    view.showLotteryStatus(response.body().getResult());
                }
            }

            @Override
            public void onFail(String failCase) {
                if (view != null) {
                    view.showErrorLotteryStatus();
                }
            }
        });
    }

    @Override
    public void XHStoreDeployInfo(String type) {
        ApiManager.getInitialize(MyFragmentService.class).dynamicGraphic(type).enqueue(new CustomCallback<BaseDTO<List<XHStoreDeployInfoDTO>>>(mContext, true) {

            @Override
            public void onSuccess(Response<BaseDTO<List<XHStoreDeployInfoDTO>>> response) {
                if (view != null) {
                    // The list is passed unchanged, including null or empty.
                    List<XHStoreDeployInfoDTO> XHStoreDeployInfoDTOList = response.body().getResult();
                    view.showXHStoreDeployInfoView(XHStoreDeployInfoDTOList);
                }
            }

            @Override
            public void onFail(String failCase) {
                if (view != null) {
                    view.showXHStoreDeployInfoError();
                }
            }
        });
    }

    @Override
    public void newFansRead() {
        // Failure is ignored, so the view hears nothing unless the call succeeds.
        ApiManager.getInitialize(MessageService.class).funsReadAll().enqueue(new CustomCallback<BaseDTO>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                view.newFansReadSuccess();
            }

            @Override
            public void onFail(String failCase) {

            }
        });
    }

    @Override
    public void querySystemParams() {

        ApiManager.getInitialize(CommonService.class).getSystem().enqueue(new CustomCallback<BaseDTO<SystemInfo>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<SystemInfo>> response) {
                SystemInfo systemInfo =response.body().getResult();
                // A null result and a failed call both end without any view callback.
                if(systemInfo!=null){
                    view.querySystemSuccess(systemInfo);
                }
            }

            @Override
            public void onFail(String failCase) {

            }
        });
    }
}
