/*
 * Shows a category screen: a search box filled with a hot keyword, a vertical tab list of
 * top-level categories beside a pager of their pages, and loading and network-error panels.
 * inflateLayout finds the tab layout and pager, marks the fragment prepared and calls lazyLoad,
 * which fills the search box and starts loadCategories once the fragment is both visible and
 * prepared. loadCategories sets an empty adapter, requests the category list on an IO thread and,
 * back on the main thread, shows it through setCategories and refreshCategories or shows the error
 * panel. Tab and page selection are linked both ways, and onDestroyView clears the bound and
 * static views.
 */
package com.cyrotix.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.cyrotix.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.cyrotix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.cyrotix.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.cyrotix.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.cyrotix.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.cyrotix.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.cyrotix.shoppingguide.page.index.home.presenter.HomeDataHolder;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cyrotix.shoppingguide.util.statistics.PageStatistics;
import com.cyrotix.shoppingguide.util.statistics.event.tracker.EventTracker;
import com.cyrotix.shoppingguide.util.statistics.event.tracker.SearchEventBuilder;
import com.cyrotix.shoppingguide.util.common.DimenUtil;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.net.NetSettingUtil;
import com.cyrotix.shoppingguide.util.intent.SearchNavigator;
import com.dtk.lib_net.params.ParamsBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views and the adapter are static, so the static setCategories and refreshCategories act on
 * whatever the last inflateLayout call assigned; a second instance replaces the first one's views.
 */
