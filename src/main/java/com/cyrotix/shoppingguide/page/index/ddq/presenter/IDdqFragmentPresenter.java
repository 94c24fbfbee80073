/*
 * Contract for the rush-buy tab presenter: a single call that loads the rounds.
 */
package com.cyrotix.shoppingguide.page.index.ddq.presenter;

public interface IDdqFragmentPresenter {
    void loadData();
}
