/*
 * Tracks every activity of the app from creation to destruction in one list, fed by a lifecycle
 * callback registered at startup, so that finishAllActivity can close them all when the game
 * exits. onCreate also publishes the application as SdkSession.context.
 */
package com.belvenor.jqgamesdk.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belvenor.jqgamesdk.common.SdkSession;

import java.util.ArrayList;
import java.util.List;

/** The SDK's application: keeps the running activities so that an exit can finish them all. */
public class JqApplication extends Application {
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity exists; JqGame.onCreate later overwrites it from the game's
        // activity.
        SdkSession.context = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { activities.add(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
        });
    }

    public void finishAllActivity() {
        // Loops over a copy, so removals by onActivityDestroyed cannot disturb the iteration;
        // activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
