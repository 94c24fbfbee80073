/*
 * Sets up the brand page: it shows an optional title from the intent, then fetches the brand
 * categories and turns them into one pager page and one tab per category. A failed request, or one
 * with empty data, logs the message and shows the error panel. That panel's reload button repeats
 * the fetch. The pager adapter is built only after a successful answer, and the tab layout is
 * attached after the adapter is set.
 */
package com.cyrotix.shoppingguide.page.brand.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.cyrotix.shoppingguide.network.ApiCall;
import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.page.brand.BrandActivityView;
import com.cyrotix.shoppingguide.page.brand.BrandCategoryListFragment;
import com.cyrotix.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.cyrotix.shoppingguide.ui.widget.HackyViewPager;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 品牌汇：标题、品牌分类 → tabs + 每个分类一页 BrandCategoryListFragment。 */
public class BrandActivityPresenterImpl implements BrandActivityPresenter {
    private final BrandActivityView view;

    public BrandActivityPresenterImpl(BrandActivityView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // A missing "intent_title" extra leaves the layout's own title text in place.
        String title = view.getHostActivity().getIntent().getStringExtra("intent_title");
        if (title != null) {
            view.getTitleView().setText(title);
        }
        // The reload button reruns loadCategories, which hides the error panel again before the
        // request.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
        loadCategories();
    }

    private void loadCategories() {
        // Hidden before each attempt so a retry that succeeds leaves it hidden; showError makes it
        // visible again on failure.
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, String> p = new HashMap<>();
        p.put("r", "brand/categories");
        // needData true turns a status-0 answer with null data into an error, so showCategories
        // never receives null.
        ApiCall.load(ApiFactory.create("http://mapi.example/").getBrandCategories(ParamsBuilder.build(p, view.getHostActivity())),
                true, this::showCategories, message -> showError("brand/categories: " + message));
    }

    private void showCategories(final List<BrandCategoryBean> categories) {
        // The answer can arrive after the user left; a finishing activity gets no new adapter or
        // fragments.
        if (view.getHostActivity().isFinishing()) {
            return;
        }
        // The activity assigns its pager after its initView, so it is read only now.
        HackyViewPager pager = view.getViewPager();
        // FragmentPagerAdapter reuses a fragment the manager already holds for a position, so
        // getItem runs only for positions that have none yet.
        pager.setAdapter(new FragmentPagerAdapter(view.getHostActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BrandCategoryBean c = categories.get(position);
                // Each page gets its category's id, name and image plus its index, e.g. the third
                // category gets position 2.
                return BrandCategoryListFragment.newInstance(c.getId(), c.getName(), position, c.getImage(), "brand");
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        // The tab layout is attached only once the pager has its adapter; getPageTitle supplies
        // each category name as a tab label.
        view.getTabLayout().setViewPager(pager);
    }

    /**
     * Logs the reason and shows the error panel; any pages that an earlier success set stay in
     * place.
     */
    private void showError(String message) {
        LogUtil.error(message);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
    }
}
