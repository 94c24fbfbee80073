/*
 * One round's list page inside the parent pager. newInstance puts the round and page index in the
 * arguments, and inflateLayout reads them back. initViews sets up the recycler and gates the first
 * load through lazyLoad. Loads and pull-to-refresh go to the presenter. A touch listener on the
 * swipe layout expands the parent's collapsed app bar on a downward drag and blocks refresh until
 * the bar is fully open. The floating-button and app-bar getters forward to static fields of
 * IndexDdqNewFragment.
 */
package com.cyrotix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.cyrotix.shoppingguide.model.RushBuyRoundBean;
import com.cyrotix.shoppingguide.page.index.ddq.presenter.DdqListPresenter;
import com.cyrotix.shoppingguide.page.index.ddq.presenter.IDdqListPresenter;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cyrotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.statistics.PageStatistics;
import com.cyrotix.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseChildFragment implements OnRefreshListener, OnItemClickListener, IndexDdqListView {
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    private IDdqListPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Last raw touch coordinates of the current gesture, used to compute per-move deltas.
     */
    int lastX = 0;
    int lastY = 0;
    /**
     * Identifies the gesture the stored coordinates belong to, so a new gesture does not measure
     * from where the previous one ended.
     */
    long lastDownTime = 0;//上一个手势按下的时间
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private String roundShow;
    private int pageIndex;//页面序号
    private int scrollCount = 0;
    /**
     * Static, so it is shared by all list pages; it reflects whichever page resumed or paused
     * last.
     */
    public static int visibleFlag = 0;//onResume() 中置 1，onPause() 中置 0

    //创建实例
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean obj, int pageIndex) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", obj);
        args.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binding happens here, after the base class has created the view, so initViews must not run
     * before this point.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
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

    /**
     * Resets the presenter position to 1, then starts the list only if no adapter is attached yet
     * and a host activity exists. Code 70004 goes to the presenter for this first load and 70001
     * on refresh. When the list already has an adapter, it passes the last visible row instead;
     * that needs layoutManager, which initViews creates before calling here.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            presenter.setPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                if (hostActivity != null) {
                    presenter.initList();
                    presenter.loadData(70004);
                }
            } else {
                presenter.setPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new DdqListPresenter(this);
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    /**
     * Both header and footer text are null for this page.
     */
    @Override
    public String getHeaderText() {
        return null;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    /**
     * These forward to the parent page's statics, which are null before the parent inflates or
     * after its view is destroyed.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getFloatNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getFloatToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * Requires the arguments from newInstance: without them, or with a null round, getRound_show
     * throws.
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    /**
     * Order matters: the layout manager is set and isPrepared is raised before lazyLoad, whose
     * branches use both. The 15 passed to SpaceItemDecoration is the spacing between list rows.
     */
    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        //创建默认的线性LayoutManager
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), SpaceItemDecoration.KIND_LIST, 15));
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // Only moves are tracked; DOWN and UP pass through untouched.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // On the first move of a new gesture, the stored point is reset to the
                        // current one, so this move gives offsetY 0. Example: the old gesture
                        // ended at y=800 and the new one's first move is at y=300, giving 0 rather
                        // than -500.
                        if (event.getDownTime() != lastDownTime) {//新的手势：从本次位置算起
                            lastDownTime = event.getDownTime();
                            lastX = x;
                            lastY = y;
                        }
                        int offsetY = y - lastY;
                        lastX = x;
                        lastY = y;
                        // A downward move, say from y=300 to y=320 (offsetY 20). If the app bar is
                        // collapsed (offset -120), it expands with animation and refresh is turned
                        // off so the pull opens the bar. Once the offset is 0, refresh is turned
                        // back on. Upward moves leave the refresh state unchanged.
                        if (offsetY > 0) {//>0 向下滑动
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                }
                // Returning false leaves the event unconsumed, so the swipe layout still handles
                // the drag itself.
                return false;
            }
        });
    }

    /**
     * Runs analytics only once loaded, first re-reading the arguments if the round was lost. The
     * page index is reported 1-based, so index 0 is sent as "1".
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isLoaded) {
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            PageStatistics.trackPage(getContext(), "" + roundShow);
            PageStatistics.trackPageInfo(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * A pull-to-refresh asks the presenter to reload with code 70001.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFlag = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 0;
    }

}
