/*
 * Wraps every SDK server request. A lazily created singleton builds one Retrofit Api from the
 * sdk_server_url resource, with Gson for bodies and RxJava2 for results. Each public method takes
 * an already signed body map and an Observer and passes the matching Api Observable to call. call
 * subscribes right away, so the request starts at once: it runs on the io scheduler, and every
 * callback comes back on the main looper, where observers can update views.
 */
package com.belvenor.jqgamesdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.belvenor.jqgamesdk.bean.result.ResultCheckRealNameAuthBody3;
import com.belvenor.jqgamesdk.bean.result.ResultCheckTokenBody;
import com.belvenor.jqgamesdk.bean.result.ResultCheckUserPhoneBody;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultLoginBody;
import com.belvenor.jqgamesdk.bean.result.ResultRegisterBody;
import com.belvenor.jqgamesdk.fusion.body.ResultAddOrderBody;
import com.belvenor.jqgamesdk.fusion.body.ResultFusionLoginBody;

import org.json.JSONObject;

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
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RetrofitUtils instance;
    private final Api api;

    /**
     * Each path is relative to the base URL. The body map is serialized to JSON by Gson, and a
     * non-2xx answer arrives as an HttpException in onError.
     */
    interface Api {
        @POST("fusion/login")
        Observable<ResultContent<ResultFusionLoginBody>> fusionLogin(@Body Map<String, String> body);

        @POST("order/add")
        Observable<ResultContent<ResultAddOrderBody>> addOrder(@Body Map<String, String> body);

        @POST("user/register")
        Observable<ResultContent<ResultRegisterBody>> register(@Body Map<String, String> body);

        @POST("user/login")
        Observable<ResultContent<ResultLoginBody>> login(@Body Map<String, String> body);

        @POST("user/checkToken")
        Observable<ResultContent<ResultCheckTokenBody>> checkToken(@Body Map<String, String> body);

        @POST("realName/query")
        Observable<ResultContent<ResultCheckRealNameAuthBody3>> queryRealName(@Body Map<String, String> body);

        @POST("realName/submit")
        Observable<ResultContent<JSONObject>> submitRealName(@Body Map<String, String> body);

        @POST("phone/check")
        Observable<ResultContent<ResultCheckUserPhoneBody>> checkUserPhone(@Body Map<String, String> body);

        @POST("code/send")
        Observable<ResultContent<JSONObject>> sendCode(@Body Map<String, String> body);

        @POST("phone/bind")
        Observable<ResultContent<JSONObject>> bindPhone(@Body Map<String, String> body);

        @POST("password/recover")
        Observable<ResultContent<JSONObject>> recoverPassword(@Body Map<String, String> body);

        @POST("role/submit")
        Observable<ResultContent<JSONObject>> submitRole(@Body Map<String, String> body);

        @POST("user/online")
        Observable<ResultContent<JSONObject>> online(@Body Map<String, String> body);
    }

    private RetrofitUtils() {
        // Retrofit requires the base URL to end with "/" and throws IllegalArgumentException
        // otherwise. The string resource, and so the SDK context, must be available when this
        // first runs.
        api = new Retrofit.Builder()
                .baseUrl(ResourceUtils.getString(ResourceUtils.getResId("sdk_server_url", "string")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * Synchronized so that two threads calling at the same time still share a single instance and
     * a single Retrofit.
     */
    public static synchronized RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so both fields exist when the first
     * request is made. A main-looper Handler can be created from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every emission is posted to the main thread's queue, so observers never run on the io pool.
     */
    private final Scheduler mainThread = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    });

    private <T> void call(Observable<T> observable, Observer<T> observer) {
        // Retrofit's Observable is cold: this subscribe is what sends the HTTP request, and
        // calling it twice would send it twice.
        observable.subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(observer);
    }

    public void fusionLogin(Map<String, String> body, Observer<ResultContent<ResultFusionLoginBody>> observer) {
        // Takes the body from RequestBodyFactory.createFusionLoginBody, which carries only sid and
        // the signing fields.
        call(api.fusionLogin(body), observer);
    }

    public void addOrder(Map<String, String> body, Observer<ResultContent<ResultAddOrderBody>> observer) {
        // Takes the body from RequestBodyFactory.createAddOrderBody, which uses the channel token
        // when one is set and the SDK token otherwise.
        call(api.addOrder(body), observer);
    }

    public void register(Map<String, String> body, Observer<ResultContent<ResultRegisterBody>> observer) {
        // The visitor model sends a body that holds only appId, time and sign.
        call(api.register(body), observer);
    }

    public void login(Map<String, String> body, Observer<ResultContent<ResultLoginBody>> observer) {
        // Used by the saved-account and phone-code logins through AccountRepository.
        call(api.login(body), observer);
    }

    public void checkToken(Map<String, String> body, Observer<ResultContent<ResultCheckTokenBody>> observer) {
        call(api.checkToken(body), observer);
    }

    public void queryRealName(Map<String, String> body, Observer<ResultContent<ResultCheckRealNameAuthBody3>> observer) {
        // Answers carry ResultCheckRealNameAuthBody3, which the three login models request through
        // queryRealNameAuth.
        call(api.queryRealName(body), observer);
    }

    public void submitRealName(Map<String, String> body, Observer<ResultContent<JSONObject>> observer) {
        call(api.submitRealName(body), observer);
    }

    public void checkUserPhone(Map<String, String> body, Observer<ResultContent<ResultCheckUserPhoneBody>> observer) {
        call(api.checkUserPhone(body), observer);
    }

    public void sendCode(Map<String, String> body, Observer<ResultContent<JSONObject>> observer) {
        // The same endpoint serves both flows: the phone models tell them apart by the body's type
        // field, "register" or "recover".
        call(api.sendCode(body), observer);
    }

    public void bindPhone(Map<String, String> body, Observer<ResultContent<JSONObject>> observer) {
        call(api.bindPhone(body), observer);
    }

    public void recoverPassword(Map<String, String> body, Observer<ResultContent<JSONObject>> observer) {
        // RecoverPhoneModel's body carries phone, code and pwd along with the signing fields.
        call(api.recoverPassword(body), observer);
    }

    public void submitRole(Map<String, String> body, Observer<ResultContent<JSONObject>> observer) {
        call(api.submitRole(body), observer);
    }

    public void online(Map<String, String> body, Observer<ResultContent<JSONObject>> observer) {
        // Like every wrapper here, this sends at once and answers on the main thread.
        call(api.online(body), observer);
    }
}
