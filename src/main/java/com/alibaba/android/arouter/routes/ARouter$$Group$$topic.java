/*
 * Registers three /topic/ activity routes, none with declared extras; the question and answer
 * detail screens from the same topic module are routed under the h5 group instead.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.topic.module.answer.AnswerEditActivity;
import com.syralio.app.topic.module.myaskanswer.MyAskAnswerActivity;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;

import java.util.Map;

/**
 * Routes of group "topic", from the @Route paths that start with /topic/.
 */
public class ARouter$$Group$$topic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key ends in the class name MyAskAnswerActivity while the other two use short camel-case
    // names; each RouteMeta holds the lowercase form of its key.
    atlas.put("/topic/MyAskAnswerActivity", RouteMeta.build(RouteType.ACTIVITY, MyAskAnswerActivity.class, "/topic/myaskansweractivity", "topic", null, -1, Integer.MIN_VALUE));
    atlas.put("/topic/answerEdit", RouteMeta.build(RouteType.ACTIVITY, AnswerEditActivity.class, "/topic/answeredit", "topic", null, -1, Integer.MIN_VALUE));
    atlas.put("/topic/topicAsk", RouteMeta.build(RouteType.ACTIVITY, TopicAskActivity.class, "/topic/topicask", "topic", null, -1, Integer.MIN_VALUE));
  }
}
