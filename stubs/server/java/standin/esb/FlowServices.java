// Stand-in server (see EsbStandIn): workflows (pm_workflow_*): templates to start, fee types,
// starting a flow, the instance lists and details, approving, rejecting, stopping, node remarks.
// A refusal answers code 1009, whose message the app shows as a toast.
//
// Tables (the template management services of the organisation module share "flowtemplates" and
// "feetypes"):
// - flowtemplates: a template as the app sends it to pm_workflow_addtemplate and reads it from
//   pm_workflow_gettemplatelist (FlowTemplate / SaveFlow):
//   {templateid, compid, type, workflowtype, status (1 draft, 2 in use), templatename,
//    templateremark, isremind, remindhours, startdeptidlist [deptid] (who may start it; empty: no
//    one, shown 未设置), startnoderemark, startapprovemethod1, startapprovemethod2, startattachs [],
//    midnodelist [{templatenodeid, nodename, approvetype (1 审批: one agree passes, 2 会签: all must
//      agree, 3 报备), approvemethod1, deptidlist [deptid] (the approving departments), remindhours,
//      remark, attachs [], approveuserlist [{templatepartid, deptid, userid}] (approvers set for a
//      department; a department without any is approved by its manager, departments.deptmgrid)}]}
//   type: 3 company rule, 5 department rule, 4 leave, 6 reimbursement (workflowtype 3), 99 generic
//   (a template without one of these types counts as generic).
// - feetypes: {feetypeid, companyid, feetypename}
// - flowinstances: {insid, insno, companyid, templateid, type (the template's; 7 for a rule flow,
//   one started with ext_rule), insname, title, remark, attachs, arvhivelist, archiveid,
//   isreplacearchive, scope, insgrade, deptid (starting department), startuserid, createdate (ms),
//   enddate, status (1 running, 2 finished, 3 rejected or stopped), ext_leave, ext_rule,
//   ext_expenses [FeeBean], current (index of the node at work, -1 once ended),
//   nodes [{insnodeid, nodename, tnode (copy of the template node; null for the start node 发起),
//     status (0 not reached, 1 approving, 2 passed, 3 stopped, 4 rejected), createdt, approvedt,
//     parts [{inspartid, userid, deptid, status (5 started, 1 pending, 2 agreed, 3 rejected,
//       0 closed unanswered), remark, attachs, createdt, approvedt, isScore, score}],
//     guides [{id, userid, remark, attachs, createdt}]}]}
package standin.esb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.esb.EsbStandIn.BizException;

public class FlowServices {
    /** Told of an instance of a store that has just finished (its last node agreed). */
    public interface Finished {
        void accept(Store st, JsonObject ins) throws BizException;
    }

    /** Called with each instance that has just finished, e.g. to publish a rule (RuleServices). */
    public static final List<Finished> onFinished = new ArrayList<>();

    static void register(EsbStandIn esb) {
        Store st = esb.store;

        esb.register("pm_workflow_gettemplatelist", true, (req, caller) -> {
            int templateid = Services.integer(req, "templateid");
            boolean toStart = "2".equals(s(req, "type"));
            boolean reimb = Services.integer(req, "workflowtype") == 3;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.findAll("flowtemplates", "compid", Services.integer(req, "compid"))) {
                if (templateid != 0 ? n(t, "templateid") != templateid
                        : reimb != isReimbursement(t) || toStart && !reimb && n(t, "type") >= 3 && n(t, "type") <= 6) {
                    continue;
                }
                JsonArray right = startRight(st, t, caller);
                if (toStart && (n(t, "status") != 2 || right.size() == 0)) {
                    continue;
                }
                JsonObject v = t.deepCopy();
                v.addProperty("startdepts", deptNames(st, t.getAsJsonArray("startdeptidlist")));
                v.add("startrightdeptlist", right);
                for (JsonElement node : v.getAsJsonArray("midnodelist")) {
                    node.getAsJsonObject().addProperty("approvedepts",
                            deptNames(st, node.getAsJsonObject().getAsJsonArray("deptidlist")));
                }
                out.add(v);
            }
            return out;
        });

        esb.register("pm_workflow_gettemplatedesc", true, (req, caller) -> {
            JsonObject t = st.find("flowtemplates", "templateid", Services.integer(req, "insid"));
            if (t == null) {
                throw new BizException(1009, "流程模板不存在");
            }
            return desc(t.get("templateremark"), t.get("startattachs"));
        });

