/*
 * Checks a phone number typed into the view and asks the model whether it is already registered,
 * then hands the answer back to the view. The constructor ties the presenter to the view. After
 * that, checkPhone reads the view's text and rejects empty or malformed input locally with a
 * message. Only valid input goes to the model, whose asynchronous result calls onPhoneRegistered
 * or onPhoneNotRegistered, or shows a message for a parameter error or a failed request.
 */
package com.belvenor.jqgamesdk.login.phone;

import android.text.TextUtils;

import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.bean.result.ResultCheckUserPhoneBody;
import com.belvenor.jqgamesdk.bean.result.ResultContent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 *
 * 手机号 检测类
 */
public class PhoneCheckPresenter implements PhonePresenter {

    /**
     * PhoneModel
     */
    private PhoneModel model;
    /**
     * PhoneView
     */
    private PhoneView view;
    /**
     * 手机号 检测类构建
     * @param v PhoneView
     * @param m PhoneModel
     */
    public PhoneCheckPresenter(PhoneView v, PhoneModel m) {
        model = m;
        view = v;

        // Registers this presenter with the view, so the view's input events can reach checkPhone.
        view.setPresenter(this);
    }

    @Override
    public void checkPhone() {
        final String phone = view.getPhone();
        // Emptiness is tested before format, so blank input gets the "cannot be empty" message
        // rather than the format message.
        if (TextUtils.isEmpty(phone)) {
            view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("phone_number_can_not_be_empty", "string")));
            return;
        }

        if (!ResourceUtils.isPhoneNumber(phone)) {
            view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("please_enter_the_correct_phone_number", "string")));
            return;
        }

        model.checkUserPhone(phone, new Observer<ResultContent<ResultCheckUserPhoneBody>>() {
            
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultCheckUserPhoneBody> resultCheckUserPhoneBodyResultContent) {
                String responseCode = resultCheckUserPhoneBodyResultContent.getHead().getResponseCode();

                switch (responseCode) {
                    case "00000":
                        // The body status is a string compared with the value_true resource, so
                        // any other value, including null, takes the not-registered branch.
                        if (ResourceUtils.getString(ResourceUtils.getResId("value_true", "string")).equals(resultCheckUserPhoneBodyResultContent.getBody().getStatus())) {
                            view.onPhoneRegistered(phone);
                        } else {
                            view.onPhoneNotRegistered(phone);
                        }
                        break;
                    // Only codes 00000 and 30010 are handled; any other response code produces no
                    // view call at all.
                    case "30010":
                        //请求参数错误
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("request_params_error", "string")));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any error delivered by the model's observable ends here with the generic network
                // message, whatever its actual cause.
                view.showMessage(ResourceUtils.getString(ResourceUtils.getResId("login_fail_please_check_network", "string")));
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
