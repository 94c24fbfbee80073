/*
 * A parent page that holds the round tabs: an indicator, a view pager and loading and error views.
 * Its presenter fills the pager through the child fragment manager. Layout lookups in
 * inflateLayout also publish the floating-button layouts, the coordinator and the app bar through
 * static fields, which the list pages inside the pager read. initViews records the app bar's
 * vertical offset in a static field, and onDestroyView clears the published views. Data loads
 * once, when the page is both visible and prepared and the pager has no adapter yet.
 */
package com.cyrotix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.page.index.ddq.presenter.DdqFragmentPresenter;
import com.cyrotix.shoppingguide.page.index.ddq.presenter.IDdqFragmentPresenter;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cyrotix.shoppingguide.ui.widget.HackyViewPager;
import com.cyrotix.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.statistics.PageStatistics;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    private IDdqFragmentPresenter presenter;
    /**
     * These statics are shared by every instance, so the most recently inflated page wins; they
     * stay null until inflateLayout runs and are reset in onDestroyView.
     */
    private static RelativeLayout floatBtnLayout;//悬浮按钮布局
    private static LinearLayout floatBtnNumLayout;//悬浮按钮-数量布局
    private static LinearLayout floatToTopLayout;//悬浮按钮-置顶布局
    private static TextView floatNumCurrent;//悬浮按钮-当前数量
    private static TextView floatNumTotal;//悬浮按钮-总数量
    public static CoordinatorLayout coordinatorLayout;//协调布局
    public static AppBarLayout appBarLayout;//顶部布局
    /**
     * The app bar's vertical offset: 0 when fully expanded and negative while collapsed, for
     * example -120 after 120 px of collapse; the list pages read it to decide whether a downward
     * drag should expand the bar.
     */
    public static int scrollOffset = 0;//当前偏移量

    /**
     * True for every key except back; the event argument is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * 获得悬浮按钮-数量布局
     */
    public static LinearLayout getFloatNumLayout() {
        return floatBtnNumLayout;
    }

    /**
     * 获得悬浮按钮布局
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    /**
     * 获得悬浮按钮-置顶布局
     */
    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * 获得协调布局
     */
    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * 获得顶部布局
     */
    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * The tag is stored in the arguments under the key "tag".
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Needs appBarLayout already assigned by inflateLayout. isPrepared is set before lazyLoad so
     * this first call can pass its gate if the page is already visible.
     */
    @Override
    protected void initViews() {
        //监听Appbar偏移量
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
            }
        });
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new DdqFragmentPresenter(this);
    }

    /**
     * 准备完毕加载数据
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            try {
                if (viewpager.getAdapter() == null && viewpager != null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Publishes views from this layout into the static fields; each stays null if its id is absent
     * from the layout.
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        //悬浮按钮布局
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        //悬浮按钮-数量布局
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        //悬浮按钮-置顶布局
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        //悬浮按钮-当前数量
        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        //悬浮按钮-总数量
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        //协调布局
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        //顶部布局bar_layout
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    /**
     * Records the page view with an empty page name.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        PageStatistics.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {

        }
    }

    /**
     * Clears the static view references so the views of the destroyed layout are not kept alive
     * through the class.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        floatBtnNumLayout = floatToTopLayout = null;
        floatNumCurrent = floatNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * The pager's pages are hosted as children of this fragment, not of the activity.
     */
    @Override
    public FragmentManager getHostFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
