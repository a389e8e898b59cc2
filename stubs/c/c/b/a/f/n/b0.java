package c.c.b.a.f.n;

/**
 * Stand-in for Play services' result callback, under the name InviteClient uses.
 */
public interface b0 {
    void a(a0 result);
}
