/*
 * Gives each item of a two-column staggered list its margins: a full gap on the outer side and
 * below, half a gap toward the other column, and nothing above.
 */
package com.cyrotix.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/** Spacing for the 2-column staggered pick list: outer gap on the outside edge, half a gap between columns. */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public HomePickSpaceItemDecoration(Context context, int dp) {
        // Converts dp to pixels; for example, 8 dp at density 3 is 24 px.
        gap = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Items not laid out by a staggered grid count as the left column.
        int span = lp instanceof StaggeredGridLayoutManager.LayoutParams
                ? ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex() : 0;
        if (span == 0) {
            // With a 24 px gap, the left column gets 24 left, 12 right and 24 below, and the right
            // column gets 12 left and 24 right, so 24 px separate the columns. An odd gap such as
            // 9 gives 4 px on each inner side.
            outRect.set(gap, 0, gap / 2, gap);
        } else {
            outRect.set(gap / 2, 0, gap, gap);
        }
    }
}
