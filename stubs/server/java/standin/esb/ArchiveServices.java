// Stand-in server (see EsbStandIn): archives (pm_archive_*): catalogues, the archive list (search,
// catalogue filter, pages), upload, detail, delete, read rights, read requests and the archive
// authorizers. Tables:
// - "archives": uploaded archives (source 1) and, kept by RuleServices, rules (source 3); status 1
//   in force, 2 stopped, 3 replaced (by "replacedby"); "readers" lists who opened it.
// - "archivecatalogs" (catalogid, companyid, catalogname); "archiveauthorizers" (companyid, userid).
// - "archivereadrequests" (id, archiveid, userid, approverid, status 0 pending / 1 approved /
//   2 refused, remark, createdt): one row per approver; an approved row gives the right to read.
// - "messages", added through HomeServices.notify (the home module's shape, with companyid and
//   the parts 1-3 of msgcontent): biztype 1 a read request (bizid: its row), 14 a new archive
//   (bizid: the archive).
// - "attachs" (id, fk, fn, fs, ft): every attachment kept here, by the id the app later asks
//   pm_md_getdownloadurl for.
// Who reads an archive: its uploader, the company's administrators and archive authorizers; grade 1
// the whole company, grade 2 also its department and the manager-authorizers; grade 3 nobody else;
// anyone whose request was approved. Rules are read by all. A refusal is code 1009, which the app
// shows as a toast.
package standin.esb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import standin.esb.EsbStandIn.BizException;

/**
 * Registers archive handlers on the EsbStandIn for catalogues, the archive list, upload, detail,
 * deletion, read requests and archive authorizers. Each handler works on in-memory tables of the
 * shared Store, and the failures thrown in this file are BizException with code 1008 or 1009. Most
 * handlers first check company membership through member. canRead and canDelete decide the checks
 * and also fill each list bean's hasright and hasdelete fields. Upload stores attachments through
 * keep, which requires every file key to be already in the store's files, and it can mark older
 * archives as replaced. A read request adds one pending row and one message for each approver.
 */
public class ArchiveServices {
    static void register(EsbStandIn esb) {
        Store store = esb.store;

        esb.register("pm_archive_getcataloglist", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            member(store, caller, companyid);
            JsonArray list = new JsonArray();
            for (JsonObject c : store.findAll("archivecatalogs", "companyid", companyid)) {
                JsonObject bean = c.deepCopy();
                bean.addProperty("deptid", "");
                bean.addProperty("archivecnt", inCatalog(store, Services.integer(c, "catalogid")).size());
                list.add(bean);
            }
            JsonObject res = new JsonObject();
            res.addProperty("companyid", companyid);
            res.add("cataloglist", list);
            return res;
        });

        esb.register("pm_archive_addcatalog", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            member(store, caller, companyid);
            String name = Services.string(req, "catalogname").trim();
            if (name.isEmpty()) {
                throw new BizException(1009, "请输入目录名称");
            }
            for (JsonObject c : store.findAll("archivecatalogs", "companyid", companyid)) {
                if (name.equals(Services.string(c, "catalogname"))) {
                    throw new BizException(1009, "目录已存在");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("catalogid", store.nextId("archivecatalogs", "catalogid"));
            c.addProperty("companyid", companyid);
            c.addProperty("catalogname", name);
            store.table("archivecatalogs").add(c);
            return c;
        });

        esb.register("pm_archive_deletecatalog", true, (req, caller) -> {
            JsonObject c = store.find("archivecatalogs", "catalogid", Services.integer(req, "catalogid"));
            if (c == null) {
                throw new BizException(1009, "目录不存在");
            }
            member(store, caller, Services.integer(c, "companyid"));
            if (!inCatalog(store, Services.integer(c, "catalogid")).isEmpty()) {
                throw new BizException(1009, "目录下还有档案，不能删除");
            }
            store.table("archivecatalogs").remove(c);
            return null;
        });

        esb.register("pm_archive_getarchivelist", true, (req, caller) -> {
            int compid = Services.integer(req, "compid");
            member(store, caller, compid);
            int catalogid = Services.integer(req, "catalogid");
            String keyword = Services.string(req, "keyword").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : store.findAll("archives", "compid", compid)) {
                if (Services.integer(a, "source") == 1 && Services.integer(a, "status") == 1
                        && (catalogid <= 0 || Services.integer(a, "catalogid") == catalogid)
                        && (keyword.isEmpty() || Services.string(a, "arcname").contains(keyword)
                        || Services.string(a, "arcno").contains(keyword))) {
                    found.add(a);
                }
            }
            found.sort(Comparator.comparingInt((JsonObject a) -> Services.integer(a, "archiveid")).reversed());
            JsonArray data = new JsonArray();
            JsonObject res = new JsonObject();
            res.add("page", page(found, req, data));
            res.add("data", data);
            for (int i = 0; i < data.size(); i++) {
                data.set(i, bean(store, caller, data.get(i).getAsJsonObject()));
            }
            res.addProperty("hasrule", store.findAll("archives", "compid", compid).stream()
                    .anyMatch(a -> Services.integer(a, "source") == 3 && Services.integer(a, "status") == 1) ? 1 : 0);
            return res;
        });

