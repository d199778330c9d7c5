/*
 * Holds one float constant, set to zero when the class loads.
 */
package o1;

public abstract class a_2 {
    public static final float a;

    static {
        a = 0;
    }
}
