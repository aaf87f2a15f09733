// Stand-in server (see EsbStandIn): the ESB's own services and the session services.
package standin.esb;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.esb.EsbStandIn.BizException;

class Services {
    static void registerAll(EsbStandIn esb) {
        Store store = esb.store;

        esb.register("esb_service_getservlicelist", false, (req, caller) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : esb.serviceAddresses().entrySet()) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("serviceid", e.getKey());
                s.put("serviceadr", e.getValue());
                s.put("innerService", false);
                list.add(s);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("services", list);
            res.put("version", esb.version);
            return res;
        });

        esb.register("uaas_oath_refreshtoken", false, (req, caller) -> {
            Store.Token t = store.refresh(string(req, "refresh_token"));
            if (t == null && store.replacedRefreshTokens.contains(string(req, "refresh_token"))) {
                throw new BizException(1004, "您的账号在其他设备上登录");
            }
            if (t == null) {
                throw new BizException(1006, "登录信息已失效，请重新登录");
            }
            return tokenData(t);
        });

        SessionServices.register(esb);
        DiscussServices.register(esb);
        FileServices.register(esb);
        OrgServices.register(esb);
        RuleServices.register(esb);
        ArchiveServices.register(esb);
        TaskServices.register(esb);
        JournalServices.register(esb);
        FlowServices.register(esb);
        HomeServices.register(esb);
    }

    static Map<String, Object> tokenData(Store.Token t) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("access_token", t.access);
        res.put("refresh_token", t.refresh);
        res.put("access_token_expirein", String.valueOf(t.expiresInSeconds));
        res.put("access_token_createtimestamp", t.created);
        return res;
    }

    static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static int integer(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }
}
