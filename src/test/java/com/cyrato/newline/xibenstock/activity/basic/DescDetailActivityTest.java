/*
 * Opens the description screen twice against the shared ESB server and checks its heading, text
 * and attachment grids. The first case adds three attachments to a duty; the second adds a flow
 * template with an empty remark and one attachment. Each opening waits until the description text
 * is filled, because the answer comes from OkHttp's threads through the main looper. The fresh
 * rule resets the client singletons before the test and lets open calls finish after it. The
 * server itself starts once, in server().
 */
package com.cyrato.newline.xibenstock.activity.basic;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.files.StoredFiles;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import standin.esb.EsbStandIn;

/** V3: a duty's or a flow template's description with its attachments. */
@RunWith(RobolectricTestRunner.class)
public class DescDetailActivityTest {
    /**
     * Wraps each test in freshProcess before and settle after, so no singleton and no late answer
     * crosses between tests.
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * One server for the class; its store is locked whenever the test edits it, as TestEsb does
     * when it reads it.
     */
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /**
     * Builds the screen from intent and returns only once tv_desc holds text, waiting up to ten
     * seconds.
     */
    private DescDetailActivity open(Intent intent) throws Exception {
        DescDetailActivity activity = Robolectric.buildActivity(DescDetailActivity.class, intent).setup().get();
        TextView desc = activity.findViewById(R.id.tv_desc);
        // The text is set only after the request answers, so asserting straight after setup would
        // see an empty view; an empty remark still ends in non-empty text, as the second case
        // shows.
        TestEsb.await(() -> desc.getText().length() > 0);
        return activity;
    }

    /**
     * Counts the items in the adapter of the GridView with that id; it throws if the grid has no
     * adapter yet.
     */
    private static int count(DescDetailActivity activity, int grid) {
        return ((GridView) activity.findViewById(grid)).getAdapter().getCount();
    }

    @Test
    public void V3_readDutyAndTemplateDescriptions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestEsb.login(context, "13800000003");
        // Stores three files and returns their attachment JSON: the txt and the png are expected
        // in the file grid and the mp4 alone in the video grid, which gives the 2 and 1 asserted
        // below.
        JsonArray attachs = StoredFiles.attach(esb, new String[] {"机房巡检.txt", "拓扑.png", "演示.mp4"},
                new byte[][] {"每日巡检".getBytes(StandardCharsets.UTF_8), {1}, {2}});
        // Adds the attachments to duty 32 of department 3 under the store's lock, so the screen's
        // request for that duty returns them.
        synchronized (esb.store) {
            for (JsonElement duty : esb.store.find("departments", "deptid", 3).getAsJsonArray("dutylist")) {
                if (duty.getAsJsonObject().get("dutyid").getAsInt() == 32) {
                    duty.getAsJsonObject().add("attachs", attachs);
                }
            }
        }
        // as DutyAdapter starts it for a duty row
        Intent intent = new Intent(context, DescDetailActivity.class)
                .putExtra("title", "运维保障").putExtra("dutyid", 32);
        DescDetailActivity duty = open(intent);
        assertEquals("职责描述", ((TextView) duty.findViewById(R.id.tv_desc_tips)).getText().toString());
        assertEquals("机房与网络", ((TextView) duty.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(2, count(duty, R.id.gv_content_sub_file));
        assertEquals(1, count(duty, R.id.gv_content_sub_file_video));
        // The video area is shown here because one video is attached; the template case, with no
        // video, expects GONE.
        assertEquals(View.VISIBLE, duty.findViewById(R.id.ll_video_content).getVisibility());

        // a template without description text: FlowPublishActivity's "流程描述"
        JsonObject template = new JsonObject();
        template.addProperty("templateid", 9041);
        template.addProperty("compid", 0);
        // An empty midnodelist, as rows of the flowtemplates table carry one.
        template.add("midnodelist", new com.google.gson.JsonArray()); // the shape of flowtemplates rows
        // An empty remark, so the screen is expected to show its own text instead, checked below.
        template.addProperty("templateremark", "");
        template.add("startattachs", StoredFiles.attach(esb, new String[] {"说明.pdf"}, new byte[][] {{3}}));
        synchronized (esb.store) {
            esb.store.table("flowtemplates").add(template);
        }
        // insid carries the templateid stored above, and isNode is false for a template.
        intent = new Intent(context, DescDetailActivity.class)
                .putExtra("title", "流程描述").putExtra("insid", 9041).putExtra("isNode", false);
        DescDetailActivity flow = open(intent);
        assertEquals("流程描述", ((TextView) flow.findViewById(R.id.tv_desc_tips)).getText().toString());
        assertEquals("暂无描述", ((TextView) flow.findViewById(R.id.tv_desc)).getText().toString());
        // One pdf and no video: one file item and the video area hidden.
        assertEquals(1, count(flow, R.id.gv_content_sub_file));
        assertEquals(View.GONE, flow.findViewById(R.id.ll_video_content).getVisibility());
    }
}