        esb.register("pm_archive_upload", true, (req, caller) -> {
            int compid = Services.integer(req, "compid");
            member(store, caller, compid);
            if (Services.integer(store.find("companies", "companyid", compid), "isarchive") != 1) {
                throw new BizException(1009, "本机构未开通档案");
            }
            JsonObject catalog = store.find("archivecatalogs", "catalogid", Services.integer(req, "catalogid"));
            if (catalog == null || Services.integer(catalog, "companyid") != compid) {
                throw new BizException(1009, "请选择归档目录");
            }
            JsonObject dept = store.find("departments", "deptid", Services.integer(req, "deptid"));
            if (dept == null || Services.integer(dept, "companyid") != compid) {
                throw new BizException(1009, "请选择部门");
            }
            String name = Services.string(req, "arcname").trim();
            if (name.isEmpty()) {
                throw new BizException(1009, "请输入档案名称");
            }
            int grade = Services.integer(req, "secretgrade");
            if (grade < 1 || grade > 3) {
                throw new BizException(1009, "请选择密级");
            }
            JsonArray attachs = keep(esb, req.get("attachs"));
            if (attachs.size() == 0) {
                throw new BizException(1009, "请上传附件");
            }
            JsonObject a = newArchive(store, caller.id(), compid, 1, name, Services.string(req, "remark"), attachs);
            a.addProperty("catalogid", Services.integer(catalog, "catalogid"));
            a.addProperty("deptid", Services.integer(dept, "deptid"));
            a.addProperty("secretgrade", grade);
            if (Services.integer(req, "isreplacearchive") == 1 && req.get("replacearchiveids") != null
                    && req.get("replacearchiveids").isJsonArray()) {
                for (JsonElement id : req.getAsJsonArray("replacearchiveids")) {
                    JsonObject old = store.find("archives", "archiveid", id.getAsInt());
                    if (old != null && Services.integer(old, "compid") == compid && Services.integer(old, "source") == 1) {
                        replace(old, a);
                    }
                }
            }
            store.table("archives").add(a);
            if (Services.integer(req, "isSendNotice") == 1) {
                for (JsonObject m : store.findAll("members", "companyid", compid)) {
                    Store.User u = store.user(Services.integer(m, "userid"));
                    if (u.id() != caller.id() && canRead(store, u, a)) {
                        message(store, u.id(), caller.id(), compid, 14, Services.integer(a, "archiveid"),
                                name(caller) + "上传了档案", "《" + name + "》");
                    }
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("archiveid", Services.integer(a, "archiveid"));
            return res;
        });

        esb.register("pm_archive_detail", true, (req, caller) -> {
            JsonObject a = archive(store, Services.integer(req, "archiveid"));
            member(store, caller, Services.integer(a, "compid"));
            if (!canRead(store, caller, a)) {
                throw new BizException(1009, "您没有查看权限，请先申请");
            }
            if (!a.getAsJsonArray("readers").contains(new com.google.gson.JsonPrimitive(caller.id()))) {
                a.getAsJsonArray("readers").add(caller.id());
            }
            JsonObject res = detail(store, a);
            JsonArray replaced = new JsonArray();
            for (JsonObject old : store.findAll("archives", "replacedby", Services.integer(a, "archiveid"))) {
                replaced.add(detail(store, old));
            }
            res.add("replacearchive", replaced);
            return res;
        });

        esb.register("pm_archive_archivedelete", true, (req, caller) -> {
            JsonObject a = archive(store, Services.integer(req, "archiveid"));
            if (!canDelete(store, caller, a)) {
                throw new BizException(1009, "您没有删除权限");
            }
            store.table("archives").remove(a);
            store.table("archivereadrequests").removeIf(r -> Services.integer(r, "archiveid") == Services.integer(a, "archiveid"));
            return null;
        });

        esb.register("pm_archive_applyarchiveread", true, (req, caller) -> {
            JsonObject a = archive(store, Services.integer(req, "archiveid"));
            member(store, caller, Services.integer(a, "compid"));
            String remark = Services.string(req, "remark").trim();
            if (remark.isEmpty()) {
                throw new BizException(1009, "请输入申请说明");
            }
            if (canRead(store, caller, a)) {
                throw new BizException(1009, "您已有查看权限");
            }
            for (JsonObject r : requests(store, a, caller.id())) {
                if (Services.integer(r, "status") == 0) {
                    throw new BizException(1009, "已申请，请等待审批");
                }
            }
            List<Store.User> approvers = approvers(store, a);
            approvers.removeIf(u -> u.id() == caller.id());
            if (approvers.isEmpty()) {
                throw new BizException(1009, "暂无档案审批人");
            }
            for (Store.User approver : approvers) {
                JsonObject r = new JsonObject();
                r.addProperty("id", store.nextId("archivereadrequests", "id"));
                r.addProperty("archiveid", Services.integer(a, "archiveid"));
                r.addProperty("userid", caller.id());
                r.addProperty("approverid", approver.id());
                r.addProperty("status", 0);
                r.addProperty("remark", remark);
                r.addProperty("createdt", EsbStandIn.now());
                store.table("archivereadrequests").add(r);
                message(store, approver.id(), caller.id(), Services.integer(a, "compid"), 1, Services.integer(r, "id"),
                        name(caller) + "申请查看档案", "《" + Services.string(a, "arcname") + "》");
            }
            return null;
        });

        esb.register("pm_archive_getauthorizerlist", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            member(store, caller, companyid);
            JsonArray list = new JsonArray();
            for (JsonObject row : store.findAll("archiveauthorizers", "companyid", companyid)) {
                Store.User u = store.user(Services.integer(row, "userid"));
                JsonObject bean = new JsonObject();
                bean.addProperty("userid", u.id());
                bean.addProperty("dispname", name(u));
                bean.addProperty("phone", u.phone());
                bean.addProperty("logourl", Services.string(u.info, "logourl"));
                list.add(bean);
            }
            JsonObject res = new JsonObject();
            res.add("resultArAuthorizers", list);
            return res;
        });

        esb.register("pm_archive_modifyauthorizer", true, (req, caller) -> {
            int companyid = Services.integer(req, "companyid");
            if (Services.integer(member(store, caller, companyid), "userright") > 2) {
                throw new BizException(1009, "您没有设置档案授权人的权限");
            }
            int userid = Services.integer(req, "userid");
            JsonObject row = null;
            for (JsonObject r : store.findAll("archiveauthorizers", "companyid", companyid)) {
                if (Services.integer(r, "userid") == userid) {
                    row = r;
                }
            }
            if (Services.integer(req, "type") == 1) {
                if (row == null) {
                    throw new BizException(1009, "该用户不是档案授权人");
                }
                store.table("archiveauthorizers").remove(row);
                return null;
            }
            if (row != null) {
                throw new BizException(1009, "该用户已是档案授权人");
            }
            if (memberRow(store, userid, companyid) == null) {
                throw new BizException(1008, "该用户非本机构成员");
            }
            row = new JsonObject();
            row.addProperty("companyid", companyid);
            row.addProperty("userid", userid);
            store.table("archiveauthorizers").add(row);
            return null;
        });
    }

