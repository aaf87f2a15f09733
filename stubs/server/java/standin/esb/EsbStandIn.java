// Stand-in for the app's ESB server (not part of this project): a small HTTP server on 127.0.0.1
// that speaks the ESB protocol of app/http/EsbInvoker and EsbPoxy. Requests are POSTs of JSON with
// the headers xibenesb-client-id, -request-serialno, -accesstoken, -service-id and
// -service-version; answers carry xibenesb-response-code (ESB_SUCCESS, ESB_SERVICE_VERSION_OBSOLETE,
// BIZ_ACCESSTOKEN_TIMEOUT, ERR_ACCESSTOKEN) and, on success, a {code, msg, restime, privatefield,
// resdata} body. Each service does its work on the in-memory Store.
package standin.esb;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class EsbStandIn {
    /** A service: takes the request's reqdata and the caller, returns the resdata. */
    public interface Service {
        Object call(JsonObject reqdata, Store.User caller) throws BizException;
    }

    /** A business failure: answered as ESB_SUCCESS with this code and msg in the body. */
    public static class BizException extends Exception {
        public final int code;

        public BizException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A service's answer with its own msg in the body (the app shows some msgs to the user). */
    public static class Reply {
        final String msg;
        final Object resdata;

        public Reply(String msg, Object resdata) {
            this.msg = msg;
            this.resdata = resdata;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final Map<String, Service> services = new LinkedHashMap<>();
    private final Set<String> publicServices = new HashSet<>();
    private HttpServer server;
    /** The service ids called, in order (tests read it). */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** The service list's version; a call made with another (non-empty) version is obsolete. */
    public volatile String version = "1";

    public EsbStandIn(Store store) {
        this.store = store;
        Services.registerAll(this);
    }

    public void register(String serviceId, boolean needsToken, Service service) {
        services.put(serviceId, service);
        if (!needsToken) {
            publicServices.add(serviceId);
        }
    }

    /** Starts on 127.0.0.1 (port 0: a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/esb", this::handle);
        server.createContext("/files/", this::serveFile);
        server.createContext("/pages/", this::servePage);
        server.createContext("/", ex -> FileServices.formUpload(this, ex)); // Qiniu's form upload
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/esb";
    }

    /** Where a stored file is served. */
    public String fileUrl(String key) {
        return baseUrl() + "/files/" + key;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String serviceId = ex.getRequestHeaders().getFirst("xibenesb-service-id");
        String token = ex.getRequestHeaders().getFirst("xibenesb-accesstoken");
        String clientVersion = ex.getRequestHeaders().getFirst("xibenesb-service-version");
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        calls.add(String.valueOf(serviceId));
        Service service = serviceId == null ? null : services.get(serviceId);
        if (service == null) {
            answer(ex, "ESB_SERVICE_NOT_FOUND", "");
            return;
        }
        boolean listCall = "esb_service_getservlicelist".equals(serviceId);
        if (!listCall && clientVersion != null && !clientVersion.isEmpty()
                && !clientVersion.equals(version)) {
            answer(ex, "ESB_SERVICE_VERSION_OBSOLETE", "");
            return;
        }
        Store.User caller = null;
        if (!publicServices.contains(serviceId)) {
            Store.Token t;
            synchronized (store) {
                t = store.tokenByAccess(token);
            }
            if (t == null) {
                answer(ex, "ERR_ACCESSTOKEN", "");
                return;
            }
            if (t.expired()) {
                answer(ex, "BIZ_ACCESSTOKEN_TIMEOUT", "");
                return;
            }
            caller = store.user(t.userid);
        } else if (token != null) {
            // a public service still knows a logged-in caller (changing the password with the old one)
            Store.Token t;
            synchronized (store) {
                t = store.tokenByAccess(token);
            }
            caller = t == null || t.expired() ? null : store.user(t.userid);
        }
        JsonObject request;
        try {
            JsonElement parsed = new JsonParser().parse(body.isEmpty() ? "{}" : body);
            request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            request = new JsonObject();
        }
        JsonObject reqdata = request.has("reqdata") && request.get("reqdata").isJsonObject()
                ? request.getAsJsonObject("reqdata") : request;
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            Object resdata;
            synchronized (store) {
                resdata = service.call(reqdata, caller);
            }
            boolean reply = resdata instanceof Reply;
            out.put("code", 0);
            out.put("msg", reply ? ((Reply) resdata).msg : "成功");
            out.put("resdata", reply ? ((Reply) resdata).resdata : resdata);
        } catch (BizException e) {
            out.put("code", e.code);
            out.put("msg", e.getMessage());
            out.put("resdata", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.put("code", 9999);
            out.put("msg", String.valueOf(e));
            out.put("resdata", null);
        }
        out.put("restime", now());
        out.put("privatefield", request.has("privatefield") ? request.get("privatefield").getAsString() : "");
        answer(ex, "ESB_SUCCESS", GSON.toJson(out));
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data;
        synchronized (store) {
            data = store.files.get(key);
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    /** The help and privacy pages the version answer points at (seed table "pages"). */
    private void servePage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/pages/".length());
        JsonObject page;
        synchronized (store) {
            page = store.find("pages", "name", name);
        }
        byte[] html = page == null ? null : ("<html><head><meta charset=\"utf-8\"><title>"
                + page.get("title").getAsString() + "</title></head><body><h3>"
                + page.get("title").getAsString() + "</h3><p>" + page.get("text").getAsString()
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        if (html == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, html.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(html);
        }
    }

    private static void answer(HttpExchange ex, String code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("xibenesb-response-code", code);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The services the list offers, each at this server's /esb address. */
    Map<String, String> serviceAddresses() {
        Map<String, String> map = new LinkedHashMap<>();
        for (String id : services.keySet()) {
            map.put(id, url());
        }
        return map;
    }

    /** Runs the stand-in on its own: java standin.esb.EsbStandIn [port]. */
    public static void main(String[] args) throws Exception {
        EsbStandIn esb = new EsbStandIn(Store.seeded());
        System.out.println("ESB stand-in at " + esb.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
