/*
 * Static helpers for the topic screens. Each helper gets a TopicService from ApiManager and
 * enqueues one asynchronous request. Most hand the caller's callback straight to enqueue.
 * getAnswerList instead puts its own callback first, which stamps each returned answer with the
 * requested position before passing the response on. No state is kept between calls.
 */
package com.syralio.app.topic.manager;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.topic.api.TopicService;

import java.util.List;

import retrofit2.Response;

public class TopicManager {

    public static final String TURN_TIME = "1";
    public static final String TURN_HOT = "2";

    /**
     * All filter arguments go to questionList unchanged, and the caller's callback gets success
     * and failure with no processing here.
     */
    public static void loadQuestion(String tag, String turnType, String beanId, String longitude,
                                    String latitude, String search,
                                               CustomCallback<BaseDTO<List<QuestionInfo>>> callback){
        ApiManager.getInitialize(TopicService.class).questionList(tag, turnType, beanId,
                longitude, latitude,search
                ).enqueue(callback);
    }

    public static void getAnswerList(Context context,String questionId,int sortType,int position,int size,int type,
                                     int projectStatus,
                                     CustomCallback<BaseDTO<List<TopicAnswerInfo>>> customCallback){
        // A wrapper callback built on the given context receives the response first, so the
        // answers can be tagged before the caller sees them.
        ApiManager.getInitialize(TopicService.class).getAnswerList(questionId,sortType, position, size, type, projectStatus).enqueue(new CustomCallback<BaseDTO<List<TopicAnswerInfo>>>(context,true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<TopicAnswerInfo>>> response) {

                List<TopicAnswerInfo> results = response.body().getResult();
                if (!ListUtil.isEmpty(results)){
                    for (TopicAnswerInfo info : results) {
                        // Every answer in the page gets the position this request was made with.
                        // For example, a call with position 3 returns items that all report
                        // position 3.
                        info.setPostion(position);
                    }
                }

                // The caller's callback may be null. The request still runs and only the tagging
                // takes effect.
                if (customCallback != null){
                    customCallback.onSuccess(response);
                }
            }

            @Override
            public void onFail(String desc) {
                // Failure descriptions go through unchanged, with the same null guard as success.
                if (customCallback != null){
                    customCallback.onFail(desc);
                }
            }
        });
    }

    public static void getTopicList(String longitude,
                                    CustomCallback<BaseDTO<List<TopicLabelInfo>>> callback){
        ApiManager.getInitialize(TopicService.class).topicLabelList(longitude).enqueue(callback);
    }

    /**
     * Only the id is sent. The caller's callback receives the BaseDTO<Integer> result straight
     * from the service.
     */
    public static void unCollectQuestion(int id, CustomCallback<BaseDTO<Integer>> customCallback){
        ApiManager.getInitialize(TopicService.class).setQuestionUnCollect(id).enqueue(customCallback);
    }

    public static void unCollectAnswer(int id, CustomCallback<BaseDTO<Integer>> customCallback){
        ApiManager.getInitialize(TopicService.class).setAnswerUnCollect(id).enqueue(customCallback);
    }
}
