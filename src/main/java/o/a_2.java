package o;

import app.core2.we;

public final class a_2 extends we {
    /**
     * volatile, so a thread that sees a non-null b also sees a fully built instance.
     */
    public static volatile a_2 b;
    public final b_2 a = new b_2();

    // lazily created shared instance, double-checked under the class lock
    public static a_2 a() {
        if (b != null) {
            return b;
        }
        synchronized (a_2.class) {
            // The second check stops two threads that both passed the first check from each
            // creating an instance.
            if (b == null) {
                b = new a_2();
            }
        }
        return b;
    }
}
