package c.c.b.a.f.n;

/**
 * Stand-in for Play services' connection-failed listener, under the name InviteClient uses.
 */
public interface u {
    void a(c.c.b.a.f.b_2 connectionResult);
}
