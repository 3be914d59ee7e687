/*
 * Backs the "my collections" screen: it loads the user's collected items one page at a time and
 * removes collected items of several kinds. A page load goes through PersonalInfoService with a
 * fixed page size of 10, switches the view's progress indicator on and off, and hands the list or
 * the error message to the listener the caller passes in. Removals report back in two ways: topic
 * questions and answers call the view directly, while info, doctor images and case-help questions
 * and answers post an event through EventBusManager. The view passed to the constructor is the
 * only state the presenter keeps.
 */
package com.syralio.app.activity.my.collect;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.ImageTagLibaryService;
import com.renvitor.base.event.ImageTagUnCollectEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.api.services.PersonalInfoService;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.event.CaseHelpAnswerCollectEvent;
import com.syralio.app.casehelp.event.CaseHelpQuestionCollectEvent;
import com.syralio.app.data.MyCollectBean;
import com.syralio.app.event.UnCollectInfoEvent;
import com.syralio.app.topic.manager.TopicManager;

import java.util.List;

import retrofit2.Response;

public class MyCollectPresenter implements MyCollecctContract.Presenter {

    /**
     * View that gets the progress, network and topic un-collect callbacks; several callbacks check
     * it for null before using it.
     */
    private MyCollecctContract.View mView;

    public MyCollectPresenter(MyCollecctContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadMyCollect(Context context, int pageIndex, MyCollecctContract.LoadMyCollectListener loadMyCollectListener) {
        loadMyCollectDatas(context, pageIndex, loadMyCollectListener);
    }

    @Override
    public void unCollecctInfo(Context context, int id) {
        // When offline this returns without any callback or event, unlike the page load, which
        // tells the view about the bad network.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            return;
        }
        unCollectInfo(context, id);
    }

    /**
     * <p>
     * 取消收藏信息
     */
    public static void unCollectInfo(final Context context, final int id) {
        // Static so other screens can call it without a presenter; the id goes out as a string, so
        // 42 is sent as "42", and success is announced as an UnCollectInfoEvent rather than
        // through a view.
        ApiManager.getInitialize(PersonalInfoService.class)
                .unCollectInfo(id + "")
                .enqueue(new CustomCallback<BaseDTO<Integer>>(context, true) {

                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        // The context must be an Activity because it is cast here; if that
                        // activity is already finishing, no event is posted.
                        if (context == null || ((Activity) context).isFinishing()) {
                            return;
                        }
                        UnCollectInfoEvent collectInfoEvent = new UnCollectInfoEvent(id);
                        EventBusManager.postEvent(collectInfoEvent);
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    @Override
    public void unCollecctDoctorInfo(Context context, String type, int id) {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            return;
        }
        unCollectDoctorInfo(context, type, id);
    }

    @Override
    public void unCollectQuestion(Context context, final int questionId) {
        // Topic question removals report straight to the view, passing the question id back so the
        // view knows which item the success belongs to.
        TopicManager.unCollectQuestion(questionId, new CustomCallback<BaseDTO<Integer>>(context, true) {

            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                if (mView != null) {
                    mView.showUncollectQuestionSuccess(questionId);
                }
            }

            @Override
            public void onFail(String message) {
                if (mView != null) {
                    mView.showUncollectQuestionFailure();
                }
            }
        });
    }

    @Override
    public void unCollectAnswer(Context context, final int answerID) {
        TopicManager.unCollectAnswer(answerID, new CustomCallback<BaseDTO<Integer>>(context, true) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                mView.showUncollectAnswerSuccess(answerID);
            }

            @Override
            public void onFail(String message) {
                mView.showUncollectAnswerFailure();
            }
        });
    }

    @Override
    public void unCollectCaseHelpQuestion(Context context, final int id) {
        // Passes 0 as the second argument and, on success, posts a CaseHelpQuestionCollectEvent
        // whose flag is false.
        ApiManager.getInitialize(CaseHelpService.class)
                .onCollect(id, 0)
                .enqueue(new CustomCallback<BaseDTO<Integer>>(context, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        EventBusManager.postEvent(new CaseHelpQuestionCollectEvent(id, false));
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    @Override
    public void unCollectCaseHelpAnswer(Context context, final int id) {
        // Unlike the other calls, this callback uses a raw BaseDTO, and on success it posts a
        // CaseHelpAnswerCollectEvent with its flag set to false.
        ApiManager.getInitialize(CaseHelpService.class).
                onAnswerCollect(id, 0).
                enqueue(new CustomCallback<BaseDTO>(context, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        EventBusManager.postEvent(new CaseHelpAnswerCollectEvent(id, false));
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * <p>
     * 取消收藏医友图片
     */
    public static void unCollectDoctorInfo(final Context context, final String type, final int id) {
        // Static like unCollectInfo; it sends both the image type and the id, and a failure is
        // only logged.
        ApiManager.getInitialize(ImageTagLibaryService.class)
                .uncollect(type, id)
                .enqueue(new CustomCallback<BaseDTO<Integer>>(context, true) {

                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        Log.v("TAG", "response-----" + response);
                        // An HTTP success is not enough: the event is posted only when the body
                        // exists and its code is 0, so any other code is only logged.
                        if (response.body() != null && response.body().getCode() == 0) {
                            ImageTagUnCollectEvent collectEvent = new ImageTagUnCollectEvent(
                                    id, type + "", false);
                            EventBusManager.postEvent(collectEvent);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        Log.v("TAG", "message-----" + message);
                    }
                });
    }


    /**
     * The page index goes out as a string with a fixed limit of "10", so page 3 is requested as
     * ("3", "10"); the listener, not the view, receives the data.
     */
    private void loadMyCollectDatas(Context context, int mPageIndex, final MyCollecctContract.LoadMyCollectListener loadMyCollectListener) {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            mView.badNetWork();
            return;
        }
        if (mView != null) {
            mView.showProgress();
        }
        ApiManager.getInitialize(PersonalInfoService.class)
                .myCollect(mPageIndex + "", "10")
                .enqueue(new CustomCallback<BaseDTO<List<MyCollectBean.ResultBean>>>(context, true) {

                    @Override
                    public void onSuccess(Response<BaseDTO<List<MyCollectBean.ResultBean>>> response) {
                        // Progress is hidden before the finishing check, so the indicator is
                        // cleared even when the result is then dropped.
                        if (mView != null) {
                            mView.hideProgress();
                        }
                        if (context == null || ((Activity) context).isFinishing()) {
                            return;
                        }
                        // The result list is passed to the listener as it is, with no filtering or
                        // merging of earlier pages.
                        List<MyCollectBean.ResultBean> collect = response.body().getResult();
                        loadMyCollectListener.onSuccessListener(collect);
                    }

                    @Override
                    public void onFail(String message) {
                        if (mView != null) {
                            mView.hideProgress();
                        }
                        // The failure message is handed to the listener after the progress
                        // indicator is hidden.
                        loadMyCollectListener.onErrorListener(message);
                    }
                });
    }

    /**
     * Nothing needs to happen at start; loading begins only when loadMyCollect is called.
     */
    @Override
    public void start() {

    }
}
