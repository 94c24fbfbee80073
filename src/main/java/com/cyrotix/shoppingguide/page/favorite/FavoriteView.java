/*
 * Contract for the favorites page: the list, the swipe layout and the loading, error and
 * not-logged-in panels. It also covers the manage-mode bar with its select-all and invalid-goods
 * checkboxes, count texts and delete button. FavoritePresenterImpl reads these on every call
 * rather than keeping them, and it treats a null list or a new list object as a destroyed or
 * rebuilt view.
 */
package com.cyrotix.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface FavoriteView {
    Activity getActivityContext();

    LinearLayout getCollectManageLayout();

    CheckBox getCollectAllCheckBox();

    TextView getCollectManageText();

    LinearLayout getInvalidBaseLayout();

    RecyclerView getGoodsListView();

    TextView getCollectAllRemindText();

    TextView getCollectAllBracketLeftText();

    TextView getCollectAllNumText();

    TextView getCollectAllBracketRightText();

    LinearLayout getCollectDeleteLayout();

    LinearLayout getInvalidCbxLayout();

    CheckBox getCollectInvalidCheckBox();

    LinearLayout getLoadingLayout();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    TextView getLoadingMessageText();

    LinearLayout getNotLoginLayout();

    TextView getInvalidRemindText();

    TextView getInvalidBracketLeftText();

    TextView getInvalidNumText();

    TextView getInvalidBracketRightText();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCbxLayout();
}
