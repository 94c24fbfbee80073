/*
 * Single entry point that sets up the brand page.
 */
package com.cyrotix.shoppingguide.page.brand.presenter;

public interface BrandActivityPresenter {
    void init();
}
