/*
 * A two-argument callback that holds every argument of one b1_2 text call, so that call can be
 * made again with a new composer. Mode 0 repeats b1_2.b and any other mode repeats b1_2.c. Both
 * b1_2 methods store one of these in their restart scope each time they run.
 */
package o1;

import gd.Function2;
import sc.Unit;

public final class a1_2 implements Function2 {
    public final int V;
    public final String W;
    public final f2.m_2 X;
    public final long Y;
    public final long Z;
    public final long a0;
    public final x3.k b0;
    public final long c0;
    public final int d0;
    public final boolean e0;
    public final int f0;
    public final int g0;
    public final n3.e0_2 h0;
    public final int i0;
    public final int j0;

    public a1_2(String text, f2.m_2 modifier, long color, long fontSize, long letterSpacing, x3.k textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, n3.e0_2 style, int changed, int changed1, int mode) {
        this.V = mode;
        this.W = text;
        this.X = modifier;
        this.Y = color;
        this.Z = fontSize;
        this.a0 = letterSpacing;
        this.b0 = textAlign;
        this.c0 = lineHeight;
        this.d0 = overflow;
        this.e0 = softWrap;
        this.f0 = maxLines;
        this.g0 = minLines;
        this.h0 = style;
        this.i0 = changed;
        this.j0 = changed1;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.V) {
            case 0: {
                t1.p_2 composer = (t1.p_2) object;
                ((Integer) object2).getClass();
                // Setting bit 0 of the changed word makes b keep the stored arguments instead of
                // reapplying its defaults, unless the composer's x() returns true.
                int changedFlags = t1.b_2.r(this.i0 | 1);
                // j0 is passed through unchanged here because b's last parameter is its defaults
                // mask, not a second changed word.
                b1_2.b(this.W, this.X, this.Y, this.Z, this.a0, this.b0, this.c0, this.d0, this.e0, this.f0, this.g0, this.h0, composer, changedFlags, this.j0);
                break;
            }
            default: {
                t1.p_2 composer2 = (t1.p_2) object;
                ((Integer) object2).getClass();
                int changedFlags2 = t1.b_2.r(this.i0 | 1);
                // c takes two changed words, so the second one also goes through r.
                int changedFlags3 = t1.b_2.r(this.j0);
                b1_2.c(this.W, this.X, this.Y, this.Z, this.a0, this.b0, this.c0, this.d0, this.e0, this.f0, this.g0, this.h0, composer2, changedFlags2, changedFlags3);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
