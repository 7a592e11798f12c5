/*
 * Runs the game's activity under Robolectric against an SdkServer on this machine, then calls
 * AppActivity's static entry points directly and checks the toasts, notifications and login flags
 * they leave. Each test gets a fresh server, started before the activity is built and stopped
 * afterwards, and settle gives the server's answers time to reach the main thread before anything
 * is asserted.
 */
package com.norvavo.pix;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The engine's calls into the game's activity, answered by its dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        startServer();
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    private void startServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Port and app key come from the app's own resources, so the server listens where the app
        // sends its requests and checks signatures with the same key; a URL without an explicit
        // port would give -1 here.
        server = new SdkServer(Uri.parse(app.getString(R.string.sdk_server_url)).getPort(), app.getString(R.string.sdk_app_key));
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fifteen rounds of a 30 ms real sleep and a main-looper idle, about 450 ms in all, so the
     * server, answering on its own thread, can reply and whatever that posts to the main thread
     * runs; idle runs only tasks already due and never moves the clock on.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getActiveNotifications().length;
    }

    @Test
    public void dispatcherAnswersTheEnginesQueries() {
        assertEquals("imt", AppActivity.sdkFunctionDispather("__ver", ""));
        assertEquals("http://cb.example", AppActivity.sdkFunctionDispather("__safeUrl", ""));
    }

    @Test
    public void notificationsArePostedRemovedAndCleared() throws Exception {
        AppActivity.sdk_pushNotification("{\"id\":3,\"title\":\"Energy\",\"content\":\"full\",\"delay\":0}");
        AppActivity.sdk_pushNotification("{\"id\":4,\"title\":\"Later\",\"content\":\"soon\",\"delay\":3600}");
        settle();
        // Only id 3, with delay 0, is showing: id 4's 3600 s delay has not passed, since settle
        // never moves the clock.
        assertEquals(1, notifications());
        AppActivity.sdk_removeNotification("{\"id\":3}");
        assertEquals(0, notifications());
        AppActivity.sdkFunctionDispather("sdk_removeAllNotification", "");
        settle();
        // Two hours, 7200 s, is past id 4's 3600 s delay, so the count staying 0 shows the
        // remove-all call also dropped the one still pending.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(2));
        assertEquals(0, notifications());
    }

    @Test
    public void clipboardWithoutTextReadsEmpty() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.com")));
        assertEquals("", AppActivity.getclipbrd(""));
    }

    @Test
    public void refusedOrderReportsThePaymentFailed() throws Exception {
        AppActivity.sdkFunctionDispather("sdk_login", "");
        settle();
        // A restarted server no longer knows the player's token.
        server.stop();
        // Kept in the field so tearDown stops this second server; its empty token map makes
        // order/add answer 30059.
        startServer();
        AppActivity.sdkFunctionDispather("sdk_pay", "{\"amount\":\"6\",\"itemType\":\"gems\",\"nativeSDKUid\":\"100000\",\"orderId\":\"b1\","
                + "\"productId\":\"gem6\",\"roleId\":\"r1\",\"roleLevel\":\"3\",\"roleName\":\"Ann\",\"serverId\":\"1\",\"serverName\":\"S1\"}");
        settle();
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginThroughTheUcChannelReachesTheGame() throws Exception {
        AppActivity.sdkFunctionDispather("sdk_login", "");
        settle();
        assertTrue(AppActivity.isSdkInited);
        assertTrue(AppActivity._isLogin);
    }
}
