// Stand-in server (see EsbStandIn): start, log-on and account services (pm_secure_*, user info,
// push info, company list). The SMS gateway keeps each code and prints it.
package standin.esb;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.esb.EsbStandIn.BizException;

public class SessionServices {
    private static final Random RANDOM = new Random();
    /** Picture codes asked for, by phone; and when each phone last got an SMS code. */
    private static final Map<String, String> imageCodes = new HashMap<>();
    private static final Map<String, Long> lastSms = new HashMap<>();

    static void register(EsbStandIn esb) {
        Store store = esb.store;

        esb.register("pm_secure_getversion", false, (req, caller) -> {
            JsonObject v = store.table("appversion").get(0).deepCopy();
            v.addProperty("helpurl", esb.baseUrl() + "/pages/help");
            v.addProperty("secretProtocalUrl", esb.baseUrl() + "/pages/privacy");
            return v;
        });

        esb.register("pm_secure_getsmscode", false, (req, caller) -> {
            String mobile = Services.string(req, "mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new BizException(1009, "手机号格式不正确");
            }
            Map<String, Object> res = new LinkedHashMap<>();
            // a second code within a minute needs the picture code first
            Long last = lastSms.get(mobile);
            boolean recent = last != null && System.currentTimeMillis() - last < 60_000;
            String typed = Services.string(req, "imageCode");
            if (recent && !(imageCodes.containsKey(mobile) && imageCodes.get(mobile).equals(typed))) {
                String code = digits(4);
                imageCodes.put(mobile, code);
                res.put("imageFlag", true);
                res.put("imageCode", Captcha.dataUrl(code));
                return res;
            }
            imageCodes.remove(mobile);
            String code = digits(6);
            store.smsCodes.put(mobile, code);
            lastSms.put(mobile, System.currentTimeMillis());
            System.out.println("[SMS " + (Services.integer(req, "type") == 1 ? "voice" : "text")
                    + "] to " + mobile + ": code " + code);
            res.put("imageFlag", false);
            res.put("imageCode", "");
            return res;
        });

        esb.register("pm_secure_logon", false, (req, caller) -> {
            String phone = Services.string(req, "username");
            String secret = Services.string(req, "password");
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                throw new BizException(1007, "该手机号未注册");
            }
            if (store.findAll("members", "userid", user.id()).isEmpty()) {
                throw new BizException(1008, "该手机号非本机构用户");
            }
            if ("password".equals(Services.string(req, "grant_type"))) {
                if (!secret.equals(user.info.get("password").getAsString())) {
                    throw new BizException(51011, "密码错误");
                }
            } else if (secret.isEmpty() || !secret.equals(store.smsCodes.get(phone))) {
                throw new BizException(2000, "验证码错误");
            } else {
                store.smsCodes.remove(phone);
            }
            store.replaceSessions(user.id());
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("user", userInfo(user));
            res.put("token", Services.tokenData(store.issueToken(user.id())));
            return res;
        });

        esb.register("pm_secure_changepassword", false, (req, caller) -> {
            if (Services.integer(req, "type") == 1) { // logged in: the old password, then the new one
                if (caller == null) {
                    throw new BizException(1015, "请先登录");
                }
                if (!Services.string(req, "oldpass").equals(caller.info.get("password").getAsString())) {
                    throw new BizException(51014, "原密码错误");
                }
                if (Services.string(req, "newpass").length() < 6) {
                    throw new BizException(1009, "密码至少6位");
                }
                caller.info.addProperty("password", Services.string(req, "newpass"));
                return null;
            }
            String code = Services.string(req, "code");
            String phone = null;
            for (Map.Entry<String, String> e : store.smsCodes.entrySet()) {
                if (!code.isEmpty() && e.getValue().equals(code)) {
                    phone = e.getKey();
                }
            }
            if (phone == null) {
                throw new BizException(2000, "验证码错误");
            }
            String newpass = Services.string(req, "newpass");
            if (newpass.length() < 6) {
                throw new BizException(51012, "密码至少6位");
            }
            store.smsCodes.remove(phone);
            Store.User user = store.userByPhone(phone);
            user.info.addProperty("password", newpass);
            store.revokeTokens(user.id());
            return null;
        });

        esb.register("pm_md_getuserinfo", true, (req, caller) -> {
            String phone = Services.string(req, "phone");
            Store.User user = phone.isEmpty() ? caller : store.userByPhone(phone);
            if (user == null) {
                throw new BizException(1007, "该手机号未注册");
            }
            return userInfo(user);
        });

        esb.register("pm_md_save_user_pushinfo", true, (req, caller) -> {
            caller.info.addProperty("pushBizType", Services.integer(req, "bizType"));
            caller.info.addProperty("pushBizId", Services.string(req, "bizId"));
            return null;
        });

        esb.register("pm_md_finishuserinfo", true, (req, caller) -> {
            String name = Services.string(req, "name");
            if (name.isEmpty()) {
                throw new BizException(1010, "请输入姓名");
            }
            caller.info.addProperty("dispname", name);
            caller.info.addProperty("truename", name);
            caller.info.addProperty("nickname", name);
            caller.info.addProperty("sex", Services.integer(req, "sex"));
            if (req.has("logo") && req.get("logo").isJsonObject()) {
                caller.info.addProperty("logourl",
                        esb.fileUrl(Services.string(req.getAsJsonObject("logo"), "fk")));
            }
            return userInfo(caller);
        });

        esb.register("pm_md_getcompanylist", true, (req, caller) -> companies(store, caller));
    }

    /** The user as UserInfoBean reads it (no password). */
    public static JsonObject userInfo(Store.User user) {
        JsonObject info = user.info.deepCopy();
        info.remove("password");
        info.addProperty("username", user.phone());
        return info;
    }

    /** The caller's companies as CompanyBean reads them. */
    public static List<JsonObject> companies(Store store, Store.User caller) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.findAll("members", "userid", caller.id())) {
            JsonObject company = store.find("companies", "companyid", m.get("companyid").getAsInt());
            JsonObject dept = store.find("departments", "deptid", m.get("deptid").getAsInt());
            JsonObject c = new JsonObject();
            c.addProperty("companyid", company.get("companyid").getAsInt());
            c.addProperty("fullname", company.get("fullname").getAsString());
            c.addProperty("shortname", company.get("shortname").getAsString());
            c.addProperty("logo", company.get("logo").getAsString());
            c.addProperty("isarchive", company.get("isarchive").getAsInt());
            c.addProperty("deptid", m.get("deptid").getAsInt());
            c.addProperty("deptname", dept == null ? "" : dept.get("deptname").getAsString());
            c.addProperty("userright", m.get("userright").getAsInt());
            c.add("userrole", m.get("userrole"));
            c.addProperty("taskcnt", 0);
            list.add(c);
        }
        return list;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
