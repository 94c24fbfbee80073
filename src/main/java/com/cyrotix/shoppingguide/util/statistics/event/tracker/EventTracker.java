/*
 * trackEvent writes the event's five fields as one '|'-separated debug line through LogUtil, in
 * parameter order; buildStatKey builds a small JSON route string with Gson and has no side
 * effects.
 */
package com.cyrotix.shoppingguide.util.statistics.event.tracker;

import android.content.Context;

import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.google.gson.JsonObject;

/**
 * 事件统计：统计服务不在本程序内，这里只记录日志
 */
public class EventTracker {

    public static void trackEvent(Context context, String type, String name, String position, String mode,
                                  String extra) {
        LogUtil.debug("EventTracker-trackEvent-->" + type + "|" + name + "|" + position + "|" + mode + "|" + extra);
    }

    /**
     * 点击路径的JSON串，如 {"position":"首页","name":"消息"}；isClear为false时带上来源标记
     */
    public static String buildStatKey(boolean isClear, String position, String name) {
        // Building with JsonObject lets Gson escape the values, so quotes or backslashes in a name
        // cannot break the resulting string.
        JsonObject route = new JsonObject();
        route.addProperty("position", position);
        route.addProperty("name", name);
        if (!isClear) {
            route.addProperty("from", "app");
        }
        return route.toString();
    }
}
