/*
 * A ViewPager with the two standard constructors, so it can be built in code or inflated from
 * layout XML; it adds no behaviour of its own.
 */
package com.cyrotix.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager that holds the level-2 category pages; pages change through the vertical tabs. */
public class DummyViewPager extends ViewPager {
    public DummyViewPager(Context context) {
        super(context);
    }

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
