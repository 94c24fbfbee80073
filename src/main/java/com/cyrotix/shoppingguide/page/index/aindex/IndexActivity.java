/*
 * Hosts the five bottom tabs of the home screen and shows one page fragment at a time in
 * frame_index_content, with its tab marked as selected. showTab creates each page the first time
 * its tab is shown and tags it "index_tab_" plus its index, so after recreation initView finds the
 * pages again through the fragment manager before showing tab 0. onPostCreate, onRestart and
 * onNewIntent all act on pages[currentTab], so they rely on initView having already called
 * showTab. Tab labels come from a request started in loadData, and refreshPageView applies them
 * only when the reply holds exactly one label per tab.
 */
package com.cyrotix.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.network.ApiResponse;
import com.cyrotix.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.cyrotix.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.cyrotix.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.cyrotix.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.cyrotix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.cyrotix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：底部五个Tab（首页、咚咚抢、9块9、超级分类、收藏），默认显示首页
 */
public class IndexActivity extends BaseFgActivity {
    /**
     * The position of each id here is the page index used by createPage, onKeyDown and the
     * fragment tags, so the order must stay in step with them.
     */
    private static final int[] TAB_IDS = {R.id.tv_index_tab_0, R.id.tv_index_tab_1, R.id.tv_index_tab_2,
            R.id.tv_index_tab_3, R.id.tv_index_tab_4};
    /**
     * One slot per tab; a null slot means that page has not been created or restored yet.
     */
    private final BaseFragment[] pages = new BaseFragment[TAB_IDS.length];
    /**
     * Stays -1 until the first showTab call, so the same-tab check in showTab(0) never skips the
     * first page and no previous page gets its hint cleared.
     */
    private int currentTab = -1;
    /**
     * Null until a valid reply arrives; while it is null the tab texts stay as the layout set
     * them.
     */
    private List<String> tabLabels;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // After a configuration change the fragment manager already holds pages added under these
        // tags, and reusing them avoids adding a second copy of a page.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = (BaseFragment) getSupportFragmentManager().findFragmentByTag("index_tab_" + i);
        }
        showTab(0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only on a fresh start is the launching intent handed to the page then showing (tab 0),
        // which initView has already built; on restore the page does not get the intent again.
        if (savedInstanceState == null) {
            pages[currentTab].onNewIntent(getIntent());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity comes back from being stopped, the shown page is told again that it is
        // visible.
        pages[currentTab].setUserVisibleHint(true);
    }

    @Override
    protected void loadData() {
        refreshPageData();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /**
     * Every index other than 0 to 3 falls to the favourites page, so both index 4 and out-of-range
     * values give it.
     */
    private BaseFragment createPage(int index) {
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance("tab_home");
            case 1:
                return IndexDdqNewFragment.newInstance("tab_ddq");
            case 2:
                return IndexNineNewFragment.newInstance("tab_nine");
            case 3:
                return IndexCategoryPro2Fg.newInstance();
            default:
                return IndexCollectFragment.newInstance("tab_collect");
        }
    }

    /**
     * 显示第index个Tab的页面，隐藏其他页面；页面第一次显示时创建
     */
    public void showTab(int index) {
        // Tapping the tab that is already selected does nothing, not even a label refresh.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other existing page is hidden in the same transaction, so at most one page is
        // shown after the commit.
        for (BaseFragment page : pages) {
            if (page != null && page != pages[index]) {
                transaction.hide(page);
            }
        }
        if (pages[index] == null) {
            pages[index] = createPage(index);
            // The hint is cleared before the add, so the new page does not count itself as visible
            // until the commit is done and the hint is set below.
            pages[index].setUserVisibleHint(false);
            transaction.add(R.id.frame_index_content, pages[index], "index_tab_" + index);
        } else {
            transaction.show(pages[index]);
        }
        // commitNow runs the transaction at once, so the page is attached before its visibility
        // hint changes. Example: moving from tab 0 to tab 2 for the first time hides page 0, adds
        // page 2, clears page 0's hint, sets currentTab to 2, sets page 2's hint and selects tab
        // 2.
        transaction.commitNow();
        if (currentTab >= 0) {
            pages[currentTab].setUserVisibleHint(false);
        }
        currentTab = index;
        pages[index].setUserVisibleHint(true);
        refreshPageView();
    }

    public Fragment getCurrentPage() {
        return pages[currentTab];
    }

    /**
     * 请求底部Tab的名称，返回后刷新底部Tab
     */
    public void refreshPageData() {
        Map<String, String> params = new HashMap<>();
        params.put("r", "index/tabs");
        // The request runs on an io thread and the reply is handled on the main thread, where the
        // tab views can be touched.
        ApiFactory.create("http://mapi.example/").getIndexTabs(ParamsBuilder.build(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<String>>>() {
                    @Override
                    public void accept(ApiResponse<List<String>> response) {
                        // A missing list, or one whose size differs from the number of tabs, is
                        // ignored and the old labels stay; this also keeps tabLabels.get(i) below
                        // in range.
                        if (response.getData() != null && response.getData().size() == TAB_IDS.length) {
                            tabLabels = response.getData();
                            refreshPageView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure is only logged, and the tabs keep whatever labels they already
                        // had.
                        LogUtil.error("IndexActivity-refreshPageData-->" + throwable);
                    }
                });
    }

    /**
     * 显示底部Tab的名称和选中状态
     */
    public void refreshPageView() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            if (tabLabels != null) {
                tab.setText(tabLabels.get(i));
            }
            // Only the current tab is selected; while currentTab is still -1, no tab is.
            tab.setSelected(i == currentTab);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // 只把返回键交给显示中的页面
        switch (keyCode == KeyEvent.KEYCODE_BACK ? currentTab : -1) {
            case 0:
                handled = IndexHomeNewFragment.onBackKey(keyCode, event);
                break;
            case 1:
                handled = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 2:
                handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                handled = IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
                break;
            default:
                break;
        }
        // If the page reports the key as handled, it is consumed; otherwise the superclass handles
        // it.
        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent, which is then passed on
        // to the page in view.
        setIntent(intent);
        pages[currentTab].onNewIntent(intent);
    }
}
