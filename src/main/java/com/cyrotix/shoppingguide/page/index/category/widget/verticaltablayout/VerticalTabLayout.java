/*
 * A scrollable vertical column of tabs. setTabAdapter fills an inner vertical LinearLayout with
 * tabs from a TabAdapter, and setTabSelected checks one tab and scrolls it toward the middle. A
 * click first goes through setTabSelected and then notifies every registered listener, telling
 * each whether the tab is newly selected or was already selected. The field selected is shared
 * state, read by the click handlers and by the posted scroll.
 */
package com.cyrotix.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/** A vertical column of checkable tabs; one is checked at a time. */
public class VerticalTabLayout extends ScrollView {

    public interface TabAdapter {
        int getCount();

        CheckableFrameLayout getTab(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableFrameLayout tab, int position);

        void onTabReselected(CheckableFrameLayout tab, int position);
    }

    private final LinearLayout container;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Used for tabs added by setTabAdapter; setTabHeight also applies it to tabs that already
     * exist.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * setTabAdapter resets it to 0, and setTabSelected only ever sets it to the index of an
     * existing tab.
     */
    private int selected;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Lets the inner column stretch to the full height when there are too few tabs to fill it.
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int px) {
        tabHeight = px;
        for (int i = 0; i < getTabCount(); i++) {
            // Changing the existing layout params and then requesting a layout resizes the tabs in
            // place, without rebuilding them.
            getTabAt(i).getLayoutParams().height = px;
        }
        container.requestLayout();
    }

    public void setTabAdapter(TabAdapter adapter) {
        // Replaces every tab; registered listeners stay registered across adapter changes.
        container.removeAllViews();
        selected = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            CheckableFrameLayout tab = adapter.getTab(i);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before setTabSelected changes selected; otherwise every click would
                    // count as a reselect.
                    boolean reselected = position == selected;
                    setTabSelected(position);
                    // Looping over a copy lets a listener register further listeners during the
                    // callback without breaking the loop.
                    for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                        if (reselected) {
                            l.onTabReselected(getTabAt(position), position);
                        } else {
                            l.onTabSelected(getTabAt(position), position);
                        }
                    }
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (getTabCount() > 0) {
            // The first tab starts out checked, but listeners are not told, since no click
            // happened.
            setTabSelected(0);
        }
    }

    /** Checks that tab, unchecks the rest and scrolls it into view. */
    public void setTabSelected(int position) {
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < getTabCount(); i++) {
            getTabAt(i).setChecked(i == position);
        }
        // Posted so it runs after layout, when the tab's top and heights are known. Example: top
        // 500, view height 800 and tab height 100 give 500 - 350 = 150; a negative result is
        // clamped to 0.
        post(new Runnable() {
            @Override
            public void run() {
                // selected is read when the runnable runs, so if the selection changed in the
                // meantime, the newest tab is the one scrolled to.
                CheckableFrameLayout tab = getTabAt(selected);
                if (tab != null) {
                    int y = tab.getTop() - (getHeight() - tab.getHeight()) / 2;
                    scrollTo(0, Math.max(0, y));
                }
            }
        });
    }

    public CheckableFrameLayout getTabAt(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < getTabCount() ? (CheckableFrameLayout) container.getChildAt(position) : null;
    }

    public int getTabCount() {
        return container.getChildCount();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }
}
