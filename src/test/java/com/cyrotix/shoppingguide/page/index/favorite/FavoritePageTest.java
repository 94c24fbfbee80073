/*
 * Checks the favourites tab (bottom tab 4). It covers the logged-out layout and its login
 * launches, the six favourites listed after login, and manage mode with select-all, select-invalid
 * and a server delete. It also covers a failing load that is reloaded. start builds the activity
 * before every test, and open can log in before clicking the tab, so the first load of the page
 * already sees the logged-in user.
 */
package com.cyrotix.shoppingguide.page.index.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.StubServerRule;
import com.cyrotix.shoppingguide.page.index.aindex.IndexActivity;
import com.cyrotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.cyrotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cyrotix.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app806227.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritePageTest {
    @Rule
    public StubServerRule api = new StubServerRule();
    private IndexActivity activity;

    /**
     * Kept so a test can drive pause, stop, restart and resume on the same activity.
     */
    private ActivityController<IndexActivity> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The login happens before the tab click, so the page's first load is made logged in.
     */
    private View open(boolean login) {
        if (login) LoginUtil.login(activity, "1001");
        activity.findViewById(R.id.tv_index_tab_4).performClick();
        return activity.getCurrentPage().getView();
    }

    private static GoodsListAdapter list(View page) {
        // The list is the RecyclerView with id swipe_target, and its adapter is assumed to be a
        // GoodsListAdapter.
        return (GoodsListAdapter) ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsNotLoginThenLoggedInListsFavourites() {
        View page = open(false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_not_login).getVisibility());
        // Opening the tab while logged out already starts the login screen, and the button starts
        // it once more; each read pops one launch.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // logged in on the login screen, the user comes back
        controller.pause().stop();
        LoginUtil.login(activity, "1001");
        controller.restart().resume();
        StubServerRule.waitFor(() -> list(page).getItemCount() == 6);
        assertEquals(View.GONE, page.findViewById(R.id.linear_not_login).getVisibility());
        assertEquals("g3", list(page).getData().get(0).getId());
    }

    @Test
    public void manageSelectsAllOrInvalidAndDeletesOnTheServer() {
        View page = open(true);
        StubServerRule.waitFor(() -> list(page).getItemCount() == 6);
        page.findViewById(R.id.linear_collect_manage).performClick();
        // Manage mode relabels the button and shows the select bar.
        assertEquals("完成", text(page, R.id.tv_collect_manage));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_all_base).getVisibility());
        // Select-all checks all 6 items. Choosing invalid then leaves only the two invalid ids,
        // g12 and g30, and the all-count drops to 2, so the invalid choice replaces the selection
        // instead of adding to it.
        page.findViewById(R.id.linear_all_cbx).performClick();
        assertEquals("6", text(page, R.id.tv_collect_all_num));
        page.findViewById(R.id.linear_invalid_cbx).performClick();
        assertEquals(Arrays.asList("g12", "g30"), list(page).getCheckedIds());
        assertEquals("2", text(page, R.id.tv_collect_invalid_num));
        assertEquals("2", text(page, R.id.tv_collect_all_num));
        // Deleting must send exactly one "favorite/delete" request and leave the 4 valid goods.
        page.findViewById(R.id.linear_collect_delete).performClick();
        StubServerRule.waitFor(() -> list(page).getItemCount() == 4);
        assertTrue(list(page).getData().stream().noneMatch(g -> g.getInvalid() == 1));
        assertEquals(1, api.server.requestCount("favorite/delete"));
        // Leaving manage mode restores the label, hides the bar and clears every check.
        page.findViewById(R.id.linear_collect_manage).performClick();
        assertEquals("管理", text(page, R.id.tv_collect_manage));
        assertEquals(View.GONE, page.findViewById(R.id.linear_all_base).getVisibility());
        assertEquals(0, list(page).getCheckedCount());
    }

    @Test
    public void failingServerShowsErrorAndReloadLoads() {
        // Set before opening, so the first logged-in load fails.
        api.server.setFailing(true);
        View page = open(true);
        View error = page.findViewById(R.id.linear_net_error_reload);
        StubServerRule.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
        api.server.setFailing(false);
        page.findViewById(R.id.btn_net_error_reload).performClick();
        StubServerRule.waitFor(() -> list(page).getItemCount() == 6);
        assertEquals(View.GONE, error.getVisibility());
    }
}
