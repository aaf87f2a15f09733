package com.cyrato.newline.xibenstock.util;

import android.content.Context;
import android.text.TextUtils;

import app.net.log.PrefsUtil;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;

/**
 * The logged-in user's info, kept in memory and in preferences (as JSON), so it outlives the
 * process. isLoggedIn only looks at memory: it is true once the user was saved or read back in this
 * process.
 */
public class UserSession {
    private static final String KEY_USER_INFO = "user_info";
    private static final UserSession instance = new UserSession();

    private UserInfoBean userInfo;

    public static UserSession getInstance() {
        return instance;
    }

    /**
     * Reads the stored user on first use. With nothing stored an empty bean is returned (not kept),
     * so callers can read its fields without a null check.
     */
    public UserInfoBean getUserInfo(Context context) {
        if (userInfo == null) {
            String json = PrefsUtil.getString2(KEY_USER_INFO, context);
            if (!TextUtils.isEmpty(json)) {
                userInfo = GsonUtil.fromJson(json, UserInfoBean.class);
            }
        }
        return userInfo == null ? new UserInfoBean() : userInfo;
    }

    public void saveUserInfo(UserInfoBean userInfo, Context context) {
        this.userInfo = userInfo;
        PrefsUtil.putString2(KEY_USER_INFO, GsonUtil.toJson(userInfo), context);
        // the login screens fill in the last account and its avatar (none: the default portrait)
        String avatar = userInfo == null ? null : userInfo.getLogourl();
        LoggedUserCache.saveUser(userInfo == null ? null : userInfo.getPhone(),
                TextUtils.isEmpty(avatar)
                        ? "android.resource://" + context.getPackageName() + "/" + R.drawable.pic_touxiang : avatar,
                context);
    }

    public boolean isLoggedIn() {
        return userInfo != null;
    }

    /**
     * Forgets the user in memory and in preferences.
     */
    public void clearUserInfo(Context context) {
        userInfo = null;
        PrefsUtil.putString2(KEY_USER_INFO, "", context);
    }
}
