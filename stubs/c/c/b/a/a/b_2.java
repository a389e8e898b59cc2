package c.c.b.a.a;

/**
 * Stand-in for the ad SDK's ad listener, under the name the app extends: a() closed, a(int) failed
 * to load, d() loaded, e() opened.
 */
public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }

    public void e() {
    }
}
