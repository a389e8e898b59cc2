/*
 * Robolectric UI tests build on these helpers, which drive the launcher activity the way a user
 * would. start grants storage write access, launches the activity and keeps its generator form in
 * form, so start must run before any helper that reads activity or form. Every launch also cancels
 * the Play services error dialog and records its controller in started: recreate rotates the
 * newest one, and destroyActivities tears all of them down after each test. The other helpers fill
 * fields and dates, press Generate and wait for its toast, walk the file browser dialogs, and fill
 * the password and key store dialogs that lastDialog finds.
 */
package app.certificate.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import app.certgen.KeyStoreCreateDialog;
import app.certgen.PrivateKeyDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import layout.CaRootFragment;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import main.scheka.ew.certificatgenerator.R;

/**
 * Starts the launcher activity with the storage permission granted and drives its screens.
 */
public abstract class AppTestBase {
    /**
     * The activity the helpers act on; start and recreate replace it, and so can subclasses that
     * relaunch.
     */
    public AdsActivity activity;
    public CaRootFragment form;

    /**
     * Controllers are added in launch order, so the last entry is the newest activity; recreate
     * needs at least one entry.
     */
    public final List<ActivityController<AdsActivity>> started = new ArrayList<>();

    public void start() {
        // The permission is granted before the activity is built, so it is already in place while
        // setup runs the activity's creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = launch();
        form = activity.caRootFragment;
    }

    public AdsActivity launch() {
        // setup() runs create, start, resume and makes the activity visible, so the form exists
        // once this returns.
        ActivityController<AdsActivity> controller = Robolectric.buildActivity(AdsActivity.class).setup();
        started.add(controller);
        // The dialog is cleared before the activity is handed back, so no test meets it later.
        cancelPlayServicesError(controller.get());
        return controller.get();
    }

    /**
     * There are no Play services here, so their error dialog comes, from a worker thread, at each
     * start. Waits for it and cancels it, as the user would, so that it comes at no later point.
     */
    public static void cancelPlayServicesError(AdsActivity activity) {
        // Allows 10 seconds and polls every 5 ms, idling the main looper each time so fragment
        // transactions posted from the worker thread are actually committed.
        long end = System.currentTimeMillis() + 10000;
        Fragment error;
        while ((error = activity.getSupportFragmentManager().findFragmentByTag("GooglePlayServicesErrorDialog")) == null) {
            if (System.currentTimeMillis() > end) {
                fail("no Play services dialog");
            }
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ((androidx.fragment.app.DialogFragment) error).getDialog().cancel();
        // Runs the dismissal that the cancel posts, so the dialog is gone before control returns.
        idle();
    }

    /**
     * Recreates the last started activity, as a rotation does, and follows the new form.
     */
    public void recreate() {
        ActivityController<AdsActivity> controller = started.get(started.size() - 1);
        controller.recreate();
        activity = controller.get();
        // A recreated activity shows the error dialog again, so it has to be cancelled here too.
        cancelPlayServicesError(activity);
        form = activity.caRootFragment;
    }

    /**
     * Destroys every activity the test started, so that no ad timer outlives its test.
     */
    @After
    public void destroyActivities() {
        for (ActivityController<AdsActivity> controller : started) {
            // Steps through the lifecycle in order; the ads activity then has no timer running
            // into the next test.
            controller.pause().stop().destroy();
        }
    }

    public static void idle() {
        // Runs only what is already queued on the main looper; work on other threads is not waited
        // for, which is why the polling loops sleep and idle in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static File appFolder() {
        // Tests write files here before start so that the browser lists them.
        return new File(Environment.getExternalStorageDirectory(), "CertificatGenerator");
    }

    public static void type(EditText field, String text) {
        field.setText(text);
    }

    /**
     * Taps a date field and picks the day in its date picker (month is zero-based).
     */
    public static void pickDate(EditText field, int year, int month, int day) {
        field.performClick();
        // The click opens the picker, so it is the latest dialog; the cast fails if some other
        // dialog opened instead.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based, so pickDate(field, 2026, 0, 1) selects 1 January 2026.
        dialog.updateDate(year, month, day);
        // Only the positive button hands the date to the field; the idle then runs its update.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public void fillSubject(String caName, String commonName) {
        type(form.caText, caName);
        type(form.commonNameText, commonName);
        type(form.organizationText, "Example Org");
        type(form.localityText, "Berlin");
        type(form.countryText, "DE");
    }

    /**
     * Presses Generate and waits for the worker thread's toast.
     */
    public String generate() {
        // Resetting first stops a toast from an earlier step from ending the wait at once.
        ShadowToast.reset();
        form.rootView.findViewById(R.id.buttonGenerate).performClick();
        // Generation runs on a worker thread, so this allows up to 120 seconds and idles every 20
        // ms so that the toast it posts gets shown.
        long end = System.currentTimeMillis() + 120000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (ShadowToast.getTextOfLatestToast() != null) {
                return ShadowToast.getTextOfLatestToast();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("no toast after Generate");
        // fail always throws; the return is only there because the method must return a value.
        return null;
    }

    /**
     * Taps the named rows of the app's file browser, one dialog after the other.
     */
    public static void browse(String... names) {
        // Each name taps one row, and each tap opens the next dialog, so the names are given from
        // the outer folder to the inner one.
        for (String name : names) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ListAdapter rows = dialog.getListView().getAdapter();
            int index = -1;
            for (int i = 0; i < rows.getCount(); i++) {
                // Matching is by prefix, and the last matching row wins: with rows "RSA" and
                // "RSA2", the name "RSA" selects "RSA2".
                if (rows.getItem(i).toString().startsWith(name)) {
                    index = i;
                }
            }
            assertTrue("no row " + name, index >= 0);
            shadowOf(dialog).clickOnItem(index);
            idle();
        }
    }

    /**
     * The dialog the activity showed last (they all share the app name as their tag).
     */
    @SuppressWarnings("unchecked")
    public <T extends DialogFragment> T lastDialog() {
        // The activity's platform fragment manager is used here, not the support one, and pending
        // transactions are run so that a dialog committed just now can be found.
        activity.getFragmentManager().executePendingTransactions();
        // Returns null when no dialog is shown. The cast is unchecked, so a dialog of another type
        // only fails at the caller's assignment.
        return (T) activity.getFragmentManager().findFragmentByTag(activity.getString(R.string.app_name));
    }

    public void answerPassword(String password) {
        PrivateKeyDialogFragment dialog = lastDialog();
        type((EditText) dialog.getView().findViewById(R.id.editTextPKpass), password);
        dialog.getView().findViewById(R.id.acceptButton).performClick();
        idle();
    }

    public String createKeyStore(String name, String password, String again) {
        form.rootView.findViewById(R.id.keyStoreStoragenewBut).performClick();
        // The filling step is kept separate so that tests can also fill a key store dialog opened
        // another way.
        return fillKeyStoreDialog(name, password, again);
    }

    public String fillKeyStoreDialog(String name, String password, String again) {
        KeyStoreCreateDialog dialog = lastDialog();
        View v = dialog.getView();
        type((EditText) v.findViewById(R.id.editTextKeyStoreName), name);
        type((EditText) v.findViewById(R.id.editTextKeyStorePass), password);
        type((EditText) v.findViewById(R.id.editTextKeyStorePass2), again);
        v.findViewById(R.id.acceptButton).performClick();
        // Reads the latest toast right away, without resetting or waiting, so it only shows a
        // toast posted during the accept click.
        return toast();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
