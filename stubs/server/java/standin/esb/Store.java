// Stand-in server data (see EsbStandIn): kept in memory, seeded at start from seed.json beside
// this class. Business tables are JSON objects in named lists; users, tokens and SMS codes are
// typed.
package standin.esb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    public static class User {
        public final JsonObject info;

        User(JsonObject info) {
            this.info = info;
        }

        public int id() {
            return info.get("userid").getAsInt();
        }

        public String phone() {
            return info.get("phone").getAsString();
        }
    }

    public static class Token {
        public final int userid;
        public final String access;
        public final String refresh;
        public final long createdMillis;
        public final long expiresInSeconds;
        public final String created;

        Token(int userid, long expiresInSeconds, String refresh) {
            this.userid = userid;
            this.access = UUID.randomUUID().toString().replace("-", "");
            this.refresh = refresh;
            this.createdMillis = System.currentTimeMillis();
            this.expiresInSeconds = expiresInSeconds;
            this.created = EsbStandIn.now();
        }

        boolean expired() {
            return System.currentTimeMillis() - createdMillis > expiresInSeconds * 1000;
        }
    }

    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private final List<Token> tokens = new ArrayList<>();
    /** Codes sent by the SMS gateway, by phone number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Lifetime of new access tokens, in seconds. */
    public long tokenLifetimeSeconds = 7200;
    private final Map<String, Integer> sequences = new HashMap<>();

    public static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            String json = new String(EsbStandIn.readAll(in), StandardCharsets.UTF_8);
            Store store = new Store();
            JsonObject seed = new JsonParser().parse(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                store.tables.put(e.getKey(), rows);
            }
            return store;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of a table whose field equals value, or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull()
                    && row.get(field).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public List<JsonObject> findAll(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull()
                    && row.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Next id for a table: one more than the largest idField in it. */
    public int nextId(String table, String idField) {
        int max = sequences.getOrDefault(table, 0);
        for (JsonObject row : table(table)) {
            if (row.has(idField)) {
                max = Math.max(max, row.get(idField).getAsInt());
            }
        }
        sequences.put(table, max + 1);
        return max + 1;
    }

    public User user(int userid) {
        JsonObject row = find("users", "userid", userid);
        return row == null ? null : new User(row);
    }

    public User userByPhone(String phone) {
        JsonObject row = find("users", "phone", phone);
        return row == null ? null : new User(row);
    }

    public Token issueToken(int userid) {
        Token t = new Token(userid, tokenLifetimeSeconds, UUID.randomUUID().toString().replace("-", ""));
        tokens.add(t);
        return t;
    }

    public Token tokenByAccess(String access) {
        for (Token t : tokens) {
            if (t.access.equals(access)) {
                return t;
            }
        }
        return null;
    }

    /**
     * A new access token for a refresh token; the old access token stops working, the refresh
     * token stays valid until log-out or a new log-on elsewhere.
     */
    public Token refresh(String refresh) {
        for (Token t : tokens) {
            if (t.refresh.equals(refresh)) {
                tokens.remove(t);
                Token renewed = new Token(t.userid, tokenLifetimeSeconds, refresh);
                tokens.add(renewed);
                return renewed;
            }
        }
        return null;
    }

    /** Refresh tokens ended by a log-on elsewhere. */
    public final java.util.Set<String> replacedRefreshTokens = new java.util.HashSet<>();

    public void revokeTokens(int userid) {
        tokens.removeIf(t -> t.userid == userid);
    }

    /** A new log-on ends the user's other sessions; their refresh tokens answer 1004. */
    public void replaceSessions(int userid) {
        for (Token t : tokens) {
            if (t.userid == userid) {
                replacedRefreshTokens.add(t.refresh);
            }
        }
        revokeTokens(userid);
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
