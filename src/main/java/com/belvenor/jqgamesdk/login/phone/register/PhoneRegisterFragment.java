/*
 * Builds the phone registration form and passes its taps to the PhoneRegisterContractPresenter
 * given by setPresenter. setPresenter must be called before any button is tapped. The send button
 * asks for a code. The register button has the presenter check the entered code. The remaining
 * view methods are the calls back into this screen that continue the login, restore the button or
 * leave.
 */
package com.belvenor.jqgamesdk.login.phone.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.login.LoginActivity;
import com.belvenor.jqgamesdk.utils.ToastUtils;

/** Registers a phone number by the code sent to it, and logs it in. */
public class PhoneRegisterFragment extends BaseFragment implements PhoneRegisterView {
    private PhoneRegisterContractPresenter presenter;
    private EditText phone;
    private EditText code;
    private Button sendCode;
    private Button next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createForm();
        phone = addInput("hint_phone", false);
        // The phone box starts out holding whatever arg returns for key_phone_num.
        phone.setText(arg("key_phone_num"));
        code = addInput("hint_code", false);
        sendCode = addButton("action_send_code", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVerifyCode(text(phone));
            }
        });
        next = addButton("action_register", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping register only checks the code; the login request itself starts from
                // goNextStep.
                presenter.checkVerifyCode(text(code));
            }
        });
        return form;
    }

    @Override
    public void setPresenter(PhoneRegisterContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void startCountDown() {
        countDown(sendCode);
    }

    @Override
    public void goNextStep() {
        // Next is disabled before the request so that a second tap cannot send another check and
        // login while this one runs; hideLoading turns it back on.
        next.setEnabled(false);
        presenter.login(text(phone), text(code));
    }

    @Override
    public void hideLoading() {
        next.setEnabled(true);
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
    public void finishLogin() {
        activity.finish();
    }
}
