// Stand-in server (see EsbStandIn): tasks and duties (pm_task_*) and the department reads the task
// screens use (pm_md_getdepartmentlist/detail, pm_md_getdepartmemberlist, pm_md_getdutydetail).
// Tables: "tasks" (status -1 draft, 0 awaiting the department manager's confirmation, 1 pending,
// 2 committed, 3 checked, 99 closed; executors, finishes), "taskevals" (scores by department),
// "taskguides" (discussion). A department's month task score is the sum of the scores of its tasks
// checked that month (by creation date). A department or duty row with "isstop": 1 is stopped.
package standin.esb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.esb.EsbStandIn.BizException;

public class TaskServices {
    /** A part of a department's month score another module keeps (rules, suggestions, logs). */
    public interface MonthScore {
        double of(Store store, int deptid, int year, int month);
    }

    /** Parts added to the task score, by the detail field they fill: rulescore, advisescore, logscore. */
    public static final Map<String, MonthScore> scoreParts = new LinkedHashMap<>();
    static final List<Integer> SCORES = Arrays.asList(-5, 1, 2, 3, 5);

    static void register(EsbStandIn esb) {
        Store store = esb.store;
        seedDates(store);

        esb.register("pm_md_getdepartmentlist", true, (req, caller) -> {
            int compid = Services.integer(req, "compid");
            int type = Services.integer(req, "type");
            JsonObject company = store.find("companies", "companyid", compid);
            if (company == null) {
                throw new BizException(51001, "机构不存在");
            }
            Calendar now = Calendar.getInstance();
            JsonArray depts = new JsonArray(), stopped = new JsonArray(), managed = new JsonArray();
            for (JsonObject d : store.findAll("departments", "companyid", compid)) {
                JsonObject bean = deptBean(store, caller, d, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
                boolean mine = Services.integer(d, "deptmgrid") == caller.id();
                if (mine) {
                    managed.add(bean);
                }
                if (Services.integer(d, "isstop") == 1) {
                    stopped.add(bean);
                } else if (type != 2 || mine) {
                    depts.add(bean);
                }
            }
            JsonObject res = company.deepCopy();
            res.add("deptlist", depts);
            res.add("stopdeptlist", stopped);
            res.add("mgrdeptlist", managed);
            return res;
        });

        esb.register("pm_md_getdepartmentdetail", true, (req, caller) -> {
            JsonObject d = dept(store, Services.integer(req, "deptid"));
            int[] ym = yearMonth(req);
            JsonObject res = deptBean(store, caller, d, ym[0], ym[1]);
            JsonObject mgr = userRow(store, Services.integer(d, "deptmgrid"));
            res.addProperty("compid", Services.integer(d, "companyid"));
            res.addProperty("issys", Services.string(d, "issys"));
            res.addProperty("mgruserid", Services.integer(d, "deptmgrid"));
            res.addProperty("mgrlogo", Services.string(mgr, "logourl"));
            res.addProperty("mgrdispname", Services.string(mgr, "dispname"));
            res.addProperty("mgrphone", Services.string(mgr, "phone"));
            res.addProperty("userright", userright(store, caller, Services.integer(d, "companyid")));
            res.addProperty("taskscore", fmt(taskScore(store, Services.integer(d, "deptid"), ym[0], ym[1])));
            for (String part : Arrays.asList("rulescore", "advisescore", "logscore")) {
                MonthScore s = scoreParts.get(part);
                res.addProperty(part, s == null ? 0 : s.of(store, Services.integer(d, "deptid"), ym[0], ym[1]));
            }
            res.add("memberlist", members(store, d, null));
            res.addProperty("isWorkLog", true);
            return res;
        });

        esb.register("pm_md_getdepartmemberlist", true,
                (req, caller) -> members(store, dept(store, Services.integer(req, "deptid")), null));

        esb.register("pm_md_getdutydetail", true, (req, caller) -> {
            JsonObject duty = duty(store, Services.integer(req, "dutyid"))[1];
            JsonObject res = new JsonObject();
            res.addProperty("remark", Services.string(duty, "remark"));
            res.add("attachs", attachs(esb, duty.get("attachs")));
            return res;
        });

        esb.register("pm_task_gettasklist", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            int dutyid = Services.integer(req, "dutyid");
            int deptid = req.has("deptid") ? Services.integer(req, "deptid") : -1;
            int year = Services.integer(req, "year"), month = Services.integer(req, "month");
            int archiveid = Services.integer(req, "archiveid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : store.findAll("tasks", "companyid", companyid)) {
                boolean actionable = actionable(store, caller, t);
                if ((dutyid > 0 ? Services.integer(t, "dutyid") == dutyid : actionable)
                        && (deptid <= 0 || Services.integer(t, "deptid") == deptid)
                        && (year <= 0 || inMonth(t, year, month))
                        && (archiveid <= 0 || Services.integer(t, "archiveid") == archiveid)
                        && visible(caller, t)) {
                    rows.add(t);
                }
            }
            rows.sort(Comparator.comparing((JsonObject t) -> actionable(store, caller, t) ? 0 : 1)
                    .thenComparing(t -> Services.string(t, "createdt"), Comparator.reverseOrder()));
            JsonArray data = new JsonArray();
            for (JsonObject t : page(rows, req)) {
                data.add(taskBean(store, caller, t));
            }
            JsonObject res = new JsonObject();
            res.add("data", data);
            if (dutyid > 0) {
                JsonObject[] dd = duty(store, dutyid);
                JsonObject duty = new JsonObject();
                duty.addProperty("dutyid", dutyid);
                duty.addProperty("dutyname", Services.string(dd[1], "dutyname"));
                duty.addProperty("remark", Services.string(dd[1], "remark"));
                duty.addProperty("deptid", Services.integer(dd[0], "deptid"));
                duty.addProperty("mgruserid", Services.integer(dd[0], "deptmgrid"));
                duty.addProperty("userrole", userright(store, caller, Services.integer(dd[0], "companyid")));
                res.add("duty", duty);
            }
            return res;
        });

        esb.register("pm_task_gettaskdetail", true,
                (req, caller) -> taskDetail(esb, caller, task(store, Services.integer(req, "taskid"))));

        esb.register("pm_task_getdepttasklist", true, (req, caller) -> {
            JsonObject d = dept(store, Services.integer(req, "deptid"));
            int[] ym = yearMonth(req);
            JsonArray duties = new JsonArray();
            int total = 0, lack = 0;
            for (JsonElement e : d.getAsJsonArray("dutylist")) {
                JsonObject duty = e.getAsJsonObject();
                JsonArray tasks = new JsonArray();
                for (JsonObject t : store.findAll("tasks", "dutyid", Services.integer(duty, "dutyid"))) {
                    if (inMonth(t, ym[0], ym[1]) && visible(caller, t)) {
                        tasks.add(taskBean(store, caller, t));
                        total++;
                        lack += Services.integer(t, "status") == 3 ? 0 : 1;
                    }
                }
                JsonObject bean = new JsonObject();
                bean.addProperty("dutyid", Services.integer(duty, "dutyid"));
                bean.addProperty("dutyname", Services.string(duty, "dutyname"));
                bean.addProperty("ratio", Services.integer(duty, "ratio"));
                bean.add("tasklist", tasks);
                duties.add(bean);
            }
            JsonObject res = new JsonObject();
            res.addProperty("score", fmt(taskScore(store, Services.integer(d, "deptid"), ym[0], ym[1])));
            res.addProperty("totalcnt", total);
            res.addProperty("lackcnt", lack);
            res.add("dutylist", duties);
            return res;
        });

        esb.register("pm_task_getmonthscorelist", true, (req, caller) -> {
            int deptid = Services.integer(req, "deptid"), year = Services.integer(req, "year");
            dept(store, deptid);
            Map<String, int[]> months = new java.util.TreeMap<>(Comparator.reverseOrder());
            for (JsonObject t : store.findAll("tasks", "deptid", deptid)) {
                int[] ym = monthOf(t);
                if (Services.integer(t, "status") >= 0 && (year <= 0 || ym[0] == year)) {
                    months.put(String.format("%04d-%02d", ym[0], ym[1]), ym);
                }
            }
            Calendar now = Calendar.getInstance();
            List<JsonObject> list = new ArrayList<>();
            for (int[] ym : months.values()) {
                JsonObject m = new JsonObject();
                m.addProperty("year", ym[0]);
                m.addProperty("month", ym[1]);
                m.addProperty("taskscore", fmt(taskScore(store, deptid, ym[0], ym[1])));
                boolean checked = false;
                for (JsonObject t : store.findAll("tasks", "deptid", deptid)) {
                    checked |= inMonth(t, ym[0], ym[1]) && Services.integer(t, "status") == 3;
                }
                m.addProperty("isok", checked ? 1 : 0);
                list.add(m);
            }
            return list;
        });

        esb.register("pm_task_taskevallist", true, (req, caller) -> {
            JsonObject t = task(store, Services.integer(req, "taskid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ev : evals(store, t)) {
                if (Services.integer(ev, "evaldeptid") == Services.integer(req, "evaldeptid")) {
                    JsonObject row = evalBean(esb, ev);
                    row.addProperty("count", 1);
                    out.add(row);
                }
            }
            return out;
        });

        esb.register("pm_task_createtask", true, (req, caller) -> {
            int createtype = Services.integer(req, "createtype"), optype = Services.integer(req, "optype");
            JsonObject[] dd = duty(store, Services.integer(req, "dutyid"));
            String remark = Services.string(req, "remark").trim();
            int companyid = Services.integer(dd[0], "companyid");
            boolean leader = isManager(store, caller, companyid);
            if (remark.isEmpty()) {
                throw new BizException(51201, "请输入描述");
            }
            if (createtype != 3 && !leader) {
                throw new BizException(51202, "无权发布任务");
            }
            if (createtype == 3 && !executors(store, caller, dd[0], new JsonObject()).contains(new JsonPrimitive(caller.id()))) {
                throw new BizException(51202, "非本部门成员");
            }
            if (createtype == 2 && !SCORES.contains(Services.integer(req, "score"))) {
                throw new BizException(51203, "请先进行评分");
            }
            String enddt = Services.string(req, "enddt");
            if (createtype == 1 && (enddt.length() < 10 || enddt.compareTo(today()) < 0)) {
                throw new BizException(51204, "请选择今天之后的截止日期");
            }
            JsonObject t;
            int taskid = Services.integer(req, "taskid");
            if (taskid > 0) {
                t = task(store, taskid);
                if (Services.integer(t, "status") != -1 || Services.integer(t, "createby") != caller.id()) {
                    throw new BizException(51205, "任务已发布，不能修改");
                }
            } else {
                t = new JsonObject();
                t.addProperty("taskid", store.nextId("tasks", "taskid"));
                t.addProperty("createdt", EsbStandIn.now());
                t.add("finishes", new JsonArray());
                store.table("tasks").add(t);
            }
            t.addProperty("companyid", companyid);
            t.addProperty("deptid", Services.integer(dd[0], "deptid"));
            t.addProperty("dutyid", Services.integer(dd[1], "dutyid"));
            t.addProperty("createby", caller.id());
            t.addProperty("createtype", createtype);
            t.addProperty("source", createtype == 2 ? 2 : createtype == 3 ? 3 : 1);
            t.addProperty("remark", remark);
            t.addProperty("archiveid", Services.integer(req, "archiveid"));
            t.addProperty("enddt", createtype == 1 ? enddt.substring(0, 10) : today());
            t.add("attachs", attachs(esb, req.get("attachs")));
            t.add("executors", executors(store, caller, dd[0], req));
            t.addProperty("status", -1);
            if (optype == 2) {
                t.addProperty("createdt", EsbStandIn.now());
                if (createtype == 2) {
                    addEval(esb, caller, t, Services.integer(req, "score"), remark, t.get("attachs"));
                } else if (createtype == 3) {
                    addFinish(esb, caller, t, remark, t.get("attachs"));
                } else {
                    t.addProperty("status", 1);
                }
            }
            return null;
        });

        esb.register("pm_task_committask", true, (req, caller) -> {
            JsonObject t = task(store, Services.integer(req, "taskid"));
            if (Services.integer(t, "status") != 1 || !isExecutor(caller, t)) {
                throw new BizException(51211, "当前不能提交该任务");
            }
            if (Services.string(req, "remark").trim().isEmpty()) {
                throw new BizException(51212, "请描述任务");
            }
            addFinish(esb, caller, t, Services.string(req, "remark").trim(), req.get("attachs"));
            return null;
        });

        esb.register("pm_task_checktask", true, (req, caller) -> {
            JsonObject t = task(store, Services.integer(req, "taskid"));
            int score = Services.integer(req, "score");
            if (!canEval(store, caller, t)) {
                throw new BizException(51221, "当前不能评价该任务");
            }
            if (!SCORES.contains(score)) {
                throw new BizException(51222, "请先进行评分");
            }
            String enddt = Services.string(req, "enddt");
            if (Services.integer(req, "optype") == 2 && (enddt.length() < 10 || enddt.compareTo(today()) < 0)) {
                throw new BizException(51223, "请选择今天之后的截止日期");
            }
            addEval(esb, caller, t, score, Services.string(req, "remark").trim(), req.get("attachs"));
            if (Services.integer(req, "optype") == 2) {
                // checked, but to be carried on until a new end date
                t.addProperty("status", 1);
                t.addProperty("enddt", enddt.substring(0, 10));
            }
            return null;
        });

        esb.register("pm_task_confirmtask", true, (req, caller) -> {
            JsonObject t = task(store, Services.integer(req, "taskid"));
            if (Services.integer(t, "status") != 0 || !isDeptMgr(store, caller, t)) {
                throw new BizException(51231, "当前不能确认该任务");
            }
            t.addProperty("confirmremark", Services.string(req, "remark"));
            if (Services.integer(req, "optype") == 1) {
                t.add("executors", executors(store, caller, dept(store, Services.integer(t, "deptid")), req));
                t.addProperty("status", 1);
            } else {
                t.addProperty("status", 99);
            }
            return null;
        });

        esb.register("pm_task_modifyexecutor", true, (req, caller) -> {
            JsonObject t = task(store, Services.integer(req, "taskid"));
            if (!canModifyExecutors(store, caller, t)) {
                throw new BizException(51241, "无权修改执行人");
            }
            req.addProperty("executorpart", 2);
            t.add("executors", executors(store, caller, dept(store, Services.integer(t, "deptid")), req));
            return null;
        });

        esb.register("pm_task_addtaskguide", true, (req, caller) -> {
            JsonObject t = task(store, Services.integer(req, "taskid"));
            if (Services.string(req, "remark").trim().isEmpty()) {
                throw new BizException(51251, "请输入内容");
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", store.nextId("taskguides", "id"));
            g.addProperty("taskid", Services.integer(t, "taskid"));
            g.addProperty("userid", caller.id());
            g.addProperty("remark", Services.string(req, "remark").trim());
            g.addProperty("createdt", EsbStandIn.now());
            g.add("attachs", attachs(esb, req.get("attachs")));
            store.table("taskguides").add(g);
            return null;
        });

        esb.register("pm_task_deletetaskguide", true, (req, caller) -> {
            JsonObject g = store.find("taskguides", "id", Services.integer(req, "id"));
            if (g == null) {
                throw new BizException(51252, "讨论不存在");
            }
            if (Services.integer(g, "userid") != caller.id()) {
                throw new BizException(51253, "只能删除自己的讨论");
            }
            store.table("taskguides").remove(g);
            return null;
        });
    }

    // ---- reusable reads (the home screen's pending count and ranking use these too)

    /** The tasks of a company that wait for the user: to confirm, carry out, evaluate or publish. */
    public static List<JsonObject> pendingTasks(Store store, Store.User user, int companyid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.findAll("tasks", "companyid", companyid)) {
            if (actionable(store, user, t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Sum of the scores of a department's tasks checked in a month. */
    public static double taskScore(Store store, int deptid, int year, int month) {
        double sum = 0;
        for (JsonObject t : store.findAll("tasks", "deptid", deptid)) {
            if (Services.integer(t, "status") == 3 && inMonth(t, year, month)) {
                sum += Services.integer(t, "score");
            }
        }
        return sum;
    }

    /** The month score the screens show: tasks plus the other modules' parts. */
    public static double deptScore(Store store, int deptid, int year, int month) {
        double sum = taskScore(store, deptid, year, month);
        for (MonthScore s : scoreParts.values()) {
            sum += s.of(store, deptid, year, month);
        }
        return sum;
    }

    // ---- rules

    static boolean isManager(Store store, Store.User u, int companyid) {
        int right = userright(store, u, companyid);
        return right == 1 || right == 2;
    }

    static int userright(Store store, Store.User u, int companyid) {
        for (JsonObject m : store.findAll("members", "userid", u.id())) {
            if (Services.integer(m, "companyid") == companyid) {
                return Services.integer(m, "userright");
            }
        }
        return 0;
    }

    static boolean isExecutor(Store.User u, JsonObject t) {
        for (JsonElement e : t.getAsJsonArray("executors")) {
            if (e.getAsInt() == u.id()) {
                return true;
            }
        }
        return false;
    }

    static boolean isDeptMgr(Store store, Store.User u, JsonObject t) {
        JsonObject d = store.find("departments", "deptid", Services.integer(t, "deptid"));
        return d != null && Services.integer(d, "deptmgrid") == u.id();
    }

    static boolean canEval(Store store, Store.User u, JsonObject t) {
        int status = Services.integer(t, "status");
        return (status == 2 || status == 3) && !isExecutor(u, t)
                && (isManager(store, u, Services.integer(t, "companyid")) || Services.integer(t, "createby") == u.id());
    }

    static boolean canModifyExecutors(Store store, Store.User u, JsonObject t) {
        int status = Services.integer(t, "status");
        return (status == 0 || status == 1) && (isDeptMgr(store, u, t) || Services.integer(t, "createby") == u.id());
    }

    static boolean visible(Store.User u, JsonObject t) {
        return Services.integer(t, "status") != -1 || Services.integer(t, "createby") == u.id();
    }

    static boolean actionable(Store store, Store.User u, JsonObject t) {
        switch (Services.integer(t, "status")) {
            case -1:
                return Services.integer(t, "createby") == u.id();
            case 0:
                return isDeptMgr(store, u, t);
            case 1:
                return isExecutor(u, t);
            case 2:
                return canEval(store, u, t);
            default:
                return false;
        }
    }

    /** 1 commit, 2 evaluate, 7 both, 6 modify a draft, 5 closed, 0 read only. */
    static int optype(Store store, Store.User u, JsonObject t) {
        int status = Services.integer(t, "status");
        if (status == -1) {
            return Services.integer(t, "createby") == u.id() ? 6 : 0;
        }
        if (status == 99) {
            return 5;
        }
        boolean commit = status == 1 && isExecutor(u, t), eval = canEval(store, u, t);
        return commit && eval ? 7 : commit ? 1 : eval ? 2 : 0;
    }

    // ---- rows and beans

    static JsonObject dept(Store store, int deptid) throws BizException {
        JsonObject d = store.find("departments", "deptid", deptid);
        if (d == null) {
            throw new BizException(51101, "部门不存在");
        }
        return d;
    }

    /** The department and the duty row of a duty id. */
    static JsonObject[] duty(Store store, int dutyid) throws BizException {
        for (JsonObject d : store.table("departments")) {
            if (d.has("dutylist")) {
                for (JsonElement e : d.getAsJsonArray("dutylist")) {
                    if (Services.integer(e.getAsJsonObject(), "dutyid") == dutyid) {
                        return new JsonObject[]{d, e.getAsJsonObject()};
                    }
                }
            }
        }
        throw new BizException(51102, "职责不存在");
    }

    static JsonObject task(Store store, int taskid) throws BizException {
        JsonObject t = store.find("tasks", "taskid", taskid);
        if (t == null) {
            throw new BizException(51200, "任务不存在");
        }
        return t;
    }

    static JsonObject userRow(Store store, int userid) {
        JsonObject u = store.find("users", "userid", userid);
        return u == null ? new JsonObject() : u;
    }

    /** The department's members, its manager first (role 1, the others role 2). */
    static JsonArray members(Store store, JsonObject d, JsonObject task) {
        List<JsonObject> rows = new ArrayList<>(store.findAll("members", "deptid", Services.integer(d, "deptid")));
        int mgr = Services.integer(d, "deptmgrid");
        rows.sort(Comparator.comparing(m -> Services.integer(m, "userid") == mgr ? 0 : 1));
        JsonArray out = new JsonArray();
        for (JsonObject m : rows) {
            JsonObject u = userRow(store, Services.integer(m, "userid"));
            JsonObject b = new JsonObject();
            b.addProperty("userid", Services.integer(m, "userid"));
            b.addProperty("dispname", Services.string(u, "dispname"));
            b.addProperty("logo", Services.string(u, "logourl"));
            b.addProperty("phone", Services.string(u, "phone"));
            b.addProperty("role", Services.integer(m, "userid") == mgr ? 1 : 2);
            b.addProperty("isexecutor", task != null && isExecutor(new Store.User(u), task) ? 1 : 0);
            out.add(b);
        }
        return out;
    }

    /** executorpart 1: the whole department; 2: executorarray (none: only the caller). */
    static JsonArray executors(Store store, Store.User caller, JsonObject d, JsonObject req) {
        JsonArray out = new JsonArray();
        if (Services.integer(req, "executorpart") == 2) {
            if (req.has("executorarray") && req.get("executorarray").isJsonArray()) {
                for (JsonElement e : req.getAsJsonArray("executorarray")) {
                    if (e.getAsInt() > 0) {
                        out.add(e.getAsInt());
                    }
                }
            }
            if (out.size() == 0) {
                out.add(caller.id());
            }
        } else {
            for (JsonElement e : members(store, d, null)) {
                out.add(e.getAsJsonObject().get("userid").getAsInt());
            }
        }
        return out;
    }

    static JsonObject deptBean(Store store, Store.User caller, JsonObject d, int year, int month) {
        int deptid = Services.integer(d, "deptid");
        JsonObject mgr = userRow(store, Services.integer(d, "deptmgrid"));
        JsonObject b = new JsonObject();
        b.addProperty("deptid", deptid);
        b.addProperty("deptname", Services.string(d, "deptname"));
        b.addProperty("deptmgrid", Services.integer(d, "deptmgrid"));
        b.addProperty("deptmgrname", Services.string(mgr, "dispname"));
        b.addProperty("deptmgrlogo", Services.string(mgr, "logourl"));
        b.addProperty("deptmgrphone", Services.string(mgr, "phone"));
        b.addProperty("issys", Services.integer(d, "issys"));
        b.addProperty("isceo", Services.integer(d, "isceo"));
        b.addProperty("isfin", Services.integer(d, "isfin"));
        b.addProperty("deptscore", fmt(deptScore(store, deptid, year, month)));
        int pending = 0;
        for (JsonObject t : store.findAll("tasks", "deptid", deptid)) {
            int s = Services.integer(t, "status");
            pending += s >= 0 && s <= 2 ? 1 : 0;
        }
        b.addProperty("taskcnt", pending);
        JsonArray duties = new JsonArray(), stopped = new JsonArray();
        if (d.has("dutylist")) {
            for (JsonElement e : d.getAsJsonArray("dutylist")) {
                JsonObject duty = e.getAsJsonObject().deepCopy();
                int cnt = 0, running = 0, latest = 0;
                String latestDt = "";
                for (JsonObject t : store.findAll("tasks", "dutyid", Services.integer(duty, "dutyid"))) {
                    int s = Services.integer(t, "status");
                    if (s >= 0 && inMonth(t, year, month)) {
                        cnt++;
                        running += s <= 2 ? 1 : 0;
                        if (Services.string(t, "createdt").compareTo(latestDt) >= 0) {
                            latestDt = Services.string(t, "createdt");
                            latest = Services.integer(t, "taskid");
                        }
                    }
                }
                duty.addProperty("taskcnt", cnt);
                duty.addProperty("runningtaskcnt", running);
                duty.addProperty("taskid", latest);
                if (!duty.has("attachs")) {
                    duty.add("attachs", new JsonArray());
                }
                (Services.integer(duty, "isstop") == 1 ? stopped : duties).add(duty);
            }
        }
        b.add("dutylist", duties);
        b.add("stopdutylist", stopped);
        b.addProperty("dutyDiscussRow", 0);
        b.addProperty("dutyDiscussLatestPosts", "");
        b.addProperty("dutyDiscussReadFlag", 0);
        return b;
    }

    static JsonObject taskBean(Store store, Store.User caller, JsonObject t) {
        JsonObject creator = userRow(store, Services.integer(t, "createby"));
        JsonObject b = new JsonObject();
        b.addProperty("taskid", Services.integer(t, "taskid"));
        b.addProperty("taskno", taskno(t));
        b.addProperty("title", Services.string(t, "remark"));
        b.addProperty("dutyname", Services.string(duty0(store, t), "dutyname"));
        b.addProperty("createdt", Services.string(t, "createdt"));
        b.addProperty("createusername", Services.string(creator, "dispname"));
        b.addProperty("logo", Services.string(creator, "logourl"));
        b.addProperty("enddt", Services.string(t, "enddt"));
        b.addProperty("taskstatus", Services.integer(t, "status"));
        b.addProperty("taskscore", Services.integer(t, "score"));
        b.addProperty("evalcnt", evals(store, t).size());
        b.addProperty("hasguide", store.findAll("taskguides", "taskid", Services.integer(t, "taskid")).isEmpty() ? 0 : 1);
        b.addProperty("optype", optype(store, caller, t));
        b.addProperty("type", actionable(store, caller, t) ? 1 : 0);
        b.addProperty("candelete", 0);
        return b;
    }

    static JsonObject duty0(Store store, JsonObject t) {
        try {
            return duty(store, Services.integer(t, "dutyid"))[1];
        } catch (BizException e) {
            return new JsonObject();
        }
    }

    static JsonObject taskDetail(EsbStandIn esb, Store.User caller, JsonObject t) throws BizException {
        Store store = esb.store;
        if (userright(store, caller, Services.integer(t, "companyid")) == 0 || !visible(caller, t)) {
            throw new BizException(51206, "无权查看该任务");
        }
        int status = Services.integer(t, "status");
        JsonObject d = dept(store, Services.integer(t, "deptid"));
        JsonObject creator = userRow(store, Services.integer(t, "createby"));
        JsonArray excutors = members(store, d, t);
        int canModify = canModifyExecutors(store, caller, t) ? 1 : 0;
        JsonObject r = new JsonObject();
        r.addProperty("taskid", Services.integer(t, "taskid"));
        r.addProperty("taskno", taskno(t));
        r.addProperty("dutyid", Services.integer(t, "dutyid"));
        r.addProperty("dutyname", Services.string(duty0(store, t), "dutyname"));
        r.addProperty("deptname", Services.string(d, "deptname"));
        r.addProperty("source", Services.integer(t, "source"));
        r.addProperty("status", status);
        r.addProperty("score", Services.integer(t, "score"));
        r.addProperty("optype", optype(store, caller, t));
        r.addProperty("isdeptmgr", isDeptMgr(store, caller, t) ? 1 : 0);
        r.addProperty("isdisplayguidebtn", status >= 0 && status <= 2 ? 1 : 0);
        r.addProperty("isdisplaytip", status == 2 && !canEval(store, caller, t) ? 1 : 0);
        r.addProperty("canmodifyexcutor", canModify);
        r.add("excutorlist", excutors);
        JsonObject pub = new JsonObject();
        pub.addProperty("dispname", Services.string(creator, "dispname"));
        pub.addProperty("logo", Services.string(creator, "logourl"));
        pub.addProperty("remark", Services.string(t, "remark"));
        pub.addProperty("publishdt", Services.string(t, "createdt"));
        pub.addProperty("enddt", Services.string(t, "enddt"));
        pub.add("attachs", attachs(esb, t.get("attachs")));
        pub.add("excutorlist", excutors);
        pub.addProperty("canmodifyexcutor", canModify);
        r.add("publishinfo", pub);
        JsonArray finishes = new JsonArray();
        JsonObject finishinfo = null;
        for (JsonElement e : t.getAsJsonArray("finishes")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject u = userRow(store, Services.integer(f, "userid"));
            finishinfo = new JsonObject();
            finishinfo.addProperty("title", Services.string(duty0(store, t), "dutyname"));
            finishinfo.addProperty("dispname", Services.string(u, "dispname"));
            finishinfo.addProperty("logo", Services.string(u, "logourl"));
            finishinfo.addProperty("remark", Services.string(f, "remark"));
            finishinfo.addProperty("finishdt", Services.string(f, "finishdt"));
            finishinfo.add("attachs", attachs(esb, f.get("attachs")));
            finishes.add(finishinfo.deepCopy());
            finishinfo.add("excutorlist", excutors);
            finishinfo.addProperty("canmodifyexcutor", canModify);
        }
        r.add("finishlist", finishes);
        r.add("finishinfo", finishinfo);
        // one row per evaluating department: its latest evaluation and how many it gave
        Map<Integer, JsonObject> byDept = new LinkedHashMap<>();
        JsonObject checkinfo = null;
        for (JsonObject ev : evals(store, t)) {
            JsonObject row = evalBean(esb, ev);
            checkinfo = checkinfo == null ? row.deepCopy() : checkinfo;
            JsonObject seen = byDept.get(Services.integer(ev, "evaldeptid"));
            row.addProperty("count", seen == null ? 1 : Services.integer(seen, "count") + 1);
            if (seen == null) {
                byDept.put(Services.integer(ev, "evaldeptid"), row);
            } else {
                seen.addProperty("count", Services.integer(row, "count"));
            }
        }
        r.add("checklist", Store.array(new ArrayList<>(byDept.values())));
        r.add("checkinfo", checkinfo);
        JsonArray guides = new JsonArray();
        for (JsonObject g : store.findAll("taskguides", "taskid", Services.integer(t, "taskid"))) {
            JsonObject u = userRow(store, Services.integer(g, "userid"));
            JsonObject b = g.deepCopy();
            b.addProperty("dispname", Services.string(u, "dispname"));
            b.addProperty("logo", Services.string(u, "logourl"));
            b.addProperty("phone", Services.string(u, "phone"));
            b.addProperty("deptname", deptNameOf(store, Services.integer(g, "userid"), Services.integer(t, "companyid")));
            b.addProperty("candelete", Services.integer(g, "userid") == caller.id() ? 1 : 0);
            b.addProperty("type", 123);
            b.add("attachs", attachs(esb, g.get("attachs")));
            guides.add(b);
        }
        r.add("guidelist", guides);
        return r;
    }

    /** A task's evaluations, newest first. */
    static List<JsonObject> evals(Store store, JsonObject t) {
        List<JsonObject> list = new ArrayList<>(store.findAll("taskevals", "taskid", Services.integer(t, "taskid")));
        list.sort(Comparator.comparing((JsonObject e) -> Services.integer(e, "id")).reversed());
        return list;
    }

    static JsonObject evalBean(EsbStandIn esb, JsonObject ev) {
        JsonObject u = userRow(esb.store, Services.integer(ev, "userid"));
        JsonObject d = esb.store.find("departments", "deptid", Services.integer(ev, "evaldeptid"));
        JsonObject b = new JsonObject();
        b.addProperty("userid", Services.integer(ev, "userid"));
        b.addProperty("dispname", Services.string(u, "dispname"));
        b.addProperty("logo", Services.string(u, "logourl"));
        b.addProperty("phone", Services.string(u, "phone"));
        b.addProperty("evaldeptid", Services.integer(ev, "evaldeptid"));
        b.addProperty("evaldeptname", d == null ? "" : Services.string(d, "deptname"));
        b.addProperty("score", Services.integer(ev, "score"));
        b.addProperty("remark", Services.string(ev, "remark"));
        b.addProperty("checkdt", Services.string(ev, "checkdt"));
        b.add("attachs", attachs(esb, ev.get("attachs")));
        return b;
    }

    static String deptNameOf(Store store, int userid, int companyid) {
        for (JsonObject m : store.findAll("members", "userid", userid)) {
            JsonObject d = store.find("departments", "deptid", Services.integer(m, "deptid"));
            if (Services.integer(m, "companyid") == companyid && d != null) {
                return Services.string(d, "deptname");
            }
        }
        return "";
    }

    static void addFinish(EsbStandIn esb, Store.User caller, JsonObject t, String remark, JsonElement files) {
        JsonObject f = new JsonObject();
        f.addProperty("userid", caller.id());
        f.addProperty("remark", remark);
        f.addProperty("finishdt", EsbStandIn.now());
        f.add("attachs", attachs(esb, files));
        t.getAsJsonArray("finishes").add(f);
        t.addProperty("status", 2);
    }

    static void addEval(EsbStandIn esb, Store.User caller, JsonObject t, int score, String remark, JsonElement files) {
        JsonObject ev = new JsonObject();
        ev.addProperty("id", esb.store.nextId("taskevals", "id"));
        ev.addProperty("taskid", Services.integer(t, "taskid"));
        ev.addProperty("userid", caller.id());
        int evaldept = 0;
        for (JsonObject m : esb.store.findAll("members", "userid", caller.id())) {
            if (Services.integer(m, "companyid") == Services.integer(t, "companyid")) {
                evaldept = Services.integer(m, "deptid");
            }
        }
        ev.addProperty("evaldeptid", evaldept);
        ev.addProperty("score", score);
        ev.addProperty("remark", remark);
        ev.addProperty("checkdt", EsbStandIn.now());
        ev.add("attachs", attachs(esb, files));
        esb.store.table("taskevals").add(ev);
        t.addProperty("score", score);
        t.addProperty("status", 3);
    }

    /** Attachments as sent (AttachsEntity), each with the stand-in's URL for its key. */
    static JsonArray attachs(EsbStandIn esb, JsonElement files) {
        JsonArray out = new JsonArray();
        if (files != null && files.isJsonArray()) {
            for (JsonElement e : files.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                if (Services.string(a, "url").isEmpty() && !Services.string(a, "fk").isEmpty()) {
                    a.addProperty("url", esb.fileUrl(Services.string(a, "fk")));
                }
                out.add(a);
            }
        }
        return out;
    }

    // ---- dates and paging

    static String taskno(JsonObject t) {
        return String.format("RW%04d", Services.integer(t, "taskid"));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static int[] monthOf(JsonObject t) {
        String dt = Services.string(t, "createdt");
        return new int[]{Integer.parseInt(dt.substring(0, 4)), Integer.parseInt(dt.substring(5, 7))};
    }

    static boolean inMonth(JsonObject t, int year, int month) {
        int[] ym = monthOf(t);
        return ym[0] == year && ym[1] == month;
    }

    /** year and month of the request; 0 or missing: the current month. */
    static int[] yearMonth(JsonObject req) {
        Calendar now = Calendar.getInstance();
        int year = Services.integer(req, "year"), month = Services.integer(req, "month");
        return year > 0 && month > 0 ? new int[]{year, month}
                : new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1};
    }

    static List<JsonObject> page(List<JsonObject> rows, JsonObject req) {
        int size = Math.max(1, req.has("pagesize") ? Services.integer(req, "pagesize") : 10);
        int from = Math.max(0, Services.integer(req, "curpageno") - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /**
     * Seeded tasks carry "monthsago" and "enddays" instead of dates, so they stay in the current
     * (or an earlier) month whenever the stand-in starts.
     */
    static void seedDates(Store store) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd 09:00:00");
        for (JsonObject t : store.table("tasks")) {
            if (!t.has("createdt")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -Services.integer(t, "monthsago"));
                t.addProperty("createdt", f.format(c.getTime()));
                c.add(Calendar.DAY_OF_MONTH, Services.integer(t, "enddays"));
                t.addProperty("enddt", f.format(c.getTime()).substring(0, 10));
                for (String table : Arrays.asList("taskevals", "taskguides")) {
                    for (JsonObject row : store.findAll(table, "taskid", Services.integer(t, "taskid"))) {
                        row.addProperty(table.equals("taskevals") ? "checkdt" : "createdt", Services.string(t, "createdt"));
                    }
                }
                for (String field : Arrays.asList("attachs", "finishes", "executors")) {
                    if (!t.has(field)) {
                        t.add(field, new JsonArray());
                    }
                }
                for (JsonElement e : t.getAsJsonArray("finishes")) {
                    e.getAsJsonObject().addProperty("finishdt", Services.string(t, "createdt"));
                }
            }
        }
    }
}
