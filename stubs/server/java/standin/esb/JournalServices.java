// Stand-in server (see EsbStandIn): work logs (pm_work_log_*, pm_work_holiday_year_detail). Tables:
// worklabels (labels per company, sorted), holidays (month-day entries of every year: status 1 rest
// day, 2 working day), worklogs (one log per user and day: nodes, four self-scores, average,
// submitted or only saved), logremarks (monthly remarks on a department), deptmonthscores (a
// department's rating for a month). Averages and day lists are computed from the stored logs.
package standin.esb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.esb.EsbStandIn.BizException;

class JournalServices {
    /** Code the app shows as a toast (ResponseHandler). */
    private static final int SHOWN = 1009;

    static void register(EsbStandIn esb) {
        Store store = esb.store;

        esb.register("pm_work_log_label_detail", true, (req, caller) -> {
            member(store, caller, Services.integer(req, "companyid"));
            return labels(store, Services.integer(req, "companyid"));
        });

        esb.register("pm_work_log_addlabel", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            member(store, caller, companyid);
            String name = Services.string(req, "contentLabelName").trim();
            if (name.isEmpty()) {
                throw new BizException(SHOWN, "请输入工作内容");
            }
            int id = Services.integer(req, "contentLabelId");
            for (JsonObject l : labels(store, companyid)) {
                if (l.get("contentLabelName").getAsString().equals(name) && l.get("contentLabelId").getAsInt() != id) {
                    throw new BizException(SHOWN, "该标签已存在");
                }
            }
            JsonObject label;
            if (id == 0) {
                label = new JsonObject();
                label.addProperty("contentLabelId", store.nextId("worklabels", "contentLabelId"));
                label.addProperty("companyid", companyid);
                label.addProperty("isCanDelete", true);
                label.addProperty("isChange", true);
                label.addProperty("sortIndex", labels(store, companyid).size());
                store.table("worklabels").add(label);
            } else {
                label = label(store, id);
                if (!label.get("isCanDelete").getAsBoolean()) {
                    throw new BizException(SHOWN, "系统标签不可修改");
                }
            }
            label.addProperty("contentLabelName", name);
            label.addProperty("isAllDay", req.has("isAllDay") && req.get("isAllDay").getAsBoolean());
            return label;
        });

        esb.register("pm_work_log_dellabel", true, (req, caller) -> {
            JsonObject label = label(store, Services.integer(req, "contentLabelId"));
            member(store, caller, label.get("companyid").getAsInt());
            if (!label.get("isCanDelete").getAsBoolean()) {
                throw new BizException(SHOWN, "系统标签不可删除");
            }
            store.table("worklabels").remove(label);
            return null;
        });

        esb.register("pm_work_log_sort_label", true, (req, caller) -> {
            for (JsonElement e : array(req, "workLogLabelDtos")) {
                JsonObject dto = e.getAsJsonObject();
                JsonObject label = label(store, Services.integer(dto, "contentLabelId"));
                member(store, caller, label.get("companyid").getAsInt());
                label.addProperty("sortIndex", Services.integer(dto, "sortIndex"));
            }
            return null;
        });

