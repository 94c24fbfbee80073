/*
 * Contract for the order search presenter: init wires the view's controls and is called once the
 * view exists.
 */
package com.cyrotix.shoppingguide.page.point.presenter;

public interface OrderSearchPresenterContract {
    void init();
}
