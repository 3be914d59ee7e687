/*
 * Declares Retrofit GET endpoints for one user's published answers and published questions. Each
 * request sends targetUserId, page and limit as query parameters, and each response body wraps the
 * list in BaseDTO.
 */
package com.syralio.app.module.my.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.module.my.bean.AnswerPublishDO;
import com.syralio.app.module.my.bean.QuestionPublishDO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyReleaseService {

    @GET("my/answerPublish")
    Call<BaseDTO<List<AnswerPublishDO>>> queryAnswerPublish(@Query("targetUserId")String targetUserId,
                                                            @Query("page") int page,
                                                            @Query("limit") int limit

    );

    /**
     * MyQuestionPresenter calls this with a fixed limit of 10. When the fragment shows the
     * signed-in user's own list inside MyReleaseActivity, it passes an empty targetUserId.
     */
    @GET("my/questionPublish")
    Call<BaseDTO<List<QuestionPublishDO>>> queryQuestionPublish(@Query("targetUserId")String targetUserId,
                                                                @Query("page") int page,
                                                                @Query("limit") int limit
    );
}
