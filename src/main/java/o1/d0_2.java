/*
 * A no-argument callback bound to an e0_2 node. Mode 0 keeps the node's n1.a_2 delegate in step
 * with local r0_2.a. Other modes read that local and return q0_2.a.
 */
package o1;

import gd.Function0;
import sc.Unit;

public final class d0_2 implements Function0 {
    public final int V;
    public final e0_2 W;

    public d0_2(e0_2 node, int mode) {
        this.V = mode;
        this.W = node;
    }

    @Override
    public final Object invoke() {
        int index = this.V;
        e0_2 node = this.W;
        switch (index) {
            case 0:
                // attach a delegate while the local is present, detach it once it is gone
                if (((p0_2) d3.l_2.h(node, r0_2.a)) == null) {
                    n1.a_2 current = node.p0;
                    if (current != null) {
                        // k0 is given the old delegate before p0 is cleared.
                        node.k0(current);
                    }
                    node.p0 = null;
                } else if (node.p0 == null) {
                    m.e_2 colorLambda = new m.e_2(11, node);
                    d0_2 alphaLambda = new d0_2(node, 1);
                    f1.f_2 interaction = node.l0;
                    boolean bounded = node.m0;
                    float radius = node.n0;
                    c1.h0_2 defaults = n1.f_2.a;
                    // The delegate takes the node's interaction, bounded flag and radius, plus two
                    // lambdas over the node; the alpha lambda is this class in mode 1.
                    n1.a_2 delegate = new n1.a_2(interaction, bounded, radius, colorLambda, alphaLambda);
                    node.j0(delegate);
                    // Once p0 is stored, later runs take neither branch while the local stays
                    // present, so at most one delegate is attached at a time.
                    node.p0 = delegate;
                }
                return Unit.INSTANCE;
            default: {
                p0_2 config = (p0_2) d3.l_2.h(node, r0_2.a);
                return q0_2.a;
            }
        }
    }
}
