// Stand-in for SwipeToLoadLayout's OnLoadMoreListener (com.aspsine:swipetoloadlayout), written for this project.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
