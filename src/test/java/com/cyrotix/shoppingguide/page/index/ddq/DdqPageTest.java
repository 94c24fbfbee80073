/*
 * Exercises the ddq tab. The stub server's four rounds fill both the view pager and the indicator,
 * and position 1 (round id "2", titled "10:00") is selected first. Each round's child list
 * fragment loads its own goods, and error layouts at page level and at round level reload
 * independently. Drags on a list's swipe layout drive the static app bar offset. Child pages are
 * looked up by round id through the child FragmentManager instead of by pager position.
 */
package com.cyrotix.shoppingguide.page.index.ddq;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.cyrotix.shoppingguide.StubServerRule;
import com.cyrotix.shoppingguide.model.GoodsBean;
import com.cyrotix.shoppingguide.page.index.aindex.IndexActivity;
import com.cyrotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app806227.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DdqPageTest {
    @Rule
    public StubServerRule api = new StubServerRule();

    /**
     * Builds a fresh activity and opens bottom tab 1; the current page is cast, so this fails if
     * that tab shows another type.
     */
    private IndexDdqNewFragment openDdqTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_1).performClick();
        return (IndexDdqNewFragment) activity.getCurrentPage();
    }

    /**
     * Casts every child fragment, so a child of another type throws ClassCastException. When no
     * child has that round id it throws an AssertionError naming it.
     */
    private static IndexDdqNewListFragment page(IndexDdqNewFragment ddq, String roundId) {
        for (Fragment f : ddq.getChildFragmentManager().getFragments()) {
            IndexDdqNewListFragment p = (IndexDdqNewListFragment) f;
            if (p.getRoundBean().getId().equals(roundId)) {
                return p;
            }
        }
        throw new AssertionError("no page of round " + roundId);
    }

    private static GoodsListAdapter goods(IndexDdqNewListFragment page) {
        return (GoodsListAdapter) page.getRecyclerGoodsList().getAdapter();
    }

    @Test
    public void roundsInIndicatorAndPagerCurrentSelectedEachListsItsGoods() {
        IndexDdqNewFragment ddq = openDdqTab();
        StubServerRule.waitFor(() -> ddq.getViewPager().getAdapter() != null);
        // Pager and indicator must agree on the count and on the starting position.
        assertEquals(4, ddq.getViewPager().getAdapter().getCount());
        assertEquals(4, ddq.getIndicatorView().getAdapter().getItemCount());
        assertEquals("10:00", ddq.getViewPager().getAdapter().getPageTitle(1));
        assertEquals(1, ddq.getViewPager().getCurrentItem());
        assertEquals(1, ddq.getIndicatorView().getCurrentItem());
        // Round "2" is the page at position 1. All five of its goods must report that round, so
        // lists are filtered per round.
        IndexDdqNewListFragment current = page(ddq, "2");
        StubServerRule.waitFor(() -> goods(current).getItemCount() == 5);
        for (GoodsBean g : goods(current).getData()) {
            assertEquals("2", g.getRound());
        }
        // paging to the last (empty) round moves the indicator and shows the empty layout
        ddq.getViewPager().setCurrentItem(3);
        assertEquals(3, ddq.getIndicatorView().getCurrentItem());
        StubServerRule.waitFor(() -> page(ddq, "4").getEmptyBaseLayout().getVisibility() == View.VISIBLE);
        assertEquals(0, goods(page(ddq, "4")).getItemCount());
    }

    @Test
    public void failingServerShowsErrorLayoutAndReloadLoads() {
        api.server.setFailing(true);
        IndexDdqNewFragment ddq = openDdqTab();
        StubServerRule.waitFor(() -> ddq.getLinearErrorReload().getVisibility() == View.VISIBLE);
        api.server.setFailing(false);
        ddq.getErrorReloadButton().performClick();
        StubServerRule.waitFor(() -> ddq.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, ddq.getLinearErrorReload().getVisibility());
        StubServerRule.waitFor(() -> goods(page(ddq, "2")).getItemCount() == 5);
        // a round's list fails on its own and reloads
        api.server.setFailing(true);
        ddq.getViewPager().setCurrentItem(2);
        IndexDdqNewListFragment third = page(ddq, "3");
        StubServerRule.waitFor(() -> third.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, third.getLoadingLayout().getVisibility());
        api.server.setFailing(false);
        third.getErrorReloadButton().performClick();
        StubServerRule.waitFor(() -> goods(third).getItemCount() == 3);
        assertEquals(View.GONE, third.getErrorReloadLayout().getVisibility());
    }

    /** A drag on the list's swipe layout through the given heights, released at the last one. */
    private static void drag(View layout, int... ys) {
        // All events share one down time and step one millisecond each; x stays at 50, so only
        // vertical motion counts.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, 50, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + ys.length, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
        // Idling the main looper for a second lets posted work and animations from the release
        // finish before the caller reads the offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void newDragDoesNotMeasureFromTheLastOne() {
        IndexDdqNewFragment ddq = openDdqTab();
        StubServerRule.waitFor(() -> ddq.getViewPager().getAdapter() != null && goods(page(ddq, "2")).getItemCount() == 5);
        View swipe = page(ddq, "2").getSwipeLayout();
        drag(swipe, 100, 130, 140);
        // Collapses without animation. scrollOffset is static, and the asserts read it as negative
        // when collapsed and 0 when expanded.
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        StubServerRule.waitFor(() -> IndexDdqNewFragment.scrollOffset < 0);
        // a second pull far below the first one, that ends moving up: the bar stays collapsed
        drag(swipe, 300, 340, 335);
        assertTrue(IndexDdqNewFragment.scrollOffset < 0);
        // one that goes on down expands it
        drag(swipe, 300, 340, 350, 360);
        assertEquals(0, IndexDdqNewFragment.scrollOffset);
    }
}
