/*
 * Static helpers: noop has an empty body and isEnabled always returns false.
 */
package app.util;

public class Stubs {
    public static void noop() {
    }
    
    public static boolean isEnabled() {
        return false;
    }
}
