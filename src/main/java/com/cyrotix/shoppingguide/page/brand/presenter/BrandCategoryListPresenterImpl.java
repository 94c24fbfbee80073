/*
 * Runs one brand-category page. init wires a vertical list to a BrandListAdapter and hooks up the
 * reload button and the host's float buttons. loadData then fetches brand/list for the page's
 * category id. The type code only decides whether the full loading panel shows, and 70001 leaves
 * that to the swipe layout's own indicator. Both outcomes check that the list still exists, then
 * hide the loading panel and stop refreshing. init must run before loadData, because the success
 * callback uses adapter.
 */
package com.cyrotix.shoppingguide.page.brand.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyrotix.shoppingguide.network.ApiCall;
import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.page.brand.BrandCategoryListView;
import com.cyrotix.shoppingguide.page.brand.adapter.BrandListAdapter;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.HashMap;
import java.util.Map;

/** 品牌汇分类页：该分类（getPageId）的品牌列表。70004 首次加载，70001 下拉刷新。 */
public class BrandCategoryListPresenterImpl implements BrandCategoryListPresenter {
    private final BrandCategoryListView view;
    /**
     * Created in init and null until then.
     */
    private BrandListAdapter adapter;

    public BrandCategoryListPresenterImpl(BrandCategoryListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Activity activity = view.getHostActivity();
        view.getRecyclerList().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new BrandListAdapter(activity);
        view.getRecyclerList().setAdapter(adapter);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload uses 70004 so that the loading panel shows again.
                loadData(70004);
            }
        });
        // The float buttons belong to the hosting BrandActivity's layout.
        RelativeLayout floatBtn = activity.findViewById(R.id.relative_float_btn);
        // findViewById returns null when the host layout lacks the float button, and binding is
        // then skipped.
        if (floatBtn != null) {
            FloatButtonHelper.bind(view.getRecyclerList(), floatBtn,
                    activity.findViewById(R.id.linear_float_btn_num),
                    activity.findViewById(R.id.tv_float_btn_num_current),
                    activity.findViewById(R.id.tv_float_btn_num_total),
                    activity.findViewById(R.id.linear_float_btn_to_top), null);
        }
    }

    @Override
    public void loadData(int type) {
        // Example: loadData(70001) keeps the loading panel hidden, while 70004 or any other code
        // shows it.
        if (type != 70001) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, String> p = new HashMap<>();
        p.put("r", "brand/list");
        // The page id becomes the cid query value, e.g. page id 12 sends cid=12.
        p.put("cid", "" + view.getPageId());
        // Short load form: status 0 with null data reaches adapter.setData(null), which empties
        // the list rather than failing.
        ApiCall.load(ApiFactory.create("http://mapi.example/").getBrands(ParamsBuilder.build(p, view.getHostActivity())),
                brands -> {
                    // A null list is taken as a view torn down while the request ran, so nothing
                    // is touched.
                    if (view.getRecyclerList() != null) {
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        adapter.setData(brands);
                    }
                }, message -> {
                    if (view.getRecyclerList() != null) {
                        showError("brand/list: " + message);
                    }
                });
    }

    /**
     * Clears both the loading panel and the refresh spinner so neither keeps running, then shows
     * the reload panel.
     */
    private void showError(String message) {
        LogUtil.error(message);
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
    }
}
