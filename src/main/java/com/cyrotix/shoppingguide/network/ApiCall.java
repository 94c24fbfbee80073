/*
 * Runs an API observable on the io scheduler and delivers its result on the Android main thread.
 * Each ApiResponse goes either to a data callback or to an error-message callback. Both overloads
 * return the Disposable so callers can cancel, and the short form is the same as needData false.
 */
package com.cyrotix.shoppingguide.network;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** 接口请求：io 线程请求，主线程回调 */
public final class ApiCall {
    private ApiCall() {
    }

    /** status 为 0 时 onData(data)，否则 onError("status N msg")；请求出错时 onError(throwable.toString()) */
    public static <T> Disposable load(Observable<ApiResponse<T>> call, Consumer<T> onData, Consumer<String> onError) {
        return load(call, false, onData, onError);
    }

    /** 同上；needData 为 true 时 data 为空也按 onError("status N msg") 处理 */
    public static <T> Disposable load(Observable<ApiResponse<T>> call, boolean needData, Consumer<T> onData,
                                      Consumer<String> onError) {
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Example: status 0 with null data and needData false reaches onData(null), so
                    // short-form callers must accept null. With needData true the same answer
                    // becomes onError("status 0 " + msg), which reads "status 0 null" when msg is
                    // null too.
                    if (response.getStatus() != 0 || (needData && response.getData() == null)) {
                        onError.accept("status " + response.getStatus() + " " + response.getMsg());
                    } else {
                        onData.accept(response.getData());
                    }
                }, throwable -> onError.accept(throwable.toString()));
    }
}