public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener {

    // 加载数据以及根据网络状态进行 UI 展示
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;// 进度条 loading
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;// 分类基础布局

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;// 搜索框布局
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;// 搜索框
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;// 根据网络状态进行刷新布局
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;// 未打开网络，去设置网络
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;// 重新加载数据
    /**
     * Not annotated, so the binder never sets it; inflateLayout finds it and pads it by the status
     * bar height.
     */
    LinearLayout topBase;// 顶部搜索框UI设置
    // 分类列表展示 UI
    static VerticalTabLayout verticalTabLayout;
    /**
     * Its adapter acts as the loaded flag lazyLoad checks; the field is null before inflateLayout
     * and after onDestroyView.
     */
    static DummyViewPager viewPager;
    /**
     * Replaced on every loadCategories call; refreshCategories pushes data into whichever instance
     * is current.
     */
    static CategoryLevel2FgAdapter categoryAdapter;

    /**
     * Null until loadHotSearch runs, then the last entry with assign equal to 1 or an empty
     * placeholder.
     */
    Goods_Search_Hot_New hotSearch;

    /**
     * Assigned in inflateLayout before lazyLoad, because tracking, navigation and adapter creation
     * all read it.
     */
    static FragmentActivity activity;

    /**
     * Returns true for every key code except back; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle bundle = new Bundle();
        IndexCategoryPro2Fg fg = new IndexCategoryPro2Fg();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        // 添加点击事件统计
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchEventBuilder searchEventBuilder = new SearchEventBuilder();
                searchEventBuilder.setEventType("click");
                searchEventBuilder.setEventName("超级分类搜索");
                searchEventBuilder.setEventPosition("超级分类");
                searchEventBuilder.setEventMode("normal");
                EventTracker.trackEvent(activity.getApplicationContext(), searchEventBuilder.getEventType(),
                        searchEventBuilder.getEventName(), searchEventBuilder.getEventPosition(),
                        searchEventBuilder.getEventMode(), searchEventBuilder.getEventExtra());
                // The stat key is built from the same position and name just tracked, so the
                // search screen receives a key matching the tracked event.
                String url = EventTracker.buildStatKey(false, searchEventBuilder.getEventPosition(),
                        searchEventBuilder.getEventName());
                // hotSearch is still null here if loadHotSearch has not run yet.
                SearchNavigator.startSearch(activity, "intent_search_from_normal_start", url, hotSearch);
            }
        });
        // Reads the static tab layout and pager, so it needs inflateLayout to have assigned them
        // first.
        bindTabListeners();
        bindNetErrorSetting();
    }

    public void onLazyStop() {

    }

    public void bindNetErrorSetting() {
        // Only the settings link is wired here; the reload button gets its listener in
        // showErrorView.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true. inflateLayout sets isPrepared and then calls this, so a fragment not
        // yet visible loads only when this is called again.
        if (isVisible && isPrepared) {
            // 搜索热词
            loadHotSearch();
            // 超级分类请求 添加判断防止重复加载
            try {
                // loadCategories sets an adapter before its request starts, so a non-null adapter
                // means a load already began, even a failed one. Retries go through the reload
                // button or onLoadMore. Any exception here, such as a pager not yet assigned, is only
                // logged.
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        topBase = rootView.findViewById(R.id.index_category_top_base);
        // 计算状态栏高度
        int statusBarHeight = DimenUtil.getStatusBarHeight();
        // 顶部 UI 设置，预留出状态栏高度
        topBase.setPadding(0, statusBarHeight, 0, 0);

        verticalTabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        // Lets the pager show the over-scroll effect even when its content cannot scroll.
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = getActivity();

        // Set only after the views are found, so lazyLoad never runs against unassigned views.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 监听 viewpager 与 verticalTabLayout 变化
     */
    private void bindTabListeners() {
        verticalTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableFrameLayout tab, int position) {
                // Tab position equals pager index because the tabs and the pages are both built
                // from the same category list.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableFrameLayout tab, int position) {

            }
        });

        // setOnPageChangeListener holds a single listener, so a later call would replace this one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the tab highlight to the same index, the reverse of
                // onTabSelected.
                verticalTabLayout.setTabSelected(position);
            }
        });
    }

    /**
     * 设置搜索框热词
     */
    private void loadHotSearch() {
        // Skipped when the search text view is not bound, such as after onDestroyView.
        if (tvSearch != null){
            List<Goods_Search_Hot_New> hotSearchList = HomeDataHolder.hotSearchList;
            // size() is called on the shared list, so it must be non-null by the time this runs.
            LogUtil.debug("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            // Starting from an empty entry lets the label fall back to the default when no entry
            // is assigned.
            hotSearch = new Goods_Search_Hot_New();
            // No break, so the last match wins: entries A(assign 0), B(1), C(1) leave hotSearch as
            // C.
            for (Goods_Search_Hot_New gshn : hotSearchList) {
                if (gshn.getAssign() == 1) {
                    hotSearch = gshn;
                }
            }
            // A null or empty name, as with the placeholder when nothing matched, shows the
            // default label.
            String name = hotSearch.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    private void loadCategories() {
        // INVISIBLE rather than GONE keeps the category area laid out while the loading panel
        // covers the wait.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        // A fresh empty adapter is set before the request, which stops lazyLoad from starting a
        // second one. Each reload replaces it.
        ArrayList<CategoryLevel1> initList = new ArrayList<>();
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), initList, viewPager, "超级分类");
        viewPager.setAdapter(categoryAdapter);
        // 设置 viewpager 的页面间距
        viewPager.setPageMargin(DimenUtil.dp2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        // Hides an error panel left by an earlier failure, so a retry from the reload button
        // starts from the loading state.
        linearErrorReload.setVisibility(View.GONE);

        String requestUrl = "http://mapi.example/";

        Map<String, String> params = new HashMap<>();
        // The r parameter selects the category-list route; the map is passed through ParamsBuilder
        // together with the activity.
        params.put("r", "list/cates");

        // The request runs on the IO scheduler and both callbacks run on the main thread, since
        // they change views.
        ApiFactory.create(requestUrl).getCategoryList(ParamsBuilder.build(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew responseCategoryPro) {
                        LogUtil.debug("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
                        if (responseCategoryPro != null) {
                            List<CategoryLevel1> categories = responseCategoryPro.getData();
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            // setCategories sizes the columns and builds the tab labels, then
                            // refreshCategories puts the same list into the pager adapter, keeping
                            // tab and page indices aligned.
                            setCategories(categories);
                            refreshCategories(categories);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error in the request stream shows the error panel while the category
                        // area stays INVISIBLE.
                        showErrorView();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 异常视图展示
     */
    private void showErrorView() {
        // Only linearErrorReload is checked; linearLoading and btnErrorReload come from the same
        // binding and are assumed bound with it.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            // The listener is replaced on each error, so one tap starts one reload, which again
            // swaps in a new adapter.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * 设置分类列表的布局比例、Tab 高度和 Tab 适配器
     */
    public static void setCategories(List<CategoryLevel1> list) {
        // 根据是否存在分类图片链接地址，展示不同 UI 布局
        boolean isImageExist = false;// 判断是否存在分类图片链接地址
        // Stops at the first category with a non-empty image link; an empty list leaves
        // isImageExist false.
        for (CategoryLevel1 cg : list) {
            if (!TextUtils.isEmpty(cg.getImage())) {
                isImageExist = true;
                break;
            }
        }
        // Zero width lets the weights set each column: on a 1000px row, images give tabs 300px and
        // pages 700px, otherwise 250px and 750px.
        if (isImageExist) {
            verticalTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            verticalTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f));
        }
        // Every tab is 45dp high, converted to pixels for the screen density.
        verticalTabLayout.setTabHeight(DimenUtil.dp2px(45.0));
        // Reads the static activity, so this must run while the fragment is inflated and attached.
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity, list);
        verticalTabLayout.setTabAdapter(tabAdapter);
    }

    /**
     * 动态数据更新 CategoryList
     *
     * @param list 最新数据
     */
    public static void refreshCategories(List<CategoryLevel1> list) {
        // Does nothing when no adapter exists, as after onDestroyView.
        if (categoryAdapter != null) {
            categoryAdapter.updateData(list);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view each time the fragment becomes visible, not just on first load.
        PageStatistics.trackPage(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder's unbind clears only the annotated fields, so the static views, adapter and
        // activity are cleared by hand; left set, they would keep the destroyed views reachable.
        ButterKnife.unbind(this);
        verticalTabLayout = null;
        viewPager = null;
        categoryAdapter = null;
        activity = null;
    }

    @Override
    public void onLoadMore() {
        // Reloads unconditionally and replaces the adapter, unlike lazyLoad, which skips when an
        // adapter exists.
        loadCategories();
    }

    @Override
    public void onClick(View v) {
        // No view id is handled, so clicks routed here do nothing.
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
