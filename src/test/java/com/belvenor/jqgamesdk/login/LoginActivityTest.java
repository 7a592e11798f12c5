package com.belvenor.jqgamesdk.login;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.common.JqGameHandler;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.norvavo.pix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own channel's login screens against the sign-in server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private SdkServer server;
    private Activity activity;
    private final List<LoginInfo> logins = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new SdkServer(android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.sdk_server_url)).getPort(),
                RuntimeEnvironment.getApplication().getString(R.string.sdk_app_key));
        server.start();
        JqGameHandler.loginCallback = new ICallBack<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo value) {
                logins.add(value);
            }

            @Override
            public void onFail(String error) {
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
    }

    private void settle() {
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static TextView find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && (label.equals(String.valueOf(((TextView) view).getText()))
                || label.equals(String.valueOf(((TextView) view).getHint())))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void type(String hint, String text) {
        find(activity.getWindow().getDecorView(), hint).setText(text);
    }

    private void click(String label) {
        find(activity.getWindow().getDecorView(), label).performClick();
        settle();
    }

    private void realName() {
        type("Real name", "Li Lei");
        type("ID number", "110101199001011234");
        click("Submit");
    }

    @Test
    public void visitorRegistersAndReachesTheGame() {
        open();
        click("Quick start");
        assertEquals(1, logins.size());
        realName();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountLoginReportsEmptyAndWrongPasswordsThenLogsIn() {
        open();
        click("Account register");
        type("Account", "player1");
        type("Password", "secret1");
        click("Register");
        new AccountRepository().removeAccount(logins.get(0).getUid());
        open();
        click("Account login");
        type("Account", "player1");
        click("Log in");
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
        type("Password", "wrong");
        click("Log in");
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        type("Password", "secret1");
        click("Log in");
        assertEquals(2, logins.size());
    }

    @Test
    public void phoneRegistersAndLogsInByTheServersCodesAndAgainByToken() {
        open();
        click("Phone");
        type("Phone number", "13800000002");
        click("Next");
        click("Send code");
        type("Verification code", "000000".equals(server.lastCode("13800000002", "register")) ? "111111" : "000000");
        click("Register");
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        type("Verification code", server.lastCode("13800000002", "register"));
        click("Register");
        assertEquals(1, logins.size());

        open();
        assertEquals(2, logins.size());
        assertTrue(find(activity.getWindow().getDecorView(), "Real name") != null);

        new AccountRepository().removeAccount(logins.get(0).getUid());
        open();
        click("Phone");
        type("Phone number", "13800000002");
        click("Next");
        click("Password or code");
        click("Send code");
        type("Verification code", server.lastCode("13800000002", "login"));
        click("Log in");
        assertEquals(3, logins.size());
    }

    @Test
    public void recoveredPasswordLogsTheVisitorInByPhone() {
        open();
        click("Quick start");
        realName();
        open();
        type("Phone number", "13800000003");
        click("Send code");
        type("Verification code", server.lastCode("13800000003", "bind"));
        click("Bind");
        assertEquals("Phone bound", ShadowToast.getTextOfLatestToast());

        JqGameHandler.loginCallback = null;
        new AccountRepository().removeAccount(logins.get(0).getUid());
        open();
        click("Forgot password");
        type("Phone number", "13800000003");
        click("Send code");
        type("Verification code", server.lastCode("13800000003", "recover"));
        click("Next");
        type("Password", "newpass1");
        type("Password again", "newpass1");
        click("Reset password");
        assertEquals("Password reset", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedAccountIsOfferedWhenItsTokenCannotBeChecked() {
        new AccountRepository().saveAccount(new com.belvenor.jqgamesdk.bean.AccountInfo("1", "pix1", "p", "t", "visitor", ""));
        server.stop();
        open();
        assertEquals("Login failed, please check the network", ShadowToast.getTextOfLatestToast());
        assertTrue(find(activity.getWindow().getDecorView(), "pix1") != null);
    }

    @Test
    public void savedAccountsArePickedAndRemovedFromTheList() {
        AccountRepository repository = new AccountRepository();
        repository.saveAccount(new com.belvenor.jqgamesdk.bean.AccountInfo("2", "pix2", "p", "t", "visitor", ""));
        repository.saveAccount(new com.belvenor.jqgamesdk.bean.AccountInfo("1", "pix1", "p", "t", "visitor", ""));
        server.stop();
        open();
        activity.findViewById(R.id.switch_account_ll).performClick();
        settle();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);

        list.getChildAt(1).performClick();
        assertEquals("pix2", ((TextView) activity.findViewById(R.id.account_tv)).getText().toString());
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, repository.getAccounts().size());
        assertEquals("pix2", repository.getLastAccount().getAccount());
    }

    @Test
    public void stoppedServerShowsTheNetworkMessage() {
        server.stop();
        open();
        click("Account login");
        type("Account", "player1");
        type("Password", "secret1");
        click("Log in");
        assertEquals("Login failed, please check the network", ShadowToast.getTextOfLatestToast());
    }
}
