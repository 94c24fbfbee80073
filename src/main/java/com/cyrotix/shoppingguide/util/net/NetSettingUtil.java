/*
 * Opens the system wireless settings screen with a plain startActivity, so the user returns to the
 * calling activity with Back.
 */
package com.cyrotix.shoppingguide.util.net;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class NetSettingUtil {

    /**
     * 打开系统的无线网络设置
     */
    public static void openNetSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
