/*
 * Shows the brand screen: a title bar, a tab strip, a view pager and a network-error panel, with
 * the page content handed to a presenter. initPresenter creates BrandActivityPresenterImpl with
 * this activity as its view. initView inflates the tab strip and then calls presenter.init(). The
 * presenter reaches the views only through the getters at the end of the class, which implement
 * BrandActivityView. onCreate looks up the pager and the floating-button views, then sets up the
 * title bar, growing the top header by the status bar height on API 21 and later.
 */
package com.cyrotix.shoppingguide.page.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.page.brand.presenter.BrandActivityPresenter;
import com.cyrotix.shoppingguide.page.brand.presenter.BrandActivityPresenterImpl;
import com.cyrotix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.cyrotix.shoppingguide.ui.widget.HackyViewPager;
import com.cyrotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cyrotix.shoppingguide.util.common.DimenUtil;
import com.cyrotix.shoppingguide.util.net.NetSettingUtil;
import com.cyrotix.shoppingguide.util.statistics.PageStatistics;
import com.cyrotix.shoppingguide.util.titlebar.TitleBarUtil;

/**
 * 描述：品牌汇Activity - View
 */
public class BrandActivity extends BaseFgActivity implements BrandActivityView {
    /**
     * These fields are filled in by the generated binder, which assigns them directly. They must
     * stay visible to the same package.
     */
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_brand_top_base)
    LinearLayout linear_brand_top_base;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.img_top_bar)
    ImageView img_top_bar;
    /**
     * The pager is not bound by the binder; it is looked up with findViewById in onCreate.
     */
    public HackyViewPager viewPager;
    /**
     * 浮动按钮——页数指示
     */
    private TextView floatBtnNumCurrent;
    private TextView floatBtnNumTotal;
    private LinearLayout floatBtnNumLayout;
    /**
     * 浮动按钮——回到顶部
     */
    private LinearLayout floatBtnToTopLayout;
    /**
     * 浮动按钮——父布局
     */
    private RelativeLayout floatBtnLayout;

    /**
     * This is found inside the layout that initView inflates, so getTabLayout returns null until
     * initView has run.
     */
    private CustomTabLayout tabLayout;
    private BrandActivityPresenter presenter;
    /**
     * Holds "Title" until initView replaces it with the "intent_title" extra. It becomes null if
     * the extra is absent.
     */
    private String title = "Title";

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false and then added explicitly. The
        // findViewById on the next line searches inside tab, so it depends on this add.
        tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15.0f, 15f);
        title = intent.getStringExtra("intent_title");
        // presenter is assigned only in initPresenter, so this call throws a NullPointerException
        // if initPresenter has not run first. tabLayout is already set here.
        presenter.init();
        // The activity itself is the click listener, and onClick dispatches on the view id.
        linear_left_back.setOnClickListener(this);
        setNetErrorListener();
    }

    /**
     * Only the "go to network settings" text gets a listener here. The reload button is handed out
     * through getBtnErrorReload instead.
     */
    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {//跳转网络设置
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(BrandActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    public void initPresenter() {
        presenter = new BrandActivityPresenterImpl(this);
    }

    public void goBack() {
        finish();
    }

    @Override
    protected void loadData() {

    }

    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Only the back button's id is handled; clicks from any other view do nothing.
        switch (v.getId()) {//返回按键
            case R.id.linear_left_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // llTitleBar, linear_brand_top_base and img_top_bar are used below, so they must already
        // be bound when super.onCreate returns.
        super.onCreate(savedInstanceState);
        //浮动按钮
        viewPager = findViewById(R.id.viewpager);
        floatBtnNumCurrent = findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = findViewById(R.id.relative_float_btn);
        TitleBarUtil.initTitleBar(this, llTitleBar, true);
        // On API 21 and later, the header and the top-bar image each grow by the status bar
        // height. For example, a 150 px header with a 60 px status bar becomes 210 px. Both casts
        // require the parent to be a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = DimenUtil.getStatusBarHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
            layoutParams.height = layoutParams.height + statusBarHeight;
            linear_brand_top_base.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams topBarParams = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
            topBarParams.height = statusBarHeight + topBarParams.height;
            img_top_bar.setLayoutParams(topBarParams);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view with an empty page name each time the activity resumes.
        PageStatistics.trackPage(getApplicationContext(), "");
    }

    @Override
    public BaseFgActivity getHostActivity() {
        return this;
    }

    /**
     * The getters below are the only way the presenter gets at the views.
     */
    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TextView getTitleView() {
        return tv_title;
    }

    @Override
    public ImageView getTopBarImage() {
        return img_top_bar;
    }
}
