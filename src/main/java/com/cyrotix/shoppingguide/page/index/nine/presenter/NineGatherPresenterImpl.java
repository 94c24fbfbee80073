/*
 * Loads the goods of one tag into a vertical goods list. prepare must run before loadData, because
 * it creates the GoodsListAdapter that the success callback fills. loadData reads the tag from the
 * host activity's intent_tag extra and asks for page 1 of route nine/goods. On failure, showError
 * reveals the error layout and arms its reload button.
 */
package com.cyrotix.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cyrotix.shoppingguide.model.GoodsBean;
import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.network.ApiCall;
import com.cyrotix.shoppingguide.page.index.nine.NineGatherView;
import com.cyrotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 九块九聚合商品列表：intent_tag 的商品；70002 首次加载，70001 下拉刷新
 */
public class NineGatherPresenterImpl implements NineGatherPresenter {
    private final NineGatherView view;
    /**
     * Assigned only in prepare, which is why prepare must run before any loadData response
     * arrives.
     */
    private GoodsListAdapter adapter;

    public NineGatherPresenterImpl(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        adapter = new GoodsListAdapter(view.getHostActivity(), new ArrayList<GoodsBean>());
        view.getRecyclerGoodsList().setAdapter(adapter);
        FloatButtonHelper.bind(view.getRecyclerGoodsList(), view.getFloatBtn(), view.getFloatBtnNum(),
                view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatBtnToTop(), null);
    }

    @Override
    public void loadData(final int type) {
        // Types other than 70001 reset the loading text and show the loading view. A pull refresh
        // relies on the refresh layout's own indicator, which both the success path and the error
        // path stop.
        if (type != 70001) {
            view.getLoadingMessage().setText(R.string.loading);
            view.getLoadingView().setVisibility(View.VISIBLE);
        }
        view.getErrorLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/goods");
        // The tag comes straight from the launching intent, so the host activity must have been
        // started with the intent_tag extra.
        params.put("tag", view.getHostActivity().getIntent().getStringExtra("intent_tag"));
        // Only the first page is requested, and setData replaces the whole list, so each load
        // shows that page alone.
        params.put("page", "1");
        ApiCall.load(ApiFactory.create("http://mapi.example/").getGoodsList(ParamsBuilder.build(params, view.getHostActivity())),
                list -> {
                    view.getLoadingView().setVisibility(View.GONE);
                    view.getRefreshLayout().setRefreshing(false);
                    // setData replaces the rows and clears any checks the adapter held.
                    adapter.setData(list);
                }, this::showError);
    }

    /**
     * Stops both progress indicators, shows the error layout and sets the reload button to call
     * loadData(70002), replacing any earlier listener.
     */
    private void showError(String message) {
        LogUtil.error("NineGatherPresenterImpl-loadData-error-->" + message);
        view.getLoadingView().setVisibility(View.GONE);
        view.getRefreshLayout().setRefreshing(false);
        view.getErrorLayout().setVisibility(View.VISIBLE);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }
}
