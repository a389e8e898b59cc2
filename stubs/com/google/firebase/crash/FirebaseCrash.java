package com.google.firebase.crash;

import android.util.Log;

/**
 * Stand-in for Firebase crash reporting, which can't be had here: reports go to the log.
 */
public class FirebaseCrash {
    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "report", throwable);
    }
}
