package o;

import android.os.Handler;

import b0.o_2;

import java.util.concurrent.Executors;

import app.core2.we;

public final class b_2 extends we {
    /**
     * volatile, so a value written on one thread is seen by others without taking the lock a.
     */
    public volatile Handler b;
    public final Object a = new Object();

    public b_2() {
        // the pool is created but not retained
        Executors.newFixedThreadPool(4, new o_2(2));
    }
}
