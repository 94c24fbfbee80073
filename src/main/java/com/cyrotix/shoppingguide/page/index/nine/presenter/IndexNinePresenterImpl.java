/*
 * Drives the nine index screen. loadData requests route nine/index, and the result is handled in
 * one of two ways: showData fills the horizontal navigation strip and a tab pager, and showError
 * reveals the error layout. The only state is the NineIndexView, and every widget is fetched from
 * it on each call, so the view must still answer those getters when callbacks arrive. showData
 * replaces both adapters on every load and keeps the pager's page where it can. handleJump is
 * separate and hands a URL to whatever activity handles ACTION_VIEW.
 */
package com.cyrotix.shoppingguide.page.index.nine.presenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.network.ApiCall;
import com.cyrotix.shoppingguide.page.index.nine.NineIndexView;
import com.cyrotix.shoppingguide.page.index.nine.NineTabGoodsFragment;
import com.cyrotix.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.cyrotix.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.cyrotix.shoppingguide.page.index.nine.bean.NineNavBean;
import com.cyrotix.shoppingguide.page.index.nine.bean.NineTabBean;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 九块九首页：顶部导航 + tab（每个 tab 一页商品）；70002 首次加载，70001 下拉刷新
 */
public class IndexNinePresenterImpl {
    private final NineIndexView view;

    public IndexNinePresenterImpl(NineIndexView view) {
        this.view = view;
    }

    /**
     * Any type except 70001 shows the full loading view; refresh passes 70001, so the swipe
     * indicator is then the only progress cue. The error layout is hidden first so a retry never
     * shows it alongside the loading view.
     */
    public void loadData(final int type) {
        if (type != 70001) {
            view.getLoadingView().setVisibility(View.VISIBLE);
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/index");
        // ParamsBuilder.build turns the route map into request parameters using the host activity;
        // a success goes to showData and a failure goes to showError.
        ApiCall.load(ApiFactory.create("http://mapi.example/").getNineIndex(ParamsBuilder.build(params, view.getHostActivity())),
                true, this::showData, this::showError);
    }

    public void refresh() {
        loadData(70001);
    }

    /** 推送的 url 交给系统打开 */
    public void handleJump(String url) {
        // A null or empty URL, or a view without a host activity, makes the call do nothing.
        if (url == null || url.isEmpty() || view.getHostActivity() == null) {
            return;
        }
        // The URL is parsed as given. When no installed app handles the intent, the exception is
        // only logged and the user sees nothing.
        try {
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtil.error("IndexNinePresenterImpl-handleJump-->" + e.toString());
        }
    }

    private void showData(NineIndexBean data) {
        // Returning here skips every widget update below, including hiding the loading view and
        // stopping the swipe indicator.
        if (view.getViewPager() == null) {
            return; // 页面已销毁
        }
        view.getLoadingView().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        // A missing navs list becomes an empty one so the adapter always gets a list. The layout
        // manager and the adapter are replaced on every load.
        List<NineNavBean> navs = data.getNavs() == null ? new ArrayList<NineNavBean>() : data.getNavs();
        view.getNavigationRecycler().setLayoutManager(
                new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        view.getNavigationRecycler().setAdapter(new NineNavigationAdapter(view.getHostActivity(), navs));

        final List<NineTabBean> tabs = data.getTabs() == null ? new ArrayList<NineTabBean>() : data.getTabs();
        // The page index is read before setAdapter so it can be restored once the new adapter is
        // in place.
        int current = view.getViewPager().getCurrentItem();
        // The anonymous adapter captures tabs: each position's fragment is built from that tab's
        // tag, and the count and titles come from the same list.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return NineTabGoodsFragment.newInstance(tabs.get(position).getTag());
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getName();
            }
        });
        // Clamps the old page to the new tab range. With current 3 and two tabs, min(3, max(1, 0))
        // gives 1; with no tabs, max(-1, 0) gives 0. Passing false skips the scroll animation.
        view.getViewPager().setCurrentItem(Math.min(current, Math.max(tabs.size() - 1, 0)), false);
        // The tab strip is bound last, so it is attached to the pager after the new adapter and
        // page are set.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    private void showError(String message) {
        LogUtil.error("IndexNinePresenterImpl-loadData-error-->" + message);
        // The message is logged first. A null loading view is taken as the page being gone, and
        // then no widget is touched.
        if (view.getLoadingView() == null) {
            return;
        }
        view.getLoadingView().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // The listener is set again on every failure. The reload uses 70002, so unlike a refresh
        // it shows the loading view.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }
}
