/*
 * Builds a single account-and-password form whose button either logs in or registers, chosen by a
 * boolean argument, and passes the typed text to the presenter. When login or registration
 * succeeds, the presenter calls loginSuccess, which hands the account to the host LoginActivity
 * for the real-name check. This fragment must therefore run inside that activity.
 */
package com.belvenor.jqgamesdk.login.jqaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.bean.AccountInfo;
import com.belvenor.jqgamesdk.login.LoginActivity;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;

/** Account name and password: logs in when the arguments say it is the login view, else registers. */
public class JqAccountRegisterOrLoginFragment extends BaseFragment implements JqAccountView {
    private JqAccountPresenter presenter;

    public static JqAccountRegisterOrLoginFragment newInstance() {
        return new JqAccountRegisterOrLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument key is itself a string resource. With no arguments, or without that key,
        // the form falls into register mode.
        final boolean isLogin = getArguments() != null && getArguments()
                .getBoolean(ResourceUtils.getString(ResourceUtils.getResId("key_is_login_view", "string")));
        createForm();
        final EditText account = addInput("hint_account", false);
        // Prefills the account name from the arguments so a known account need not be retyped.
        account.setText(arg("key_jq_account"));
        final EditText pwd = addInput("hint_password", true);
        addButton(isLogin ? "action_login" : "action_register", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin is captured when the view is built, so the button's action never changes
                // afterwards.
                if (isLogin) presenter.login(text(account), text(pwd));
                else presenter.register(text(account), text(pwd));
            }
        });
        return form;
    }

    @Override
    public void setPresenter(JqAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void loginSuccess(AccountInfo info) {
        ((LoginActivity) activity).checkRealName(info);
    }
}
