package c.c.b.a.f.n;

import android.content.Context;

/**
 * Stand-in for Play services' client builder, under the name InviteClient uses: l is the client
 * id, m_2 the connection-failed listener, k the auto-manage helper; a() builds the client.
 */
public class s {
    public final Context context;
    public int l;
    public u m_2;
    public c.c.b.a.f.n.d0.m k;

    public s(Context context) {
        this.context = context;
    }

    public s a(Object api) {
        return this;
    }

    public v a() {
        return new v(m_2);
    }
}
