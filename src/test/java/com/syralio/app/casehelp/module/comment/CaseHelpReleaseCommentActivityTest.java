package com.syralio.app.casehelp.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CommentBean;
import com.syralio.app.casehelp.module.answer.CaseHelpAnswerDetailActivity;
import com.syralio.app.casehelp.module.preview.CaseHelpPreviewActivity;
import com.syralio.app.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A doctor comments on an answer with a picture; the server keeps both and the answer shows it; the answerer's 追答 reaches the asker. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseHelpReleaseCommentActivityTest {
    @Test
    public void aCommentWithAPictureIsKeptAndShown() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000331");
            int id = Screens.ask("Cough for weeks", "Dry cough at night.", 101);
            s.signIn("13800000332");
            int answerId = Screens.answer(id, "A chest film would help.");
            s.signIn("13800000333");
            ARouterIntentUtils.showCaseHelpAnswerDetail(answerId);
            s.settle();
            s.click(s.view(R.id.ll_comment));
            assertTrue(s.screen(), s.top() instanceof CaseHelpReleaseCommentActivity);
            CaseHelpReleaseCommentActivity comment = (CaseHelpReleaseCommentActivity) s.top();
            ((EditText) s.view(R.id.et_content)).setText("Agreed, see my film.");
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "film.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<String> picked = new ArrayList<>();
            picked.add(picture.getPath());
            comment.onActivityResult(9, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
            s.act("tap iv_image#1"); // the picture previewed, then back: the preview hands back a copy of the list it was given
            assertTrue(s.screen(), s.top() instanceof CaseHelpPreviewActivity);
            s.act("back");
            assertTrue(s.screen(), s.top() == comment && s.screen().split("#iv_image").length == 3); // the picture and the add tile
            s.click(((CommonTitle) s.view(R.id.ct_title)).getRightTextView());
            s.settle();

            List<CommentBean> kept = ApiManager.getInitialize(CaseHelpService.class).loadCommentList(answerId, 1, 10).execute().body().getResult();
            assertEquals(1, kept.size());
            assertEquals("Agreed, see my film.", kept.get(0).getContent());
            assertEquals(1, kept.get(0).getPhotoList().size());
            assertTrue(s.screen(), s.top() instanceof CaseHelpAnswerDetailActivity);
            assertTrue(s.screen(), s.screen().contains("Agreed, see my film.")); // the answer's comments load once its page finished

            // the answerer's 追答 reaches the asker; the answer and the 追答 each come as one notice
            s.signIn("13800000332");
            ARouterIntentUtils.showCaseHelpAnswerDetail(answerId);
            s.settle();
            s.click(s.view(R.id.ll_comment));
            ((EditText) s.view(R.id.et_content)).setText("A CT if the film is clear.");
            s.click(((CommonTitle) s.view(R.id.ct_title)).getRightTextView());
            s.settle();
            // reopened, the thread reads oldest first: the 追答 under the comment it follows
            ARouterIntentUtils.showCaseHelpAnswerDetail(answerId);
            s.settle();
            List<String> thread = new ArrayList<>();
            for (RecyclerInfo row : ((CustomRecyclerView) s.view(R.id.recycler_view)).getAdapterList()) {
                if (row.getObject() instanceof CommentBean) {
                    thread.add(((CommentBean) row.getObject()).getContent());
                }
            }
            assertEquals(Arrays.asList("Agreed, see my film.", "A CT if the film is clear."), thread);
            s.signIn("13800000331");
            s.host(new MessageFragment());
            s.act("tap 病例求助");
            String shown = s.screen().split("-- notification")[0];
            for (String text : new String[]{"A chest film would help.", "A CT if the film is clear."}) {
                assertEquals(shown, 1, shown.split(text, -1).length - 1);
            }
            // they came while other doctors were signed in on this phone: its push id was theirs, not the asker's
            assertFalse(s.screen(), s.screen().contains("-- notification"));
        } finally {
            s.stop();
        }
    }
}
