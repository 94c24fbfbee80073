/*
 * Shows a titled goods list with pull-to-refresh, a floating button, loading and offline views,
 * and a back control. initView reads the title from the launching intent and wires the refresh
 * listener, back click, network-settings click and title bar. NineGatherPresenterImpl does the
 * loading and reaches the views through the NineGatherView getters. loadData starts the first load
 * with prepare and code 70002, and pull-to-refresh reloads with 70001. The bound fields must be
 * filled before initView, and initPresenter must run before loadData or onRefresh.
 */
package com.cyrotix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.cyrotix.shoppingguide.page.index.nine.presenter.NineGatherPresenterImpl;
import com.cyrotix.shoppingguide.ui.activity.base.BaseActivity;
import com.cyrotix.shoppingguide.util.net.NetSettingUtil;
import com.cyrotix.shoppingguide.util.titlebar.TitleBarUtil;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    // 悬浮 btn
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    // 断网状态
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    // loading
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    // 标题栏
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;
    private NineGatherPresenter presenter;
    /**
     * This is only a default, because initView overwrites it with the intent_title extra, which is
     * null when that extra is absent.
     */
    private String title = "Title";

    @Override
    public void initView(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself is the listener; onClick below finishes the activity when this
        // view's id arrives.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        // 绑定【去设置】点击事件
        bindNetSettingClick();
        TitleBarUtil.initTitleBar(this, ll_title_bar, true);
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes 70001, unlike the 70002 that loadData sends for the first load.
        presenter.loadData(70001);
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenterImpl(this);
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    protected void loadData() {
        // A null adapter means no list has been shown yet, so prepare and the first request run
        // only once; later calls do nothing.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.prepare();
            // 首次加载请求数据
            presenter.loadData(70002);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back container is handled; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTag() {
        // The tag becomes "_" plus the intent_tag extra, for example "_abc" for "abc", or "_null"
        // when the extra is absent, because string concatenation writes null as "null".
        tag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    /**
     * 绑定【去设置】点击事件
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //断网 点击事件判断
                NetSettingUtil.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }
}
