/*
 * Drives InformationDetailActivity end to end under Robolectric against the backend that AppHost
 * launches. An article is created through a backend command and opened by its id, then liked,
 * collected and commented on. The activity is then reopened, so the later checks read what a fresh
 * load returns rather than the first instance's view state. The comment is counted in the adapter
 * of its enclosing CustomRecyclerView and is then deleted through its dialog. mHost is launched
 * before each test and stopped after it.
 */
package com.syralio.app.common.module.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;
import com.syralio.app.common.module.information.api.bean.InformationCommentInfo;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

/** A signed-in doctor reads a published article, likes it, collects it, comments on it (listed once when reopened) and deletes the comment. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InformationDetailActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host, and setUp
     * and tearDown act on that same host.
     */
    private final AppHost mHost = new AppHost();

    @Before
    public void setUp() throws Exception {
        mHost.launch();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void readLikeCollectAndCommentAnArticle() throws Exception {
        Steps.signIn("13800000017", true);
        // The command's reply has three characters before the article id, and substring(3) keeps
        // the id; parseInt then needs digits only, so a reply of another shape fails the test
        // here.
        String id = BackendStub.backend().command("info 60 新版高血压指南解读").substring(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class)
                .putExtra("id", Integer.parseInt(id));
        ActivityController<InformationDetailActivity> controller =
                Robolectric.buildActivity(InformationDetailActivity.class, intent).setup();
        InformationDetailActivity activity = controller.get();
        // Lets pending work run, so the detail load has filled the head view before its title is
        // read.
        Steps.settle();
        assertEquals("新版高血压指南解读", activity.mHeadView.getTvTitle().getText().toString());

        ((CheckBox) activity.findViewById(R.id.comment_praise_check)).performClick();
        ((CheckBox) activity.findViewById(R.id.comment_collect_check)).performClick();
        activity.findViewById(R.id.comment_edit_text).performClick();
        ((TextView) activity.findViewById(R.id.reply_edit)).setText("讲得很清楚");
        activity.findViewById(R.id.send_button).performClick();
        Steps.settle();

        // what the server now holds comes back on a fresh open
        controller.pause().stop().destroy();
        // A second activity built from the same intent, so the praise, collect and count views are
        // filled by a new load.
        activity = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
        Steps.settle();
        assertTrue(((CheckBox) activity.findViewById(R.id.comment_praise_check)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.comment_collect_check)).isChecked());
        // The count is the single comment sent above.
        assertEquals("1", ((TextView) activity.findViewById(R.id.comment_count_text)).getText().toString());
        assertTrue(Steps.find(activity.getWindow().getDecorView(), "讲得很清楚") != null);
        // listed once: nobody else liked it, so it is no hot comment
        View list = Steps.find(activity.getWindow().getDecorView(), "讲得很清楚");
        // Walks up the parents from the comment's text view to the nearest CustomRecyclerView; the
        // find above was asserted non-null, so the walk starts from a real view.
        while (!(list instanceof CustomRecyclerView)) {
            list = (View) list.getParent();
        }
        // Counts the adapter rows whose object is an InformationCommentInfo with this content; a
        // comment listed both as hot and as regular would make the count 2.
        int rows = 0;
        for (RecyclerInfo row : ((CustomRecyclerView) list).getAdapterList()) {
            rows += row.getObject() instanceof InformationCommentInfo
                    && "讲得很清楚".equals(((InformationCommentInfo) row.getObject()).getContent()) ? 1 : 0;
        }
        assertEquals(1, rows);

        // an editor's article shows its column as its source; the deleted comment no longer counts
        assertTrue(Steps.find(activity.getWindow().getDecorView(), "来源： 临床") != null);
        // Tapping the comment opens a dialog, and getLatestDialog returns that dialog so its
        // delete button can be pressed.
        Steps.find(activity.getWindow().getDecorView(), "讲得很清楚").performClick();
        Steps.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_button).performClick();
        Steps.settle();
        // With no comments left, the count view is hidden rather than showing "0".
        assertTrue(activity.findViewById(R.id.comment_count_text).getVisibility() != View.VISIBLE);
    }
}
