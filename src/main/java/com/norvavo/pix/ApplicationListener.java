/*
 * Tracks how many activities are started but not yet stopped, to tell when the app enters or
 * leaves the foreground. When that happens for AppActivity.me while AppActivity._isLogin is true,
 * it reports the user online or offline through JqGame. The counter is shared between the start
 * and stop callbacks and is changed on each call.
 */
package com.norvavo.pix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.belvenor.jqgamesdk.common.JqGame;

public class ApplicationListener implements Application.ActivityLifecycleCallbacks
{
    private int foregroundCount = 0;
    @Override
    public void onActivityStarted(Activity activity)
    {
        // The check runs before the increment, so it passes only when nothing was visible.
        // Example: the count is 0, AppActivity.me starts, online is sent and the count becomes 1.
        if ( foregroundCount <= 0
                && AppActivity.me != null
                && AppActivity.me == activity
                && AppActivity._isLogin)
        {
            Log.e("FUCKOFF","userOnline");
            JqGame.sendUserOnline();
        }
        foregroundCount++;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {

    }

    @Override
    public void onActivityPaused(Activity activity)
    {

    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        // The decrement comes first, so stopping the last visible activity takes the count from 1
        // to 0 and passes the check.
        foregroundCount--;
        if ( foregroundCount <= 0
                && AppActivity.me != null
                && AppActivity.me == activity
                && AppActivity._isLogin)
        {
            Log.e("FUCKOFF","userOffline");
            JqGame.sendUserOffline();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {

    }

    @Override
    public void onActivityCreated(Activity activity,Bundle savedInstanceState)
    {
    }
}
