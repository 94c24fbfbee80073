/*
 * View contract for order search: the presenter reads the number from the edit field, listens on
 * the search control, and drives the loading layout and its message text.
 */
package com.cyrotix.shoppingguide.page.point;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotix.shoppingguide.ui.activity.base.BaseActivity;
import com.cyrotix.shoppingguide.ui.widget.CleanableEditText;

public interface OrderSearchView {
    BaseActivity getBaseActivity();

    CleanableEditText getEdtOrderNo();

    LinearLayout getLinearDoSearch();

    LinearLayout getLinearLoading();

    TextView getProgressMessage();
}
