/*
 * Robolectric tests cover the rules screens, which show rules as archive rows. R1 browses and
 * searches the company and department tabs. R2 publishes and replaces a rule, once directly as an
 * administrator and once through an approval flow. R3 stops a rule. Helpers open
 * RulesIterateActivity with the session state that Home would leave, reach the tab fragments by
 * reflection, and fill and send the publish form. Assertions read store rows and the list
 * adapters, waiting with TestEsb.await wherever an answer arrives asynchronously.
 */
package com.cyrato.newline.xibenstock.rules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.DutyChooseActivity;
import com.cyrato.newline.xibenstock.activity.RulesPublishActivity;
import com.cyrato.newline.xibenstock.activity.RulesReviewActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.iterate.RulesIterateActivity;
import com.cyrato.newline.xibenstock.activity.record.RecordDetailActivity;
import com.cyrato.newline.xibenstock.activity.record.RecordSystemListActivity;
import com.cyrato.newline.xibenstock.net.response.WorkflowinfoBean;
import com.cyrato.newline.xibenstock.record.Arc;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.esb.FlowServices;

/** R1 browse, R2 publish or replace, R3 stop rules. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Arc.esb();
    }

    /** Home's 制度 tile: the user's company and workflow info as Home leaves them. */
    static RulesIterateActivity open(String phone, int ruletemplateid) throws Exception {
        // The session is set by hand: workflowInfo carries the rule template id, and isBoss is
        // true only when the company userright is below 3 (for example, 1 gives true and 5 gives
        // false).
        Arc.login(phone);
        SessionCache.workflowInfo = new WorkflowinfoBean();
        SessionCache.workflowInfo.setRuletemplateid(ruletemplateid);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RulesIterateActivity.class)
                .putExtra("isBoss", SessionCache.company.getUserright() < 3);
        return Robolectric.buildActivity(RulesIterateActivity.class, in).setup().get();
    }

    static <T extends View> T tab(RulesIterateActivity a, String fragment, int id) throws Exception {
        // Reads the private ruleFragment field and then the named fragment inside it by
        // reflection; the fragment's view must already exist, or getView() is null.
        Fragment f = (Fragment) Arc.field(Arc.field(a, "ruleFragment"), fragment);
        return f.getView().findViewById(id);
    }

    /**
     * Taps the publish button, builds the form from the started intent, and fills the name and
     * text; range, file and submit are left to the caller.
     */
    static RulesPublishActivity publishForm(RulesIterateActivity a, String name) {
        TestEsb.click(a.findViewById(R.id.nav_right_iv));
        Intent in = shadowOf(a).getNextStartedActivity();
        RulesPublishActivity p = Robolectric.buildActivity(RulesPublishActivity.class, in).setup().get();
        ((EditText) p.findViewById(R.id.t_rules_name)).setText(name);
        ((EditText) p.findViewById(R.id.et_content)).setText(name + "的条文");
        return p;
    }

    /** The rule's file picked on the form, and the form sent: the file goes up, then the rule. */
    static java.io.File published(RulesPublishActivity p, String name) throws Exception {
        // The file is attached before the submit; the returned file lets callers compare its bytes
        // with the stored attachment.
        java.io.File file = Arc.pickFile(p, name + ".pdf");
        TestEsb.click(p.findViewById(R.id.tv_ok));
        return file;
    }

    @Test
    public void R1_browseCompanyAndDepartmentRules() throws Exception {
        String comp = Arc.unique("R1全员制度"), dept = Arc.unique("R1部门制度");
        int compId = Arc.archive(0, comp, 0, 1, 3, 1, 0).get("archiveid").getAsInt();
        Arc.archive(0, dept, 0, 1, 3, 2, 3);
        // The executor is not an administrator, so the publish button is hidden.
        RulesIterateActivity a = open(Arc.EXECUTOR, 0);
        assertEquals(View.GONE, a.findViewById(R.id.nav_right_iv).getVisibility());

        ListView company = tab(a, "companyFragment", R.id.lv_content);
        TestEsb.await(() -> Arc.position(company, comp) >= 0);
        // The company tab lists the company-scope rule but not the department one, and the
        // department tab below is the reverse.
        assertTrue(Arc.position(company, dept) < 0);
        AdapterView<?> byDept = tab(a, "departmentFragment", R.id.lv_content);
        TestEsb.await(() -> Arc.position(byDept, dept) >= 0);
        assertTrue(Arc.listText(byDept).contains("技术部"));
        assertTrue(Arc.position(byDept, comp) < 0);

        TestEsb.click(a.findViewById(R.id.rl_search));
        EditText search = a.findViewById(R.id.et_search);
        ListView found = a.findViewById(R.id.lv_content_search);
        // The search list starts filled, before any keyword is typed.
        TestEsb.await(() -> Arc.position(found, comp) >= 0);
        // Dropping the first two characters still leaves a unique substring; the count is checked
        // with no wait, so the filter works on rows already loaded.
        search.setText(comp.substring(2));
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(Arc.rowView(found, 0), 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail is opened with type 制度, which the detail screen shows as 制度详情.
        assertEquals("制度", open.getStringExtra("type"));
        assertEquals(String.valueOf(compId), open.getStringExtra("archiveid"));
        search.setText("没有这个制度");
        // A keyword that matches nothing turns on the no-result view at once.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_no_data).getVisibility());

        RecordDetailActivity d = Robolectric.buildActivity(RecordDetailActivity.class, open).setup().get();
        TestEsb.await(() -> comp.contentEquals(((TextView) d.findViewById(R.id.tv_record_title)).getText()));
        assertEquals("制度详情", ((TextView) d.findViewById(R.id.nav_title)).getText().toString());
        // A rule with no recorded violations shows 暂无违反制度.
        assertEquals("暂无违反制度", ((TextView) d.findViewById(R.id.tv_times)).getText().toString());
    }

    @Test
    public void R2_administratorPublishesAndReplaces() throws Exception {
        RulesIterateActivity a = open(Arc.BOSS, 0);
        String name = Arc.unique("R2安全制度");
        RulesPublishActivity p = publishForm(a, name);
        TestEsb.click(p.findViewById(R.id.tv_ok));
        // Submitting before choosing a range is refused with 请选择关联谁.
        assertEquals("请选择关联谁", ShadowToast.getTextOfLatestToast());
        // Waits by reflection until the department list has loaded, since the range picker draws
        // from it.
        TestEsb.await(() -> !((java.util.List<?>) Arc.field(p, "deptList")).isEmpty());
        TestEsb.click(p.findViewById(R.id.rl_use_range_content));
        Arc.pick("@技术部");
        assertEquals("@技术部", ((TextView) p.findViewById(R.id.tv_use_range)).getText().toString());
        // Choosing a department makes the duty row appear, and its chooser receives that
        // department's duties in the data extra.
        TestEsb.await(() -> p.findViewById(R.id.rl_use_duty).getVisibility() == View.VISIBLE);
        TestEsb.click(p.findViewById(R.id.rl_use_duty_content));
        Intent duties = shadowOf(p).getNextStartedActivity();
        assertEquals(DutyChooseActivity.class.getName(), duties.getComponent().getClassName());
        assertTrue(duties.getStringExtra("data").contains("系统开发"));
        TestEsb.click(p.findViewById(R.id.tv_ok));
        // With a range set but no file, submit is refused with 制度必须选择一个附件.
        assertEquals("制度必须选择一个附件", ShadowToast.getTextOfLatestToast());

        java.io.File file = published(p, name);
        TestEsb.await(p::isFinishing);
        assertEquals("发起成功", ShadowToast.getTextOfLatestToast());
        JsonObject rule = Arc.row("archives", "arcname", name);
        assertArrayEquals(java.nio.file.Files.readAllBytes(file.toPath()), Arc.firstFile(rule));
        // The administrator's rule is stored directly, with source 3, scope 2 and the chosen
        // department, deptid 3.
        assertEquals(3, rule.get("source").getAsInt());
        assertEquals(2, rule.get("scope").getAsInt());
        assertEquals(3, rule.get("deptid").getAsInt());

        // replace it from its row's 更新 in the department tab
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        AdapterView<?> byDept = tab(a, "departmentFragment", R.id.lv_content);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) tab(a, "departmentFragment", R.id.refreshLayout)).autoRefresh();
        TestEsb.await(() -> Arc.position(byDept, name) >= 0);
        TestEsb.click(Arc.rowView(byDept, Arc.position(byDept, name)).findViewById(R.id.tv_update));
        Intent replace = shadowOf(a).getNextStartedActivity();
        RulesPublishActivity r = Robolectric.buildActivity(RulesPublishActivity.class, replace).setup().get();
        // The replace form comes preset with the old rule's name as the file to replace.
        assertEquals(name, ((TextView) r.findViewById(R.id.tv_replace_file)).getText().toString());
        String second = name + "（修订）";
        ((EditText) r.findViewById(R.id.t_rules_name)).setText(second);
        ((EditText) r.findViewById(R.id.et_content)).setText(second + "的条文");
        published(r, second);
        TestEsb.await(r::isFinishing);
        // Publishing the revision marks the original rule with status 3.
        assertEquals(3, Arc.row("archives", "archiveid", rule.get("archiveid").getAsInt()).get("status").getAsInt());
        // Passing RESULT_OK back to the rules screen makes it reload the list.
        shadowOf(a).receiveResult(replace, Activity.RESULT_OK, null);
        // second starts with name, so the old row is looked up as name followed by a space rather
        // than as name alone.
        TestEsb.await(() -> Arc.position(byDept, second) >= 0 && Arc.position(byDept, name + " ") < 0);
    }

    /** Done when: a rule a manager proposes goes through approval, and the finished flow publishes it. */
    @Test
    public void R2_managerProposesThroughApproval() throws Exception {
        String old = Arc.unique("R2旧报销制度");
        int oldId = Arc.archive(0, old, 0, 1, 3, 1, 0).get("archiveid").getAsInt();
        int template; // the rule template Home's workflow info gives the manager
        // The template id is read from FlowServices.homeInfo while holding the store's monitor, so
        // the manager's screen gets the same template Home would give.
        synchronized (Arc.esb.store) {
            template = FlowServices.homeInfo(Arc.esb.store, Arc.esb.store.userByPhone(Arc.MANAGER), 1)
                    .getAsJsonObject("workflowinfo").get("ruletemplateid").getAsInt();
        }
        RulesIterateActivity a = open(Arc.MANAGER, template);
        String name = Arc.unique("R2报销制度");
        RulesPublishActivity p = publishForm(a, name);
        TestEsb.click(p.findViewById(R.id.rl_use_range_content));
        Arc.pick("@所有部门");
        // it replaces a company rule picked from the rule files
        ((com.suke.widget.SwitchButton) p.findViewById(R.id.cb_replace)).setChecked(true);
        TestEsb.click(p.findViewById(R.id.rl_replace_file));
        RecordSystemListActivity files = Robolectric.buildActivity(RecordSystemListActivity.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        ListView list = files.findViewById(R.id.lv_content);
        TestEsb.await(() -> Arc.position(list, old) >= 0);
        TestEsb.click(Arc.rowView(list, Arc.position(list, old)).findViewById(R.id.ll_content_root));
        TestEsb.click(files.findViewById(R.id.tv_confirm));
        assertEquals(old, ((TextView) p.findViewById(R.id.tv_replace_file)).getText().toString());
        published(p, name);
        TestEsb.await(p::isFinishing);
        assertEquals("发起成功", ShadowToast.getTextOfLatestToast());
        // A manager's submission starts a flow, not a rule, so no archive with this name exists
        // until approval.
        assertNull("not listed before it is approved", Arc.row("archives", "arcname", name));

        // the approver (总经办's executor, an administrator) agrees to the rule flow from its detail
        Arc.login(Arc.BOSS);
        // The flow instance is found by its title, which is the rule's name.
        Intent flow = new Intent().putExtra("insid", Arc.row("flowinstances", "title", name).get("insid").getAsInt());
        FlowDetailActivity detail = Robolectric.buildActivity(FlowDetailActivity.class, flow).setup().get();
        TestEsb.await(() -> detail.findViewById(R.id.ll_action).getVisibility() == View.VISIBLE);
        TestEsb.click(detail.findViewById(R.id.tv_agree));
        Intent agree = shadowOf(detail).getNextStartedActivity();
        // Agreeing to a rule flow opens the rules review screen rather than finishing the flow at
        // once.
        assertEquals(RulesReviewActivity.class.getName(), agree.getComponent().getClassName());
        RulesReviewActivity review = Robolectric.buildActivity(RulesReviewActivity.class, agree).setup().get();
        ((EditText) review.findViewById(R.id.et_content)).setText("同意发布");
        TestEsb.click(review.findViewById(R.id.tv_ok));
        TestEsb.await(review::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // the rule is in force for the company, in place of the one it replaces
        a = open(Arc.MANAGER, template);
        ListView company = tab(a, "companyFragment", R.id.lv_content);
        TestEsb.await(() -> Arc.position(company, name) >= 0);
        assertTrue(Arc.position(company, old) < 0);
        // The approved rule takes the old one's place: the old rule is no longer listed and has
        // status 3.
        assertEquals(3, Arc.row("archives", "archiveid", oldId).get("status").getAsInt());
    }

    @Test
    public void R3_stopRule() throws Exception {
        String name = Arc.unique("R3旧制度");
        int id = Arc.archive(0, name, 0, 1, 3, 1, 0).get("archiveid").getAsInt();
        RulesIterateActivity a = open(Arc.BOSS, 0);
        ListView company = tab(a, "companyFragment", R.id.lv_content);
        TestEsb.await(() -> Arc.position(company, name) >= 0);
        View row = Arc.rowView(company, Arc.position(company, name));
        // A rule in force offers 违反 before it is stopped.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_violate).getVisibility());
        TestEsb.click(row.findViewById(R.id.tv_disable));
        Arc.confirmTips();
        // A stopped rule stays listed, with （已停用） appended to its name.
        TestEsb.await(() -> Arc.position(company, name + "（已停用）") >= 0);
        assertEquals("制度已停用", ShadowToast.getTextOfLatestToast());
        // Stopping sets status 2, unlike the status 3 given to replaced rules.
        assertEquals(2, Arc.row("archives", "archiveid", id).get("status").getAsInt());
        // a stopped rule offers neither 停用 nor 违反
        View stopped = Arc.rowView(company, Arc.position(company, name));
        assertEquals(View.GONE, stopped.findViewById(R.id.tv_disable).getVisibility());
        assertEquals(View.GONE, stopped.findViewById(R.id.tv_violate).getVisibility());
    }
}
