package c.c.b.a.f.n.d0;

import android.app.Activity;

/**
 * Stand-in for Play services' auto-manage helper, under the name InviteClient uses.
 */
public class m {
    public final Activity activity;

    public m(Activity activity) {
        this.activity = activity;
    }
}
