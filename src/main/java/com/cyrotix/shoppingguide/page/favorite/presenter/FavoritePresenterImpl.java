/*
 * Drives the favorites page. Every public entry first binds the current view's list, adapter,
 * float buttons and click listeners, then either resets manage mode or loads favorite/list for the
 * logged-in user. manageMode and the in-flight list request survive view rebuilds, while the
 * adapter is recreated whenever the view hands over a new list object. A late answer is ignored
 * unless the list it was meant for is still bound. Manage mode lets the user check all items or
 * only invalid ones and delete the checked ids, after which the list reloads.
 */
package com.cyrotix.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.cyrotix.shoppingguide.model.GoodsBean;
import com.cyrotix.shoppingguide.network.ApiFactory;
import com.cyrotix.shoppingguide.network.ApiResponse;
import com.cyrotix.shoppingguide.page.favorite.FavoriteView;
import com.cyrotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.cyrotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.cyrotix.shoppingguide.util.common.LogUtil;
import com.cyrotix.shoppingguide.util.common.LoginUtil;
import com.cyrotix.shoppingguide.util.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app806227.R;
import com.dtk.lib_net.params.ParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 收藏：登录检查、收藏列表（70002 首次加载，70001 下拉刷新）、管理模式（全选、选失效商品、删除）
 */
