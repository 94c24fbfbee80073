/*
 * Builds the left-hand column of level-one category tabs for VerticalTabLayout, one
 * CategoryTabView per category, each showing the category name. Each tab view keeps its own
 * checked flag and restyles itself when the flag changes, so the layout only has to call
 * setChecked.
 */
package com.cyrotix.shoppingguide.page.index.category.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrotix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.cyrotix.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.cyrotix.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.dataoke.shoppingguide.app806227.R;

import java.util.List;

/**
 * 超级分类左侧一级分类 Tab：每个一级分类一个可选中的 Tab，显示分类名称
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {
    private final Context context;
    private final List<CategoryLevel1> list;

    /**
     * The list is kept as given, not copied.
     */
    public CategoryTabAdapter(Context context, List<CategoryLevel1> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no tabs.
        return list == null ? 0 : list.size();
    }

    @Override
    public CheckableFrameLayout getTab(int position) {
        // Makes a new view on every call; VerticalTabLayout calls this once per tab when the
        // adapter is set.
        return new CategoryTabView(context, list.get(position).getName());
    }

    /**
     * 一级分类 Tab：选中时白底、主题色粗体文字，未选中时灰底、深色文字
     */
    public static class CategoryTabView extends CheckableFrameLayout {
        private final TextView tvName;
        /**
         * Starts false, so a new tab shows the unchecked look until the layout checks it.
         */
        private boolean checked;

        public CategoryTabView(Context context, String name) {
            super(context);
            tvName = new TextView(context);
            tvName.setText(name);
            tvName.setTextSize(14);
            tvName.setSingleLine(true);
            tvName.setGravity(Gravity.CENTER);
            // The text fills the whole tab and is centred, so the tab height set by the layout
            // decides the tappable area.
            addView(tvName, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            updateLook();
        }

        @Override
        public void setChecked(boolean checked) {
            // The tab is restyled only when the value really changes, so repeated calls with the
            // same value do no work.
            if (this.checked != checked) {
                this.checked = checked;
                updateLook();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        /**
         * Background colour, text colour and bold weight all follow the checked flag together.
         */
        private void updateLook() {
            Context context = getContext();
            setBackgroundColor(ContextCompat.getColor(context, checked ? R.color.color_white : R.color.color_bg));
            tvName.setTextColor(ContextCompat.getColor(context, checked ? R.color.color_primary : R.color.color_text_dark));
            tvName.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
