package com.cyrotix.shoppingguide.page.favorite.presenter;

/**
 * 收藏页 Presenter
 */
public interface FavoritePresenter {
    /** 回到普通（非管理）状态，清空选择 */
    void refresh();

    /** 加载收藏列表：70002 首次加载，70001 下拉刷新 */
    void loadPage(int type);
}
