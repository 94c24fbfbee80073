/*
 * Covers the lists inside the home pager. The pick page shows 20 goods, pushed goods ids come
 * first, a to-top button returns to the first item, and pull-to-refresh clears the pushed ids. A
 * category page lists its goods, re-sorts by price, and reloads after a failure. Both tests go
 * through static state, HomePickPresenter.goodsIds and IndexHomeNewFragment.viewPager, so start
 * resets the ids before each new activity.
 */
package com.cyrotix.shoppingguide.page.index.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.cyrotix.shoppingguide.StubServerRule;
import com.cyrotix.shoppingguide.model.GoodsBean;
import com.cyrotix.shoppingguide.page.index.aindex.IndexActivity;
import com.cyrotix.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.cyrotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static com.cyrotix.shoppingguide.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The fixed 360x640 dp screen keeps the scroll distance and the visible positions the same on
 * every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeListsTest {
    @Rule
    public StubServerRule api = new StubServerRule();

    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void start() {
        HomePickPresenter.goodsIds = ""; // a push in an earlier test of this process leaves its ids
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
    }

    /** The home pager's page of that type now shown. */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : activity.getCurrentPage().getChildFragmentManager().getFragments()) {
            // The visible hint and a created view single out the page now shown among the pages
            // the pager keeps. The method returns null until such a page exists, which the waitFor
            // conditions rely on.
            if (type.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static List<GoodsBean> goods(RecyclerView list) {
        // An empty list is returned while the adapter is unset, so polling before data arrives
        // does not throw.
        return list.getAdapter() == null ? Collections.<GoodsBean>emptyList() : ((GoodsListAdapter) list.getAdapter()).getData();
    }

    private List<GoodsBean> pickGoods() {
        HomePickNewFragment pick = page(HomePickNewFragment.class);
        return pick == null ? Collections.<GoodsBean>emptyList() : goods(pick.getNewsRecyclerView());
    }

    @Test
    public void pickPageShowsGoods_pushIdsFirst_toTop_refreshClearsIds() {
        // The first load gives 20 goods starting with "g1" on pager page 0.
        waitFor(() -> pickGoods().size() == 20);
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertEquals("g1", pickGoods().get(0).getId());
        HomePickNewFragment pick = page(HomePickNewFragment.class);
        View error = pick.getView().findViewById(R.id.linear_net_error_reload);

        // a push while the server fails: the error layout; its reload brings the pushed goods first
        api.server.setFailing(true);
        // A type 13 push carries comma-separated goods ids in its url. The assertion below shows
        // the ids are stored in goodsIds even though the load they trigger fails.
        IntentDataBean bean = new IntentDataBean();
        bean.setType(13);
        bean.setUrl("g7,g3");
        // newIntent delivers the push to the running activity, as when it arrives while the app is
        // open.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("g7,g3", HomePickPresenter.goodsIds);
        api.server.setFailing(false);
        pick.getView().findViewById(R.id.btn_net_error_reload).performClick();
        // After the reload, the pushed ids lead the list in the order given: "g7", then "g3".
        waitFor(() -> pickGoods().get(0).getId().equals("g7"));
        assertEquals("g3", pickGoods().get(1).getId());
        assertEquals(View.GONE, error.getVisibility());

        // scrolled down, the to-top button brings the first item back
        RecyclerView list = pick.getNewsRecyclerView();
        // 3000 pixels is far past the first row, so the first visible position moves off 0 and the
        // floating button base shows.
        list.scrollBy(0, 3000);
        waitFor(() -> firstVisible(list) > 0);
        assertEquals(View.VISIBLE, IndexHomeNewFragment.getFloatBtnBase().getVisibility());
        IndexHomeNewFragment.getFloatToTopBase().performClick();
        waitFor(() -> firstVisible(list) == 0);

        // pull-to-refresh clears the pushed ids and reloads
        pick.getSwipeToLoadLayout().setRefreshing(true);
        assertEquals("", HomePickPresenter.goodsIds);
        waitFor(() -> pickGoods().size() == 20 && pickGoods().get(0).getId().equals("g1"));
        // The pick page is looked up again, so the check is made on the page shown when the
        // refresh ends.
        waitFor(() -> !page(HomePickNewFragment.class).getSwipeToLoadLayout().isRefreshing());
    }

    private static int firstVisible(RecyclerView list) {
        // findFirstVisibleItemPositions(null) allocates one entry per span; entry 0 is the first
        // span.
        return ((StaggeredGridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPositions(null)[0];
    }

    @Test
    public void categoryPageShowsItsGoods_orderResorts_failureShowsErrorAndReloads() {
        waitFor(() -> pickGoods().size() == 20);
        // Page 1 holds category "1", and all of its six goods must carry cid 1.
        IndexHomeNewFragment.viewPager.setCurrentItem(1);
        waitFor(() -> page(HomeCategoryNewFragment.class) != null
                && goods(page(HomeCategoryNewFragment.class).getRecyclerView()).size() == 6);
        HomeCategoryNewFragment cat = page(HomeCategoryNewFragment.class);
        assertEquals("1", cat.getCategoryId());
        for (GoodsBean g : goods(cat.getRecyclerView())) {
            assertEquals(1, g.getCid());
        }
        assertEquals(View.GONE, cat.getLinearLoading().getVisibility());

        cat.getOrderView().getOptionView(2).performClick(); // price, low to high
        // The loading layout shows at once on the click, then hides when the re-sorted goods
        // arrive: "g16" first, and prices never decreasing.
        assertEquals(View.VISIBLE, cat.getLinearLoading().getVisibility());
        waitFor(() -> cat.getLinearLoading().getVisibility() == View.GONE);
        List<GoodsBean> sorted = goods(cat.getRecyclerView());
        assertEquals("g16", sorted.get(0).getId());
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue(sorted.get(i - 1).getPrice() <= sorted.get(i).getPrice());
        }

        // the next category while the server fails: error layout; reload loads its goods
        api.server.setFailing(true);
        // The comparison with cat keeps the wait from passing on the previous page; the new page
        // must show its error layout with loading hidden and no goods.
        IndexHomeNewFragment.viewPager.setCurrentItem(2);
        waitFor(() -> page(HomeCategoryNewFragment.class) != cat && page(HomeCategoryNewFragment.class)
                .getLinearErrorReload().getVisibility() == View.VISIBLE);
        HomeCategoryNewFragment next = page(HomeCategoryNewFragment.class);
        assertEquals(View.GONE, next.getLinearLoading().getVisibility());
        assertTrue(goods(next.getRecyclerView()).isEmpty());
        api.server.setFailing(false);
        // The reload must give six goods with cid 2 and leave no refresh spinner running.
        next.getBtnErrorReload().performClick();
        waitFor(() -> goods(next.getRecyclerView()).size() == 6);
        assertEquals(2, goods(next.getRecyclerView()).get(0).getCid());
        assertEquals(View.GONE, next.getLinearErrorReload().getVisibility());
        assertFalse(next.getSwipeToLoadLayout().isRefreshing());
    }
}
