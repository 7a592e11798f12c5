/*
 * Binds a phone number to an account in two steps. sendBindCode checks the number's format and
 * asks the model to send a code, showing loading until a response or error arrives. bindPhone
 * checks the number again, requires a non-empty code and submits the caller's token with the phone
 * and code. On success the number is written to SdkConfig.phone and the view finishes; the listed
 * error codes become messages. Each step reads the phone from the view when it runs, so the number
 * sent for the code and the number bound can differ.
 */
package com.belvenor.jqgamesdk.login.phone.bind;

import android.text.TextUtils;

import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.config.SdkConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class PhoneBindPresenter implements PhoneBindPresenterContract {

    private PhoneBindView view;
    private PhoneBindModel model;

    public PhoneBindPresenter(PhoneBindView view, PhoneBindModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void sendBindCode() {
        String phone = view.getPhone();
        // A badly formatted number stops here, before showLoading, so there is no loading state to
        // clear.
        if (!ResourceUtils.isPhoneNumber(phone)) {
            view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("please_enter_the_correct_phone_number", "string")));
            return;
        }

        view.showLoading();

        model.sendBindCode(phone, new Observer<ResultContent<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<JSONObject> jsonObjectResultContent) {
                // Codes outside these four show nothing, but the loading indicator is still hidden
                // after the switch.
                switch (jsonObjectResultContent.getHead().getResponseCode()) {
                    case "00000":
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("verification_code_sent", "string")));
                        break;
                    case "30014":
                        // 验证类型错误
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("verify_type_error", "string")));
                        break;
                    case "30015":
                        // 验证码发送失败
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("verification_code_send_error", "string")));
                        break;
                    case "30016":
                        // 验证码已存在客户手机
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("verification_code_exist", "string")));
                        break;
                }
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("verification_code_send_error", "string")));
                view.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void bindPhone(String token) {

        final String phone = view.getPhone();
        if (!ResourceUtils.isPhoneNumber(phone)) {
            view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("please_enter_the_correct_phone_number", "string")));
            return;
        }

        String code = view.getCode();
        if (TextUtils.isEmpty(code)) {
            view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("please_enter_verification_code", "string")));
            return;
        }
        // Unlike sendBindCode, no loading is shown for this request, so none of its callbacks hide
        // it.
        model.bindPhone(token, phone, code, new Observer<ResultContent<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<JSONObject> jsonObjectResultContent) {
                // Only these four codes give feedback; any other code leaves the view open with no
                // message.
                switch (jsonObjectResultContent.getHead().getResponseCode()) {
                    case "00000":
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("bind_phone_success", "string")));
                        // Stores the final local phone captured when the request was made, not
                        // whatever the input field holds when the response arrives.
                        SdkConfig.phone = phone;
                        view.finish();
                        break;
                    case "30018":
                        // 验证码过期
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("verification_code_expired", "string")));
                        break;
                    case "30017":
                        // 验证码错误
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("verification_code_error", "string")));
                        break;
                    case "30044":
                        // 手机号已被占用
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("phone_occupied", "string")));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any request failure shows bind_phone_fail and leaves the view open, without
                // changing SdkConfig.phone.
                view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("bind_phone_fail", "string")));

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