        esb.register("pm_work_holiday_year_detail", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            int year = Services.integer(req, "year");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : store.findAll("holidays", "companyid", companyid)) {
                JsonObject o = h.deepCopy();
                o.remove("md");
                o.addProperty("date", year + "-" + h.get("md").getAsString());
                o.addProperty("isdelete", false);
                list.add(o);
            }
            list.sort(Comparator.comparing(o -> o.get("date").getAsString()));
            return list;
        });

        esb.register("pm_work_log_day_detail", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            int userid = Services.integer(req, "userid");
            JsonObject callerMember = member(store, caller, companyid);
            JsonObject owner = member(store, store.user(userid), companyid);
            if (userid != caller.id() && callerMember.get("userright").getAsInt() > 2
                    && callerMember.get("deptid").getAsInt() != owner.get("deptid").getAsInt()) {
                throw new BizException(SHOWN, "无权查看该日志");
            }
            String date = day(Services.string(req, "date")).toString();
            JsonObject log = log(store, companyid, userid, date);
            if (log != null) {
                return log;
            }
            JsonObject empty = new JsonObject();
            empty.addProperty("date", date);
            empty.addProperty("companyid", companyid);
            empty.addProperty("deptid", owner.get("deptid").getAsInt());
            empty.addProperty("status", false);
            empty.addProperty("isHoliday", false);
            empty.addProperty("isAllDay", false);
            empty.add("logContents", new JsonArray());
            return empty;
        });

        esb.register("pm_work_log_day_submit", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            JsonObject m = member(store, caller, companyid);
            if (m.get("deptid").getAsInt() <= 0) {
                throw new BizException(SHOWN, "您不属于任何部门");
            }
            String date = day(Services.string(req, "date")).toString();
            JsonArray nodes = array(req, "logContents");
            if (nodes.size() == 0) {
                throw new BizException(SHOWN, "请填写工作明细");
            }
            JsonObject log = log(store, companyid, caller.id(), date);
            if (log != null && log.get("status").getAsBoolean()) {
                throw new BizException(SHOWN, "当日日志已提交，不能修改");
            }
            if (log == null) {
                log = new JsonObject();
                log.addProperty("workLogId", store.nextId("worklogs", "workLogId"));
                log.addProperty("companyid", companyid);
                log.addProperty("userid", caller.id());
                log.addProperty("date", date);
                store.table("worklogs").add(log);
            }
            boolean holiday = req.has("isHoliday") && req.get("isHoliday").getAsBoolean();
            boolean allDay = req.has("isAllDay") && req.get("isAllDay").getAsBoolean();
            log.addProperty("deptid", m.get("deptid").getAsInt());
            log.addProperty("remark", Services.string(req, "remark"));
            log.addProperty("isHoliday", holiday);
            log.addProperty("isAllDay", allDay);
            log.addProperty("status", Services.integer(req, "type") == 2);
            for (String s : new String[]{"scoreOne", "scoreTwo", "scoreThree", "scoreFour"}) {
                log.add(s, holiday && allDay ? JsonNull.INSTANCE : req.get(s));
            }
            String avg = Services.string(req, "avgScore");
            log.add("avgScore", avg.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(Integer.parseInt(avg)));
            JsonArray contents = new JsonArray();
            for (JsonElement e : nodes) {
                JsonObject n = e.getAsJsonObject();
                JsonObject node = new JsonObject();
                int id = Services.integer(n, "id");
                node.addProperty("id", id > 0 ? id : store.nextId("worklognodes", "id"));
                node.addProperty("startDate", Services.string(n, "startDate"));
                node.addProperty("endDate", Services.string(n, "endDate"));
                node.addProperty("content", Services.string(n, "content"));
                JsonArray ids = new JsonArray();
                for (String labelId : Services.string(n, "contentLabelIds").split(",")) {
                    JsonObject label = labelId.isEmpty() ? null : store.find("worklabels", "contentLabelId", labelId.trim());
                    if (label != null) {
                        JsonObject ref = new JsonObject();
                        ref.add("contentLabelId", label.get("contentLabelId"));
                        ref.add("contentLabelName", label.get("contentLabelName"));
                        ids.add(ref);
                    }
                }
                node.add("contentLabelIds", ids);
                node.add("attachs", FileServices.attachs(esb, n.get("attachs")));
                contents.add(node);
            }
            log.add("logContents", contents);
            log.addProperty("updated", EsbStandIn.now());
            return log;
        });

        esb.register("pm_work_log_personal_month_score", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            member(store, caller, companyid);
            LocalDate date = day(Services.string(req, "date"));
            LocalDate from;
            LocalDate to;
            if (Services.integer(req, "type") == 1) {
                from = date.withDayOfMonth(1);
                to = date.with(TemporalAdjusters.lastDayOfMonth());
            } else {
                from = date.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
                to = from.plusDays(6);
            }
            List<JsonObject> datas = new ArrayList<>();
            for (JsonObject log : store.findAll("worklogs", "userid", Services.integer(req, "userid"))) {
                LocalDate d = LocalDate.parse(log.get("date").getAsString());
                boolean holiday = log.get("isHoliday").getAsBoolean() && log.get("isAllDay").getAsBoolean();
                if (log.get("companyid").getAsInt() == companyid && !d.isBefore(from) && !d.isAfter(to)
                        && (holiday || !log.get("avgScore").isJsonNull())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", d.toString());
                    o.addProperty("holiday", holiday);
                    o.add("score", log.get("avgScore"));
                    datas.add(o);
                }
            }
            datas.sort(Comparator.comparing(o -> o.get("date").getAsString()));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("datas", datas);
            return res;
        });

        esb.register("pm_work_log_day_list", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            JsonObject m = member(store, caller, companyid);
            LocalDate date = day(Services.string(req, "date"));
            String month = month(date);
            String lastMonth = month(date.minusMonths(1));
            boolean manager = m.get("userright").getAsInt() <= 2;
            List<JsonObject> depts = new ArrayList<>();
            for (JsonObject dept : store.findAll("departments", "companyid", companyid)) {
                int deptid = dept.get("deptid").getAsInt();
                if (!manager && deptid != m.get("deptid").getAsInt()) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("deptid", deptid);
                o.add("deptname", dept.get("deptname"));
                JsonObject score = deptScore(store, deptid, lastMonth);
                o.addProperty("completeScore", score != null);
                o.add("monthScore", score == null ? JsonNull.INSTANCE : score.get("score"));
                List<JsonObject> remarks = remarks(store, deptid, month);
                o.addProperty("monthRemarkNumber", remarks.size());
                if (!remarks.isEmpty()) {
                    JsonObject r = remarkView(store, remarks.get(0), caller);
                    JsonObject last = new JsonObject();
                    last.add("dispname", r.get("isShowUser").getAsBoolean() ? r.get("dispname") : new JsonPrimitive("匿名"));
                    last.add("remark", r.get("remark"));
                    last.add("userId", r.get("userId"));
                    o.add("monthRemark", last);
                }
                JsonArray members = new JsonArray();
                for (JsonObject mem : deptMembers(store, companyid, deptid)) {
                    JsonObject s = memberView(store, mem, dept);
                    JsonObject log = log(store, companyid, mem.get("userid").getAsInt(), date.toString());
                    boolean submitted = log != null && log.get("status").getAsBoolean();
                    s.addProperty("workLogId", submitted ? log.get("workLogId").getAsInt() : 0);
                    s.add("avgScore", submitted ? log.get("avgScore") : JsonNull.INSTANCE);
                    s.addProperty("isHoliday", submitted && log.get("isHoliday").getAsBoolean());
                    s.add("monthAvgScore", monthAvg(store, companyid, mem.get("userid").getAsInt(), month));
                    members.add(s);
                }
                o.add("memberScores", members);
                depts.add(o);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("showScoreButton", manager && month.equals(month(LocalDate.now())));
            res.put("deptWorkLogs", depts);
            return res;
        });

        esb.register("pm_work_log_dept_month_list", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            member(store, caller, companyid);
            int deptid = Services.integer(req, "deptid");
            JsonObject dept = store.find("departments", "deptid", deptid);
            if (dept == null) {
                throw new BizException(SHOWN, "部门不存在");
            }
            String month = month(Services.string(req, "date"));
            List<JsonObject> list = new ArrayList<>();
            double sum = 0;
            int n = 0;
            for (JsonObject mem : deptMembers(store, companyid, deptid)) {
                JsonObject s = memberView(store, mem, dept);
                JsonElement avg = monthAvg(store, companyid, mem.get("userid").getAsInt(), month);
                s.add("monthAvgScore", avg);
                if (!avg.isJsonNull()) {
                    sum += avg.getAsDouble();
                    n++;
                }
                list.add(s);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("deptMonthAvgScore", n == 0 ? 0 : Math.round(sum / n * 100) / 100.0);
            res.put("dataList", list);
            return res;
        });

        esb.register("pm_work_log_month_score", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            if (member(store, caller, companyid).get("userright").getAsInt() > 2) {
                throw new BizException(SHOWN, "您没有评分权限");
            }
            int deptid = Services.integer(req, "deptid");
            String month = month(Services.string(req, "date"));
            if (!month.equals(month(LocalDate.now().minusMonths(1)))) {
                throw new BizException(SHOWN, "只能为上月评分");
            }
            if (deptScore(store, deptid, month) != null) {
                throw new BizException(SHOWN, "该部门本月已评分");
            }
            int score = Integer.parseInt(Services.string(req, "score"));
            if (score < -5 || score > 5) {
                throw new BizException(SHOWN, "分数无效");
            }
            JsonObject s = new JsonObject();
            s.addProperty("companyid", companyid);
            s.addProperty("deptid", deptid);
            s.addProperty("month", month);
            s.addProperty("score", score);
            s.addProperty("remark", Services.string(req, "remark"));
            s.addProperty("createby", caller.id());
            store.table("deptmonthscores").add(s);
            return null;
        });

        esb.register("pm_work_log_month_remark", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            member(store, caller, companyid);
            String text = Services.string(req, "remark").trim();
            if (text.isEmpty()) {
                throw new BizException(SHOWN, "请输入内容");
            }
            int deptid = Services.integer(req, "deptid");
            if (store.find("departments", "deptid", deptid) == null) {
                throw new BizException(SHOWN, "部门不存在");
            }
            String date = Services.string(req, "date");
            JsonObject r = new JsonObject();
            r.addProperty("id", store.nextId("logremarks", "id"));
            r.addProperty("companyid", companyid);
            r.addProperty("deptid", deptid);
            r.addProperty("month", date.isEmpty() ? month(LocalDate.now()) : month(date));
            r.addProperty("createby", caller.id());
            r.addProperty("remark", text);
            r.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            r.addProperty("isShowUser", Services.integer(req, "isShowUser") == 1);
            r.add("attachs", FileServices.attachs(esb, req.get("attachs")));
            store.table("logremarks").add(r);
            return r.get("id");
        });

        esb.register("pm_work_log_month_remark_list", true, (req, caller) -> {
            member(store, caller, Services.integer(req, "companyid"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : remarks(store, Services.integer(req, "deptid"), month(Services.string(req, "date")))) {
                list.add(remarkView(store, r, caller));
            }
            return list;
        });

        esb.register("pm_work_log_month_remark_delete", true, (req, caller) -> {
            JsonObject r = store.find("logremarks", "id", Services.integer(req, "id"));
            if (r == null) {
                throw new BizException(SHOWN, "备注不存在");
            }
            if (r.get("createby").getAsInt() != caller.id()) {
                throw new BizException(SHOWN, "只能删除自己的备注");
            }
            store.table("logremarks").remove(r);
            return null;
        });
    }

    /** The caller's membership in the company; a stranger gets an error. */
    private static JsonObject member(Store store, Store.User user, int companyid) throws BizException {
        if (user != null) {
            for (JsonObject m : store.findAll("members", "userid", user.id())) {
                if (m.get("companyid").getAsInt() == companyid) {
                    return m;
                }
            }
        }
        throw new BizException(SHOWN, "非本机构成员");
    }

    private static List<JsonObject> labels(Store store, int companyid) {
        List<JsonObject> list = store.findAll("worklabels", "companyid", companyid);
        list.sort(Comparator.comparingInt(l -> l.get("sortIndex").getAsInt()));
        return list;
    }

    private static JsonObject label(Store store, int id) throws BizException {
        JsonObject label = store.find("worklabels", "contentLabelId", id);
        if (label == null) {
            throw new BizException(SHOWN, "标签不存在");
        }
        return label;
    }

    private static JsonObject log(Store store, int companyid, int userid, String date) {
        for (JsonObject log : store.findAll("worklogs", "userid", userid)) {
            if (log.get("companyid").getAsInt() == companyid && log.get("date").getAsString().equals(date)) {
                return log;
            }
        }
        return null;
    }

    /** Average of the member's submitted, scored day logs in the month (yyyy-MM), or null. */
    private static JsonElement monthAvg(Store store, int companyid, int userid, String month) {
        double sum = 0;
        int n = 0;
        for (JsonObject log : store.findAll("worklogs", "userid", userid)) {
            if (log.get("companyid").getAsInt() == companyid && log.get("date").getAsString().startsWith(month)
                    && log.get("status").getAsBoolean() && !log.get("avgScore").isJsonNull()) {
                sum += log.get("avgScore").getAsDouble();
                n++;
            }
        }
        return n == 0 ? JsonNull.INSTANCE : new JsonPrimitive(Math.round(sum / n * 100) / 100.0);
    }

    private static List<JsonObject> deptMembers(Store store, int companyid, int deptid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.findAll("members", "deptid", deptid)) {
            if (m.get("companyid").getAsInt() == companyid) {
                list.add(m);
            }
        }
        return list;
    }

    private static JsonObject memberView(Store store, JsonObject member, JsonObject dept) {
        Store.User user = store.user(member.get("userid").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("userId", user.id());
        o.add("dispname", user.info.get("dispname"));
        o.add("logo", user.info.get("logourl"));
        o.add("deptid", dept.get("deptid"));
        o.addProperty("deptrole", dept.get("deptmgrid").getAsInt() == user.id() ? 1 : 0);
        return o;
    }

    private static JsonObject deptScore(Store store, int deptid, String month) {
        for (JsonObject s : store.findAll("deptmonthscores", "deptid", deptid)) {
            if (s.get("month").getAsString().equals(month)) {
                return s;
            }
        }
        return null;
    }

    /** The department's remarks on the month, newest first. */
    private static List<JsonObject> remarks(Store store, int deptid, String month) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : store.findAll("logremarks", "deptid", deptid)) {
            if (r.get("month").getAsString().equals(month)) {
                list.add(0, r);
            }
        }
        return list;
    }

    private static JsonObject remarkView(Store store, JsonObject remark, Store.User caller) {
        JsonObject o = remark.deepCopy();
        Store.User author = store.user(remark.get("createby").getAsInt());
        o.addProperty("userId", author.id());
        o.add("dispname", author.info.get("dispname"));
        o.add("logo", author.info.get("logourl"));
        o.addProperty("isCanDelete", author.id() == caller.id());
        return o;
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    /** A day given as yyyy-M-d (padded or not, a time may follow). */
    static LocalDate day(String s) throws BizException {
        try {
            String[] p = s.trim().split("[ T]")[0].split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new BizException(SHOWN, "日期无效");
        }
    }

    /** yyyy-MM of a month given as yyyy-M or a day. */
    static String month(String s) throws BizException {
        try {
            String[] p = s.trim().split("[ T]")[0].split("-");
            return month(LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), 1));
        } catch (RuntimeException e) {
            throw new BizException(SHOWN, "月份无效");
        }
    }

    static String month(LocalDate d) {
        return d.toString().substring(0, 7);
    }
}
