/*
 * Builds the login home screen: two text lines for a visitor's account and password, a visitor
 * quick-start button, and buttons that open the account login, account register, phone check and
 * recover screens through LoginActivity. Only the visitor button reaches the LoginContract
 * presenter, which must be set before it is tapped. After a visitor registers, onRegisterSuccess
 * passes the uid and token to the game's static login callback and then has the presenter check
 * the real name. The result either opens the real-name screen or finishes the activity.
 */
package com.belvenor.jqgamesdk.login.visitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.result.ResultRegisterBody;
import com.belvenor.jqgamesdk.common.JqGameHandler;
import com.belvenor.jqgamesdk.login.LoginActivity;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;

/** The login home: visitor quick start, and the ways to the account, phone and recover screens. */
public class LoginFragment extends BaseFragment implements LoginView {
    private LoginContract presenter;
    private TextView userName;
    private TextView pwd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createForm();
        // These two lines start empty and are filled only through setUserName and setPwd.
        userName = addText();
        pwd = addText();
        addButton("action_visitor", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.register();
            }
        });
        addButton("action_account_login", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account login and register buttons open the same screen; the last argument
                // is true for login and false for register.
                LoginActivity.openJqAccount(getFragmentManager(), null, true);
            }
        });
        addButton("action_account_register", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.openJqAccount(getFragmentManager(), null, false);
            }
        });
        addButton("action_phone", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.openPhoneCheck(getFragmentManager());
            }
        });
        addButton("action_recover", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.openRecover(getFragmentManager());
            }
        });
        return form;
    }

    @Override
    public void setPresenter(LoginContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUserName(String userName) {
        // The name is placed into the visitor_account string resource as its format argument.
        // setPwd does the same with visitor_pwd.
        this.userName.setText(ResourceUtils.getFormattedString(ResourceUtils.getResId("visitor_account", "string"), userName));
    }

    @Override
    public void setPwd(String pwd) {
        this.pwd.setText(ResourceUtils.getFormattedString(ResourceUtils.getResId("visitor_pwd", "string"), pwd));
    }

    @Override
    /** Hands the registered visitor to the game, then checks the real name. */
    public void onRegisterSuccess(ResultRegisterBody result) {
        // The game's callback is static and is skipped when null. The real-name check below runs
        // either way.
        if (JqGameHandler.loginCallback != null) {
            JqGameHandler.loginCallback.onSuccess(new LoginInfo(result.getUid(), result.getToken()));
        }
        presenter.checkRealName(result.getUid());
    }

    @Override
    public void loginSuccess() {
        activity.finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showRealNameAuth() {
        LoginActivity.openRealNameAuth(getFragmentManager());
    }
}
