/*
 * Contract for one brand category page: init first, then loadData with a load-type code.
 */
package com.cyrotix.shoppingguide.page.brand.presenter;

public interface BrandCategoryListPresenter {
    void init();

    void loadData(int type);
}
