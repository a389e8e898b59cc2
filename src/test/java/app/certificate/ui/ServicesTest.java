/*
 * Robolectric tests that start the activity through the AppTestBase helpers and check what reaches
 * the stubbed ad, analytics, crash, Play Services and licence services. Results are read back
 * through Robolectric shadows: log lines through ShadowLog, toasts through ShadowToast and dialogs
 * through ShadowAlertDialog.
 */
package app.certificate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.view.View;

import main.scheka.ew.certificatgenerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTestBase {

    /**
     * Matches on a prefix because the analytics stub writes "event <name> <bundle>", so a
     * name-only check must ignore the appended parameters.
     */
    public static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void analyticsAndCrashReportsReachTheLog() {
        start();
        assertTrue(logged("FirebaseAnalytics", "screen layout.CaRootFragment"));
        form.childSwitch.setChecked(true);
        assertTrue(logged("FirebaseAnalytics", "event Child_CA_USED"));
        form.childSwitch.setChecked(false);

        // An unparseable start date is expected to make generate() return the ParseException
        // message and also to leave a report under the FirebaseCrash tag.
        fillSubject("Root", "Crash");
        type(form.validFromText, "not a date");
        type(form.validToText, "01/01/2030");
        assertEquals("Unparseable date: \"not a date\"", generate());
        assertTrue(logged("FirebaseCrash", "report"));
    }

    @Test
    public void bannerShowsAndInterstitialOnceASession() {
        start();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // One task is run repeatedly: the first run only loads the interstitial, the second shows
        // it, and later runs in the same session must show nothing.
        AdRefreshTask refresh = new AdRefreshTask(activity);
        refresh.run();
        idle();
        assertTrue(activity.interstitial.isLoaded());
        assertFalse(activity.adShownInSession);

        // The stub's show() clears loaded and opens a dialog; dismissing it calls a(), which is
        // expected to clear pendingAdShown.
        refresh.run();
        idle();
        assertTrue(activity.adShownInSession);
        assertTrue(activity.pendingAdShown);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        ad.dismiss();
        idle();
        assertFalse(activity.pendingAdShown);

        // The ad was already shown this session, so no load happens (isLoaded stays false) and the
        // latest dialog is still the first one.
        refresh.run();
        idle();
        assertFalse(activity.interstitial.isLoaded());
        assertEquals(ad, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void missingPlayServicesShowTheInviteError() {
        start();
        idle();
        assertEquals("Google Play Services error!", toast());
    }

    @Test
    public void licenceIsRefusedAndErrorsToastOnlyWhenDebugging() {
        start();
        idle();
        // Without the debuggable flag, no toast and no finish are expected, even though the
        // licence stub refuses or reports an error on every check.
        assertFalse(activity.debug);
        assertFalse(activity.isFinishing());
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.allow)));
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.application_error)));

        // Sets the flag on the shared application info before the second start(), which is then
        // expected to set debug and show the application-error toast.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        start();
        idle();
        assertTrue(activity.debug);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.application_error)));
    }
}
