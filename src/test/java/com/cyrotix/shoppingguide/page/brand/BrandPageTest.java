/*
 * Robolectric tests of the brand screen against the server started by StubServerRule. One checks
 * the title, the three category tabs and the brands listed on two pages, then Back. One checks the
 * screen-level and page-level error layouts and their reload buttons. One checks that a destroyed
 * activity can be garbage collected. Every wait goes through StubServerRule.waitFor because
 * answers arrive asynchronously.
 */
package com.cyrotix.shoppingguide.page.brand;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.StubServerRule;
import com.dataoke.shoppingguide.app806227.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrandPageTest {
    @Rule
    public StubServerRule api = new StubServerRule();

    private BrandActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class)
                .putExtra("intent_title", "品牌特卖");
        // setup runs the activity through create, start and resume, so it is returned resumed and
        // visible.
        return Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
    }

    /** The shown page of category cid once it lists n brands, first name first; else null. */
    private static BrandCategoryListFragment page(BrandActivity a, int cid, int n, String first) {
        // Searches every fragment the manager holds, because the pager can keep several pages
        // alive at once; pages are matched by getPageId, not by tab index.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof BrandCategoryListFragment)) continue;
            BrandCategoryListFragment p = (BrandCategoryListFragment) f;
            if (p.getPageId() != cid || p.getRecyclerList() == null || p.getRecyclerList().getAdapter() == null) continue;
            View item = p.getRecyclerList().getLayoutManager().findViewByPosition(0);
            // n < 0 accepts any page with that id that has a list and an adapter, ignoring count
            // and name; otherwise the count must equal n and the item at position 0 must be laid
            // out showing that brand name.
            if (n < 0 || p.getRecyclerList().getAdapter().getItemCount() == n && item != null
                    && first.equals(((TextView) item.findViewById(R.id.tv_brand_name)).getText().toString())) return p;
        }
        return null;
    }

    @Test
    public void showsTitleTabsAndEachCategorysBrands() {
        BrandActivity a = start();
        assertEquals("品牌特卖", a.getTitleView().getText().toString());
        // Tabs appear only after the category request answers, so the count is awaited before tab
        // 1's title is read.
        StubServerRule.waitFor(() -> a.getTabLayout().getTabCount() == 3);
        assertEquals(3, a.getViewPager().getAdapter().getCount());
        assertEquals("美食", a.getTabLayout().getTabView(1).getText().toString());
        StubServerRule.waitFor(() -> page(a, 1, 4, "优衣库") != null);
        // Clicking tab 2 pages to the third category, whose page must then list its own four
        // brands.
        a.getTabLayout().getTabView(2).performClick();
        StubServerRule.waitFor(() -> page(a, 3, 4, "小米") != null);
        a.findViewById(R.id.linear_left_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void failingServerShowsErrorAndReloadLoads() {
        // Failing before the start makes the category request fail, so the screen-level error
        // layout shows and no tabs are built.
        api.server.setFailing(true);
        BrandActivity a = start();
        StubServerRule.waitFor(() -> a.getLinearErrorReload().getVisibility() == View.VISIBLE);
        assertEquals(0, a.getTabLayout().getTabCount());
        api.server.setFailing(false);
        a.getBtnErrorReload().performClick();
        StubServerRule.waitFor(() -> a.getTabLayout().getTabCount() == 3);
        assertEquals(View.GONE, a.getLinearErrorReload().getVisibility());
        // a page whose brands fail shows its own error layout; its reload lists them
        api.server.setFailing(true);
        // The server is failing again when tab 1 is selected, so that page is expected to show its
        // own error layout, not the screen's, with its loading view hidden.
        a.getTabLayout().getTabView(1).performClick();
        StubServerRule.waitFor(() -> page(a, 2, -1, null) != null
                && page(a, 2, -1, null).getLinearErrorReload().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(a, 2, -1, null).getLinearLoading().getVisibility());
        api.server.setFailing(false);
        // Reloading that one page while the server answers again must list its three brands.
        page(a, 2, -1, null).getBtnErrorReload().performClick();
        StubServerRule.waitFor(() -> page(a, 2, 3, "三只松鼠") != null);
    }

    @Test
    public void closedScreenIsReleased() {
        ActivityController<BrandActivity> controller = Robolectric.buildActivity(BrandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class)).setup();
        WeakReference<BrandActivity> ref = new WeakReference<>(controller.get());
        StubServerRule.waitFor(() -> ref.get().getTabLayout().getTabCount() == 3);
        // Runs the full teardown; clearing controller drops the test's last strong reference,
        // leaving only the WeakReference.
        controller.pause().stop().destroy();
        controller = null;
        // released fails if anything, such as a listener, posted task or pending request, still
        // holds the activity after its 100 rounds.
        assertTrue(StubServerRule.released(ref));
    }
}
