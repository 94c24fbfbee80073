/*
 * Lists the widgets a home pick page hands to its presenter: the goods list and its staggered
 * layout manager, the news list, background and banner layers, snap lines, swipe refresh, ad float
 * and floating buttons, plus whether the category panel is open.
 */
package com.cyrotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface HomePickView {
    Activity getActivity();

    LinearLayout getFloatToTopBase();

    StaggeredGridLayoutManager getLayoutManager();

    View getBackgroundBanner();

    View getBackgroundPink();

    View getPickFixationBase1();

    View getPickFixationBase2();

    View getBackgroundView();

    View getRecyclerView();

    View getSnapTopLine();

    View getSnapBottomLine();

    RecyclerView getNewsRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    boolean isCategoryOpen();

    LinearLayout getDragFloatViewAd();

    RelativeLayout getFloatBtnBase();

    LinearLayout getFloatNumBase();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();
}
