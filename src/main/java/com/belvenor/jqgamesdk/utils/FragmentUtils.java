/*
 * Replaces whatever the container holds with the fragment and adds it to the back stack, so Back
 * returns to the previous screen. commitAllowingStateLoss lets this run even after the state is
 * saved.
 */
package com.belvenor.jqgamesdk.utils;

import android.app.Fragment;
import android.app.FragmentManager;

public class FragmentUtils {
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
    }
}
