// Stand-in server (see EsbStandIn): organisation settings (jobs O1-O11): company detail and logo,
// departments and their duties, department members, company manager / suggestion authorizers,
// workflow templates with their node approvers, fee categories.
//
// Rows this file keeps (other modules read them):
// - departments: seeded rows plus "isstop" (1 = stopped; missing = 0) and "isWorkLog". Duty ids
//   are unique over all departments.
// - members: one row per (company, user). "userrole" holds the role codes the user has (1 admin,
//   2 manager-authorizer, 3 department executor, 4 executor-authorizer = department member,
//   5 flow participant) and "userright" is the smallest of them. A member added to a department
//   gets role 4 and that deptid; a department's executor (departments.deptmgrid) gets role 3.
//   Removing a member from its department sets deptid 0.
// - companymanagers: {companyid, userid, type}; type 2 manager-authorizers (role 2), type 3
//   suggestion authorizers.
// - flowtemplates: {templateid, companyid, type, workflowtype, name, remark, status, isremind,
//   remindhours, startnoderemark, approvemethod1, approvemethod2, startdepts: [deptid...],
//   startattachs: [AttachsEntity...], nodes: [{nodeid, name, approvetype (1 approve, 2 countersign,
//   3 report), approvemethod1, remindhours, remark, attachs, deptids: [deptid...],
//   parts: [{deptid, approvers: [userid...]}], approvers: [userid...]}]}.
//   type: 0 designed here (deletable), built in: 1 company rule, 2 department rule, 4 leave.
//   workflowtype: 3 reimbursement, 0 any other. status: 1 saved (draft), 2 in use.
//   A node's approvers are the union of its parts' approvers, in the order added (the parts say
//   for which department each was added, O8); a node without approvers falls to the executors of
//   its deptids. Node part ids (templatepartid) are nodeid * 1000 + deptid.
// - feetypes: {feetypeid, companyid, feetypename, candelete}.
// - Blockers of a department stop are read from "workflows" ({insid, companyid, startdeptid,
//   curdeptids: [...], insstatus 0 = running, insname, ...}) and "tasks" ({taskid, deptid, dutyid,
//   taskstatus < 3 = unfinished, title, ...}), the tables of the flow and task modules.
package standin.esb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.esb.EsbStandIn.BizException;
import standin.esb.EsbStandIn.Reply;

public class OrgServices {
    static void register(EsbStandIn esb) {
        Store store = esb.store;

        esb.register("pm_md_getcompanydetail", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            JsonObject company = store.find("companies", "companyid", companyid);
            JsonObject me = member(store, companyid, caller.id());
            if (company == null || me == null) {
                throw new BizException(1008, "该手机号非本机构用户");
            }
            int right = me.get("userright").getAsInt();
            JsonObject o = obj("companyid", companyid, "fullname", company.get("fullname"),
                    "shortname", company.get("shortname"), "logo", company.get("logo"), "candelete", 0,
                    "defaultduty", "部门管理与其他任务", "defaultdutyremark", "部门日常管理及临时工作",
                    "defaultdutyratio", 20, "compstate", 1, "userright", right,
                    "workflowinfo", workflowInfo(store, companyid, caller.id()));
            JsonArray deptlist = new JsonArray(), stopped = new JsonArray(), mgr = new JsonArray();
            Set<Integer> kinds = new LinkedHashSet<>();
            for (JsonObject d : store.findAll("departments", "companyid", companyid)) {
                (stopped(d) ? stopped : deptlist).add(deptBean(store, d));
                int deptid = d.get("deptid").getAsInt();
                JsonArray wl = new JsonArray();
                for (int k : new int[]{1, 2, 3, 99}) {
                    if (!templatesFor(store, deptid, k).isEmpty()) {
                        wl.add(k);
                        kinds.add(k);
                    }
                }
                if (!stopped(d) && (right <= 2 || Services.integer(d, "deptmgrid") == caller.id())) {
                    mgr.add(obj("deptid", deptid, "deptname", d.get("deptname"), "workflowlist", wl));
                }
            }
            JsonArray wl = new JsonArray();
            kinds.forEach(wl::add);
            o.add("workflowlist", wl);
            o.add("deptlist", deptlist);
            o.add("stopdeptlist", stopped);
            o.add("mgrdeptlist", mgr);
            return o;
        });

