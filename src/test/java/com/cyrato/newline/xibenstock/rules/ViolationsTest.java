/*
 * Drives the rule and violation screens under Robolectric, seeding and reading the "violations"
 * table in Arc.esb.store directly. Each test logs in as the boss and creates a uniquely named rule
 * through Arc.archive. It then walks the screens by building each next activity from the intent
 * the previous one started, via shadowOf(...).getNextStartedActivity(). Answers arrive
 * asynchronously, so every check on loaded text waits in TestEsb.await first. Form submissions are
 * then checked against the table's rows, which violation() can also write without the form.
 */
package com.cyrato.newline.xibenstock.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.NewViolationRuleActivity;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.ViolationRuleListActivity;
import com.cyrato.newline.xibenstock.activity.RulesListActivity;
import com.cyrato.newline.xibenstock.activity.RulesViolateListActivity;
import com.cyrato.newline.xibenstock.activity.RulesViolateReviewActivity;
import com.cyrato.newline.xibenstock.activity.record.DepartRuleSelectActivity;
import com.cyrato.newline.xibenstock.activity.record.RecordDetailActivity;
import com.cyrato.newline.xibenstock.fragment.TaskRulesFragment;
import com.cyrato.newline.xibenstock.record.Arc;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.esb.RuleServices;

/** R4 record a violation, R5 see violations, R6 the older rule screens and the ranking's entry. */
@RunWith(RobolectricTestRunner.class)
public class ViolationsTest {
    /**
     * JUnit applies TestEsb.fresh() around every test method of this class.
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * Runs once before any test, ahead of the helpers below that reach Arc.esb.store.
     */
    @BeforeClass
    public static void server() throws Exception {
        Arc.esb();
    }

    /** A department rule of 技术部, as the rules' department tab opens it. */
    static RecordDetailActivity ruleDetail(int id) {
        // archiveid goes in as a string built with String.valueOf, not as an int extra. deptId 3
        // is the department that R4 expects the detail to forward to the violation form.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                .putExtra("type", "制度").putExtra("archiveid", String.valueOf(id))
                .putExtra("bShowDuty", false).putExtra("deptId", 3).putExtra("isBoss", true);
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views are laid out on return. The detail's data comes later, which is why callers await
        // its text.
        return Robolectric.buildActivity(RecordDetailActivity.class, in).setup().get();
    }

