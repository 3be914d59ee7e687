package com.syralio.app.topic.module.topicask.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.topic.module.answer.AnswerEditActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.topic.module.topicask.addtopic.AddTopicActivity;
import com.syralio.app.topic.module.topicask.publishsuccess.TopicPubSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Jobs 49 and 50: a doctor asks a topic question with labels (five at most), another doctor answers it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopicAskActivityTest {
    @Test
    public void askWithLabelsThenAnswer() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000491");
            TopicAskActivity.show(RuntimeEnvironment.getApplication());
            s.settle();
            assertTrue(s.screen(), s.top() instanceof TopicAskActivity);
            s.act("type et_title Which sleep aid after night shifts?");
            write(s, "<p>Melatonin, or nothing at all?</p>");
            s.act("tap tv_right");
            assertTrue(s.screen(), s.top() instanceof AddTopicActivity);
            for (String name : new String[]{"Sleep", "Shift", "Night", "Ward", "Rest", "Sixth"}) {
                s.act("type search_edit " + name);
                s.act("tap item_search_topic_create_topic");
            }
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.topic_add_topic_max_count_tips),
                    ShadowToast.getTextOfLatestToast());
            s.click(((CommonTitle) s.view(R.id.add_topic_title)).getRightTextView());
            assertTrue(s.screen(), s.top() instanceof TopicPubSuccessActivity);
            s.act("tap topic_pub_success_view");
            assertTrue(s.screen(), s.top() instanceof TopicQuestionDetailActivity);
            assertTrue(s.screen(), s.screen().contains("Which sleep aid after night shifts?"));

            s.signIn("13800000492");
            s.act("tap fl_release_answer");
            assertTrue(s.screen(), s.top() instanceof AnswerEditActivity);
            write(s, "<p>Blackout curtains first.</p>");
            s.act("tap tv_right");
            assertTrue(s.screen(), s.top() instanceof TopicQuestionDetailActivity);
            RecyclerView answers = s.view(R.id.rv_topic);
            answers.scrollToPosition(answers.getAdapter().getItemCount() - 1);
            s.settle();
            assertTrue(s.screen(), s.screen().contains("Blackout curtains first."));
        } finally {
            s.stop();
        }
    }

    /** Types into the rich editor as its page does: the HTML goes back through the page's bridge. */
    private static void write(Screens s, String html) throws Exception {
        Object bridge = shadowOf(webView(s.top().findViewById(android.R.id.content))).getJavascriptInterface("nativeEditor");
        Method input = bridge.getClass().getMethod("onInput", String.class);
        input.setAccessible(true);
        input.invoke(bridge, html);
        s.settle();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
