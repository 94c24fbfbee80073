/*
 * Drives one home category page. It fetches the first page of goods for the view's category id in
 * the chosen sort order and shows them in a list that uses the shared float buttons.
 * loadCategoryInfo tracks the order and reloads when it changes. loadCategoryData builds the
 * adapter and the reload button. loadGoodsList sends the request and switches between the loading,
 * list and error layouts. setCurrentPosition updates the float counter.
 */
package com.cyrotix.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.network.ApiCall;
import com.cyrotix.shoppingguide.page.index.home.HomeCategoryView;
import com.cyrotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cyrotix.shoppingguide.ui.widget.GoodsListOrderByView;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.recycler.FloatButtonHelper;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.HashMap;
import java.util.Map;

public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {
    /**
     * The only type that skips the loading layout. Both callbacks clear the swipe layout's
     * refreshing state.
     */
    private static final int TYPE_REFRESH = 70001;
    /**
     * Used for order changes and the error reload button. Any type other than TYPE_REFRESH shows
     * the loading layout and hides the error layout before the request is sent.
     */
    private static final int TYPE_RELOAD = 70004;

    private final HomeCategoryView view;
    private GoodsListAdapter adapter;
    /**
     * Sent as the order parameter. It stays 0, the int default, until loadCategoryInfo reads it
     * from the order view.
     */
    private int order;

    public HomeCategoryPresenterImpl(HomeCategoryView view) {
        this.view = view;
    }

    @Override
    public void loadCategoryInfo() {
        // Reads the current order first, so the first load uses what the view shows. After that,
        // each change stores the new order and reloads with the loading layout.
        order = view.getOrderView().getOrder();
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChanged(int newOrder) {
                order = newOrder;
                loadGoodsList(TYPE_RELOAD);
            }
        });
    }

    @Override
    public void loadCategoryData() {
        // Starts with no data; setData fills it when a request returns.
        adapter = new GoodsListAdapter(view.getActivity(), null);
        view.getRecyclerView().setAdapter(adapter);
        bindFloatButtons();
        // The reload button repeats the request with the loading layout.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoodsList(TYPE_RELOAD);
            }
        });
    }

    @Override
    public void loadGoodsList(final int type) {
        Activity activity = view.getActivity();
        // Without an activity there is no context to build the request parameters, so nothing is
        // loaded.
        if (activity == null) {
            return;
        }
        // Lets a load run before loadCategoryData: the adapter, float buttons and reload button
        // are set up on demand.
        if (adapter == null) {
            loadCategoryData();
        }
        if (type != TYPE_REFRESH) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
            view.getLinearErrorReload().setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/category");
        params.put("cid", view.getCategoryId());
        params.put("order", String.valueOf(order));
        // Always the first page, and the result replaces the adapter's data rather than being
        // appended.
        params.put("page", "1");
        ApiCall.load(ApiFactory.create("http://mapi.example/").getGoodsList(ParamsBuilder.build(params, activity.getApplicationContext())),
                true, list -> {
                    // The response can arrive after the page is torn down. A missing activity or
                    // loading layout means there is nothing left to update.
                    if (view.getActivity() == null || view.getLinearLoading() == null) {
                        return;
                    }
                    view.getLinearLoading().setVisibility(View.GONE);
                    view.getLinearErrorReload().setVisibility(View.GONE);
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    adapter.setData(list);
                    // Returns to the top of the new list and shows its size as the float button's
                    // total; for example, 20 goods show 20.
                    view.getRecyclerView().scrollToPosition(0);
                    view.getFloatNumTotal().setText(String.valueOf(adapter.getItemCount()));
                }, reason -> {
                    if (view.getActivity() != null && view.getLinearLoading() != null) {
                        showError(reason);
                    }
                });
    }

    @Override
    public void setCurrentPosition(int position) {
        // The float buttons are shared with other pages. While this page's list still holds this
        // adapter, the page takes the buttons back and restores its own total before the current
        // position is set.
        if (adapter != null && view.getRecyclerView().getAdapter() == adapter) {
            bindFloatButtons();
            view.getFloatNumTotal().setText(String.valueOf(adapter.getItemCount()));
        }
        FloatButtonHelper.setCurrent(view.getFloatNumCurrent(), position);
    }

    private void showError(String reason) {
        LogUtil.error("HomeCategoryPresenterImpl--goods/category " + view.getCategoryId() + "-->" + reason);
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
    }

    /** The home's float buttons are shared by its pages: the page shown binds them to its list. */
    private void bindFloatButtons() {
        RecyclerView list = view.getRecyclerView();
        // Removes every scroll listener on the list, so binding again never stacks a second
        // float-button listener.
        list.clearOnScrollListeners();
        FloatButtonHelper.bind(list, view.getFloatBtnBase(), view.getFloatNumBase(),
                view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatToTopBase(), null);
    }
}
