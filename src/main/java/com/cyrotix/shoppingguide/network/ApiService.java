package com.cyrotix.shoppingguide.network;

import com.cyrotix.shoppingguide.model.FloatAdBean;
import com.cyrotix.shoppingguide.model.GoodsBean;
import com.cyrotix.shoppingguide.model.HomeTabBean;
import com.cyrotix.shoppingguide.model.RushBuyRoundBean;
import com.cyrotix.shoppingguide.model.UserStateBean;
import com.cyrotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyrotix.shoppingguide.page.brand.bean.BrandBean;
import com.cyrotix.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.cyrotix.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.cyrotix.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.cyrotix.shoppingguide.page.point.bean.OrderBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The app's API: every call is GET "<base>?r=<route>&<params>"; the route travels in params ("r"). */
public interface ApiService {
    /** index/tabs: the 5 bottom tab labels. */
    @GET(".")
    Observable<ApiResponse<List<String>>> getIndexTabs(@QueryMap Map<String, String> params);

    /** home/tabs: the categories (the pick tab is not among them). */
    @GET(".")
    Observable<ApiResponse<List<HomeTabBean>>> getHomeTabs(@QueryMap Map<String, String> params);

    /** goods/pick (ids, page), goods/category (cid, order, page), ddq/goods (round), nine/goods (tag, page), favorite/list (uid). */
    @GET(".")
    Observable<ApiResponse<List<GoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    /** search/hot */
    @GET(".")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap Map<String, String> params);

    /** user/state (uid) */
    @GET(".")
    Observable<ApiResponse<UserStateBean>> getUserState(@QueryMap Map<String, String> params);

    /** home/float_ad: data null when there is none. */
    @GET(".")
    Observable<ApiResponse<FloatAdBean>> getFloatAd(@QueryMap Map<String, String> params);

    /** ddq/rounds */
    @GET(".")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getRounds(@QueryMap Map<String, String> params);

    /** nine/index */
    @GET(".")
    Observable<ApiResponse<NineIndexBean>> getNineIndex(@QueryMap Map<String, String> params);

    /** list/cates */
    @GET(".")
    Observable<ResponseCategoryProNew> getCategoryList(@QueryMap Map<String, String> params);

    /** favorite/delete (uid, ids): the count deleted. */
    @GET(".")
    Observable<ApiResponse<Integer>> deleteFavorites(@QueryMap Map<String, String> params);

    /** brand/categories */
    @GET(".")
    Observable<ApiResponse<List<BrandCategoryBean>>> getBrandCategories(@QueryMap Map<String, String> params);

    /** brand/list (cid) */
    @GET(".")
    Observable<ApiResponse<List<BrandBean>>> getBrands(@QueryMap Map<String, String> params);

    /** order/list (uid, status; -1 = all) */
    @GET(".")
    Observable<ApiResponse<List<OrderBean>>> getOrders(@QueryMap Map<String, String> params);

    /** order/find (order_no): status 1, msg "not found" when unknown. */
    @GET(".")
    Observable<ApiResponse<OrderBean>> findOrder(@QueryMap Map<String, String> params);
}
