/*
 * Login state is simply whether the stored user id is non-empty, so logging in with an empty id
 * still reads as logged out.
 */
package com.cyrotix.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 登录状态：已登录用户的id保存在SharedPreferences
 */
public class LoginUtil {
    private static final String PREFS = "user_login";
    private static final String KEY_USER_ID = "user_id";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means any Context gives the same private
        // preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getUserId(context));
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, "");
    }

    public static void login(Context context, String userId) {
        // apply writes in the background: reads see the new id at once, but it may not have
        // reached disk yet.
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }

    public static void logout(Context context) {
        prefs(context).edit().remove(KEY_USER_ID).apply();
    }
}
