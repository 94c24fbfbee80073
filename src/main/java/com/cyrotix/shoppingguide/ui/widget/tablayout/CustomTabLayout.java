/*
 * Builds one TextView tab per page of the bound pager's adapter, inside a horizontal LinearLayout
 * that this scroll view wraps. selectTab clamps and stores the index, restyles every tab through
 * updateTabs, then posts a scroll that centres that tab, shifted by scrollOffset. Page changes
 * arrive through pageListener, while a tab click moves the pager and also calls selectTab
 * directly. The tabs are built only in notifyDataSetChanged, so callers must call it again
 * whenever the adapter's count or titles change.
 */
package com.cyrotix.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A scrollable row of text tabs bound to a ViewPager: one tab per page, titled by getPageTitle. */
public class CustomTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECTED = 0xFFFF4A4A;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final LinearLayout container;
    private ViewPager viewPager;
    /**
     * Sizes are in sp and take effect on the next updateTabs, which setTabTextSize triggers at
     * once.
     */
    private float selectedSize = 15f, normalSize = 14f;
    private int scrollOffset;
    private int currentTab;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the container to the view's full width when the tabs together are
        // narrower.
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Text sizes in sp of the selected tab and of the others. */
    public void setTabTextSize(float selectedSp, float normalSp) {
        selectedSize = selectedSp;
        normalSize = normalSp;
        updateTabs();
    }

    /** Pixels added to the scroll position that centres the selected tab. */
    public void setScrollOffset(int px) {
        scrollOffset = px;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
        // Rebuilds the tabs straight away so they match the new pager's adapter and its current
        // page; a null pager throws on the add above.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        container.removeAllViews();
        // With no pager or no adapter the count is 0, so every tab is removed and selectTab clamps
        // the index to 0.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 10dp of side padding per tab, truncated to whole pixels.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null page title gives an empty tab rather than a skipped one, so tab indices
            // always equal page indices.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    // Also called directly, so the tab is restyled and scrolled even without a
                    // pager; a page-selected callback from the pager repeats it with the same
                    // index.
                    selectTab(position);
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selectTab(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        // Clamps into 0..count-1, e.g. 7 with 5 tabs becomes 4 and -1 becomes 0; with no tabs min
        // gives -1 and max turns that into 0.
        currentTab = Math.max(0, Math.min(position, getTabCount() - 1));
        updateTabs();
        // Posting delays the scroll so it reads the tab's left and width later, not right after
        // updateTabs has changed its text size.
        post(new Runnable() {
            @Override
            public void run() {
                TextView tab = getTabView(currentTab);
                if (tab != null) {
                    // Centres the tab, e.g. left 400, tab width 100 and view width 300 give 400 -
                    // 100 = 300 plus scrollOffset; HorizontalScrollView clamps values past either
                    // end.
                    scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2 + scrollOffset, 0);
                }
            }
        });
    }

    private void updateTabs() {
        for (int i = 0; i < getTabCount(); i++) {
            TextView tab = getTabView(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedSize : normalSize);
        }
    }

    public int getTabCount() {
        return container.getChildCount();
    }

    public TextView getTabView(int position) {
        // Out-of-range positions give null instead of throwing; the posted scroll relies on this
        // when the tabs are rebuilt before it runs.
        return position >= 0 && position < getTabCount() ? (TextView) container.getChildAt(position) : null;
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
