// Stand-in server (see EsbStandIn): suggestions and department discussions (pm_duty_discuss_*).
// Tables: "discussions" (one row a suggestion or board post, linked to departments by deptids),
// "discussreplies" and "discussvotes" (one vote a user: updown 1 up, 2 down). Lists, counts and
// the caller's flags (isDelete, isCloseAuth, updownstatus, readFlag) are computed on each call.
package standin.esb;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.esb.EsbStandIn.BizException;

/**
 * Registers token-checked handlers on the given EsbStandIn that keep discussions, their replies
 * and their votes as JSON rows of its Store, and answer each call by reading or changing those
 * rows in place. Creating, replying, voting and closing add or edit rows. Deleting a discussion
 * also drops its replies and votes. A failed check throws a BizException with a numeric code. Each
 * discussion that is sent back goes through row, which copies it and adds the author, the vote
 * counts, the caller's own vote, the reply count and the last reply. Read state lives in each
 * discussion's readers array: opening the detail adds the caller, and a new reply resets the array
 * to the replier alone. The lists, the board and closeAuth split the comma-separated deptids to
 * match departments.
 */
class DiscussServices {
    static void register(EsbStandIn esb) {
        Store store = esb.store;

        esb.register("pm_duty_discuss_unfinishedlist", true, (req, caller) -> list(store, req, caller, false));
        esb.register("pm_duty_discuss_finishedlist", true, (req, caller) -> list(store, req, caller, true));

        esb.register("pm_duty_discuss_create", true, (req, caller) -> {
            String title = Services.string(req, "title").trim();
            String remark = Services.string(req, "remark").trim();
            String deptids = Services.string(req, "deptids");
            int deptid = Services.integer(req, "deptid");
            if (title.isEmpty() || remark.isEmpty()) {
                throw new BizException(3001, "请输入标题和内容");
            }
            if (deptids.isEmpty() && deptid > 0) {
                deptids = String.valueOf(deptid);
            }
            // -1 is the pickers' "所有部门" entry, sent along with every department it checks
            boolean any = false;
            for (String id : deptids.split(",")) {
                if (!id.equals("-1") && store.find("departments", "deptid", id) == null) {
                    throw new BizException(3002, "请选择关联部门");
                }
                any |= !id.equals("-1");
            }
            if (!any) {
                throw new BizException(3002, "请选择关联部门");
            }
            JsonObject d = new JsonObject();
            d.addProperty("dutyDiscussId", store.nextId("discussions", "dutyDiscussId"));
            d.addProperty("companyid", Services.integer(req, "companyid"));
            d.addProperty("deptid", deptid);
            d.addProperty("deptids", deptids);
            d.addProperty("title", title);
            d.addProperty("remark", remark);
            d.add("attachs", FileServices.attachs(esb, req.get("attachs")));
            d.addProperty("userid", caller.id());
            d.addProperty("issuedt", EsbStandIn.now());
            d.addProperty("isClose", 0);
            d.addProperty("discussType", 0);
            d.addProperty("score", 0);
            store.table("discussions").add(d);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("dutyDiscussId", d.get("dutyDiscussId").getAsInt());
            return res;
        });

        esb.register("pm_duty_discuss_delete", true, (req, caller) -> {
            JsonObject d = discussion(store, Services.integer(req, "dutyDiscussId"));
            if (d.get("userid").getAsInt() != caller.id()) {
                throw new BizException(3004, "只能删除自己发布的内容");
            }
            int id = d.get("dutyDiscussId").getAsInt();
            store.table("discussions").remove(d);
            store.table("discussreplies").removeIf(r -> r.get("dutyDiscussId").getAsInt() == id);
            store.table("discussvotes").removeIf(v -> v.get("dutyDiscussId").getAsInt() == id);
            return null;
        });

        esb.register("pm_duty_discuss_detail", true, (req, caller) -> {
            JsonObject d = discussion(store, Services.integer(req, "dutyDiscussId"));
            if (!readers(d).contains(new JsonPrimitive(caller.id()))) {
                readers(d).add(caller.id());
            }
            JsonObject out = row(store, d, caller);
            JsonArray replies = new JsonArray();
            for (JsonObject r : store.findAll("discussreplies", "dutyDiscussId", d.get("dutyDiscussId").getAsInt())) {
                JsonObject u = store.find("users", "userid", r.get("userid").getAsInt());
                JsonObject o = r.deepCopy();
                o.remove("userid");
                o.addProperty("dispname", Services.string(u, "dispname"));
                o.addProperty("userLogo", Services.string(u, "logourl"));
                o.addProperty("isDelete", r.get("userid").getAsInt() == caller.id() ? 1 : 0);
                replies.add(o);
            }
            out.add("replyList", replies);
            return out;
        });

        esb.register("pm_duty_discuss_reply", true, (req, caller) -> {
            JsonObject d = open(store, Services.integer(req, "dutyDiscussId"));
            String content = Services.string(req, "content").trim();
            if (content.isEmpty()) {
                throw new BizException(3005, "请输入内容");
            }
            JsonObject r = new JsonObject();
            r.addProperty("dutyDiscussReplyId", store.nextId("discussreplies", "dutyDiscussReplyId"));
            r.addProperty("dutyDiscussId", d.get("dutyDiscussId").getAsInt());
            r.addProperty("userid", caller.id());
            r.addProperty("content", content);
            r.add("attachs", FileServices.attachs(esb, req.get("attachs")));
            r.addProperty("replydt", EsbStandIn.now());
            store.table("discussreplies").add(r);
            JsonArray readers = new JsonArray();
            readers.add(caller.id());
            d.add("readers", readers);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("dutyDiscussReplyId", r.get("dutyDiscussReplyId").getAsInt());
            return res;
        });

        esb.register("pm_duty_discuss_reply_delete", true, (req, caller) -> {
            JsonObject r = store.find("discussreplies", "dutyDiscussReplyId", Services.integer(req, "dutyDiscussReplyId"));
            if (r == null) {
                throw new BizException(3006, "该回复不存在");
            }
            if (r.get("userid").getAsInt() != caller.id()) {
                throw new BizException(3004, "只能删除自己的回复");
            }
            store.table("discussreplies").remove(r);
            return null;
        });

        // One vote a user: the same vote again takes it back, the other vote replaces it.
        esb.register("pm_duty_discuss_support", true, (req, caller) -> {
            JsonObject d = open(store, Services.integer(req, "dutyDiscussId"));
            int updown = req.has("isSupport") && req.get("isSupport").getAsBoolean() ? 1 : 2;
            JsonObject vote = vote(store, d, caller);
            if (vote != null) {
                store.table("discussvotes").remove(vote);
            }
            if (vote == null || vote.get("updown").getAsInt() != updown) {
                JsonObject v = new JsonObject();
                v.addProperty("dutyDiscussId", d.get("dutyDiscussId").getAsInt());
                v.addProperty("userid", caller.id());
                v.addProperty("updown", updown);
                store.table("discussvotes").add(v);
            }
            return row(store, d, caller);
        });

        // discussType 1 adopts (done), 2 declines (not adopted / to optimise).
        esb.register("pm_duty_discuss_close", true, (req, caller) -> {
            JsonObject d = open(store, Services.integer(req, "dutyDiscussId"));
            int type = Services.integer(req, "discussType");
            int score = Services.integer(req, "score");
            if (type != 1 && type != 2) {
                throw new BizException(3007, "请选择处理方式");
            }
            if (closeAuth(store, d, caller) != 1) {
                throw new BizException(3008, "没有处理权限");
            }
            if (score < 0 || score > 5 || (type == 2 && score != 0)) {
                throw new BizException(3009, "评分无效");
            }
            d.addProperty("isClose", 1);
            d.addProperty("discussType", type);
            d.addProperty("score", score);
            d.addProperty("closeMsg", Services.string(req, "remark"));
            d.add("closeAttachs", FileServices.attachs(esb, req.get("attachs")));
            d.addProperty("closeuserid", caller.id());
            d.addProperty("closedt", EsbStandIn.now());
            return null;
        });
    }

