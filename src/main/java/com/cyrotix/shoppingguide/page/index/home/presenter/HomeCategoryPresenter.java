/*
 * Contract for the home category page's presenter: bind the order view, set up the list, load
 * goods by load type, and update the float counter.
 */
package com.cyrotix.shoppingguide.page.index.home.presenter;

/** The home category page: its goods in the order chosen on the order-by view. */
public interface HomeCategoryPresenter {
    /** Binds the order-by view: a new order reloads the list. */
    void loadCategoryInfo();

    /** Sets up the list's adapter, float buttons and reload button. */
    void loadCategoryData();

    /** 70002/70004 first load (loading layout), 70001 pull-to-refresh. */
    void loadGoodsList(int type);

    void setCurrentPosition(int position);
}
