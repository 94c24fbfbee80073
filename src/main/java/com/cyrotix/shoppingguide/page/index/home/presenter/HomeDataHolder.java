/*
 * Loads and shows the home screen's data for an IndexHomeView host fragment. This covers the
 * category tabs behind a ViewPager whose first page is always the pick page, the popup category
 * grid, and the hot search words, one of which is shown in the search box. It also covers the
 * sign-in state with the unread-message dot, and a floating ad. Results are delivered on the main
 * thread, and each callback checks isViewGone before touching views. The pager adapter is created
 * once and reused; later tab loads refill the shared categories list and notify the pager and tab
 * layout.
 */
package com.cyrotix.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyrotix.shoppingguide.model.FloatAdBean;
import com.cyrotix.shoppingguide.model.HomeTabBean;
import com.cyrotix.shoppingguide.model.UserStateBean;
import com.cyrotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyrotix.shoppingguide.network.ApiCall;
import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.network.ApiResponse;
import com.cyrotix.shoppingguide.network.ApiService;
import com.cyrotix.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.cyrotix.shoppingguide.page.index.home.HomePickNewFragment;
import com.cyrotix.shoppingguide.page.index.home.IndexHomeView;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.common.LoginUtil;
import com.cyrotix.shoppingguide.util.intent.SearchNavigator;
import com.cyrotix.shoppingguide.util.statistics.event.tracker.EventTracker;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页数据：分类Tab与页面、弹出的分类网格、搜索热词、签到状态与消息红点、浮动广告、push跳转
 */
public class HomeDataHolder {
    /**
     * Root address for every request made through api().
     */
    private static final String BASE_URL = "http://mapi.example/";
    /**
     * Passed to every page fragment the pager creates.
     */
    private static final String FROM_STAT = "home_tab";

    /** 搜索热词，未返回前为空列表 */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;
    /**
     * Category tabs from the latest load. Pager page n shows categories[n - 1]; page 0 is the pick
     * page.
     */
    private final List<HomeTabBean> categories = new ArrayList<>();
    private HomePagerAdapter pagerAdapter;
    /**
     * The first hot word with assign 1, or null. It is shown in the search box and passed on by
     * toSearch.
     */
    private Goods_Search_Hot_New searchWord;
    /**
     * The pending user-state request, kept so it can be disposed before a new request starts or
     * when the page is hidden.
     */
    private Disposable userStateTask;

    public HomeDataHolder(IndexHomeView view) {
        this.view = view;
    }

    /**
     * Builds a new service on every call. Every request starts from params, which holds only the
     * route under r.
     */
    private ApiService api() {
        return ApiFactory.create(BASE_URL);
    }

