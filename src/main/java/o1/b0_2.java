/*
 * A two-argument composable callback whose body is chosen by its mode. Mode 0 emits one layout
 * node: its modifier starts from the holder's W and gains a remembered action that carries a
 * string resource, and the holder's Y content is composed inside that node. Other modes fall
 * through to Q when N returns false.
 */
package o1;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.jaldavik.wonderpen.R;

import gd.Function1;
import gd.Function2;
import sc.Unit;

public final class b0_2 implements Function2 {
    public final int V;
    public final Object W;

    public b0_2(int mode, Object parent) {
        this.V = mode;
        this.W = parent;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int mode = this.V;
        Unit unit = Unit.INSTANCE;
        boolean z = false;
        switch (mode) {
            case 0: {
                t1.p_2 composer = (t1.p_2) object;
                int intValue = ((Number) object2).intValue();
                androidx.coordinatorlayout.widget.g_2 holder = (androidx.coordinatorlayout.widget.g_2) this.W;
                // The body runs only when N says so. Its second argument is false only when the
                // low two flag bits equal 2; for example, flags 3 give true and flags 2 give
                // false.
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    composer.j(AndroidCompositionLocals_androidKt.a);
                    String string = ((Context) composer.j(AndroidCompositionLocals_androidKt.b)).getResources().getString(R.string.m3c_dialog);
                    f2.m_2 title = (f2.m_2) holder.W;
                    float width = k.a;
                    f2.m_2 modifier = androidx.compose.foundation.layout.c_2.d(title);
                    boolean changed = composer.f(string);
                    Object remembered = composer.K();
                    // The lambda is rebuilt only when the string changed or the slot holds the
                    // marker t1.k.a; otherwise the remembered one is reused.
                    if (changed || remembered == t1.k.a) {
                        remembered = new a0_2(string, 0);
                        composer.e0(remembered);
                    }
                    Function1 action = (Function1) remembered;
                    f2.m_2 modifier2 = modifier.c(k3.h_2.a(f2.j.a, action));
                    b3.n_2 policy = h1.j.d(true);
                    int hashCode = Long.hashCode(composer.T);
                    t1.d1_2 localMap = composer.l();
                    f2.m_2 modifier3 = f2.n_2.b(modifier2, composer);
                    d3.h_2.b.getClass();
                    d3.y_2 factory = d3.g_2.b;
                    composer.X();
                    // While Q is true, a node is built from the factory; otherwise h0 runs
                    // instead.
                    if (composer.Q) {
                        composer.k(factory);
                    } else {
                        composer.h0();
                    }
                    t1.b_2.p(d3.g_2.e, policy, composer);
                    t1.b_2.p(d3.g_2.d, localMap, composer);
                    d3.f_2 setCompositeKeyHash = d3.g_2.f;
                    // The key hash is written when Q is true or when the remembered value differs
                    // from the current hash, so an unchanged hash skips the update.
                    if (composer.Q || !hd.Intrinsics.a(composer.K(), hashCode)) {
                        a2.c_2.t(hashCode, composer, hashCode, setCompositeKeyHash);
                    }
                    t1.b_2.p(d3.g_2.c, modifier3, composer);
                    ((b2.f_2) holder.Y).g(composer, 0);
                    // Ends the node begun by X, after the holder's content has been composed.
                    composer.q(true);
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                t1.p_2 composer2 = (t1.p_2) object;
                int intValue2 = ((Number) object2).intValue();
                if (composer2.N(intValue2 & 1, (intValue2 & 3) != 2 ? true : z)) {
                    throw null;
                }
                composer2.Q();
                return unit;
            }
        }
    }
}
