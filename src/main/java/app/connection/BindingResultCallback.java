/*
 * Passes connection results on to the ResultListener that the client holds in its i field, and
 * reports success at once when a request starts.
 */
package app.connection;

import android.os.Bundle;

public final class BindingResultCallback extends BaseResultCallback {
    public final com.google.android.gms.common.internal.a_2 client;

    public BindingResultCallback(com.google.android.gms.common.internal.a_2 client, int i, Bundle bundle) {
        super(client, i, bundle);
        this.client = client;
    }

    @Override
    public final boolean onStartRequest() {
        this.client.i.onResult(app.common.ConnectionInfo.SUCCESS);
        return true;
    }

    @Override
    public final void onResult(app.common.ConnectionInfo result) {
        this.client.getClass();
        ResultListener listener = this.client.i;
        listener.onResult(result);
        System.currentTimeMillis();
    }
}
