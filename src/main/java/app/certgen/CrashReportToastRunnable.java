/*
 * Reports an exception to Firebase Crash, then shows its message in a long toast. The toast
 * context is reached through the generate task's listener and that listener's fragment root view,
 * so all three must be set when run executes.
 */
package app.certgen;

import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;

public class CrashReportToastRunnable implements Runnable {

    public final CertificateGenerateTask owner;
    public final Exception exception;

    public CrashReportToastRunnable(CertificateGenerateTask owner, Exception exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        FirebaseCrash.report(exception);
        Toast.makeText(owner.listener.fragment.rootView.getContext(),
                exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
