/*
 * Keeps the accounts that have logged in, each with its latest token, in a static in-memory
 * UserList that is mirrored in preferences as JSON, along with the account used last. loadUserList
 * reads the stored list once and then serves the cached object. findUser scans that list by
 * account, and getCurrentUser resolves the remembered account the same way. saveUser updates or
 * adds an entry, rewrites the whole JSON and records the account as current.
 */
package com.cyrato.newline.xibenstock.util;

import android.content.Context;
import android.text.TextUtils;

import app.net.log.PrefsUtil;

import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.BaseParseJson;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class LoggedUserCache {
    public static class UserList implements Serializable {
        /**
         * May be null after construction or deserialization; getUsers creates an empty set on
         * first access so callers can add to it.
         */
        private Set<User> users;

        public Set<User> getUsers() {
            if (users == null) {
                users = new HashSet<User>();
            }
            return users;
        }
    }

    public static class User implements java.io.Serializable, Comparable<User> {
        /**
         * equals and hashCode keep Object identity, so the HashSet does not merge two User objects
         * with the same account; saveUser avoids duplicates by scanning accounts itself.
         */
        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        private String account;
        private String token;

        @Override
        public int compareTo(User o) {
            // Orders by account string, and equal accounts compare as 0; a null account on either
            // side ends in a NullPointerException.
            if (account.equals(o.getAccount())) {
                return 0;
            }
            return account.compareTo(o.getAccount());
        }

        public String getToken() {
            return token;
        }

        public String getAccount() {
            return account;
        }


        public void setToken(String token) {
            this.token = token;
        }

        public void setAccount(String account) {
            this.account = account;
        }

    }

    private static String currentMobile;
    private static UserList userList;

    public static User getCurrentUser(Context context) {

        // Read from preferences only while nothing is cached in memory; saveUser sets it directly
        // afterwards.
        if (currentMobile == null) {
            currentMobile = PrefsUtil.getString2("_CACHE_RECENTED_LOGONED_USER_MOBILE_0001", context);
        }

        return findUser(currentMobile, context);

    }

    public static User findUser(String mobile, Context context) {
        // A null or empty mobile returns null without loading the list.
        if (TextUtils.isEmpty(mobile)) {
            return null;
        }
        Set<User> users = loadUserList(context).getUsers();

        for (User user : users) {

            if (user.getAccount().equals(mobile)) {
                return user;

            }
        }
        return null;

    }

    private static UserList loadUserList(Context context) {
        // After the first load the same object is returned, so changes made by saveUser are seen
        // without rereading preferences.
        if (userList != null) {
            return userList;
        }

        String list = PrefsUtil.getString2("_CACHE_LOGONED_USER_LIST_0001", context);

        if (TextUtils.isEmpty(list)) {
            userList = new UserList();
        } else {
            userList = BaseParseJson.fromJson(list, UserList.class);
        }
        return userList;
    }

    public static void saveUser(String mobile, String token, Context context) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(token)) {

            return;
        }
        boolean hasUser = false;
        UserList userList = loadUserList(context);
        for (User user : userList.getUsers()) {
            if (user.getAccount().equals(mobile)) {
                user.setToken(token);
                hasUser = true;
                break;
            }
        }

        if (!hasUser) {
            User user = new User();
            user.setAccount(mobile);
            user.setToken(token);
            userList.getUsers().add(user);

        }

        // The local variable shadows the static field, so the class name is needed here; the value
        // is the same object loadUserList returned.
        LoggedUserCache.userList = userList;


        // Serializes the whole list, including every other account and its token, replacing the
        // previously stored JSON.
        PrefsUtil.putString2("_CACHE_LOGONED_USER_LIST_0001", new Gson().toJson(LoggedUserCache.userList), context);

        currentMobile = mobile;


        PrefsUtil.putString2("_CACHE_RECENTED_LOGONED_USER_MOBILE_0001", mobile, context);
    }


}