        esb.register("pm_workflow_gettemplatenodedesc", true, (req, caller) -> {
            JsonObject[] at = node(st, Services.integer(req, "insnodeid"));
            JsonObject tnode = at[1].has("tnode") && at[1].get("tnode").isJsonObject()
                    ? at[1].getAsJsonObject("tnode") : new JsonObject();
            return desc(tnode.get("remark"), tnode.get("attachs"));
        });

        esb.register("pm_workflow_getfeetypelist", true, (req, caller) -> {
            JsonArray types = new JsonArray();
            for (JsonObject f : st.findAll("feetypes", "companyid", Services.integer(req, "companyid"))) {
                JsonObject v = f.deepCopy();
                boolean used = false;
                for (JsonObject ins : st.table("flowinstances")) {
                    for (JsonElement fee : arr(ins, "ext_expenses")) {
                        used |= n(fee.getAsJsonObject(), "feetypeid") == n(f, "feetypeid");
                    }
                }
                v.addProperty("candelete", used ? 0 : 1);
                types.add(v);
            }
            JsonObject res = new JsonObject();
            res.add("feeTypes", types);
            return res;
        });

        // the attachments sent (start, approval, remark) are recorded with their stored files' URLs
        esb.register("pm_workflow_startworkflow", true, (req, caller) -> start(st, recorded(esb, req), caller));

