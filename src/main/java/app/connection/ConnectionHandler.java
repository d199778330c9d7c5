/*
 * Handles the delayed messages for ConnectionSupervisor. Message 0 removes a connection state that
 * no client uses any more, and message 1 deals with a bind that got no ServiceConnection callback
 * in time. Both paths take the connectionStates lock, the same lock the ConnectionState callbacks
 * hold, so changes to the map and to the state never interleave. In both cases the message object
 * is cast to the ComponentKey of the connection.
 */
package app.connection;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ConnectionHandler implements Handler.Callback {

    public final ConnectionSupervisor supervisor;

    public ConnectionHandler(ConnectionSupervisor connectionSupervisor) {
        this.supervisor = connectionSupervisor;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        ConnectionState connectionState;
        int what = message.what;
        if (what == 0) {
            ConnectionSupervisor connectionSupervisor = this.supervisor;
            synchronized (connectionSupervisor.connectionStates) {
                ComponentKey storageKey = (ComponentKey) message.obj;
                connectionState = (ConnectionState) connectionSupervisor.connectionStates.get(storageKey);
                // Removes the entry only if its client map is still empty when the message runs,
                // so a client that joined after the message was queued keeps the state alive.
                if (connectionState != null && connectionState.connections.isEmpty()) {
                    // A bound state first has its pending timeout for the same key cancelled, so
                    // message 1 cannot fire for a removed state, then it is unbound and reset to
                    // state 2.
                    if (connectionState.bound) {
                        ComponentKey connectionKey = connectionState.key;
                        ConnectionSupervisor connectionSupervisor2 = connectionState.supervisor;
                        connectionSupervisor2.handler.removeMessages(1, connectionKey);
                        connectionSupervisor2.tracker.unbindService(connectionSupervisor2.context, connectionState);
                        connectionState.bound = false;
                        connectionState.state = 2;
                    }
                    connectionSupervisor.connectionStates.remove(storageKey);
                }
            }
            return true;
        }
        // Any other message code returns false, which lets the Handler process that message
        // itself.
        if (what != 1) {
            return false;
        }
        ConnectionSupervisor connectionSupervisor3 = this.supervisor;
        synchronized (connectionSupervisor3.connectionStates) {
            ComponentKey key = (ComponentKey) message.obj;
            ConnectionState connectionState2 = (ConnectionState) connectionSupervisor3.connectionStates.get(key);
            // State 3 means a bind started and no callback has come yet; both callbacks remove
            // message 1, so reaching this point while in state 3 means the bind timeout ran out.
            if (connectionState2 != null && connectionState2.state == 3) {
                String string = String.valueOf(key);
                int length = string.length();
                StringBuilder sb = new StringBuilder(length + 47);
                sb.append("Timeout waiting for ServiceConnection callback ");
                sb.append(string);
                // The new Exception is passed only so that the log entry carries a stack trace.
                Log.e("GmsClientSupervisor", sb.toString(), new Exception());
                ComponentName componentName = connectionState2.componentName;
                if (componentName == null) {
                    key.getClass();
                    componentName = null;
                }
                // If no component name was ever received, a placeholder built from the host
                // package and the class name unknown is used, so the disconnect listeners still
                // get a non-null name.
                if (componentName == null) {
                    String packageName = key.hostPackage;
                    Preconditions.checkNotNull(packageName);
                    componentName = new ComponentName(packageName, "unknown");
                }
                // The timeout is handled as a disconnect: every client connection is told, and the
                // state goes back to 2.
                connectionState2.onServiceDisconnected(componentName);
            }
        }
        return true;
    }
}
