/*
 * Shows the titles as a horizontal list and draws the row at currentItem bold and in the selected
 * colour. setCurrentItem is the single place where the selection changes: it stores the index,
 * rebinds every row and scrolls to the index when it is in range. Page changes from the bound
 * pager reach it through pageListener, and row clicks reach it through onItemClicked, which also
 * moves the pager. bindViewPager moves pageListener from any earlier pager to the new one and
 * adopts that pager's current page.
 */
package com.cyrotix.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app806227.R;

import java.util.ArrayList;
import java.util.List;

/** A horizontal indicator of texts; the current one is highlighted and scrolled into view. */
public class RecyclerIndicatorView extends RecyclerView {
    private static final int COLOR_SELECTED = 0xFFFF4A4A;
    private static final int COLOR_NORMAL = 0xFF333333;

    /**
     * The indicator owns this list: setTitles copies the entries, so later changes to the caller's
     * list are not shown until setTitles is called again.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Never range-checked; an index outside the titles simply highlights no row.
     */
    private int currentItem;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentItem(position);
        }
    };

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new IndicatorAdapter());
    }

    public void setTitles(List<String> list) {
        titles.clear();
        if (list != null) {
            titles.addAll(list);
        }
        // A null list leaves no titles. currentItem is left unchanged, so it can point past the
        // new list.
        getAdapter().notifyDataSetChanged();
    }

    public void setCurrentItem(int position) {
        currentItem = position;
        // Rebinds every row, not only the old and new ones, because each bind works out the row's
        // colour from currentItem.
        getAdapter().notifyDataSetChanged();
        // Out-of-range indices are stored but not scrolled to, e.g. with 3 titles a position of 5
        // highlights nothing and causes no scroll.
        if (position >= 0 && position < titles.size()) {
            scrollToPosition(position);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** A click selects that page; paging moves the indicator. */
    public void bindViewPager(ViewPager pager) {
        // Taking the listener off the previous pager stops that pager from moving this indicator
        // after a rebind; a null pager throws on the add below.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
        setCurrentItem(pager.getCurrentItem());
    }

    private void onItemClicked(int position) {
        setCurrentItem(position);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    private class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_text, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView text = holder.itemView.findViewById(R.id.tv_item_text);
            boolean selected = position == currentItem;
            text.setText(titles.get(position));
            text.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            text.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            holder.itemView.setSelected(selected);
            // A new click listener is set on every bind because a holder is reused for other
            // positions.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position when the click happens rather than the bound
                    // one, which may be out of date; NO_POSITION drops the click.
                    int p = holder.getAdapterPosition();
                    if (p != NO_POSITION) {
                        onItemClicked(p);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
