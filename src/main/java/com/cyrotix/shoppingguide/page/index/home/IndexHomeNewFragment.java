/*
 * Drives the home screen: a tabbed pager of pages, a category popup grid for jumping between
 * pages, entry points for search, sign-in and messages, floating buttons, a float ad and a
 * network-error view. ButterKnife binds the annotated fields in onCreateView. inflateLayout finds
 * the remaining views by id and stores most of them in static fields, so static helpers and the
 * public static getters can reach them without an instance. initPresenter creates a HomeDataHolder
 * that loads data and fills views through the IndexHomeView getters. initViews needs that
 * presenter and both sets of views already in place; it wires the listeners and starts loading.
 * onDestroyView clears the static views and onDestroy drops the presenter, so static calls such as
 * onBackKey and refreshHome need a live view.
 */
package com.cyrotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.data.channel.ChannelRecordManager;
import com.cyrotix.shoppingguide.page.index.home.presenter.HomeDataHolder;
import com.cyrotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.cyrotix.shoppingguide.page.personal.msg.MessageActivity;
import com.cyrotix.shoppingguide.page.point.SignInActivity;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cyrotix.shoppingguide.ui.widget.HackyViewPager;
import com.cyrotix.shoppingguide.ui.widget.MyGridView;
import com.cyrotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cyrotix.shoppingguide.util.common.DimenUtil;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.common.LoginUtil;
import com.cyrotix.shoppingguide.util.net.NetSettingUtil;
import com.cyrotix.shoppingguide.util.statistics.PageStatistics;
import com.cyrotix.shoppingguide.util.statistics.event.tracker.EventTracker;
import com.cyrotix.shoppingguide.util.statistics.event.tracker.SearchEventBuilder;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * Description:首页
 */
public class IndexHomeNewFragment extends BaseChildFragment implements IndexHomeView, View.OnClickListener {
    /**
     * Public static flags. isActive is reset to false in onDestroyView. isCategoryOpen records the
     * last value passed to toggleCategoryPopup, even when a close request finds the popup already
     * hidden.
     */
    public static boolean isActive = false;
    public static boolean isCategoryOpen = false;

    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Popup state: 0 means closed and 1 means open. The open button in initViews reads it to
     * decide whether a click opens or closes the popup. Closing resets it to 0 only when the popup
     * base was shown at that moment.
     */
    private static int categoryPopState;
    private static LinearLayout categoryPopBase;
    /**
     * pickFixationBase3 and pickFixationBase4 are faded together with the white backgrounds by
     * setNormalAlpha1 and setNormalAlpha2. Bases 1 and 2 are exposed through their getters.
     */
    public static LinearLayout pickFixationBase1, pickFixationBase2, pickFixationBase3, pickFixationBase4;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    /**
     * Static so that refreshHome can reach it without an instance. Each initPresenter call
     * replaces it, and onDestroy sets it to null.
     */
    private static HomeDataHolder presenter;
    public static HackyViewPager viewPager;
    private static Animation categoryAnimation;
    /**
     * Instance field filled in initViews from the inflated indicator layout, unlike most views
     * here, which are static.
     */
    private CustomTabLayout tabLayout;
    private static TextView floatNumCurrent, floatNumTotal;
    private static LinearLayout floatNumBase, floatToTopBase;
    private static RelativeLayout floatBtnBase;
    private static View snapTopLine, snapBottomLine;
    private static LinearLayout strategyBase, categoryPopRemind;
    private static ImageView categoryPopPic;
    private LinearLayout topBase;
    /**
     * Background layers looked up in inflateLayout. backgroundWhite follows pager scrolling, and
     * backgroundWhite2 follows the category popup.
     */
    public static View backgroundBanner, backgroundPink, backgroundWhite, backgroundWhite2;
    /**
     * The draggable float ad is hidden while the category popup is open and shown again when the
     * popup closes.
     */
    static LinearLayout dragFloatViewAd;

