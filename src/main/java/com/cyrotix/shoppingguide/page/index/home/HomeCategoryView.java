/*
 * Lists the widgets and values a home category page hands to its presenter: the goods grid and its
 * layout manager, swipe refresh, order bar, floating buttons, ad float, and loading and error
 * views, plus the category id and stat key used for requests and tracking.
 */
package com.cyrotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrotix.shoppingguide.ui.widget.GoodsListOrderByView;
import com.cyrotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HomeCategoryView {
    Activity getActivity();

    Button getBtnErrorReload();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    String getStatKey();

    View getSnapTopLine();

    View getSnapBottomLine();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getDragFloatViewAd();

    RelativeLayout getFloatBtnBase();

    LinearLayout getFloatNumBase();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatToTopBase();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    GoodsListOrderByView getOrderView();
}
