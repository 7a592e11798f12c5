/*
 * Application class that adds ApplicationListener after JqApplication's own startup. The other
 * overrides only delegate to the superclass.
 */
package com.norvavo.pix;

import android.content.Context;
import android.content.res.Configuration;

import com.belvenor.jqgamesdk.app.JqApplication;

public class pixApp extends JqApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        // One listener is registered per process, after super.onCreate, so JqApplication's setup
        // has run before any activity callback arrives.
        registerActivityLifecycleCallbacks(new ApplicationListener());
    }
    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }
    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
}
