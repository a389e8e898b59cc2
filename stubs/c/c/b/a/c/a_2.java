package c.c.b.a.c;

/**
 * Stand-in for the app-invite API handle, under the name InviteClient uses.
 */
public class a_2 {
    public static final String c = "AppInvite.API";
}
