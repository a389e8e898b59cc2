package c.c.b.a.j.c;

import android.content.Intent;

import c.c.b.a.f.b_2;
import c.c.b.a.f.n.a0;

/**
 * Stand-in for an invitation result, under the name InviteClient uses: a is its status, b the
 * invitation intent.
 */
public class j implements a0 {
    public b_2 a;
    public Intent b;
}
