/*
 * Tracks one service binding per ComponentKey and passes its ServiceConnection callbacks on to
 * every client connection it holds. bindService starts the bind and schedules a timeout message;
 * the callbacks cancel that message and move state between 3 (binding), 1 (connected) and 2 (not
 * connected). The callbacks lock the supervisor's connectionStates map, the lock ConnectionHandler
 * also uses.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

import app.util.PolicyCompat;

public final class ConnectionState implements ServiceConnection {

    public final ConnectionSupervisor supervisor;

    public final ComponentKey key;
    /**
     * Values are the client ServiceConnection objects told of each connect and disconnect; an
     * empty map lets message 0 remove this state.
     */
    public final HashMap connections;

    /**
     * Holds 2 when not connected, 3 while a bind is pending and 1 once connected, as set by the
     * methods below.
     */
    public int state = 2;

    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;

    public ConnectionState(ConnectionSupervisor supervisor, ComponentKey componentKey) {
        this.supervisor = supervisor;
        this.key = componentKey;
        this.connections = new HashMap();
    }

    /**
     * Returns the IntentException's result if no intent can be built, SUCCESS once the bind has
     * started, or a ConnectionInfo with code 16 when bindService returns false.
     */
    public final app.common.ConnectionInfo bindService(String str, Executor executor) {
        Intent intent;
        ConnectionSupervisor connectionSupervisor = this.supervisor;
        try {
            intent = IntentBuilder.buildIntent(connectionSupervisor.context, this.key);
        } catch (IntentException intentException) {
            return intentException.result;
        }
        this.state = 3;
        // The current VM policy is saved, relaxed for the bind call on API 31 and later, and put
        // back in finally even when the bind throws.
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(PolicyCompat.relax(new StrictMode.VmPolicy.Builder(vmPolicy)).build());
        }
        try {
            boolean isBound = this.supervisor.tracker.bindService(this.supervisor.context, str, intent, this, executor);
            this.bound = isBound;
            if (isBound) {
                // The timeout message carries this key as its object, so removeMessages(1, key) in
                // the callbacks cancels exactly this one; bindTimeout sets the delay.
                this.supervisor.handler.sendMessageDelayed(this.supervisor.handler.obtainMessage(1, this.key), this.supervisor.bindTimeout);
                return app.common.ConnectionInfo.SUCCESS;
            }
            // A failed bind goes back to state 2 and is undone with unbindService; any
            // IllegalArgumentException from that call is ignored.
            this.state = 2;
            try {
                this.supervisor.tracker.unbindService(this.supervisor.context, this);
            } catch (IllegalArgumentException e) {
            }
            return new app.common.ConnectionInfo(16, null, null);
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is handled the same way as an ordinary disconnect.
        onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ConnectionSupervisor connectionSupervisor = this.supervisor;
        synchronized (connectionSupervisor.connectionStates) {
            // Cancels the pending timeout before notifying the clients, so message 1 cannot also
            // report a disconnect for this bind.
            connectionSupervisor.handler.removeMessages(1, this.key);
            this.binder = iBinder;
            this.componentName = componentName;
            Iterator<ServiceConnection> it = this.connections.values().iterator();
            while (it.hasNext()) {
                it.next().onServiceConnected(componentName, iBinder);
            }
            // The state becomes connected only after every client has been notified, and all of it
            // happens under the lock.
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ConnectionSupervisor connectionSupervisor = this.supervisor;
        synchronized (connectionSupervisor.connectionStates) {
            connectionSupervisor.handler.removeMessages(1, this.key);
            // The binder is cleared but the component name is kept, so a later timeout can still
            // name the service.
            this.binder = null;
            this.componentName = componentName;
            Iterator<ServiceConnection> it = this.connections.values().iterator();
            while (it.hasNext()) {
                it.next().onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
