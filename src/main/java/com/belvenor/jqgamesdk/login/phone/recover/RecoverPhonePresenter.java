/*
 * Drives a two-step password recovery by phone. validateAndProceed checks the phone number and
 * that a code was typed, stores both in fields and moves the view to the password form.
 * resetPassword then sends those stored values with the new password. sendVerifyCode requests a
 * code for the number currently in the view and leaves the fields alone. Each server reply is
 * mapped by its response code to a localized toast, and network errors get a fixed failure toast.
 */
package com.belvenor.jqgamesdk.login.phone.recover;

import android.text.TextUtils;

import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.utils.EncryptUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class RecoverPhonePresenter implements RecoverPhoneContractPresenter {
    private RecoverPhoneView view;
    private RecoverPhoneModel model;
    /**
     * Written only by validateAndProceed and read by resetPassword, so the two must run in that
     * order. It holds whatever the view showed at the last validateAndProceed call, even if that
     * call then failed the format check.
     */
    private String phone;
    private String verifyCode;

    public RecoverPhonePresenter(RecoverPhoneView view, RecoverPhoneModel model) {
        this.view = view;
        this.model = model;
        // Hands itself to the view so the view's events can reach this presenter.
        view.setPresenter(this);
    }



    @Override
    public void sendVerifyCode() {
        // This local variable shadows the field, so requesting a code does not change the number
        // resetPassword will send.
        String phone = view.getPhone();
        if (!ResourceUtils.isPhoneNumber(phone)){
            view.showToast(ResourceUtils.getString(ResourceUtils.getResId("please_enter_the_correct_phone_number", "string")));
            return;
        }
        // The countdown starts before the request and regardless of its outcome, so it still runs
        // after a failed send.
        view.startCountDown();
        model.sendVerifyCode(phone, new Observer<ResultContent<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<JSONObject> value) {
                // Codes not listed here, such as "40007", fall through with no toast.
                switch (value.getHead().getResponseCode()) {
                    case "00000":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_sent", "string")));
                        break;
                    case "30016":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_exist", "string")));
                        break;
                    case "30015":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_send_error", "string")));
                        break;
                    case "30014":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verify_type_error", "string")));
                        break;
                }

            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_send_error", "string")));
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    public void resetPassword() {
        String password = view.getPassword();
        String rePassword = view.getConfirmPassword();
        // The minimum length comes from an integer resource. With a value of 6, "abc12" (5
        // characters) stops here with the length toast before the two entries are compared.
        int minLength = ResourceUtils.getInteger(ResourceUtils.getResId("pwd_min_length", "integer"));
        if (password.length() < minLength) {
            view.showToast(ResourceUtils.getString(ResourceUtils.getResId("pwd_length", "string")));
            return;
        }
        if (!password.equals(rePassword)) {
            view.showToast(ResourceUtils.getString(ResourceUtils.getResId("twice_pwd_no_consistent", "string")));
            return;
        }
        // Only the encrypted form is passed to the model, never the plain text.
        String md5Password = EncryptUtils.encrypt(password);
        model.recoverPassword(phone, verifyCode, md5Password, new Observer<ResultContent<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultContent<JSONObject> value) {
                switch (value.getHead().getResponseCode()) {
                    case "00000":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("recover_pwd_success", "string")));
                        // Only this code tells the view the flow has finished; every other result
                        // leaves the form open for another try.
                        view.onRecoverSuccess();
                        break;
                    case "30020":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("recover_pwd_fail", "string")));
                        break;
                    case "30018":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_expired", "string")));
                        break;
                    case "30017":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_error", "string")));
                        break;
                    case "30045":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("phone_num_no_exist", "string")));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("recover_pwd_fail", "string")));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void validateAndProceed() {
        phone = view.getPhone();
        if (!ResourceUtils.isPhoneNumber(phone)){
            view.showToast(ResourceUtils.getString(ResourceUtils.getResId("please_enter_the_correct_phone_number", "string")));
            return;
        }
        verifyCode = view.getVerifyCode();
        // Only presence is checked here. Whether the code is wrong or expired is reported by the
        // server during resetPassword, as codes 30017 and 30018.
        if (TextUtils.isEmpty(verifyCode)){
            view.showToast(ResourceUtils.getString(ResourceUtils.getResId("please_enter_verification_code", "string")));
            return;
        }
        view.showResetPasswordView();
    }
}
