/*
 * Exposes SQLite operations to JavaScript as a Capacitor plugin named "Sqlite". load creates the
 * SqliteDatabaseManager shared by every method. Transaction, rekey, close and vacuum calls look up
 * a database by the call's databaseId and settle the call before returning. execute, getVersion,
 * open and query instead pass the call to the manager with a SqliteCallback that settles it later,
 * and the static resolvePluginCall and rejectPluginCall let such outside code reach the private
 * handlers. Each failure goes through rejectCall, which logs it and attaches the SQLite primary
 * result code when the message contains one.
 */
package io.sysatix.capacitorjs.plugins.sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;

import io.sysatix.capacitorjs.plugins.sqlite.classes.CustomExceptions;
import io.sysatix.capacitorjs.plugins.sqlite.classes.options.ExecuteOptions;
import io.sysatix.capacitorjs.plugins.sqlite.classes.options.OpenOptions;
import io.sysatix.capacitorjs.plugins.sqlite.classes.options.QueryOptions;
import io.sysatix.capacitorjs.plugins.sqlite.interfaces.Result;

import com.getcapacitor.JSObject;
import com.getcapacitor.Logger;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@CapacitorPlugin(name = "Sqlite")
public class SqlitePlugin extends Plugin {

    public static final String TAG = "SqlitePlugin";
    public static final String ERROR_UNKNOWN_ERROR = "An unknown error occurred.";
    /**
     * Captures the digits after "(code " in an exception message, such as the 2067 in "(code
     * 2067".
     */
    private static final Pattern SQLITE_CODE_PATTERN = Pattern.compile("\\(code (\\d+)");
    /**
     * Created in load; close removes entries from its databases collection by id after closing
     * them.
     */
    private SqliteDatabaseManager implementation;

    private void resolveCall(PluginCall call) {
        call.resolve();
    }

    /**
     * Null resolves with no data, so callers with nothing to return may pass null.
     */
    private void resolveCall(PluginCall call, Result result) {
        if (result == null) {
            call.resolve();
        } else {
            call.resolve(result.toJSObject());
        }
    }

    /**
     * Static so that code holding a SqlitePlugin can settle a call through the private handlers.
     */
    public static void rejectPluginCall(SqlitePlugin sqlitePlugin, PluginCall call, Exception exc) {
        sqlitePlugin.rejectCall(call, exc);
    }

    public static void resolvePluginCall(SqlitePlugin sqlitePlugin, PluginCall call, Result result) {
        sqlitePlugin.resolveCall(call, result);
    }

    /**
     * Returns null when the message has no "(code N" marker; for "(code 2067" the capture is 2067
     * and 2067 & 0xFF gives 19.
     */
    private Integer getSqliteCode(String exception) {
        Matcher matcher = SQLITE_CODE_PATTERN.matcher(exception);
        if (!matcher.find()) {
            return null;
        }

        // Only the low byte holds the primary SQLite result code.
        return Integer.parseInt(matcher.group(1)) & 0xFF;
    }

    /**
     * The message serves as both log text and rejection text; replacing null with
     * ERROR_UNKNOWN_ERROR keeps getSqliteCode and reject from ever seeing null.
     */
    private void rejectCall(PluginCall call, Exception exc) {
        String message = exc.getMessage();
        if (message == null) {
            message = ERROR_UNKNOWN_ERROR;
        }
        Logger.error(TAG, message, exc);
        Integer sqliteCode = getSqliteCode(message);
        // The code travels in the rejection's data object as sqliteCode; the error-code argument
        // is null in both branches.
        if (sqliteCode != null) {
            JSObject data = new JSObject();
            data.put("sqliteCode", sqliteCode);
            call.reject(message, null, exc, data);
            return;
        }
        call.reject(message, null, exc, null);
    }

    /**
     * Rejects with the code UNAVAILABLE, whereas rejectCallAsUnimplemented uses Capacitor's
     * unimplemented path.
     */
    private void rejectCallAsUnavailable(PluginCall call) {
        call.reject("This method is not available on this platform.", "UNAVAILABLE", null, null);
    }

    private void rejectCallAsUnimplemented(PluginCall call) {
        call.unimplemented("This method is not available on this platform.");
    }

