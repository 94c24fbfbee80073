/*
 * Both calls format their arguments into a single debug line through LogUtil, joining the info
 * fields with '|' in the order index, extra, name, id; null arguments appear as the text null.
 */
package com.cyrotix.shoppingguide.util.statistics;

import android.content.Context;

import com.cyrotix.shoppingguide.util.common.LogUtil;

/**
 * 页面统计：统计服务不在本程序内，这里只记录日志
 */
public class PageStatistics {

    public static void trackPage(Context context, String page) {
        LogUtil.debug("PageStatistics-trackPage-->" + page);
    }

    public static void trackPageInfo(Context context, String index, String extra, String name, String id) {
        LogUtil.debug("PageStatistics-trackPageInfo-->" + index + "|" + extra + "|" + name + "|" + id);
    }
}
