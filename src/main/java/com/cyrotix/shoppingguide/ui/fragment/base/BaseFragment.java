/*
 * Fragment base that creates its presenter in onCreate, builds and binds its view in onCreateView,
 * and tracks visibility from the user visible hint. When an added page becomes visible, onVisible
 * restores arguments and then calls lazyLoad; both do nothing by default. onDestroyView resets the
 * flags so a recreated view starts over.
 */
package com.cyrotix.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载Fragment基类：页面可见(isVisible)且视图准备完毕(isPrepared)时加载数据
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Activity mActivity;
    protected boolean isVisible;
    protected boolean isPrepared;
    protected boolean isLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter runs before any view exists, so a presenter must not reach for views while
        // it is being created.
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 不在ViewPager中的页面从不收到setUserVisibleHint，默认可见
        isVisible = getUserVisibleHint();
        // inflateLayout must assign rootView, because the bind call and the return below both use
        // it.
        inflateLayout(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initViews();
        // isLoaded becomes true as soon as the view is built, whether or not lazyLoad has run;
        // onDestroyView sets it back to false.
        isLoaded = true;
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (!isAdded()) {
            // 还未添加的页面在创建视图后由initViews加载
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        // Arguments are restored before lazyLoad so the load can use them.
        restoreArguments();
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {
    }

    protected void restoreArguments() {
    }

    protected abstract void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    public void initPresenter() {
    }

    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isLoaded = false;
    }
}
