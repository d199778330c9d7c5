/*
 * A one-argument callback that writes its stored text into the receiver it is given, in one of two
 * ways chosen by the mode fixed at construction, and returns Unit.
 */
package o1;

import gd.Function1;
import sc.Unit;

public final class a0_2 implements Function1 {
    public final int V;
    public final String W;

    public a0_2(String text, int mode) {
        V = mode;
        W = text;
    }

    @Override
    public final Object invoke(Object object) {
        int index = V;
        Unit unit = Unit.INSTANCE;
        String string = W;
        k3.g_2 receiver = (k3.g_2) object;
        switch (index) {
            case 0: {
                nd.d_2[] properties = k3.o_2.a;
                k3.p_2 key = k3.m_2.d;
                nd.d_2 property = k3.o_2.a[2];
                key.a(receiver, string);
                return unit;
            }
            // Every mode other than 0 lands here: the text goes through p8.h_2.d before it is set
            // under m_2.a, and then o_2.c runs with 5.
            default: {
                nd.d_2[] properties = k3.o_2.a;
                receiver.f(k3.m_2.a, p8.h_2.d(string));
                k3.o_2.c(receiver, 5);
                return unit;
            }
        }
    }
}