        esb.register("pm_workflow_getworkflowinslist", true, (req, caller) -> {
            int type = Services.integer(req, "type");
            int flowType = Services.integer(req, "flowType");
            int startType = Services.integer(req, "startType");
            int finstatus = Services.integer(req, "finstatus");
            String keyword = s(req, "keyword").trim();
            int size = Math.max(1, Services.integer(req, "pagesize"));
            int from = (Math.max(1, Services.integer(req, "curpageno")) - 1) * size;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ins : st.findAll("flowinstances", "companyid", Services.integer(req, "compid"))) {
                int uid = caller.id();
                boolean started = n(ins, "startuserid") == uid;
                boolean pending = pendingPart(ins, uid) != null;
                boolean hadPart = hadPart(ins, uid, false);
                int kind = n(ins, "type");
                if (!listed(st, ins, uid, type == 2)
                        || startType == 1 && !started
                        || startType == 2 && !(type == 2 ? hadPart : pending)
                        || startType == 99 && (started || hadPart)
                        || flowType == 4 && kind != 4 || flowType == 6 && kind != 6
                        || flowType == 3 && kind != 3 && kind != 5 && kind != 7
                        || flowType == 99 && (kind >= 3 && kind <= 7)
                        || type == 2 && finstatus == 1 && n(ins, "status") != 2
                        || type == 2 && finstatus == 2 && n(ins, "status") != 3
                        || !keyword.isEmpty() && !(s(ins, "insname") + s(ins, "title")
                        + s(ins, "remark") + s(ins, "insno")
                        + userName(st, n(ins, "startuserid"))).contains(keyword)) {
                    continue;
                }
                rows.add(ins);
            }
            rows.sort((a, b) -> n(b, "insid") - n(a, "insid"));
            JsonArray data = new JsonArray();
            for (JsonObject ins : rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))) {
                data.add(listItem(st, ins));
            }
            JsonObject res = new JsonObject();
            res.add("data", data);
            return res;
        });

        esb.register("pm_workflow_getworkflowinsdetail", true, (req, caller) -> {
            JsonObject ins = st.find("flowinstances", "insid", Services.integer(req, "insid"));
            if (ins == null || !visible(st, ins, caller.id())) {
                throw new BizException(1009, "流程不存在或无权查看");
            }
            return detail(st, ins, caller.id(), Services.integer(req, "type") == 2);
        });

        esb.register("pm_workflow_getwfnodedetail", true, (req, caller) -> {
            JsonObject[] at = node(st, Services.integer(req, "insnodeid"));
            if (!visible(st, at[0], caller.id())) {
                throw new BizException(1009, "流程不存在或无权查看");
            }
            JsonObject v = nodeView(st, at[0], at[1], caller.id());
            JsonObject res = new JsonObject();
            for (String f : new String[]{"nodename", "insnodeapprovelist", "guidelist"}) {
                res.add(f, v.get(f));
            }
            return res;
        });

        esb.register("pm_workflow_gotonext", true, (req, caller) -> gotoNext(st, recorded(esb, req), caller));

        esb.register("pm_workflow_stopworkflow", true, (req, caller) -> {
            JsonObject ins = st.find("flowinstances", "insid", Services.integer(req, "insid"));
            if (ins == null || n(ins, "startuserid") != caller.id()) {
                throw new BizException(1009, "只有发起人可以终止流程");
            }
            if (n(ins, "status") != 1) {
                throw new BizException(1009, "流程已结束");
            }
            close(ins.getAsJsonArray("nodes").get(n(ins, "current")).getAsJsonObject(), 3);
            ins.addProperty("stopremark", s(req, "remark"));
            end(ins, 3);
            return null;
        });

        esb.register("pm_workflow_addguide", true, (req, caller) -> {
            JsonObject[] at = node(st, Services.integer(req, "insnodeid"));
            if (!canGuide(st, at[0], caller.id())) {
                throw new BizException(1009, "您不能在此节点添加备注");
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", st.nextId("flowguides", "id"));
            g.addProperty("userid", caller.id());
            g.addProperty("remark", s(req, "remark"));
            g.add("attachs", FileServices.attachs(esb, req.get("attachs")));
            g.addProperty("createdt", EsbStandIn.now());
            at[1].getAsJsonArray("guides").add(g);
            return null;
        });

        esb.register("pm_workflow_deleteguide", true, (req, caller) -> {
            int id = Services.integer(req, "id");
            for (JsonObject ins : st.table("flowinstances")) {
                for (JsonElement node : ins.getAsJsonArray("nodes")) {
                    JsonArray guides = node.getAsJsonObject().getAsJsonArray("guides");
                    for (int i = 0; i < guides.size(); i++) {
                        if (n(guides.get(i).getAsJsonObject(), "id") == id) {
                            if (n(guides.get(i).getAsJsonObject(), "userid") != caller.id()) {
                                throw new BizException(1009, "只能删除自己的备注");
                            }
                            guides.remove(i);
                            return null;
                        }
                    }
                }
            }
            throw new BizException(1009, "备注不存在");
        });
    }

    static JsonObject recorded(EsbStandIn esb, JsonObject req) {
        req.add("attachs", FileServices.attachs(esb, req.get("attachs")));
        return req;
    }

    /** pm_workflow_startworkflow: the flow is at its first node with that node's approvers. */
    public static JsonObject start(Store st, JsonObject req, Store.User caller) throws BizException {
        JsonObject t = st.find("flowtemplates", "templateid", Services.integer(req, "templateid"));
        if (t == null || n(t, "status") != 2) {
            throw new BizException(1009, "流程模板不存在或未启用");
        }
        int deptid = Services.integer(req, "deptid");
        JsonObject me = member(st, n(t, "compid"), caller.id());
        if (deptid == 0 && req.has("ext_rule") && me != null) { // a rule for all departments: from the caller's own
            deptid = n(me, "deptid");
        }
        boolean may = false;
        for (JsonElement d : startRight(st, t, caller)) {
            may |= n(d.getAsJsonObject(), "deptid") == deptid;
        }
        if (!may) {
            throw new BizException(1009, "您没有发起该流程的权限");
        }
        JsonObject ins = new JsonObject();
        int insid = st.nextId("flowinstances", "insid");
        long now = System.currentTimeMillis();
        ins.addProperty("insid", insid);
        ins.addProperty("insno", new SimpleDateFormat("yyyyMMdd").format(new Date(now))
                + String.format("%04d", insid));
        ins.addProperty("companyid", n(t, "compid"));
        ins.addProperty("templateid", n(t, "templateid"));
        ins.addProperty("type", req.has("ext_rule") ? 7 : n(t, "type"));
        ins.addProperty("insname", s(t, "templatename"));
        for (String f : new String[]{"title", "remark", "attachs", "arvhivelist", "archiveid",
                "isreplacearchive", "scope", "insgrade", "ext_leave", "ext_rule", "ext_expenses"}) {
            if (req.has(f) && !req.get(f).isJsonNull()) {
                ins.add(f, req.get(f));
            }
        }
        if (!ins.has("title") && ins.has("ext_rule")) { // a rule flow is titled with the rule's name
            ins.addProperty("title", s(ins.getAsJsonObject("ext_rule"), "rulename"));
        }
        ins.addProperty("deptid", deptid);
        ins.addProperty("startuserid", caller.id());
        ins.addProperty("createdate", now);
        ins.addProperty("status", 1);
        JsonArray nodes = new JsonArray();
        JsonObject start = newNode(st, "发起", null);
        start.addProperty("status", 2);
        start.addProperty("approvedt", EsbStandIn.now());
        JsonObject part = newPart(st, caller.id(), deptid);
        part.addProperty("status", 5);
        part.addProperty("approvedt", EsbStandIn.now());
        start.getAsJsonArray("parts").add(part);
        nodes.add(start);
        for (JsonElement tn : t.getAsJsonArray("midnodelist")) {
            nodes.add(newNode(st, s(tn.getAsJsonObject(), "nodename"), tn.getAsJsonObject()));
        }
        ins.add("nodes", nodes);
        ins.addProperty("current", 0);
        st.table("flowinstances").add(ins);
        try {
            advance(st, ins);
        } catch (BizException e) {
            st.table("flowinstances").remove(ins);
            throw e;
        }
        JsonObject res = new JsonObject();
        res.addProperty("insid", insid);
        return res;
    }

    /** pm_workflow_gotonext: optype 1 agrees (the last agree finishes the flow), 2 rejects (ends it). */
    public static Object gotoNext(Store st, JsonObject req, Store.User caller) throws BizException {
        int partid = Services.integer(req, "inspartid");
        for (JsonObject ins : st.table("flowinstances")) {
            JsonObject node = n(ins, "current") < 0 ? null
                    : ins.getAsJsonArray("nodes").get(n(ins, "current")).getAsJsonObject();
            for (JsonElement p : node == null ? new JsonArray() : node.getAsJsonArray("parts")) {
                JsonObject part = p.getAsJsonObject();
                if (n(part, "inspartid") != partid || n(part, "userid") != caller.id() || n(part, "status") != 1) {
                    continue;
                }
                int optype = Services.integer(req, "optype");
                if (optype != 1 && optype != 2) {
                    throw new BizException(1009, "操作类型错误");
                }
                JsonObject before = ins.deepCopy(); // kept should the finished flow's work be refused
                part.addProperty("status", optype == 1 ? 2 : 3);
                part.addProperty("approvedt", EsbStandIn.now());
                part.addProperty("remark", s(req, "remark"));
                part.add("attachs", req.has("attachs") ? req.get("attachs") : new JsonArray());
                part.addProperty("isScore", Services.integer(req, "isScore"));
                part.addProperty("score", Services.integer(req, "score"));
                if (optype == 1 && n(node.getAsJsonObject("tnode"), "approvetype") == 2
                        && pendingCount(node) > 0) {
                    return null;
                }
                close(node, optype == 1 ? 2 : 4);
                if (optype == 1) {
                    try {
                        advance(st, ins);
                    } catch (BizException e) {
                        ins.entrySet().clear();
                        before.entrySet().forEach(f -> ins.add(f.getKey(), f.getValue()));
                        throw e;
                    }
                } else {
                    end(ins, 3);
                }
                return null;
            }
        }
        throw new BizException(1009, "该审批已处理或不属于您");
    }

    /**
     * The caller's flow counts and flow settings for the home screen (pm_task_getindextasklist):
     * flowcnt (open flows listed), flowhistorycnt (history listed), cornerflowcnt (steps waiting
     * for the caller) and workflowinfo (WorkflowinfoBean).
     */
    public static JsonObject homeInfo(Store st, Store.User caller, int companyid) {
        int uid = caller.id();
        int open = 0;
        int history = 0;
        int toApprove = 0;
        for (JsonObject ins : st.findAll("flowinstances", "companyid", companyid)) {
            toApprove += pendingPart(ins, uid) != null ? 1 : 0;
            open += listed(st, ins, uid, false) ? 1 : 0;
            history += listed(st, ins, uid, true) ? 1 : 0;
        }
        JsonObject info = new JsonObject();
        JsonObject member = member(st, companyid, uid);
        int right = member == null ? 0 : n(member, "userright");
        boolean manager = false;
        for (JsonObject d : st.findAll("departments", "companyid", companyid)) {
            manager |= n(d, "deptmgrid") == uid;
        }
        int comp = 0;
        for (Object[] kind : new Object[][]{{"leave", 4}, {"deptrule", 5}, {"comprule", 3}}) {
            JsonObject t = null;
            for (JsonObject row : st.findAll("flowtemplates", "compid", companyid)) {
                t = n(row, "type") == (int) kind[1] ? row : t;
            }
            info.addProperty(kind[0] + "templateid", t == null ? 0 : n(t, "templateid"));
            info.addProperty("has" + kind[0] + "right",
                    t != null && n(t, "status") == 2 && startRight(st, t, caller).size() > 0 ? 1 : 0);
            comp = kind[0].equals("comprule") && t != null ? n(t, "templateid") : comp;
        }
        info.addProperty("ruletemplateid", right >= 1 && right <= 2 ? comp
                : manager ? info.get("deptruletemplateid").getAsInt() : 0);
        JsonObject res = new JsonObject();
        res.addProperty("flowcnt", open);
        res.addProperty("flowhistorycnt", history);
        res.addProperty("cornerflowcnt", toApprove);
        res.add("workflowinfo", info);
        return res;
    }

    // ---- templates ----

    static boolean isReimbursement(JsonObject t) {
        return n(t, "type") == 6 || n(t, "workflowtype") == 3;
    }

    /** The template's starting departments the caller may start from (admins: all of them). */
    static JsonArray startRight(Store st, JsonObject t, Store.User caller) {
        JsonObject member = member(st, n(t, "compid"), caller.id());
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(t, "startdeptidlist")) {
            JsonObject d = st.find("departments", "deptid", id.getAsInt());
            if (d != null && member != null && (n(member, "userright") == 1 || n(member, "deptid") == id.getAsInt()
                    || n(d, "deptmgrid") == caller.id())) {
                JsonObject v = new JsonObject();
                v.addProperty("deptid", id.getAsInt());
                v.addProperty("deptname", s(d, "deptname"));
                out.add(v);
            }
        }
        return out;
    }

    static JsonObject desc(JsonElement remark, JsonElement attachs) {
        JsonObject res = new JsonObject();
        res.add("remark", remark);
        res.add("attachs", attachs == null || attachs.isJsonNull() ? new JsonArray() : attachs);
        return res;
    }

    // ---- instances ----

    static JsonObject newNode(Store st, String name, JsonObject tnode) {
        JsonObject node = new JsonObject();
        node.addProperty("insnodeid", st.nextId("flowinsnodes", "id"));
        node.addProperty("nodename", name);
        node.add("tnode", tnode == null ? null : tnode.deepCopy());
        node.addProperty("status", 0);
        node.addProperty("createdt", "");
        node.addProperty("approvedt", "");
        node.add("parts", new JsonArray());
        node.add("guides", new JsonArray());
        return node;
    }

    static JsonObject newPart(Store st, int userid, int deptid) {
        JsonObject part = new JsonObject();
        part.addProperty("inspartid", st.nextId("flowinsparts", "id"));
        part.addProperty("userid", userid);
        part.addProperty("deptid", deptid);
        part.addProperty("status", 1);
        part.addProperty("remark", "");
        part.add("attachs", new JsonArray());
        part.addProperty("createdt", EsbStandIn.now());
        part.addProperty("approvedt", "");
        return part;
    }

    /** Moves to the next node that has approvers, giving it its approvers; past the last node the flow finishes. */
    static void advance(Store st, JsonObject ins) throws BizException {
        JsonArray nodes = ins.getAsJsonArray("nodes");
        for (int i = n(ins, "current") + 1; i < nodes.size(); i++) {
            JsonObject node = nodes.get(i).getAsJsonObject();
            JsonObject tnode = node.getAsJsonObject("tnode");
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement d : arr(tnode, "deptidlist")) {
                boolean set = false;
                for (JsonElement u : arr(tnode, "approveuserlist")) {
                    if (n(u.getAsJsonObject(), "deptid") == d.getAsInt()) {
                        seen.add(n(u.getAsJsonObject(), "userid") + ":" + d.getAsInt());
                        set = true;
                    }
                }
                JsonObject dept = st.find("departments", "deptid", d.getAsInt());
                if (!set && dept != null && n(dept, "deptmgrid") > 0) {
                    seen.add(n(dept, "deptmgrid") + ":" + d.getAsInt());
                }
            }
            node.addProperty("createdt", EsbStandIn.now());
            if (seen.isEmpty()) {
                node.addProperty("status", 2);
                continue;
            }
            for (String s : seen) {
                String[] ud = s.split(":");
                node.getAsJsonArray("parts").add(newPart(st, Integer.parseInt(ud[0]), Integer.parseInt(ud[1])));
            }
            node.addProperty("status", 1);
            ins.addProperty("current", i);
            return;
        }
        end(ins, 2);
        for (Finished hook : onFinished) {
            hook.accept(st, ins);
        }
    }

    static void end(JsonObject ins, int status) {
        ins.addProperty("status", status);
        ins.addProperty("current", -1);
        ins.addProperty("enddate", EsbStandIn.now());
    }

    /** Ends a node with the given status; its unanswered approvers are closed. */
    static void close(JsonObject node, int status) {
        for (JsonElement p : node.getAsJsonArray("parts")) {
            if (n(p.getAsJsonObject(), "status") == 1) {
                p.getAsJsonObject().addProperty("status", 0);
            }
        }
        node.addProperty("status", status);
        node.addProperty("approvedt", EsbStandIn.now());
    }

    static int pendingCount(JsonObject node) {
        int c = 0;
        for (JsonElement p : node.getAsJsonArray("parts")) {
            c += n(p.getAsJsonObject(), "status") == 1 ? 1 : 0;
        }
        return c;
    }

    static JsonObject pendingPart(JsonObject ins, int uid) {
        if (n(ins, "status") != 1) {
            return null;
        }
        for (JsonElement p : ins.getAsJsonArray("nodes").get(n(ins, "current")).getAsJsonObject().getAsJsonArray("parts")) {
            if (n(p.getAsJsonObject(), "userid") == uid && n(p.getAsJsonObject(), "status") == 1) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the user approves (answered only: has answered) a step of the flow. */
    static boolean hadPart(JsonObject ins, int uid, boolean answered) {
        for (JsonElement node : ins.getAsJsonArray("nodes")) {
            for (JsonElement p : node.getAsJsonObject().getAsJsonArray("parts")) {
                int status = n(p.getAsJsonObject(), "status");
                if (n(p.getAsJsonObject(), "userid") == uid && status != 5 && (!answered || status == 2 || status == 3)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the flow is in the user's open list (running, started by or waiting for the user; an
     * admin sees all) or history (ended and the user took part; or running with the user's step done).
     */
    static boolean listed(Store st, JsonObject ins, int uid, boolean history) {
        boolean started = n(ins, "startuserid") == uid;
        boolean pending = pendingPart(ins, uid) != null;
        boolean running = n(ins, "status") == 1;
        return history ? !running && (started || hadPart(ins, uid, false) || admin(st, ins, uid))
                || running && hadPart(ins, uid, true) && !pending && !started
                : running && (started || pending || admin(st, ins, uid));
    }

    static boolean admin(Store st, JsonObject ins, int uid) {
        JsonObject m = member(st, n(ins, "companyid"), uid);
        return m != null && n(m, "userright") == 1;
    }

    static boolean visible(Store st, JsonObject ins, int uid) {
        return n(ins, "startuserid") == uid || hadPart(ins, uid, false) || admin(st, ins, uid);
    }

    static boolean canGuide(Store st, JsonObject ins, int uid) {
        return n(ins, "startuserid") == uid || hadPart(ins, uid, false);
    }

    /** The instance and its node with that id. */
    static JsonObject[] node(Store st, int insnodeid) throws BizException {
        for (JsonObject ins : st.table("flowinstances")) {
            for (JsonElement node : ins.getAsJsonArray("nodes")) {
                if (n(node.getAsJsonObject(), "insnodeid") == insnodeid) {
                    return new JsonObject[]{ins, node.getAsJsonObject()};
                }
            }
        }
        throw new BizException(1009, "流程节点不存在");
    }

    // ---- views ----

    static JsonObject listItem(Store st, JsonObject ins) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"insid", "insno", "insname", "title", "remark", "createdate"}) {
            v.add(f, ins.get(f));
        }
        JsonObject starter = st.find("users", "userid", n(ins, "startuserid"));
        v.addProperty("startusername", userName(st, n(ins, "startuserid")));
        v.addProperty("startuserlogo", s(starter, "logourl"));
        v.addProperty("ceatbylogo", s(starter, "logourl"));
        v.addProperty("startdeptname", deptName(st, n(ins, "deptid")));
        v.addProperty("insstatus", n(ins, "status"));
        JsonObject current = n(ins, "current") < 0 ? null
                : ins.getAsJsonArray("nodes").get(n(ins, "current")).getAsJsonObject();
        v.addProperty("insnodeid", current == null ? 0 : n(current, "insnodeid"));
        v.addProperty("insnodestatus", current == null ? 0 : n(current, "status"));
        v.addProperty("deptnames", current == null ? (n(ins, "status") == 2 ? "已完成" : "已终止")
                : current.get("nodename").getAsString() + "（" + approverNames(st, current) + "）");
        return v;
    }

    static JsonObject detail(Store st, JsonObject ins, int uid, boolean withStart) {
        JsonObject r = new JsonObject();
        for (String f : new String[]{"type", "insname", "insno", "title", "remark", "enddate", "status",
                "insgrade", "scope", "isreplacearchive", "ext_leave"}) {
            r.add(f, ins.get(f));
        }
        r.addProperty("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ins.get("createdate").getAsLong())));
        r.addProperty("startdeptname", deptName(st, n(ins, "deptid")));
        r.addProperty("startusername", userName(st, n(ins, "startuserid")));
        int dutyid = ins.has("ext_rule") ? n(ins.getAsJsonObject("ext_rule"), "dutyid") : 0;
        for (JsonObject d : st.table("departments")) {
            for (JsonElement duty : arr(d, "dutylist")) {
                if (dutyid != 0 && n(duty.getAsJsonObject(), "dutyid") == dutyid) {
                    r.addProperty("dutyname", s(duty.getAsJsonObject(), "dutyname"));
                }
            }
        }
        JsonArray nodes = ins.getAsJsonArray("nodes");
        JsonObject start = nodes.get(0).getAsJsonObject();
        JsonObject pending = pendingPart(ins, uid);
        boolean running = n(ins, "status") == 1;
        boolean started = n(ins, "startuserid") == uid;
        r.addProperty("startinsnodeid", n(start, "insnodeid"));
        r.addProperty("startinsnodestatus", n(start, "status"));
        r.addProperty("currentinsnodeid", running && (pending != null || started)
                ? n(nodes.get(n(ins, "current")).getAsJsonObject(), "insnodeid") : 0);
        r.addProperty("currentinspartid", pending == null ? 0 : n(pending, "inspartid"));
        r.addProperty("isstartcurrent", running && started && pending == null ? 1 : 0);
        r.addProperty("canarchive", 0);
        r.addProperty("canguide", canGuide(st, ins, uid) ? 1 : 0);
        r.add("attachs", ins.has("attachs") ? ins.get("attachs") : new JsonArray());
        r.add("replacedattach", new JsonArray());
        if (arr(ins, "ext_expenses").size() > 0) {
            JsonArray items = new JsonArray();
            double total = 0;
            for (JsonElement e : arr(ins, "ext_expenses")) {
                JsonObject fee = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", n(fee, "feetypeid"));
                item.addProperty("feetypename", s(fee, "feetypename"));
                item.addProperty("amount", s(fee, "amount"));
                item.addProperty("invcnt", n(fee, "invcnt"));
                items.add(item);
                total += Double.parseDouble(s(fee, "amount"));
            }
            JsonObject expenses = new JsonObject();
            expenses.addProperty("feeTotal", String.format("%.2f", total));
            expenses.add("feeItems", items);
            r.add("ext_expenses", expenses);
        }
        r.add("guidelist", guides(st, ins, start, uid));
        JsonArray list = new JsonArray();
        for (int i = withStart ? 0 : 1; i < nodes.size(); i++) {
            list.add(nodeView(st, ins, nodes.get(i).getAsJsonObject(), uid));
        }
        r.add("insnodelist", list);
        return r;
    }

    static final String[] NODE_RESULT = {"待审批", "审批中", "已同意", "已终止", "已拒绝"};
    static final String[] PART_RESULT = {"未审批", "待审批", "同意", "拒绝", "", "发起"};

    /** A node as InsnodelistBean reads it (no "type": the bean's own 1 marks a node row). */
    static JsonObject nodeView(Store st, JsonObject ins, JsonObject node, int uid) {
        JsonObject v = new JsonObject();
        JsonObject tnode = node.has("tnode") && node.get("tnode").isJsonObject() ? node.getAsJsonObject("tnode") : new JsonObject();
        for (String f : new String[]{"insnodeid", "nodename", "status", "createdt", "approvedt"}) {
            v.add(f, node.get(f));
        }
        v.addProperty("templatenodeid", n(tnode, "templatenodeid"));
        v.addProperty("approvetype", n(tnode, "approvetype"));
        v.addProperty("noderemark", s(tnode, "remark"));
        v.addProperty("hasnodedesc", s(tnode, "remark").isEmpty() ? 0 : 1);
        v.addProperty("approveresult", NODE_RESULT[n(node, "status")]);
        v.addProperty("scope", n(ins, "scope"));
        v.addProperty("canguide", canGuide(st, ins, uid) ? 1 : 0);
        v.addProperty("isremind", 0);
        JsonArray parts = new JsonArray();
        JsonObject latest = null;
        for (JsonElement p : node.getAsJsonArray("parts")) {
            JsonObject part = p.getAsJsonObject();
            JsonObject pv = new JsonObject();
            pv.addProperty("inspartid", n(part, "inspartid"));
            pv.addProperty("approveuserid", n(part, "userid"));
            pv.addProperty("approveusername", userName(st, n(part, "userid")));
            pv.addProperty("logo", s(st.find("users", "userid", n(part, "userid")), "logourl"));
            pv.addProperty("deptid", n(part, "deptid"));
            pv.addProperty("deptname", deptName(st, n(part, "deptid")));
            pv.addProperty("status", n(part, "status"));
            pv.addProperty("approveresut", PART_RESULT[n(part, "status")]);
            pv.addProperty("approveresutdesc", PART_RESULT[n(part, "status")]);
            pv.addProperty("nodename", s(node, "nodename"));
            for (String f : new String[]{"remark", "attachs", "createdt", "approvedt"}) {
                pv.add(f, part.get(f));
            }
            parts.add(pv);
            if (n(part, "status") == 2 || n(part, "status") == 3) {
                latest = pv;
            }
        }
        v.add("insnodeapprovelist", parts);
        if (latest != null) {
            v.add("inslastestnodeapprove", latest);
        }
        v.addProperty("deptnames", parts.size() > 0 ? approverNames(st, node) : deptNames(st, arr(tnode, "deptidlist")));
        v.add("guidelist", guides(st, ins, node, uid));
        return v;
    }

    /** A node's remarks, each with its author's department and role there (1 executor, 2 authorizer). */
    static JsonArray guides(Store st, JsonObject ins, JsonObject node, int uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : node.getAsJsonArray("guides")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            JsonObject user = st.find("users", "userid", n(g, "userid"));
            JsonObject m = member(st, n(ins, "companyid"), n(g, "userid"));
            JsonObject dept = m == null ? null : st.find("departments", "deptid", n(m, "deptid"));
            g.addProperty("deptname", s(dept, "deptname"));
            g.addProperty("userrole", dept == null ? 0 : n(dept, "deptmgrid") == n(g, "userid") ? 1 : 2);
            g.addProperty("dispname", userName(st, n(g, "userid")));
            g.addProperty("logo", s(user, "logourl"));
            g.addProperty("phone", s(user, "phone"));
            g.addProperty("candelete", n(g, "userid") == uid ? 1 : 0);
            out.add(g);
        }
        return out;
    }

    static String approverNames(Store st, JsonObject node) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement p : node.getAsJsonArray("parts")) {
            sb.append(sb.length() > 0 ? "、" : "").append(deptName(st, n(p.getAsJsonObject(), "deptid")))
                    .append("-").append(userName(st, n(p.getAsJsonObject(), "userid")));
        }
        return sb.toString();
    }

    // ---- small helpers ----

    static int n(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsInt() : 0;
    }

    static String s(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    static JsonArray arr(JsonObject o, String f) {
        return o != null && o.has(f) && o.get(f).isJsonArray() ? o.getAsJsonArray(f) : new JsonArray();
    }

    static JsonObject member(Store st, int companyid, int userid) {
        for (JsonObject m : st.findAll("members", "userid", userid)) {
            if (n(m, "companyid") == companyid) {
                return m;
            }
        }
        return null;
    }

    static String userName(Store st, int userid) {
        JsonObject u = st.find("users", "userid", userid);
        String name = s(u, "dispname");
        return name.isEmpty() ? s(u, "phone") : name;
    }

    static String deptName(Store st, int deptid) {
        return s(st.find("departments", "deptid", deptid), "deptname");
    }

    static String deptNames(Store st, JsonArray ids) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            sb.append(sb.length() > 0 ? "、" : "").append(deptName(st, id.getAsInt()));
        }
        return sb.toString();
    }
}
