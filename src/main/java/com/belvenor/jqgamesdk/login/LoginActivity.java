/*
 * Hosts the own channel's login screens in one FrameLayout built in code, whose id comes from the
 * content_fl resource. onCreate starts a LoginPresenter over the saved accounts, and that
 * presenter drives this activity through the LoginView methods. Each of those methods opens a
 * fragment paired with its own presenter and model. The static open methods take a FragmentManager
 * so that the screens themselves can move on. Every screen goes into the same container, and
 * arguments travel in Bundles whose keys are string resource values, read back by
 * BaseFragment.arg.
 */
package com.belvenor.jqgamesdk.login;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.belvenor.jqgamesdk.bean.AccountInfo;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.login.authentication.RealNameAuthenticationFragment;
import com.belvenor.jqgamesdk.login.authentication.RealNameAuthenticationModel;
import com.belvenor.jqgamesdk.login.authentication.RealNameAuthenticationPresenter;
import com.belvenor.jqgamesdk.login.jqaccount.JqAccountModel;
import com.belvenor.jqgamesdk.login.jqaccount.JqAccountPresenter;
import com.belvenor.jqgamesdk.login.jqaccount.JqAccountRegisterOrLoginFragment;
import com.belvenor.jqgamesdk.login.phone.PhoneCheckFragment;
import com.belvenor.jqgamesdk.login.phone.PhoneCheckPresenter;
import com.belvenor.jqgamesdk.login.phone.PhoneLoginFragment;
import com.belvenor.jqgamesdk.login.phone.PhoneModel;
import com.belvenor.jqgamesdk.login.phone.again.PhoneLoginModel;
import com.belvenor.jqgamesdk.login.phone.again.PhoneLoginPresenter;
import com.belvenor.jqgamesdk.login.phone.bind.BindPhoneFragment;
import com.belvenor.jqgamesdk.login.phone.bind.PhoneBindModel;
import com.belvenor.jqgamesdk.login.phone.bind.PhoneBindPresenter;
import com.belvenor.jqgamesdk.login.phone.recover.RecoverPhoneFragment;
import com.belvenor.jqgamesdk.login.phone.recover.RecoverPhoneModel;
import com.belvenor.jqgamesdk.login.phone.recover.RecoverPhonePresenter;
import com.belvenor.jqgamesdk.login.phone.register.PhoneRegisterFragment;
import com.belvenor.jqgamesdk.login.phone.register.PhoneRegisterModel;
import com.belvenor.jqgamesdk.login.phone.register.PhoneRegisterPresenter;
import com.belvenor.jqgamesdk.login.second.select.AccountLoginPresenter;
import com.belvenor.jqgamesdk.login.second.select.SwitchLoggedinAccountFragment;
import com.belvenor.jqgamesdk.login.visitor.LoginFragment;
import com.belvenor.jqgamesdk.utils.FragmentUtils;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;

