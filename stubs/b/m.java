package b;

/**
 * Stand-in for Play services' argument check, under the name InviteClient uses.
 */
public class m {
    public static void a(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
