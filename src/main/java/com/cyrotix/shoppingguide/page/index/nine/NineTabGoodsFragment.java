/*
 * Shows one tab of the nine screen: a plain vertical list of the goods for the tag given to
 * newInstance. The goods come from the first page of nine/goods, loaded each time the view is
 * created. The float buttons of IndexNineNewFragment are shared by every tab and bound to
 * whichever tab is visible. When a load fails and the parent implements NineIndexView, the
 * parent's error layout appears, and its reload button reloads every tab marked as failed.
 */
package com.cyrotix.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyrotix.shoppingguide.model.GoodsBean;
import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.network.ApiCall;
import com.cyrotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 九块九的一个 tab：该 tag 的商品（nine/goods）；失败时显示 IndexNineNewFragment 的断网布局 */
public class NineTabGoodsFragment extends Fragment {
    private RecyclerView recycler;
    private GoodsListAdapter adapter;
    /** 上次请求失败，等待断网布局的重新加载 */
    private boolean failed;

    /**
     * The tag is kept in the arguments, so it survives the fragment being recreated; loadData
     * reads it from there.
     */
    public static NineTabGoodsFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        NineTabGoodsFragment fragment = new NineTabGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recycler = new RecyclerView(inflater.getContext());
        recycler.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Each created view gets a new adapter with an empty list; the data comes from loadData.
        adapter = new GoodsListAdapter(inflater.getContext(), new ArrayList<GoodsBean>());
        recycler.setAdapter(adapter);
        // The visible tab binds the shared float buttons here, because setUserVisibleHint may have
        // run before the list existed.
        if (getUserVisibleHint()) {
            bindFloatButtons();
        }
        loadData();
        return recycler;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible rebinds the shared float buttons. Before onCreateView the list is null,
        // and the bind waits until the view is created.
        if (isVisibleToUser && recycler != null) {
            bindFloatButtons();
        }
    }

    /** 悬浮按钮由各 tab 共用，绑定到显示中的列表；置顶时展开顶部 */
    private void bindFloatButtons() {
        LinearLayout numBase = IndexNineNewFragment.getFloatBtnNum();
        // Until IndexNineNewFragment has its float views there is nothing to bind.
        if (numBase == null) {
            return;
        }
        recycler.clearOnScrollListeners();
        FloatButtonHelper.bind(recycler, IndexNineNewFragment.getFloatBtn(), numBase,
                numBase.findViewById(R.id.tv_float_btn_num_current),
                numBase.findViewById(R.id.tv_float_btn_num_total),
                IndexNineNewFragment.getFloatBtnToTop(), new Runnable() {
                    @Override
                    public void run() {
                        IndexNineNewFragment.appBarLayout.setExpanded(true, true);
                    }
                });
    }

    private void loadData() {
        // Cleared first, so a retry that succeeds is not reloaded again by the next error-reload
        // click.
        failed = false;
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/goods");
        params.put("tag", getArguments().getString("tag"));
        params.put("page", "1");
        ApiCall.load(ApiFactory.create("http://mapi.example/").getGoodsList(ParamsBuilder.build(params, getContext())),
                list -> adapter.setData(list), this::showError);
    }

    private void showError(String message) {
        LogUtil.error("NineTabGoodsFragment-loadData-error-->" + message);
        // Only a tab that still has its view and sits in a NineIndexView parent shows the shared
        // error layout; otherwise the error is only logged.
        if (!(getParentFragment() instanceof NineIndexView) || getView() == null) {
            return;
        }
        failed = true;
        final Fragment parentFragment = getParentFragment();
        final NineIndexView parent = (NineIndexView) parentFragment;
        parent.getErrorReloadLayout().setVisibility(View.VISIBLE);
        parent.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinds itself first, so a second tap does nothing until a tab fails again.
                // Every failing tab overwrites this one listener, which is why it reloads every
                // failed sibling rather than only this tab.
                v.setOnClickListener(null);
                parent.getErrorReloadLayout().setVisibility(View.GONE);
                // 重新加载每个失败的 tab
                for (Fragment page : parentFragment.getChildFragmentManager().getFragments()) {
                    if (page instanceof NineTabGoodsFragment && ((NineTabGoodsFragment) page).failed) {
                        ((NineTabGoodsFragment) page).loadData();
                    }
                }
            }
        });
    }
}
