/*
 * Looks up a single order by its number. init wires both the search control and the network-error
 * reload button to search. search validates the trimmed number, hides earlier output, shows the
 * loading layout and subscribes to findOrder. A response fills the result text, and a throwable
 * reveals the error layout. The result and error views are looked up by id in the host activity
 * each time they are used.
 */
package com.cyrotix.shoppingguide.page.point.presenter;

import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.network.ApiResponse;
import com.cyrotix.shoppingguide.page.point.OrderSearchView;
import com.cyrotix.shoppingguide.page.point.bean.OrderBean;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** 订单查询：按订单号查询，结果（状态、金额或未找到）显示在 tv_order_search_result。 */
public class OrderSearchPresenter implements OrderSearchPresenterContract {
    private final OrderSearchView view;

    public OrderSearchPresenter(OrderSearchView view) {
        this.view = view;
    }

    @Override
    public void init() {
        View.OnClickListener search = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        };
        view.getLinearDoSearch().setOnClickListener(search);
        // The reload button runs search again, which rereads the edit field, so it retries
        // whatever number is typed at that moment.
        view.getBaseActivity().findViewById(R.id.btn_net_error_reload).setOnClickListener(search);
    }

    private void search() {
        String orderNo = view.getEdtOrderNo().getText().toString().trim();
        // An empty or whitespace-only entry shows the prompt in the result text and sends no
        // request.
        if (orderNo.isEmpty()) {
            showResult("请输入订单号");
            return;
        }
        // The previous result and error are hidden first, so only this search's outcome ends up on
        // screen.
        result().setVisibility(View.GONE);
        errorLayout().setVisibility(View.GONE);
        view.getProgressMessage().setText("正在查询订单…");
        view.getLinearLoading().setVisibility(View.VISIBLE);
        Map<String, String> p = new HashMap<>();
        p.put("r", "order/find");
        p.put("order_no", orderNo);
        // subscribeOn runs the request on the IO scheduler, and observeOn delivers both consumers
        // on the main thread, which they need because they change views.
        ApiFactory.create("http://mapi.example/").findOrder(ParamsBuilder.build(p, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<OrderBean>>() {
                    @Override
                    public void accept(ApiResponse<OrderBean> response) {
                        view.getLinearLoading().setVisibility(View.GONE);
                        OrderBean order = response.getData();
                        // A non-zero status and a missing order both show as not found; only
                        // status 0 with data shows the details.
                        if (response.getStatus() != 0 || order == null) {
                            showResult("未找到该订单");
                        } else {
                            // The details go on four lines: number, goods title, status name, and
                            // the double amount after the currency sign.
                            showResult("订单号：" + order.getOrder_no() + "\n" + order.getGoods_title()
                                    + "\n状态：" + order.getStatus_name() + "\n金额：¥" + order.getAmount());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request shows the network error layout instead of the result
                        // text, so the user can retry with its button.
                        LogUtil.error("order/find: " + throwable);
                        view.getLinearLoading().setVisibility(View.GONE);
                        errorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showResult(String text) {
        result().setText(text);
        result().setVisibility(View.VISIBLE);
    }

    /**
     * Found by id in the host activity on every call, so these views must exist in that activity's
     * layout.
     */
    private TextView result() {
        return view.getBaseActivity().findViewById(R.id.tv_order_search_result);
    }

    private View errorLayout() {
        return view.getBaseActivity().findViewById(R.id.linear_net_error_reload);
    }
}
