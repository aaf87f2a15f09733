/*
 * Covers filing a leave request on LeavePublishActivity, opened with the session's workflow info
 * the way the home screen passes it. The first test checks the template text, the node strip and
 * the department. It then checks that submit refuses a missing leave type and an end time equal to
 * the start. It picks a start time, an end time one day later and a reason, submits, and compares
 * the stored instance with the screen. The second test holds the store lock so the template cannot
 * arrive before submit, and checks that nothing is stored. The text helper reads any TextView on
 * the screen by id.
 */
package com.cyrato.newline.xibenstock.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.LeavePublishActivity;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F4: request leave (LeavePublishActivity with its leave-type picker and TimePickerDialog). */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();
    @Rule
    public final TestRule screens = FlowKit.closing();

    @BeforeClass
    public static void server() throws Exception {
        FlowKit.esb();
    }

    /**
     * Casts the view to TextView, so an id that names another kind of view throws
     * ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void F4_requestLeave() throws Exception {
        FlowKit.login("13800000004");
        FlowKit.homeWorkflowInfo("13800000004");
        // homeWorkflowInfo fills SessionCache.workflowInfo, and the leave screen is only
        // meaningful when this account's leave right is 1.
        assertEquals(1, SessionCache.workflowInfo.getHasleaveright());
        Intent intent = new Intent(); // as Home's 请假 tile: LeavePublishActivity.startForResult(activity, 208, workflowInfo)
        // The screen reads its workflow info from the "data" extra as JSON, so it is serialized
        // with the app's own GsonUtil.
        intent.putExtra("data", GsonUtil.toJson(SessionCache.workflowInfo));
        LeavePublishActivity leave = FlowKit.open(LeavePublishActivity.class, intent);
        // The template arrives after the screen opens, and its note text is the sign that it has
        // loaded.
        TestEsb.await(() -> text(leave, R.id.tv_mark).equals("请假需部门与总经理审批。"));
        // The node texts are joined, each one followed by a space, which is why the expected
        // string ends in a space.
        assertEquals("1 部门审批 2 总经理审批 ", FlowKit.texts(leave.findViewById(R.id.ll_flow_node_content)));
        assertEquals("技术部", text(leave, R.id.tv_depart_name));

        TestEsb.click(leave.findViewById(R.id.tv_ok));
        // The leave type is checked before any other field, so this is the first refusal.
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());
        TestEsb.click(leave.findViewById(R.id.rl_leave_type_content));
        // Index 1 of the picker wheel gives the second leave type, which the next line expects to
        // be the sick-leave label.
        FlowKit.pick(1);
        assertEquals("病假", text(leave, R.id.tv_leave_type));

        TestEsb.click(leave.findViewById(R.id.rl_start_time_content));
        TestEsb.click(FlowKit.dialogRoot().findViewById(R.id.tv_right_title)); // now
        TestEsb.click(leave.findViewById(R.id.rl_end_time_content));
        TestEsb.click(FlowKit.dialogRoot().findViewById(R.id.tv_right_title)); // the same minute
        // An end time equal to the start counts as invalid, so the end field stays empty.
        assertEquals("开始时间不能小于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(leave, R.id.tv_leave_end_time));
        TestEsb.click(leave.findViewById(R.id.rl_end_time_content));
        SingleDateAndTimePicker picker = FlowKit.find(FlowKit.dialogRoot(), SingleDateAndTimePicker.class);
        // One step on the picker's first wheel moves the date one day ahead of the start. One day
        // later reads as 1 day and 8 hours.
        FlowKit.tapWheel(((ViewGroup) picker).getChildAt(0), 1); // the next day
        TestEsb.click(FlowKit.dialogRoot().findViewById(R.id.tv_right_title));
        assertEquals("1天", text(leave, R.id.tv_leave_time_counter));
        assertEquals("8小时", text(leave, R.id.tv_leave_hour_counter));

        ((EditText) leave.findViewById(R.id.et_content)).setText("F4 发烧就医");
        TestEsb.click(leave.findViewById(R.id.tv_ok));
        TestEsb.await(() -> ShadowToast.showedToast("发起成功"));
        // On success the screen sets RESULT_OK for its opener and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(leave).getResultCode());
        assertTrue(leave.isFinishing());

        JsonObject ins;
        // The store is read under its own lock, and deepCopy keeps later server writes out of the
        // asserted object.
        synchronized (FlowKit.esb.store) {
            ins = FlowKit.esb.store.find("flowinstances", "remark", "F4 发烧就医").deepCopy();
        }
        assertEquals(4, ins.get("type").getAsInt());
        JsonObject ext = ins.getAsJsonObject("ext_leave");
        assertEquals("病假", ext.get("type").getAsString());
        // The stored start time is the displayed start text with ":00" seconds appended.
        assertEquals(text(leave, R.id.tv_leave_start_time) + ":00", ext.get("startdt").getAsString());
        assertEquals("1", ext.get("days").getAsString());
        // at its first node: the department manager decides
        assertEquals("13800000003", FlowKit.waitingFor(ins.get("insid").getAsInt()));
    }

    @Test
    public void F4_submitBeforeTheTemplateIsIn() throws Exception {
        FlowKit.login("13800000004");
        FlowKit.homeWorkflowInfo("13800000004");
        Intent intent = new Intent().putExtra("data", GsonUtil.toJson(SessionCache.workflowInfo));
        LeavePublishActivity leave;
        synchronized (FlowKit.esb.store) { // pm_workflow_gettemplatelist is answered only after 提交
            leave = FlowKit.open(LeavePublishActivity.class, intent);
            TestEsb.click(leave.findViewById(R.id.rl_leave_type_content));
            FlowKit.pick(1);
            TestEsb.click(leave.findViewById(R.id.rl_start_time_content));
            TestEsb.click(FlowKit.dialogRoot().findViewById(R.id.tv_right_title)); // now
            TestEsb.click(leave.findViewById(R.id.rl_end_time_content));
            FlowKit.tapWheel(((ViewGroup) FlowKit.find(FlowKit.dialogRoot(), SingleDateAndTimePicker.class)).getChildAt(0), 1);
            TestEsb.click(FlowKit.dialogRoot().findViewById(R.id.tv_right_title)); // the next day
            ((EditText) leave.findViewById(R.id.et_content)).setText("F4 模板未到");
            // With the template still held back, a fully filled form is refused on submit. The
            // toast is checked inside the lock, before the template can arrive.
            TestEsb.click(leave.findViewById(R.id.tv_ok));
            assertEquals("流程模板未加载", ShadowToast.getTextOfLatestToast());
        }
        // Once the lock is released the template loads normally, so the screen itself still works.
        TestEsb.await(() -> text(leave, R.id.tv_mark).equals("请假需部门与总经理审批。"));
        synchronized (FlowKit.esb.store) {
            // The refused submit must have stored no instance with that reason.
            assertNull(FlowKit.esb.store.find("flowinstances", "remark", "F4 模板未到"));
        }
    }
}
