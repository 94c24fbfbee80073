/*
 * Shows one brand category page inside the brand screen, with a header image, a refreshable list
 * and loading and network-error panels. newInstance stores id, name, index, URL and source stat in
 * the arguments. initViews reads them back, starts loading the header image, marks the page
 * prepared and calls lazyLoad. lazyLoad makes the presenter start its first load with code 70004,
 * but only once the page is visible, prepared and has no list adapter. Pulling to refresh calls
 * loadData with 70001. The static visibleFlag is shared by every instance and follows the most
 * recent onResume or onPause.
 */
package com.cyrotix.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app806227.R;
import com.cyrotix.shoppingguide.page.brand.presenter.BrandCategoryListPresenter;
import com.cyrotix.shoppingguide.page.brand.presenter.BrandCategoryListPresenterImpl;
import com.cyrotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyrotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.net.NetSettingUtil;
import com.cyrotix.shoppingguide.util.statistics.event.tracker.EventTracker;

/**
 * 描述：品牌汇Fragment - Fragment + View
 */
public class BrandCategoryListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, BrandCategoryListView {
    //Id
    private int pageId;
    //Name
    private String pageName;
    //Position
    private int pageIndex;
    //Url
    String pageUrl;
    private int pageLoadCount = 0;
    //Stat
    private String pageStatId;
    //RecyclerList
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerList;
    //SwipeToLoadLayout
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    //NetError
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.img_brand_bac)
    ImageView img_brand_bac;
    @Bind(R.id.recycler_brand_bac)
    RecyclerView recycler_brand_bac;
    /**
     * This is shared by all instances. It is 1 after any instance resumes and 0 after any instance
     * pauses, so with two pages the last lifecycle call wins.
     */
    public static int visibleFlag = 0;
    private BrandCategoryListPresenter presenter;

    /**
     * @param id       :  Id
     * @param name     :  Name
     * @param index    :  Position
     * @param url      :  Url
     * @param fromStat :  From Stat
     * @return : BrandCategoryListFragment
     * @description :  NewInstance
     */
    public static BrandCategoryListFragment newInstance(int id, String name, int index, String url, String fromStat) {
        // These keys must match the ones read in initViews and onVisible. fromStat is a String
        // stored with putSerializable, and initViews reads it back with getString.
        Bundle args = new Bundle();
        args.putInt("page_id", id);
        args.putString("page_name", name);
        args.putInt("page_index", index);
        args.putString("page_url", url);
        args.putSerializable("page_from_stat", fromStat);
        BrandCategoryListFragment fragment = new BrandCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding made here is undone by ButterKnife.unbind in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);//注意要绑定Fragment View
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("BrandCategoryListFragment-lazyLoad-isVisible-->" + isVisible);
        // Loading needs both flags. Because it also requires the list to have no adapter, once an
        // adapter is set, later calls from visibility changes skip init and load.
        if (isVisible && isPrepared) {
            try {
                if (recyclerList.getAdapter() == null && mActivity != null) {
                    presenter.init();
                    // The first load passes 70004, while onRefresh passes 70001. The presenter
                    // receives the code and tells the two calls apart by it.
                    presenter.loadData(70004);
                }
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void initPresenter() {
        presenter = new BrandCategoryListPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerList() {
        return recyclerList;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getPageStatId() {
        return pageStatId;
    }

    @Override
    public ImageView getBrandBackgroundImage() {
        return img_brand_bac;
    }

    @Override
    public RecyclerView getBrandBackgroundRecycler() {
        return recycler_brand_bac;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {//Go NetSetting
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
    }

    @Override
    protected void initViews() {
        // Missing arguments fall back to -1 for the id and 1 for the index. The stat key gets the
        // one-based position, so index 2 is passed as "3".
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        pageStatId = EventTracker.buildStatKey(false, getArguments().getString("page_from_stat"), "" + (pageIndex + 1));
        pageUrl = getArguments().getString("page_url");
        // The placeholder drawable shows until the image at pageUrl has loaded.
        Glide.with(getActivity()).load(pageUrl).placeholder(R.drawable.icon_brand_item_bac1).into(img_brand_bac);
        // isPrepared is set before lazyLoad so the gate in lazyLoad can pass. If the page is
        // already visible, loading starts here.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        setNetErrorListener();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isLoaded) {
            LogUtil.debug("BrandCategoryListFragment--onVisible--pageName-->" + pageName);
            // When pageName is null, only the id, name and index are read again from the
            // arguments. pageStatId and pageUrl are not restored here.
            if (null == pageName) {
                pageId = getArguments().getInt("page_id", -1);
                pageName = getArguments().getString("page_name");
                pageIndex = getArguments().getInt("page_index", 1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads through the presenter with code 70001, whether or not a list
        // adapter is already set.
        presenter.loadData(70001);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFlag = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 0;
    }
}
