/*
 * Reports an exception to Firebase Crash and shows its message in a long toast.
 * CreateCertClickListener posts it to its fragment's root view when saving fails, and the toast
 * takes its context from that view.
 */
package app.certgen;

import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;

public class CrashLogToastRunnable implements Runnable {

    public final CreateCertClickListener owner;
    public final Exception exception;

    public CrashLogToastRunnable(final CreateCertClickListener owner, final Exception exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        FirebaseCrash.report(exception);
        // The context comes through owner.fragment, so the owning listener's fragment view must
        // still exist when this runs.
        Toast.makeText(owner.fragment.rootView.getContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
