/*
 * The contract a paged list fragment offers its list presenter. It exposes the loading,
 * error-reload and empty layouts, the swipe layout, recycler and layout manager, and the round
 * data for the page. It also exposes floating-button and app-bar layouts, which the implementing
 * fragment takes from its parent page rather than from its own layout.
 */
package com.cyrotix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrotix.shoppingguide.model.RushBuyRoundBean;
import com.cyrotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {
    Button getErrorReloadButton();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    RelativeLayout getEmptyBaseLayout();

    /**
     * The round this list page shows, read from the fragment arguments.
     */
    RushBuyRoundBean getRoundBean();

    /**
     * The implementing list fragment returns null here and in getFooterText.
     */
    String getHeaderText();

    String getFooterText();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    BetterRecyclerView getRecyclerGoodsList();

    Activity getHostActivity();

    /**
     * In the implementation this and the next four getters read static fields of
     * IndexDdqNewFragment, so they are null until that page inflates and again after its view is
     * destroyed.
     */
    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatNumLayout();

    LinearLayout getFloatToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();
}