public class FavoritePresenterImpl implements FavoritePresenter {
    /**
     * ApiFactory caches the service per URL, so each create call here returns the same instance
     * while the override property stays unchanged.
     */
    private static final String BASE_URL = "http://mapi.example/";
    private final FavoriteView view;
    /**
     * Recreated in bindViews for each new list and null before the first bind, which setManageMode
     * and updateCounts tolerate.
     */
    private GoodsListAdapter adapter;
    /** 已绑定监听的列表；页面视图重建后重新绑定 */
    private RecyclerView boundList;
    /**
     * Kept across view rebuilds and handed to each new adapter in bindViews.
     */
    private boolean manageMode;
    /** 进行中的列表请求；新的加载取代它 */
    private Disposable listRequest;

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        // Binding first lets refresh work even when it is the first call after the view was
        // created.
        bindViews();
        // setManageMode touches the view's widgets, so it runs only while the bound list is
        // current.
        if (viewAlive()) {
            setManageMode(false);
        }
    }

    @Override
    public void loadPage(final int type) {
        bindViews();
        if (!viewAlive()) {
            // 视图还没有创建：创建后 initViews 会再加载
            return;
        }
        final Activity activity = view.getActivityContext();
        // A disposed request delivers nothing, so an older, slower answer cannot overwrite newer
        // data.
        if (listRequest != null) {
            listRequest.dispose();
        }
        // A logged-out user gets the login prompt and an emptied list, and no request is sent.
        if (!LoginUtil.isLogin(activity)) {
            showNotLogin();
            return;
        }
        view.getNotLoginLayout().setVisibility(View.GONE);
        view.getCollectManageLayout().setVisibility(View.VISIBLE);
        // Only 70002 and 70004 turn on the loading panel. Pull-to-refresh passes 70001 and relies
        // on the swipe indicator alone.
        if (type == 70002 || type == 70004) {
            view.getLoadingMessageText().setText(R.string.loading);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "favorite/list");
        params.put("uid", LoginUtil.getUserId(activity));
        // This request bypasses ApiCall, so the liveness check, the status check and null data are
        // handled in the callbacks below.
        listRequest = ApiFactory.create(BASE_URL).getGoodsList(ParamsBuilder.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<GoodsBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<GoodsBean>> response) {
                        if (!viewAlive()) {
                            return;
                        }
                        // A nonzero status shows the error panel and leaves whatever list is on
                        // screen.
                        if (response.getStatus() != 0) {
                            showError("FavoritePresenterImpl-loadPage-->" + response.getMsg());
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // Null data is shown as an empty list, so the adapter never receives null.
                        adapter.setData(response.getData() == null ? new ArrayList<GoodsBean>() : response.getData());
                        // Counts and both checkboxes are recomputed for the new list.
                        updateCounts();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failures log the throwable; showError itself skips
                        // the UI when the view is gone.
                        showError("FavoritePresenterImpl-loadPage-->" + throwable);
                    }
                });
    }

    /** 视图第一次交给 Presenter 时：列表、适配器、浮动按钮和各按钮的监听 */
    private void bindViews() {
        RecyclerView list = view.getGoodsListView();
        // A null list means the view is not created yet. The same list means it is already bound,
        // so repeated calls rebind nothing.
        if (list == null || list == boundList) {
            return;
        }
        boundList = list;
        final Activity activity = view.getActivityContext();
        // The new adapter starts empty; the old adapter's data and checks are not carried over,
        // only the manage mode.
        adapter = new GoodsListAdapter(activity, new ArrayList<GoodsBean>());
        adapter.setManageMode(manageMode);
        // Every checkbox change in a row reruns updateCounts, so the bottom bar stays in step.
        adapter.setOnCheckedChangeListener(new Runnable() {
            @Override
            public void run() {
                updateCounts();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // 浮动按钮在列表的同一个 FrameLayout 里（FavoriteView 没有它们的 getter）
        View frame = (View) view.getSwipeLayout().getParent();
        FloatButtonHelper.bind(list, frame.findViewById(R.id.relative_float_btn),
                frame.findViewById(R.id.linear_float_btn_num),
                frame.findViewById(R.id.tv_float_btn_num_current),
                frame.findViewById(R.id.tv_float_btn_num_total),
                frame.findViewById(R.id.linear_float_btn_to_top), null);

        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload after an error counts as a first load, so the loading panel shows
                // again.
                loadPage(70002);
            }
        });
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the manage bar toggles between manage and normal mode.
                setManageMode(!manageMode);
            }
        });
        final CheckBox allBox = view.getCollectAllCheckBox();
        allBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already flipped itself when onClick runs, so its new state is the
                // one wanted.
                adapter.checkAll(allBox.isChecked());
            }
        });
        view.getAllCbxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the surrounding row does not flip the box, so the opposite of its
                // current state is applied.
                adapter.checkAll(!allBox.isChecked());
            }
        });
        final CheckBox invalidBox = view.getCollectInvalidCheckBox();
        invalidBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with select-all, the box has already toggled before this runs.
                checkInvalid(invalidBox.isChecked());
            }
        });
        view.getInvalidCbxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInvalid(!invalidBox.isChecked());
            }
        });
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
    }

    private void showNotLogin() {
        setManageMode(false);
        view.getNotLoginLayout().setVisibility(View.VISIBLE);
        view.getCollectManageLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        // Clears any list left from an earlier load.
        adapter.setData(new ArrayList<GoodsBean>());
    }

    /** 页面视图销毁（ButterKnife.unbind）后迟到的回答不再更新界面 */
    private boolean viewAlive() {
        // A destroyed view returns a null list, and a rebuilt one returns a new list that is not
        // bound yet; both count as not alive.
        return view.getGoodsListView() != null && view.getGoodsListView() == boundList;
    }

    private void showError(String log) {
        LogUtil.error(log);
        // Logging happens even for a dead view; only the widget changes are skipped.
        if (!viewAlive()) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }

    /** 管理模式：“完成”、底部全选与失效商品栏、勾选框；退出时清空勾选 */
    private void setManageMode(boolean manage) {
        manageMode = manage;
        // Before the first bind adapter is null; the mode is still stored and handed to the
        // adapter when bindViews creates it.
        if (adapter != null) {
            adapter.setManageMode(manage);
        }
        view.getCollectManageText().setText(manage ? R.string.collect_done : R.string.collect_manage);
        view.getAllBaseLayout().setVisibility(manage ? View.VISIBLE : View.GONE);
        view.getInvalidBaseLayout().setVisibility(manage ? View.VISIBLE : View.GONE);
        updateCounts();
    }

    /**
     * Unchecking the invalid box clears every check, valid items included.
     */
    private void checkInvalid(boolean check) {
        if (check) {
            adapter.checkInvalid();
        } else {
            adapter.checkAll(false);
        }
    }

    /** 括号里的数量：全选栏为已勾选数，失效栏为已勾选的失效商品数；勾选框随之更新 */
    private void updateCounts() {
        // With no adapter all counts stay 0, so both boxes end unchecked.
        int checked = adapter == null ? 0 : adapter.getCheckedCount();
        int invalidChecked = 0;
        int invalidTotal = 0;
        if (adapter != null) {
            List<GoodsBean> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                // Example: 5 items, 2 of them with invalid 1 and one of those checked, give
                // invalidTotal 2 and invalidChecked 1.
                if (data.get(i).getInvalid() == 1) {
                    invalidTotal++;
                    if (adapter.isChecked(i)) {
                        invalidChecked++;
                    }
                }
            }
        }
        int total = adapter == null ? 0 : adapter.getItemCount();
        view.getCollectAllNumText().setText(String.valueOf(checked));
        view.getInvalidNumText().setText(String.valueOf(invalidChecked));
        // Select-all shows checked only when every item is checked, and an empty list leaves it
        // unchecked; e.g. 5 of 5 checked gives true, 4 of 5 gives false.
        view.getCollectAllCheckBox().setChecked(total > 0 && checked == total);
        // The invalid box needs every invalid item checked and nothing else. With 2 invalid among
        // 5, it is set only when exactly those 2 are checked; one extra valid check makes checked
        // 3 and clears it.
        view.getCollectInvalidCheckBox().setChecked(invalidTotal > 0 && invalidChecked == invalidTotal
                && checked == invalidTotal);
    }

    /** 通过接口删除勾选的收藏，成功后重新加载列表 */
    private void deleteChecked() {
        final Activity activity = view.getActivityContext();
        List<String> ids = adapter.getCheckedIds();
        // An empty selection only shows a toast, and no request is sent.
        if (ids.isEmpty()) {
            Toast.makeText(activity, "请选择要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "favorite/delete");
        params.put("uid", LoginUtil.getUserId(activity));
        // Checked ids are joined with commas, e.g. ids 12 and 34 become "12,34".
        params.put("ids", TextUtils.join(",", ids));
        // The delete request is not kept in listRequest, so a new list load does not cancel it.
        ApiFactory.create(BASE_URL).deleteFavorites(ParamsBuilder.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Integer>>() {
                    @Override
                    public void accept(ApiResponse<Integer> response) {
                        // The answer's data is the deleted count and is only logged.
                        LogUtil.debug("FavoritePresenterImpl-delete-->" + response.getData());
                        if (!viewAlive()) {
                            return;
                        }
                        // A nonzero status shows the server message but still reloads, so the list
                        // shows what the server kept.
                        if (response.getStatus() != 0) {
                            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        loadPage(70002);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the list is not reloaded and the checks stay, so the user can
                        // try the delete again.
                        LogUtil.error("FavoritePresenterImpl-delete-->" + throwable);
                        Toast.makeText(activity, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
