/*
 * RecyclerView adapter that shows each BrandBean as an item_brand row with logo, name and
 * description. It owns its own list: setData copies the given elements in and redraws every row,
 * so later changes to the caller's list do not show.
 */
package com.cyrotix.shoppingguide.page.brand.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrotix.shoppingguide.page.brand.bean.BrandBean;
import com.dataoke.shoppingguide.app806227.R;

import java.util.ArrayList;
import java.util.List;

/** The brands of one brand category: logo, name and description (item_brand). */
public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.Holder> {
    private final Context context;
    private final List<BrandBean> data = new ArrayList<>();

    public BrandListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BrandBean> list) {
        data.clear();
        // A null list empties the adapter instead of failing.
        if (list != null) {
            data.addAll(list);
        }
        // Every row is redrawn because the whole contents may have changed.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BrandBean brand = data.get(position);
        holder.name.setText(brand.getName());
        holder.desc.setText(brand.getDesc());
        // Glide replaces any earlier request on the same ImageView, so a recycled row does not
        // finish loading the previous brand's logo.
        Glide.with(context).load(brand.getLogo()).into(holder.logo);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding does no findViewById calls.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name, desc;

        Holder(View item) {
            super(item);
            logo = item.findViewById(R.id.img_brand_logo);
            name = item.findViewById(R.id.tv_brand_name);
            desc = item.findViewById(R.id.tv_brand_desc);
        }
    }
}
