/*
 * A child fragment shows the signed-in user's favourites and acts as the FavoriteView that a
 * FavoritePresenterImpl drives. inflateLayout builds the root view and pads its top bar below the
 * status bar. onCreateView then binds the annotated fields to that view, and initViews wires
 * pull-to-refresh and asks the presenter to refresh and load page 70002. Each time the fragment
 * becomes visible, and on every pull-down, it asks for page 70001. On the first visible pass it
 * also opens the login screen if no user is logged in. Most remaining methods only hand bound
 * views to the presenter, which reads and updates them.
 */
package com.cyrotix.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.page.favorite.FavoriteView;
import com.cyrotix.shoppingguide.page.favorite.presenter.FavoritePresenter;
import com.cyrotix.shoppingguide.page.favorite.presenter.FavoritePresenterImpl;
import com.cyrotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cyrotix.shoppingguide.util.common.DimenUtil;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.common.LoginUtil;
import com.cyrotix.shoppingguide.util.statistics.PageStatistics;

import paging.data.loader.PageLoader;

/**
 * 收藏
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, FavoriteView {

    /** 分页Loader */
    protected PageLoader pageLoader;
    /** 收藏Presenter */
    private FavoritePresenter presenter;
    /** top base.index_collect_top_base */
    private LinearLayout linearTopBase;
    /** 标题TV.tv_goods_list_title */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    /** 返回.linear_left_back */
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    /** linear_collect_manage */
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    /** tv_collect_manage */
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    /** 底部失效base.linear_invalid_base */
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    /** 底部失效商品base.linear_invalid_cbx */
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    /** 底部失效商品base.checkbox_collect_invalid */
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    /** 底部失效商品base.tv_collect_invalid_remind */
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    /** 底部失效商品base.tv_collect_invalid_bracket1 */
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    /** 底部失效商品base.tv_collect_invalid_num */
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    /** 底部失效商品base.tv_collect_invalid_bracket2 */
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    /** 底部全选base.linear_all_base */
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    /** 底部全选base.linear_all_cbx */
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    /** 底部全选base.checkbox_collect_all */
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    /** 底部全选base.tv_collect_all_remind */
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    /** 底部全选base.tv_collect_all_bracket1 */
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    /** 底部全选base.tv_collect_all_num */
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    /** 底部全选base.tv_collect_all_bracket2 */
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    /** 删除按钮.linear_collect_delete */
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    /** 列表 */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    /** 下拉刷新 */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /** 全局浮动按钮.relativeFloatBtn */
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    /** 浮动按钮.linearFloatBtnNum */
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    /** 浮动按钮.tvFloatBtnNumCurrent */
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    /** 浮动按钮.tvFloatBtnNumTotal */
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    /** 浮动按钮.linearFloatBtnToTop */
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    /** 网络异常.linearErrorReload */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    /** 网络异常.tvNetErrorGoNetSetting */
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    /** 网络异常.btnErrorReload */
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /** 数据加载中base */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**数据加载提示语句*/
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    /** linear_not_login */
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    /** btn_to_login */
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * Set to true after the first check whether or not a user was logged in. This means the login
     * screen opens at most once per fragment instance, even if the user backs out without logging
     * in.
     */
    private boolean loginChecked = false;
    public IndexCollectFragment() {
    }

    /**
     * Starts as "Title" but is replaced by "" in initViews before it is shown.
     */
    private String title = "Title";


    /**
     * Called from onVisible. It relies on getActivity() being non-null, because it starts
     * UserLoginActivity through the attached activity.
     */
    private void checkLogin() {
        if (!loginChecked) {
            if (!LoginUtil.isLogin(getContext())) {
                Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(loginIntent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }


    /**
     * Stores tag in the arguments Bundle under the key "tag". Arguments set this way are kept when
     * the system recreates the fragment.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * 加载数据
     */
    @Override
    protected void initViews() {
        // Must be set before lazyLoad below, whose guard requires isPrepared to be true.
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "";
        tvGoodsListTitle.setText(title);
        // This uses presenter, so initPresenter must already have run, or this line throws
        // NullPointerException. The refresh call comes before loadPage(70002).
        presenter.refresh();
        presenter.loadPage(70002);
        lazyLoad();
    }

    /**
     * Creates the presenter with this fragment as its view, so the presenter reaches the widgets
     * through the getters below.
     */
    @Override
    public void initPresenter() {
        presenter = new FavoritePresenterImpl(this);
    }

    /**
     * 尝试加载数据
     */
    @Override
    protected void lazyLoad() {
        // Runs at most once per instance: the first call with isPrepared set flips isLoaded, and
        // later calls skip the block.
        if (!isLoaded && isPrepared) {
            try {
                isLoaded = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container adds the view itself. A new PageLoader is
        // created on every inflation.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        pageLoader = new PageLoader();
        //顶部base
        linearTopBase = rootView.findViewById(R.id.index_collect_top_base);
        //顶部留出状态栏高度
        int topPadding = DimenUtil.getStatusBarHeight();
        // setPadding replaces all four padding values. For example, a status bar height of 72
        // gives a top padding of 72 and left, right and bottom padding of 0, overriding any
        // padding set in the layout.
        linearTopBase.setPadding(0, topPadding, 0, 0);

    }

    /**
     * 可见时加载数据
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs on every visible transition. It reloads page 70001, runs checkLogin, which acts
        // only the first time, and records a page view with an empty page name. The log text uses
        // the tag IndexPersonalFragment.
        if (isVisible) {
            presenter.loadPage(70001);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            checkLogin();
            /**页面进入统计*/
            PageStatistics.trackPage(getContext(), "");
        }
    }

    /**
     * 不可见时不加载数据
     */
    @Override
    protected void onInvisible() {
        // Only logs. No loading is cancelled here.
        super.onInvisible();
        if (isVisible) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onDestroyView() {
        // After unbind, every bound field is null. Presenter callbacks that arrive later receive
        // null from the getters.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * A pull-down requests the same page, 70001, that onVisible loads.
     */
    @Override
    public void onRefresh() {
        /** 下拉刷新 */
        presenter.loadPage(70001);
    }

    /**
     * Returns null when the fragment is not attached to an activity.
     */
    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    /**
     * This getter and the ones below expose bound views to the presenter. Each returns null before
     * onCreateView binds and after onDestroyView unbinds.
     */
    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    /**
     * The select-all footer shows its count as left bracket, number and right bracket in three
     * separate TextViews, and the presenter receives each one separately.
     */
    @Override
    public TextView getCollectAllBracketLeftText() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracketRightText() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCollectInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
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
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    /**
     * The invalid-items footer uses the same three-part layout of left bracket, number and right
     * bracket as the select-all footer.
     */
    @Override
    public TextView getInvalidBracketLeftText() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    /**
     * Only logs, under the IndexPersonalFragment tag.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getInvalidBracketRightText() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public void onResume() {
        // Beyond the base class call, this only writes a log line.
        super.onResume();
        if (isVisible) {
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    /**
     * Returns the select-all footer container. getAllCbxLayout returns the checkbox area inside
     * it.
     */
    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }
}
