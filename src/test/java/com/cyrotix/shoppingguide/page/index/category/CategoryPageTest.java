/*
 * Checks the category tab of IndexActivity. The stub server's tree fills a vertical first-level
 * tab list and a vertical pager of second-level grids whose layout weights depend on the data. A
 * grid item and the title search box each launch search with a word, and a failing first load
 * shows an error layout whose reload brings the tree back. The helpers read a tab's label, a
 * view's weight, a grid by its first item and the search word of the last launch.
 */
package com.cyrotix.shoppingguide.page.index.category;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotix.shoppingguide.StubServerRule;
import com.cyrotix.shoppingguide.page.index.aindex.IndexActivity;
import com.cyrotix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.cyrotix.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.cyrotix.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.cyrotix.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.cyrotix.shoppingguide.page.index.home.presenter.HomeDataHolder;
import com.dataoke.shoppingguide.app806227.R;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryPageTest {
    @Rule
    public StubServerRule api = new StubServerRule();

    /**
     * Assumes each tab is a FrameLayout whose first child is the label TextView; a different tab
     * layout breaks these casts.
     */
    private static String tabName(VerticalTabLayout tabs, int i) {
        return ((TextView) ((FrameLayout) tabs.getTabAt(i)).getChildAt(0)).getText().toString();
    }

    private static float weight(View v) {
        return ((LinearLayout.LayoutParams) v.getLayoutParams()).weight;
    }

    /**
     * Grids are matched by the name of their first item rather than by child index. The method
     * returns null while that grid does not exist yet, which the waitFor conditions rely on.
     */
    private static GridView grid(DummyViewPager pager, String first) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView g = (GridView) pager.getChildAt(i);
            if (((CategoryLevel2) g.getAdapter().getItem(0)).getName().equals(first)) return g;
        }
        return null;
    }

    /**
     * getNextStartedActivity pops the launch, so each call sees only the launch made since the
     * previous call.
     */
    private static String searchWord(IndexActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getStringExtra("intent_search_word");
    }

    @Test
    public void showsTheServersTreeAndOpensSearch() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The hot search list is awaited first because the search box text is asserted later
        // without a wait.
        StubServerRule.waitFor(() -> !HomeDataHolder.hotSearchList.isEmpty());
        activity.findViewById(R.id.tv_index_tab_3).performClick();
        View page = activity.getCurrentPage().getView();
        VerticalTabLayout tabs = page.findViewById(R.id.tab_layout_category_level1);
        DummyViewPager pager = page.findViewById(R.id.vertical_viewpager_category_level1);
        StubServerRule.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("数码", tabName(tabs, 2));
        assertEquals(3, pager.getAdapter().getCount());
        // With the served tree the split is 0.3 to 0.7. After setCategories below, with one entry
        // that has only a name, it becomes 0.25 to 0.75, so the weights follow the data.
        assertEquals(0.3f, weight(tabs), 0.001f);
        assertEquals(0.7f, weight(pager), 0.001f);

        // This checks both directions of syncing: a tab click moves the pager, and a pager move
        // checks the matching tab and unchecks the previous one.
        tabs.getTabAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertTrue(tabs.getTabAt(2).isChecked());
        assertFalse(tabs.getTabAt(1).isChecked());
        StubServerRule.waitFor(() -> grid(pager, "手机") != null);
        GridView grid = grid(pager, "手机");
        // Position 0 is the grid's first second-level item, whose name becomes the search word.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("手机", searchWord(activity));

        TextView box = page.findViewById(R.id.tv_search_keyword);
        assertEquals("零食", box.getText().toString());
        page.findViewById(R.id.linear_title_search_bac).performClick();
        assertEquals("零食", searchWord(activity));

        // Builds a level-1 entry from JSON with only a name. Because setCategories is static, the
        // assertions show it reapplies the weights to views that are already shown.
        CategoryLevel1 plain = new Gson().fromJson("{\"name\":\"无图\"}", CategoryLevel1.class);
        IndexCategoryPro2Fg.setCategories(Collections.singletonList(plain));
        assertEquals(0.25f, weight(tabs), 0.001f);
        assertEquals(0.75f, weight(pager), 0.001f);
    }

    @Test
    public void failingServerShowsErrorAndReloadLoadsTheTree() {
        // Set before the activity is built, so the page's very first load fails.
        api.server.setFailing(true);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_3).performClick();
        View page = activity.getCurrentPage().getView();
        View error = page.findViewById(R.id.linear_net_error_reload);
        StubServerRule.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The loading layout must be hidden once the error layout shows.
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
        api.server.setFailing(false);
        // The failure is cleared first, so the reload succeeds and must hide the error layout and
        // show the category base.
        page.findViewById(R.id.btn_net_error_reload).performClick();
        VerticalTabLayout tabs = page.findViewById(R.id.tab_layout_category_level1);
        StubServerRule.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_category_base).getVisibility());
    }
}
