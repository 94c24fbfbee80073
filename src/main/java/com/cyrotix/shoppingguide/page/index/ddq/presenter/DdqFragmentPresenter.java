/*
 * Loads the list of rounds for the rush-buy tab and builds the pager and its indicator from them.
 * loadData shows the loading view and sends the request. On success, showRounds fills the pager
 * with one list page per round and jumps to the current round; on failure, showError shows a
 * reload view whose button runs loadData again. The presenter keeps no data of its own and fetches
 * every widget from the view each time.
 */
package com.cyrotix.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.cyrotix.shoppingguide.model.RushBuyRoundBean;
import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.network.ApiCall;
import com.cyrotix.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.cyrotix.shoppingguide.page.index.ddq.IndexDdqView;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 咚咚抢：请求场次，场次标题进指示器，每场一页 IndexDdqNewListFragment，选中当前场次
 */
public class DdqFragmentPresenter implements IDdqFragmentPresenter {
    private final IndexDdqView view;

    public DdqFragmentPresenter(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/rounds");
        ApiCall.load(ApiFactory.create("http://mapi.example/").getRounds(ParamsBuilder.build(params, view.getHostActivity())),
                true, this::showRounds, this::showError);
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        if (view.getViewPager() == null) {
            return; // 页面已销毁
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        int current = 0;
        // The last round flagged as current wins, and if none is flagged the first round is shown.
        // Example: flags 0, 1, 0 select index 1.
        for (int i = 0; i < rounds.size(); i++) {
            titles.add(rounds.get(i).getRound_show());
            if (rounds.get(i).getCurrent() == 1) {
                current = i;
            }
        }
        // Uses the host's fragment manager, and each page receives its round and that round's
        // index.
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getHostFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return rounds.get(position).getRound_show();
            }
        });
        view.getIndicatorView().setTitles(titles);
        view.getIndicatorView().bindViewPager(view.getViewPager());
        // The pager and the indicator are both set to the same round, the pager without animation.
        view.getViewPager().setCurrentItem(current, false);
        view.getIndicatorView().setCurrentItem(current);
    }

    private void showError(String message) {
        LogUtil.error("DdqFragmentPresenter-loadData-error-->" + message);
        // A null loading view is taken to mean the page has gone, and then the error is only
        // logged.
        if (view.getLoadingLayout() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        // Each failure sets a new listener in place of the old one, so one tap starts exactly one
        // new load.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
