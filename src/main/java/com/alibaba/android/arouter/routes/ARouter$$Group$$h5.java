/*
 * Maps the two /h5/ paths to the topic answer and question detail activities, and each declares a
 * single extra, id, with type code 3.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "h5", from the @Route paths that start with /h5/.
 */
public class ARouter$$Group$$h5 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both routes give id the same name and code, so a caller builds either navigation the same
    // way; here the key and the stored path match because both are already lowercase.
    atlas.put("/h5/answer", RouteMeta.build(RouteType.ACTIVITY, TopicAnswerDetailActivity.class, "/h5/answer", "h5", new HashMap<String, Integer>() {{put("id", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/h5/question", RouteMeta.build(RouteType.ACTIVITY, TopicQuestionDetailActivity.class, "/h5/question", "h5", new HashMap<String, Integer>() {{put("id", 3); }}, -1, Integer.MIN_VALUE));
  }
}