        esb.register("pm_md_uploadcompanylogo", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            requireRight(store, caller, companyid, 2);
            String fk = req.has("logo") && req.get("logo").isJsonObject()
                    ? Services.string(req.getAsJsonObject("logo"), "fk") : "";
            if (!store.files.containsKey(fk)) {
                throw new BizException(51001, "请先上传图片");
            }
            store.find("companies", "companyid", companyid).addProperty("logo", esb.fileUrl(fk));
            return null;
        });

        // ---- departments (O3, O4)
        esb.register("pm_md_adddepartment", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            requireRight(store, caller, companyid, 2);
            JsonObject d = obj("deptid", nextDeptId(store), "companyid", companyid, "deptmgrid", 0,
                    "issys", 0, "isceo", 0, "isfin", 0, "isstop", 0, "isWorkLog", 0);
            saveDepartment(store, d, req);
            store.table("departments").add(d);
            return obj("deptid", d.get("deptid"));
        });

        esb.register("pm_md_modifydepartment", true, (req, caller) -> {
            JsonObject d = dept(store, Services.integer(req, "deptid"));
            requireRight(store, caller, d.get("companyid").getAsInt(), 2);
            saveDepartment(store, d, req);
            d.addProperty("isWorkLog", Services.integer(req, "isWorkLog"));
            if (Services.integer(req, "opertype") == 1) {
                d.addProperty("isstop", 0); // re-enabled
            }
            return null;
        });

        esb.register("pm_md_removedepartment", true, (req, caller) -> {
            JsonObject d = dept(store, Services.integer(req, "deptid"));
            int deptid = d.get("deptid").getAsInt();
            requireRight(store, caller, d.get("companyid").getAsInt(), 2);
            int oper = Services.integer(req, "opertype");
            if (Services.integer(d, "issys") == 1) {
                throw new BizException(51102, "系统部门不能停用或删除");
            }
            JsonArray flows = new JsonArray(), tasks = new JsonArray(), templates = new JsonArray();
            for (JsonObject f : store.table("workflows")) {
                if (Services.integer(f, "insstatus") == 0 && (Services.integer(f, "startdeptid") == deptid
                        || contains(f.getAsJsonArray("curdeptids"), deptid))) {
                    flows.add(f);
                }
            }
            for (JsonObject t : store.findAll("tasks", "deptid", deptid)) {
                if (Services.integer(t, "taskstatus") < 3) {
                    tasks.add(t);
                }
            }
            for (JsonObject t : store.findAll("flowtemplates", "companyid", d.get("companyid"))) {
                if (usesDept(t, deptid)) {
                    templates.add(template(store, t));
                }
            }
            boolean blocked = flows.size() + tasks.size() + templates.size() > 0;
            if (oper == 3 || (oper == 1 && blocked)) { // what stands in the way; the app asks
                return obj("returncode", 2, "tips", blocked
                                ? "该部门还有未完成的流程、任务或引用它的流程模板，强制停用后将从流程模板中移除该部门"
                                : "停用将移除该部门所有执行授权人",
                        "workflowInsList", flows, "taskList", tasks, "workflowTemplateList", templates);
            }
            List<JsonObject> people = deptMembers(store, d);
            if (oper == 1 && !people.isEmpty()) {
                throw new BizException(51101, "该部门还有" + people.size() + "名执行授权人，是否强制停用？");
            }
            if (oper == 0) { // delete
                if (blocked || !people.isEmpty()) {
                    throw new BizException(51103, "该部门还有成员、流程或任务，不能删除");
                }
                store.table("departments").remove(d);
                return new Reply("删除成功", obj("returncode", 0));
            }
            for (JsonObject t : store.findAll("flowtemplates", "companyid", d.get("companyid"))) {
                dropDept(store, t, deptid);
            }
            for (JsonObject m : people) {
                m.addProperty("deptid", 0);
                setRole(m, 4, false);
            }
            int mgrid = Services.integer(d, "deptmgrid");
            JsonObject mgr = member(store, d.get("companyid").getAsInt(), mgrid);
            if (mgr != null && Services.integer(mgr, "deptid") == deptid) {
                mgr.addProperty("deptid", 0);
            }
            d.addProperty("deptmgrid", 0);
            d.addProperty("isstop", 1);
            executorRole(store, d.get("companyid").getAsInt(), mgrid);
            return new Reply("停用成功", obj("returncode", 0));
        });

        esb.register("pm_task_checkdelduty", true, (req, caller) -> {
            int dutyid = Services.integer(req, "deptdutyid");
            for (JsonObject t : store.findAll("tasks", "dutyid", dutyid)) {
                if (Services.integer(t, "taskstatus") < 3) {
                    return new Reply("该职责下还有未完成的任务，不能删除", obj("delFlag", false));
                }
            }
            return obj("delFlag", true);
        });

        // ---- department members (O5)
        esb.register("pm_md_getdepartmemberlist", true, (req, caller) -> {
            JsonObject d = dept(store, Services.integer(req, "deptid"));
            List<JsonObject> out = new ArrayList<>();
            Store.User mgr = store.user(Services.integer(d, "deptmgrid"));
            if (mgr != null) {
                out.add(memberBean(mgr, 3, 1));
            }
            for (JsonObject m : deptMembers(store, d)) {
                out.add(memberBean(store.user(m.get("userid").getAsInt()), 4, 0));
            }
            return out;
        });

        esb.register("pm_md_adddepartmentmember", true, (req, caller) -> {
            JsonObject d = dept(store, Services.integer(req, "deptid"));
            int companyid = d.get("companyid").getAsInt();
            requireRight(store, caller, companyid, 3);
            Store.User user = store.userByPhone(Services.string(req, "phone"));
            if (user == null) {
                throw new BizException(1007, "该手机号未注册");
            }
            if (user.id() == Services.integer(d, "deptmgrid")) {
                throw new BizException(51201, "该用户是本部门执行人");
            }
            JsonObject m = member(store, companyid, user.id());
            if (m == null) {
                m = obj("companyid", companyid, "userid", user.id(), "deptid", 0, "userright", 5,
                        "userrole", new JsonArray());
                store.table("members").add(m);
            }
            if (Services.integer(m, "deptid") == d.get("deptid").getAsInt()) {
                throw new BizException(51202, "该用户已在执行授权人列表中");
            }
            JsonObject other = dept(store, Services.integer(m, "deptid"), true);
            if (other != null && Services.integer(other, "deptmgrid") == user.id()) {
                throw new BizException(51203, "该用户是" + other.get("deptname").getAsString() + "的执行人");
            }
            m.addProperty("deptid", d.get("deptid").getAsInt());
            setRole(m, 4, true);
            return null;
        });

        esb.register("pm_md_removedepartmentmember", true, (req, caller) -> {
            JsonObject d = dept(store, Services.integer(req, "deptid"));
            requireRight(store, caller, d.get("companyid").getAsInt(), 3);
            int userid = Services.integer(req, "userid");
            JsonObject m = member(store, d.get("companyid").getAsInt(), userid);
            if (userid == Services.integer(d, "deptmgrid")) {
                throw new BizException(51204, "不能移除部门执行人");
            }
            if (m == null || Services.integer(m, "deptid") != d.get("deptid").getAsInt()) {
                throw new BizException(51205, "该用户不在本部门");
            }
            m.addProperty("deptid", 0);
            setRole(m, 4, false);
            return null;
        });

        // ---- company manager-authorizers (type 2) and suggestion authorizers (type 3) (O6, O7)
        esb.register("pm_md_getcompanymgrlist", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            int type = Services.integer(req, "type");
            JsonArray list = new JsonArray();
            for (JsonObject row : managers(store, companyid, type)) {
                Store.User u = store.user(row.get("userid").getAsInt());
                list.add(obj("userid", u.id(), "dispname", u.info.get("dispname"), "phone", u.phone(),
                        "logo", u.info.get("logourl"), "role", type));
            }
            JsonObject me = member(store, companyid, caller.id());
            return obj("userright", me == null ? 0 : me.get("userright"), "mgrlist", list);
        });

        esb.register("pm_md_getdeptmgrlistforaroperator", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            int type = Services.integer(req, "type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : store.findAll("departments", "companyid", companyid)) {
                Store.User u = store.user(Services.integer(d, "deptmgrid"));
                if (stopped(d) || u == null) {
                    continue;
                }
                JsonObject m = member(store, companyid, u.id());
                boolean added = managers(store, companyid, type).stream()
                        .anyMatch(r -> r.get("userid").getAsInt() == u.id());
                out.add(obj("userid", u.id(), "dispname", u.info.get("dispname"), "phone", u.phone(),
                        "logourl", u.info.get("logourl"), "deptid", d.get("deptid"), "deptname", d.get("deptname"),
                        "role", added ? 1 : 0, "isMgr", m != null && m.get("userright").getAsInt() == 1 ? 1 : 0));
            }
            return out;
        });

        esb.register("pm_md_addcompanymanager", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            int type = Services.integer(req, "type");
            requireRight(store, caller, companyid, 1);
            Store.User u = store.userByPhone(Services.string(req, "mgrphone"));
            JsonObject m = u == null ? null : member(store, companyid, u.id());
            if (m == null) {
                throw new BizException(51301, "该用户不是本机构成员");
            }
            if (m.get("userright").getAsInt() == 1) {
                throw new BizException(51302, "管理员无需授权");
            }
            if (managers(store, companyid, type).stream().anyMatch(r -> r.get("userid").getAsInt() == u.id())) {
                throw new BizException(51303, "该用户已在授权人列表中");
            }
            store.table("companymanagers").add(obj("companyid", companyid, "userid", u.id(), "type", type));
            if (type == 2) {
                setRole(m, 2, true);
            }
            return null;
        });

        esb.register("pm_md_removecompanymanager", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            int type = Services.integer(req, "type");
            requireRight(store, caller, companyid, 1);
            int userid = Services.integer(req, "mgruserid");
            if (!store.table("companymanagers").removeIf(r -> r.get("companyid").getAsInt() == companyid
                    && r.get("type").getAsInt() == type && r.get("userid").getAsInt() == userid)) {
                throw new BizException(51304, "该用户不是授权人");
            }
            JsonObject m = member(store, companyid, userid);
            if (type == 2 && m != null) {
                setRole(m, 2, false);
            }
            return null;
        });

        // ---- workflow templates (O8, O9, O10)
        esb.register("pm_workflow_gettemplatelist", true, (req, caller) -> {
            int companyid = Services.integer(req, "compid");
            String id = Services.string(req, "templateid");
            boolean forStart = "2".equals(Services.string(req, "type"));
            JsonObject me = member(store, companyid, caller.id());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : store.findAll("flowtemplates", "companyid", companyid)) {
                boolean pick = !id.isEmpty() && !"0".equals(id)
                        ? id.equals(t.get("templateid").getAsString())
                        : (Services.integer(req, "workflowtype") == 3) == (Services.integer(t, "workflowtype") == 3);
                if (pick && forStart) { // for starting: in use and open to the caller's department
                    pick = Services.integer(t, "status") == 2 && me != null
                            && contains(t.getAsJsonArray("startdepts"), Services.integer(me, "deptid"));
                }
                if (pick) {
                    out.add(template(store, t));
                }
            }
            return out;
        });

        esb.register("pm_workflow_addtemplate", true, (req, caller) -> {
            int companyid = Services.integer(req, "compid");
            requireRight(store, caller, companyid, 2);
            int id = Services.integer(req, "templateid");
            JsonObject t = id == 0 ? null : store.find("flowtemplates", "templateid", id);
            if (id != 0 && t == null) {
                throw new BizException(51401, "流程模板不存在");
            }
            JsonArray nodesIn = array(req, "midnodelist");
            if (Services.string(req, "templatename").trim().isEmpty() || array(req, "startdeptidlist").size() == 0
                    || nodesIn.size() == 0) {
                throw new BizException(51402, "请填写流程名称、发起方和流程节点");
            }
            if (t == null) {
                t = obj("templateid", store.nextId("flowtemplates", "templateid"), "companyid", companyid,
                        "type", 0, "workflowtype", Services.integer(req, "workflowtype"));
                store.table("flowtemplates").add(t);
            }
            String hours = Services.string(req, "remindhours");
            t.addProperty("name", Services.string(req, "templatename").trim());
            t.addProperty("remark", Services.string(req, "templateremark"));
            t.addProperty("status", Services.integer(req, "status") == 1 ? 1 : 2);
            t.addProperty("isremind", Services.integer(req, "isremind"));
            t.addProperty("remindhours", hours.matches("-?\\d+") ? Integer.parseInt(hours) : 0);
            t.addProperty("startnoderemark", Services.string(req, "startnoderemark"));
            t.addProperty("approvemethod1", Services.integer(req, "approvemethod1"));
            t.addProperty("approvemethod2", Services.integer(req, "approvemethod2"));
            t.add("startdepts", array(req, "startdeptidlist"));
            t.add("startattachs", array(req, "startattachs"));
            JsonArray old = t.has("nodes") ? t.getAsJsonArray("nodes") : new JsonArray();
            JsonArray nodes = new JsonArray();
            for (JsonElement e : nodesIn) {
                JsonObject in = e.getAsJsonObject();
                JsonObject n = null;
                for (JsonElement o : old) { // an edited node keeps its approvers
                    if (o.getAsJsonObject().get("nodeid").getAsInt() == Services.integer(in, "templatenodeid")) {
                        n = o.getAsJsonObject();
                    }
                }
                if (n == null) {
                    n = obj("nodeid", nextNodeId(store), "parts", new JsonArray());
                }
                n.addProperty("name", Services.string(in, "nodename"));
                n.addProperty("approvetype", Services.integer(in, "approvetype"));
                n.addProperty("approvemethod1", Services.integer(in, "approvemethod1"));
                n.addProperty("remindhours", Services.integer(in, "remindhours"));
                n.addProperty("remark", Services.string(in, "remark"));
                n.add("attachs", array(in, "attachs"));
                n.add("deptids", array(in, "deptidlist"));
                nodes.add(n);
            }
            t.add("nodes", nodes);
            for (JsonElement n : nodes) { // approvers stay only for departments still on the node
                JsonObject node = n.getAsJsonObject();
                JsonArray parts = new JsonArray();
                for (JsonElement p : node.getAsJsonArray("parts")) {
                    if (contains(node.getAsJsonArray("deptids"), p.getAsJsonObject().get("deptid").getAsInt())) {
                        parts.add(p);
                    }
                }
                node.add("parts", parts);
                syncApprovers(node);
            }
            return obj("templateid", t.get("templateid"));
        });

        esb.register("pm_workflow_removetemplate", true, (req, caller) -> {
            JsonObject t = store.find("flowtemplates", "templateid", Services.string(req, "templateid"));
            if (t == null) {
                throw new BizException(51401, "流程模板不存在");
            }
            requireRight(store, caller, t.get("companyid").getAsInt(), 2);
            if (Services.integer(t, "type") != 0) {
                throw new BizException(51403, "系统内置流程不能删除");
            }
            store.table("flowtemplates").remove(t);
            return null;
        });

        esb.register("pm_workflow_gettemplatedesc", true, (req, caller) -> {
            JsonObject t = store.find("flowtemplates", "templateid", Services.integer(req, "insid"));
            if (t == null) {
                throw new BizException(51401, "流程模板不存在");
            }
            return obj("insid", t.get("templateid"), "remark", t.get("remark"), "attachs", array(t, "startattachs"));
        });

        // node approvers per department and flow kind (O8)
        esb.register("pm_workflow_gettemplateinfolist2", true, (req, caller) -> {
            int deptid = Services.integer(req, "deptid");
            JsonObject d = dept(store, deptid);
            Store.User mgr = store.user(Services.integer(d, "deptmgrid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : templatesFor(store, deptid, Services.integer(req, "type"))) {
                JsonArray nodes = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("nodes")) {
                    JsonObject n = e.getAsJsonObject();
                    if (!contains(n.getAsJsonArray("deptids"), deptid)) {
                        continue;
                    }
                    int partid = n.get("nodeid").getAsInt() * 1000 + deptid;
                    JsonArray users = new JsonArray();
                    for (JsonElement u : part(n, deptid).getAsJsonArray("approvers")) {
                        JsonObject b = approverBean(store.user(u.getAsInt()), d, partid);
                        users.add(b);
                    }
                    if (users.size() > 0) {
                        users.add(obj("type", -1, "templatepartid", partid)); // the "add" row
                    }
                    nodes.add(obj("nodeid", n.get("nodeid"), "nodename", n.get("name"), "templatepartid", partid,
                            "nodetype", 2, "approvemethod1", n.get("approvemethod1"), "approvemethod2", 0,
                            "userrole", mgr == null ? 0 : 1, "deptnames", d.get("deptname"),
                            "approvetype", n.get("approvetype"), "approveuserlist", users,
                            "mgruser", mgr == null ? null : approverBean(mgr, d, partid)));
                }
                out.add(obj("status", t.get("status"), "type", t.get("type"), "templateid", t.get("templateid"),
                        "templatename", t.get("name"), "templateremark", t.get("remark"), "nodelist", nodes));
            }
            return out;
        });

        esb.register("pm_workflow_getdeptmembersforaddapprover", true, (req, caller) -> {
            int partid = Services.integer(req, "templatepartid");
            JsonObject n = node(store, partid);
            JsonObject d = dept(store, partid % 1000);
            List<JsonObject> out = new ArrayList<>();
            List<Store.User> people = new ArrayList<>();
            if (store.user(Services.integer(d, "deptmgrid")) != null) {
                people.add(store.user(Services.integer(d, "deptmgrid")));
            }
            deptMembers(store, d).forEach(m -> people.add(store.user(m.get("userid").getAsInt())));
            for (Store.User u : people) {
                out.add(obj("dispname", u.info.get("dispname"), "phone", u.phone(), "logo", u.info.get("logourl"),
                        "status", contains(part(n, d.get("deptid").getAsInt()).getAsJsonArray("approvers"), u.id()) ? 1 : 0));
            }
            return out;
        });

        esb.register("pm_workflow_addnodeuser", true, (req, caller) -> {
            int partid = Services.integer(req, "templatepartid");
            JsonObject n = node(store, partid);
            JsonObject d = dept(store, partid % 1000);
            requireRight(store, caller, d.get("companyid").getAsInt(), 3);
            Store.User u = store.userByPhone(Services.string(req, "phone"));
            if (u == null || member(store, d.get("companyid").getAsInt(), u.id()) == null) {
                throw new BizException(51301, "该用户不是本机构成员");
            }
            JsonArray approvers = part(n, partid % 1000).getAsJsonArray("approvers");
            if (contains(approvers, u.id())) {
                throw new BizException(51303, "该用户已在授权人列表中");
            }
            approvers.add(u.id());
            syncApprovers(n);
            return null;
        });

        esb.register("pm_workflow_removenodeuser", true, (req, caller) -> {
            int partid = Services.integer(req, "templatepartid");
            JsonObject n = node(store, partid);
            requireRight(store, caller, dept(store, partid % 1000).get("companyid").getAsInt(), 3);
            JsonArray approvers = part(n, partid % 1000).getAsJsonArray("approvers");
            if (!approvers.remove(new JsonPrimitive(Services.integer(req, "userid")))) {
                throw new BizException(51304, "该用户不是授权人");
            }
            syncApprovers(n);
            return null;
        });

        // ---- fee categories (O11)
        esb.register("pm_workflow_getfeetypelist", true, (req, caller) ->
                obj("feeTypes", Store.array(store.findAll("feetypes", "companyid", Services.integer(req, "companyid")))));

        esb.register("pm_workflow_modifyfeetype", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            requireRight(store, caller, companyid, 2);
            String name = Services.string(req, "feetypename").trim();
            List<JsonObject> types = store.findAll("feetypes", "companyid", companyid);
            if (Services.integer(req, "type") == 0) {
                if (name.isEmpty() || types.stream().anyMatch(f -> f.get("feetypename").getAsString().equals(name))) {
                    throw new BizException(51501, name.isEmpty() ? "请输入费用类别名称" : "该费用类别已存在");
                }
                store.table("feetypes").add(obj("feetypeid", store.nextId("feetypes", "feetypeid"),
                        "companyid", companyid, "feetypename", name, "candelete", 1));
                return null;
            }
            JsonObject f = store.find("feetypes", "feetypeid", Services.integer(req, "feetypeid"));
            if (f == null || !types.contains(f) || Services.integer(f, "candelete") != 1) {
                throw new BizException(51502, "该费用类别不能删除");
            }
            store.table("feetypes").remove(f);
            return null;
        });
    }

    /** The caller's workflow rights in a company, as WorkflowinfoBean reads them. */
    public static JsonObject workflowInfo(Store store, int companyid, int userid) {
        JsonObject me = member(store, companyid, userid);
        int deptid = me == null ? -1 : Services.integer(me, "deptid");
        JsonObject o = new JsonObject();
        int[] types = {4, 2, 1};
        String[] ids = {"leave", "deptrule", "comprule"};
        int rule = 0;
        for (int i = 0; i < types.length; i++) {
            JsonObject t = null;
            for (JsonObject c : store.findAll("flowtemplates", "companyid", companyid)) {
                if (Services.integer(c, "type") == types[i]) {
                    t = c;
                }
            }
            int id = t == null ? 0 : t.get("templateid").getAsInt();
            boolean may = t != null && Services.integer(t, "status") == 2 && contains(t.getAsJsonArray("startdepts"), deptid);
            o.addProperty(ids[i] + "templateid", id);
            o.addProperty("has" + ids[i] + "right", may ? 1 : 0);
            if (may && types[i] != 4 && rule == 0) {
                rule = id;
            }
        }
        o.addProperty("ruletemplateid", rule);
        return o;
    }

    // ---- helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? null : v instanceof JsonElement ? (JsonElement) v
                    : EsbStandIn.GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field).deepCopy() : new JsonArray();
    }

    static boolean contains(JsonArray a, int value) {
        return a != null && a.contains(new JsonPrimitive(value));
    }

    static JsonObject member(Store store, int companyid, int userid) {
        for (JsonObject m : store.findAll("members", "userid", userid)) {
            if (m.get("companyid").getAsInt() == companyid) {
                return m;
            }
        }
        return null;
    }

    static void requireRight(Store store, Store.User caller, int companyid, int right) throws BizException {
        JsonObject m = member(store, companyid, caller.id());
        if (m == null || m.get("userright").getAsInt() > right) {
            throw new BizException(1020, "您没有此项操作的权限");
        }
    }

    /** Adds or drops a role code; userright is then the smallest code left (5 when none). */
    static void setRole(JsonObject m, int role, boolean on) {
        JsonArray roles = array(m, "userrole");
        roles.remove(new JsonPrimitive(role));
        if (on) {
            roles.add(role);
        }
        int right = 5;
        for (JsonElement r : roles) {
            right = Math.min(right, r.getAsInt());
        }
        m.add("userrole", roles);
        m.addProperty("userright", right);
    }

    /** Role 3 while the user is executor of an active department of the company. */
    static void executorRole(Store store, int companyid, int userid) {
        JsonObject m = member(store, companyid, userid);
        if (m != null) {
            setRole(m, 3, store.findAll("departments", "deptmgrid", userid).stream()
                    .anyMatch(d -> !stopped(d) && d.get("companyid").getAsInt() == companyid));
        }
    }

    static boolean stopped(JsonObject d) {
        return Services.integer(d, "isstop") == 1;
    }

    static JsonObject dept(Store store, int deptid) throws BizException {
        return dept(store, deptid, false);
    }

    static JsonObject dept(Store store, int deptid, boolean orNull) throws BizException {
        JsonObject d = store.find("departments", "deptid", deptid);
        if (d == null && !orNull) {
            throw new BizException(51100, "部门不存在");
        }
        return d;
    }

    /** Member rows of a department other than its executor. */
    static List<JsonObject> deptMembers(Store store, JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.findAll("members", "deptid", d.get("deptid").getAsInt())) {
            if (m.get("companyid").getAsInt() == d.get("companyid").getAsInt()
                    && m.get("userid").getAsInt() != Services.integer(d, "deptmgrid")) {
                out.add(m);
            }
        }
        return out;
    }

    static JsonObject memberBean(Store.User u, int role, int executor) {
        return obj("userid", u.id(), "dispname", u.info.get("dispname"), "phone", u.phone(),
                "logo", u.info.get("logourl"), "role", role, "isexecutor", executor);
    }

    static JsonObject approverBean(Store.User u, JsonObject d, int partid) {
        return obj("deptid", d.get("deptid"), "deptname", d.get("deptname"), "userrole",
                u.id() == Services.integer(d, "deptmgrid") ? 1 : 0, "userid", u.id(), "dispname", u.info.get("dispname"),
                "phone", u.phone(), "logo", u.info.get("logourl"), "templatepartid", partid, "type", 0);
    }

    /** A department as DeptlistBean reads it. */
    static JsonObject deptBean(Store store, JsonObject d) {
        JsonObject o = d.deepCopy();
        Store.User mgr = store.user(Services.integer(d, "deptmgrid"));
        o.addProperty("deptmgrname", mgr == null ? "" : mgr.info.get("dispname").getAsString());
        o.addProperty("deptmgrlogo", mgr == null ? "" : mgr.info.get("logourl").getAsString());
        o.addProperty("deptmgrphone", mgr == null ? "" : mgr.phone());
        return o;
    }

    static int nextDeptId(Store store) {
        return store.nextId("departments", "deptid");
    }

    /** Name, executor and duties from an add/modify request; active ratios must total 100. */
    static void saveDepartment(Store store, JsonObject d, JsonObject req) throws BizException {
        int companyid = d.get("companyid").getAsInt();
        String name = Services.string(req, "deptname").trim();
        Store.User mgr = store.user(Services.integer(req, "mgruserid"));
        if (name.isEmpty() || mgr == null) {
            throw new BizException(51104, "请输入部门名称并选择执行人");
        }
        for (JsonObject o : store.findAll("departments", "companyid", companyid)) {
            if (o != d && !stopped(o) && o.get("deptname").getAsString().equals(name)) {
                throw new BizException(51105, "部门名称已存在");
            }
        }
        int total = 0, max = 0;
        for (JsonObject o : store.table("departments")) {
            for (JsonElement e : array(o, "dutylist")) {
                max = Math.max(max, Services.integer(e.getAsJsonObject(), "dutyid"));
            }
        }
        JsonArray duties = new JsonArray();
        for (JsonElement e : array(req, "dutylist")) {
            JsonObject in = e.getAsJsonObject();
            if (Services.string(in, "dutyname").trim().isEmpty()) {
                throw new BizException(51106, "请输入职责名称");
            }
            if (Services.integer(in, "isstop") != 1) {
                total += Services.integer(in, "ratio");
            }
            duties.add(obj("dutyid", Services.integer(in, "dutyid") > 0 ? Services.integer(in, "dutyid") : ++max,
                    "dutyname", Services.string(in, "dutyname"), "dutytype", Services.integer(in, "dutytype"),
                    "ratio", Services.integer(in, "ratio"), "isstop", Services.integer(in, "isstop"),
                    "remark", Services.string(in, "remark")));
        }
        if (total != 100) {
            throw new BizException(51107, "您添加所有部门职责占比总和需等于100%");
        }
        int oldMgr = Services.integer(d, "deptmgrid");
        d.addProperty("deptname", name);
        d.addProperty("deptmgrid", mgr.id());
        d.add("dutylist", duties);
        JsonObject m = member(store, companyid, mgr.id());
        if (m == null) {
            m = obj("companyid", companyid, "userid", mgr.id(), "deptid", 0, "userright", 5, "userrole", new JsonArray());
            store.table("members").add(m);
        }
        if (Services.integer(m, "deptid") == 0 || Services.integer(m, "deptid") == Services.integer(d, "deptid")
                || store.findAll("departments", "deptmgrid", mgr.id()).size() <= (oldMgr == mgr.id() ? 1 : 0)) {
            m.addProperty("deptid", d.get("deptid").getAsInt()); // the executor works in this department
            setRole(m, 4, false);
        }
        setRole(m, 3, true);
        if (oldMgr != mgr.id()) {
            executorRole(store, companyid, oldMgr);
        }
    }

    static List<JsonObject> managers(Store store, int companyid, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.findAll("companymanagers", "companyid", companyid)) {
            if (r.get("type").getAsInt() == type) {
                out.add(r);
            }
        }
        return out;
    }

    /** Flow kind of a template, as the department's operation menu lists them. */
    static int kind(JsonObject t) {
        int type = Services.integer(t, "type");
        return type == 4 ? 1 : type == 1 || type == 2 ? 2 : Services.integer(t, "workflowtype") == 3 ? 3 : 99;
    }

    static boolean usesDept(JsonObject t, int deptid) {
        for (JsonElement n : array(t, "nodes")) {
            if (contains(n.getAsJsonObject().getAsJsonArray("deptids"), deptid)) {
                return true;
            }
        }
        return contains(t.getAsJsonArray("startdepts"), deptid);
    }

    /** Templates of a kind with a node in the department. */
    static List<JsonObject> templatesFor(Store store, int deptid, int kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.table("flowtemplates")) {
            for (JsonElement n : kind(t) == kind ? array(t, "nodes") : new JsonArray()) {
                if (contains(n.getAsJsonObject().getAsJsonArray("deptids"), deptid)) {
                    out.add(t);
                    break;
                }
            }
        }
        return out;
    }

    /** Takes a stopped department off a template's start list and nodes. */
    static void dropDept(Store store, JsonObject t, int deptid) {
        t.getAsJsonArray("startdepts").remove(new JsonPrimitive(deptid));
        for (JsonElement e : t.getAsJsonArray("nodes")) {
            JsonObject n = e.getAsJsonObject();
            n.getAsJsonArray("deptids").remove(new JsonPrimitive(deptid));
            n.getAsJsonArray("parts").remove(part(n, deptid));
            syncApprovers(n);
        }
    }

    static JsonObject node(Store store, int partid) throws BizException {
        for (JsonObject t : store.table("flowtemplates")) {
            for (JsonElement n : t.getAsJsonArray("nodes")) {
                if (n.getAsJsonObject().get("nodeid").getAsInt() == partid / 1000) {
                    return n.getAsJsonObject();
                }
            }
        }
        throw new BizException(51404, "流程节点不存在");
    }

    /** The node's part for a department (made on first use). */
    static JsonObject part(JsonObject n, int deptid) {
        for (JsonElement p : n.getAsJsonArray("parts")) {
            if (p.getAsJsonObject().get("deptid").getAsInt() == deptid) {
                return p.getAsJsonObject();
            }
        }
        JsonObject p = obj("deptid", deptid, "approvers", new JsonArray());
        n.getAsJsonArray("parts").add(p);
        return p;
    }

    static void syncApprovers(JsonObject n) {
        JsonArray all = new JsonArray();
        for (JsonElement p : n.getAsJsonArray("parts")) {
            for (JsonElement u : p.getAsJsonObject().getAsJsonArray("approvers")) {
                if (!all.contains(u)) {
                    all.add(u);
                }
            }
        }
        n.add("approvers", all);
    }

    static int nextNodeId(Store store) {
        int max = 100;
        for (JsonObject t : store.table("flowtemplates")) {
            for (JsonElement n : array(t, "nodes")) {
                max = Math.max(max, n.getAsJsonObject().get("nodeid").getAsInt());
            }
        }
        return max + 1;
    }

    static String deptNames(Store store, JsonArray ids) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject d = store.find("departments", "deptid", id.getAsInt());
            if (d != null) {
                names.add(d.get("deptname").getAsString());
            }
        }
        return String.join("，", names);
    }

    /** A template as FlowTemplate reads it. */
    static JsonObject template(Store store, JsonObject t) {
        JsonArray starts = array(t, "startdepts"), rights = new JsonArray(), nodes = new JsonArray();
        for (JsonElement id : starts) {
            JsonObject d = store.find("departments", "deptid", id.getAsInt());
            rights.add(obj("deptid", id, "deptname", d == null ? "" : d.get("deptname")));
        }
        for (JsonElement e : array(t, "nodes")) {
            JsonObject n = e.getAsJsonObject();
            nodes.add(obj("templatenodeid", n.get("nodeid"), "nodename", n.get("name"), "approvetype", n.get("approvetype"),
                    "approvemethod1", n.get("approvemethod1"), "approvedepts", deptNames(store, n.getAsJsonArray("deptids")),
                    "remindhours", n.get("remindhours"), "remark", n.get("remark"), "deptidlist", n.get("deptids"),
                    "attachs", array(n, "attachs")));
        }
        return obj("status", t.get("status"), "type", t.get("type"), "workflowtype", t.get("workflowtype"),
                "templateid", t.get("templateid"), "templatename", t.get("name"), "templateremark", t.get("remark"),
                "remindhours", t.get("remindhours"), "isremind", t.get("isremind"), "hasRules", 0,
                "startapprovemethod1", t.get("approvemethod1"), "startapprovemethod2", t.get("approvemethod2"),
                "startdepts", deptNames(store, starts), "startdeptidlist", starts, "startrightdeptlist", rights,
                "startnoderemark", t.get("startnoderemark"), "startattachs", array(t, "startattachs"), "midnodelist", nodes);
    }
}