    /** A violation recorded against departments, as pm_task_violaterule keeps it (a row each). */
    static void violation(int ruleid, int score, String remark, int... depts) {
        // Holding the store's lock keeps the two id counters and the row adds from interleaving
        // with other store access.
        synchronized (Arc.esb.store) {
            // One batch id is shared by every row of a call, while each row draws its own id. For
            // example, violation(id, -2, remark, 3, 1) adds two rows with one batch and deptids 3
            // and 1, and R5 expects them as a single list entry naming 技术部,总经办. With no depts
            // given, no row is added, but a batch id is still consumed.
            int batch = Arc.esb.store.nextId("violations", "batch");
            for (int deptid : depts) {
                JsonObject v = new JsonObject();
                v.addProperty("id", Arc.esb.store.nextId("violations", "id"));
                v.addProperty("batch", batch);
                v.addProperty("ruleid", ruleid);
                // compid and createuserid are fixed at 1 for every seeded row.
                v.addProperty("compid", 1);
                v.addProperty("deptid", deptid);
                v.addProperty("score", score);
                v.addProperty("remark", remark);
                v.add("attachs", new JsonArray());
                v.addProperty("createuserid", 1);
                // createdt is the current local time, so seeded rows fall in the current month
                // that R5's TaskRulesFragment queries.
                v.addProperty("createdt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                Arc.esb.store.table("violations").add(v);
            }
        }
    }

    /** Fills and sends the violation form: remark, three stars (-3). */
    static void report(NewViolationRuleActivity f, String remark) {
        ((EditText) f.findViewById(R.id.et_task_remark)).setText(remark);
        // The star must be set before publishing: R4 shows the form checks the remark first and
        // the score second.
        TestEsb.click(f.findViewById(R.id.tv_score_3));
        TestEsb.click(f.findViewById(R.id.tv_publish));
    }

    @Test
    public void R4_recordViolationAgainstDepartment() throws Exception {
        Arc.login(Arc.BOSS);
        String name = Arc.unique("R4保密制度");
        // The returned archiveid keys the detail screen and, later, the rows looked up in
        // "violations".
        int id = Arc.archive(0, name, 0, 1, 3, 2, 3).get("archiveid").getAsInt();
        RecordDetailActivity d = ruleDetail(id);
        // the detail's answer (pm_archive_detail) is in: its title and count shown
        TestEsb.await(() -> name.contentEquals(((TextView) d.findViewById(R.id.tv_record_title)).getText())
                && "暂无违反制度".contentEquals(((TextView) d.findViewById(R.id.tv_times)).getText()));
        // The add button forwards the detail's department, deptId 3 from ruleDetail's extras.
        TestEsb.click(d.findViewById(R.id.tv_rule_add));
        Intent in = shadowOf(d).getNextStartedActivity();
        assertEquals(3, in.getIntExtra("deptId", 0));
        // Built from that exact intent, so the rule and department arrive preset.
        NewViolationRuleActivity f = Robolectric.buildActivity(NewViolationRuleActivity.class, in).setup().get();
        assertEquals(name, ((TextView) f.findViewById(R.id.tv_violate_rule_names)).getText().toString());
        assertEquals("技术部", ((TextView) f.findViewById(R.id.tv_dept_names)).getText().toString());
        // preset, with their arrows hidden: the values stand clear of their labels
        assertTrue(f.findViewById(R.id.tv_violate_depts_label).getRight() <= f.findViewById(R.id.tv_dept_names).getLeft()
                && f.findViewById(R.id.tv_violate_rules_label).getRight() <= f.findViewById(R.id.tv_violate_rule_names).getLeft());

        // An empty form yields the remark toast; after a remark is set, the score toast follows.
        // This fixes the validation order at remark before score.
        TestEsb.click(f.findViewById(R.id.tv_publish));
        assertEquals("请填写违反内容", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.et_task_remark)).setText("外发了设计稿");
        TestEsb.click(f.findViewById(R.id.tv_publish));
        assertEquals("请评价", ShadowToast.getTextOfLatestToast());
        // report sets the same remark again and adds the star, so this third publish is accepted.
        report(f, "外发了设计稿");
        // The form finishes only after its save, so waiting here keeps the toast and table checks
        // from racing it.
        TestEsb.await(f::isFinishing);
        assertEquals("新增违反成功", ShadowToast.getTextOfLatestToast());

        // One department was preset, so the single batch holds exactly one row.
        List<JsonObject> recorded = Arc.rows("violations", "ruleid", id);
        assertEquals(1, recorded.size());
        assertEquals(3, recorded.get(0).get("deptid").getAsInt());
        assertEquals(-3, recorded.get(0).get("score").getAsInt());
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, hence the + 1: for example, March is MONTH 2 and is passed
        // as 3.
        assertTrue(RuleServices.monthScore(Arc.esb.store, 3, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1) <= -3);
        // the detail hears the form's refresh and counts it
        TestEsb.await(() -> "共有1次违反制度".contentEquals(((TextView) d.findViewById(R.id.tv_times)).getText()));

        // from the rule's violation list: no department given, two picked in the dialog
        TestEsb.click(d.findViewById(R.id.tv_times));
        // Opened from the intent that tapping the count started.
        ViolationRuleListActivity v = Robolectric.buildActivity(ViolationRuleListActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        // The list's add button starts a form with no department. deptId is checked as 0 against a
        // default of -1, so an absent extra would fail.
        TestEsb.click(v.findViewById(R.id.nav_right_iv));
        Intent again = shadowOf(v).getNextStartedActivity();
        assertEquals(0, again.getIntExtra("deptId", -1));
        NewViolationRuleActivity g = Robolectric.buildActivity(NewViolationRuleActivity.class, again).setup().get();
        // The form fills its private "departments" list asynchronously, read here through
        // Arc.field. The picker is opened only after that list is non-empty.
        TestEsb.await(() -> !((java.util.List<?>) Arc.field(g, "departments")).isEmpty());
        TestEsb.click(g.findViewById(R.id.rl_violate_depts));
        android.app.Dialog depts = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView deptList = depts.findViewById(R.id.depart_list_view);
        for (String dept : new String[]{"总经办", "财务部"}) {
            // Rows are found by their text, so the picks do not depend on the order departments
            // come back in.
            int pos = Arc.position(deptList, dept);
            deptList.performItemClick(Arc.rowView(deptList, pos), pos, pos);
        }
        Arc.listText(deptList); // the rows drawn again, as the list does on notifyDataSetChanged
        TestEsb.click(depts.findViewById(R.id.tv_confirm));
        // Two picks render as their names joined by commas, then ",...共2部门" with the total.
        assertEquals("总经办,财务部,...共2部门", ((TextView) g.findViewById(R.id.tv_dept_names)).getText().toString());
        report(g, "借出样机未登记");
        TestEsb.await(g::isFinishing);
        ListView list = v.findViewById(R.id.list_view);
        TestEsb.await(() -> Arc.position(list, "借出样机未登记") >= 0);
        assertTrue(Arc.text(Arc.rowView(list, Arc.position(list, "借出样机未登记"))).contains("@总经办,财务部"));
        // Three rows in all: one from the first report, plus one per picked department from this
        // batch.
        assertEquals(3, Arc.rows("violations", "ruleid", id).size());
    }

    @Test
    public void R5_violationsOfRuleAndOfDepartment() throws Exception {
        Arc.login(Arc.BOSS);
        String name = Arc.unique("R5考勤制度");
        int id = Arc.archive(0, name, 0, 1, 3, 2, 3).get("archiveid").getAsInt();
        String remark = Arc.unique("R5迟到");
        // Seeds one batch of score -2 against departments 3 and 1, bypassing the form.
        violation(id, -2, remark, 3, 1);

        RecordDetailActivity d = ruleDetail(id);
        // The two-row batch counts as a single violation.
        TestEsb.await(() -> "共有1次违反制度".contentEquals(((TextView) d.findViewById(R.id.tv_times)).getText()));
        TestEsb.click(d.findViewById(R.id.tv_times));
        Intent in = shadowOf(d).getNextStartedActivity();
        ViolationRuleListActivity v = Robolectric.buildActivity(ViolationRuleListActivity.class, in).setup().get();
        ListView list = v.findViewById(R.id.list_view);
        TestEsb.await(() -> Arc.position(list, remark) >= 0);
        String row = Arc.text(Arc.rowView(list, Arc.position(list, remark)));
        // Passing row as the message prints the actual text on failure.
        assertTrue(row, row.contains("@技术部,总经办") && row.contains("-2"));

        // the department's month (TaskActivity's tab): 技术部 has it, 财务部 has none
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        TaskRulesFragment tech = new TaskRulesFragment();
        // The query is set before the fragment is committed, so department 3 and this month are in
        // place when its view is created.
        tech.setQueryParams(3, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        // commitNow attaches synchronously, so getView() is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tech).commitNow();
        ListView techList = tech.getView().findViewById(R.id.lv_content);
        TestEsb.await(() -> Arc.position(techList, remark) >= 0);
        assertTrue(Arc.listText(techList).contains("违反《" + name + "》"));
        TaskRulesFragment fin = new TaskRulesFragment();
        // Department 2 (财务部) is not in the seeded batch, so its month shows the empty view.
        fin.setQueryParams(2, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fin).commitNow();
        TestEsb.await(() -> fin.getView().findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("当前无违反制度", ((TextView) fin.getView().findViewById(R.id.ll_empty).findViewById(R.id.tv_empty_tips)).getText().toString());
    }

    @Test
    public void R5_replacedVersionShowsItsOwnViolations() throws Exception {
        Arc.login(Arc.BOSS);
        String name = Arc.unique("R5请假制度");
        // Two archives share the name stem; the old one is then marked with status 3 and
        // replacedby pointing at the new id.
        JsonObject old = Arc.archive(0, name, 0, 1, 3, 2, 3);
        int id = Arc.archive(0, name + "（新）", 0, 1, 3, 2, 3).get("archiveid").getAsInt();
        synchronized (Arc.esb.store) {
            old.addProperty("status", 3);
            old.addProperty("replacedby", id);
        }
        // The violation goes only against the old version's id.
        violation(old.get("archiveid").getAsInt(), -1, Arc.unique("R5未报备"), 3);

        RecordDetailActivity d = ruleDetail(id);
        ListView replaced = d.findViewById(R.id.lv_record_delete);
        // Waits until the replaced-versions list holds exactly the one older version.
        TestEsb.await(() -> replaced.getAdapter() != null && replaced.getAdapter().getCount() == 1);
        View block = Arc.rowView(replaced, 0);
        // The new rule's own count stays empty while the older version's block counts its
        // violation, so counts are kept per version.
        assertEquals("暂无违反制度", ((TextView) d.findViewById(R.id.tv_times)).getText().toString());
        assertEquals("共有1次违反制度", ((TextView) block.findViewById(R.id.tv_times)).getText().toString());
        TestEsb.click(block.findViewById(R.id.rl_rule_tips));
        Intent in = shadowOf(d).getNextStartedActivity();
        // Tapping the block's tips opens violations for the older version: ruleId is the old
        // archive id.
        assertEquals(old.get("archiveid").getAsInt(), in.getIntExtra("ruleId", 0));
    }

    @Test
    public void R6_dutyRulesAndTheRankingEntry() throws Exception {
        Arc.login(Arc.BOSS);
        String name = Arc.unique("R6代码规范");
        int id = Arc.archive(0, name, 0, 1, 3, 2, 3).get("archiveid").getAsInt();
        // Lists the rules of duty 31, with its title shown.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RulesListActivity.class)
                .putExtra("title", "系统开发").putExtra("dutyid", 31);
        // The controller is kept so the screen can be paused and resumed later to make it reload.
        ActivityController<RulesListActivity> listing = Robolectric.buildActivity(RulesListActivity.class, in).setup();
        RulesListActivity rl = listing.get();
        ListView list = rl.findViewById(R.id.lv_content);
        TestEsb.await(() -> Arc.position(list, name) >= 0);
        View row = Arc.rowView(list, Arc.position(list, name));
        // The new rule starts with no violations.
        assertTrue(Arc.text(row).contains("违反0次"));
        // The row body opens the rule's detail, while iv_replay opens the review screen for
        // recording a violation as a task.
        TestEsb.click(row.findViewById(R.id.ll_content));
        assertEquals(RecordDetailActivity.class.getName(), shadowOf(rl).getNextStartedActivity().getComponent().getClassName());
        TestEsb.click(row.findViewById(R.id.iv_replay));
        Intent review = shadowOf(rl).getNextStartedActivity();
        assertEquals(RulesViolateReviewActivity.class.getName(), review.getComponent().getClassName());

        // a violation recorded as a task against the rule (the old screens), then its list
        RulesViolateReviewActivity task = Robolectric.buildActivity(RulesViolateReviewActivity.class, review).setup().get();
        ((EditText) task.findViewById(R.id.et_content)).setText("未评审就合并了代码");
        // The rating is found by its label inside wrap_ll, not by an id.
        TestEsb.click(Arc.findText(task.findViewById(R.id.wrap_ll), "极差"));
        TestEsb.click(task.findViewById(R.id.tv_ok));
        TestEsb.await(task::isFinishing);
        listing.pause().resume(); // back on the rule list, which reloads
        TestEsb.await(() -> Arc.text(Arc.rowView(list, Arc.position(list, name))).contains("违反1次"));
        // tv_replay opens the rule's list of violation tasks.
        TestEsb.click(Arc.rowView(list, Arc.position(list, name)).findViewById(R.id.tv_replay));
        RulesViolateListActivity tasks = Robolectric.buildActivity(RulesViolateListActivity.class,
                shadowOf(rl).getNextStartedActivity()).setup().get();
        ListView violations = tasks.findViewById(R.id.lv_content);
        // Entries read as 违反《name》 followed by the remark, and exactly one entry is expected.
        TestEsb.await(() -> Arc.position(violations, "违反《" + name + "》，未评审就合并了代码") >= 0);
        assertEquals(1, violations.getAdapter().getCount());

        // the home ranking's swipe (RankingAdapter): a department, the rule picked on the form
        Intent twin = new Intent(RuntimeEnvironment.getApplication(), NewViolationRuleActivity.class)
                .putExtra("ruleId", -1).putExtra("ruleName", "").putExtra("deptId", 3).putExtra("deptName", "技术部");
        NewViolationRuleActivity f = Robolectric.buildActivity(NewViolationRuleActivity.class, twin).setup().get();
        TestEsb.click(f.findViewById(R.id.rl_violate_rules));
        Intent pick = shadowOf(f).getNextStartedActivity();
        DepartRuleSelectActivity sel = Robolectric.buildActivity(DepartRuleSelectActivity.class, pick).setup().get();
        ListView rules = sel.findViewById(R.id.lv_content);
        TestEsb.await(() -> Arc.position(rules, name) >= 0);
        // The rule is tapped and then confirmed, which writes its name back into the form.
        TestEsb.click(Arc.rowView(rules, Arc.position(rules, name)).findViewById(R.id.ll_content_root));
        TestEsb.click(sel.findViewById(R.id.tv_confirm));
        assertEquals(name, ((TextView) f.findViewById(R.id.tv_violate_rule_names)).getText().toString());
        report(f, "未经评审合并");
        TestEsb.await(f::isFinishing);
        // Exactly one row for this rule after both paths, so the task recorded through the review
        // screen added nothing to "violations".
        assertEquals(1, Arc.rows("violations", "ruleid", id).size());
    }
}
