/*
 * Validates the name and id number locally, then submits them with the global session token and
 * turns the response code into a toast or a success call. The local checks stop at the first
 * failure, so at most one toast shows and no request is sent.
 */
package com.belvenor.jqgamesdk.login.authentication;

import android.text.TextUtils;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.common.JqGameHandler;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Real-name submission: a name and an 18-character id number. */
public class RealNameAuthenticationPresenter {
    private final RealNameAuthenticationView view;
    private final RealNameAuthenticationModel model;

    public RealNameAuthenticationPresenter(RealNameAuthenticationView view, RealNameAuthenticationModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    /**
     * Looks up a string resource by its name at call time; for example, "real_name_fail" is
     * resolved through getResId to its id and then to its text.
     */
    private String string(String name) {
        return ResourceUtils.getString(ResourceUtils.getResId(name, "string"));
    }

    public void submit(String name, String idNumber) {
        if (TextUtils.isEmpty(name)) {
            view.showToast(string("please_enter_the_real_name"));
            return;
        }
        // matches needs the whole string to fit: 17 digits, then a digit, X or x. So
        // "12345678901234567X" passes, while a 17-character or space-padded entry fails. The null
        // test comes first because matches would throw on null.
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            view.showToast(string("id_number_error"));
            return;
        }
        // The token is read from SdkConfig when submit runs, so it must already hold the logged-in
        // session.
        model.submit(SdkConfig.token, name, idNumber, new Observer<ResultContent<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultContent<JSONObject> value) {
                // Only "00000" leads to success, and it notifies JqGameHandler before closing the
                // view. Codes 30011 and 30059 share the token message, and any other code gets the
                // generic failure text.
                switch (value.getHead().getResponseCode()) {
                    case "00000":
                        JqGameHandler.onRealNameVerified();
                        view.onAuthSuccess();
                        break;
                    case "30011":
                    case "30059":
                        view.showToast(string("token_code_expired"));
                        break;
                    default:
                        view.showToast(string("real_name_fail"));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any transport error shows the network message, and nothing is retried.
                view.showToast(string("login_fail_please_check_network"));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
