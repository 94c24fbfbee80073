/*
 * Wires up a list's float button by adding one scroll listener and one click handler to the given
 * views; it keeps no state of its own, since everything lives in the views' visibility and text.
 * Two callbacks act independently: onScrollStateChanged swaps between the counter and the to-top
 * view, while onScrolled shows or hides the whole button and refreshes both numbers. Calling bind
 * twice on one list adds a second scroll listener.
 */
package com.cyrotix.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The float button of the list pages: hidden while the list is at its top; once scrolled it shows "current / total"
 * while moving and the to-top button when still. To-top scrolls back to 0 and runs onToTop (nullable).
 */
public final class FloatButtonHelper {
    private FloatButtonHelper() {
    }

    public static void bind(final RecyclerView list, final RelativeLayout floatBtn, final LinearLayout numBase,
                            final TextView current, final TextView total, LinearLayout toTop, final Runnable onToTop) {
        // The starting state fits a list resting at its top: the whole button hidden, and inside
        // it the to-top view ready for when it appears.
        floatBtn.setVisibility(View.GONE);
        numBase.setVisibility(View.GONE);
        toTop.setVisibility(View.VISIBLE);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean moving = newState != RecyclerView.SCROLL_STATE_IDLE;
                numBase.setVisibility(moving ? View.VISIBLE : View.GONE);
                toTop.setVisibility(moving ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false only at the very top, so any distance left to
                // scroll up shows the button.
                floatBtn.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
                // The counter is 1-based, e.g. last visible position 19 shows 20; an unsupported
                // layout manager gives -1 and so shows 0.
                setCurrent(current, lastVisible(recyclerView) + 1);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                total.setText(String.valueOf(adapter == null ? 0 : adapter.getItemCount()));
            }
        });
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation, then hides the button and resets the counter to 1
                // directly rather than waiting for scroll callbacks.
                list.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
                setCurrent(current, 1);
                if (onToTop != null) {
                    onToTop.run();
                }
            }
        });
    }

    /** Shows the counter's number as given. */
    public static void setCurrent(TextView current, int position) {
        current.setText(String.valueOf(position));
    }

    private static int lastVisible(RecyclerView list) {
        RecyclerView.LayoutManager lm = list.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // For staggered grids the highest last-visible position across all spans is used, e.g.
            // spans ending at 17 and 18 give 18; passing null lets the manager allocate the array.
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }
}
