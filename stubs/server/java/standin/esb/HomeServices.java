// Stand-in server (see EsbStandIn): the home screens (index, month ranking), messages and the
// archive-read approvals they carry, the user's avatar and registering a company.
// Tables: "messages" (one row a message to a user: noticeType 0 message / 1 notice, biztype and
// bizid of its object, msgcontent, readflag 1 unread / 2 read, sendtime, senduserid; other modules
// add theirs through notify), "archivereadrequests" (ArchiveServices: id, archiveid, userid,
// approverid, status 0 pending / 1 approved / 2 refused, remark). The users' "unreadnotice" is kept
// equal to their unread messages. A department's month score: its checked tasks (TaskServices)
// and the parts in TaskServices.scoreParts, which this sets when no module has: violations
// (RuleServices), adopted suggestions ("discussions": isClose 1, discussType 1, score, deptids,
// closedt) and the work-log rating ("deptmonthscores"); a missing table counts as empty. The flow
// counts and flow rights come from FlowServices.homeInfo, the pending tasks from TaskServices.
package standin.esb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.esb.EsbStandIn.BizException;

public class HomeServices {
    /** A business error code the app shows as a toast. */
    static final int SHOWN = 1009;

    static void register(EsbStandIn esb) {
        Store store = esb.store;
        for (JsonObject u : store.table("users")) {
            syncUnread(store, Services.integer(u, "userid"));
        }
        // the parts of a department's month score besides its tasks (unless a module set its own)
        TaskServices.scoreParts.putIfAbsent("rulescore", RuleServices::monthScore);
        TaskServices.scoreParts.putIfAbsent("advisescore", HomeServices::adviseScore);
        TaskServices.scoreParts.putIfAbsent("logscore", HomeServices::logScore);

        esb.register("pm_task_getindextasklist", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            JsonObject m = member(store, caller, companyid);
            int deptid = Services.integer(m, "deptid");
            LocalDate today = LocalDate.now();
            JsonObject res = new JsonObject();
            List<JsonObject> pending = new ArrayList<>();
            for (JsonObject t : TaskServices.pendingTasks(store, caller, companyid)) {
                pending.add(pendingRow(store, caller, t));
            }
            res.addProperty("taskcnt", pending.size());
            res.add("data", Store.array(page(pending, req, res)));
            List<JsonObject> mine = messages(store, caller.id(), -1);
            res.add("msgList", Store.array(mine.subList(0, Math.min(3, mine.size()))));
            res.addProperty("unreadnotice", unread(store, caller.id()));
            res.addProperty("unreadallnotice", unread(store, caller.id()));
            double[] s = scores(store, deptid, today.getYear(), today.getMonthValue());
            res.addProperty("rulescore", num(s[1]));
            res.addProperty("advisescore", num(s[2]));
            res.addProperty("logstatus", loggedToday(store, caller, companyid, today) ? 2 : 1);
            JsonObject flows = FlowServices.homeInfo(store, caller, companyid);
            for (String key : flows.keySet()) {
                res.add(key, flows.get(key));
            }
            return res;
        });

