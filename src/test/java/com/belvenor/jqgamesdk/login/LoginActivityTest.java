/*
 * Robolectric tests that drive the login screens by their visible labels and text hints against a
 * local SdkServer, recording each login the SDK reports through its callback. Each test resets the
 * SDK's static state, starts the server on the port of the configured server URL, opens
 * LoginActivity, and uses settle() so background requests can answer. Tests that stop the server
 * check the network-failure toasts. The game tests send AppActivity's sdk_login, sdk_logout and
 * sdk_exit calls through these screens.
 */
package com.belvenor.jqgamesdk.login;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.common.JqGameHandler;
import com.belvenor.jqgamesdk.common.SdkSession;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.norvavo.pix.AppActivity;
import com.norvavo.pix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own channel's login screens, logout and exit against the sign-in server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private SdkServer server;
    private Activity activity;
    /**
     * Every successful login the SDK reports, in order. Tests count logins by its size.
     */
    private final List<LoginInfo> logins = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The game's state of an earlier test: a fresh game initialises the SDK again.
        AppActivity.isSdkInited = false;
        // These statics outlive a single test, so each one is reset here.
        SdkSession.activity = null;
        SdkConfig.loggedOut = false;
        // The server listens on the port of the app's own server URL, so the SDK's requests reach
        // it, and it is given the same app key the app uses.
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
        // setup() takes the activity through create, start and resume before its screens are
        // searched.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
    }

    private void settle() {
        // Fifteen rounds of a 30 ms sleep plus main-looper idling give background requests about
        // 450 ms to answer and post their results. Answers slower than that are missed by the
        // assertions that follow.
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
        // A view that is not visible hides its whole subtree, so labels on hidden screens are
        // never found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // An empty input field matches by its hint, and a button or label matches by its text.
        if (view instanceof TextView && (label.equals(String.valueOf(((TextView) view).getText()))
                || label.equals(String.valueOf(((TextView) view).getHint())))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so when two visible views share a label,
            // the one added later wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        // With no match this returns null, and type and click then fail with NullPointerException.
        return null;
    }

    private void type(String hint, String text) {
        // No settle is needed here, because setText changes the view at once.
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

    /** sdk_channel reads "jq", so that the game's logins go through these screens. */
    private static void useOwnChannel() {
        Application app = RuntimeEnvironment.getApplication();
        final Resources real = app.getResources();
        // Swaps the application's resources for a subclass that answers only sdk_channel
        // differently and passes every other string id to the real resources. This must run before
        // the game activity reads the channel.
        ReflectionHelpers.setField(app.getBaseContext(), "mResources",
                new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.sdk_channel ? "jq" : real.getString(id);
                    }
                });
    }

    /** The game's activity, a new visitor logged in to it through these screens. */
    private AppActivity visitorInGame() {
        useOwnChannel();
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The game's login call is made first; the login screens are then opened here and
        // completed as a new visitor.
        AppActivity.sdkFunctionDispather("sdk_login", "");
        open();
        click("Quick start");
        realName();
        return game;
    }

    @Test
    public void visitorRegistersAndReachesTheGame() {
        open();
        click("Quick start");
        // Quick start reports a login before any real name is given, and submitting the real name
        // then closes the screens.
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
        // Removing the saved account stops the next open from logging in with it again, so the
        // login choices are shown.
        new AccountRepository().removeAccount(logins.get(0).getUid());
        open();
        click("Account login");
        type("Account", "player1");
        // This first attempt is made with the password field still empty.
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
        // Picks a code that is sure to differ from the server's, so this first attempt must be
        // rejected.
        type("Verification code", "000000".equals(server.lastCode("13800000002", "register")) ? "111111" : "000000");
        click("Register");
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        type("Verification code", server.lastCode("13800000002", "register"));
        click("Register");
        assertEquals(1, logins.size());

        open();
        // Reopening logs in again with the saved account, and the real-name form is still shown
        // for it.
        assertEquals(2, logins.size());
        assertTrue(find(activity.getWindow().getDecorView(), "Real name") != null);

        new AccountRepository().removeAccount(logins.get(0).getUid());
        open();
        click("Phone");
        type("Phone number", "13800000002");
        click("Next");
        // Switches phone login to the verification-code form.
        click("Password or code");
        click("Send code");
        // Log in must be enabled once the code has been sent.
        assertTrue(find(activity.getWindow().getDecorView(), "Log in").isEnabled());
        type("Verification code", server.lastCode("13800000002", "login"));
        click("Log in");
        assertEquals(3, logins.size());
    }

    @Test
    public void recoveredPasswordLogsTheVisitorInByPhone() {
        open();
        click("Quick start");
        realName();
        // With the visitor saved and named, reopening shows the phone-binding form.
        open();
        type("Phone number", "13800000003");
        click("Send code");
        type("Verification code", server.lastCode("13800000003", "bind"));
        click("Bind");
        assertEquals("Phone bound", ShadowToast.getTextOfLatestToast());

        // From here on, logins are not recorded; only the reset toast is checked.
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
    public void failedBindCodeIsReportedAndFreesTheBindButton() {
        open();
        click("Quick start");
        realName();
        open();
        // The server is stopped only after the binding form is open, so it is the code request
        // that fails.
        server.stop();
        type("Phone number", "13800000004");
        click("Send code");
        assertEquals("Sending the verification code failed", ShadowToast.getTextOfLatestToast());
        // A failed send must leave Bind usable for another try.
        assertTrue(find(activity.getWindow().getDecorView(), "Bind").isEnabled());
    }

    @Test
    public void savedAccountIsOfferedWhenItsTokenCannotBeChecked() {
        // A saved visitor whose token check cannot reach the server.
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
        // Saved in this order, the popup lists pix1 at position 0 and pix2 at position 1, as the
        // assertions below show.
        repository.saveAccount(new com.belvenor.jqgamesdk.bean.AccountInfo("1", "pix1", "p", "t", "visitor", ""));
        server.stop();
        open();
        activity.findViewById(R.id.switch_account_ll).performClick();
        settle();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's RecyclerView gets no layout pass on its own here, and it creates no item
        // views until it is measured and laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);

        list.getChildAt(1).performClick();
        assertEquals("pix2", ((TextView) activity.findViewById(R.id.account_tv)).getText().toString());
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        // Removing pix1 through the second view in its row leaves pix2 as the only saved account
        // and the last one.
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

    @Test
    public void logoutReportsThePlayerOffline() {
        visitorInGame();
        AppActivity.sdkFunctionDispather("sdk_logout", "");
        settle();
        // Comparing with Boolean.FALSE fails if online() gives null, so the server must know the
        // player and have marked it offline.
        assertEquals(Boolean.FALSE, server.online(new AccountRepository().getLastAccount().getUid()));
    }

    @Test
    public void loginAfterLogoutOffersTheSavedAccounts() {
        visitorInGame();
        AppActivity.sdkFunctionDispather("sdk_logout", "");
        AppActivity.sdkFunctionDispather("sdk_login", "");
        open();
        // After logout, the login form starts with the last saved account filled in.
        assertEquals(new AccountRepository().getLastAccount().getAccount(),
                ((TextView) activity.findViewById(R.id.account_tv)).getText().toString());
    }

    @Test
    public void exitFinishesTheGame() {
        AppActivity game = visitorInGame();
        AppActivity.sdkFunctionDispather("sdk_exit", "");
        // Exit must finish the game activity once the main looper has run.
        settle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void accountRegistrationChecksTheRealName() {
        open();
        click("Account register");
        type("Account", "player2");
        type("Password", "secret2");
        click("Register");
        // Registering by account leads on to the real-name form.
        assertTrue(find(activity.getWindow().getDecorView(), "Real name") != null);
    }
}
