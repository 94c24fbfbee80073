/*
 * Shows goods rows and, in manage mode, lets the user check them. Checks are kept as row positions
 * rather than goods, so setData clears them, and so do setManageMode(false), checkAll and
 * checkInvalid. getCheckedIds maps the positions back to goods ids. Every change to the checks
 * redraws the affected rows and then runs the optional listener, so a caller can refresh its
 * counts from getCheckedCount.
 */
package com.cyrotix.shoppingguide.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrotix.shoppingguide.model.GoodsBean;
import com.dataoke.shoppingguide.app806227.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The goods list of every list page; in manage mode each item shows a check box whose state is kept here. */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.Holder> {
    private final Context context;
    private final List<GoodsBean> data = new ArrayList<>();
    /**
     * Positions of checked rows; they only mean something against the current data, which is why
     * replacing the data clears them.
     */
    private final Set<Integer> checked = new HashSet<>();
    private boolean manageMode;
    /**
     * May be null, in which case notifyCheckedChanged skips it.
     */
    private Runnable onCheckedChange;

    /**
     * Copies the given list so the caller's list stays separate; null starts the adapter empty.
     */
    public GoodsListAdapter(Context context, List<GoodsBean> list) {
        this.context = context;
        if (list != null) {
            data.addAll(list);
        }
    }

    /** Replaces the goods; clears the checks. */
    public void setData(List<GoodsBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        checked.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changes made to it are not reported to the
     * RecyclerView.
     */
    public List<GoodsBean> getData() {
        return data;
    }

    /**
     * Turning manage mode off drops all checks, while turning it on keeps any that exist. Either
     * way every row rebinds to show or hide its check box. The checked listener is not run here.
     */
    public void setManageMode(boolean manage) {
        manageMode = manage;
        if (!manage) {
            checked.clear();
        }
        notifyDataSetChanged();
    }

    /** Optional: run whenever a check changes (e.g. to update the counts). */
    public void setOnCheckedChangeListener(Runnable listener) {
        onCheckedChange = listener;
    }

    public boolean isChecked(int position) {
        return checked.contains(position);
    }

    /**
     * Adds or removes one position, redraws only that row, then runs the listener. Checking a row
     * that is already checked leaves the set the same but still notifies.
     */
    public void setChecked(int position, boolean check) {
        if (check) {
            checked.add(position);
        } else {
            checked.remove(position);
        }
        notifyItemChanged(position);
        notifyCheckedChanged();
    }

    /**
     * Checking all stores every index from 0 to size minus 1, for example 0, 1 and 2 for three
     * goods. Unchecking leaves the set empty. Both paths redraw the whole list.
     */
    public void checkAll(boolean check) {
        checked.clear();
        if (check) {
            for (int i = 0; i < data.size(); i++) {
                checked.add(i);
            }
        }
        notifyDataSetChanged();
        notifyCheckedChanged();
    }

    /** Checks exactly the invalid goods; returns how many there are. */
    public int checkInvalid() {
        // Earlier checks on valid goods are dropped first. With invalid flags 0, 1, 1 the set
        // becomes {1, 2} and 2 is returned.
        checked.clear();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getInvalid() == 1) {
                checked.add(i);
            }
        }
        notifyDataSetChanged();
        notifyCheckedChanged();
        return checked.size();
    }

    public List<String> getCheckedIds() {
        List<String> ids = new ArrayList<>();
        // Walks the data rather than the set, so ids come out in list order: checks {2, 0} give
        // the id of row 0, then the id of row 2.
        for (int i = 0; i < data.size(); i++) {
            if (checked.contains(i)) {
                ids.add(data.get(i).getId());
            }
        }
        return ids;
    }

    public int getCheckedCount() {
        return checked.size();
    }

    private void notifyCheckedChanged() {
        if (onCheckedChange != null) {
            onCheckedChange.run();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GoodsBean goods = data.get(position);
        holder.title.setText(goods.getTitle());
        holder.price.setText("¥" + goods.getPrice());
        // Rows with invalid flag 1 show the invalid label; any other value hides it.
        holder.invalid.setVisibility(goods.getInvalid() == 1 ? View.VISIBLE : View.GONE);
        holder.select.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // The check state is set on every bind because holders are reused across positions.
        holder.select.setChecked(isChecked(position));
        Glide.with(context).load(goods.getImage()).into(holder.pic);
        // A new listener is built on each bind. It reads the holder's live adapter position at
        // click time, and it ignores clicks outside manage mode or clicks with no position.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (manageMode && p != RecyclerView.NO_POSITION) {
                    setChecked(p, !isChecked(p));
                }
            }
        };
        holder.select.setOnClickListener(toggle);
        // The row and the check box share the toggle, so tapping either one flips the same
        // position.
        holder.itemView.setOnClickListener(toggle);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title, price, invalid;
        final CheckBox select;

        Holder(View item) {
            super(item);
            pic = item.findViewById(R.id.img_goods_pic);
            title = item.findViewById(R.id.tv_goods_title);
            price = item.findViewById(R.id.tv_goods_price);
            invalid = item.findViewById(R.id.tv_goods_invalid);
            select = item.findViewById(R.id.cbx_goods_select);
        }
    }
}
