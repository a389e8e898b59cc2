package com.google.android.vending.licensing;

import android.content.Context;
import android.content.pm.PackageManager;

import app.certificate.ui.ErrorHandler;

/**
 * Stand-in for the store's licence check, which can't be had here: there is no licence server, so
 * every check is refused. A missing CHECK_LICENSE permission is an application error.
 */
public class LicenseChecker {
    public static final int NOT_LICENSED = 0x0231;
    public final Context context;

    public LicenseChecker(Context context) {
        this.context = context;
    }

    public void checkAccess(ErrorHandler callback) {
        if (context.checkCallingOrSelfPermission("com.android.vending.CHECK_LICENSE") != PackageManager.PERMISSION_GRANTED) {
            callback.showApplicationError();
        } else {
            callback.handleFinishing(NOT_LICENSED);
        }
    }
}
