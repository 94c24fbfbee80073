/*
 * Builds a home-page tab screen with a custom tab strip, a view pager, a top navigation list,
 * loading and offline views, and pull-to-refresh tied to the app bar's collapse. Loading, refresh
 * and push-driven jumps are handed to IndexNinePresenterImpl, which reads the views back through
 * the NineIndexView getters. inflateLayout must fill rootView, swipeLayout and appBarLayout before
 * initViews uses them. initPresenter must run before lazyLoad, onRefresh or onNewIntent reach the
 * presenter. Several views and the presenter sit in static fields, so all instances share them
 * until onDestroyView or onDestroy clears them.
 */
package com.cyrotix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cyrotix.shoppingguide.ui.widget.HackyViewPager;
import com.cyrotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cyrotix.shoppingguide.util.common.DimenUtil;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.net.NetSettingUtil;
import com.cyrotix.shoppingguide.util.statistics.PageStatistics;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 首页九块九tab列表   Fragment
 */
public class IndexNineNewFragment extends BaseChildFragment
        implements View.OnClickListener, OnRefreshListener, NineIndexView {

    /**
     * Header container that inflateLayout pads by the status bar height.
     */
    private LinearLayout topBase;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    private CustomTabLayout tabLayout;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * Static, so these references are shared by every instance and reachable without one;
     * inflateLayout sets them and onDestroyView nulls them.
     */
    public static AppBarLayout appBarLayout;
    public static SwipeToLoadLayout swipeLayout;
    public static CoordinatorLayout coordinatorLayout;
    /**
     * Holds the app bar's latest vertical offset, which is 0 when fully expanded and negative as
     * it collapses; refresh is enabled only while it is >= 0.
     */
    public static int scrollOffset = 0;  // 判断是否置顶，是否能触发 刷新

    // loading 布局
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    // 悬浮btn控件
    private static RelativeLayout floatBtn;
    /**
     * These float views are found by hand from rootView in initViews rather than bound, and are
     * exposed through the static getters below.
     */
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;

    // 非返回键时返回 true
    public static boolean isNotBackKey(int keyCode, KeyEvent keyEvent) {
        // keyEvent is not consulted; only the key code decides the result.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    // 断网状态LinearLayout
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    // 去设置按钮
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    //  重新加载按钮
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    // 保存接收推送的url地址
    private String jumpUrl = "";
    // 标记 是否有push 待处理跳转页面
    private boolean jumpPending = false;

    // getter
    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Static and created in initPresenter; onNewIntent, lazyLoad and onRefresh call it without a
     * null check, so they rely on initPresenter having run and onDestroy not yet having cleared
     * it.
     */
    private static IndexNinePresenterImpl presenter;

    /**
     * The tag is stored under the "tag" argument key, and that arguments bundle is kept when the
     * system recreates the fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        // Both the source type and the IntentDataBean must be present; for example, an intent
        // carrying intentBean but no INTENT_FROM_TYPE is ignored.
        if (null != intentFromType && null != intentBean) {
            jumpUrl = intentBean.getUrl();
            jumpPending = true;
            LogUtil.debug("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            // The flag is set and checked immediately, so inside this branch the jump always fires
            // and jumpPending is false again on return.
            if (jumpPending) {
                presenter.handleJump(jumpUrl);
                jumpPending = false;
            }
        }
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    protected void initViews() {

        // Inflating with indicatorBase as parent but attachToRoot false gives the tab layout
        // params from that FrameLayout, and addView then attaches it.
        indicatorBase.addView(
                LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // The tab strip is searched for inside indicatorBase, so this must come after the addView
        // above.
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        swipeLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below enables it once the app bar reports
        // that it is fully expanded.
        swipeLayout.setRefreshEnabled(false);

        // 悬浮 btn
        floatBtn = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
                // For example, an offset of -120 after collapsing 120px disables refresh, and
                // returning to 0 enables it again.
                if (scrollOffset >= 0) {
                    // 恢复置顶
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });

        // isPrepared is set only after all views are wired, so the lazyLoad call just below can
        // load once the fragment is also visible.
        isPrepared = true;
        lazyLoad();

        // 绑定【去设置】点击事件
        bindNetSettingClick();

    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenterImpl(this);
    }

    /**
     * 绑定【去设置】点击事件
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //断网 点击事件判断
                NetSettingUtil.openNetSetting(IndexNineNewFragment.this.getActivity());
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the fragment is both visible and prepared; a null adapter means the
        // pager has no data yet, so later visibility changes do not reload.
        if (isVisible && isPrepared) {
            // Any exception here, including one from a null presenter, is caught and discarded,
            // and nothing is loaded.
            try {
                if (viewpager.getAdapter() == null) {
                    // 70002 is the same code NineGatherGoodsListActivity passes for its first
                    // load.
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates rootView and the static swipe, coordinator and app bar references that initViews
        // dereferences later.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        topBase = rootView.findViewById(R.id.index_nine_top_base);
        // The top padding equals the status bar height; for example, a 24px status bar gives 24px
        // of padding, so the header content starts below it.
        int topPadding = DimenUtil.getStatusBarHeight();
        topBase.setPadding(0, topPadding, 0, 0);
        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view under an empty page name each time the fragment becomes visible.
        PageStatistics.trackPage(getContext(), "");
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the child manager, so fragments managed through it are nested inside this
        // fragment's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the @Bind fields through the view binder, then nulls the hand-found static views,
        // so no static field keeps the destroyed view tree.
        ButterKnife.unbind(this);
        appBarLayout = null;
        swipeLayout = null;
        coordinatorLayout = null;
        floatBtn = null;
        floatBtnNum = floatBtnToTop = null;
        floatNumCurrent = floatNumTotal = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is dropped only here, not in onDestroyView, so it survives the view being
        // recreated within the same fragment.
        presenter = null;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public void onRefresh() {
        // Runs only while refresh is enabled, which the offset listener allows only when the app
        // bar is fully expanded.
        presenter.refresh();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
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
