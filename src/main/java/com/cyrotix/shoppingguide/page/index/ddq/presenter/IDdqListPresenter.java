/*
 * Contract for one round's list presenter; initList must be called before loadData.
 */
package com.cyrotix.shoppingguide.page.index.ddq.presenter;

public interface IDdqListPresenter {
    void initList();

    void loadData(int type);

    void setPosition(int position);
}
