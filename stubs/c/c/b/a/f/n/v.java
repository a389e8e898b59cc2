package c.c.b.a.f.n;

import android.os.Handler;
import android.os.Looper;

import c.c.b.a.f.b_2;

/**
 * Stand-in for the Play services client. There are no Play services here, so once the caller's
 * current work is done it reports a connection failure to its listener.
 */
public class v implements Runnable {
    public static final int SERVICE_MISSING = 1;
    public final u listener;

    public v(u listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.a(new b_2(SERVICE_MISSING));
        }
    }
}