    /**
     * Told true when the fragment becomes visible (onVisible) and false when it is hidden
     * (onInvisible).
     */
    public interface HomeStateListener {
        void onStateChanged(boolean isVisible);
    }

    /**
     * Puts the given tag into the argument bundle under the key "tag" before returning the
     * fragment.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The click handler calls getActivity() at click time, not at setup time, so it opens network
     * settings from whichever activity currently hosts the fragment.
     */
    public void setupNetErrorSettings() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    /**
     * Returns true when the back key was used to close a visible category popup, and false when
     * the popup is not shown, so the caller can handle back normally. Any other key code also
     * returns true. It reads categoryPopBase, so it needs the view to exist.
     */
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        boolean backKeyState = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (categoryPopBase.isShown()) {
                    toggleCategoryPopup(false);
                } else {
                    backKeyState = false;
                }
                break;
            default:
                break;
        }
        return backKeyState;
    }

    private HomeStateListener homeStateListener;

    /**
     * Closes the popup before moving the pager with a smooth scroll, so the grid is not left over
     * the new page.
     */
    private void selectPage(int position) {
        toggleCategoryPopup(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Runs on every popup open. It asks the presenter to rebuild the grid and then sets a fresh
     * click listener. Grid position n selects pager page n, so grid items must line up one-to-one
     * with pages. A selection also hides the floating buttons.
     */
    private void setupCategoryGrid() {
        presenter.initCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                floatBtnBase.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static entry point to reload home data. presenter is non-null only from initPresenter until
     * onDestroy.
     */
    public static void refreshHome() {
        presenter.loadHomeData();
    }

    private void openSearch() {
        toggleCategoryPopup(false);
        presenter.toSearch();
    }

    /**
     * Records a click event with type "click", mode "normal" and an empty name and position. It
     * then builds a stat key from that position and name.
     */
    private void openMessage() {
        toggleCategoryPopup(false);
        SearchEventBuilder messageEventBuilder = new SearchEventBuilder();
        messageEventBuilder.setEventType("click");
        messageEventBuilder.setEventName("");
        messageEventBuilder.setEventPosition("");
        messageEventBuilder.setEventMode("normal");
        EventTracker.trackEvent(getActivity().getApplicationContext(), messageEventBuilder.getEventType(),
                messageEventBuilder.getEventName(), messageEventBuilder.getEventPosition(),
                messageEventBuilder.getEventMode(), messageEventBuilder.getEventExtra());
        String clickPositionJson = EventTracker.buildStatKey(false, messageEventBuilder.getEventPosition(),
                messageEventBuilder.getEventName());
        // A logged-in user goes to MessageActivity with the stat key passed as the event route
        // inside an IntentDataBean under "intentBean". Otherwise the user is sent to
        // UserLoginActivity with no extras. Both activities are started through hostActivity.
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentBean = new IntentDataBean();
            intentBean.setEventRoute(clickPositionJson);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentBean);
            intent.putExtras(bundle);
            hostActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            hostActivity.startActivity(intent);
        }
    }

    /**
     * Tracks the same click event as openMessage. A logged-in user goes to SignInActivity with no
     * extras, and anyone else goes to login.
     */
    private void openSign() {
        toggleCategoryPopup(false);
        SearchEventBuilder signEventBuilder = new SearchEventBuilder();
        signEventBuilder.setEventType("click");
        signEventBuilder.setEventName("");
        signEventBuilder.setEventPosition("");
        signEventBuilder.setEventMode("normal");
        EventTracker.trackEvent(getActivity().getApplicationContext(), signEventBuilder.getEventType(),
                signEventBuilder.getEventName(), signEventBuilder.getEventPosition(),
                signEventBuilder.getEventMode(), signEventBuilder.getEventExtra());
        EventTracker.buildStatKey(false, signEventBuilder.getEventPosition(), signEventBuilder.getEventName());
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            hostActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            hostActivity.startActivity(intent);
        }
    }

    /**
     * Static accessors for views kept in static fields. They return null before inflateLayout runs
     * and after onDestroyView.
     */
    public static View getBackgroundBanner() {
        return backgroundBanner;
    }

    public static View getBackgroundPink() {
        return backgroundPink;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    } // 选品固定1

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    } // 选品固定2

    public static View getSnapTopLine() {
        return snapTopLine;
    }

    public static View getSnapBottomLine() {
        return snapBottomLine;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatViewAd(){
        return dragFloatViewAd;
    }
    public static RelativeLayout getFloatBtnBase() {
        return floatBtnBase;
    }

    public static LinearLayout getFloatNumBase() {
        return floatNumBase;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatToTopBase() {
        return floatToTopBase;
    }

    /**
     * Fades backgroundWhite and pickFixationBase3 together. An alpha of exactly 1 makes both
     * VISIBLE and exactly 0 makes both GONE. Any other value, for example 0.5, changes only the
     * alpha and keeps the current visibility. Exceptions, such as from views already nulled by
     * onDestroyView, are swallowed.
     */
    private static void setNormalAlpha1(float alpha) {
        try {
            if (alpha == 1.0f) {
                backgroundWhite.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                backgroundWhite.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            backgroundWhite.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception ignore) {
        }
    }

    /**
     * Same rule as setNormalAlpha1, applied to backgroundWhite2 and pickFixationBase4.
     * toggleCategoryPopup drives this layer.
     */
    private static void setNormalAlpha2(float alpha) {
        try {
            if (alpha == 1.0f) {
                backgroundWhite2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                backgroundWhite2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            backgroundWhite2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opening shows the second white layer, switches the icon to its close form, shows the base,
     * plays the show animation on the grid, shows the hint, sets state 1 and hides the floating
     * buttons and the drag ad.
     */
    private static void toggleCategoryPopup(boolean isOpen) {
        isCategoryOpen = isOpen;
        if (isOpen) {
            setNormalAlpha2(1);
            categoryPopPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPopRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;
            floatBtnBase.setVisibility(View.GONE);
            dragFloatViewAd.setVisibility(View.GONE);
        } else {
            // Closing always restores the button icon. The rest runs only if the base is currently
            // shown. When it is not shown, categoryPopState is left unchanged.
            categoryPopPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                setNormalAlpha2(0);
                dragFloatViewAd.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // The base is set to GONE only when the dismiss animation ends, so the grid stays
                // visible while it animates out. The hint is hidden as soon as the animation
                // starts.
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPopRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                categoryPopState = 0;
            }
        }
    }

    /**
     * Acts only when the intent carries both an INTENT_FROM_TYPE extra and an IntentDataBean under
     * "intentBean". Type 6 closes the popup and passes the bean's URL to the presenter. Type 13
     * jumps to page 0 without animation and forwards the whole intent to that page's fragment.
     * Every other type is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFrom = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFrom);
        if (intentFrom != null && intentBean != null) {
            int jumpType = intentBean.getType();
            if (jumpType == 6) {
                // push跳转
                String content = intentBean.getUrl();
                toggleCategoryPopup(false);
                presenter.openPushUrl(content);
            } else {
                if (jumpType == 13) {
                    viewPager.setCurrentItem(0, false);
                    presenter.getPageFragment(0).onNewIntent(intent);
                }
            }
        }
    }

    /**
     * IndexHomeView accessors used by the presenter. They hand out views from the current binding,
     * so they return null outside the view's lifetime.
     */
    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    /**
     * strategyBase is looked up by the same id as the bound field index_home_strategy_base, so
     * both refer to the same view.
     */
    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatBaseView() {
        return linear_float_base;
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    /**
     * Pads the top area by the status bar height so its content starts below the status bar. It
     * then stores the views that static code and the getters need.
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);

        topBase = rootView.findViewById(R.id.index_home_new_top_base);
        int statusBarHeight = DimenUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);

        backgroundBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        backgroundPink = rootView.findViewById(R.id.v_home_all_bac_nor);
        backgroundWhite = rootView.findViewById(R.id.v_home_all_bac_nor1);
        backgroundWhite2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);

        // Both overlay layers start hidden (GONE and alpha 0). They appear only while the pager
        // scrolls or the popup is open.
        setNormalAlpha1(0);
        setNormalAlpha2(0);

        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);

        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);

        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);

        viewPager = rootView.findViewById(R.id.viewpager);
        categoryPopRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPopPic = rootView.findViewById(R.id.img_index_home_category_pick_pic);

        // 浮动按钮
        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumBase = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopBase = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnBase = rootView.findViewById(R.id.relative_float_btn);
        dragFloatViewAd = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    /**
     * Records the page view, then asks the presenter to react and refresh. Presenter failures are
     * swallowed so the listener is still told true afterwards.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        PageStatistics.trackPage(getContext(), "");
        try {
            presenter.onViewVisible();
            presenter.refreshOnVisible();
        } catch (Exception ignored) {

        }
        if (homeStateListener != null) {
            homeStateListener.onStateChanged(true);
        }

    }

    /**
     * Here the listener is told first and the presenter second, the reverse of onVisible. A
     * presenter failure is swallowed.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (homeStateListener != null) {
            homeStateListener.onStateChanged(false);
        }
        try {
            presenter.onViewInvisible();
        } catch (Exception ignore) {
        }
        if (isPrepared) {
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * After unbinding the annotated fields it resets the current channel to "-1" and nulls every
     * static view reference, so the old view tree is not kept. The presenter survives until
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        ChannelRecordManager.setCurrentChannel("-1");
        isActive = false;
        categoryPopBase = categoryPopRemind = strategyBase = dragFloatViewAd = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        floatNumBase = floatToTopBase = null;
        floatNumCurrent = floatNumTotal = null;
        floatBtnBase = null;
        categoryGrid = null;
        categoryPopPic = null;
        viewPager = null;
        categoryPopClose = snapTopLine = snapBottomLine = null;
        backgroundBanner = backgroundPink = backgroundWhite = backgroundWhite2 = null;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Inflates the tab indicator into its frame. It sets a 14 text size for both tab states and
     * passes the negative of 28dp, converted to pixels, as the scroll offset.
     */
    @Override
    protected void initViews() {
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14f, 14f);
        int moveLeft = -DimenUtil.dp2px(28.0);
        tabLayout.setScrollOffset(moveLeft);
        // The presenter must already exist here. It loads the data and sets up the search bar, the
        // sign state and the float ad before any listeners are attached.
        presenter.loadHomeData();
        presenter.initSearchBar();
        presenter.initSignState();
        presenter.initFloatAd();
        // These three views share this class's onClick, which routes by view id.
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        categoryPopPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryPopState = 0;
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPopup(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPopup(false);
            }
        });
        // categoryPopState decides the action. At 0 the grid is rebuilt before the popup opens, so
        // it is populated before its show animation. At 1 the popup closes and the pager is made
        // non-focusable.
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryPopState == 0) {
                    setupCategoryGrid();
                    toggleCategoryPopup(true);
                } else if (categoryPopState == 1) {
                    toggleCategoryPopup(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // Only the scroll state is used. While the pager is dragging or settling, the first
        // overlay is fully shown and the fixed label turns color_white_70. When the pager goes
        // idle, the overlay is hidden and the label returns to white.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setNormalAlpha1(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(
                            R.color.color_white_70));
                    setNormalAlpha1(1);
                }
            }
        });
        // Scrolls the tab strip back to its start and selects page 0; selectPage also closes the
        // popup.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        setupNetErrorSettings();
    }

    /**
     * Replaces the shared static presenter with one bound to this instance.
     */
    @Override
    public void initPresenter() {
        presenter = new HomeDataHolder(this);
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Dispatches clicks from the search bar, sign area and message area that initViews registered.
     * Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.linear_index_home_search_base:
                openSearch();
                break;

            case R.id.relative_index_home_sign_base:
                openSign();
                break;
            case R.id.linear_index_home_msg_base:
                openMessage();
                break;

            default:
                break;

        }
    }
}
