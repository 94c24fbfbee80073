/*
 * Drives the goods list of one rush-buy round. initList must run first, because it creates the
 * adapter that the load callback fills and binds the floating buttons to this list. loadData
 * requests the round's goods and switches between the loading, empty, error and list states.
 * setPosition moves the shared floating buttons back to this list when its page is shown again and
 * updates the current-position number.
 */
package com.cyrotix.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.model.GoodsBean;
import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.network.ApiCall;
import com.cyrotix.shoppingguide.page.index.ddq.IndexDdqListView;
import com.cyrotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 咚咚抢某一场次的商品列表：70004 首次加载，70001 下拉刷新；无商品显示空布局
 */
public class DdqListPresenter implements IDdqListPresenter {
    private final IndexDdqListView view;
    /**
     * Null until initList runs; the success callback writes into it.
     */
    private GoodsListAdapter adapter;

    public DdqListPresenter(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        adapter = new GoodsListAdapter(view.getHostActivity(), new ArrayList<GoodsBean>());
        view.getRecyclerGoodsList().setAdapter(adapter);
        bindFloatButtons();
    }

    /** 悬浮按钮由各场次页面共用，绑定到当前显示的列表 */
    private void bindFloatButtons() {
        if (view.getFloatBtnLayout() == null) {
            return;
        }
        // All scroll listeners are cleared first, so binding again does not stack another helper
        // listener on the same list.
        view.getRecyclerGoodsList().clearOnScrollListeners();
        FloatButtonHelper.bind(view.getRecyclerGoodsList(), view.getFloatBtnLayout(), view.getFloatNumLayout(),
                currentText(), view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_total),
                view.getFloatToTopLayout(), new Runnable() {
                    @Override
                    public void run() {
                        if (view.getAppBarLayout() != null) {
                            view.getAppBarLayout().setExpanded(true, true);
                        }
                    }
                });
    }

    private TextView currentText() {
        // Returns null when there is no floating number layout, and callers check for that.
        return view.getFloatNumLayout() == null ? null
                : view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_current);
    }

    @Override
    public void loadData(final int type) {
        // Only types other than the pull-down refresh show the full loading view.
        if (type != 70001) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/goods");
        // The round id taken from the view decides which round's goods are requested.
        params.put("round", view.getRoundBean().getId());
        ApiCall.load(ApiFactory.create("http://mapi.example/").getGoodsList(ParamsBuilder.build(params, view.getHostActivity())),
                list -> {
                    // A null loading view is taken to mean the page has gone, and the reply is
                    // dropped.
                    if (view.getLoadingLayout() == null) {
                        return;
                    }
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getSwipeLayout().setRefreshing(false);
                    // A missing or empty list shows the empty layout, and the list is still handed
                    // to the adapter.
                    boolean empty = list == null || list.isEmpty();
                    view.getEmptyBaseLayout().setVisibility(empty ? View.VISIBLE : View.GONE);
                    adapter.setData(list);
                }, this::showError);
    }

    private void showError(String message) {
        LogUtil.error("DdqListPresenter-loadData-error-->" + message);
        if (view.getLoadingLayout() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry after an error counts as a first load, so the loading view shows again.
                loadData(70004);
            }
        });
    }

    @Override
    public void setPosition(int position) {
        // The buttons are rebound only when this adapter is attached, so a page that has not run
        // initList cannot take them.
        if (adapter != null && view.getRecyclerGoodsList().getAdapter() == adapter) {
            bindFloatButtons(); // 再次显示：悬浮按钮回到本列表
        }
        TextView current = currentText();
        if (current != null) {
            FloatButtonHelper.setCurrent(current, position);
        }
    }
}
