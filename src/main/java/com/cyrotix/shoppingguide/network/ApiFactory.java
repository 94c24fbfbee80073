/*
 * Creates and caches one Retrofit ApiService per effective base URL, with Gson conversion and
 * RxJava 2 call adapting. The system property overrides every caller's baseUrl, so the cache key
 * is the URL actually used and all callers then share one service.
 */
package com.cyrotix.shoppingguide.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the API service (Retrofit, Gson, RxJava 2). The system property "api.base.url", when set, replaces the base URL. */
public class ApiFactory {
    private static final Map<String, ApiService> services = new HashMap<>();

    /**
     * synchronized guards the plain HashMap, so two threads cannot both build and store a service
     * for the same URL.
     */
    public static synchronized ApiService create(String baseUrl) {
        String url = System.getProperty("api.base.url");
        // An empty property value counts as unset and falls back to baseUrl; Retrofit rejects a
        // base URL whose path does not end in "/", and the override is held to the same rule.
        if (url == null || url.isEmpty()) {
            url = baseUrl;
        }
        ApiService service = services.get(url);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(url, service);
        }
        return service;
    }
}