    private Map<String, String> params(String route) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        return params;
    }

    /** 回调时页面已销毁则不再更新视图 */
    private boolean isViewGone() {
        // A fragment whose view has been destroyed returns null here.
        return view.asFragment().getView() == null;
    }

    /**
     * 首页Tab：精选页在前，其后每个分类一页，绑定到TabLayout；失败显示错误页，重新加载按钮再次请求
     */
    public void loadHomeData() {
        // Hides the error page and rebinds the reload button on every call, so a reload click runs
        // this whole method again.
        view.getErrorReloadView().setVisibility(View.GONE);
        view.getErrorReloadView().findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomeData();
            }
        });
        ApiCall.load(api().getHomeTabs(ParamsBuilder.build(params("home/tabs"), view.getHostActivity())), true, tabs -> {
            if (!isViewGone()) {
                showTabs(tabs);
            }
        }, reason -> {
            if (!isViewGone()) {
                showLoadError(reason);
            }
        });
    }

    private void showLoadError(String reason) {
        LogUtil.error("HomeDataHolder-loadHomeData-->" + reason);
        // 已有页面时(下拉刷新)保留页面，只在没有页面时显示错误页
        if (pagerAdapter == null || categories.isEmpty()) {
            view.getErrorReloadView().setVisibility(View.VISIBLE);
        }
    }

    private void showTabs(List<HomeTabBean> tabs) {
        // Refills the list in place because the pager adapter reads the categories list directly.
        view.getErrorReloadView().setVisibility(View.GONE);
        categories.clear();
        categories.addAll(tabs);
        // The first success attaches the pager. Later successes, such as a reload, only notify the
        // existing adapter and the tab layout.
        if (pagerAdapter == null) {
            attachPager();
        } else {
            pagerAdapter.notifyDataSetChanged();
            view.getTabLayout().notifyDataSetChanged();
        }
    }

    /**
     * The tab layout is bound after the adapter is set so it can read the page count and titles
     * from the adapter.
     */
    private void attachPager() {
        pagerAdapter = new HomePagerAdapter();
        view.getViewPager().setAdapter(pagerAdapter);
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /** 弹出的分类网格：每页一个名称，点击由页面切换到该页 */
    public void initCategoryGrid() {
        List<String> names = new ArrayList<>();
        // Before any pager exists the grid is empty. With 3 category tabs it lists 4 names, with
        // the pick title first.
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            names.add(String.valueOf(pagerAdapter.getPageTitle(i)));
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_simple_text,
                R.id.tv_item_text, names));
    }

    /** 搜索热词存入hotSearchList，assign为1的显示在搜索框 */
    public void initSearchBar() {
        api().getHotSearch(ParamsBuilder.build(params("search/hot"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void accept(ApiResponse<List<Goods_Search_Hot_New>> response) {
                        List<Goods_Search_Hot_New> words = response.getData();
                        // Copies the response so the static list never shares the response's own
                        // list; null data gives an empty list.
                        hotSearchList = words == null ? new ArrayList<Goods_Search_Hot_New>() : new ArrayList<>(words);
                        // Cleared before the scan, so a response without an assign-1 word leaves
                        // the search box empty.
                        searchWord = null;
                        for (Goods_Search_Hot_New word : hotSearchList) {
                            if (word.getAssign() == 1) {
                                searchWord = word;
                                break;
                            }
                        }
                        if (!isViewGone()) {
                            view.getSearchRecommendView().setText(searchWord == null ? "" : searchWord.getName());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomeDataHolder-initSearchBar-->" + throwable);
                    }
                });
    }

    /** 打开搜索页，带上搜索框中的热词 */
    public void toSearch() {
        // With no recommended word, the search starts with an empty word and a null search word.
        String word = searchWord == null ? "" : searchWord.getName();
        SearchNavigator.startSearch(view.getHostActivity(), "index_home",
                EventTracker.buildStatKey(false, "index_home_search", word), searchWord);
    }

    /** 签到状态与消息红点：先按登录状态显示，已登录再请求用户状态 */
    public void initSignState() {
        // Order matters: the local login check resets the indicators first, and then the request
        // may overwrite them.
        onViewVisible();
        refreshOnVisible();
    }

    /** 未登录显示未签到、隐藏红点；已登录保持当前显示，等待用户状态 */
    public void onViewVisible() {
        // When the user is logged in, the indicators keep their current state until
        // refreshOnVisible's response arrives.
        if (!LoginUtil.isLogin(view.getHostActivity())) {
            showSignState(false, 0);
        }
    }

    /** 已登录时请求用户状态(是否签到、未读消息数) */
    public void refreshOnVisible() {
        String userId = LoginUtil.getUserId(view.getHostActivity());
        // An empty user id means no logged-in user, so there is nothing to request.
        if (userId.isEmpty()) {
            return;
        }
        // Disposes any earlier request, so only the newest response updates the indicators.
        onViewInvisible();
        Map<String, String> params = params("user/state");
        params.put("uid", userId);
        userStateTask = api().getUserState(ParamsBuilder.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<UserStateBean>>() {
                    @Override
                    public void accept(ApiResponse<UserStateBean> response) {
                        UserStateBean state = response.getData();
                        // A response without data changes nothing. Only signed equal to 1 counts
                        // as signed in.
                        if (state != null && !isViewGone()) {
                            showSignState(state.getSigned() == 1, state.getUnread());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomeDataHolder-refreshOnVisible-->" + throwable);
                    }
                });
    }

    /**
     * When signed, the sign layout shows and the not-signed one hides; otherwise the reverse. The
     * dot shows only when unread is above 0, so 3 shows it and 0 hides it.
     */
    private void showSignState(boolean signed, int unread) {
        view.getSignLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        view.getMsgPointView().setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /** 页面不可见：取消未完成的用户状态请求 */
    public void onViewInvisible() {
        // Nulling the field lets repeated calls skip a task that is already disposed.
        if (userStateTask != null) {
            userStateTask.dispose();
            userStateTask = null;
        }
    }

    /** 浮动广告：有广告时显示图片与关闭按钮，点击打开链接；没有时隐藏 */
    public void initFloatAd() {
        // The ad stays hidden until a response with an image arrives. No data, no image or a
        // failed request all leave it hidden.
        view.getFloatBaseView().setVisibility(View.GONE);
        api().getFloatAd(ParamsBuilder.build(params("home/float_ad"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<FloatAdBean>>() {
                    @Override
                    public void accept(ApiResponse<FloatAdBean> response) {
                        final FloatAdBean ad = response.getData();
                        if (ad == null || ad.getImage() == null || isViewGone()) {
                            return;
                        }
                        view.getFloatImageView().setImageUrl(ad.getImage());
                        view.getFloatImageView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the ad opens its link the same way a push link is
                                // opened.
                                openPushUrl(ad.getUrl());
                            }
                        });
                        view.getFloatCloseView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing only hides the ad; a later initFloatAd call fetches it
                                // again.
                                view.getFloatBaseView().setVisibility(View.GONE);
                            }
                        });
                        view.getFloatBaseView().setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomeDataHolder-initFloatAd-->" + throwable);
                    }
                });
    }

    /** 用浏览器等打开链接 */
    public void openPushUrl(String url) {
        // Null or empty links are ignored.
        if (url == null || url.isEmpty()) {
            return;
        }
        // startActivity throws when no app can handle the URI; that failure is only logged.
        try {
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogUtil.error("HomeDataHolder-openPushUrl-->" + e);
        }
    }

    /** ViewPager中第index页的Fragment；还没有页面时先放入精选页 */
    public BaseFragment getPageFragment(int index) {
        // Attaching here before any tabs exist gives a one-page pager that holds only the pick
        // page.
        if (pagerAdapter == null) {
            attachPager();
        }
        ViewGroup pager = view.getViewPager();
        // instantiateItem returns the fragment already added for that position, or adds a new one
        // from getItem. finishUpdate commits that transaction, so the returned page is attached.
        pagerAdapter.startUpdate(pager);
        BaseFragment page = (BaseFragment) pagerAdapter.instantiateItem(pager, index);
        pagerAdapter.finishUpdate(pager);
        return page;
    }

    /**
     * Builds pages from the holder's categories list, using the host fragment's child fragment
     * manager.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter() {
            super(view.asFragment().getChildFragmentManager());
        }

        @Override
        public int getCount() {
            // One page per category plus the pick page; for example, 5 categories give 6 pages.
            return categories.size() + 1;
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the pick page with id "0". Page n shows categories[n - 1] and receives n
            // as its position.
            if (position == 0) {
                return HomePickNewFragment.newInstance(String.valueOf(getPageTitle(0)), "0", 0, FROM_STAT);
            }
            HomeTabBean tab = categories.get(position - 1);
            return HomeCategoryNewFragment.newInstance(tab.getName(), tab.getId(), position, FROM_STAT);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? view.getHostActivity().getString(R.string.home_tab_pick)
                    : categories.get(position - 1).getName();
        }
    }
}
