/*
 * Walks a department discussion board, TaskDiscussListActivity, from start to end. The first
 * seeded user posts with a video link, sees the post, closes it as done through PostCloseDialog,
 * and deletes it. A third seeded user then checks that they get no add icon and no delete on the
 * head's post. Each change is checked in the server store through Discuss.row. The board is
 * reloaded with pause().resume() after every change. Titles come from Discuss.unique, so rows left
 * by other tests in the shared store never match.
 */
package com.cyrato.newline.xibenstock.discuss;

import static com.cyrato.newline.xibenstock.discuss.Discuss.listText;
import static com.cyrato.newline.xibenstock.discuss.Discuss.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussAddActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussListActivity;
import com.cyrato.newline.xibenstock.dialog.PostCloseDialog;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E9: a department's discussion board: post (with a video link), close and delete a post. */
@RunWith(RobolectricTestRunner.class)
public class DeptDiscussBoardTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        // Discuss.esb() sets the static server that Discuss.row and Discuss.suggestion use, so it
        // must run before any test.
        Discuss.esb();
    }

    @Test
    public void E9_postCloseAndDeleteOnDepartmentBoard() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000001");
        // as the task screens open it: TaskDiscussListActivity.open(context, deptid)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaskDiscussListActivity.class).putExtra("deptid", 3);
        ActivityController<TaskDiscussListActivity> controller =
                Robolectric.buildActivity(TaskDiscussListActivity.class, open).setup();
        TaskDiscussListActivity board = controller.get();
        ListView posts = board.findViewById(R.id.lv_content);
        ListView closed = board.findViewById(R.id.lv_content_remark);
        // Waiting for the seeded post makes sure the first load is done before the add icon is
        // tapped.
        TestEsb.await(() -> listText(posts).contains("会议室预约改为线上登记"));

        TestEsb.click(board.findViewById(R.id.nav_right_iv));
        // Robolectric only records the start, so the recorded Intent is used to build the add
        // screen itself.
        Intent started = shadowOf(board).getNextStartedActivity();
        assertEquals(TaskDiscussAddActivity.class.getName(), started.getComponent().getClassName());
        TaskDiscussAddActivity add = Robolectric.buildActivity(TaskDiscussAddActivity.class, started).setup().get();
        String title = Discuss.unique("E9值班");
        ((EditText) add.findViewById(R.id.et_name)).setText(title);
        TestEsb.click(add.findViewById(R.id.tv_finish));
        // A title alone is refused with this toast, so the content is required before anything is
        // sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_content)).setText("节假日值班如何排？");
        TestEsb.click(add.findViewById(R.id.iv_video));
        // The video icon opens a dialog for the link. Confirming it attaches the URL as the post's
        // first attachment.
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.et_content)).setText("https://video.example/duty.mp4");
        TestEsb.click(link.findViewById(R.id.layout_confirm));
        TestEsb.click(add.findViewById(R.id.tv_finish));
        // The add screen finishes only after the post is saved, so the store can be read right
        // after.
        TestEsb.await(add::isFinishing);

        JsonObject row = Discuss.row("discussions", "title", title);
        int id = row.get("dutyDiscussId").getAsInt();
        // The board's department 3 is stored as the string "3" in deptids.
        assertEquals("3", row.get("deptids").getAsString());
        assertEquals("https://video.example/duty.mp4",
                row.getAsJsonArray("attachs").get(0).getAsJsonObject().get("url").getAsString());

        // back on the board (it reloads on resume): the post, with the poster's delete
        controller.pause().resume();
        TestEsb.await(() -> listText(posts).contains(title));
        // The row view is built from the adapter at the post's position, not taken from the
        // screen, to read its delete and reply count.
        View postRow = posts.getAdapter().getView(position(posts, title), null, posts);
        assertEquals(View.VISIBLE, postRow.findViewById(R.id.tv_delete).getVisibility());
        assertEquals("0回复", ((TextView) postRow.findViewById(R.id.tv_replay)).getText().toString());

        // close it as done
        boolean[] closedNow = {false};
        // The dialog is shown directly with the post's id. closedNow is a one-element array so
        // that the lambda can write to it.
        new PostCloseDialog().show(board, id, type -> closedNow[0] = true);
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_done));
        TestEsb.await(() -> closedNow[0]);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        // After the reload, the post must sit in the closed list and be gone from the open one,
        // and both are checked in one poll.
        TestEsb.await(() -> listText(closed).contains(title) && !listText(posts).contains(title));
        TestEsb.await(() -> ((TextView) board.findViewById(R.id.tv_remark)).getText().toString().startsWith("已完成（"));
        int at = position(closed, title);
        assertEquals(View.VISIBLE, closed.getAdapter().getView(at, null, closed).findViewById(R.id.iv_title).getVisibility());

        // delete it
        closed.setSelection(at);
        Discuss.frame();
        // The child index is the position minus the first visible one. For example, row 5 with row
        // 3 first on screen is child 2.
        TestEsb.click(closed.getChildAt(at - closed.getFirstVisiblePosition()).findViewById(R.id.tv_delete));
        Discuss.confirmTips();
        TestEsb.await(() -> !listText(closed).contains(title));
        // find returns null once the row is gone from the store, so the delete reached the server.
        assertNull(Discuss.row("discussions", "dutyDiscussId", id));

        // a member without posting rights gets no add icon, nor a delete for the head's posts
        String heads = Discuss.unique("E9排班");
        // Posted straight into the store as userid 1 for department "3", so it belongs to the head
        // and not to the member.
        Discuss.suggestion(heads, 1, "3");
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000003");
        TaskDiscussListActivity member = Robolectric.buildActivity(TaskDiscussListActivity.class, open).setup().get();
        ListView memberPosts = member.findViewById(R.id.lv_content);
        TestEsb.await(() -> listText(memberPosts).contains(heads));
        assertEquals(View.GONE, member.findViewById(R.id.nav_right_iv).getVisibility());
        assertEquals(View.GONE, memberPosts.getAdapter().getView(position(memberPosts, heads), null, memberPosts)
                .findViewById(R.id.tv_delete).getVisibility());
    }
}
