package com.belvenor.jqgamesdk.login.phone.recover;

import android.text.TextUtils;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.EncryptUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class RecoverPhonePresenter implements RecoverPhoneContractPresenter {
    private RecoverPhoneView view;
    private RecoverPhoneModel model;
    private String phone;
    private String verifyCode;

    public RecoverPhonePresenter(RecoverPhoneView view, RecoverPhoneModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }



    @Override
    public void sendVerifyCode() {
        String phone = view.getPhone();
        if (!AppUtils.isPhoneNumber(phone)){
            view.showToast(AppUtils.getString(AppUtils.getResourceId("please_enter_the_correct_phone_number", "string")));
            return;
        }
        view.startCountDown();
        model.sendVerifyCode(phone, new Observer<ResultContent<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<JSONObject> value) {
                switch (value.getHead().getResponseCode()) {
                    case "00000":
                        view.showToast(AppUtils.getString(AppUtils.getResourceId("verification_code_sent", "string")));
                        break;
                    case "30016":
                        view.showToast(AppUtils.getString(AppUtils.getResourceId("verification_code_exist", "string")));
                        break;
                    case "30015":
                        view.showToast(AppUtils.getString(AppUtils.getResourceId("verification_code_send_error", "string")));
                        break;
                    case "30014":
                        view.showToast(AppUtils.getString(AppUtils.getResourceId("verify_type_error", "string")));
                        break;
                }

            }

            @Override
            public void onError(Throwable e) {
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
        int minLength = AppUtils.getInteger(AppUtils.getResourceId("pwd_min_length", "integer"));
        if (password.length() < minLength) {
            view.showToast(AppUtils.getString(AppUtils.getResourceId("pwd_length", "string")));
            return;
        }
        if (!password.equals(rePassword)) {
            view.showToast(AppUtils.getString(AppUtils.getResourceId("twice_pwd_no_consistent", "string")));
            return;
        }
        String md5Password = EncryptUtils.encrypt(password);
        model.recoverPassword(phone, verifyCode, md5Password, new Observer<ResultContent<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultContent<JSONObject> value) {
                switch (value.getHead().getResponseCode()) {
                    case "00000":
                        view.showToast(AppUtils.getString(AppUtils.getResourceId("recover_pwd_success", "string")));
                        view.onRecoverSuccess();
                        break;
                    case "30020":
                        view.showToast(AppUtils.getString(AppUtils.getResourceId("recover_pwd_fail", "string")));
                        break;
                    case "30018":
                        view.showToast(AppUtils.getString(AppUtils.getResourceId("verification_code_expired", "string")));
                        break;
                    case "30017":
                        view.showToast(AppUtils.getString(AppUtils.getResourceId("verification_code_error", "string")));
                        break;
                    case "30045":
                        view.showToast(AppUtils.getString(AppUtils.getResourceId("phone_num_no_exist", "string")));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(AppUtils.getString(AppUtils.getResourceId("recover_pwd_fail", "string")));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void validateAndProceed() {
        phone = view.getPhone();
        if (!AppUtils.isPhoneNumber(phone)){
            view.showToast(AppUtils.getString(AppUtils.getResourceId("please_enter_the_correct_phone_number", "string")));
            return;
        }
        verifyCode = view.getVerifyCode();
        if (TextUtils.isEmpty(verifyCode)){
            view.showToast(AppUtils.getString(AppUtils.getResourceId("please_enter_verification_code", "string")));
            return;
        }
        view.showResetPasswordView();
    }
}
