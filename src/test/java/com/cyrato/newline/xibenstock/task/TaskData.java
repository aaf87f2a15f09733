package com.cyrato.newline.xibenstock.task;

import com.cyrato.newline.xibenstock.TestEsb;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.esb.EsbStandIn;

/** Tasks the tests put into the stand-in's store, so no test depends on another's data. */
final class TaskData {
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /** A task of a duty of 技术部 (31, 32), 财务部 (21, 22) or 总经办 (11), published by createby. */
    static int newTask(EsbStandIn esb, int dutyid, int createby, int status, int... executors) {
        synchronized (esb.store) {
            JsonObject t = new JsonObject();
            int id = esb.store.nextId("tasks", "taskid");
            t.addProperty("taskid", id);
            t.addProperty("companyid", 1);
            t.addProperty("deptid", dutyid / 10);
            t.addProperty("dutyid", dutyid);
            t.addProperty("createby", createby);
            t.addProperty("createtype", 1);
            t.addProperty("source", 1);
            t.addProperty("status", status);
            t.addProperty("remark", "测试任务" + id);
            t.addProperty("createdt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            t.addProperty("enddt", DAY.format(new Date()));
            JsonArray ex = new JsonArray();
            for (int e : executors) {
                ex.add(e);
            }
            t.add("executors", ex);
            t.add("attachs", new JsonArray());
            t.add("finishes", new JsonArray());
            esb.store.table("tasks").add(t);
            return id;
        }
    }

    /**
     * TestEsb.login, after dropping the EsbConfig the app keeps for the whole process: it holds
     * the context of the first test, whose preferences still carry that test's tokens; and the
     * last toast CommonUtils remembers.
     */
    static void login(String phone) throws Exception {
        java.lang.reflect.Field config = app.http.EsbConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        // CommonUtils drops a toast repeated within a second, also across tests
        java.lang.reflect.Field toast = com.cyrato.newline.xibenstock.util.CommonUtils.class.getDeclaredField("lastToastMessage");
        toast.setAccessible(true);
        toast.set(null, null);
        TestEsb.login(org.robolectric.RuntimeEnvironment.getApplication(), phone);
    }

    /** An evaluation of a task by a user of a department; the task counts as checked. */
    static void eval(EsbStandIn esb, int taskid, int userid, int deptid, int score) {
        synchronized (esb.store) {
            JsonObject e = new JsonObject();
            e.addProperty("id", esb.store.nextId("taskevals", "id"));
            e.addProperty("taskid", taskid);
            e.addProperty("userid", userid);
            e.addProperty("evaldeptid", deptid);
            e.addProperty("score", score);
            e.addProperty("remark", "评价" + score);
            e.addProperty("checkdt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            e.add("attachs", new JsonArray());
            esb.store.table("taskevals").add(e);
            esb.store.find("tasks", "taskid", taskid).addProperty("status", 3);
            esb.store.find("tasks", "taskid", taskid).addProperty("score", score);
        }
    }

    static JsonObject task(EsbStandIn esb, int taskid) {
        synchronized (esb.store) {
            return esb.store.find("tasks", "taskid", taskid);
        }
    }

    static int status(EsbStandIn esb, int taskid) {
        return task(esb, taskid).get("status").getAsInt();
    }
}
