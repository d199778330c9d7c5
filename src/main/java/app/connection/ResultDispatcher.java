/*
 * Passes a ConnectionInfo result on by its status: status 0 calls back into the client, and any
 * other status goes to the failure callback behind the client's own dispatcher. getInstance
 * creates one shared instance on first use, under the class lock, and that instance has a null
 * target.
 */
package app.connection;

public final class ResultDispatcher implements ResultListener {

    /**
     * Shared FeatureFlags made of zeros and false flags.
     */
    public static final FeatureFlags EMPTY = new FeatureFlags(0, 0, 0, false, false);
    public static ResultDispatcher instance;

    /**
     * Set by the one-argument constructor; onResult casts it to the client type, and for the
     * client's own dispatcher to FailureCallback.
     */
    public Object target;

    public ResultDispatcher(Object target) {
        this.target = target;
    }

    public static synchronized ResultDispatcher getInstance() {
        ResultDispatcher instance = ResultDispatcher.instance;
        if (instance == null) {
            instance = new ResultDispatcher();
            ResultDispatcher.instance = instance;
        }

        return instance;
    }

    @Override
    public void onResult(app.common.ConnectionInfo result) {
        com.google.android.gms.common.internal.a_2 client = (app.client.RemoteClient) target;
        if (result.statusCode == 0) {
            client.m(null, client.w);
            return;
        }

        final ResultDispatcher resultDispatcher = client.o;
        // If the client holds no dispatcher, a failed result is dropped without any report.
        if (resultDispatcher != null) {
            app.api.FailureCallback callback = (app.api.FailureCallback) resultDispatcher.target;
            callback.onConnectionFailed(result);
        }

    }

    public ResultDispatcher() {}

}
