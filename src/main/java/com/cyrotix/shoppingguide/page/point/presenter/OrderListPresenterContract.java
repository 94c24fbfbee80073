/*
 * Contract for the order list presenter: init prepares the list and the reload button once, and
 * loadData fetches the orders after that.
 */
package com.cyrotix.shoppingguide.page.point.presenter;

public interface OrderListPresenterContract {
    void init();

    void loadData(int type);
}
