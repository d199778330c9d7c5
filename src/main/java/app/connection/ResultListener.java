/*
 * Callback contract that receives the ConnectionInfo of a connection attempt.
 */
package app.connection;

public interface ResultListener {
    void onResult(app.common.ConnectionInfo result);
}
