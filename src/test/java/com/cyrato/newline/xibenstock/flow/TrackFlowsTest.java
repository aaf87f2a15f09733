/*
 * Covers the flow lists a user sees. The first test seeds two flows from different starters and
 * checks the filter picker at positions 2, 1 and 0, a type tag toggled on and off, and a keyword
 * search. It also checks that tapping a row starts the detail screen with that row's insid. The
 * second test seeds six expense flows and checks that a page holds five rows and a pull-up adds
 * the sixth. The third hosts two fragment tabs in a bare activity and checks that each lists the
 * seeded flow and opens its detail.
 */
package com.cyrato.newline.xibenstock.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.flow.FlowActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyrato.newline.xibenstock.fragment.FlowFragment;
import com.cyrato.newline.xibenstock.fragment.iteration.FlowIterateFragment;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F1: track my flows (type tags, mine / to-approve filter, search, pages). */
@RunWith(RobolectricTestRunner.class)
public class TrackFlowsTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();
    @Rule
    public final TestRule screens = FlowKit.closing();

    @BeforeClass
    public static void server() throws Exception {
        FlowKit.esb();
    }

    @Test
    public void F1_trackMyFlows() throws Exception {
        int mine = FlowKit.start("13800000003", 5, 3, "F1 服务器采购", "F1 采购两台服务器", null);
        // Unlike the first flow, this one has a null title and carries a leave extension as JSON.
        int leave = FlowKit.start("13800000004", 3, 3, null, "F1 家中有事请假",
                "{\"ext_leave\":{\"type\":\"事假\",\"startdt\":\"2026-01-05 09:00:00\",\"enddt\":\"2026-01-05 17:00:00\",\"days\":\"1\",\"hours\":\"8\"}}");
        FlowKit.login("13800000003");
        FlowActivity screen = FlowKit.open(FlowActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.lv_content);
        // The wait targets the second flow so that both seeded rows are present before the joined
        // row text is checked.
        TestEsb.await(() -> FlowKit.rows(list).contains("F1 家中有事请假"));
        String rows = FlowKit.rows(list);
        assertTrue(rows, rows.contains("用印申请") && rows.contains("F1 采购两台服务器")
                && rows.contains("当前节点：财务部审批（财务部-李会计）"));
        assertTrue(rows, rows.contains("请假") && rows.contains("当前节点：部门审批（技术部-张工）"));

        // 我审批: only the step waiting for me
        TestEsb.click(screen.findViewById(R.id.tv_flow_filter));
        // Picker position 2 must keep only the step waiting for this user: the purchase flow drops
        // out and the leave flow stays.
        FlowKit.pick(2);
        TestEsb.await(() -> !FlowKit.rows(list).contains("F1 采购两台服务器"));
        assertTrue(FlowKit.rows(list).contains("F1 家中有事请假"));
        // 我发起: only what I started
        TestEsb.click(screen.findViewById(R.id.tv_flow_filter));
        // Picker position 1 must keep only what this user started, so the leave flow, started by
        // another number, drops out.
        FlowKit.pick(1);
        TestEsb.await(() -> !FlowKit.rows(list).contains("F1 家中有事请假"));
        assertTrue(FlowKit.rows(list).contains("F1 采购两台服务器"));

        // 全部, then the 请假 tag
        TestEsb.click(screen.findViewById(R.id.tv_flow_filter));
        // Picker position 0 brings every flow back before the tag test starts from a full list.
        FlowKit.pick(0);
        TestEsb.await(() -> FlowKit.rows(list).contains("F1 家中有事请假"));
        ViewGroup tags = screen.findViewById(R.id.flowlayout_menu);
        // The tag at index 1 is checked by its label first, so a change in tag order fails here
        // rather than as a confusing filter result.
        assertEquals("请假", ((TextView) ((ViewGroup) tags.getChildAt(1)).getChildAt(0)).getText().toString());
        TestEsb.click(tags.getChildAt(1));
        TestEsb.await(() -> !FlowKit.rows(list).contains("F1 采购两台服务器"));
        TestEsb.click(tags.getChildAt(1)); // unticked: every kind again
        TestEsb.await(() -> FlowKit.rows(list).contains("F1 采购两台服务器"));

        // search
        ((TextView) screen.findViewById(R.id.et_search)).setText("服务器");
        TestEsb.await(() -> !FlowKit.rows(list).contains("F1 家中有事请假"));
        assertTrue(FlowKit.rows(list).contains("F1 采购两台服务器"));

        FlowKit.clickRow(list, "F1 采购两台服务器");
        // getNextStartedActivity takes the queued intent, which must target the detail screen and
        // carry the clicked flow's id under "insid".
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(FlowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(mine, detail.getIntExtra("insid", 0));
        // The later-started leave flow must have a larger id than the earlier purchase flow.
        assertTrue(leave > mine);
    }

    @Test
    @Config(qualifiers = "h2000dp") // the screen's reconstructed layout stacks every bound view above the list
    public void F1_listsPageByPage() throws Exception {
        // Six flows are one more than a page of five, so the second page must hold exactly one
        // row.
        for (int i = 1; i <= 6; i++) {
            FlowKit.start("13800000002", 4, 2, "F1P 报销" + i, "F1P 出差第" + i + "天", "{\"ext_expenses\":[{\"feetypeid\":1,\"feetypename\":\"交通费\",\"amount\":\"10.0\",\"invcnt\":1}]}");
        }
        FlowKit.login("13800000002");
        FlowActivity screen = FlowKit.open(FlowActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.lv_content);
        // Waiting for the unfiltered first page before typing keeps that first load from landing
        // after the keyword results.
        TestEsb.await(() -> list.getAdapter().getCount() > 0); // the first page, before the keyword
        ((TextView) screen.findViewById(R.id.et_search)).setText("F1P");
        TestEsb.await(() -> FlowKit.rows(list).contains("F1P 出差第6天"));
        assertEquals("a page holds five, newest first", 5, list.getAdapter().getCount());
        // With newest first, the earliest-started flow (day 1) is the one pushed onto the second
        // page.
        assertFalse(FlowKit.rows(list).contains("F1P 出差第1天"));
        // The pull-up must append to the list rather than replace it, so the count goes from 5 to
        // 6.
        FlowKit.pullUp(screen.findViewById(R.id.refreshLayout), list);
        TestEsb.await(() -> FlowKit.rows(list).contains("F1P 出差第1天"));
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void F1_olderFlowTabs() throws Exception {
        FlowKit.start("13800000003", 5, 3, "F1T", "F1T 旧页签里的流程", null);
        FlowKit.login("13800000003");
        // FlowFragment (MerchantDetailActivity's tab) and FlowIterateFragment (MainIterateActivity's tab)
        for (Fragment tab : new Fragment[]{new FlowFragment(), new FlowIterateFragment()}) {
            // Each tab gets its own bare FragmentActivity; commitNow attaches the fragment
            // synchronously, so getView() is already non-null on the next line.
            FragmentActivity host = FlowKit.open(FragmentActivity.class, new Intent());
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            ListView list = tab.getView().findViewById(R.id.lv_content);
            TestEsb.await(() -> FlowKit.rows(list).contains("F1T 旧页签里的流程"));
            // Both tabs must also show the starting department line for the seeded flow.
            assertTrue(FlowKit.rows(list).contains("发起部门：技术部"));
            FlowKit.clickRow(list, "F1T 旧页签里的流程");
            assertEquals(FlowDetailActivity.class.getName(),
                    shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
