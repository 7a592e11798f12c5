/*
 * Shows the currently selected saved account with a drop-down for switching or removing accounts,
 * and starts a delayed login through LoginPresenter. As the LoginView, it receives presenter
 * results as calls that close the logging-in dialog, show toasts or add the next page into
 * content_fl. That page can be phone login, account login, phone binding or real-name
 * authentication, each paired with a new model and presenter. The starting account comes in as a
 * Parcelable argument in onCreate and is displayed in onActivityCreated. The popup is built on the
 * first toggle through presenter.loadAccounts and showAccountList, and later toggles reuse it.
 */
package com.belvenor.jqgamesdk.login.second.select;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.bean.AccountInfo;
import com.belvenor.jqgamesdk.login.authentication.RealNameAuthenticationFragment;
import com.belvenor.jqgamesdk.login.authentication.RealNameAuthenticationModel;
import com.belvenor.jqgamesdk.login.authentication.RealNameAuthenticationPresenter;
import com.belvenor.jqgamesdk.login.jqaccount.JqAccountModel;
import com.belvenor.jqgamesdk.login.jqaccount.JqAccountPresenter;
import com.belvenor.jqgamesdk.login.jqaccount.JqAccountRegisterOrLoginFragment;
import com.belvenor.jqgamesdk.login.phone.PhoneLoginFragment;
import com.belvenor.jqgamesdk.login.phone.again.PhoneLoginModel;
import com.belvenor.jqgamesdk.login.phone.again.PhoneLoginPresenter;
import com.belvenor.jqgamesdk.login.phone.bind.BindPhoneFragment;
import com.belvenor.jqgamesdk.login.phone.bind.PhoneBindModel;
import com.belvenor.jqgamesdk.login.phone.bind.PhoneBindPresenter;
import com.belvenor.jqgamesdk.utils.FragmentUtils;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;
import com.belvenor.jqgamesdk.view.LoggingInDialog;
import com.belvenor.jqgamesdk.view.RecyclerViewDivider;

import java.util.List;

/**
 * 已登录成功的账号进入选择的账号管理页面。
 */
public class SwitchLoggedinAccountFragment extends BaseFragment implements LoginView, View.OnClickListener {

