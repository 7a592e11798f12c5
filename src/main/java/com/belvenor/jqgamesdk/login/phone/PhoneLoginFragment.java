/*
 * Shows a phone login form that switches between a password mode and a verification-code mode,
 * tracked in isPwdLogin. Button taps go to the presenter, which calls back to flip the mode, start
 * the login, toggle the loading state, or move on to real-name checking, registration or closing.
 * startLogin disables the login button before asking the presenter to log in, and hideLoading
 * enables it again.
 */
package com.belvenor.jqgamesdk.login.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.login.LoginActivity;
import com.belvenor.jqgamesdk.login.phone.again.PhoneLoginPresenterContract;
import com.belvenor.jqgamesdk.login.phone.again.PhoneLoginView;
import com.belvenor.jqgamesdk.utils.ToastUtils;

/** Phone login by password, or by a code sent to the phone. */
public class PhoneLoginFragment extends BaseFragment implements PhoneLoginView {
    private PhoneLoginPresenterContract presenter;
    private EditText phone;
    private EditText password;
    private EditText code;
    private Button sendCode;
    private Button login;
    /**
     * Starts in password mode; submitLogin and login are always called with the current value.
     */
    private boolean isPwdLogin = true;

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createForm();
        phone = addInput("hint_phone", false);
        // Prefilled from the arguments, such as the number passed on by the phone check screen.
        phone.setText(arg("key_phone_num"));
        password = addInput("hint_password", true);
        code = addInput("hint_code", false);
        sendCode = addButton("action_send_code", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVerificationCode(text(phone));
            }
        });
        addButton("action_switch_login_type", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLoginTypeChanged();
            }
        });
        login = addButton("action_login", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitLogin(isPwdLogin);
            }
        });
        addButton("action_register", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRegisterClick();
            }
        });
        // Must run after sendCode is assigned, because showLoginType touches it; called earlier,
        // it would throw on a null field.
        showLoginType();
        return form;
    }

    /**
     * In password mode only the password field shows; in code mode the code field and the
     * send-code button show instead.
     */
    private void showLoginType() {
        password.setVisibility(isPwdLogin ? View.VISIBLE : View.GONE);
        code.setVisibility(isPwdLogin ? View.GONE : View.VISIBLE);
        sendCode.setVisibility(isPwdLogin ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPresenter(PhoneLoginPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPassword() {
        return text(password);
    }

    @Override
    public String getVerificationCode() {
        return text(code);
    }

    @Override
    public void startLogin() {
        showLoading();
        // The phone is read here rather than passed in, so the presenter gets the field's text at
        // this moment.
        presenter.login(text(phone), isPwdLogin);
    }

    @Override
    public void switchLoginType() {
        // Flips the mode and redraws at once, so the next submit uses the new mode.
        isPwdLogin = !isPwdLogin;
        showLoginType();
    }

    @Override
    public void showLoading() {
        login.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        login.setEnabled(true);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showRealNameAuth() {
        LoginActivity.openRealNameAuth(getFragmentManager());
    }

    @Override
    public void navigateToNext() {
        // Closes the host activity rather than returning to an earlier form.
        activity.finish();
    }

    @Override
    public void navigateToRegister() {
        // Hands the typed number to the register screen.
        LoginActivity.openPhoneRegister(getFragmentManager(), text(phone));
    }
}
