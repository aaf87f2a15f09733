package com.cyrato.newline.xibenstock.record;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.qqtheme.framework.widget.WheelView;

import org.robolectric.shadows.ShadowDialog;

import standin.esb.EsbStandIn;

/** What the archive and rule tests share: the stand-in, their own rows in it, reading screens. */
public final class Arc {
    public static final String BOSS = "13800000001", MANAGER = "13800000002", EXECUTOR = "13800000003",
            PARTICIPANT = "13800000004";
    public static EsbStandIn esb;

    public static EsbStandIn esb() throws Exception {
        esb = TestEsb.get();
        Field f = EsbStandIn.class.getDeclaredField("services");
        f.setAccessible(true);
        Map<?, ?> services = (Map<?, ?>) f.get(esb);
        // Other modules' services these screens call; while those are not in this build, plain ones.
        if (!services.containsKey("pm_md_getdepartmentlist")) {
            esb.register("pm_md_getdepartmentlist", true, (req, caller) -> {
                JsonObject res = new JsonObject();
                JsonArray list = new JsonArray();
                esb.store.table("departments").forEach(d -> list.add(d.deepCopy()));
                res.add("deptlist", list);
                return res;
            });
        }
        if (!services.containsKey("pm_md_getdepartmentdetail")) {
            esb.register("pm_md_getdepartmentdetail", true,
                    (req, caller) -> esb.store.find("departments", "deptid", req.get("deptid").getAsInt()).deepCopy());
        }
        if (!services.containsKey("pm_workflow_startworkflow")) {
            esb.register("pm_workflow_startworkflow", true, (req, caller) -> null);
        }
        return esb;
    }

    /**
     * TestEsb.login, and a new EsbConfig: the app keeps its first one (with the context of the
     * first test, whose stored token would be sent) for the whole process.
     */
    public static void login(String phone) throws Exception {
        Field f = app.http.EsbConfig.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        TestEsb.login(org.robolectric.RuntimeEnvironment.getApplication(), phone);
    }

    /** Unique names, so tests sharing the store see only their own rows. */
    public static String unique(String prefix) {
        return prefix + System.nanoTime() % 1_000_000;
    }

    /** A file in the stand-in's store, as an upload would leave it; returns its key. */
    public static String file(String name) {
        String key = unique("k") + name;
        synchronized (esb.store) {
            esb.store.files.put(key, ("content of " + name).getBytes(StandardCharsets.UTF_8));
        }
        return key;
    }

    /** The attachment the app's upload callback hands on for a stored file. */
    public static AttachsEntity attach(String name) {
        AttachsEntity a = new AttachsEntity();
        a.setFk(file(name));
        a.setFn(name);
        a.setFs("12");
        a.setFt("File");
        return a;
    }

