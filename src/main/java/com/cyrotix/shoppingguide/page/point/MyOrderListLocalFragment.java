/*
 * Fragment that shows one tab of the local order list, with pull-to-refresh, a loading panel and a
 * network-error panel. newInstance packs the tab bean, index and source into arguments, and
 * inflateLayout and restoreArguments read them back into fields. The OrderListPresenter is built
 * with this fragment as its view and reaches the widgets and tab data through the getters. The
 * first load runs in lazyLoad once the views are set up and the fragment is visible, and a swipe
 * refresh calls the presenter again.
 */
package com.cyrotix.shoppingguide.page.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.page.point.bean.OrderTabBean;
import com.cyrotix.shoppingguide.page.point.presenter.OrderListPresenter;
import com.cyrotix.shoppingguide.page.point.presenter.OrderListPresenterContract;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyrotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.net.NetSettingUtil;
import com.cyrotix.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * @desc 描述：电商订单列表_本地版
 */
public class MyOrderListLocalFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, OrderListView {
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerOrderList;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    private LinearLayoutManager layoutManager;
    /**
     * 订单列表的 presenter
     */
    private OrderListPresenterContract presenter;
    /**
     * page_tab 标题类
     */
    private OrderTabBean tabBean = new OrderTabBean();
    /**
     * tab 标题名称
     */
    private String tabName;
    /**
     * tab 跳转的页面的index
     */
    private int pageIndex;
    //页面跳转来源
    private String pageFrom;

    private int mState = 0;
    /**
     * Shared by every instance: onResume sets it to 1 and onPause sets it to 0, so it holds the
     * state of whichever instance resumed or paused last.
     */
    public static int sIsResumed = 0;
    /**
     * Arguments go into a Bundle so they survive fragment recreation. The keys "page_obj",
     * "page_index" and "page_from" must match those read in inflateLayout and restoreArguments.
     * pageIndex is stored boxed as a Serializable Integer, which getInt still reads back.
     */
    public static MyOrderListLocalFragment newInstance(OrderTabBean tabBean, int pageIndex, String from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", tabBean);
        bundle.putSerializable("page_index", pageIndex);
        bundle.putString("page_from", from);
        MyOrderListLocalFragment fragment = new MyOrderListLocalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //ButterKnife绑定
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isLoaded) {
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisible);
        // Loading needs both flags. initViews sets isPrepared and then calls this, so the load
        // starts on whichever comes last: view setup or becoming visible.
        if (isVisible && isPrepared) {
            // Once an adapter is attached, later calls skip the load, so becoming visible again
            // does not reload the list. A detached fragment, whose activity is null, also skips
            // it.
            if (recyclerOrderList != null && recyclerOrderList.getAdapter() == null) {
                if (getActivity() != null) {
                    presenter.init();
                    // The first load passes 70004, while a swipe refresh in onRefresh passes
                    // 70001.
                    presenter.loadData(70004);
                }
            }
        }
    }

    @Override
    public void initPresenter() {
        // presenter stays null until this runs, and lazyLoad and onRefresh dereference it without
        // a null check.
        presenter = new OrderListPresenter(this);
    }

    /**
     * 设置去网络设置的点击监听
     */
    public void setNetSettingListener() {
        // getActivity is read when the text is clicked, not when the listener is attached, and its
        // result is passed to NetSettingUtil.openNetSetting.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public Activity getCurrentActivity() {
        // mActivity is held by the base class and is exposed to the presenter through the
        // OrderListView contract.
        return mActivity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerOrderList;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_order_list, container, false);
        // Expects arguments built by newInstance. A missing bundle or page_obj entry throws
        // NullPointerException, a missing page_index reads as 0, and a missing page_from reads as
        // null.
        tabBean = (OrderTabBean) getArguments().getSerializable("page_obj");
        tabName = tabBean.getTabName();
        pageIndex = getArguments().getInt("page_index");
        pageFrom = getArguments().getString("page_from");
    }

    @Override
    protected void initViews() {
        recyclerOrderList.setHasFixedSize(true);
        // Vertical list in normal, unreversed order. It is kept in a field so that
        // getLayoutManager returns this same instance.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerOrderList.setLayoutManager(layoutManager);
        recyclerOrderList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                SpaceItemDecoration.KIND_LIST_2, 0));
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        setNetSettingListener();
    }

    @Override
    protected void restoreArguments() {
        super.restoreArguments();
        // A null tabName means the arguments have not been read yet, so the reads from
        // inflateLayout are repeated only in that case. Fields that are already filled are left as
        // they are.
        if (tabName == null) {
            tabBean = (OrderTabBean) getArguments().getSerializable("page_obj");
            tabName = tabBean.getTabName();
            pageIndex = getArguments().getInt("page_index");
            pageFrom = getArguments().getString("page_from");
        }
    }

    @Override
    public OrderTabBean getTabBean() {
        return tabBean;
    }

    @Override
    public String getTabName() {
        return tabName;
    }

    @Override
    public String getPageFrom() {
        return pageFrom;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone, so the widget getters return null
        // until the next onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public void onRefresh() {
        // Unlike lazyLoad, this reloads whether or not an adapter is already attached.
        presenter.loadData(70001);
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
        sIsResumed = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        sIsResumed = 0;
    }
}