    // ---- rights

    static JsonObject memberRow(Store store, int userid, int companyid) {
        for (JsonObject m : store.findAll("members", "userid", userid)) {
            if (Services.integer(m, "companyid") == companyid) {
                return m;
            }
        }
        return null;
    }

    /** The caller's membership of the company, or a failure when there is none. */
    static JsonObject member(Store store, Store.User user, int companyid) throws BizException {
        JsonObject m = memberRow(store, user.id(), companyid);
        if (m == null) {
            throw new BizException(1008, "您不是该机构成员");
        }
        return m;
    }

    static boolean isAuthorizer(Store store, int userid, int companyid) {
        return store.findAll("archiveauthorizers", "companyid", companyid).stream()
                .anyMatch(r -> Services.integer(r, "userid") == userid);
    }

    static boolean canRead(Store store, Store.User user, JsonObject a) {
        int compid = Services.integer(a, "compid");
        JsonObject m = memberRow(store, user.id(), compid);
        if (m == null) {
            return false;
        }
        int grade = Services.integer(a, "secretgrade");
        return Services.integer(a, "source") == 3 || grade <= 1
                || Services.integer(a, "uploaduserid") == user.id() || Services.integer(m, "userright") == 1
                || isAuthorizer(store, user.id(), compid)
                || grade == 2 && (Services.integer(m, "userright") == 2 || Services.integer(m, "deptid") == Services.integer(a, "deptid"))
                || requests(store, a, user.id()).stream().anyMatch(r -> Services.integer(r, "status") == 1);
    }

