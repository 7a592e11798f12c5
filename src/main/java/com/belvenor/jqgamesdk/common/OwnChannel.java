/*
 * Sends the own channel's server requests. Each request builds its body with RequestBodyFactory,
 * passes it to RetrofitUtils and receives the reply in an Answer that logs it under a short label.
 * Role and online reports are fire-and-forget, and their replies are only logged. For a payment,
 * both a reply and an error end in the pay callback's onFail, whatever response code the server
 * sends.
 */
package com.belvenor.jqgamesdk.common;

import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.fusion.body.ResultAddOrderBody;
import com.belvenor.jqgamesdk.utils.LogUtils;
import com.belvenor.jqgamesdk.utils.RequestBodyFactory;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The SDK's own channel: orders, role data and online time go to the SDK's server.
 * No payment provider is built in, so an order that the server takes is answered unpaid.
 */
class OwnChannel {
    private static final String TAG = "OwnChannel";

    static void pay(PaymentInfo paymentInfo) {
        RetrofitUtils.getInstance().addOrder(RequestBodyFactory.getInstance().createAddOrderBody(paymentInfo),
                new Answer<ResultAddOrderBody>("order") {
                    @Override
                    public void onNext(ResultContent<ResultAddOrderBody> value) {
                        // Logs the response code first, then fails the payment regardless of its
                        // value.
                        super.onNext(value);
                        fail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This override replaces the logging onError, so a failed order request is
                        // not logged.
                        fail();
                    }
                });
    }

    private static void fail() {
        // The callback is null when pay runs without JqGame.pay having stored one; then nothing is
        // reported.
        if (SdkSession.payCallback != null) {
            SdkSession.payCallback.onFail(ResourceUtils.getString(ResourceUtils.getResId("pay_fail", "string")));
        }
    }

    static void submitRole(RoleInfo roleInfo) {
        // Keys and values alternate in the argument list; the token is SdkConfig.token, which
        // starts as an empty string.
        RetrofitUtils.getInstance().submitRole(RequestBodyFactory.getInstance().create("token", SdkConfig.token,
                "serverId", roleInfo.getGameServerId(), "serverName", roleInfo.getGameServerName(),
                "roleId", roleInfo.getRoleId(), "roleName", roleInfo.getRoleName(), "roleLevel", roleInfo.getRoleLev(),
                "roleCreateTime", roleInfo.getRoleCreateTime()), new Answer<JSONObject>("role"));
    }

    static void online(boolean online) {
        RetrofitUtils.getInstance().online(RequestBodyFactory.getInstance().create("token", SdkConfig.token,
                "online", String.valueOf(online)), new Answer<JSONObject>("online " + online));
    }

    private static class Answer<T> implements Observer<ResultContent<T>> {
        /**
         * The prefix for log lines; e.g. online(false) logs "online false: " followed by the
         * response code.
         */
        private final String request;

        Answer(String request) {
            this.request = request;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(ResultContent<T> value) {
            LogUtils.debug(TAG, request + ": " + value.getHead().getResponseCode());
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.debug(TAG, request + ": " + e);
        }

        @Override
        public void onComplete() {
        }
    }
}
