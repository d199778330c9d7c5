/*
 * A two-argument callback that holds every argument of one k.c call, makes that call with the
 * composer it receives using the same stored values, and returns Unit.
 */
package o1;

import gd.Function0;
import gd.Function2;
import sc.Unit;

public final class b_2 implements Function2 {
    public final Function0 V;
    public final b2.f_2 W;
    public final f2.m_2 X;
    public final Function2 Y;
    public final Function2 Z;
    public final Function2 a0;
    public final m2.z_2 b0;
    public final long c0;
    public final long d0;
    public final long e0;
    public final long f0;
    public final float g0;
    public final c4.l_2 h0;
    public final int i0;
    public final int j0;

    public b_2(
            Function0 onDismiss,
            b2.f_2 button,
            f2.m_2 modifier,
            Function2 icon,
            Function2 title,
            Function2 text,
            m2.z_2 shape,
            long containerColor,
            long iconColor,
            long titleColor,
            long textColor,
            float elevation,
            c4.l_2 properties,
            int changed,
            int changed1
    ) {
        this.V = onDismiss;
        this.W = button;
        this.X = modifier;
        this.Y = icon;
        this.Z = title;
        this.a0 = text;
        this.b0 = shape;
        this.c0 = containerColor;
        this.d0 = iconColor;
        this.e0 = titleColor;
        this.f0 = textColor;
        this.g0 = elevation;
        this.h0 = properties;
        this.i0 = changed;
        this.j0 = changed1;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The cast fails on a second argument that is not an Integer, and getClass throws on null.
        t1.p_2 composer = (t1.p_2) object;
        ((Integer) object2).getClass();
        // Bit 0 is set on the first word before r maps it; the second word goes through r without
        // being changed here.
        int changedFlags = t1.b_2.r(i0 | 1);
        int changedFlags2 = t1.b_2.r(j0);
        // The arguments are passed in constructor order, so a change to the field order must be
        // matched here.
        k.c(this.V, this.W, this.X, this.Y, this.Z, this.a0, this.b0, this.c0, this.d0, this.e0, this.f0, this.g0, this.h0, composer, changedFlags, changedFlags2);
        return Unit.INSTANCE;
    }
}
