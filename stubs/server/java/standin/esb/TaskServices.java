// Stand-in server (see EsbStandIn): tasks and duties (pm_task_*) and the department reads the task
// screens use (pm_md_getdepartmentlist, pm_md_getdepartmentdetail; the member list and the duty
// description are OrgServices' and FileServices').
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
import java.util.TreeMap;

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
            JsonObject company = store.find("companies", "companyid", n(req, "compid"));
            if (company == null) {
                throw new BizException(51001, "机构不存在");
            }
            int[] ym = yearMonth(new JsonObject());
            JsonArray depts = new JsonArray(), stopped = new JsonArray(), managed = new JsonArray();
            for (JsonObject d : store.findAll("departments", "companyid", n(req, "compid"))) {
                JsonObject bean = deptBean(store, d, ym[0], ym[1], caller);
                boolean mine = n(d, "deptmgrid") == caller.id();
                if (mine) {
                    managed.add(bean);
                }
                if (n(d, "isstop") == 1) {
                    stopped.add(bean);
                } else if (n(req, "type") != 2 || mine) { // type 2: the departments the caller manages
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
            JsonObject d = dept(store, n(req, "deptid"));
            int[] ym = yearMonth(req);
            int deptid = n(d, "deptid");
            JsonObject mgr = userRow(store, n(d, "deptmgrid"));
            JsonObject res = deptBean(store, d, ym[0], ym[1], caller);
            put(res, "compid", n(d, "companyid"), "issys", s(d, "issys"), "mgruserid", n(d, "deptmgrid"),
                    "mgrlogo", s(mgr, "logourl"), "mgrdispname", s(mgr, "dispname"), "mgrphone", s(mgr, "phone"),
                    "userright", userright(store, caller, n(d, "companyid")),
                    "taskscore", fmt(taskScore(store, deptid, ym[0], ym[1])),
                    "memberlist", members(store, d, null), "isWorkLog", true);
            for (String part : Arrays.asList("rulescore", "advisescore", "logscore")) {
                MonthScore score = scoreParts.get(part);
                res.addProperty(part, score == null ? 0 : score.of(store, deptid, ym[0], ym[1]));
            }
            return res;
        });

        esb.register("pm_md_getdutydetail", true, (req, caller) -> {
            JsonObject duty = duty(store, Services.integer(req, "dutyid"))[1];
            JsonObject res = new JsonObject();
            res.addProperty("remark", Services.string(duty, "remark"));
            res.add("attachs", attachs(esb, duty.get("attachs")));
            return res;
        });

        esb.register("pm_task_gettasklist", true, (req, caller) -> {
            // a duty: all its tasks, the caller's to do first; no duty: only the caller's to do
            int dutyid = n(req, "dutyid"), deptid = req.has("deptid") ? n(req, "deptid") : -1;
            int year = n(req, "year"), month = n(req, "month"), archiveid = n(req, "archiveid");
            int companyid = dutyid > 0 ? n(duty(store, dutyid)[0], "companyid") : n(req, "companyid"); // a duty: its company
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : store.findAll("tasks", "companyid", companyid)) {
                if ((dutyid > 0 ? n(t, "dutyid") == dutyid : actionable(store, caller, t))
                        && (deptid <= 0 || n(t, "deptid") == deptid) && (year <= 0 || inMonth(t, year, month))
                        && (archiveid <= 0 || n(t, "archiveid") == archiveid) && visible(caller, t)) {
                    rows.add(t);
                }
            }
            rows.sort(Comparator.comparing((JsonObject t) -> actionable(store, caller, t) ? 0 : 1)
                    .thenComparing(t -> s(t, "createdt"), Comparator.reverseOrder())
                    .thenComparing(t -> n(t, "taskid"), Comparator.reverseOrder()));
            JsonArray data = new JsonArray();
            for (JsonObject t : page(rows, req)) {
                data.add(taskBean(store, caller, t));
            }
            JsonObject res = obj("data", data);
            if (dutyid > 0) {
                JsonObject[] dd = duty(store, dutyid);
                res.add("duty", obj("dutyid", dutyid, "dutyname", s(dd[1], "dutyname"), "remark", s(dd[1], "remark"),
                        "deptid", n(dd[0], "deptid"), "mgruserid", n(dd[0], "deptmgrid"),
                        "userrole", userright(store, caller, n(dd[0], "companyid"))));
            }
            return res;
        });

        esb.register("pm_task_gettaskdetail", true,
                (req, caller) -> taskDetail(esb, caller, task(store, n(req, "taskid"))));

        esb.register("pm_task_getdepttasklist", true, (req, caller) -> {
            JsonObject d = dept(store, n(req, "deptid"));
            int[] ym = yearMonth(req);
            JsonArray duties = new JsonArray();
            int total = 0, lack = 0;
            for (JsonElement e : d.getAsJsonArray("dutylist")) {
                JsonObject duty = e.getAsJsonObject();
                JsonArray tasks = new JsonArray();
                for (JsonObject t : store.findAll("tasks", "dutyid", n(duty, "dutyid"))) {
                    if (inMonth(t, ym[0], ym[1]) && visible(caller, t)) {
                        tasks.add(taskBean(store, caller, t));
                        total++;
                        lack += n(t, "status") == 3 ? 0 : 1;
                    }
                }
                duties.add(obj("dutyid", n(duty, "dutyid"), "dutyname", s(duty, "dutyname"),
                        "ratio", n(duty, "ratio"), "tasklist", tasks));
            }
            return obj("score", fmt(taskScore(store, n(d, "deptid"), ym[0], ym[1])), "totalcnt", total,
                    "lackcnt", lack, "dutylist", duties);
        });

        esb.register("pm_task_getmonthscorelist", true, (req, caller) -> {
            int deptid = n(dept(store, n(req, "deptid")), "deptid"), year = n(req, "year");
            Map<String, int[]> months = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject t : store.findAll("tasks", "deptid", deptid)) {
                int[] ym = monthOf(t);
                if (n(t, "status") >= 0 && (year <= 0 || ym[0] == year)) {
                    months.put(String.format("%04d-%02d", ym[0], ym[1]), ym);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (int[] ym : months.values()) {
                boolean checked = false; // a month without a checked task has no score yet
                for (JsonObject t : store.findAll("tasks", "deptid", deptid)) {
                    checked |= inMonth(t, ym[0], ym[1]) && n(t, "status") == 3;
                }
                list.add(obj("year", ym[0], "month", ym[1], "taskscore", fmt(taskScore(store, deptid, ym[0], ym[1])),
                        "isok", checked ? 1 : 0));
            }
            return list;
        });

        esb.register("pm_task_taskevallist", true, (req, caller) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ev : evals(store, task(store, n(req, "taskid")))) {
                if (n(ev, "evaldeptid") == n(req, "evaldeptid")) {
                    out.add(put(evalBean(esb, ev), "count", 1));
                }
            }
            return out;
        });

        esb.register("pm_task_createtask", true, (req, caller) -> {
            // createtype 1: a leader's task with an end date, 2: a leader's task scored at once,
            // 3: a member's report of work done (waits for evaluation); optype 1 save, 2 publish
            int createtype = n(req, "createtype");
            JsonObject[] dd = duty(store, n(req, "dutyid"));
            String remark = s(req, "remark").trim(), enddt = s(req, "enddt");
            int companyid = n(dd[0], "companyid");
            if (remark.isEmpty()) {
                throw new BizException(51201, "请输入描述");
            }
            if (createtype != 3 && !isManager(store, caller, companyid)) {
                throw new BizException(51202, "无权发布任务");
            }
            if (createtype == 3 && !executors(store, caller, dd[0], new JsonObject()).contains(new JsonPrimitive(caller.id()))) {
                throw new BizException(51202, "非本部门成员");
            }
            if (createtype == 2 && !SCORES.contains(n(req, "score"))) {
                throw new BizException(51203, "请先进行评分");
            }
            if (createtype == 1 && (enddt.length() < 10 || enddt.compareTo(today()) < 0)) {
                throw new BizException(51204, "请选择今天之后的截止日期");
            }
            JsonObject t;
            if (n(req, "taskid") > 0) {
                t = task(store, n(req, "taskid"));
                if (n(t, "status") != -1 || n(t, "createby") != caller.id()) {
                    throw new BizException(51205, "任务已发布，不能修改");
                }
            } else {
                t = obj("taskid", store.nextId("tasks", "taskid"), "finishes", new JsonArray());
                store.table("tasks").add(t);
            }
            put(t, "companyid", companyid, "deptid", n(dd[0], "deptid"), "dutyid", n(dd[1], "dutyid"),
                    "createby", caller.id(), "createtype", createtype, "source", createtype == 2 ? 2 : createtype == 3 ? 3 : 1,
                    "remark", remark, "archiveid", n(req, "archiveid"), "createdt", EsbStandIn.now(),
                    "enddt", createtype == 1 ? enddt.substring(0, 10) : today(), "attachs", FileServices.attachs(esb, req.get("attachs")),
                    "executors", executors(store, caller, dd[0], req), "status", -1);
            if (n(req, "optype") == 2) {
                if (createtype == 2) {
                    addEval(esb, caller, t, n(req, "score"), remark, t.get("attachs"));
                } else if (createtype == 3) {
                    addFinish(esb, caller, t, remark, t.get("attachs"));
                } else {
                    t.addProperty("status", 1);
                }
            }
            return null;
        });

        esb.register("pm_task_committask", true, (req, caller) -> {
            JsonObject t = task(store, n(req, "taskid"));
            if (n(t, "status") != 1 || !isExecutor(caller, t)) {
                throw new BizException(51211, "当前不能提交该任务");
            }
            if (s(req, "remark").trim().isEmpty()) {
                throw new BizException(51212, "请描述任务");
            }
            addFinish(esb, caller, t, s(req, "remark").trim(), FileServices.attachs(esb, req.get("attachs")));
            return null;
        });

        esb.register("pm_task_checktask", true, (req, caller) -> {
            // optype 1: checked; 2: scored, but carried on until a new end date
            JsonObject t = task(store, n(req, "taskid"));
            String enddt = s(req, "enddt");
            if (!canEval(store, caller, t)) {
                throw new BizException(51221, "当前不能评价该任务");
            }
            if (!SCORES.contains(n(req, "score"))) {
                throw new BizException(51222, "请先进行评分");
            }
            if (n(req, "optype") == 2 && (enddt.length() < 10 || enddt.compareTo(today()) < 0)) {
                throw new BizException(51223, "请选择今天之后的截止日期");
            }
            addEval(esb, caller, t, n(req, "score"), s(req, "remark").trim(), FileServices.attachs(esb, req.get("attachs")));
            if (n(req, "optype") == 2) {
                put(t, "status", 1, "enddt", enddt.substring(0, 10));
            }
            return null;
        });

        esb.register("pm_task_confirmtask", true, (req, caller) -> {
            JsonObject t = task(store, n(req, "taskid"));
            if (n(t, "status") != 0 || !isDeptMgr(store, caller, t)) {
                throw new BizException(51231, "当前不能确认该任务");
            }
            t.addProperty("confirmremark", s(req, "remark"));
            if (n(req, "optype") == 1) {
                put(t, "executors", executors(store, caller, dept(store, n(t, "deptid")), req), "status", 1);
            } else {
                t.addProperty("status", 99);
            }
            return null;
        });

        esb.register("pm_task_modifyexecutor", true, (req, caller) -> {
            JsonObject t = task(store, n(req, "taskid"));
            if (!canModifyExecutors(store, caller, t)) {
                throw new BizException(51241, "无权修改执行人");
            }
            req.addProperty("executorpart", 2);
            t.add("executors", executors(store, caller, dept(store, n(t, "deptid")), req));
            return null;
        });

        esb.register("pm_task_addtaskguide", true, (req, caller) -> {
            JsonObject t = task(store, n(req, "taskid"));
            if (s(req, "remark").trim().isEmpty()) {
                throw new BizException(51251, "请输入内容");
            }
            store.table("taskguides").add(obj("id", store.nextId("taskguides", "id"), "taskid", n(t, "taskid"),
                    "userid", caller.id(), "remark", s(req, "remark").trim(), "createdt", EsbStandIn.now(),
                    "attachs", FileServices.attachs(esb, req.get("attachs"))));
            return null;
        });

        esb.register("pm_task_deletetaskguide", true, (req, caller) -> {
            JsonObject g = store.find("taskguides", "id", n(req, "id"));
            if (g == null) {
                throw new BizException(51252, "讨论不存在");
            }
            if (n(g, "userid") != caller.id()) {
                throw new BizException(51253, "只能删除自己的讨论");
            }
            store.table("taskguides").remove(g);
            return null;
        });
    }

    // ---- reusable reads (the home screen's pending count and ranking can use these too)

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
            if (n(t, "status") == 3 && inMonth(t, year, month)) {
                sum += n(t, "score");
            }
        }
        return sum;
    }

    /** The month score the screens show: tasks plus the other modules' parts. */
    public static double deptScore(Store store, int deptid, int year, int month) {
        double sum = taskScore(store, deptid, year, month);
        for (MonthScore part : scoreParts.values()) {
            sum += part.of(store, deptid, year, month);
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
            if (n(m, "companyid") == companyid) {
                return n(m, "userright");
            }
        }
        return 0;
    }

    static boolean isExecutor(Store.User u, JsonObject t) {
        return t.getAsJsonArray("executors").contains(new JsonPrimitive(u.id()));
    }

    static boolean isDeptMgr(Store store, Store.User u, JsonObject t) {
        JsonObject d = store.find("departments", "deptid", n(t, "deptid"));
        return d != null && n(d, "deptmgrid") == u.id();
    }

    static boolean canEval(Store store, Store.User u, JsonObject t) {
        int status = n(t, "status");
        return (status == 2 || status == 3) && !isExecutor(u, t)
                && (isManager(store, u, n(t, "companyid")) || n(t, "createby") == u.id());
    }

    static boolean canModifyExecutors(Store store, Store.User u, JsonObject t) {
        int status = n(t, "status");
        return (status == 0 || status == 1) && (isDeptMgr(store, u, t) || n(t, "createby") == u.id());
    }

    static boolean visible(Store.User u, JsonObject t) {
        return n(t, "status") != -1 || n(t, "createby") == u.id();
    }

    static boolean actionable(Store store, Store.User u, JsonObject t) {
        switch (n(t, "status")) {
            case -1:
                return n(t, "createby") == u.id();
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
        int status = n(t, "status");
        if (status == -1 || status == 99) {
            return status == 99 ? 5 : n(t, "createby") == u.id() ? 6 : 0;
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
            for (JsonElement e : d.has("dutylist") ? d.getAsJsonArray("dutylist") : new JsonArray()) {
                if (n(e.getAsJsonObject(), "dutyid") == dutyid) {
                    return new JsonObject[]{d, e.getAsJsonObject()};
                }
            }
        }
        throw new BizException(51102, "职责不存在");
    }

    static JsonObject dutyRow(Store store, JsonObject t) {
        try {
            return duty(store, n(t, "dutyid"))[1];
        } catch (BizException e) {
            return new JsonObject();
        }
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

    /** A user as the screens show a person: name, logo, phone. */
    static JsonObject person(Store store, int userid) {
        JsonObject u = userRow(store, userid);
        return obj("userid", userid, "dispname", s(u, "dispname"), "logo", s(u, "logourl"), "phone", s(u, "phone"));
    }

    /** The department's members, its executor first (role 3, the others 4, as OrgServices has them). */
    static JsonArray members(Store store, JsonObject d, JsonObject task) {
        List<JsonObject> rows = new ArrayList<>(store.findAll("members", "deptid", n(d, "deptid")));
        int mgr = n(d, "deptmgrid");
        rows.sort(Comparator.comparing(m -> n(m, "userid") == mgr ? 0 : 1));
        JsonArray out = new JsonArray();
        for (JsonObject m : rows) {
            int userid = n(m, "userid");
            out.add(put(person(store, userid), "role", userid == mgr ? 3 : 4,
                    "isexecutor", task != null && task.getAsJsonArray("executors").contains(new JsonPrimitive(userid)) ? 1 : 0));
        }
        return out;
    }

    /** executorpart 1: the whole department; 2: executorarray (none: only the caller). */
    static JsonArray executors(Store store, Store.User caller, JsonObject d, JsonObject req) {
        JsonArray out = new JsonArray();
        if (n(req, "executorpart") == 2) {
            for (JsonElement e : req.has("executorarray") && req.get("executorarray").isJsonArray()
                    ? req.getAsJsonArray("executorarray") : new JsonArray()) {
                if (e.getAsInt() > 0) {
                    out.add(e.getAsInt());
                }
            }
            if (out.size() == 0) {
                out.add(caller.id());
            }
        } else {
            for (JsonElement e : members(store, d, null)) {
                out.add(n(e.getAsJsonObject(), "userid"));
            }
        }
        return out;
    }

    /**
     * What both department services give a department row (DeptlistBean): its pending tasks
     * (awaiting confirmation, running or committed) and its discussion board.
     */
    static JsonObject deptCounts(Store store, JsonObject d, Store.User caller) {
        int pending = 0;
        for (JsonObject t : store.findAll("tasks", "deptid", n(d, "deptid"))) {
            pending += n(t, "status") >= 0 && n(t, "status") <= 2 ? 1 : 0;
        }
        return put(DiscussServices.board(store, d, caller), "taskcnt", pending);
    }

    static JsonObject deptBean(Store store, JsonObject d, int year, int month, Store.User caller) {
        int deptid = n(d, "deptid");
        JsonArray duties = new JsonArray(), stopped = new JsonArray();
        for (JsonElement e : d.has("dutylist") ? d.getAsJsonArray("dutylist") : new JsonArray()) {
            // the duty's tasks of the month, and the latest of them (a duty row opens it)
            JsonObject duty = e.getAsJsonObject().deepCopy();
            int cnt = 0, running = 0, latest = 0;
            String latestDt = "";
            for (JsonObject t : store.findAll("tasks", "dutyid", n(duty, "dutyid"))) {
                if (n(t, "status") >= 0 && inMonth(t, year, month)) {
                    cnt++;
                    running += n(t, "status") <= 2 ? 1 : 0;
                    if (s(t, "createdt").compareTo(latestDt) >= 0) {
                        latestDt = s(t, "createdt");
                        latest = n(t, "taskid");
                    }
                }
            }
            put(duty, "taskcnt", cnt, "runningtaskcnt", running, "taskid", latest,
                    "attachs", duty.has("attachs") ? duty.get("attachs") : new JsonArray());
            (n(duty, "isstop") == 1 ? stopped : duties).add(duty);
        }
        JsonObject mgr = userRow(store, n(d, "deptmgrid"));
        return put(deptCounts(store, d, caller), "deptid", deptid, "deptname", s(d, "deptname"), "deptmgrid", n(d, "deptmgrid"),
                "deptmgrname", s(mgr, "dispname"), "deptmgrlogo", s(mgr, "logourl"), "deptmgrphone", s(mgr, "phone"),
                "issys", n(d, "issys"), "isceo", n(d, "isceo"), "isfin", n(d, "isfin"),
                "deptscore", fmt(deptScore(store, deptid, year, month)),
                "dutylist", duties, "stopdutylist", stopped);
    }

    static JsonObject taskBean(Store store, Store.User caller, JsonObject t) {
        JsonObject creator = userRow(store, n(t, "createby"));
        return obj("taskid", n(t, "taskid"), "taskno", taskno(t), "title", s(t, "remark"),
                "dutyname", s(dutyRow(store, t), "dutyname"), "createdt", s(t, "createdt"),
                "createusername", s(creator, "dispname"), "logo", s(creator, "logourl"), "enddt", s(t, "enddt"),
                "taskstatus", n(t, "status"), "taskscore", n(t, "score"), "evalcnt", evals(store, t).size(),
                "hasguide", store.findAll("taskguides", "taskid", n(t, "taskid")).isEmpty() ? 0 : 1,
                "optype", optype(store, caller, t), "type", actionable(store, caller, t) ? 1 : 0, "candelete", 0);
    }

    /** Both detail screens' shapes: publishinfo/finishinfo/checkinfo and the finish/check/guide lists. */
    static JsonObject taskDetail(EsbStandIn esb, Store.User caller, JsonObject t) throws BizException {
        Store store = esb.store;
        if (userright(store, caller, n(t, "companyid")) == 0 || !visible(caller, t)) {
            throw new BizException(51206, "无权查看该任务");
        }
        int status = n(t, "status"), canModify = canModifyExecutors(store, caller, t) ? 1 : 0;
        JsonObject d = dept(store, n(t, "deptid"));
        JsonArray excutors = members(store, d, t);
        JsonObject r = obj("taskid", n(t, "taskid"), "taskno", taskno(t), "dutyid", n(t, "dutyid"),
                "dutyname", s(dutyRow(store, t), "dutyname"), "deptname", s(d, "deptname"), "source", n(t, "source"),
                "status", status, "score", n(t, "score"), "optype", optype(store, caller, t),
                "isdeptmgr", isDeptMgr(store, caller, t) ? 1 : 0, "isdisplayguidebtn", status >= 0 && status <= 2 ? 1 : 0,
                "isdisplaytip", status == 2 && !canEval(store, caller, t) ? 1 : 0,
                "canmodifyexcutor", canModify, "excutorlist", excutors);
        r.add("publishinfo", put(person(store, n(t, "createby")), "remark", s(t, "remark"),
                "publishdt", s(t, "createdt"), "enddt", s(t, "enddt"), "attachs", attachs(esb, t.get("attachs")),
                "excutorlist", excutors, "canmodifyexcutor", canModify));
        JsonArray finishes = new JsonArray();
        JsonObject finishinfo = null;
        for (JsonElement e : t.getAsJsonArray("finishes")) {
            JsonObject f = e.getAsJsonObject();
            finishinfo = put(person(store, n(f, "userid")), "title", s(dutyRow(store, t), "dutyname"),
                    "remark", s(f, "remark"), "finishdt", s(f, "finishdt"), "attachs", attachs(esb, f.get("attachs")));
            finishes.add(finishinfo.deepCopy());
            put(finishinfo, "excutorlist", excutors, "canmodifyexcutor", canModify);
        }
        r.add("finishlist", finishes);
        r.add("finishinfo", finishinfo);
        // one row per evaluating department: its latest evaluation and how many it gave
        Map<Integer, JsonObject> byDept = new LinkedHashMap<>();
        for (JsonObject ev : evals(store, t)) {
            JsonObject seen = byDept.get(n(ev, "evaldeptid"));
            if (seen == null) {
                byDept.put(n(ev, "evaldeptid"), put(evalBean(esb, ev), "count", 1));
            } else {
                seen.addProperty("count", n(seen, "count") + 1);
            }
        }
        r.add("checklist", Store.array(new ArrayList<>(byDept.values())));
        r.add("checkinfo", evals(store, t).isEmpty() ? null : evalBean(esb, evals(store, t).get(0)));
        JsonArray guides = new JsonArray();
        for (JsonObject g : store.findAll("taskguides", "taskid", n(t, "taskid"))) {
            guides.add(put(person(store, n(g, "userid")), "id", n(g, "id"), "taskid", n(t, "taskid"),
                    "remark", s(g, "remark"), "createdt", s(g, "createdt"), "type", 123,
                    "deptname", deptNameOf(store, n(g, "userid"), n(t, "companyid")),
                    "candelete", n(g, "userid") == caller.id() ? 1 : 0, "attachs", attachs(esb, g.get("attachs"))));
        }
        r.add("guidelist", guides);
        return r;
    }

    /** A task's evaluations, newest first. */
    static List<JsonObject> evals(Store store, JsonObject t) {
        List<JsonObject> list = new ArrayList<>(store.findAll("taskevals", "taskid", n(t, "taskid")));
        list.sort(Comparator.comparing((JsonObject e) -> n(e, "id")).reversed());
        return list;
    }

    static JsonObject evalBean(EsbStandIn esb, JsonObject ev) {
        JsonObject d = esb.store.find("departments", "deptid", n(ev, "evaldeptid"));
        return put(person(esb.store, n(ev, "userid")), "evaldeptid", n(ev, "evaldeptid"),
                "evaldeptname", d == null ? "" : s(d, "deptname"), "score", n(ev, "score"), "remark", s(ev, "remark"),
                "checkdt", s(ev, "checkdt"), "attachs", attachs(esb, ev.get("attachs")));
    }

    static String deptNameOf(Store store, int userid, int companyid) {
        for (JsonObject m : store.findAll("members", "userid", userid)) {
            JsonObject d = store.find("departments", "deptid", n(m, "deptid"));
            if (n(m, "companyid") == companyid && d != null) {
                return s(d, "deptname");
            }
        }
        return "";
    }

    static void addFinish(EsbStandIn esb, Store.User caller, JsonObject t, String remark, JsonElement files) {
        t.getAsJsonArray("finishes").add(obj("userid", caller.id(), "remark", remark, "finishdt", EsbStandIn.now(),
                "attachs", files.deepCopy()));
        t.addProperty("status", 2);
    }

    static void addEval(EsbStandIn esb, Store.User caller, JsonObject t, int score, String remark, JsonElement files) {
        int evaldept = 0;
        for (JsonObject m : esb.store.findAll("members", "userid", caller.id())) {
            evaldept = n(m, "companyid") == n(t, "companyid") ? n(m, "deptid") : evaldept;
        }
        esb.store.table("taskevals").add(obj("id", esb.store.nextId("taskevals", "id"), "taskid", n(t, "taskid"),
                "userid", caller.id(), "evaldeptid", evaldept, "score", score, "remark", remark,
                "checkdt", EsbStandIn.now(), "attachs", files.deepCopy()));
        put(t, "score", score, "status", 3);
    }

    /** Stored attachments (recorded by FileServices.attachs), a seeded one given the URL of its key. */
    static JsonArray attachs(EsbStandIn esb, JsonElement files) {
        JsonArray out = new JsonArray();
        for (JsonElement e : files != null && files.isJsonArray() ? files.getAsJsonArray() : new JsonArray()) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (s(a, "url").isEmpty() && !s(a, "fk").isEmpty()) {
                a.addProperty("url", esb.fileUrl(s(a, "fk")));
            }
            out.add(a);
        }
        return out;
    }

    // ---- dates, paging, JSON

    static String taskno(JsonObject t) {
        return String.format("RW%04d", n(t, "taskid"));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static int[] monthOf(JsonObject t) {
        String dt = s(t, "createdt");
        return new int[]{Integer.parseInt(dt.substring(0, 4)), Integer.parseInt(dt.substring(5, 7))};
    }

    static boolean inMonth(JsonObject t, int year, int month) {
        int[] ym = monthOf(t);
        return ym[0] == year && ym[1] == month;
    }

    /** year and month of the request; 0 or missing: the current month. */
    static int[] yearMonth(JsonObject req) {
        Calendar now = Calendar.getInstance();
        return n(req, "year") > 0 && n(req, "month") > 0 ? new int[]{n(req, "year"), n(req, "month")}
                : new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1};
    }

    static List<JsonObject> page(List<JsonObject> rows, JsonObject req) {
        int size = Math.max(1, req.has("pagesize") ? n(req, "pagesize") : 10);
        int from = Math.max(0, n(req, "curpageno") - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String s(JsonObject o, String field) {
        return Services.string(o, field);
    }

    static int n(JsonObject o, String field) {
        return Services.integer(o, field);
    }

    static JsonObject obj(Object... keysAndValues) {
        return put(new JsonObject(), keysAndValues);
    }

    /** Sets fields from key, value pairs (numbers, texts, booleans or JSON). */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement || v == null) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], String.valueOf(v));
            }
        }
        return o;
    }

    /**
     * Seeded tasks carry "monthsago" and "enddays" instead of dates, so they stay in the current
     * (or an earlier) month whenever the stand-in starts.
     */
    static void seedDates(Store store) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        for (JsonObject t : store.table("tasks")) {
            if (!t.has("createdt")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -n(t, "monthsago"));
                String created = f.format(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, n(t, "enddays"));
                put(t, "createdt", created, "enddt", f.format(c.getTime()).substring(0, 10));
                for (String field : Arrays.asList("attachs", "finishes", "executors")) {
                    put(t, field, t.has(field) ? t.get(field) : new JsonArray());
                }
                for (JsonElement e : t.getAsJsonArray("finishes")) {
                    e.getAsJsonObject().addProperty("finishdt", created);
                }
                for (JsonObject row : store.findAll("taskevals", "taskid", n(t, "taskid"))) {
                    row.addProperty("checkdt", created);
                }
                for (JsonObject row : store.findAll("taskguides", "taskid", n(t, "taskid"))) {
                    row.addProperty("createdt", created);
                }
            }
        }
    }
}
