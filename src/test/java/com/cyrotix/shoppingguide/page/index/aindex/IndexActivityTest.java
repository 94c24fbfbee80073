/*
 * Drives IndexActivity in Robolectric against the rule's stub server, one freshly built activity
 * per test. The first test checks that each bottom tab swaps in its own page and hides the one
 * before it. It then checks that re-creation keeps exactly one restored page per tab and shows
 * only home, and that the ddq page lets back finish the activity. The other tests check that the
 * bottom labels are the server's and that a destroyed activity can be collected.
 */
package com.cyrotix.shoppingguide.page.index.aindex;

import android.view.KeyEvent;
import android.widget.TextView;

import com.cyrotix.shoppingguide.StubServerRule;
import com.cyrotix.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.cyrotix.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.cyrotix.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.cyrotix.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.cyrotix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.dataoke.shoppingguide.app806227.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    /**
     * An instance rule, so every test method starts with a new StubServerRule and its own server.
     */
    @Rule
    public StubServerRule api = new StubServerRule();

    @Test
    public void startsOnHomeAndEachBottomTabShowsItsPage() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        assertTrue(activity.getCurrentPage() instanceof IndexHomeNewFragment);
        assertTrue(activity.getCurrentPage().getView().isShown());
        // pages and tabs are parallel arrays: clicking tabs[i] must show an instance of pages[i].
        // Home comes last so the loop ends on the starting page, and every click leaves a
        // different page.
        Class<?>[] pages = {IndexDdqNewFragment.class, IndexNineNewFragment.class, IndexCategoryPro2Fg.class,
                IndexCollectFragment.class, IndexHomeNewFragment.class};
        int[] tabs = {R.id.tv_index_tab_1, R.id.tv_index_tab_2, R.id.tv_index_tab_3, R.id.tv_index_tab_4,
                R.id.tv_index_tab_0};
        for (int i = 0; i < tabs.length; i++) {
            // Kept so the page that was shown before the click can be checked as hidden
            // afterwards; on the first pass it is the home page.
            android.support.v4.app.Fragment before = activity.getCurrentPage();
            activity.findViewById(tabs[i]).performClick();
            assertTrue(pages[i].isInstance(activity.getCurrentPage()));
            assertTrue(activity.getCurrentPage().getView().isShown());
            assertFalse(before.getView().isShown());
            assertTrue(activity.findViewById(tabs[i]).isSelected());
        }
        // re-created on another tab, it takes back the pages that the FragmentManager restores, and shows home alone
        activity.findViewById(R.id.tv_index_tab_1).performClick();
        // recreate runs the save and restore path, so the local is replaced; assertions on the old
        // instance would check a destroyed activity.
        activity = controller.recreate().get();
        IndexHomeNewFragment home = (IndexHomeNewFragment) activity.getCurrentPage();
        // Lets home's tab load from the server finish before the restored fragment list is
        // inspected.
        StubServerRule.waitFor(() -> home.getTabLayout().getTabCount() == 6);
        int tabPages = 0;
        for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // String.valueOf turns a null tag into the text "null", so untagged fragments are
            // skipped instead of throwing. The count of 5 below means restore added no duplicate
            // tab pages, and only the current one may be shown.
            if (String.valueOf(page.getTag()).startsWith("index_tab_")) {
                tabPages++;
                assertEquals(page == activity.getCurrentPage(), page.getView().isShown());
            }
        }
        assertEquals(5, tabPages);
        // the ddq page takes no key but back, and hands the back key on: the activity finishes
        activity.findViewById(R.id.tv_index_tab_1).performClick();
        // false means neither the ddq page nor the activity consumed the volume key.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Both down and up are sent because the platform's default back handling acts on the up
        // event; without it isFinishing would stay false.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomLabelsComeFromTheServer() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TextView category = activity.findViewById(R.id.tv_index_tab_3);
        // The label is set only after the server answers, so it is polled. Tab 4 is read without
        // waiting, relying on it being set by the time tab 3 is.
        StubServerRule.waitFor(() -> "超级分类".contentEquals(category.getText()));
        assertEquals("收藏", ((TextView) activity.findViewById(R.id.tv_index_tab_4)).getText().toString());
    }

    @Test
    public void closedIndexIsReleased() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // Only a weak reference is held, and ref.get() is used each time, so the test keeps no
        // strong path of its own to the activity.
        WeakReference<IndexActivity> ref = new WeakReference<>(controller.get());
        for (int tab : new int[]{R.id.tv_index_tab_1, R.id.tv_index_tab_2, R.id.tv_index_tab_3, R.id.tv_index_tab_4}) {
            ref.get().findViewById(tab).performClick();
        }
        // Lets the pending category response land before destroy, so the check covers a finished
        // load rather than a request still in flight.
        StubServerRule.waitFor(() -> "超级分类".contentEquals(((TextView) ref.get().findViewById(R.id.tv_index_tab_3)).getText()));
        controller.pause().stop().destroy();
        // The controller holds the activity strongly; clearing it leaves released to decide
        // whether anything else still does.
        controller = null;
        assertTrue(StubServerRule.released(ref));
    }
}
