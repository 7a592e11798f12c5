// Stand-in for the Cocos2d-x engine's activity: a plain Activity holding the frame the game draws in.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.io.File;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;

    static {
        try {
            System.load(new File(System.getProperty("pix.native", "target/native/libcocos2dx_stub.so")).getAbsolutePath());
        } catch (UnsatisfiedLinkError e) {
            System.err.println("native stand-in: " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }
}
