/*
 * A two-argument callback that holds the arguments for one k.a call and makes that call with the
 * composer it receives.
 */
package o1;

import gd.Function2;
import sc.Unit;

public final class c_2 implements Function2 {
    public final b2.f_2 V;
    public final f2.m_2 W;
    public final Function2 X;
    public final Function2 Y;
    public final m2.z_2 Z;
    public final long a0;
    public final float b0;
    public final long c0;
    public final long d0;
    public final long e0;
    public final long f0;

    public c_2(
            b2.f_2 content,
            f2.m_2 modifier,
            Function2 title,
            Function2 text,
            m2.z_2 shape,
            long containerColor,
            float elevation,
            long buttonColor,
            long iconColor,
            long titleColor,
            long textColor,
            int changed
    ) {
        this.V = content;
        this.W = modifier;
        this.X = title;
        this.Y = text;
        this.Z = shape;
        this.a0 = containerColor;
        this.b0 = elevation;
        this.c0 = buttonColor;
        this.d0 = iconColor;
        this.e0 = titleColor;
        this.f0 = textColor;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // A second argument that is not an Integer fails the cast.
        t1.p_2 composer = (t1.p_2) object;
        ((Integer) object2).getClass();
        // The flags are always 7: bit 0 plus both bits of the first slot. The constructor's
        // changed argument is not kept.
        int changedFlags = t1.b_2.r(7);
        k.a(this.V, this.W, this.X, this.Y, this.Z, this.a0, this.b0, this.c0, this.d0, this.e0, this.f0, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
