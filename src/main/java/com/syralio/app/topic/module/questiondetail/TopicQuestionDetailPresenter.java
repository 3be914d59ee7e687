/*
 * Drives the question detail screen over the network. start loads the question and its labels, and
 * asks whether the question is collected only when the user is logged in. getAnswerList pages
 * answers ten at a time, and setCollect and setAttention call the server and report back. Paging
 * state lives in mPage and mTurn, which getAnswerList reads and updates from inside its callbacks,
 * so overlapping list requests share one page counter. Every result goes to the view passed to the
 * constructor, which receives this presenter through setPresenter there.
 */
package com.syralio.app.topic.module.questiondetail;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.event.TopicQuestionCollectEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.manager.TopicManager;

import java.util.List;

import retrofit2.Response;

public class TopicQuestionDetailPresenter implements TopicQuestionDetailContract.Presenter {

    private Context mContext;
    private TopicQuestionDetailContract.View mView;
    /**
     * Next page to request. It starts at 1 and advances only after a successful load, so a failed
     * page is requested again on the next call.
     */
    private int mPage = 1;
    /**
     * Turn value of the last list request; a different turn on a later call resets paging.
     */
    private int mTurn;
    /**
     * Question id, sent as a string to the detail request and as an int to the other requests.
     */
    private int mId;

    public TopicQuestionDetailPresenter(Context context, TopicQuestionDetailContract.View view, int id) {
        mContext = context;
        mId = id;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The detail request and the collect-state request are enqueued independently, so their
        // results can reach the view in either order. Labels are shown before the detail, a null
        // result shows nothing, and a failure is ignored.
        ApiManager.getInitialize(TopicService.class).getQuestionDetail(mId + "").enqueue(new CustomCallback<BaseDTO<TopicQuestionDetailInfo>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<TopicQuestionDetailInfo>> response) {
                TopicQuestionDetailInfo topic = response.body().getResult();
                if (topic != null) {
                    mView.showLabelList(topic.getQuestionLabels());
                    mView.showDetail(topic);
                }
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
        // The collect state is requested only for a logged-in user; otherwise start never calls
        // showCollect.
        if (UtilImplSet.getUserUtils().isLogin(mContext, false)) {
            ApiManager.getInitialize(TopicService.class).isQuestionCollect(mId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    Integer result = response.body().getResult();
                    if (result != null) {
                        // A result of 1 shows as collected; any other non-null value shows as not
                        // collected.
                        mView.showCollect(result == 1);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                }
            });
        }
    }

    @Override
    public void getAnswerList(boolean isReset, int turn, final boolean isChange) {
        // A changed turn counts as a reset even when isReset is false. With mTurn 0 and mPage 3, a
        // call with turn 1 requests page 1 and tells the view to replace its list.
        final boolean f_isReset;
        if (isReset) {
            mTurn = turn;
            mPage = 1;
            f_isReset = isReset;
        } else {
            if (mTurn != turn) {
                mPage = 1;
                mTurn = turn;
                f_isReset = true;
            } else {
                f_isReset = isReset;
            }
        }
        TopicManager.getAnswerList(mContext, "", mId, 0, turn, mPage, 10, new CustomCallback<BaseDTO<List<TopicAnswerInfo>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<TopicAnswerInfo>>> response) {
                List<TopicAnswerInfo> data = response.body().getResult();
                // An empty first page shows the empty state. A later page is handed to showList
                // even when it is empty, and the page counter still advances.
                if (mPage == 1 && ListUtil.isEmpty(data)) {
                    mView.showEmpty();
                } else {
                    mPage++;
                    mView.showList(f_isReset, data);
                }
            }
            @Override
            public void onFail(String errorMsg) {
                // Failures are reported only while on the first page, so a failed load-more stays
                // silent. The view receives the third argument, not the reset flag.
                if (mPage == 1) {
                    mView.showListFail(isChange);
                }
            }
        });
    }

    @Override
    public void setCollect(final boolean isCollect) {
        // Collecting and uncollecting use different calls. On success, both post a
        // TopicQuestionCollectEvent carrying the new state and the question id.
        if (isCollect) {
            ApiManager.getInitialize(TopicService.class).setQuestionCollect(mId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    EventBusManager.postEvent(new TopicQuestionCollectEvent(isCollect, mId));
                }

                @Override
                public void onFail(String errorMsg) {
                    // On failure the view is shown the opposite of the requested state.
                    mView.showCollect(!isCollect);
                }
            });
        } else {
            TopicManager.unCollectQuestion(mId, new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    EventBusManager.postEvent(new TopicQuestionCollectEvent(isCollect, mId));
                }

                @Override
                public void onFail(String errorMsg) {
                    mView.showCollect(!isCollect);
                }
            });
        }
    }

    @Override
    public void setAttention(final boolean isAttention) {
        if (isAttention) {
            ApiManager.getInitialize(TopicService.class).setQuestionAttention(mId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    // showAttention takes success, the resulting follow state and a message.
                    // Success reports the requested state with no message, and failure reports the
                    // opposite state with the error text.
                    mView.showAttention(true, isAttention, null);
                }

                @Override
                public void onFail(String errorMsg) {
                    mView.showAttention(false, !isAttention, errorMsg);
                }
            });
        } else {
            ApiManager.getInitialize(TopicService.class).setQuestionUnAttention(mId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    mView.showAttention(true, isAttention, null);
                }

                @Override
                public void onFail(String errorMsg) {
                    mView.showAttention(false, !isAttention, errorMsg);
                }
            });
        }
    }
}
