/*
 * Gives every item the same offsets, chosen once by kind. KIND_GRID_2 splits the gap between the
 * two sides and adds it below; any other kind, not only the two list kinds, puts the whole gap
 * above each item. Position is ignored, so first and last items get the same spacing as the rest.
 */
package com.cyrotix.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item spacing by kind: KIND_GRID_2 (10024) a 2-column grid with half the gap left and right and the gap below;
 * KIND_LIST (10018) and KIND_LIST_2 (10026) a vertical list with the gap above each item. A space of 0 gives 1dp.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int KIND_LIST = 10018;
    public static final int KIND_GRID_2 = 10024;
    public static final int KIND_LIST_2 = 10026;

    private final int kind;
    private final int gap;

    public SpaceItemDecoration(Context context, int kind, int spaceDp) {
        this.kind = kind;
        float density = context.getResources().getDisplayMetrics().density;
        // A space of zero or less counts as 1dp and the result is kept at 1px or more, e.g. 0 at
        // density 3 gives 3px and 5 at density 2.75 gives 14px.
        this.gap = Math.max(1, Math.round((spaceDp > 0 ? spaceDp : 1) * density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (kind == KIND_GRID_2) {
            // Integer halving drops an odd pixel, e.g. a gap of 5 puts 2 on each side, so
            // neighbouring columns are 4px apart.
            outRect.set(gap / 2, 0, gap / 2, gap);
        } else {
            outRect.set(0, gap, 0, 0);
        }
    }
}
