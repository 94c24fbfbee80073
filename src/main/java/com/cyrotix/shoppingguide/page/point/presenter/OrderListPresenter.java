/*
 * Loads one tab's orders for the logged-in user into an OrderListAdapter. init must run first: it
 * creates the adapter and sets the reload button to loadData(70004), which shows the full loading
 * view. loadData sends route order/list with the user id from LoginUtil and the tab's status. Both
 * callbacks do nothing once the recycler is gone; otherwise they fill the list or show the error
 * layout.
 */
package com.cyrotix.shoppingguide.page.point.presenter;

import android.view.View;

import com.cyrotix.shoppingguide.network.ApiCall;
import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.page.point.OrderListView;
import com.cyrotix.shoppingguide.page.point.adapter.OrderListAdapter;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.common.LoginUtil;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.HashMap;
import java.util.Map;

/** 订单列表：登录用户在该 tab 状态下的订单。70004 首次加载，70001 下拉刷新。 */
public class OrderListPresenter implements OrderListPresenterContract {
    private final OrderListView view;
    private OrderListAdapter adapter;

    public OrderListPresenter(OrderListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new OrderListAdapter(view.getCurrentActivity());
        view.getRecyclerView().setAdapter(adapter);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(int type) {
        if (type != 70001) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, String> p = new HashMap<>();
        p.put("r", "order/list");
        p.put("uid", LoginUtil.getUserId(view.getCurrentActivity()));
        // The int status becomes a string by concatenation, so status 2 is sent as "2".
        p.put("status", "" + view.getTabBean().getStatus());
        ApiCall.load(ApiFactory.create("http://mapi.example/").getOrders(ParamsBuilder.build(p, view.getCurrentActivity())),
                orders -> {
                    // A null recycler is taken as the tab's views being gone, so the late response
                    // is ignored. The error callback below uses the same check.
                    if (view.getRecyclerView() != null) {
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        adapter.setData(orders);
                    }
                }, message -> {
                    if (view.getRecyclerView() != null) {
                        showError("order/list: " + message);
                    }
                });
    }

    /**
     * The caller adds the route prefix to the logged message. The reload listener was set once in
     * init, so it is not set again here.
     */
    private void showError(String message) {
        LogUtil.error(message);
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
    }
}
