// Stand-in server (see EsbStandIn): files. pm_md_getuploadtoken issues a Qiniu-style upload token
// (accessKey:sign:policy, the policy signed with HMAC-SHA1 and holding scope and deadline); the
// form upload (Qiniu's: a multipart POST to the up host's root with the fields token, key, file and
// crc32) checks it and stores the file in Store.files, answering {key, hash} as Qiniu does. Business
// services record the attachments they are sent with attachs(); pm_md_getdownloadurl gives such an
// attachment's URL on the stand-in. Also the description services (duty, flow template)
// with their attachments. Table "attachs": {id, fk, fn, fs, ft, url}; table "templates" as
// pm_workflow_addtemplate saves them (templateid, templateremark, startattachs).
package standin.esb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.esb.EsbStandIn.BizException;

public class FileServices {
    private static final String ACCESS_KEY = "standin";
    private static final byte[] SECRET = new SecureRandom().generateSeed(20);
    /** Lifetime of an upload token, in seconds. */
    static long tokenSeconds = 3600;

    static void register(EsbStandIn esb) {
        Store store = esb.store;

        esb.register("pm_md_getuploadtoken", true, (req, caller) -> {
            int type = Services.integer(req, "type");
            if (type != 1 && type != 2) {
                throw new BizException(1009, "上传类型不正确");
            }
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", type == 1 ? "attachs" : "logos");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + tokenSeconds);
            policy.addProperty("userid", caller.id());
            String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject res = new JsonObject();
            res.addProperty("uptoken", ACCESS_KEY + ":" + base64(hmac(encoded)) + ":" + encoded);
            return res;
        });

        esb.register("pm_md_getdownloadurl", true, (req, caller) -> {
            JsonObject a = store.find("attachs", "id", Services.string(req, "attachid"));
            if (a == null || !store.files.containsKey(Services.string(a, "fk"))) {
                throw new BizException(1009, "附件不存在");
            }
            JsonObject res = a.deepCopy();
            res.addProperty("downloadurl", esb.fileUrl(Services.string(a, "fk")));
            return res;
        });
    }

    /**
     * Records the attachments a business call is sent with (AttachsEntity: fk, fn, fs, ft) and
     * returns them as the app reads them back: each with its id for pm_md_getdownloadurl and, for
     * its url, the stored file's URL on the stand-in, or a real link sent as the url (a video
     * link); never the sender's local path.
     */
    public static JsonArray attachs(EsbStandIn esb, JsonElement sent) {
        JsonArray out = new JsonArray();
        if (sent == null || !sent.isJsonArray()) {
            return out;
        }
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("id", esb.store.nextId("attachs", "id"));
            for (String f : new String[] {"fk", "fn", "fs", "ft"}) {
                a.addProperty(f, Services.string(in, f));
            }
            String link = Services.string(in, "url"), fk = Services.string(in, "fk");
            a.addProperty("url", link.matches("(?i)https?://.*") ? link
                    : esb.store.files.containsKey(fk) ? esb.fileUrl(fk) : "");
            esb.store.table("attachs").add(a);
            out.add(a.deepCopy());
        }
        return out;
    }

    /** Qiniu's form upload: multipart POST to "/" with token, key, file (and crc32). */
    static void formUpload(EsbStandIn esb, HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod()) || !"/".equals(ex.getRequestURI().getPath())) {
            answer(ex, 404, error("no such resource"));
            return;
        }
        Map<String, byte[]> form = multipart(ex.getRequestHeaders().getFirst("Content-Type"),
                EsbStandIn.readAll(ex.getRequestBody()));
        byte[] data = form.get("file");
        if (data == null || !form.containsKey("token")) {
            answer(ex, 400, error("file or token not specified"));
            return;
        }
        if (!validToken(new String(form.get("token"), StandardCharsets.UTF_8))) {
            answer(ex, 401, error("bad token"));
            return;
        }
        if (form.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(data);
            if (!String.valueOf(crc.getValue()).equals(new String(form.get("crc32"), StandardCharsets.UTF_8))) {
                answer(ex, 406, error("crc32 not match"));
                return;
            }
        }
        String hash = etag(data);
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
        synchronized (esb.store) {
            byte[] old = esb.store.files.get(key);
            if (old != null && !Arrays.equals(old, data)) {
                answer(ex, 614, error("file exists"));
                return;
            }
            esb.store.files.put(key, data);
        }
        JsonObject res = new JsonObject();
        res.addProperty("key", key);
        res.addProperty("hash", hash);
        answer(ex, 200, res);
    }

    private static boolean validToken(String token) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0])
                || !MessageDigest.isEqual(parts[1].getBytes(StandardCharsets.UTF_8),
                        base64(hmac(parts[2])).getBytes(StandardCharsets.UTF_8))) {
            return false;
        }
        JsonObject policy = new JsonParser().parse(
                new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        return policy.get("deadline").getAsLong() >= System.currentTimeMillis() / 1000;
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2)); // less the CRLF
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Qiniu's etag of a file under 4 MB: 0x16 and the SHA-1 of the data, URL-safe Base64. */
    private static String etag(byte[] data) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] tag = new byte[21];
            tag[0] = 0x16;
            System.arraycopy(sha1, 0, tag, 1, 20);
            return base64(tag);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    private static void answer(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.getResponseHeaders().add("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
