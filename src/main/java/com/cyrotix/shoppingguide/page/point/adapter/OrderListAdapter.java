/*
 * OrderListPresenter creates one of these per tab and passes each response to setData. The adapter
 * copies the orders into its own list, inflates item_order for each row and fills the holder's
 * cached views from the OrderBean getters.
 */
package com.cyrotix.shoppingguide.page.point.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotix.shoppingguide.page.point.bean.OrderBean;
import com.dataoke.shoppingguide.app806227.R;

import java.util.ArrayList;
import java.util.List;

/** The orders of one tab: order number, goods title, amount, status and time (item_order). */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.Holder> {
    private final Context context;
    /**
     * The adapter owns this list. setData copies into it, so later changes to the caller's list do
     * not show until setData runs again.
     */
    private final List<OrderBean> data = new ArrayList<>();

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null leaves the rows empty. notifyDataSetChanged then redraws everything, since no per-item
     * change is worked out.
     */
    public void setData(List<OrderBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OrderBean order = data.get(position);
        holder.no.setText("订单号：" + order.getOrder_no());
        holder.title.setText(order.getGoods_title());
        // The double amount is concatenated after the currency sign, so 9.9 shows as ¥9.9 and 10
        // shows as ¥10.0.
        holder.amount.setText("¥" + order.getAmount());
        holder.status.setText(order.getStatus_name());
        holder.time.setText(order.getTime());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView no, title, amount, status, time;

        Holder(View item) {
            super(item);
            no = item.findViewById(R.id.tv_order_no);
            title = item.findViewById(R.id.tv_order_goods_title);
            amount = item.findViewById(R.id.tv_order_amount);
            status = item.findViewById(R.id.tv_order_status);
            time = item.findViewById(R.id.tv_order_time);
        }
    }
}
