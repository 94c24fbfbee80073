/*
 * Keeps one static current-channel string, "-1" until setCurrentChannel replaces it.
 */
package com.cyrotix.shoppingguide.data.channel;

/**
 * 记录当前所在的频道
 */
public class ChannelRecordManager {
    private static String currentChannel = "-1";

    public static void setCurrentChannel(String channel) {
        currentChannel = channel;
    }
}
