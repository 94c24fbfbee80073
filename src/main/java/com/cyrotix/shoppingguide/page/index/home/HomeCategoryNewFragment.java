/*
 * Shows the goods of one category as a two-column grid inside a pull-to-refresh layout, and leaves
 * the loading to HomeCategoryPresenterImpl. newInstance packs the name, id, index and source stat
 * into the arguments. initViews reads them back, builds the stat key, sets up the grid, marks the
 * fragment prepared and calls lazyLoad. lazyLoad loads everything the first time the page is
 * shown, and later only restores the presenter's position. The getters give the presenter its
 * views: some come from this fragment's own layout and some from IndexHomeNewFragment's static
 * accessors.
 */
package com.cyrotix.shoppingguide.page.index.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.cyrotix.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyrotix.shoppingguide.ui.widget.GoodsListOrderByView;
import com.cyrotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.net.NetSettingUtil;
import com.cyrotix.shoppingguide.util.statistics.PageStatistics;
import com.cyrotix.shoppingguide.util.statistics.event.tracker.EventTracker;
import com.cyrotix.shoppingguide.util.recycler.SpaceItemDecoration;

public class HomeCategoryNewFragment extends BaseFragment implements
        OnRefreshListener
        , HomeCategoryView
        , OnItemClickListener {

    //----------------------------------------变量区---------------------------------------------------
    /**
     * Swipe控件
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * 商品列表的recyclerView
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    /**
     * 排序View
     */
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    //----------------------------------------布局区---------------------------------------------------
    /**
     * 错误重新加载的LinearLayout
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    /**
     * 网络设置界面跳转按钮
     */
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    /**
     * This class sets no listener on the reload button; it only exposes it through
     * getBtnErrorReload.
     */
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * These stay at their defaults until initViews reads the arguments; categoryId remains empty
     * if the argument is missing or empty.
     */
    private String categoryId = "";
    private String categoryName = "";
    private int pageIndex = 1;
    /**
     * Created in initPresenter; lazyLoad and onRefresh call it, so it must exist before either
     * runs.
     */
    private HomeCategoryPresenter presenter;
    /**
     * Stays null until initViews builds it; getLayoutManager and the else branch of lazyLoad use
     * it.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * statKey comes from fromStat and pageIndex through EventTracker.buildStatKey, and the
     * presenter reads it through getStatKey.
     */
    private String fromStat = "";
    private String statKey = "";

    /**
     * The int pageId is stored as text, so 5 becomes "5", and initViews reads it back as a string.
     * The page index is kept as an int.
     */
    public static HomeCategoryNewFragment newInstance(String pageName, int pageId, int pageIndex, String fromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName + "");
        args.putString("page_id", pageId + "");
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", fromStat);
        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view that the base class returns; onDestroyView undoes
        // this with ButterKnife.unbind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {

        }
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until the fragment is both visible and prepared; initViews sets isPrepared
        // and then calls this method.
        if (isVisible && isPrepared) {
            presenter.setCurrentPosition(1);

            // A missing adapter means nothing has been loaded yet, so the first pass loads the
            // category info, the category data and the goods list. The goods list call passes
            // 70002 here, while onRefresh passes 70001.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.loadCategoryInfo();
                presenter.loadCategoryData();
                presenter.loadGoodsList(70002);
            } else {
                // On a later visit the position reset to 1 above is replaced by the last visible
                // grid item. For example, if items 0 to 9 are on screen the position becomes 9;
                // RecyclerView reports -1 when no item is visible.
                int lastIndex = gridLayoutManager.findLastVisibleItemPosition();
                presenter.setCurrentPosition(lastIndex);
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new HomeCategoryPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getStatKey() {
        return statKey;
    }

    /**
     * These floating and snap views come from IndexHomeNewFragment's static accessors, not from
     * this fragment's layout.
     */
    @Override
    public View getSnapTopLine() {
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public LinearLayout getDragFloatViewAd() {
        return IndexHomeNewFragment.getDragFloatViewAd();
    }

    @Override
    public RelativeLayout getFloatBtnBase() {
        return IndexHomeNewFragment.getFloatBtnBase();
    }

    @Override
    public LinearLayout getFloatNumBase() {
        return IndexHomeNewFragment.getFloatNumBase();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexHomeNewFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexHomeNewFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopBase() {
        return IndexHomeNewFragment.getFloatToTopBase();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setNetErrorListener() {
        // Only the "go to network settings" text gets a listener here, and it opens the system
        // network settings for the host activity.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }


    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container and stores the result in the base class's
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    protected void initViews() {
        // An argument replaces the default only if it is non-empty, so a missing id keeps
        // categoryId as "".
        String id = getArguments().getString("page_id");
        if (!TextUtils.isEmpty(id)) {
            categoryId = id;
        }
        String name = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(name)) {
            categoryName = name;
        }
        pageIndex = getArguments().getInt("page_index", 1);

        LogUtil.debug("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
        LogUtil.debug("IndexTodayCategoryFragment-initEvents--categoryName-->" + categoryName);

        fromStat = getArguments().getString("page_from_stat", "");
        // The stored index is zero-based and is reported one-based: pageIndex 0 produces the index
        // text "1".
        statKey = EventTracker.buildStatKey(false, fromStat, "" + (pageIndex + 1));

        recyclerGoodsList.setHasFixedSize(true);
        // 实例化布局管理器，因为是GridView所以是GridLayoutManager
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // 绑定布局管理器
        recyclerGoodsList.setLayoutManager(gridLayoutManager);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getActivity().getApplicationContext(), SpaceItemDecoration.KIND_GRID_2, 0);
        recyclerGoodsList.addItemDecoration(itemDecoration);

        // 设置下拉刷新的监听
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // isPrepared has to be set before lazyLoad, because lazyLoad checks it; if the page is
        // already visible, loading starts right here.
        isPrepared = true;

        lazyLoad();

        // 设置网络错误时候按钮点击事件
        setNetErrorListener();


    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // An empty categoryId means initViews has not filled the fields, so they are read from the
        // arguments again before tracking.
        if (TextUtils.isEmpty(categoryId)) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);

            fromStat = getArguments().getString("page_from_stat", "");
            statKey = EventTracker.buildStatKey(false, fromStat, "" + (pageIndex + 1));
        }

        // Every time the page becomes visible it logs a click event plus page statistics, using
        // the same one-based index as the stat key.
        EventTracker.trackEvent(getActivity().getApplicationContext(), "click", "" + (pageIndex + 1), fromStat, "normal", null);
        PageStatistics.trackPage(getContext(), categoryName);
        PageStatistics.trackPageInfo(getContext(), pageIndex + "", "", categoryName, categoryId);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has torn down its view, and drops the bound view references.
        ButterKnife.unbind(this);
    }

    //--------------------------------下拉刷新、监听区----------------------------------------------------------------
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the goods list, not the category info or the category data.
        presenter.loadGoodsList(70001);
    }

    /**
     * 当从其他界面被返回顶端时候，会调用此方法
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 当不在最前端界面时，会调用改方法
     */
    @Override
    public void onPause() {
        super.onPause();
    }

}
