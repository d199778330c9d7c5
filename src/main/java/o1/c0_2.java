/*
 * A single shared instance whose method composes o8.b1_2.a with the holder's V and X and with
 * content from b0_2 in mode 0, then registers a z_2 restart.
 */
package o1;

import t1.h1_2;

public final class c0_2 {
    public static final c0_2 a = new c0_2();

    public final void a(androidx.coordinatorlayout.widget.g_2 holder, t1.p_2 composer, int changed) {
        composer.W(1565826668);
        int dirty = (composer.f(holder) ? 4 : 2) | changed;
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            o8.b1_2.a((gd.Function0) holder.V, (c4.l_2) holder.X, b2.k.d(1163527043, new b0_2(0, holder), composer), composer, 384);
        } else {
            composer.Q();
        }
        h1_2 scope = composer.s();
        if (scope != null) {
            scope.d = new z_2(changed, 0, this, holder);
        }
    }
}
