package c.c.b.a.f;

/**
 * Stand-in for Play services' connection result and status: b() tells success (code 0).
 */
public class b_2 {
    public final int code;

    public b_2(int code) {
        this.code = code;
    }

    public boolean b() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + code + "}";
    }
}