    static boolean canDelete(Store store, Store.User user, JsonObject a) {
        JsonObject m = memberRow(store, user.id(), Services.integer(a, "compid"));
        return m != null && (Services.integer(a, "uploaduserid") == user.id() || Services.integer(m, "userright") == 1);
    }

    /** Who decides a request to read the archive: the archive authorizers, else the administrators. */
    static List<Store.User> approvers(Store store, JsonObject a) {
        int compid = Services.integer(a, "compid");
        List<Store.User> list = store.findAll("archiveauthorizers", "companyid", compid).stream()
                .map(r -> store.user(Services.integer(r, "userid"))).collect(Collectors.toList());
        if (list.isEmpty()) {
            list = store.findAll("members", "companyid", compid).stream()
                    .filter(m -> Services.integer(m, "userright") == 1)
                    .map(m -> store.user(Services.integer(m, "userid"))).collect(Collectors.toList());
        }
        return list;
    }

    static List<JsonObject> requests(Store store, JsonObject a, int userid) {
        return store.findAll("archivereadrequests", "archiveid", Services.integer(a, "archiveid")).stream()
                .filter(r -> Services.integer(r, "userid") == userid).collect(Collectors.toList());
    }

    // ---- rows and beans

    static JsonObject archive(Store store, int id) throws BizException {
        JsonObject a = store.find("archives", "archiveid", id);
        if (a == null) {
            throw new BizException(1009, "档案不存在");
        }
        return a;
    }

    static List<JsonObject> inCatalog(Store store, int catalogid) {
        return store.findAll("archives", "catalogid", catalogid).stream()
                .filter(a -> Services.integer(a, "source") == 1 && Services.integer(a, "status") == 1)
                .collect(Collectors.toList());
    }

