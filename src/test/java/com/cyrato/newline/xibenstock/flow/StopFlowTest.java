/*
 * Checks that the starter of a flow can terminate it from the flow's detail screen. A flow is
 * seeded through FlowKit.start and opened as its starter. Cancelling the confirmation dialog must
 * leave the instance at status 1 and the screen open. Confirming must finish the screen, set the
 * instance to status 3, mark the node at index 1 as stopped and zero its first approver's status.
 * A freshly opened detail screen must then show the terminated banner and hide the action bar.
 */
package com.cyrato.newline.xibenstock.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F8: the starter terminates a flow (FlowDetailActivity 终止 → TipsDialog). */
@RunWith(RobolectricTestRunner.class)
public class StopFlowTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();
    @Rule
    public final TestRule screens = FlowKit.closing();

    @BeforeClass
    public static void server() throws Exception {
        FlowKit.esb();
    }

    @Test
    public void F8_terminateFlow() throws Exception {
        int id = FlowKit.start("13800000003", 5, 3, "F8 用印", "F8 不再需要", null);
        FlowKit.login("13800000003");
        FlowDetailActivity detail = FlowKit.detail(id);
        // The stop button is checked only once the content area is visible, i.e. after the detail
        // has loaded.
        TestEsb.await(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        TextView stop = detail.findViewById(R.id.tv_stop);
        assertEquals("终止流程", stop.getText().toString());
        assertEquals(View.VISIBLE, stop.getVisibility());

        TestEsb.click(stop);
        TestEsb.click(FlowKit.dialogRoot().findViewById(R.id.ll_cancel)); // changed my mind
        // Still 1, the same value a newly started flow has in the start test, so the cancelled
        // dialog changed nothing on the server.
        assertEquals(1, FlowKit.ins(id).get("status").getAsInt());
        assertFalse(detail.isFinishing());

        TestEsb.click(stop);
        TestEsb.click(FlowKit.dialogRoot().findViewById(R.id.ll_ok));
        // Confirming is asynchronous; the test waits for the screen to finish before reading the
        // toast and the store.
        TestEsb.await(detail::isFinishing);
        assertTrue(ShadowToast.showedToast("操作成功"));
        JsonObject ins = FlowKit.ins(id);
        assertEquals(3, ins.get("status").getAsInt());
        JsonObject node = ins.getAsJsonArray("nodes").get(1).getAsJsonObject();
        assertEquals("the node it stood at is stopped", 3, node.get("status").getAsInt());
        assertEquals("its approver no longer waits", 0,
                node.getAsJsonArray("parts").get(0).getAsJsonObject().get("status").getAsInt());

        // reopened, it shows the terminated banner and no actions
        FlowDetailActivity again = FlowKit.detail(id);
        TextView banner = again.findViewById(R.id.tv_status);
        // The regex accepts any text between the fixed words because the termination time is not
        // known in advance.
        TestEsb.await(() -> banner.getText().toString().matches("该流程于 .* 已终止"));
        assertEquals(View.GONE, again.findViewById(R.id.ll_action).getVisibility());
        // The node list row must read as node 1, terminated, with its department, approver and
        // step name.
        assertTrue(FlowKit.rows(again.findViewById(R.id.lv_content)).contains("1 已终止 财务部-李会计 财务部审批"));
    }
}
