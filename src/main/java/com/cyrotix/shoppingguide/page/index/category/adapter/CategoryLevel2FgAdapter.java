/*
 * Feeds the right-hand pager of the category screen with one page per level-one category, each
 * page a grid of that category's level-two children showing image and name. The adapter keeps its
 * own copy of the category list; updateData replaces it, makes every page rebuild and puts the
 * pager back on its first page. Each page receives its category and the from value as Serializable
 * fragment arguments, so the category beans must stay Serializable. Tapping a grid cell records a
 * click event and starts a search for that cell's name.
 */
package com.cyrotix.shoppingguide.page.index.category.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyrotix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.cyrotix.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.cyrotix.shoppingguide.util.intent.SearchNavigator;
import com.cyrotix.shoppingguide.util.statistics.event.tracker.EventTracker;
import com.dataoke.shoppingguide.app806227.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级分类右侧：每个一级分类一页，页面以网格展示其二级分类（图片、名称），点击二级分类按名称搜索
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    /**
     * This is a private copy, so later changes to the caller's list do not reach the adapter until
     * updateData is called.
     */
    private final List<CategoryLevel1> list = new ArrayList<>();
    /**
     * May be null; updateData uses it only to go back to page 0.
     */
    private final ViewPager pager;
    /**
     * Handed to every page for event tracking and for the search stat key.
     */
    private final String from;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> list, ViewPager pager, String from) {
        super(fm);
        if (list != null) {
            this.list.addAll(list);
        }
        this.pager = pager;
        this.from = from;
    }

    /**
     * 用新的分类树替换全部页面，并回到第一页（与重新设置的一级分类 Tab 一致）
     */
    public void updateData(List<CategoryLevel1> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
        // The page is reset only while this adapter is still the one attached, so an adapter that
        // has been replaced cannot move the pager.
        if (pager != null && pager.getAdapter() == this) {
            pager.setCurrentItem(0, false);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a new fragment on every call; the state pager adapter decides when to call it.
        return CategoryLevel2PageFragment.newInstance(list.get(position), from);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据替换后所有页面重建
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * 一页二级分类网格
     */
    public static class CategoryLevel2PageFragment extends Fragment {
        private static final String ARG_CATEGORY = "category_level1";
        private static final String ARG_FROM = "from";

        /**
         * The data goes into arguments rather than fields, so the system can rebuild the page from
         * its Bundle.
         */
        public static CategoryLevel2PageFragment newInstance(CategoryLevel1 category, String from) {
            Bundle args = new Bundle();
            args.putSerializable(ARG_CATEGORY, category);
            args.putString(ARG_FROM, from);
            CategoryLevel2PageFragment fragment = new CategoryLevel2PageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            GridView grid = (GridView) inflater.inflate(R.layout.fragment_category_level2_page, container, false);
            CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable(ARG_CATEGORY);
            final String from = getArguments().getString(ARG_FROM);
            // A missing category or child list gives an empty grid instead of a crash.
            final List<CategoryLevel2> children = category == null || category.getChildren() == null
                    ? new ArrayList<CategoryLevel2>() : category.getChildren();
            grid.setAdapter(new Level2GridAdapter(children));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // children is the same list the grid adapter shows, so position points at the
                    // tapped cell.
                    String name = children.get(position).getName();
                    EventTracker.trackEvent(getContext(), "click", name, from, "normal", "");
                    Goods_Search_Hot_New word = new Goods_Search_Hot_New();
                    word.setName(name);
                    // The search starts from the host activity, with the name as the query word
                    // and a stat key built from from and the name.
                    SearchNavigator.startSearch(getActivity(), "intent_search_from_normal_start",
                            EventTracker.buildStatKey(false, from, name), word);
                }
            });
            return grid;
        }
    }

    /**
     * Plain list adapter for one grid; it neither copies nor changes the list it is given.
     */
    private static class Level2GridAdapter extends BaseAdapter {
        private final List<CategoryLevel2> children;

        Level2GridAdapter(List<CategoryLevel2> children) {
            this.children = children;
        }

        @Override
        public int getCount() {
            return children.size();
        }

        @Override
        public CategoryLevel2 getItem(int position) {
            return children.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, because a page's list does not change while the page
            // exists.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused, and both its text and its image are set on every call, so
            // no old content stays visible.
            View item = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_level2, parent, false);
            CategoryLevel2 level2 = children.get(position);
            ((TextView) item.findViewById(R.id.tv_category_level2_name)).setText(level2.getName());
            Glide.with(parent.getContext()).load(level2.getImage())
                    .into((ImageView) item.findViewById(R.id.img_category_level2_pic));
            return item;
        }
    }
}
