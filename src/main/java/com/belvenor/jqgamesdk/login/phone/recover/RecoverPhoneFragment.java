/*
 * Runs a two-step password reset on one form. The first step shows the phone and code fields with
 * the send-code and next buttons. Once the presenter calls showResetPasswordView, the new
 * password, its confirmation and the reset button appear. Every button defers to the presenter,
 * which pulls field text through the getters and reports back through callbacks; on success the
 * fragment pops itself off the back stack.
 */
package com.belvenor.jqgamesdk.login.phone.recover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.utils.ToastUtils;

/** Recovers the password: the phone and its code first, then the new password twice. */
public class RecoverPhoneFragment extends BaseFragment implements RecoverPhoneView {
    private RecoverPhoneContractPresenter presenter;
    private EditText phone;
    private EditText code;
    private EditText password;
    private EditText confirmPassword;
    private Button sendCode;
    private Button reset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createForm();
        phone = addInput("hint_phone", false);
        code = addInput("hint_code", false);
        sendCode = addButton("action_send_code", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVerifyCode();
            }
        });
        addButton("action_next", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.validateAndProceed();
            }
        });
        password = addInput("hint_password", true);
        confirmPassword = addInput("hint_confirm_password", true);
        reset = addButton("action_reset_password", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.resetPassword();
            }
        });
        // The second step stays hidden until the presenter accepts the first, so reset cannot be
        // pressed early.
        password.setVisibility(View.GONE);
        confirmPassword.setVisibility(View.GONE);
        reset.setVisibility(View.GONE);
        return form;
    }

    @Override
    public void setPresenter(RecoverPhoneContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPhone() {
        return text(phone);
    }

    @Override
    public String getVerifyCode() {
        return text(code);
    }

    @Override
    public String getPassword() {
        return text(password);
    }

    @Override
    public String getConfirmPassword() {
        return text(confirmPassword);
    }

    @Override
    public void startCountDown() {
        // Runs the base class countdown on the send-code button whenever the presenter asks for
        // it.
        countDown(sendCode);
    }

    @Override
    public void showResetPasswordView() {
        // Reveals the second step; the phone and code fields stay visible.
        password.setVisibility(View.VISIBLE);
        confirmPassword.setVisibility(View.VISIBLE);
        reset.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecoverSuccess() {
        // Pops the back stack, returning to the screen that opened this one rather than closing
        // the activity.
        getFragmentManager().popBackStack();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
