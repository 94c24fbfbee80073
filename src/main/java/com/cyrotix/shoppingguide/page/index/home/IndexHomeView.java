/*
 * Lists the widgets the home tab exposes to its presenter: the sign-in and strategy areas, the tab
 * pager and its tab strip, the category grid, the error reload view, the floating image views, the
 * search hint and the message dot, plus the host activity and the fragment itself.
 */
package com.cyrotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotix.shoppingguide.ui.widget.HackyViewPager;
import com.cyrotix.shoppingguide.ui.widget.MyGridView;
import com.cyrotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dtk.lib_view.imageview.SuperDraweeView;

public interface IndexHomeView {
    RelativeLayout getSignBase();

    LinearLayout getStrategyBtn();

    LinearLayout getNotSignBase();

    LinearLayout getSignLayout();

    LinearLayout getStrategyLayout();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    Activity getHostActivity();

    Fragment asFragment();

    LinearLayout getErrorReloadView();

    LinearLayout getFloatBaseView();

    LinearLayout getFloatCloseView();

    SuperDraweeView getFloatImageView();

    View getPlaceholderView();

    TextView getSearchRecommendView();

    View getMsgPointView();
}
