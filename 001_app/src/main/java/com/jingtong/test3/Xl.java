package com.jingtong.test3;

import android.app.Activity;

import com.zendatix.Danma;

/**
 * Activation check of the main screen: the stored activation code is checked with the
 * activation server in the background; a refused code brings up the activation prompt.
 */
public class Xl {

    public static void startshow(Activity activity) {
        new Danma(activity).Bwww(activity);
    }
}
