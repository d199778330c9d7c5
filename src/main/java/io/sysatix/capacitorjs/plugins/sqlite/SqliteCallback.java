package io.sysatix.capacitorjs.plugins.sqlite;

import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.sqlite.interfaces.NonEmptyResultCallback;
import io.sysatix.capacitorjs.plugins.sqlite.interfaces.Result;

/**
 * Settles one plugin call with what the database manager reports; kind names the method the call
 * came from (1 execute, 2 getVersion, 3 open, 0 query).
 */
public final class SqliteCallback<T extends Result> implements NonEmptyResultCallback<T> {

    public final SqlitePlugin plugin;
    public final PluginCall call;
    public final int kind;

    public SqliteCallback(SqlitePlugin plugin, PluginCall call, int kind) {
        this.plugin = plugin;
        this.call = call;
        this.kind = kind;
    }

    /**
     * Both outcomes pass the same plugin and call to SqlitePlugin's static helpers; the result
     * goes on unconverted.
     */
    @Override
    public void success(T result) {
        SqlitePlugin.resolvePluginCall(plugin, call, result);
    }

    @Override
    public void error(Exception exception) {
        // The exception goes on as is, whether a CustomException or one thrown by SQLite.
        SqlitePlugin.rejectPluginCall(plugin, call, exception);
    }
}