    private LinearLayout layoutSwitchAccount;
    private TextView accountText;
    private ImageView loginWayIcon;
    private Button loginButton;
    private PopupWindow accountPopup;
    private RecyclerView accountListView;
    private AccountAdapter accountAdapter;
    //已选择的账号
    private AccountInfo selectedAccount;
    //Mvp
    private LoginPresenter presenter;
    private LoggingInDialog loggingInDialog;
    //延迟执行的登录
    private Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.login(selectedAccount);
        }
    };

    //打开手机登录页面
    private void openPhoneLogin() {
        // Opens phone login with no arguments, so no number is prefilled. The presenter's
        // constructor links itself to the fragment, which is why its result is not kept.
        PhoneLoginFragment fragment = PhoneLoginFragment.newInstance();
        PhoneLoginModel model = new PhoneLoginModel();
        new PhoneLoginPresenter(model, fragment);
        FragmentUtils.addFragment(getFragmentManager(), fragment,
                ResourceUtils.getResId("content_fl", "id"));
    }

    private void initViews(View view) {
        layoutSwitchAccount = view.findViewById(ResourceUtils.getResId("switch_account_ll", "id"));
        accountText = view.findViewById(ResourceUtils.getResId("account_tv", "id"));
        loginWayIcon = view.findViewById(ResourceUtils.getResId("other_login_way_iv", "id"));
        loginButton = view.findViewById(ResourceUtils.getResId("login_btn", "id"));
        layoutSwitchAccount.setOnClickListener(this);
        loginWayIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * The dialog is shown and the content hidden first, and the login is posted after
     * delayed_login_duration. The dialog's switch-account action removes the pending runnable and
     * shows the content again, so it cancels the request only if pressed before the delay ends.
     */
    private void startLogin() {
        loggingInDialog = new LoggingInDialog(activity, new LoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(LoggingInDialog dialog) {
                handler.removeCallbacks(loginRunnable);
                //返回选择账号页面
                showContent();
            }
        });
        loggingInDialog.show();
        hideContent();
        handler.postDelayed(loginRunnable, ResourceUtils.getInteger(ResourceUtils.getResId("delayed_login_duration", "integer")));
    }

    /**
     * On the first tap no popup exists, so the presenter loads the accounts and showAccountList
     * creates and shows one. Later taps only show or hide that same popup.
     */
    private void togglePopup() {
        if (accountPopup != null) {
            if (accountPopup.isShowing()) {
                accountPopup.dismiss();
            } else {
                accountPopup.showAsDropDown(
                        layoutSwitchAccount, 0,
                        (int) ResourceUtils.getDimension(ResourceUtils.getResId("popup_window_drop_distance", "dimen"))
                );
            }
        } else
            presenter.loadAccounts();
    }

    public static SwitchLoggedinAccountFragment newInstance() {
        return new SwitchLoggedinAccountFragment();
    }

    /**
     * Visitor and account-type logins show the account name, and every other login type shows the
     * phone. With no selection the text is left as it was.
     */
    private void refreshAccountText() {
        if (selectedAccount != null) {
            String loginType = selectedAccount.getLoginType();
            if (ResourceUtils.getString(ResourceUtils.getResId("login_type_visitor", "string")).equals(loginType)
                    || ResourceUtils.getString(ResourceUtils.getResId("login_type_jq_account", "string")).equals(loginType))
                accountText.setText(selectedAccount.getAccount());
            else
                accountText.setText(selectedAccount.getPhone());
        }
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void openRealNameAuth(AccountInfo info) {
        RealNameAuthenticationFragment fragment = RealNameAuthenticationFragment.newInstance();
        //传参
        Bundle bundle = new Bundle();
        bundle.putString(ResourceUtils.getString(ResourceUtils.getResId("key_jq_account", "string")), info.getAccount());
        bundle.putString(ResourceUtils.getString(ResourceUtils.getResId("key_jq_phone", "string")), info.getPhone());
        // Passes the account, the phone and a show type of 1 to the real-name page through its
        // arguments.
        bundle.putInt(ResourceUtils.getString(ResourceUtils.getResId("key_real_name_show_type", "string")), 1);
        fragment.setArguments(bundle);
        RealNameAuthenticationModel model = new RealNameAuthenticationModel();
        new RealNameAuthenticationPresenter(fragment, model);
        FragmentUtils.addFragment(getFragmentManager(), fragment,
                ResourceUtils.getResId("content_fl", "id"));
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showAccountList(final List<AccountInfo> accounts) {
        accountAdapter = new AccountAdapter(accounts, new AccountAdapter.OnAccountActionListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a row only changes the selection and closes the popup. The login still
                // waits for the login button.
                selectedAccount = accounts.get(position);
                //刷新界面
                refreshAccountText();
                //关闭弹窗
                dismissPopup();
            }

            @Override
            public void onItemRemove(int position) {
                AccountInfo remove = accounts.get(position);
                // The row is removed from the list given to the adapter, and the adapter is then
                // refreshed.
                accounts.remove(position);
                accountAdapter.refresh();
                // With the list [A, B, C] and B selected, removing B selects A, which is now at
                // index 0. Removing C leaves B selected. Removing the last account leaves the list
                // empty and keeps the removed account as the selection.
                if ((selectedAccount == null || remove.getUid().equals(selectedAccount.getUid())) && accounts.size() > 0) {
                    selectedAccount = accounts.get(0);
                    refreshAccountText();
                }
                // Local storage is updated only after the list and the label have changed.
                presenter.removeAccount(remove.getUid());
            }
        });
        accountListView = new RecyclerView(ResourceUtils.getContext());
        accountListView.setBackgroundResource(ResourceUtils.getResId("shape_edt_bg", "drawable"));
        accountListView.setLayoutManager(new LinearLayoutManager(ResourceUtils.getContext()));
        accountListView.setAdapter(accountAdapter);
        accountListView.setItemAnimator(new DefaultItemAnimator());
        RecyclerViewDivider divider = new RecyclerViewDivider(LinearLayoutManager.VERTICAL);
        // A 2-unit light grey line separates the rows.
        divider.setSize(2);
        divider.setColor(0xffe2e2e2);
        accountListView.addItemDecoration(divider);
        // The popup takes the switch row's width at the moment it is built, so the row must
        // already have been laid out.
        accountPopup = new PopupWindow(accountListView, layoutSwitchAccount.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        accountPopup.showAsDropDown(layoutSwitchAccount, 0,
                (int) ResourceUtils.getDimension(ResourceUtils.getResId("popup_window_drop_distance", "dimen")));
    }

    @Override
    public void dismissLoggingIn() {
        // The isShowing guard lets the presenter call this more than once per response. The
        // content is shown again on every call.
        if (loggingInDialog != null && loggingInDialog.isShowing())
            loggingInDialog.dismiss();
        showContent();
    }

    @Override
    public void openBindPhone(AccountInfo info) {
        BindPhoneFragment bindPhoneFragment = BindPhoneFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(ResourceUtils.getString(ResourceUtils.getResId("key_jq_account", "string")), info.getAccount());
        bindPhoneFragment.setArguments(bundle);
        PhoneBindModel model = new PhoneBindModel();
        new PhoneBindPresenter(bindPhoneFragment, model);
        FragmentUtils.addFragment(getFragmentManager(), bindPhoneFragment, ResourceUtils.getResId("content_fl", "id"));
    }

    @Override
    public void openJqAccountLogin(String account) {
        JqAccountRegisterOrLoginFragment fragment = JqAccountRegisterOrLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ResourceUtils.getString(ResourceUtils.getResId("key_is_login_view", "string")), true);
        bundle.putString(ResourceUtils.getString(ResourceUtils.getResId("key_jq_account", "string")), account);
        fragment.setArguments(bundle);
        JqAccountModel model = new JqAccountModel();
        new JqAccountPresenter(fragment, model);
        FragmentUtils.addFragment(getFragmentManager(), fragment,
                ResourceUtils.getResId("content_fl", "id"));
    }

    @Override
    public void openPhoneLoginWithNumber(String phoneNum) {
        PhoneLoginFragment fragment = PhoneLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(ResourceUtils.getString(ResourceUtils.getResId("key_phone_num", "string")), phoneNum);
        fragment.setArguments(bundle);

        PhoneLoginModel model = new PhoneLoginModel();
        new PhoneLoginPresenter(model, fragment);
        FragmentUtils.addFragment(getFragmentManager(), fragment,
                ResourceUtils.getResId("content_fl", "id"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshAccountText();
    }


    @Override
    public void onClick(View view) {
        // View ids are looked up by resource name at runtime, so each click is matched through
        // ResourceUtils instead of in a switch.
        if (view.getId() == ResourceUtils.getResId("switch_account_ll", "id")) {
            //点击了切换账号弹出账号列表
            togglePopup();
        } else if (view.getId() == ResourceUtils.getResId("other_login_way_iv", "id")) {
            //点击了其他登录方式
            openPhoneLogin();
        } else if (view.getId() == ResourceUtils.getResId("login_btn", "id")) {
            //点击了登录按钮
            startLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, selectedAccount stays null and the account label keeps its layout
        // text.
        if (bundle != null)
            selectedAccount = bundle.getParcelable(ResourceUtils.getString(ResourceUtils.getResId("key_account_info", "string")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getResId("fragment_switch_loggedin_account", "layout"),
                container, false);
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the popup together with the view, so it does not stay on screen after its anchor
        // row is gone.
        dismissPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         *点击窗口以外区域关闭PopupWindow
         */
        // 获取根布局
        FrameLayout mContainer = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // 监听根布局的点击事件
        mContainer.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup();
                return false;
            }
        });
        // Replaces the touch listener set in onCreateView with one that consumes nothing.
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The back key's ACTION_UP is consumed, so this view does not pass it on. Its ACTION_DOWN
        // still returns false.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.ACTION_UP == event.getAction() && KeyEvent.KEYCODE_BACK == keyCode) {
                    return true;
                }
                return false;
            }
        });
    }

    // 该方法需要在您认为可能需要关闭弹出框的地方调用
    public void dismissPopup() {
        // Does nothing if the popup was never built or is already hidden, so it can be called from
        // any state.
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
        }
    }
}
