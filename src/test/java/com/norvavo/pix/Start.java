/*
 * Keeps a stack of activity controllers whose last entry is the screen that commands act on, with
 * AppActivity at the bottom. Each input line goes through run(line), and each line, failed or not,
 * is followed by settle, which moves the main looper on, prints only what changed since its last
 * call, pushes a screen for each activity started and pops screens that are finishing.
 */
package com.norvavo.pix;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sdkserver.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the game's activity on Robolectric with the sign-in server stand-in, driven by lines on
 * standard input. "name param" calls AppActivity's public static method of that name as the engine
 * would, else passes both to sdkFunctionDispather; "type hint=text", "click text" (or "click @id")
 * and "back" work the screen on top; "screen" prints it. Results, toasts, notifications and started
 * activities are printed after each line.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Never empties: settle pops screens only while more than one is left, so top() always has an
     * entry.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Ids already printed as posted; settle diffs it against the active notifications so new and
     * cancelled ones are each reported once.
     */
    private final Set<Integer> posted = new HashSet<>();
    private boolean finishingPrinted;
    /**
     * Toast count at the last print; if several toasts came within one settle, only the latest
     * one's text is printed.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int port = Uri.parse(app.getString(R.string.sdk_server_url)).getPort();
        SdkServer server = new SdkServer(port, app.getString(R.string.sdk_app_key));
        server.start();
        screens.add(Robolectric.buildActivity(AppActivity.class).setup());
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                Object result = run(line);
                if (result != null) System.out.println("returned " + result);
            } catch (Exception e) {
                System.out.println("failed " + e);
            }
            settle();
        }
        server.stop();
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    private Object run(String line) throws Exception {
        // The name ends at the first space and the param keeps the rest, inner spaces included:
        // "type Name=a b" gives name "type" and param "Name=a b"; with no space the param is
        // empty.
        String name = line.split(" ", 2)[0];
        String param = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (name) {
            case "screen":
                print(top().getWindow().getDecorView(), "");
                return null;
            case "back":
                top().onBackPressed();
                return null;
            case "home":
                // Pauses and stops the top screen but keeps it on the stack, so "return" brings
                // back the same instance.
                screens.get(screens.size() - 1).pause().stop();
                return null;
            case "return":
                screens.get(screens.size() - 1).restart().resume(); // restart() starts it too
                return null;
            case "type": {
                // Splits at the first = only, so the text may hold more: "Name=a=b" types "a=b"
                // into the field hinted Name; with no = the missing second part throws and the
                // line is printed as failed.
                String[] hintAndText = param.split("=", 2);
                EditText input = (EditText) find(top().getWindow().getDecorView(), hintAndText[0]);
                input.setText(hintAndText[1]);
                return null;
            }
            case "click":
                find(top().getWindow().getDecorView(), param).performClick();
                return null;
            default:
                // getMethods lists public methods including inherited ones, in no fixed order, so
                // with overloads whichever matches first is used; a one-parameter method gets the
                // param as a string, and only when no static method has the name does the line go
                // to the dispatcher.
                for (Method method : AppActivity.class.getMethods()) {
                    if (method.getName().equals(name) && java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
                        return method.getParameterCount() == 0 ? method.invoke(null) : method.invoke(null, param);
                    }
                }
                return AppActivity.sdkFunctionDispather(name, param);
        }
    }

    /** The shown view whose text or hint is the label, or whose id is "@name". */
    private View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // With @ the view's resource entry name must equal the rest of the label, and views
        // without a positive id are not looked up; otherwise the text or the hint must equal the
        // label exactly.
        if (label.startsWith("@") ? view.getId() != View.NO_ID && view.getId() > 0
                && label.substring(1).equals(view.getResources().getResourceEntryName(view.getId()))
                : view instanceof TextView && (label.equals(String.valueOf(((TextView) view).getText()))
                || label.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are tried last to first, so among views with the same label the one added
            // last wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        // Only the outermost call, made on the top screen's decor view, throws on a miss; nested
        // calls return null so the search moves on to the next sibling.
        if (view == top().getWindow().getDecorView()) throw new IllegalArgumentException("no view " + label);
        return null;
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + " '" + text.getText() + "'"
                    + (text.getHint() != null ? " hint '" + text.getHint() + "'" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + " ");
        }
    }

    /**
     * Lets the server answer and the main thread run, its clock three seconds on (as a person waits out
     * a delayed login), then prints what came of it.
     */
    private void settle() throws InterruptedException {
        // 15 rounds of 40 ms real sleep give the server about 600 ms to answer, and each 200 ms
        // step of the looper clock runs the tasks due by then.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        Context app = RuntimeEnvironment.getApplication();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<Integer> now = new HashSet<>();
        for (StatusBarNotification n : shadowOf(manager).getActiveNotifications()) {
            now.add(n.getId());
            if (posted.add(n.getId())) {
                System.out.println("notification " + n.getId() + " " + n.getNotification().extras.getString("android.title"));
            }
        }
        for (Integer id : new HashSet<>(posted)) {
            if (!now.contains(id)) {
                posted.remove(id);
                System.out.println("notification " + id + " cancelled");
            }
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("started " + started);
            // open settles again itself, so activities the new screen starts are pushed before
            // this loop goes on.
            open(started);
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("service started " + service.getComponent());
        }
        // Pops finishing screens from the top down, running pause, stop and destroy on each and
        // resuming the one beneath; the bottom screen stays.
        while (screens.size() > 1 && top().isFinishing()) {
            System.out.println("closed " + top().getClass().getSimpleName());
            screens.remove(screens.size() - 1).pause().stop().destroy();
            screens.get(screens.size() - 1).resume();
        }
        if (screens.size() == 1 && top().isFinishing() && !finishingPrinted) {
            finishingPrinted = true;
            System.out.println("finishing " + top().getClass().getSimpleName());
        }
    }

    /** An activity of this app comes up on top. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws InterruptedException {
        // Intents without a component are printed as started but open nothing.
        if (intent.getComponent() == null) return;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The screen beneath is only paused, not stopped, and setup takes the new one through
            // create, start and resume with the intent that started it.
            screens.get(screens.size() - 1).pause();
            screens.add(Robolectric.buildActivity(cls, intent).setup());
            settle();
        } catch (ClassNotFoundException e) {
            System.out.println("no activity " + intent.getComponent());
        }
    }
}
