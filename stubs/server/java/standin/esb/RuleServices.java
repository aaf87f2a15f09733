// Stand-in server (see EsbStandIn): rules (制度) and rule violations. A rule is a row of
// "archives" (see ArchiveServices) with source 3: scope 1 the whole company, 2 one department
// (deptid), linked to a duty (dutyid); status 1 in force, 2 stopped, 3 replaced. Administrators
// publish rules directly (pm_archive_manageraddrule); others go through a rule-approval workflow,
// whose end calls addRule. Table "violations" (id, batch, ruleid, compid, deptid, score -1..-5,
// remark, attachs, createuserid, createdt): one row a department, the rows of one recording share
// "batch"; each counts against its department's month score (monthScore).
package standin.esb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.esb.EsbStandIn.BizException;

public class RuleServices {
    static void register(EsbStandIn esb) {
        Store store = esb.store;

        // a rule-approval flow (type 7) agreed to its end publishes its rule, or replaces the one it names
        FlowServices.onFinished.add((st, ins) -> {
            if (st == store && Services.integer(ins, "type") == 7) {
                JsonObject rule = ins.getAsJsonObject("ext_rule");
                addRule(esb, Services.integer(ins, "startuserid"), Services.integer(ins, "companyid"),
                        Services.string(rule, "rulename"), Services.string(ins, "remark"), Services.integer(ins, "scope"),
                        Services.integer(ins, "deptid"), Services.integer(rule, "dutyid"),
                        Services.integer(ins, "isreplacearchive") == 2 ? Services.integer(ins, "archiveid") : 0,
                        ins.get("attachs"));
            }
        });

        esb.register("pm_archive_getrulelist", true, (req, caller) -> {
            int compid = Services.integer(req, "compid");
            int scope = Services.integer(req, "scope");
            int deptid = Services.integer(req, "deptid");
            ArchiveServices.member(store, caller, compid);
            JsonArray comprules = new JsonArray(), allrules = new JsonArray(), deleted = new JsonArray();
            Map<Integer, JsonArray> byDept = new LinkedHashMap<>();
            for (JsonObject r : rules(store, compid)) {
                JsonObject bean = ruleBean(store, caller, r);
                boolean inScope = Services.integer(r, "scope") == scope
                        && (scope != 2 || deptid <= 0 || Services.integer(r, "deptid") == deptid);
                if (Services.integer(r, "status") == 3) {
                    if (inScope) {
                        deleted.add(bean);
                    }
                    continue;
                }
                allrules.add(bean);
                if (inScope && scope == 1) {
                    comprules.add(bean);
                } else if (inScope && scope == 2) {
                    byDept.computeIfAbsent(Services.integer(r, "deptid"), k -> new JsonArray()).add(bean);
                }
            }
            JsonArray deptnames = new JsonArray();
            byDept.forEach((id, list) -> {
                JsonObject group = new JsonObject();
                group.addProperty("deptid", id);
                group.addProperty("deptname", ArchiveServices.deptname(store, id));
                group.add("rules", list);
                deptnames.add(group);
            });
            JsonObject res = new JsonObject();
            res.add("comprules", comprules);
            res.add("allrules", allrules);
            res.add("deptnames", deptnames);
            res.add("deletedrules", deleted);
            return res;
        });

        esb.register("pm_archive_manageraddrule", true, (req, caller) -> {
            int compid = Services.integer(req, "compid");
            if (Services.integer(ArchiveServices.member(store, caller, compid), "userright") != 1) {
                throw new BizException(1009, "只有管理员可直接发布制度");
            }
            if (!req.has("attachs") || !req.get("attachs").isJsonArray() || req.getAsJsonArray("attachs").size() == 0) {
                throw new BizException(1009, "制度必须选择一个附件");
            }
            int replace = Services.integer(req, "isreplacearchive") == 2 ? Services.integer(req, "replacearchiveid") : 0;
            JsonObject r = addRule(esb, caller.id(), compid, Services.string(req, "arcname"), Services.string(req, "remark"),
                    Services.integer(req, "scope"), Services.integer(req, "deptid"), Services.integer(req, "dutyid"),
                    replace, req.get("attachs"));
            JsonObject res = new JsonObject();
            res.addProperty("archiveid", Services.integer(r, "archiveid"));
            return res;
        });

        esb.register("pm_archive_stoprule", true, (req, caller) -> {
            JsonObject r = rule(store, Services.integer(req, "ruleid"));
            if (Services.integer(ArchiveServices.member(store, caller, Services.integer(r, "compid")), "userright") > 2) {
                throw new BizException(1009, "您没有停用制度的权限");
            }
            if (Services.integer(r, "status") != 1) {
                throw new BizException(1009, "制度已停用");
            }
            r.addProperty("status", 2);
            return null;
        });

        esb.register("pm_archive_getrulebydutyidlist", true, (req, caller) -> {
            int compid = Services.integer(req, "compid");
            int deptid = Services.integer(req, "deptid");
            ArchiveServices.member(store, caller, compid);
            JsonArray list = new JsonArray();
            for (JsonObject r : rules(store, compid)) {
                if (Services.integer(r, "status") == 1 && (deptid <= 0 || Services.integer(r, "scope") == 1
                        || Services.integer(r, "deptid") == deptid)) {
                    JsonObject b = new JsonObject();
                    for (String f : new String[]{"archiveid", "arcname", "arcno"}) {
                        b.add(f, r.get(f));
                    }
                    b.addProperty("ft", ArchiveServices.bean(store, caller, r).get("ft").getAsString());
                    list.add(b);
                }
            }
            return list;
        });

        esb.register("pm_archive_getrulelistfortask", true, (req, caller) -> {
            int dutyid = Services.integer(req, "dutyid");
            JsonArray list = new JsonArray();
            for (JsonObject r : store.findAll("archives", "dutyid", dutyid)) {
                if (Services.integer(r, "source") == 3 && Services.integer(r, "status") == 1
                        && ArchiveServices.memberRow(store, caller.id(), Services.integer(r, "compid")) != null) {
                    JsonObject b = new JsonObject();
                    for (String f : new String[]{"archiveid", "arcname", "arcno", "dutyid", "compid", "deptid", "remark"}) {
                        b.add(f, r.get(f));
                    }
                    b.addProperty("arcdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(r.get("uploaddate").getAsLong()));
                    // the old screens record a violation as a task against the rule (pm_task_createtask)
                    b.addProperty("checkcnt", store.findAll("tasks", "archiveid", Services.integer(r, "archiveid")).size());
                    list.add(b);
                }
            }
            return list;
        });

        esb.register("pm_task_violaterule", true, (req, caller) -> {
            JsonObject r = rule(store, Services.integer(req, "ruleid"));
            int compid = Services.integer(r, "compid");
            if (Services.integer(ArchiveServices.member(store, caller, compid), "userright") > 2) {
                throw new BizException(1009, "您没有记录违反制度的权限");
            }
            if (Services.integer(r, "status") != 1) {
                throw new BizException(1009, "制度已停用");
            }
            int score = Services.integer(req, "score");
            if (score > -1 || score < -5) {
                throw new BizException(1009, "请评价");
            }
            String remark = Services.string(req, "remark").trim();
            if (remark.isEmpty()) {
                throw new BizException(1009, "请填写违反内容");
            }
            List<Integer> depts = new ArrayList<>();
            if (req.get("deptlist") != null && req.get("deptlist").isJsonArray()) {
                for (JsonElement id : req.getAsJsonArray("deptlist")) {
                    JsonObject d = store.find("departments", "deptid", id.getAsInt());
                    if (d != null && Services.integer(d, "companyid") == compid && !depts.contains(id.getAsInt())) {
                        depts.add(id.getAsInt());
                    }
                }
            }
            if (depts.isEmpty()) {
                throw new BizException(1009, "请选择部门");
            }
            JsonArray attachs = ArchiveServices.keep(esb, req.get("attachs"));
            int batch = store.nextId("violations", "batch");
            for (int deptid : depts) {
                JsonObject v = new JsonObject();
                v.addProperty("id", store.nextId("violations", "id"));
                v.addProperty("batch", batch);
                v.addProperty("ruleid", Services.integer(r, "archiveid"));
                v.addProperty("compid", compid);
                v.addProperty("deptid", deptid);
                v.addProperty("score", score);
                v.addProperty("remark", remark);
                v.add("attachs", attachs);
                v.addProperty("createuserid", caller.id());
                v.addProperty("createdt", EsbStandIn.now());
                store.table("violations").add(v);
            }
            return null;
        });

        esb.register("pm_task_violaterulelist", true, (req, caller) -> {
            List<JsonObject> found = recordings(violations(store, Services.integer(req, "ruleid"), Services.integer(req, "deptid"),
                    Services.integer(req, "year"), Services.integer(req, "month")));
            found.removeIf(v -> ArchiveServices.memberRow(store, caller.id(), Services.integer(v, "compid")) == null);
            String keyword = Services.string(req, "keyword");
            JsonArray data = new JsonArray();
            for (JsonObject v : found) {
                JsonObject r = store.find("archives", "archiveid", Services.integer(v, "ruleid"));
                Store.User by = store.user(Services.integer(v, "createuserid"));
                JsonObject b = new JsonObject();
                b.addProperty("title", "违反《" + (r == null ? "" : Services.string(r, "arcname")) + "》");
                b.addProperty("remark", Services.string(v, "remark"));
                b.addProperty("score", Services.integer(v, "score"));
                b.addProperty("createdt", Services.string(v, "createdt"));
                List<String> names = new ArrayList<>();
                store.findAll("violations", "batch", Services.integer(v, "batch"))
                        .forEach(d -> names.add(ArchiveServices.deptname(store, Services.integer(d, "deptid"))));
                b.addProperty("deptnames", String.join(",", names));
                b.add("attachs", v.get("attachs"));
                b.addProperty("createusername", ArchiveServices.name(by));
                b.addProperty("createuserlogo", by == null ? "" : Services.string(by.info, "logourl"));
                if (keyword.isEmpty() || b.get("title").getAsString().contains(keyword) || b.get("remark").getAsString().contains(keyword)) {
                    data.add(b);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            data.forEach(e -> rows.add(e.getAsJsonObject()));
            JsonArray pageData = new JsonArray();
            JsonObject res = new JsonObject();
            res.add("page", ArchiveServices.page(rows, req, pageData));
            res.add("data", pageData);
            return res;
        });
    }

    /**
     * Publishes a rule of the company (for the administrator's call, and for the end of an agreed
     * rule-approval workflow); replaceId > 0 replaces that rule. Returns the new "archives" row.
     */
    public static JsonObject addRule(EsbStandIn esb, int userid, int compid, String name, String remark, int scope,
                                     int deptid, int dutyid, int replaceId, JsonElement attachs) throws BizException {
        Store store = esb.store;
        if (name.trim().isEmpty()) {
            throw new BizException(1009, "请输入制度名称");
        }
        if (scope != 1 && scope != 2) {
            throw new BizException(1009, "请选择关联谁");
        }
        JsonObject dept = store.find("departments", "deptid", deptid);
        if (scope == 2 && (dept == null || Services.integer(dept, "companyid") != compid)) {
            throw new BizException(1009, "请选择部门");
        }
        JsonArray kept = ArchiveServices.keep(esb, attachs);
        JsonObject old = null;
        if (replaceId > 0) {
            old = rule(store, replaceId);
            if (Services.integer(old, "compid") != compid || Services.integer(old, "status") == 3) {
                throw new BizException(1009, "被替换的制度不存在");
            }
        }
        JsonObject r = ArchiveServices.newArchive(store, userid, compid, 3, name.trim(), remark, kept);
        r.addProperty("scope", scope);
        r.addProperty("deptid", scope == 2 ? deptid : 0);
        r.addProperty("dutyid", dutyid);
        if (old != null) {
            ArchiveServices.replace(old, r);
        }
        store.table("archives").add(r);
        return r;
    }

    static JsonObject rule(Store store, int id) throws BizException {
        JsonObject r = store.find("archives", "archiveid", id);
        if (r == null || Services.integer(r, "source") != 3) {
            throw new BizException(1009, "制度不存在");
        }
        return r;
    }

    static List<JsonObject> rules(Store store, int compid) {
        List<JsonObject> list = store.findAll("archives", "compid", compid).stream()
                .filter(a -> Services.integer(a, "source") == 3).collect(Collectors.toList());
        list.sort(Comparator.comparingInt((JsonObject a) -> Services.integer(a, "archiveid")).reversed());
        return list;
    }

    /** A rule as ArchiveBean reads it, with its violations: all, the user's department's, and their score this month. */
    static JsonObject ruleBean(Store store, Store.User user, JsonObject r) {
        JsonObject b = ArchiveServices.bean(store, user, r);
        int id = Services.integer(r, "archiveid");
        JsonObject m = ArchiveServices.memberRow(store, user.id(), Services.integer(r, "compid"));
        int mine = m == null ? -1 : Services.integer(m, "deptid");
        int[] ym = thisMonth();
        b.addProperty("totaltimes", recordings(violations(store, id, 0, 0, 0)).size());
        b.addProperty("times", violations(store, id, mine, 0, 0).size());
        b.addProperty("score", violations(store, id, mine, ym[0], ym[1]).stream().mapToInt(v -> Services.integer(v, "score")).sum());
        return b;
    }

    /** Violations, newest first, of a rule (ruleid > 0), against a department (deptid > 0), in a month (year > 0). */
    static List<JsonObject> violations(Store store, int ruleid, int deptid, int year, int month) {
        String ym = String.format("%04d-%02d", year, month);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : store.table("violations")) {
            if ((ruleid <= 0 || Services.integer(v, "ruleid") == ruleid)
                    && (deptid <= 0 || Services.integer(v, "deptid") == deptid)
                    && (year <= 0 || Services.string(v, "createdt").startsWith(ym))) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject v) -> Services.integer(v, "id")).reversed());
        return list;
    }

    /** One row of each recording (batch) among these rows. */
    static List<JsonObject> recordings(List<JsonObject> rows) {
        List<Integer> seen = new ArrayList<>();
        return rows.stream().filter(v -> !seen.contains(Services.integer(v, "batch")) && seen.add(Services.integer(v, "batch")))
                .collect(Collectors.toList());
    }

    /** The violations' part of a department's month score (their scores, each negative). */
    public static double monthScore(Store store, int deptid, int year, int month) {
        return violations(store, 0, deptid, year, month).stream().mapToInt(v -> Services.integer(v, "score")).sum();
    }

    static int[] thisMonth() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1};
    }
}