        esb.register("pm_task_gettaskmonthscorerank", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            JsonObject m = member(store, caller, companyid);
            int year = Services.integer(req, "year"), month = Services.integer(req, "month");
            if (year <= 0 || month <= 0) {
                year = LocalDate.now().getYear();
                month = LocalDate.now().getMonthValue();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : store.findAll("departments", "companyid", companyid)) {
                if (Services.integer(d, "isstop") != 1 && hasActiveDuty(d)) {
                    rows.add(rankRow(store, d, m, year, month));
                }
            }
            rows.sort(Comparator.comparingDouble((JsonObject r) -> -r.get("totalscore").getAsDouble())
                    .thenComparingInt(r -> Services.integer(r, "deptid")));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("rank", i + 1);
            }
            JsonObject res = new JsonObject();
            res.addProperty("title", year + "年" + month + "月部门考评");
            res.add("champion", rows.isEmpty() ? null : rows.get(0));
            res.add("data", Store.array(rows));
            return res;
        });

        esb.register("pm_md_getmessagelist", true, (req, caller) -> {
            JsonObject res = new JsonObject();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : messages(store, caller.id(), Services.integer(req, "type"))) {
                rows.add(view(store, n, caller));
            }
            res.add("data", Store.array(page(rows, req, res)));
            return res;
        });

        esb.register("pm_md_getmessagedetail", true, (req, caller) -> {
            JsonObject n = store.find("messages", "noticeid", Services.integer(req, "noticeid"));
            if (n == null || Services.integer(n, "userid") != caller.id()) {
                throw new BizException(SHOWN, "消息不存在");
            }
            n.addProperty("readflag", 2);
            syncUnread(store, caller.id());
            JsonObject res = view(store, n, caller);
            res.addProperty("unreadnotice", unread(store, caller.id()));
            return res;
        });

        esb.register("pm_md_setallmessagereaded", true, (req, caller) -> {
            for (JsonObject n : store.findAll("messages", "userid", caller.id())) {
                n.addProperty("readflag", 2);
            }
            syncUnread(store, caller.id());
            return null;
        });

        esb.register("pm_archive_approvearchiveread", true, (req, caller) -> {
            JsonObject r = store.find("archivereadrequests", "id", Services.integer(req, "appid"));
            int optype = Services.integer(req, "optype");
            if (r == null) {
                throw new BizException(SHOWN, "查看申请不存在");
            }
            if (Services.integer(r, "approverid") != caller.id()) {
                throw new BizException(SHOWN, "您无权审批该申请");
            }
            if (Services.integer(r, "status") != 0) {
                throw new BizException(SHOWN, "该申请已处理");
            }
            if (optype != 1 && optype != 2) {
                throw new BizException(SHOWN, "审批类型错误");
            }
            r.addProperty("status", optype);
            r.addProperty("approvetime", EsbStandIn.now());
            String name = Services.string(caller.info, "dispname");
            JsonObject archive = store.find("archives", "archiveid", Services.integer(r, "archiveid"));
            String title = archive == null ? "" : "《" + Services.string(archive, "arcname") + "》";
            if (optype == 1) {
                notify(store, Services.integer(r, "userid"), 0, 14, Services.integer(r, "archiveid"),
                        name + "已同意您查看档案" + title, caller.id());
            } else {
                notify(store, Services.integer(r, "userid"), 0, 2, Services.integer(r, "id"),
                        name + "已拒绝您查看档案" + title, caller.id());
            }
            return null;
        });

        esb.register("pm_md_uploaduserlogo", true, (req, caller) -> {
            String key = req.has("logo") && req.get("logo").isJsonObject()
                    ? Services.string(req.getAsJsonObject("logo"), "fk") : "";
            if (!store.files.containsKey(key)) {
                throw new BizException(SHOWN, "请先上传头像");
            }
            caller.info.addProperty("logourl", esb.fileUrl(key));
            return SessionServices.userInfo(caller);
        });

        esb.register("pm_md_addcompany", true, (req, caller) -> {
            String fullname = Services.string(req, "fullname").trim();
            String shortname = Services.string(req, "shortname").trim();
            if (fullname.isEmpty() || shortname.isEmpty()) {
                throw new BizException(SHOWN, "请输入机构全称和简称");
            }
            if (store.find("companies", "fullname", fullname) != null) {
                throw new BizException(SHOWN, "该机构已登记");
            }
            String key = req.has("logo") && req.get("logo").isJsonObject()
                    ? Services.string(req.getAsJsonObject("logo"), "fk") : "";
            int companyid = store.nextId("companies", "companyid");
            JsonObject c = new JsonObject();
            c.addProperty("companyid", companyid);
            c.addProperty("fullname", fullname);
            c.addProperty("shortname", shortname);
            c.addProperty("logo", store.files.containsKey(key) ? esb.fileUrl(key) : "");
            c.addProperty("isarchive", 0);
            store.table("companies").add(c);
            JsonObject mem = new JsonObject();
            mem.addProperty("companyid", companyid);
            mem.addProperty("userid", caller.id());
            mem.addProperty("deptid", 0);
            mem.addProperty("userright", 1);
            JsonArray roles = new JsonArray();
            roles.add(1);
            mem.add("userrole", roles);
            store.table("members").add(mem);
            return c;
        });
    }

    /** Adds a message for a user (as the services that raise one do) and returns it. */
    public static JsonObject notify(Store store, int userid, int noticeType, int biztype, int bizid,
                                    String content, int senderid) {
        JsonObject n = new JsonObject();
        n.addProperty("noticeid", store.nextId("messages", "noticeid"));
        n.addProperty("userid", userid);
        n.addProperty("noticeType", noticeType);
        n.addProperty("biztype", biztype);
        n.addProperty("bizid", bizid);
        n.addProperty("msgcontent", content);
        n.addProperty("extmsg", "");
        n.addProperty("readflag", 1);
        n.addProperty("sendtime", EsbStandIn.now());
        n.addProperty("senduserid", senderid);
        store.table("messages").add(n);
        syncUnread(store, userid);
        return n;
    }

    static int unread(Store store, int userid) {
        int count = 0;
        for (JsonObject n : store.findAll("messages", "userid", userid)) {
            count += Services.integer(n, "readflag") == 1 ? 1 : 0;
        }
        return count;
    }

    static void syncUnread(Store store, int userid) {
        JsonObject u = store.find("users", "userid", userid);
        if (u != null) {
            u.addProperty("unreadnotice", unread(store, userid));
        }
    }

    /** A user's messages of one noticeType (-1: all), newest first. */
    static List<JsonObject> messages(Store store, int userid, int type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.findAll("messages", "userid", userid)) {
            if (type < 0 || Services.integer(n, "noticeType") == type) {
                rows.add(n);
            }
        }
        rows.sort(Comparator.comparing((JsonObject n) -> Services.string(n, "sendtime"))
                .thenComparingInt(n -> Services.integer(n, "noticeid")).reversed());
        return rows;
    }

    /** A message as the list and detail read it: sender, and for an archive-read request its state. */
    static JsonObject view(Store store, JsonObject n, Store.User caller) {
        JsonObject v = n.deepCopy();
        JsonObject r = Services.integer(n, "biztype") == 1
                ? store.find("archivereadrequests", "id", Services.integer(n, "bizid")) : null;
        JsonObject sender = store.find("users", "userid", Services.integer(r != null ? r : n, r != null ? "userid" : "senduserid"));
        v.addProperty("sendusername", sender == null ? "系统" : Services.string(sender, "dispname"));
        v.addProperty("senduserlogo", sender == null ? "" : Services.string(sender, "logourl"));
        if (r != null) {
            int status = Services.integer(r, "status");
            v.addProperty("remark", Services.string(r, "remark"));
            v.addProperty("attachid", Services.integer(r, "archiveid"));
            v.addProperty("displaybtn", status == 0 ? (Services.integer(r, "approverid") == caller.id() ? 1 : 0)
                    : status == 1 ? 2 : 3);
            v.addProperty("approvetime", Services.string(r, "approvetime"));
            JsonObject approver = store.find("users", "userid", Services.integer(r, "approverid"));
            v.addProperty("approveusername", approver == null ? "" : Services.string(approver, "dispname"));
        }
        for (String part : new String[]{"msgcontent1", "msgcontent2", "msgcontent3"}) {
            if (!v.has(part)) {
                v.addProperty(part, part.equals("msgcontent1") ? Services.string(n, "msgcontent") : "");
            }
        }
        return v;
    }

    /** The caller's membership of a company. */
    static JsonObject member(Store store, Store.User caller, int companyid) throws BizException {
        for (JsonObject m : store.findAll("members", "userid", caller.id())) {
            if (Services.integer(m, "companyid") == companyid) {
                return m;
            }
        }
        throw new BizException(SHOWN, "您不是该机构成员");
    }

    /** One page of rows (curpageno from 1); the page block goes into res. */
    static List<JsonObject> page(List<JsonObject> rows, JsonObject req, JsonObject res) {
        int size = Math.max(1, Services.integer(req, "pagesize") > 0 ? Services.integer(req, "pagesize") : 10);
        int no = Math.max(1, Services.integer(req, "curpageno"));
        JsonObject p = new JsonObject();
        p.addProperty("curpageno", no);
        p.addProperty("pagesize", size);
        p.addProperty("totalsize", rows.size());
        p.addProperty("pagenum", (rows.size() + size - 1) / size);
        res.add("page", p);
        int from = Math.min(rows.size(), (no - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A task waiting for the user as the pending list shows it (optype as TaskServices gives it). */
    static JsonObject pendingRow(Store store, Store.User u, JsonObject t) {
        int optype = TaskServices.optype(store, u, t);
        JsonObject d = store.find("departments", "deptid", Services.integer(t, "deptid"));
        JsonObject r = new JsonObject();
        r.addProperty("bizid", Services.integer(t, "taskid"));
        r.addProperty("biztype", 1);
        r.addProperty("optype", optype);
        r.addProperty("title", Services.string(t, "remark"));
        r.addProperty("remark", Services.string(t, "remark"));
        r.addProperty("deptid", Services.integer(t, "deptid"));
        r.addProperty("deptname", d == null ? "" : Services.string(d, "deptname"));
        r.addProperty("status", Services.integer(t, "status"));
        r.addProperty("statusname", optype == 1 || optype == 7 ? "待完成" : optype == 2 ? "待评价" : optype == 6 ? "草稿" : "待确认");
        r.addProperty("publishdate", Services.string(t, "createdt"));
        r.addProperty("taskenddt", Services.string(t, "enddt"));
        r.addProperty("dutyid", Services.integer(t, "dutyid"));
        r.addProperty("compid", Services.integer(t, "companyid"));
        r.addProperty("isread", 0);
        return r;
    }

    static boolean hasActiveDuty(JsonObject d) {
        if (d.has("dutylist") && d.get("dutylist").isJsonArray()) {
            for (JsonElement duty : d.getAsJsonArray("dutylist")) {
                if (Services.integer(duty.getAsJsonObject(), "isstop") != 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A department's month: task, rule, suggestion and log scores, and the number of scored tasks. */
    static double[] scores(Store store, int deptid, int year, int month) {
        double[] s = new double[5];
        s[0] = TaskServices.taskScore(store, deptid, year, month);
        String[] parts = {"rulescore", "advisescore", "logscore"};
        for (int i = 0; i < parts.length; i++) {
            s[i + 1] = TaskServices.scoreParts.get(parts[i]).of(store, deptid, year, month);
        }
        for (JsonObject t : store.findAll("tasks", "deptid", deptid)) {
            s[4] += Services.integer(t, "status") == 3 && TaskServices.inMonth(t, year, month) ? 1 : 0;
        }
        return s;
    }

    /** Scores of the department's suggestions adopted in the month. */
    static double adviseScore(Store store, int deptid, int year, int month) {
        double sum = 0;
        for (JsonObject d : store.table("discussions")) {
            if (Services.integer(d, "isClose") == 1 && Services.integer(d, "discussType") == 1
                    && ("," + Services.string(d, "deptids") + ",").contains("," + deptid + ",")
                    && Services.string(d, "closedt").startsWith(String.format("%04d-%02d", year, month))) {
                sum += Services.integer(d, "score");
            }
        }
        return sum;
    }

    /** The department's work-log rating for the month. */
    static double logScore(Store store, int deptid, int year, int month) {
        double sum = 0;
        for (JsonObject r : store.findAll("deptmonthscores", "deptid", deptid)) {
            sum += Services.string(r, "month").equals(String.format("%04d-%02d", year, month)) ? Services.integer(r, "score") : 0;
        }
        return sum;
    }

    /** A ranking row; optype 1 lets the caller open the department's month (managers, own dept). */
    static JsonObject rankRow(Store store, JsonObject d, JsonObject m, int year, int month) {
        int deptid = Services.integer(d, "deptid");
        double[] s = scores(store, deptid, year, month);
        JsonObject head = store.find("users", "userid", Services.integer(d, "deptmgrid"));
        JsonObject r = new JsonObject();
        r.addProperty("deptid", deptid);
        r.addProperty("deptname", Services.string(d, "deptname"));
        r.addProperty("userid", Services.integer(d, "deptmgrid"));
        r.addProperty("dispname", head == null ? "" : Services.string(head, "dispname"));
        r.addProperty("phone", head == null ? "" : Services.string(head, "phone"));
        r.addProperty("logo", head == null ? "" : Services.string(head, "logourl"));
        r.addProperty("tasknum", (int) s[4]);
        r.addProperty("taskscore", num(s[0]));
        r.addProperty("rulescore", num(s[1]));
        r.addProperty("advisescore", num(s[2]));
        r.addProperty("logscore", num(s[3]));
        r.addProperty("totalscore", num(s[0] + s[1] + s[2] + s[3]));
        r.addProperty("optype", Services.integer(m, "userright") <= 2 || Services.integer(m, "deptid") == deptid ? 1 : 0);
        return r;
    }

    /** A whole score as an integer (5, not 5.0), others as they are (4.5). */
    static Number num(double d) {
        return d == Math.rint(d) ? (Number) Math.round(d) : (Number) d;
    }

    static boolean loggedToday(Store store, Store.User u, int companyid, LocalDate today) {
        for (JsonObject log : store.findAll("worklogs", "userid", u.id())) {
            if (Services.integer(log, "companyid") == companyid && Services.string(log, "date").equals(today.toString())
                    && log.has("status") && log.get("status").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
