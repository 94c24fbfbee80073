/*
 * Loads the pick goods into the home pick page and shows them with the home's shared float
 * buttons. loadData requests with the static goodsIds. loadGoodsByIds rebuilds the adapter when
 * the page's list has changed, hides the page's error layout, and sends the goods/pick request for
 * the first page. Every request is kept in a CompositeDisposable that release clears. Callbacks
 * check that the page still shows the same list before they touch views.
 */
package com.cyrotix.shoppingguide.page.index.home.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cyrotix.shoppingguide.model.GoodsBean;
import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.network.ApiResponse;
import com.cyrotix.shoppingguide.page.index.home.HomePickView;
import com.cyrotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** The home pick list: the pick goods in a 2-column staggered grid (ids from a push first). */
public class HomePickPresenter {
    /** Goods ids from a push, shown first; pull-to-refresh clears them. */
    public static String goodsIds = "";

    private final HomePickView view;
    /**
     * Holds every pending request so release can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GoodsListAdapter adapter;

    public HomePickPresenter(HomePickView view) {
        this.view = view;
    }

    public void loadData() {
        loadGoodsByIds(goodsIds);
    }

    /** Loads the pick goods with the given comma list of ids first. */
    public void loadGoodsByIds(String ids) {
        Context context = view.getActivity().getApplicationContext();
        final RecyclerView list = view.getNewsRecyclerView();
        // A new list, for example after the page's view was rebuilt, no longer holds the old
        // adapter. A fresh adapter is then set and the float buttons are rebound to it.
        if (adapter == null || list.getAdapter() != adapter) {
            adapter = new GoodsListAdapter(context, null);
            list.setAdapter(adapter);
            bindFloatButtons();
        }
        // Hidden for the new request. The reload button calls loadData, so a retry uses goodsIds
        // rather than the ids passed here.
        final View error = getErrorLayout();
        error.setVisibility(View.GONE);
        error.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/pick");
        params.put("page", "1");
        // Empty or null ids leave the parameter out.
        if (!TextUtils.isEmpty(ids)) {
            params.put("ids", ids);
        }
        disposables.add(ApiFactory.create("http://mapi.example/").getGoodsList(ParamsBuilder.build(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<GoodsBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<GoodsBean>> response) {
                        // Compares against the list captured when the request was made, so a page
                        // whose view was rebuilt ignores the old response.
                        if (view.getNewsRecyclerView() != list) {
                            return; // the page's view is gone
                        }
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // A nonzero status or missing data counts as a failure and shows the error
                        // layout.
                        if (response.getStatus() != 0 || response.getData() == null) {
                            LogUtil.error("HomePickPresenter--goods/pick-->" + response.getMsg());
                            error.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Replaces the data, returns to the top and shows the new count as the
                        // float total.
                        adapter.setData(response.getData());
                        list.scrollToPosition(0);
                        view.getFloatNumTotal().setText(String.valueOf(adapter.getItemCount()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomePickPresenter--goods/pick-->" + throwable);
                        if (view.getNewsRecyclerView() != list) {
                            return;
                        }
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        error.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /** Sets the float button's counter; the page shown again takes the home's shared float buttons back. */
    public void setCurrentPosition(int position) {
        // Applies only while the page's list still holds this adapter. In that case the shared
        // float buttons are rebound to this list and its total is restored before the position is
        // set.
        if (adapter != null && view.getNewsRecyclerView().getAdapter() == adapter) {
            bindFloatButtons();
            view.getFloatNumTotal().setText(String.valueOf(adapter.getItemCount()));
        }
        FloatButtonHelper.setCurrent(view.getFloatNumCurrent(), position);
    }

    /** Stops the pending requests (the page is destroyed). */
    public void release() {
        // clear disposes the pending requests but leaves the container usable, so a later load
        // still works.
        disposables.clear();
    }

    /** The pick page's own error layout: a sibling of its swipe layout. */
    private View getErrorLayout() {
        // Looked up through the swipe layout's parent, so the id finds this page's layout rather
        // than another page's layout with the same id.
        return ((View) view.getSwipeToLoadLayout().getParent()).findViewById(R.id.linear_net_error_reload);
    }

    private void bindFloatButtons() {
        RecyclerView list = view.getNewsRecyclerView();
        // Dropping all scroll listeners first keeps repeated binding from stacking listeners.
        list.clearOnScrollListeners();
        FloatButtonHelper.bind(list, view.getFloatBtnBase(), view.getFloatNumBase(),
                view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatToTopBase(), null);
    }
}
