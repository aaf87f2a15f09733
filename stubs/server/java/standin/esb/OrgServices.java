// Stand-in server (see EsbStandIn): organisation settings (jobs O1-O11): company detail and logo,
// departments and their duties, department members, company manager / suggestion authorizers,
// workflow templates with their node approvers, fee categories. A refusal answers code 1009,
// whose message the app shows as a toast (as in FlowServices); 51101 asks to confirm a forced stop.
//
// Rows this file keeps (other modules read them):
// - departments: seeded rows plus "isstop" (1 = stopped; missing = 0) and "isWorkLog". Duty ids
//   are unique over all departments.
// - members: one row per (company, user). "userrole" holds the role codes the user has (1 admin,
//   2 manager-authorizer, 3 department executor, 4 executor-authorizer = department member,
//   5 flow participant) and "userright" is the smallest of them. A member added to a department
//   gets role 4 and that deptid; a department's executor (departments.deptmgrid) gets role 3 and,
//   unless executor elsewhere, that deptid. Removing a member from its department sets deptid 0.
// - companymanagers: {companyid, userid, type}; type 2 manager-authorizers (role 2), type 3
//   suggestion authorizers.
// - flowtemplates, feetypes: the rows FlowServices describes (it also answers the template list,
//   description and fee type list). Templates designed here get type 99, or 6 for a reimbursement
//   (workflowtype 3); types 3, 4 and 5 (company rule, leave, department rule) are built in and are
//   not deleted. Node approvers set here (O8) are approveuserlist entries {templatepartid, deptid,
//   userid}, templatepartid = templatenodeid * 1000 + deptid.
// - A department stop is held up by running flow instances ("flowinstances", status 1) started in
//   it or at a node of it, unfinished tasks ("tasks", status 0-2) and templates that name it; a
//   forced stop takes it off the templates.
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
                    "workflowinfo", FlowServices.homeInfo(store, caller, companyid).get("workflowinfo"));
            JsonArray deptlist = new JsonArray(), stopped = new JsonArray(), mgr = new JsonArray();
            Set<Integer> kinds = new LinkedHashSet<>();
            for (JsonObject d : store.findAll("departments", "companyid", companyid)) {
                (stopped(d) ? stopped : deptlist).add(deptBean(store, d, caller));
                int deptid = d.get("deptid").getAsInt();
                JsonArray wl = new JsonArray();
                for (int k : new int[]{1, 2, 3, 99}) {
                    if (!templatesFor(store, d, k).isEmpty()) {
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
                throw new BizException(1009, "请先上传图片");
            }
            store.find("companies", "companyid", companyid).addProperty("logo", esb.fileUrl(fk));
            return null;
        });

        // ---- departments (O3, O4)
        esb.register("pm_md_adddepartment", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            requireRight(store, caller, companyid, 2);
            JsonObject d = obj("deptid", store.nextId("departments", "deptid"), "companyid", companyid, "deptmgrid", 0,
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
                throw new BizException(1009, "系统部门不能停用或删除");
            }
            JsonArray flows = new JsonArray(), tasks = new JsonArray(), templates = new JsonArray();
            for (JsonObject f : store.findAll("flowinstances", "status", 1)) {
                JsonArray nodes = array(f, "nodes");
                JsonObject at = Services.integer(f, "current") >= 0 && Services.integer(f, "current") < nodes.size()
                        ? nodes.get(Services.integer(f, "current")).getAsJsonObject() : new JsonObject();
                JsonArray atDepts = at.has("tnode") && at.get("tnode").isJsonObject()
                        ? array(at.getAsJsonObject("tnode"), "deptidlist") : new JsonArray();
                if (Services.integer(f, "deptid") == deptid || contains(atDepts, deptid)) {
                    Store.User u = store.user(Services.integer(f, "startuserid"));
                    flows.add(obj("insid", f.get("insid"), "insno", f.get("insno"), "insname", f.get("insname"),
                            "title", f.get("title"), "remark", f.get("remark"), "startusername", u == null ? "" : u.info.get("dispname"),
                            "startuserlogo", u == null ? "" : u.info.get("logourl"), "startdeptname",
                            deptNames(store, EsbStandIn.GSON.toJsonTree(new int[]{Services.integer(f, "deptid")}).getAsJsonArray()),
                            "deptnames", deptNames(store, atDepts)));
                }
            }
            for (JsonObject t : store.findAll("tasks", "deptid", deptid)) {
                if (Services.integer(t, "status") >= 0 && Services.integer(t, "status") <= 2) {
                    Store.User u = store.user(Services.integer(t, "createby"));
                    tasks.add(obj("taskid", t.get("taskid"), "title", t.has("title") ? t.get("title") : t.get("remark"),
                            "enddt", t.get("enddt"), "createdt", t.get("createdt"), "taskstatus", t.get("status"),
                            "createusername", u == null ? "" : u.info.get("dispname"), "logo", u == null ? "" : u.info.get("logourl")));
                }
            }
            for (JsonObject t : store.findAll("flowtemplates", "compid", d.get("companyid"))) {
                if (usesDept(t, deptid)) {
                    JsonObject v = t.deepCopy();
                    v.addProperty("startdepts", deptNames(store, array(t, "startdeptidlist")));
                    templates.add(v);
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
                    throw new BizException(1009, "该部门还有成员、流程或任务，不能删除");
                }
                store.table("departments").remove(d);
                return new Reply("删除成功", obj("returncode", 0));
            }
            for (JsonObject t : store.findAll("flowtemplates", "compid", d.get("companyid"))) {
                dropDept(t, deptid);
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
                if (Services.integer(t, "status") >= 0 && Services.integer(t, "status") <= 2) {
                    return new Reply("该职责下还有未完成的任务，不能删除", obj("delFlag", false));
                }
            }
            return obj("delFlag", true);
        });

        // ---- department members (O5): executor first, as the department detail lists them
        esb.register("pm_md_getdepartmemberlist", true,
                (req, caller) -> TaskServices.members(store, dept(store, Services.integer(req, "deptid")), null));

        esb.register("pm_md_adddepartmentmember", true, (req, caller) -> {
            JsonObject d = dept(store, Services.integer(req, "deptid"));
            int companyid = d.get("companyid").getAsInt();
            requireRight(store, caller, companyid, 3);
            Store.User user = store.userByPhone(Services.string(req, "phone"));
            if (user == null) {
                throw new BizException(1007, "该手机号未注册");
            }
            if (user.id() == Services.integer(d, "deptmgrid")) {
                throw new BizException(1009, "该用户是本部门执行人");
            }
            JsonObject m = member(store, companyid, user.id());
            if (m == null) {
                m = obj("companyid", companyid, "userid", user.id(), "deptid", 0, "userright", 5,
                        "userrole", new JsonArray());
                store.table("members").add(m);
            }
            if (Services.integer(m, "deptid") == d.get("deptid").getAsInt()) {
                throw new BizException(1009, "该用户已在执行授权人列表中");
            }
            JsonObject other = dept(store, Services.integer(m, "deptid"), true);
            if (other != null && Services.integer(other, "deptmgrid") == user.id()) {
                throw new BizException(1009, "该用户是" + other.get("deptname").getAsString() + "的执行人");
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
                throw new BizException(1009, "不能移除部门执行人");
            }
            if (m == null || Services.integer(m, "deptid") != d.get("deptid").getAsInt()) {
                throw new BizException(1009, "该用户不在本部门");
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
                throw new BizException(1009, "该用户不是本机构成员");
            }
            if (m.get("userright").getAsInt() == 1) {
                throw new BizException(1009, "管理员无需授权");
            }
            if (managers(store, companyid, type).stream().anyMatch(r -> r.get("userid").getAsInt() == u.id())) {
                throw new BizException(1009, "该用户已在授权人列表中");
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
                throw new BizException(1009, "该用户不是授权人");
            }
            JsonObject m = member(store, companyid, userid);
            if (type == 2 && m != null) {
                setRole(m, 2, false);
            }
            return null;
        });

        // ---- workflow templates (O8, O9, O10)
        esb.register("pm_workflow_addtemplate", true, (req, caller) -> {
            int companyid = Services.integer(req, "compid");
            requireRight(store, caller, companyid, 2);
            int id = Services.integer(req, "templateid");
            JsonObject t = id == 0 ? null : store.find("flowtemplates", "templateid", id);
            if (id != 0 && t == null) {
                throw new BizException(1009, "流程模板不存在");
            }
            JsonArray nodesIn = array(req, "midnodelist");
            if (Services.string(req, "templatename").trim().isEmpty() || array(req, "startdeptidlist").size() == 0
                    || nodesIn.size() == 0) {
                throw new BizException(1009, "请填写流程名称、发起方和流程节点");
            }
            if (t == null) {
                int wt = Services.integer(req, "workflowtype");
                t = obj("templateid", store.nextId("flowtemplates", "templateid"), "compid", companyid,
                        "type", wt == 3 ? 6 : 99, "workflowtype", wt);
                store.table("flowtemplates").add(t);
            }
            String hours = Services.string(req, "remindhours");
            t.addProperty("templatename", Services.string(req, "templatename").trim());
            t.addProperty("templateremark", Services.string(req, "templateremark"));
            t.addProperty("status", Services.integer(req, "status") == 1 ? 1 : 2);
            t.addProperty("isremind", Services.integer(req, "isremind"));
            t.addProperty("remindhours", hours.matches("-?\\d+") ? Integer.parseInt(hours) : 0);
            t.addProperty("startnoderemark", Services.string(req, "startnoderemark"));
            t.addProperty("startapprovemethod1", Services.integer(req, "approvemethod1"));
            t.addProperty("startapprovemethod2", Services.integer(req, "approvemethod2"));
            t.add("startdeptidlist", array(req, "startdeptidlist"));
            t.add("startattachs", FileServices.attachs(esb, req.get("startattachs")));
            JsonArray old = array(t, "midnodelist"), nodes = new JsonArray();
            for (JsonElement e : nodesIn) {
                JsonObject in = e.getAsJsonObject(), n = null;
                for (JsonElement o : old) { // an edited node keeps its approvers
                    if (Services.integer(o.getAsJsonObject(), "templatenodeid") == Services.integer(in, "templatenodeid")) {
                        n = o.getAsJsonObject();
                    }
                }
                JsonArray depts = array(in, "deptidlist"), approvers = new JsonArray();
                for (JsonElement a : n == null ? new JsonArray() : array(n, "approveuserlist")) {
                    if (contains(depts, Services.integer(a.getAsJsonObject(), "deptid"))) {
                        approvers.add(a);
                    }
                }
                nodes.add(obj("templatenodeid", n == null ? nextNodeId(store, nodes) : n.get("templatenodeid").getAsInt(),
                        "nodename", Services.string(in, "nodename"), "approvetype", Services.integer(in, "approvetype"),
                        "approvemethod1", Services.integer(in, "approvemethod1"), "deptidlist", depts,
                        "remindhours", Services.integer(in, "remindhours"), "remark", Services.string(in, "remark"),
                        "attachs", FileServices.attachs(esb, in.get("attachs")), "approveuserlist", approvers));
            }
            t.add("midnodelist", nodes);
            return obj("templateid", t.get("templateid"));
        });

        esb.register("pm_workflow_removetemplate", true, (req, caller) -> {
            JsonObject t = store.find("flowtemplates", "templateid", Services.string(req, "templateid"));
            if (t == null) {
                throw new BizException(1009, "流程模板不存在");
            }
            requireRight(store, caller, t.get("compid").getAsInt(), 2);
            if (Services.integer(t, "type") >= 3 && Services.integer(t, "type") <= 5) {
                throw new BizException(1009, "系统内置流程不能删除");
            }
            store.table("flowtemplates").remove(t);
            return null;
        });

        // node approvers per department and flow kind (O8)
        esb.register("pm_workflow_gettemplateinfolist2", true, (req, caller) -> {
            int deptid = Services.integer(req, "deptid");
            JsonObject d = dept(store, deptid);
            Store.User mgr = store.user(Services.integer(d, "deptmgrid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : templatesFor(store, d, Services.integer(req, "type"))) {
                JsonArray nodes = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("midnodelist")) {
                    JsonObject n = e.getAsJsonObject();
                    if (!contains(array(n, "deptidlist"), deptid)) {
                        continue;
                    }
                    int partid = n.get("templatenodeid").getAsInt() * 1000 + deptid;
                    JsonArray users = new JsonArray();
                    for (int u : approvers(n, deptid)) {
                        users.add(approverBean(store.user(u), d, partid));
                    }
                    if (users.size() > 0) {
                        users.add(obj("type", -1, "templatepartid", partid)); // the "add" row
                    }
                    nodes.add(obj("nodeid", n.get("templatenodeid"), "nodename", n.get("nodename"), "templatepartid", partid,
                            "nodetype", 2, "approvemethod1", n.get("approvemethod1"), "approvemethod2", 0,
                            "userrole", mgr == null ? 0 : 1, "deptnames", d.get("deptname"),
                            "approvetype", n.get("approvetype"), "approveuserlist", users,
                            "mgruser", mgr == null ? null : approverBean(mgr, d, partid)));
                }
                out.add(obj("status", t.get("status"), "type", t.get("type"), "templateid", t.get("templateid"),
                        "templatename", t.get("templatename"), "templateremark", t.get("templateremark"), "nodelist", nodes));
            }
            return out;
        });

        esb.register("pm_workflow_getdeptmembersforaddapprover", true, (req, caller) -> {
            int partid = Services.integer(req, "templatepartid");
            List<Integer> approvers = approvers(node(store, partid), partid % 1000);
            List<JsonObject> out = new ArrayList<>();
            for (Store.User u : people(store, dept(store, partid % 1000))) {
                out.add(obj("dispname", u.info.get("dispname"), "phone", u.phone(), "logo", u.info.get("logourl"),
                        "status", approvers.contains(u.id()) ? 1 : 0));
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
                throw new BizException(1009, "该用户不是本机构成员");
            }
            if (approvers(n, partid % 1000).contains(u.id())) {
                throw new BizException(1009, "该用户已在授权人列表中");
            }
            n.getAsJsonArray("approveuserlist").add(obj("templatepartid", partid, "deptid", partid % 1000, "userid", u.id()));
            return null;
        });

        esb.register("pm_workflow_removenodeuser", true, (req, caller) -> {
            int partid = Services.integer(req, "templatepartid");
            JsonObject n = node(store, partid);
            requireRight(store, caller, dept(store, partid % 1000).get("companyid").getAsInt(), 3);
            int userid = Services.integer(req, "userid");
            for (java.util.Iterator<JsonElement> it = n.getAsJsonArray("approveuserlist").iterator(); it.hasNext(); ) {
                JsonObject a = it.next().getAsJsonObject();
                if (Services.integer(a, "deptid") == partid % 1000 && Services.integer(a, "userid") == userid) {
                    it.remove();
                    return null;
                }
            }
            throw new BizException(1009, "该用户不是授权人");
        });

        // ---- fee categories (O11; FlowServices lists them)
        esb.register("pm_workflow_modifyfeetype", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            requireRight(store, caller, companyid, 2);
            String name = Services.string(req, "feetypename").trim();
            List<JsonObject> types = store.findAll("feetypes", "companyid", companyid);
            if (Services.integer(req, "type") == 0) {
                if (name.isEmpty() || types.stream().anyMatch(f -> f.get("feetypename").getAsString().equals(name))) {
                    throw new BizException(1009, name.isEmpty() ? "请输入费用类别名称" : "该费用类别已存在");
                }
                store.table("feetypes").add(obj("feetypeid", store.nextId("feetypes", "feetypeid"),
                        "companyid", companyid, "feetypename", name));
                return null;
            }
            int id = Services.integer(req, "feetypeid");
            JsonObject f = store.find("feetypes", "feetypeid", id);
            boolean used = store.table("flowinstances").stream().anyMatch(i -> array(i, "ext_expenses").toString()
                    .matches(".*\"feetypeid\":" + id + "\\b.*"));
            if (f == null || !types.contains(f) || used) {
                throw new BizException(1009, "该费用类别已被使用，不能删除");
            }
            store.table("feetypes").remove(f);
            return null;
        });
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
            throw new BizException(1009, "您没有此项操作的权限");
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
            throw new BizException(1009, "部门不存在");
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

    static JsonObject approverBean(Store.User u, JsonObject d, int partid) {
        return obj("deptid", d.get("deptid"), "deptname", d.get("deptname"), "userrole",
                u.id() == Services.integer(d, "deptmgrid") ? 1 : 0, "userid", u.id(), "dispname", u.info.get("dispname"),
                "phone", u.phone(), "logo", u.info.get("logourl"), "templatepartid", partid, "type", 0);
    }

    /** A department as DeptlistBean reads it. */
    static JsonObject deptBean(Store store, JsonObject d, Store.User caller) {
        JsonObject o = d.deepCopy();
        TaskServices.deptCounts(store, d, caller).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        Store.User mgr = store.user(Services.integer(d, "deptmgrid"));
        o.addProperty("deptmgrname", mgr == null ? "" : mgr.info.get("dispname").getAsString());
        o.addProperty("deptmgrlogo", mgr == null ? "" : mgr.info.get("logourl").getAsString());
        o.addProperty("deptmgrphone", mgr == null ? "" : mgr.phone());
        return o;
    }

    /** Name, executor and duties from an add/modify request; active ratios must total 100. */
    static void saveDepartment(Store store, JsonObject d, JsonObject req) throws BizException {
        int companyid = d.get("companyid").getAsInt();
        String name = Services.string(req, "deptname").trim();
        Store.User mgr = store.user(Services.integer(req, "mgruserid"));
        if (name.isEmpty() || mgr == null) {
            throw new BizException(1009, "请输入部门名称并选择执行人");
        }
        for (JsonObject o : store.findAll("departments", "companyid", companyid)) {
            if (o != d && !stopped(o) && o.get("deptname").getAsString().equals(name)) {
                throw new BizException(1009, "部门名称已存在");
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
                throw new BizException(1009, "请输入职责名称");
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
            throw new BizException(1009, "您添加所有部门职责占比总和需等于100%");
        }
        for (JsonElement e : array(d, "dutylist")) { // stopped duties the form is not shown stay
            if (Services.integer(e.getAsJsonObject(), "isstop") == 1 && !duties.toString()
                    .contains("\"dutyid\":" + Services.integer(e.getAsJsonObject(), "dutyid") + ",")) {
                duties.add(e);
            }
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
        return type == 4 ? 1 : type == 3 || type == 5 ? 2 : FlowServices.isReimbursement(t) ? 3 : 99;
    }

    static boolean usesDept(JsonObject t, int deptid) {
        for (JsonElement n : array(t, "midnodelist")) {
            if (contains(array(n.getAsJsonObject(), "deptidlist"), deptid)) {
                return true;
            }
        }
        return contains(array(t, "startdeptidlist"), deptid);
    }

    /** The company's templates of a kind with a node in the department. */
    static List<JsonObject> templatesFor(Store store, JsonObject d, int kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.findAll("flowtemplates", "compid", d.get("companyid").getAsInt())) {
            for (JsonElement n : kind(t) == kind ? array(t, "midnodelist") : new JsonArray()) {
                if (contains(array(n.getAsJsonObject(), "deptidlist"), d.get("deptid").getAsInt())) {
                    out.add(t);
                    break;
                }
            }
        }
        return out;
    }

    /** Takes a stopped department off a template's start list, nodes and node approvers. */
    static void dropDept(JsonObject t, int deptid) {
        JsonPrimitive id = new JsonPrimitive(deptid);
        if (t.has("startdeptidlist")) {
            t.getAsJsonArray("startdeptidlist").remove(id);
        }
        for (JsonElement e : t.has("midnodelist") ? t.getAsJsonArray("midnodelist") : new JsonArray()) {
            JsonObject n = e.getAsJsonObject();
            n.getAsJsonArray("deptidlist").remove(id);
            if (n.has("approveuserlist")) {
                for (java.util.Iterator<JsonElement> it = n.getAsJsonArray("approveuserlist").iterator(); it.hasNext(); ) {
                    if (Services.integer(it.next().getAsJsonObject(), "deptid") == deptid) {
                        it.remove();
                    }
                }
            }
        }
    }

    /** The template node of a node part (templatenodeid * 1000 + deptid). */
    static JsonObject node(Store store, int partid) throws BizException {
        for (JsonObject t : store.table("flowtemplates")) {
            for (JsonElement n : t.getAsJsonArray("midnodelist")) {
                if (Services.integer(n.getAsJsonObject(), "templatenodeid") == partid / 1000) {
                    if (!n.getAsJsonObject().has("approveuserlist")) {
                        n.getAsJsonObject().add("approveuserlist", new JsonArray());
                    }
                    return n.getAsJsonObject();
                }
            }
        }
        throw new BizException(1009, "流程节点不存在");
    }

    /** The approvers a node has for a department, in the order added. */
    static List<Integer> approvers(JsonObject n, int deptid) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement a : array(n, "approveuserlist")) {
            if (Services.integer(a.getAsJsonObject(), "deptid") == deptid) {
                out.add(Services.integer(a.getAsJsonObject(), "userid"));
            }
        }
        return out;
    }

    /** A department's executor and members. */
    static List<Store.User> people(Store store, JsonObject d) {
        List<Store.User> out = new ArrayList<>();
        if (store.user(Services.integer(d, "deptmgrid")) != null) {
            out.add(store.user(Services.integer(d, "deptmgrid")));
        }
        deptMembers(store, d).forEach(m -> out.add(store.user(m.get("userid").getAsInt())));
        return out;
    }

    /** A node id no stored template and none of the nodes being saved (added) has. */
    static int nextNodeId(Store store, JsonArray added) {
        int max = 100;
        for (JsonObject t : store.table("flowtemplates")) {
            for (JsonElement n : array(t, "midnodelist")) {
                max = Math.max(max, Services.integer(n.getAsJsonObject(), "templatenodeid"));
            }
        }
        for (JsonElement n : added) {
            max = Math.max(max, Services.integer(n.getAsJsonObject(), "templatenodeid"));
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
}
