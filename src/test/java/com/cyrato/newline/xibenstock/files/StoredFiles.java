package com.cyrato.newline.xibenstock.files;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import standin.esb.EsbStandIn;
import standin.esb.FileServices;

/** Files on the stand-in recorded as a business call's attachments, as the app's uploads leave them. */
public final class StoredFiles {
    /** names[i] with data[i]; ft as EsbClient.uploadFiles types the names. */
    public static JsonArray attach(EsbStandIn esb, String[] names, byte[][] data) {
        JsonArray sent = new JsonArray();
        synchronized (esb.store) {
            for (int i = 0; i < names.length; i++) {
                String ext = names[i].substring(names[i].lastIndexOf('.'));
                String key = UUID.randomUUID().toString().replace("-", "") + ext;
                esb.store.files.put(key, data[i]);
                JsonObject a = new JsonObject();
                a.addProperty("fk", key);
                a.addProperty("fn", names[i]);
                a.addProperty("fs", String.valueOf(data[i].length));
                a.addProperty("ft", ext.matches("\\.(jpg|png)") ? "Image" : ext.equals(".wav") ? "Audio"
                        : ext.equals(".mp4") ? "Video" : "File");
                sent.add(a);
            }
            return FileServices.attachs(esb, sent);
        }
    }
}