    /**
     * A document picked as a person picks it: the form's file button, the FilePicker it starts,
     * and the file chosen in the system picker; returns the file (in the form's cache folder).
     */
    public static java.io.File pickFile(android.app.Activity form, String name) throws Exception {
        java.io.File chosen = new java.io.File(form.getCacheDir(), name);
        java.nio.file.Files.write(chosen.toPath(), ("content of " + name).getBytes(StandardCharsets.UTF_8));
        org.robolectric.Shadows.shadowOf(form.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestEsb.click(form.findViewById(R.id.iv_file));
        answerPicker(form, chosen);
        return chosen;
    }

    /** Answers the FilePicker that form started: the file chosen in the system picker it opens. */
    public static void answerPicker(android.app.Activity form, java.io.File chosen) throws Exception {
        org.robolectric.shadows.ShadowActivity host = org.robolectric.Shadows.shadowOf(form);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = host.getNextStartedActivityForResult();
        droidninja.filepicker.FilePickerActivity picker = org.robolectric.Robolectric.buildActivity(
                droidninja.filepicker.FilePickerActivity.class, request.intent).create().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult system =
                org.robolectric.Shadows.shadowOf(picker).getNextStartedActivityForResult();
        org.robolectric.Shadows.shadowOf(picker).receiveResult(system.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(chosen)));
        TestEsb.await(picker::isFinishing);
        host.receiveResult(request.intent, org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
    }

    /** The bytes the stand-in stored for the first attachment of a row (as the app's upload left them). */
    public static byte[] firstFile(JsonObject row) {
        synchronized (esb.store) {
            return esb.store.files.get(row.getAsJsonArray("attachs").get(0).getAsJsonObject().get("fk").getAsString());
        }
    }

    public static int catalog(String name) {
        synchronized (esb.store) {
            JsonObject c = new JsonObject();
            int id = esb.store.nextId("archivecatalogs", "catalogid");
            c.addProperty("catalogid", id);
            c.addProperty("companyid", 1);
            c.addProperty("catalogname", name);
            esb.store.table("archivecatalogs").add(c);
            return id;
        }
    }

    /** An archive uploaded by a user into a catalogue (source 1), or a rule (source 3, catalogue 0). */
    public static JsonObject archive(int catalogid, String name, int grade, int uploader, int source, int scope, int deptid) {
        synchronized (esb.store) {
            JsonObject a = new JsonObject();
            int id = esb.store.nextId("archives", "archiveid");
            a.addProperty("archiveid", id);
            a.addProperty("compid", 1);
            a.addProperty("source", source);
            a.addProperty("arctype", source == 3 ? "制度" : "档案");
            a.addProperty("arcno", "T" + id);
            a.addProperty("arcname", name);
            a.addProperty("remark", name + "的说明");
            a.addProperty("catalogid", catalogid);
            a.addProperty("deptid", deptid);
            a.addProperty("scope", scope);
            a.addProperty("dutyid", deptid == 3 ? 31 : 11);
            a.addProperty("secretgrade", grade);
            a.addProperty("status", 1);
            a.addProperty("uploaduserid", uploader);
            a.addProperty("uploaddate", System.currentTimeMillis());
            JsonArray attachs = new JsonArray();
            JsonObject f = new JsonObject();
            f.addProperty("id", esb.store.nextId("attachs", "id"));
            f.addProperty("fk", "k" + id + ".pdf");
            f.addProperty("fn", name + ".pdf");
            f.addProperty("ft", "File");
            attachs.add(f);
            a.add("attachs", attachs);
            a.add("readers", new JsonArray());
            esb.store.table("archives").add(a);
            return a;
        }
    }

    public static JsonObject row(String table, String field, Object value) {
        synchronized (esb.store) {
            return esb.store.find(table, field, value);
        }
    }

    public static List<JsonObject> rows(String table, String field, Object value) {
        synchronized (esb.store) {
            return esb.store.findAll(table, field, value);
        }
    }

    public static List<String> calls() {
        synchronized (esb.calls) {
            return new ArrayList<>(esb.calls);
        }
    }

    /** A screen's own field. */
    public static Object field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The row view as the list shows it. */
    public static View rowView(AdapterView<?> list, int position) {
        return TestEsb.row((android.widget.AbsListView) list, position);
    }

    /** The visible texts of a view tree. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    /** The texts of all rows, one a line. */
    public static String listText(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(text(rowView(list, i))).append('\n');
        }
        return sb.toString();
    }

    /** The position of the first row whose texts contain text, or -1. */
    public static int position(AdapterView<?> list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (text(rowView(list, i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Confirms the TipsDialog on screen. */
    public static void confirmTips() throws InterruptedException {
        TestEsb.click(TestEsb.inDialog(R.id.ll_ok));
    }

    /** Picks an entry of the option picker on screen and confirms it. */
    public static void pick(String item) {
        Dialog d = ShadowDialog.getLatestDialog();
        WheelView wheel = find(d.getWindow().getDecorView(), WheelView.class);
        wheel.setSelectedIndex(((List<?>) field(wheel, "items")).indexOf(item));
        TestEsb.click(findText(d.getWindow().getDecorView(), "确定"));
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