    /**
     * The lists: open or closed discussions of the company, newest first, filtered by department
     * (deptid > 0), keyword (title or text), discussType, year/month (of closing, or of posting
     * for open ones); paged when pagesize > 0 (curpageno from 1).
     */
    private static Map<String, Object> list(Store store, JsonObject req, Store.User caller, boolean closed) {
        int companyid = Services.integer(req, "companyid");
        int deptid = Services.integer(req, "deptid");
        String keyword = Services.string(req, "keyword").trim();
        int type = Services.integer(req, "discussType");
        int year = Services.integer(req, "year");
        int month = Services.integer(req, "month");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : store.table("discussions")) {
            String when = Services.string(d, closed ? "closedt" : "issuedt");
            if (d.get("companyid").getAsInt() != companyid
                    || (d.get("isClose").getAsInt() == 1) != closed
                    || (deptid > 0 && !depts(d).contains(String.valueOf(deptid)))
                    || (!keyword.isEmpty() && !d.get("title").getAsString().contains(keyword)
                            && !d.get("remark").getAsString().contains(keyword))
                    || (closed && type > 0 && d.get("discussType").getAsInt() != type)
                    || (year > 0 && !when.startsWith(year + "-"))
                    || (month > 0 && !when.startsWith(String.format("%d-%02d-", year, month)))) {
                continue;
            }
            rows.add(row(store, d, caller));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("issuedt").getAsString())
                .thenComparing(o -> o.get("dutyDiscussId").getAsInt()).reversed());
        int total = rows.size();
        int size = Services.integer(req, "pagesize");
        int page = Math.max(1, Services.integer(req, "curpageno"));
        if (size > 0) {
            rows = rows.subList(Math.min(total, (page - 1) * size), Math.min(total, page * size));
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("curpageno", page);
        pageInfo.put("pagesize", size);
        pageInfo.put("totalsize", total);
        pageInfo.put("pagenum", size > 0 ? (total + size - 1) / size : 1);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", Store.array(rows));
        res.put("page", pageInfo);
        return res;
    }

    /** A discussion as the lists and the detail read it, with the caller's flags. */
    private static JsonObject row(Store store, JsonObject d, Store.User caller) {
        int id = d.get("dutyDiscussId").getAsInt();
        JsonObject o = d.deepCopy();
        o.remove("readers");
        o.remove("userid");
        JsonObject author = store.find("users", "userid", d.get("userid").getAsInt());
        o.addProperty("dispname", Services.string(author, "dispname"));
        o.addProperty("userLogo", Services.string(author, "logourl"));
        o.addProperty("content", d.get("remark").getAsString());
        int up = 0;
        int down = 0;
        for (JsonObject v : store.findAll("discussvotes", "dutyDiscussId", id)) {
            if (v.get("updown").getAsInt() == 1) {
                up++;
            } else {
                down++;
            }
        }
        o.addProperty("uptimes", up);
        o.addProperty("downtimes", down);
        JsonObject mine = vote(store, d, caller);
        o.addProperty("updownstatus", mine == null ? 0 : mine.get("updown").getAsInt());
        List<JsonObject> replies = store.findAll("discussreplies", "dutyDiscussId", id);
        o.addProperty("replyRow", replies.size());
        if (!replies.isEmpty()) {
            JsonObject last = replies.get(replies.size() - 1);
            JsonObject u = store.find("users", "userid", last.get("userid").getAsInt());
            o.addProperty("replydt", last.get("replydt").getAsString());
            o.addProperty("replyDispname", Services.string(u, "dispname"));
            o.addProperty("replyUserLogo", Services.string(u, "logourl"));
        }
        o.addProperty("readFlag", readers(d).contains(new JsonPrimitive(caller.id())) ? 0 : 1);
        o.addProperty("isDelete", d.get("userid").getAsInt() == caller.id() ? 1 : 0);
        o.addProperty("isCloseAuth", closeAuth(store, d, caller));
        if (d.has("closeuserid")) {
            JsonObject u = store.find("users", "userid", d.get("closeuserid").getAsInt());
            o.addProperty("closeusername", Services.string(u, "dispname"));
            o.addProperty("closeuserlogo", Services.string(u, "logourl"));
            o.addProperty("closeremark", d.get("closeMsg").getAsString());
        }
        return o;
    }

    /**
     * A department's board as the department rows read it: how many discussions it is linked to
     * (open or closed, as its discussion list shows them), the newest one's title, and 1 when
     * the caller has not read one of them since its last reply.
     */
    static JsonObject board(Store store, JsonObject dept, Store.User caller) {
        int count = 0, unread = 0;
        JsonObject newest = null;
        for (JsonObject d : store.findAll("discussions", "companyid", dept.get("companyid").getAsInt())) {
            if (depts(d).contains(dept.get("deptid").getAsString())) {
                count++;
                unread |= readers(d).contains(new JsonPrimitive(caller.id())) ? 0 : 1;
                newest = newest != null && d.get("issuedt").getAsString().compareTo(newest.get("issuedt").getAsString()) < 0
                        ? newest : d;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("dutyDiscussRow", count);
        o.addProperty("dutyDiscussLatestPosts", newest == null ? "" : newest.get("title").getAsString());
        o.addProperty("dutyDiscussReadFlag", unread);
        return o;
    }

    /**
     * Who may adopt or decline an open discussion: the company head (userright 1), a suggestion
     * authorizer (companymanagers type 3) or the manager of one of its departments; a suggestion
     * (deptid -1) not by its own author.
     */
    private static int closeAuth(Store store, JsonObject d, Store.User caller) {
        if (d.get("isClose").getAsInt() == 1
                || (d.get("deptid").getAsInt() == -1 && d.get("userid").getAsInt() == caller.id())) {
            return 0;
        }
        for (JsonObject m : store.findAll("members", "userid", caller.id())) {
            if (m.get("companyid").getAsInt() == d.get("companyid").getAsInt()
                    && m.get("userright").getAsInt() == 1) {
                return 1;
            }
        }
        for (JsonObject m : store.findAll("companymanagers", "userid", caller.id())) {
            if (m.get("companyid").getAsInt() == d.get("companyid").getAsInt() && m.get("type").getAsInt() == 3) {
                return 1;
            }
        }
        for (String id : depts(d)) {
            JsonObject dept = store.find("departments", "deptid", id);
            if (dept != null && dept.get("deptmgrid").getAsInt() == caller.id()) {
                return 1;
            }
        }
        return 0;
    }

    /** Who has read the discussion since its last reply. */
    private static JsonArray readers(JsonObject d) {
        if (!d.has("readers")) {
            d.add("readers", new JsonArray());
        }
        return d.getAsJsonArray("readers");
    }

    private static List<String> depts(JsonObject d) {
        return Arrays.asList(d.get("deptids").getAsString().split(","));
    }

    private static JsonObject vote(Store store, JsonObject d, Store.User caller) {
        for (JsonObject v : store.findAll("discussvotes", "dutyDiscussId", d.get("dutyDiscussId").getAsInt())) {
            if (v.get("userid").getAsInt() == caller.id()) {
                return v;
            }
        }
        return null;
    }

    private static JsonObject discussion(Store store, int id) throws BizException {
        JsonObject d = store.find("discussions", "dutyDiscussId", id);
        if (d == null) {
            throw new BizException(3003, "该建议不存在");
        }
        return d;
    }

    private static JsonObject open(Store store, int id) throws BizException {
        JsonObject d = discussion(store, id);
        if (d.get("isClose").getAsInt() == 1) {
            throw new BizException(3010, "该建议已处理");
        }
        return d;
    }
}
