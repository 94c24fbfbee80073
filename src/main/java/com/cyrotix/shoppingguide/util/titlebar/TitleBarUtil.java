/*
 * Lets an activity's content draw behind the status bar and moves its title bar down by that bar's
 * height.
 */
package com.cyrotix.shoppingguide.util.titlebar;

import android.app.Activity;
import android.view.View;

import com.cyrotix.shoppingguide.util.common.DimenUtil;

public class TitleBarUtil {

    /**
     * 沉浸式标题栏：内容延伸到状态栏下，标题栏留出状态栏高度
     */
    public static void initTitleBar(Activity activity, View titleBar, boolean isLightBar) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | (isLightBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        // Replaces the top padding with the status bar height instead of adding to it, and keeps
        // the other three paddings.
        titleBar.setPadding(titleBar.getPaddingLeft(), DimenUtil.getStatusBarHeight(), titleBar.getPaddingRight(),
                titleBar.getPaddingBottom());
    }
}