    @PluginMethod
    public void beginTransaction(PluginCall call) {
        try {
            // A missing databaseId is rejected before any lookup; the transaction begun here stays
            // open until commitTransaction or rollbackTransaction ends it.
            String databaseId = call.getString("databaseId", null);
            if (databaseId == null) {
                throw CustomExceptions.DATABASE_ID_MISSING;
            }
            SupportSQLiteDatabase database = this.implementation.getDatabase(databaseId);
            database.beginTransaction();
            resolveCall(call);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }

    @PluginMethod
    public void changeEncryptionKey(PluginCall call) {
        try {
            String databaseId = call.getString("databaseId", null);
            if (databaseId == null) {
                throw CustomExceptions.DATABASE_ID_MISSING;
            }
            String encryptionKey = call.getString("encryptionKey", null);
            if (encryptionKey == null) {
                throw CustomExceptions.ENCRYPTION_KEY_MISSING;
            }
            SupportSQLiteDatabase database = this.implementation.getDatabase(databaseId);
            // Doubles each single quote and wraps the key in quotes so it forms one SQL string
            // literal; ab'c becomes 'ab''c'.
            String quotedEncryptionKey = "'" + encryptionKey.replace("'", "''") + "'";
            database.query("PRAGMA rekey = " + quotedEncryptionKey + ";");
            resolveCall(call);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }

    @PluginMethod
    public void close(PluginCall call) {
        try {
            String databaseId = call.getString("databaseId", null);
            if (databaseId == null) {
                throw CustomExceptions.DATABASE_ID_MISSING;
            }
            SupportSQLiteDatabase database = this.implementation.getDatabase(databaseId);
            // The id is removed only after the manager's close returns; if close throws, the entry
            // stays and the call is rejected.
            SqliteDatabaseManager.close(database);
            this.implementation.databases.remove(databaseId);
            resolveCall(call);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }

    @PluginMethod
    public void closeAll(PluginCall call) {
        try {
            this.implementation.closeAll();
            resolveCall(call);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }

    @PluginMethod
    public void commitTransaction(PluginCall call) {
        try {
            String databaseId = call.getString("databaseId", null);
            if (databaseId == null) {
                throw CustomExceptions.DATABASE_ID_MISSING;
            }
            SupportSQLiteDatabase database = this.implementation.getDatabase(databaseId);
            // Marking the transaction successful before ending it makes endTransaction commit
            // instead of rolling back.
            database.setTransactionSuccessful();
            database.endTransaction();
            resolveCall(call);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }

    @PluginMethod
    public void execute(PluginCall call) {
        try {
            // The callback settles the call later, so this method returns without resolving; only
            // exceptions raised while reading options or starting the work are rejected here.
            SqliteCallback sqliteCallback = new SqliteCallback(this, call, 1);
            ExecuteOptions executeOptions = new ExecuteOptions(call);
            this.implementation.execute(executeOptions, sqliteCallback);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }

    @PluginMethod
    public void getVersion(PluginCall call) {
        try {
            // Kind 2 distinguishes this callback from those made by query (0), execute (1) and
            // open (3).
            SqliteCallback sqliteCallback = new SqliteCallback(this, call, 2);
            this.implementation.getVersion(sqliteCallback);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }

    @Override
    public void handleOnDestroy() {
        // Copied to a local so the queued task closes the manager present at destroy time;
        // closeAll is handed to super.execute, and its failure is only logged because no call
        // exists to reject.
        SqliteDatabaseManager implementation = this.implementation;
        if (implementation != null) {
            super.execute(() -> {
                try {
                    implementation.closeAll();
                } catch (Exception error) {
                    Logger.error(TAG, "Failed to close all databases.", error);
                }
            });
        }
        super.handleOnDestroy();
    }

    @PluginMethod
    public void initialize(PluginCall call) {
        try {
            // getClass only throws if load has not yet created the manager; otherwise there is
            // nothing to set up and the call resolves.
            this.implementation.getClass();
            resolveCall(call);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }

    @Override
    public void load() {
        // Capacitor calls this when it loads the plugin, before any plugin method runs.
        this.implementation = new SqliteDatabaseManager(this);
    }

    @PluginMethod
    public void open(PluginCall call) {
        try {
            SqliteCallback sqliteCallback = new SqliteCallback(this, call, 3);
            OpenOptions openOptions = new OpenOptions(call);
            this.implementation.open(openOptions, sqliteCallback);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }

    @PluginMethod
    public void query(PluginCall call) {
        try {
            SqliteCallback sqliteCallback = new SqliteCallback(this, call, 0);
            QueryOptions queryOptions = new QueryOptions(call);
            this.implementation.query(queryOptions, sqliteCallback);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }

    @PluginMethod
    public void rollbackTransaction(PluginCall call) {
        try {
            String databaseId = call.getString("databaseId", null);
            if (databaseId == null) {
                throw CustomExceptions.DATABASE_ID_MISSING;
            }
            SupportSQLiteDatabase database = this.implementation.getDatabase(databaseId);
            // Ends the transaction without marking it successful, so its changes are rolled back.
            database.endTransaction();
            resolveCall(call);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }

    @PluginMethod
    public void vacuum(PluginCall call) {
        try {
            String databaseId = call.getString("databaseId", null);
            if (databaseId == null) {
                throw CustomExceptions.DATABASE_ID_MISSING;
            }
            SupportSQLiteDatabase database = this.implementation.getDatabase(databaseId);
            // VACUUM rebuilds the database file and runs synchronously here; SQLite rejects it
            // while a transaction is open, which reaches rejectCall.
            database.execSQL("VACUUM");
            resolveCall(call);
        } catch (Exception exc) {
            rejectCall(call, exc);
        }
    }
}
