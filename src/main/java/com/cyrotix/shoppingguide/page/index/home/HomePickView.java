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

    LinearLayout getHeaderLayout();

    StaggeredGridLayoutManager getLayoutManager();

    View getHeaderView();

    View getTabView();

    View getBannerView();

    View getShadowView();

    View getBackgroundView();

    View getRecyclerView();

    View getFooterView();

    View getEmptyView();

    RecyclerView getNewsRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    boolean isHeaderShown();

    LinearLayout getHeaderLinearLayout();

    RelativeLayout getHeaderRelativeLayout();

    LinearLayout getHeaderFooterLayout();

    TextView getHeaderTitle();

    TextView getHeaderSubtitle();
}
