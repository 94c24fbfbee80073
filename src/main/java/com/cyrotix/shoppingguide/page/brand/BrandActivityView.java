/*
 * Contract through which the brand presenter reaches its widgets: the host activity, error-reload
 * panel and button, tab layout, pager, title and top-bar image. BrandActivityPresenterImpl reads
 * the pager only after the categories arrive.
 */
package com.cyrotix.shoppingguide.page.brand;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.cyrotix.shoppingguide.ui.widget.HackyViewPager;
import com.cyrotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface BrandActivityView {
    BaseFgActivity getHostActivity();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getTopBarImage();
}