/** The own channel's login: the last account logs in again, else the login home opens. */
public class LoginActivity extends Activity implements LoginView {
    /**
     * Set only through setPresenter; showAutoLogin and checkRealName throw a NullPointerException
     * if it has not been called.
     */
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The id must be set before any fragment is added, since open targets the same id.
        content.setId(ResourceUtils.getResId("content_fl", "id"));
        setContentView(content);
        // start runs after setContentView, so the container exists when the first screen opens.
        new LoginPresenter(this, new AccountRepository()).start();
    }

    private static void open(FragmentManager manager, Fragment fragment) {
        FragmentUtils.addFragment(manager, fragment, ResourceUtils.getResId("content_fl", "id"));
    }

    private static Bundle bundle(String keyName, String value) {
        Bundle bundle = new Bundle();
        // The key is the text of the resource named keyName, e.g. key_phone_num, which matches how
        // BaseFragment.arg reads it.
        bundle.putString(ResourceUtils.getString(ResourceUtils.getResId(keyName, "string")), value);
        return bundle;
    }

    public static void openRealNameAuth(FragmentManager manager) {
        RealNameAuthenticationFragment fragment = RealNameAuthenticationFragment.newInstance();
        // The presenter is only constructed with the fragment and a model; nothing here keeps a
        // reference to it.
        new RealNameAuthenticationPresenter(fragment, new RealNameAuthenticationModel());
        open(manager, fragment);
    }

    public static void openPhoneCheck(FragmentManager manager) {
        PhoneCheckFragment fragment = new PhoneCheckFragment();
        new PhoneCheckPresenter(fragment, new PhoneModel());
        open(manager, fragment);
    }

    public static void openPhoneLogin(FragmentManager manager, String phone) {
        PhoneLoginFragment fragment = PhoneLoginFragment.newInstance();
        fragment.setArguments(bundle("key_phone_num", phone));
        new PhoneLoginPresenter(new PhoneLoginModel(), fragment);
        open(manager, fragment);
    }

    public static void openPhoneRegister(FragmentManager manager, String phone) {
        PhoneRegisterFragment fragment = new PhoneRegisterFragment();
        fragment.setArguments(bundle("key_phone_num", phone));
        new PhoneRegisterPresenter(fragment, new PhoneRegisterModel());
        open(manager, fragment);
    }

    public static void openRecover(FragmentManager manager) {
        RecoverPhoneFragment fragment = new RecoverPhoneFragment();
        new RecoverPhonePresenter(fragment, new RecoverPhoneModel());
        open(manager, fragment);
    }

    public static void openJqAccount(FragmentManager manager, String account, boolean isLogin) {
        JqAccountRegisterOrLoginFragment fragment = JqAccountRegisterOrLoginFragment.newInstance();
        Bundle bundle = bundle("key_jq_account", account);
        // The same fragment serves both uses; showPasswordError opens it with isLogin set to true.
        bundle.putBoolean(ResourceUtils.getString(ResourceUtils.getResId("key_is_login_view", "string")), isLogin);
        fragment.setArguments(bundle);
        new JqAccountPresenter(fragment, new JqAccountModel());
        open(manager, fragment);
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoginHome() {
        LoginFragment fragment = new LoginFragment();
        // Fully qualified because the visitor package has its own LoginPresenter and LoginModel,
        // distinct from this package's LoginPresenter.
        new com.belvenor.jqgamesdk.login.visitor.LoginPresenter(fragment, new com.belvenor.jqgamesdk.login.visitor.LoginModel());
        open(getFragmentManager(), fragment);
    }

    @Override
    public void showAutoLogin() {
        // The flag is consumed once: it is reset before the saved accounts show, so the following
        // open calls loginWithLastAccount again.
        if (SdkConfig.loggedOut) {
            SdkConfig.loggedOut = false;
            presenter.showLastAccount();
        } else {
            presenter.loginWithLastAccount();
        }
    }

    /** A login made on a screen above: the real-name check that follows every login. */
    public void checkRealName(AccountInfo info) {
        presenter.checkRealNameAuth(info);
    }

    /** The saved accounts, the given one picked. */
    @Override
    public void showAccountLogin(AccountInfo info) {
        SwitchLoggedinAccountFragment fragment = SwitchLoggedinAccountFragment.newInstance();
        Bundle bundle = new Bundle();
        // Parcelled under the key_account_info resource text, using AccountInfo's string-array
        // parcel form.
        bundle.putParcelable(ResourceUtils.getString(ResourceUtils.getResId("key_account_info", "string")), info);
        fragment.setArguments(bundle);
        new AccountLoginPresenter(fragment, new com.belvenor.jqgamesdk.login.second.select.LoginModel());
        open(getFragmentManager(), fragment);
    }

    @Override
    public void showPasswordError(AccountInfo info) {
        // Reopens the account form in login mode, passing the account name as its argument.
        openJqAccount(getFragmentManager(), info.getAccount(), true);
    }

    /** A visitor account without a phone is offered to bind one. */
    @Override
    public void showQuickRegister(AccountInfo info) {
        BindPhoneFragment fragment = BindPhoneFragment.newInstance();
        // Only the account name is passed, under the key_jq_account key.
        fragment.setArguments(bundle("key_jq_account", info.getAccount()));
        new PhoneBindPresenter(fragment, new PhoneBindModel());
        open(getFragmentManager(), fragment);
    }

    @Override
    public void showRealNameAuth(AccountInfo info) {
        openRealNameAuth(getFragmentManager());
    }

    @Override
    public void showTokenExpired(AccountInfo info) {
        // Without a phone the account form opens; with a phone, the phone login screen opens for
        // that number.
        if (TextUtils.isEmpty(info.getPhone())) showPasswordError(info);
        else openPhoneLogin(getFragmentManager(), info.getPhone());
    }

    @Override
    public void onLoginFinished() {
        // Finishing closes the whole login flow, and the fragments go with the activity.
        finish();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
        // Shown through ToastUtils, as SdkSession.showMessage does.
        ToastUtils.show(msg);
    }
}
