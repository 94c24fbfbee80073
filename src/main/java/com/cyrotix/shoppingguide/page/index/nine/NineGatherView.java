/*
 * Views a nine-gather goods list screen exposes to its logic. These are the host activity, the
 * swipe refresh layout and goods list, and the float button with its current and total counters
 * and to-top part. They also include the loading view with its message, and the error-reload
 * views.
 */
package com.cyrotix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface NineGatherView {
    LinearLayout getErrorLayout();

    Activity getHostActivity();

    SwipeToLoadLayout getRefreshLayout();

    RecyclerView getRecyclerGoodsList();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatBtnToTop();

    Button getBtnErrorReload();

    LinearLayout getLoadingView();

    TextView getLoadingMessage();
}
