/*
 * Contract for one brand category page. The presenter sends the page id as the cid of brand/list,
 * and it fills the list, swipe layout, loading panel and error panel with the result.
 * BrandCategoryListPresenterImpl treats a null recycler list as a torn-down view and skips late
 * updates.
 */
package com.cyrotix.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface BrandCategoryListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerList();

    int getPageId();

    String getPageName();

    String getPageStatId();

    ImageView getBrandBackgroundImage();

    RecyclerView getBrandBackgroundRecycler();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();

    String getPageUrl();
}
