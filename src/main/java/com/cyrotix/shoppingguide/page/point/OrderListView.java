/*
 * View contract for one order tab. It gives OrderListPresenter the host activity, the tab's
 * OrderTabBean (whose status selects the orders), the recycler and its layout manager, and the
 * swipe layout whose refreshing flag the presenter clears. It also gives the loading and
 * error-reload widgets.
 */
package com.cyrotix.shoppingguide.page.point;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrotix.shoppingguide.page.point.bean.OrderTabBean;
import com.cyrotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface OrderListView {
    Activity getCurrentActivity();

    BetterRecyclerView getRecyclerView();

    OrderTabBean getTabBean();

    String getTabName();

    String getPageFrom();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    LinearLayout getLinearLoading();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();
}
