package com.belvenor.jqgamesdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.fusion.body.ResultAddOrderBody;
import com.belvenor.jqgamesdk.fusion.body.ResultFusionLoginBody;

import java.util.Map;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The SDK server's requests, each a Retrofit call run on io and answered on the main thread. */
public class RetrofitUtils {
    private static RetrofitUtils instance;
    private final Api api;

    interface Api {
        @POST("fusion/login")
        Observable<ResultContent<ResultFusionLoginBody>> fusionLogin(@Body Map<String, String> body);

        @POST("order/add")
        Observable<ResultContent<ResultAddOrderBody>> addOrder(@Body Map<String, String> body);
    }

    private RetrofitUtils() {
        api = new Retrofit.Builder()
                .baseUrl(ResourceUtils.getString(ResourceUtils.getResId("sdk_server_url", "string")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Scheduler mainThread = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    });

    private <T> void call(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(observer);
    }

    public void fusionLogin(Map<String, String> body, Observer<ResultContent<ResultFusionLoginBody>> observer) {
        call(api.fusionLogin(body), observer);
    }

    public void addOrder(Map<String, String> body, Observer<ResultContent<ResultAddOrderBody>> observer) {
        call(api.addOrder(body), observer);
    }
}
