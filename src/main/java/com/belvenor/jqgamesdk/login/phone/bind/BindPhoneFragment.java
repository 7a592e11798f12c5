/*
 * Shows the account name, a phone field and a code field. The send-code button asks the presenter
 * to request a bind code, and the bind button passes the current session token so the presenter
 * can bind the number. The presenter reads the fields through getPhone and getCode and reports
 * back through the loading, message and finish callbacks.
 */
package com.belvenor.jqgamesdk.login.phone.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.utils.ToastUtils;

/** Binds a phone number to the logged-in account by the code sent to it. */
public class BindPhoneFragment extends BaseFragment implements PhoneBindView {
    private PhoneBindPresenterContract presenter;
    private EditText phone;
    private EditText code;
    private Button bind;

    public static BindPhoneFragment newInstance() {
        return new BindPhoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createForm();
        // The label shows the account name from the arguments; nothing on this screen edits it.
        addText().setText(arg("key_jq_account"));
        phone = addInput("hint_phone", false);
        code = addInput("hint_code", false);
        addButton("action_send_code", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendBindCode();
            }
        });
        bind = addButton("action_bind", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read from SdkConfig at tap time, so a login must already have set
                // it.
                presenter.bindPhone(SdkConfig.token);
            }
        });
        return form;
    }

    @Override
    public void setPresenter(PhoneBindPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPhone() {
        return text(phone);
    }

    @Override
    public String getCode() {
        return text(code);
    }

    @Override
    public void showLoading() {
        // Disabling the bind button while a request runs keeps it from being pressed again until
        // hideLoading.
        bind.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        bind.setEnabled(true);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void finish() {
        // Closes the host activity once the presenter reports the bind is done.
        activity.finish();
    }
}
