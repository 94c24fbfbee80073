/*
 * Checks the order pages against the rule's server. host logs user 1001 in and adds a
 * MyOrderListLocalFragment for a tab to a bare FragmentActivity. lists is the condition for waits:
 * the item count and the first row's order number. The tests cover loading and status filtering,
 * the error-and-reload path, and MyOrderSearchActivity's empty, found and not-found searches.
 */
package com.cyrotix.shoppingguide.page.point;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.StubServerRule;
import com.cyrotix.shoppingguide.page.point.bean.OrderTabBean;
import com.cyrotix.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app806227.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderPagesTest {
    @Rule
    public StubServerRule api = new StubServerRule();

    /**
     * The login happens before the fragment is committed, and commitNow attaches it at once, so
     * the loading view can be checked as soon as host returns.
     */
    private MyOrderListLocalFragment host(OrderTabBean tab) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginUtil.login(a, "1001");
        MyOrderListLocalFragment f = MyOrderListLocalFragment.newInstance(tab, 0, "test");
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /**
     * True only once the adapter holds n items and row 0 is laid out with an order number
     * containing firstNo. findViewByPosition gives null until that row is laid out, so this suits
     * a wait, not a one-shot assert.
     */
    private static boolean lists(MyOrderListLocalFragment f, int n, String firstNo) {
        View item = f.getLayoutManager().findViewByPosition(0);
        return f.getRecyclerView().getAdapter().getItemCount() == n && item != null
                && ((TextView) item.findViewById(R.id.tv_order_no)).getText().toString().contains(firstNo);
    }

    @Test
    public void listsTheUsersOrdersOfTheTab() {
        // Status -1 asks for all of the user's orders (five). Status 1 returns only the two with
        // that status, and the first row shows its status text and goods title.
        MyOrderListLocalFragment all = host(new OrderTabBean("全部", -1));
        assertEquals(View.VISIBLE, all.getLinearLoading().getVisibility());
        StubServerRule.waitFor(() -> lists(all, 5, "20240501001"));
        assertEquals(View.GONE, all.getLinearLoading().getVisibility());
        MyOrderListLocalFragment paid = host(new OrderTabBean("已付款", 1));
        StubServerRule.waitFor(() -> lists(paid, 2, "20240501002"));
        View item = paid.getLayoutManager().findViewByPosition(0);
        assertEquals("已付款", ((TextView) item.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("快充充电宝", ((TextView) item.findViewById(R.id.tv_order_goods_title)).getText().toString());
    }

    @Test
    public void failingServerShowsErrorAndReloadLoads() {
        // The failing server must swap the loading view for the error layout. Once the failure is
        // cleared, the reload button alone must load the five orders and hide the error layout.
        api.server.setFailing(true);
        MyOrderListLocalFragment f = host(new OrderTabBean("全部", -1));
        StubServerRule.waitFor(() -> f.getLinearErrorReload().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.getLinearLoading().getVisibility());
        api.server.setFailing(false);
        f.getBtnErrorReload().performClick();
        StubServerRule.waitFor(() -> lists(f, 5, "20240501001"));
        assertEquals(View.GONE, f.getLinearErrorReload().getVisibility());
    }

    @Test
    public void searchRefusesEmptyAndFindsOrNot() {
        MyOrderSearchActivity a = Robolectric.buildActivity(MyOrderSearchActivity.class).setup().get();
        TextView result = a.findViewById(R.id.tv_order_search_result);
        assertEquals("订单查询", ((TextView) a.findViewById(R.id.tv_top_title)).getText().toString());
        // An empty order number is refused locally: the result shows the prompt text, and the
        // server's count for order/find stays at 0.
        a.getLinearDoSearch().performClick();
        assertTrue(result.isShown() && result.getText().toString().contains("请输入订单号"));
        assertEquals(0, api.server.requestCount("order/find"));
        a.getEdtOrderNo().setText("20240501002");
        a.getLinearDoSearch().performClick();
        // A real number shows the loading view with a non-empty progress message before the
        // answer. The found order's status and amount (2.5) then fill the result, and an unknown
        // number gives the not-found text.
        assertTrue(a.getLinearLoading().isShown() && a.getProgressMessage().getText().length() > 0);
        StubServerRule.waitFor(() -> result.isShown() && result.getText().toString().contains("已付款"));
        assertTrue(result.getText().toString().contains("2.5"));
        assertEquals(View.GONE, a.getLinearLoading().getVisibility());
        a.getEdtOrderNo().setText("999");
        a.getLinearDoSearch().performClick();
        StubServerRule.waitFor(() -> result.isShown() && result.getText().toString().contains("未找到该订单"));
    }
}
