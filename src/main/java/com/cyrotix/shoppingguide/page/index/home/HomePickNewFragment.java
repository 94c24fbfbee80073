/*
 * Shows picked goods as a two-column staggered grid with pull-to-refresh, and leaves the loading
 * to a static HomePickPresenter. The arguments go from newInstance to initViews, and from there to
 * lazyLoad, which loads data the first time and later only restores a position. onNewIntent reads
 * goods ids from an intent's IntentDataBean, stores them in HomePickPresenter.goodsIds and loads
 * them. onRefresh clears those ids, reloads, and asks IndexHomeNewFragment and IndexActivity to
 * refresh too. The presenter is set in initPresenter and cleared in onDestroy.
 */
package com.cyrotix.shoppingguide.page.index.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.page.index.aindex.IndexActivity;
import com.cyrotix.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.cyrotix.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.net.NetSettingUtil;
import com.dtk.lib_base.entity.IntentDataBean;
import com.cyrotix.shoppingguide.util.statistics.PageStatistics;
import com.cyrotix.shoppingguide.util.statistics.event.tracker.EventTracker;

public class HomePickNewFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        OnRefreshListener,
        HomePickView,
        ViewPager.OnPageChangeListener {
    /** 今日上新的recyclerView */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    /** Swipe控件 */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * The background view is the only backdrop taken from this fragment's own layout; the banner
     * and pink backgrounds come from IndexHomeNewFragment.
     */
    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;
    /**
     * 布局管理器
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Being static, one presenter is shared by every instance of this class. Each initPresenter
     * call replaces it, and any instance's onDestroy sets it to null.
     */
    private static HomePickPresenter presenter;

    /**
     * lazyLoad sets all three flags to true and onInvisible resets isShowTop to false; the
     * lifecycle logs print isShowTop and isOtherBuyTimerStart.
     */
    private boolean isOtherBuyTimerStart = false;
    private boolean isShowTop = false;
    private boolean hasLoaded = false;

    //----------------------------------------布局区---------------------------------------------------
    /** 错误重新加载的LinearLayout */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    /** 网络设置界面跳转按钮 */
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    private String fromStat = "";
    private String statKey = "";
    /**
     * These are null until initViews runs; onVisible treats a null pageId as "arguments not read
     * yet".
     */
    private String pageName;
    private String pageId;
    private int pageIndex;


    /**
     * Unlike the category page, pageId is passed as a String and stored unchanged.
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex, String fromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        args.putString("page_id", pageId);
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", fromStat);
        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // The presenter is released and nulled before the base class is destroyed; nothing may
        // call it after this point.
        presenter.release();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("HomePickNewFragment----->" + intent);
        LogUtil.debug("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        // The method acts only when the intent carries both the INTENT_FROM_TYPE extra and an
        // IntentDataBean. The bean's type is only logged, and its url is used as the goods id
        // string.
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null) {
            if (intentBean != null) {
                int jumpType = intentBean.getType();
                String jumpValue = intentBean.getUrl();
                LogUtil.debug("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
                LogUtil.debug("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);
                // The ids are stored in the shared static field before loading, and they stay
                // there until onRefresh clears them.
                HomePickPresenter.goodsIds = jumpValue;
                presenter.loadGoodsByIds(jumpValue);

            }

        }
    }

    @Override
    public LinearLayout getFloatToTopBase() {
        return IndexHomeNewFragment.getFloatToTopBase();
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }


    @Override
    protected void onInvisible() {
        LogUtil.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        // Marks the top as no longer shown whenever the page is hidden; lazyLoad and onVisible set
        // it back to true.
        isShowTop = false;
        if (isLoaded && mActivity != null) {
        }
    }


    @Override
    protected void lazyLoad() {

        if (isVisible && isPrepared) {
            presenter.setCurrentPosition(1);
            isOtherBuyTimerStart = true;

            hasLoaded = true;
            isShowTop = true;

            // With no adapter nothing has been loaded yet, so the presenter loads the full data
            // set.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.loadData();

            } else {
                // With two spans, findLastVisibleItemPositions fills one slot per column with that
                // column's last visible item. If the result is [9, 10], the second column's 10
                // becomes the current position.
                int[] resultIndexs = new int[2];
                int[] positions = layoutManager.findLastVisibleItemPositions(resultIndexs);
                int lastIndex = positions[1];
                presenter.setCurrentPosition(lastIndex);
            }
        }
    }


    @Override
    public void initPresenter() {
        presenter = new HomePickPresenter(this);
    }

    @Override
    public View getBackgroundBanner() {

        return IndexHomeNewFragment.getBackgroundBanner();
    }

    @Override
    public View getBackgroundPink() {
        return IndexHomeNewFragment.getBackgroundPink();
    }

    @Override
    public View getPickFixationBase1() {
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2() {
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    @Override
    public View getBackgroundView() {
        return vHomePickBac;
    }

    /**
     * getRecyclerView and getNewsRecyclerView return the same list, typed as View and as
     * RecyclerView respectively.
     */
    @Override
    public View getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public View getSnapTopLine() {
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }

    @Override
    public RecyclerView getNewsRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * Reads IndexHomeNewFragment's static isCategoryOpen field directly rather than keeping state
     * here.
     */
    @Override
    public boolean isCategoryOpen() {
        return IndexHomeNewFragment.isCategoryOpen;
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
    public void onPageSelected(int position) {
    }

    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    protected void initViews() {
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        pageIndex = getArguments().getInt("page_index", 1);

        fromStat = getArguments().getString("page_from_stat", "");
        statKey = EventTracker.buildStatKey(false, fromStat, "" + (pageIndex + 1));
        // Any exception from tracking is ignored, so a tracking failure does not stop the grid
        // setup below.
        try {
            EventTracker.trackEvent(getActivity().getApplicationContext(), "click", "" + (pageIndex + 1), fromStat, "normal", null);
        } catch (Exception e) {
        }


        recyclerNewsArrival.setHasFixedSize(true);
        // 实例化布局管理器
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 绑定布局管理器
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));

        // isPrepared has to be true before lazyLoad, because lazyLoad checks it. Note that the
        // refresh listener is attached only after this first load attempt.
        isPrepared = true;

        lazyLoad();


        // 设置下拉刷新的监听
        mSwipeToLoadLayout.setOnRefreshListener(this);


        setNetErrorListener();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        // 判断是否初始化过，若为空，则说明未加载，不必执行相关操作
        if (mActivity != null) {
            isShowTop = true;
            if (pageId == null) {
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);

                fromStat = getArguments().getString("page_from_stat", "");
                statKey = EventTracker.buildStatKey(false, fromStat, "" + (pageIndex + 1));
            }

            // Each time the page becomes visible it logs a click event with the one-based index
            // (pageIndex 0 gives "1") and records page statistics.
            EventTracker.trackEvent(getActivity().getApplicationContext(), "click", "" + (pageIndex + 1), fromStat, "normal", null);
            PageStatistics.trackPage(getContext(), pageName);
            PageStatistics.trackPageInfo(getContext(), pageIndex + "", "", pageName, pageId);


        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references after the base class destroys its view; the presenter
        // itself is only released in onDestroy.
        ButterKnife.unbind(this);
    }


    //--------------------------------下拉刷新、监听区----------------------------------------------------------------
    @Override
    public void onRefresh() {
        // First the home page is refreshed and the pushed ids are cleared, then the presenter
        // reloads, and last the host activity refreshes its data and its views.
        IndexHomeNewFragment.refreshHome();
        // 置空IDS
        HomePickPresenter.goodsIds = "";
        presenter.loadData();

        // 刷新数据页面
        IndexActivity indexActivity = (IndexActivity) getActivity();
        indexActivity.refreshPageData();

        indexActivity.refreshPageView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    /**
     * 当从其他界面被返回顶端时候，会调用此方法
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);

    }

    /**
     * 当不在最前端界面时，会调用改方法
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

}
