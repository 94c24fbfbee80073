/*
 * Drives the nine page of IndexActivity and NineGatherGoodsListActivity under Robolectric against
 * the rule's server. The first test checks the nine page's navigation row, its tabs and the first
 * tab's goods. It then checks that a navigation click and a push intent each start the expected
 * activity. The second test opens the gather list directly from title and tag extras. The third
 * makes the server fail, checks the error layouts, then clears the failure in two steps so that
 * one reload click refills every tab page. Every goods check goes through assertTagGoods, which
 * waits for the list to reach its count before reading the items.
 */
package com.cyrotix.shoppingguide.page.index.nine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.StubServerRule;
import com.cyrotix.shoppingguide.model.GoodsBean;
import com.cyrotix.shoppingguide.page.index.aindex.IndexActivity;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NinePageTest {
    @Rule
    public StubServerRule api = new StubServerRule();

    /**
     * Waits until the adapter exists and holds exactly count items, then checks that every item's
     * comma-separated tag holds tag as a whole entry. Wrapping both sides in commas makes "t1"
     * match ",t1,t2," but not ",t10,". The cast assumes the adapter is a GoodsListAdapter.
     */
    private static void assertTagGoods(RecyclerView list, String tag, int count) {
        StubServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        for (GoodsBean g : ((com.cyrotix.shoppingguide.ui.adapter.GoodsListAdapter) list.getAdapter()).getData()) {
            assertTrue(("," + g.getTag() + ",").contains("," + tag + ","));
        }
    }

    @Test
    public void nineTabShowsNavigationAndTabsNavOpensGatherPushUrlOpens() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        // The nine page loads its data asynchronously after this click, so the test waits for the
        // view pager's adapter before counting anything.
        activity.findViewById(R.id.tv_index_tab_2).performClick();
        IndexNineNewFragment nine = (IndexNineNewFragment) activity.getCurrentPage();
        StubServerRule.waitFor(() -> nine.getViewPager().getAdapter() != null);
        // These counts and the second tab's title are whatever the server's nine data yields, so
        // they change when that data changes.
        assertEquals(3, nine.getNavigationRecycler().getAdapter().getItemCount());
        assertEquals(3, nine.getTabLayout().getTabCount());
        assertEquals("人气爆款", nine.getTabLayout().getTabView(1).getText().toString());
        // The first child fragment's root view is taken to be its RecyclerView, and all of its
        // goods must carry tag t1.
        assertTagGoods((RecyclerView) nine.getChildFragmentManager().getFragments().get(0).getView(), "t1", 3);

        RecyclerView navs = nine.getNavigationRecycler();
        // The RecyclerView is measured and laid out by hand so that getChildAt(0) has a row to
        // return. The width is exactly 1080 px, and a spec of 0 means UNSPECIFIED, so the height
        // is unbounded.
        navs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        navs.layout(0, 0, 1080, navs.getMeasuredHeight());
        assertEquals("9块9包邮", ((TextView) navs.getChildAt(0).findViewById(R.id.tv_nine_nav_title)).getText().toString());
        // Clicking the first navigation row must start NineGatherGoodsListActivity with that row's
        // title and tag in the intent_title and intent_tag extras, the same extras the second test
        // builds by hand.
        navs.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("9块9包邮", started.getStringExtra("intent_title"));
        assertEquals("n1", started.getStringExtra("intent_tag"));

        IntentDataBean bean = new IntentDataBean();
        bean.setUrl("http://example.com/push");
        // A new intent marked INTENT_FROM_TYPE push, carrying an IntentDataBean with a URL, must
        // make the activity start an ACTION_VIEW intent for exactly that URL.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.com/push", started.getDataString());
    }

    @Test
    public void gatherListsTagGoodsAndBackCloses() {
        // The gather activity takes its title and tag from these two extras. With tag n2 it must
        // list three goods tagged n2, and the loading view must be gone once they arrive.
        Intent intent = new Intent().putExtra("intent_title", "19块9").putExtra("intent_tag", "n2");
        NineGatherGoodsListActivity activity =
                Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
        assertEquals("19块9", ((TextView) activity.findViewById(R.id.tv_goods_list_title)).getText().toString());
        assertTagGoods(activity.getRecyclerGoodsList(), "n2", 3);
        assertEquals(View.GONE, activity.getLoadingView().getVisibility());
        // The back area finishes the activity rather than opening another screen.
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failingServerShowsErrorLayoutsAndReloadLoads() {
        // With every request failing, both the nine page and a separately built gather activity
        // must end on their error layouts, and the gather's loading view must be hidden by then.
        api.server.setFailing(true);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.tv_index_tab_2).performClick();
        IndexNineNewFragment nine = (IndexNineNewFragment) index.getCurrentPage();
        Intent intent = new Intent().putExtra("intent_title", "t").putExtra("intent_tag", "n3");
        NineGatherGoodsListActivity gather =
                Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
        StubServerRule.waitFor(() -> nine.getErrorReloadLayout().getVisibility() == View.VISIBLE
                && gather.getErrorLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gather.getLoadingView().getVisibility());
        // nine/index answers, then both tab pages fail: one reload refills each of them
        api.server.setFailing(false);
        // Only nine/goods keeps failing, so the wait counts log lines under tag ShoppingGuide that
        // start with NineTabGoodsFragment-loadData-error and expects exactly two. The nine page's
        // error layout must still be visible afterwards.
        api.server.setFailing("nine/goods", true);
        nine.getErrorReloadButton().performClick();
        StubServerRule.waitFor(() -> ShadowLog.getLogsForTag("ShoppingGuide").stream()
                .filter(log -> log.msg.startsWith("NineTabGoodsFragment-loadData-error")).count() == 2);
        assertEquals(View.VISIBLE, nine.getErrorReloadLayout().getVisibility());
        // With nothing failing, one reload click on each screen must be enough. The nine error
        // layout hides right after the click, each child fragment's list must hold three goods of
        // the tag in its own arguments, and the gather list must show n3 goods with its error
        // layout gone.
        api.server.setFailing("nine/goods", false);
        nine.getErrorReloadButton().performClick();
        gather.getBtnErrorReload().performClick();
        assertEquals(View.GONE, nine.getErrorReloadLayout().getVisibility());
        for (Fragment tab : nine.getChildFragmentManager().getFragments()) {
            assertTagGoods((RecyclerView) tab.getView(), tab.getArguments().getString("tag"), 3);
        }
        assertTagGoods(gather.getRecyclerGoodsList(), "n3", 3);
        assertEquals(View.GONE, gather.getErrorLayout().getVisibility());
    }
}
