// Plain stand-in for HMS Push's RemoteMessage (com.huawei.hms:push, not served): a message pushed
// by HMS. Built from a Bundle with the keys below; getDataOfMap reads the data as a JSON object.
package com.huawei.hms.push;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RemoteMessage {
    public static final String KEY_DATA = "data";
    public static final String KEY_FROM = "from";
    public static final String KEY_TO = "to";
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String KEY_MESSAGE_TYPE = "message_type";
    public static final String KEY_SENT_TIME = "sent_time";
    public static final String KEY_TTL = "ttl";
    public static final String KEY_TOKEN = "device_token";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    public String getData() {
        return bundle.getString(KEY_DATA);
    }

    /** The data's top-level members; empty when the data is no JSON object. */
    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        String data = getData();
        if (data == null) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }

    public String getFrom() {
        return bundle.getString(KEY_FROM);
    }

    public String getTo() {
        return bundle.getString(KEY_TO);
    }

    public String getMessageId() {
        return bundle.getString(KEY_MESSAGE_ID);
    }

    public String getMessageType() {
        return bundle.getString(KEY_MESSAGE_TYPE);
    }

    public long getSentTime() {
        return bundle.getLong(KEY_SENT_TIME);
    }

    public int getTtl() {
        return bundle.getInt(KEY_TTL);
    }

    public String getToken() {
        return bundle.getString(KEY_TOKEN);
    }
}
