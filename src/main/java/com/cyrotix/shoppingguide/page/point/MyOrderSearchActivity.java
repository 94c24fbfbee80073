/*
 * Order-search screen: an order number is entered in the edit field, and loading and network-error
 * panels show progress and failures. The layout comes from getLayoutId and the views are injected
 * by ButterKnife. initView sets up the title bar and listeners and then hands control to the
 * OrderSearchPresenter. The presenter is built with this activity as its view and reaches the
 * input, the search area and the panels through the getters.
 */
package com.cyrotix.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.page.point.presenter.OrderSearchPresenter;
import com.cyrotix.shoppingguide.page.point.presenter.OrderSearchPresenterContract;
import com.cyrotix.shoppingguide.ui.activity.base.BaseActivity;
import com.cyrotix.shoppingguide.ui.widget.CleanableEditText;
import com.cyrotix.shoppingguide.util.net.NetSettingUtil;
import com.cyrotix.shoppingguide.util.titlebar.TitleBarUtil;

/**
 * @desc 描述：订单查询页面
 */
public class MyOrderSearchActivity extends BaseActivity implements OrderSearchView {
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.tv_top_title)
    TextView tv_top_title;
    @Bind(R.id.view_title_cut_line)
    View view_title_cut_line;
    @Bind(R.id.edt_order_search_order_no)
    CleanableEditText edt_order_search_order_no;
    @Bind(R.id.linear_order_search_do_search)
    LinearLayout linear_order_search_do_search;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView custom_dialog_progress_message;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.layout_title_order_search)
    LinearLayout layout_title;
    private OrderSearchPresenterContract presenter;
    /**
     * 描述：页面标题
     */
    private String title = "Title";

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Replaces the placeholder "Title" set at the field before the text is ever shown.
        title = "订单查询";
        tv_top_title.setText(title);
        // Hides the divider under the title bar on this screen.
        view_title_cut_line.setVisibility(View.GONE);
        //设置监听
        linear_left_back.setOnClickListener(this);
        TitleBarUtil.initTitleBar(this, layout_title, false);
        setNetSettingListener();
        // Needs initPresenter to have run first, because presenter is null until then.
        presenter.init();
    }

    @Override
    public CleanableEditText getEdtOrderNo() {
        return edt_order_search_order_no;
    }

    @Override
    public LinearLayout getLinearDoSearch() {
        return linear_order_search_do_search;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public TextView getProgressMessage() {
        return custom_dialog_progress_message;
    }

    /**
     * 设置去设置监听
     */
    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(MyOrderSearchActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_search;
    }

    @Override
    public void initPresenter() {
        // Passes this activity as the OrderSearchView that the presenter drives.
        presenter = new OrderSearchPresenter(MyOrderSearchActivity.this);
    }

    public void goBack() {
        finish();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled here. Clicks from any other view that uses this listener
        // fall through and do nothing.
        switch (v.getId()) {
            case R.id.linear_left_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void refreshData() {
    }


}
