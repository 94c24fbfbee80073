/*
 * Binds the nine screen's top navigation entries to a RecyclerView. Each item shows the entry's
 * title and its image, loaded by Glide. A tap opens NineGatherGoodsListActivity with the entry's
 * title and tag as extras. The list passed in is read directly, so it must not be null.
 */
package com.cyrotix.shoppingguide.page.index.nine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrotix.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.cyrotix.shoppingguide.page.index.nine.bean.NineNavBean;
import com.dataoke.shoppingguide.app806227.R;

import java.util.List;

/** 九块九顶部导航：点击打开 NineGatherGoodsListActivity（intent_title, intent_tag） */
public class NineNavigationAdapter extends RecyclerView.Adapter<NineNavigationAdapter.Holder> {
    /**
     * Used to inflate items, load images and start the activity.
     */
    private final Context context;
    private final List<NineNavBean> navs;

    public NineNavigationAdapter(Context context, List<NineNavBean> navs) {
        this.context = context;
        this.navs = navs;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_nine_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The click listener captures this position's entry, so a recycled holder opens the entry
        // it was last bound to.
        final NineNavBean nav = navs.get(position);
        holder.title.setText(nav.getTitle());
        Glide.with(context).load(nav.getImage()).into(holder.pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NineGatherGoodsListActivity.class);
                intent.putExtra("intent_title", nav.getTitle());
                intent.putExtra("intent_tag", nav.getTag());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return navs.size();
    }

    /**
     * Caches the image and title views so binding does not search the item layout each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;

        Holder(View item) {
            super(item);
            pic = item.findViewById(R.id.img_nine_nav_pic);
            title = item.findViewById(R.id.tv_nine_nav_title);
        }
    }
}
