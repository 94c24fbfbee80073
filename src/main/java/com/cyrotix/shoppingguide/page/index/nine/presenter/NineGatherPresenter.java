/*
 * Contract for the gather list presenter: prepare sets up the list once, and loadData fetches it
 * afterwards.
 */
package com.cyrotix.shoppingguide.page.index.nine.presenter;

public interface NineGatherPresenter {
    void prepare();

    void loadData(int type);
}
