/*
 * Collects a phone number and lets the presenter decide where to go. The presenter pulls the
 * number through getPhone, checks it, and calls one of the two outcome methods; these open the
 * phone login or phone registration screen through LoginActivity with the same number. The
 * presenter is attached from outside through setPresenter before the next button is used.
 */
package com.belvenor.jqgamesdk.login.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.login.LoginActivity;
import com.belvenor.jqgamesdk.utils.ToastUtils;

/** Asks for the phone number, then opens its login or, for a new number, its registration. */
public class PhoneCheckFragment extends BaseFragment implements PhoneView {
    private PhonePresenter presenter;
    private EditText phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createForm();
        phone = addInput("hint_phone", false);
        addButton("action_next", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkPhone();
            }
        });
        return form;
    }

    @Override
    public void setPresenter(PhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPhone() {
        // Read on demand, so the presenter gets the text as it stands when checkPhone runs.
        return text(phone);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onPhoneRegistered(String phone) {
        // Passes the number on so the next screen can prefill it.
        LoginActivity.openPhoneLogin(getFragmentManager(), phone);
    }

    @Override
    public void onPhoneNotRegistered(String phone) {
        LoginActivity.openPhoneRegister(getFragmentManager(), phone);
    }
}
