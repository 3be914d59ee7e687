package com.syralio.app.doctorimage.module.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.doctorimage.CaseShareSteps;
import com.syralio.app.doctorimage.api.bean.PhotoGroupCommentInfo;
import com.syralio.app.doctorimage.api.service.DoctorImageService;
import com.syralio.app.doctorimage.module.CitePictureActivity;
import com.syralio.app.doctorimage.module.DoctorImageCommentActivity;
import com.syralio.app.doctorimage.module.full.DoctorImageFullActivity;
import com.syralio.app.doctorimage.view.DoctorImageDetailCommentItemView;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubserver.BackendStub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A doctor views another's case, likes and collects it, rates it as its department's leader, and comments on it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoctorImageDetailActivityTest {

    /** How many rows of the top screen's comment list hold a comment of this text. */
    private static int commentRows(AppHost host, String text) {
        View row = Steps.find(host.top().findViewById(android.R.id.content), text);
        while (!(row instanceof CustomRecyclerView)) {
            row = (View) row.getParent();
        }
        int n = 0;
        for (RecyclerInfo info : ((CustomRecyclerView) row).getAdapterList()) {
            n += info.getObject() instanceof PhotoGroupCommentInfo && text.equals(((PhotoGroupCommentInfo) info.getObject()).getContent()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void likeCollectAndCommentAreKeptAndShownBack() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000031", true);
            int id = CaseShareSteps.publish("Pneumothorax after a fall", "1", "内科", "1");
            BackendStub.backend().command("adduser 13800000031 李医生");
            BackendStub.backend().command("adduser 13800000032 汪医生");
            BackendStub.backend().command("admin 内科 13800000032"); // the department's leader rates its cases
            Steps.signIn("13800000032", true);
            DoctorImageDetailActivity.show(host.top(), id);
            host.settle();
            View evaluate = host.find("TextView#1"); // 评价: a picture button under the case
            assertEquals(R.id.content_layout, ((View) evaluate.getParent()).getId());
            host.click(evaluate);
            host.act("tap 精华");
            host.act("tap 确定"); // rated 精华: the case reloads with its rating's badge
            assertNotNull(((ImageView) host.view(R.id.rating_image)).getDrawable());
            host.click(evaluate);
            String screen = host.screen();
            assertTrue(screen, screen.contains("-- toast: 这个病例已经评价过了"));
            assertEquals("Pneumothorax after a fall",
                    ((TextView) host.top().findViewById(R.id.tv_case_title_new_version)).getText().toString());

            host.act("tap comment_praise_check");
            host.act("tap comment_collect_check");
            assertTrue(((CheckBox) host.top().findViewById(R.id.comment_praise_check)).isChecked());
            DoctorImageService service = ApiManager.getInitialize(DoctorImageService.class);
            assertEquals(Integer.valueOf(1), service.isPraise(2, id).execute().body().getResult());
            assertEquals(Integer.valueOf(1), service.isCollect(2, id).execute().body().getResult());

            host.act("tap comment_edit_text");
            assertTrue(host.screen(), host.top() instanceof DoctorImageCommentActivity);
            host.act("tap cite_picture_layout"); // the case's pictures to cite: none picked
            assertTrue(host.screen(), host.top() instanceof CitePictureActivity && host.screen().contains("\"引用图片\""));
            host.act("tap 确定");
            assertTrue(host.screen(), host.top() instanceof DoctorImageCommentActivity);
            host.act("tap picture_layout"); // a picture of my own, uploaded with photo/save
            host.act("tap 从相册选择");
            host.act("pick 1");
            host.act("tap 完成(1/9)");
            host.act("type edit_text Chest drain and review in a day");
            host.act("tap send_text");
            for (int i = 0; i < 20 && !(host.top() instanceof DoctorImageDetailActivity); i++) {
                host.settle();
            }
            assertTrue(host.screen(), host.top() instanceof DoctorImageDetailActivity);
            assertNotNull(Steps.find(host.top().findViewById(android.R.id.content), "Chest drain and review in a day"));
            assertNotNull(Steps.find(host.top().findViewById(android.R.id.content), "管理员")); // the leader's comment
            List<PhotoGroupCommentInfo> comments = service.getPhotoGroupCommentList(2, id, 0, 0, 1, 10).execute().body().getResult();
            assertEquals("Chest drain and review in a day", comments.get(0).getContent());
            View row = Steps.find(host.top().findViewById(android.R.id.content), "Chest drain and review in a day");
            while (!(row instanceof DoctorImageDetailCommentItemView)) {
                row = (View) row.getParent();
            }
            GridView grid = row.findViewById(R.id.doctor_image_grid); // the comment's picture: its cell shows it and opens it
            View cell = grid.getChildAt(0); // it takes room and shows its picture straight after posting
            assertNotNull(((ImageView) cell.findViewById(R.id.image_view)).getDrawable());
            assertEquals(View.VISIBLE, cell.findViewById(R.id.image_view).getVisibility());
            grid.performItemClick(cell, 0, 0);
            host.settle();
            assertTrue(host.screen(), host.top() instanceof DoctorImageFullActivity);
            host.act("back");
            // 保存图片 of a picture the server no longer has: the load fails and the loading dialog goes away
            ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean gone = new ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean();
            gone.setUrl("http://test.local.medsvc.example:9696/img/upload/gone.jpg");
            gone.setGmtCreate("2024-05-06 08:30:00");
            DoctorImageFullActivity.show(host.top(), new ArrayList<>(Collections.singletonList(gone)), 0);
            host.settle();
            host.act("tap right_iv");
            host.act("tap 保存图片");
            assertFalse(host.screen(), host.screen().contains("-- dialog"));
            host.act("back");

            // reopened, the comment is listed once; once the author likes it, it is a hot comment too (listed above all)
            DoctorImageDetailActivity.show(host.top(), id);
            host.settle();
            assertEquals(1, commentRows(host, "Chest drain and review in a day"));
            row = Steps.find(host.top().findViewById(android.R.id.content), "Chest drain and review in a day");
            while (!(row instanceof DoctorImageDetailCommentItemView)) {
                row = (View) row.getParent();
            }
            cell = ((GridView) row.findViewById(R.id.doctor_image_grid)).getChildAt(0); // its picture, loaded from its full address
            assertNotNull(((ImageView) cell.findViewById(R.id.image_view)).getDrawable());
            Steps.signIn("13800000031", true);
            DoctorImageDetailActivity.show(host.top(), id);
            host.settle();
            row = Steps.find(host.top().findViewById(android.R.id.content), "Chest drain and review in a day");
            while (!(row instanceof DoctorImageDetailCommentItemView)) {
                row = (View) row.getParent();
            }
            View box = row.findViewById(R.id.comment_praise_check); // a finger on the row's 点赞 box: the row's 点赞 takes it
            int[] r = new int[2], b = new int[2];
            row.getLocationInWindow(r);
            box.getLocationInWindow(b);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, b[0] - r[0] + 1, b[1] - r[1] + 1, 0));
            }
            host.settle();
            DoctorImageDetailActivity.show(host.top(), id);
            host.settle();
            assertEquals(2, commentRows(host, "Chest drain and review in a day"));
            row = Steps.find(host.top().findViewById(android.R.id.content), "Chest drain and review in a day");
            while (!(row instanceof DoctorImageDetailCommentItemView)) {
                row = (View) row.getParent();
            }
            assertEquals("1", ((TextView) row.findViewById(R.id.praise_count_text)).getText().toString()); // liked once
            // the author answers the comment: the new row names him as the one who replied; the leader's like shows his badge
            host.act("tap Chest drain and review in a day");
            host.act("type reply_edit Agreed, a film tomorrow");
            host.act("tap send_button");
            String shown = ((TextView) host.view(R.id.comment_text)).getText().toString(); // the reply raised the count
            host.act("tap 查看更多");
            assertNotNull(host.screen(), Steps.find(host.top().findViewById(android.R.id.content), "李医生(作者)回复汪医生: Agreed, a film tomorrow"));
            host.act("tap praise_tab_layout");
            assertTrue(host.screen(), host.screen().contains("#manager_text \"管理员\"")); // the like's row alone is shown
            DoctorImageDetailActivity.show(host.top(), id); // reopened, the case counts the reply too
            host.settle();
            assertEquals(shown, ((TextView) host.view(R.id.comment_text)).getText().toString());
            // the commenter taps the reply's words (off the names): the row answers, opening the reply box to the author
            Steps.signIn("13800000032", true);
            DoctorImageDetailActivity.show(host.top(), id);
            host.settle();
            host.act("tap 查看更多");
            host.act("tap 李医生(作者)回复汪医生: Agreed, a film tomorrow");
            assertEquals("回复李医生", String.valueOf(((TextView) host.view(R.id.reply_edit)).getHint()));
            // he answers it, reopens the case (the only one open) and deletes his own reply: it is gone, the count one lower
            host.act("type reply_edit Film booked");
            host.act("tap send_button");
            for (int i = 0; i < 20 && host.top() instanceof DoctorImageDetailActivity; i++) {
                host.act("back");
            }
            DoctorImageDetailActivity.show(host.top(), id);
            host.settle();
            host.act("tap 查看更多");
            host.act("tap 汪医生回复李医生: Film booked");
            host.act("tap 删除");
            assertNull(host.screen(), Steps.find(host.top().findViewById(android.R.id.content), "汪医生回复李医生: Film booked"));
            assertEquals(shown, ((TextView) host.view(R.id.comment_text)).getText().toString());
        } finally {
            host.stop();
        }
    }
}
