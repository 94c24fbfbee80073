/*
 * Covers the home fragment itself. Tabs and pager pages come from the server, and the category
 * popup grid selects a page and closes in three ways. The hot word in the search box is handed to
 * SearchActivity, and a floating ad opens and closes. Push intents of type 6 open a URL and type
 * 13 set pick goods ids. Entries open login while logged out and their own screens after login,
 * and a failing load reloads. start builds the activity and keeps its home page; click returns the
 * launch a view starts, and popup reads the popup after idling.
 */
package com.cyrotix.shoppingguide.page.index.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.StubServerRule;
import com.cyrotix.shoppingguide.page.index.aindex.IndexActivity;
import com.cyrotix.shoppingguide.page.index.home.presenter.HomeDataHolder;
import com.cyrotix.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.cyrotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.cyrotix.shoppingguide.page.personal.msg.MessageActivity;
import com.cyrotix.shoppingguide.page.point.SignInActivity;
import com.cyrotix.shoppingguide.page.search.SearchActivity;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.cyrotix.shoppingguide.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IndexHomeNewFragmentTest {
    @Rule
    public StubServerRule api = new StubServerRule();

    private ActivityController<IndexActivity> controller;
    private IndexHomeNewFragment home;

    /**
     * Must run first in each test, because controller and home are set only here.
     */
    private IndexHomeNewFragment start() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        home = (IndexHomeNewFragment) controller.get().getCurrentPage();
        return home;
    }

    /**
     * Returns the launch the click made, or null if it made none, because getNextStartedActivity
     * pops one launch.
     */
    private Intent click(View v) {
        v.performClick();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private View popup() {
        // Idles the main looper a second so popup show and hide animations finish before the
        // visibility is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home.getView().findViewById(R.id.index_home_category_pop_base);
    }

    @Test
    public void tabsAndPagesFromApi_popupGridSelectsPage_closeAndBackKeyClose() {
        start();
        // Six tabs, with the pager's page count matching.
        waitFor(() -> home.getTabLayout().getTabCount() == 6);
        assertEquals("精选", home.getTabLayout().getTabView(0).getText().toString());
        assertEquals("美妆", home.getTabLayout().getTabView(5).getText().toString());
        assertEquals(6, home.getViewPager().getAdapter().getCount());
        // the first page loads without a swipe
        waitFor(() -> api.server.requestCount("goods/pick") > 0);

        View open = home.getView().findViewById(R.id.linear_index_home_category_pick_open);
        open.performClick();
        assertEquals(View.VISIBLE, popup().getVisibility());
        assertEquals(6, home.getCategoryGrid().getAdapter().getCount());
        assertEquals("数码", home.getCategoryGrid().getAdapter().getItem(3));
        // The grid lists the tab names; item 3 moves both pager and tab to position 3 and closes
        // the popup.
        home.getCategoryGrid().performItemClick(null, 3, 3);
        assertEquals(3, home.getViewPager().getCurrentItem());
        assertEquals(3, home.getTabLayout().getCurrentTab());
        assertEquals(View.GONE, popup().getVisibility());

        open.performClick();
        // The popup's close view must hide it.
        home.getView().findViewById(R.id.index_home_v_pop_close).performClick();
        assertEquals(View.GONE, popup().getVisibility());

        open.performClick();
        // onKeyDown returning true means the open popup took the back key and closed.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, popup().getVisibility());
    }

    @Test
    public void hotWordInSearchBox_opensSearch_floatAdShowsOpensAndCloses_pushUrlAndIds() {
        start();
        // The hot word arrives asynchronously; the three words are kept in static
        // HomeDataHolder.hotSearchList.
        waitFor(() -> "零食".contentEquals(home.getSearchRecommendView().getText()));
        assertEquals(3, HomeDataHolder.hotSearchList.size());
        Intent search = click(home.getView().findViewById(R.id.linear_index_home_search_base));
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // A real SearchActivity is built from the launch intent, so the word it shows is what the
        // home page sent.
        TextView word = Robolectric.buildActivity(SearchActivity.class, search).setup().get().findViewById(R.id.tv_page_content);
        assertEquals("零食", word.getText().toString());

        waitFor(() -> home.getFloatBaseView().getVisibility() == View.VISIBLE);
        // The ad opens an ACTION_VIEW launch of its promo URL, and its close view hides the float
        // base.
        Intent ad = click(home.getFloatImageView());
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("http://mapi.example/promo", ad.getDataString());
        home.getFloatCloseView().performClick();
        assertEquals(View.GONE, home.getFloatBaseView().getVisibility());

        // A type 6 push on the running activity starts a launch whose data is the pushed URL.
        controller.newIntent(push(6, "http://mapi.example/push"));
        assertEquals("http://mapi.example/push", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        waitFor(() -> home.getTabLayout().getTabCount() == 6);
        // Moving to page 2 and clearing the ids lets the type 13 push show both effects: back to
        // page 0 and the ids stored.
        home.getViewPager().setCurrentItem(2);
        HomePickPresenter.goodsIds = "";
        controller.newIntent(push(13, "g7,g3"));
        assertEquals(0, home.getViewPager().getCurrentItem());
        assertEquals("g7,g3", HomePickPresenter.goodsIds);

        // a push in the intent that starts the app
        controller = Robolectric.buildActivity(IndexActivity.class, push(6, "http://mapi.example/start")).setup();
        assertEquals("http://mapi.example/start", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    /**
     * Builds a push intent: "INTENT_FROM_TYPE" set to "push" and an IntentDataBean with the given
     * type and url under "intentBean".
     */
    private static Intent push(int type, String url) {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(type);
        bean.setUrl(url);
        return new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
    }

    @Test
    public void loggedOutEntriesOpenLogin_afterLoginSignedLookAndEntriesOpenTheirScreens() {
        start();
        // Logged out: the not-signed base shows, while the signed layout and the message dot stay
        // hidden. The sign base and the message entry both open login.
        assertEquals(View.VISIBLE, home.getNotSignBase().getVisibility());
        assertEquals(View.GONE, home.getSignLayout().getVisibility());
        assertEquals(View.GONE, home.getMsgPointView().getVisibility());
        Intent login = click(home.getSignBase());
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        View msg = home.getView().findViewById(R.id.linear_index_home_msg_base);
        assertEquals(UserLoginActivity.class.getName(), click(msg).getComponent().getClassName());

        // as a new user: log in on the login screen, then come back to the home page
        controller.pause().stop();
        UserLoginActivity loginPage = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        loginPage.findViewById(R.id.btn_user_login).performClick();
        assertTrue(loginPage.isFinishing());
        controller.restart().resume();
        waitFor(() -> home.getSignLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.getNotSignBase().getVisibility());
        assertEquals(View.VISIBLE, home.getMsgPointView().getVisibility());

        assertEquals(SignInActivity.class.getName(), click(home.getSignBase()).getComponent().getClassName());
        Intent message = click(msg);
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        assertNotNull(((IntentDataBean) message.getSerializableExtra("intentBean")).getEventRoute());
    }

    @Test
    public void failingServerShowsErrorLayout_reloadLoadsTabs() {
        // Set before start, so the first load fails: the error view shows, there are no tabs and
        // the float ad stays hidden. The reload must then bring the six tabs.
        api.server.setFailing(true);
        start();
        waitFor(() -> home.getErrorReloadView().getVisibility() == View.VISIBLE);
        assertEquals(0, home.getTabLayout().getTabCount());
        assertEquals(View.GONE, home.getFloatBaseView().getVisibility());
        api.server.setFailing(false);
        home.getErrorReloadView().findViewById(R.id.btn_net_error_reload).performClick();
        waitFor(() -> home.getTabLayout().getTabCount() == 6);
        assertFalse(home.getErrorReloadView().getVisibility() == View.VISIBLE);
    }
}