    /** A new row of "archives" (not yet added): source 1 an archive, 3 a rule. */
    static JsonObject newArchive(Store store, int userid, int compid, int source, String name, String remark,
                                 JsonArray attachs) {
        JsonObject a = new JsonObject();
        int id = store.nextId("archives", "archiveid");
        a.addProperty("archiveid", id);
        a.addProperty("compid", compid);
        a.addProperty("source", source);
        a.addProperty("arctype", source == 3 ? "制度" : "档案");
        a.addProperty("arcno", String.format("%s%s%04d", source == 3 ? "ZD" : "DA",
                new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date()), id));
        a.addProperty("arcname", name);
        a.addProperty("remark", remark);
        a.addProperty("catalogid", 0);
        a.addProperty("deptid", 0);
        a.addProperty("scope", 0);
        a.addProperty("dutyid", 0);
        a.addProperty("secretgrade", 0);
        a.addProperty("status", 1);
        a.addProperty("uploaduserid", userid);
        a.addProperty("uploaddate", System.currentTimeMillis());
        a.add("attachs", attachs);
        a.add("readers", new JsonArray());
        return a;
    }

    static void replace(JsonObject old, JsonObject by) {
        old.addProperty("status", 3);
        old.addProperty("replacedby", Services.integer(by, "archiveid"));
    }

    /** The attachments of a request, each kept in "attachs" with an id; their files must be stored. */
    static JsonArray keep(EsbStandIn esb, JsonElement files) throws BizException {
        JsonArray out = new JsonArray();
        if (files == null || !files.isJsonArray()) {
            return out;
        }
        for (JsonElement e : files.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            String fk = Services.string(in, "fk");
            if (!esb.store.files.containsKey(fk)) {
                throw new BizException(1009, "附件未上传成功");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", esb.store.nextId("attachs", "id"));
            for (String f : new String[]{"fk", "fn", "fs", "ft"}) {
                a.addProperty(f, Services.string(in, f));
            }
            esb.store.table("attachs").add(a.deepCopy());
            a.addProperty("url", esb.fileUrl(fk));
            out.add(a);
        }
        return out;
    }

    static String name(Store.User u) {
        return u == null ? "" : Services.string(u.info, "dispname");
    }

    static String deptname(Store store, int deptid) {
        JsonObject d = store.find("departments", "deptid", deptid);
        return d == null ? "" : Services.string(d, "deptname");
    }

    /** An archive or rule as ArchiveBean reads it, for this user. */
    static JsonObject bean(Store store, Store.User user, JsonObject a) {
        JsonObject b = new JsonObject();
        for (String f : new String[]{"archiveid", "compid", "arcname", "arctype", "arcno", "deptid", "secretgrade",
                "catalogid", "status", "scope", "dutyid"}) {
            b.add(f, a.get(f));
        }
        b.addProperty("arcdate", a.get("uploaddate").getAsLong());
        b.addProperty("deptname", deptname(store, Services.integer(a, "deptid")));
        b.addProperty("approveusernames", approvers(store, a).stream().map(ArchiveServices::name)
                .collect(Collectors.joining(",")));
        b.addProperty("hasright", canRead(store, user, a) ? 1 : 0);
        b.addProperty("hasdelete", Services.integer(a, "source") == 1 && canDelete(store, user, a) ? 1 : 0);
        b.addProperty("isread", a.getAsJsonArray("readers").contains(new com.google.gson.JsonPrimitive(user.id())) ? 2 : 1);
        JsonArray attachs = a.getAsJsonArray("attachs");
        JsonObject first = attachs.size() > 0 ? attachs.get(0).getAsJsonObject() : new JsonObject();
        b.addProperty("ft", Services.string(first, "ft"));
        b.addProperty("fn", Services.string(first, "fn"));
        return b;
    }

    /** An archive or rule as ArchiveDetailResponse / ReplacearchiveBean read it. */
    static JsonObject detail(Store store, JsonObject a) {
        JsonObject d = a.deepCopy();
        d.remove("readers");
        Store.User up = store.user(Services.integer(a, "uploaduserid"));
        d.addProperty("companyid", Services.integer(a, "compid"));
        d.addProperty("uploadusername", name(up));
        d.addProperty("uploaduserlog", up == null ? "" : Services.string(up.info, "logourl"));
        d.addProperty("uploaddate", String.valueOf(a.get("uploaddate").getAsLong()));
        d.addProperty("arcdate", a.get("uploaddate").getAsLong());
        d.addProperty("deptname", deptname(store, Services.integer(a, "deptid")));
        d.addProperty("dutyname", dutyname(store, Services.integer(a, "dutyid")));
        int id = Services.integer(a, "archiveid");
        int[] ym = RuleServices.thisMonth();
        d.addProperty("violaterulecnt", RuleServices.recordings(RuleServices.violations(store, id, 0, ym[0], ym[1])).size());
        d.addProperty("totalviolaterulecnt", RuleServices.recordings(RuleServices.violations(store, id, 0, 0, 0)).size());
        return d;
    }

    static String dutyname(Store store, int dutyid) {
        for (JsonObject d : store.table("departments")) {
            if (d.has("dutylist")) {
                for (JsonElement duty : d.getAsJsonArray("dutylist")) {
                    if (Services.integer(duty.getAsJsonObject(), "dutyid") == dutyid) {
                        return Services.string(duty.getAsJsonObject(), "dutyname");
                    }
                }
            }
        }
        return "";
    }

    /** Puts page curpageno (from 1) of pagesize rows into data; returns the PageBean. */
    static JsonObject page(List<JsonObject> all, JsonObject req, JsonArray data) {
        int size = Math.max(1, Services.integer(req, "pagesize"));
        int no = Math.max(1, Services.integer(req, "curpageno"));
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
            data.add(all.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("curpageno", no);
        p.addProperty("pagesize", size);
        p.addProperty("totalsize", all.size());
        p.addProperty("pagenum", (all.size() + size - 1) / size);
        return p;
    }

    static void message(Store store, int userid, int senduserid, int companyid, int biztype, int bizid,
                        String text, String object) {
        JsonObject m = HomeServices.notify(store, userid, 0, biztype, bizid, text + object, senduserid);
        m.addProperty("companyid", companyid);
        m.addProperty("msgcontent1", text);
        m.addProperty("msgcontent2", object);
        m.addProperty("msgcontent3", "");
    }
}
