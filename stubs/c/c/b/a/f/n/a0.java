package c.c.b.a.f.n;

/**
 * Stand-in for a Play services call result, under the name InviteClient uses.
 */
public interface a0 {
}
