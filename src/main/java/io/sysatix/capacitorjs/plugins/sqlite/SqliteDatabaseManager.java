/*
 * Opens SQLite databases through the androidx framework open helper, files each under a random
 * UUID that execute and query look up, and closes them all in closeAll. open gives the helper a
 * SqliteOpenCallback built from the version and a copy of the upgrade statements; migrate applies
 * such statements between two versions. open, execute, query and getVersion catch any exception,
 * even one thrown by the callback's own success, and pass it to the callback's error.
 */
package io.sysatix.capacitorjs.plugins.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import io.sysatix.capacitorjs.plugins.sqlite.classes.CustomExceptions;
import io.sysatix.capacitorjs.plugins.sqlite.classes.options.ExecuteOptions;
import io.sysatix.capacitorjs.plugins.sqlite.classes.options.OpenOptions;
import io.sysatix.capacitorjs.plugins.sqlite.classes.options.OpenOptions.UpgradeStatement;
import io.sysatix.capacitorjs.plugins.sqlite.classes.options.QueryOptions;
import io.sysatix.capacitorjs.plugins.sqlite.classes.results.ExecuteResult;
import io.sysatix.capacitorjs.plugins.sqlite.classes.results.GetVersionResult;
import io.sysatix.capacitorjs.plugins.sqlite.classes.results.OpenResult;
import io.sysatix.capacitorjs.plugins.sqlite.classes.results.QueryResult;
import io.sysatix.capacitorjs.plugins.sqlite.interfaces.NonEmptyResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the open databases by id and runs the statements of the plugin's calls on them. Every
 * method runs on the plugin's thread, the one that began any open transaction.
 */
public class SqliteDatabaseManager {

    private final SqlitePlugin plugin;
    /**
     * Within this class only closeAll removes entries, and then all of them at once.
     */
    public final HashMap<String, SupportSQLiteDatabase> databases = new HashMap<>();

    public SqliteDatabaseManager(SqlitePlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Opens or creates the database at the path, or one in memory without a path. Encryption and
     * extensions need SQLCipher and the requery build, which this build doesn't hold.
     */
    public void open(OpenOptions options, NonEmptyResultCallback<OpenResult> callback) {
        try {
            // Both checks throw before any helper or file exists, so a refused open leaves nothing
            // behind.
            if (options.getEncryptionKey() != null) {
                throw CustomExceptions.SQLCIPHER_UNAVAILABLE;
            }
            if (options.getAndroidExtensions() != null && !options.getAndroidExtensions().isEmpty()) {
                throw CustomExceptions.EXTENSIONS_REQUIRE_REQUERY;
            }
            List<UpgradeStatement> upgradeStatements = options.getUpgradeStatements();
            // The version falls back to 1 when none is given, while the raw, possibly null, value
            // is passed as well; the upgrade list is copied, so later changes to the options' list
            // don't reach the callback.
            SqliteOpenCallback openCallback = new SqliteOpenCallback(
                this,
                options.getVersion() == null ? 1 : options.getVersion(),
                upgradeStatements == null ? null : new ArrayList<>(upgradeStatements),
                options.getVersion(),
                0
            );
            SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration
                    .builder(plugin.getContext())
                    .name(options.getPath())
                    .callback(openCallback)
                    .build()
            );
            // Getting the database is what opens or creates it and runs the helper's create or
            // upgrade callbacks, so their exceptions land in the catch below.
            SupportSQLiteDatabase database = options.getReadOnly() ? helper.getReadableDatabase() : helper.getWritableDatabase();
            // The id is stored only once the database is open, so a failed open leaves the map
            // unchanged.
            String databaseId = UUID.randomUUID().toString();
            databases.put(databaseId, database);
            callback.success(new OpenResult(databaseId));
        } catch (Exception exception) {
            callback.error(exception);
        }
    }

    /**
     * Runs, in version order, the statements of each upgrade above oldVersion and up to newVersion.
     */
    public static void migrate(SupportSQLiteDatabase database, List<UpgradeStatement> upgradeStatements, int oldVersion, int newVersion) {
        // Entries run in list order with no sorting here, so the list must already be in version
        // order; entries sharing a version all run.
        for (UpgradeStatement upgradeStatement : upgradeStatements) {
            // The range is open below and closed above: going from version 1 to 3, the entries for
            // 2 and 3 run and the one for 1 does not.
            if (upgradeStatement.getVersion() > oldVersion && upgradeStatement.getVersion() <= newVersion) {
                for (String statement : upgradeStatement.getStatements()) {
                    database.execSQL(statement);
                }
            }
        }
    }

    public void execute(ExecuteOptions options, NonEmptyResultCallback<ExecuteResult> callback) {
        try {
            SupportSQLiteDatabase database = getDatabase(options.getDatabaseId());
            try (SupportSQLiteStatement statement = database.compileStatement(options.getStatement())) {
                // Values bind by position starting at 1, each by its Java type; a null array binds
                // nothing.
                SimpleSQLiteQuery.bind(statement, options.getValues());
                statement.execute();
            }
            Integer changes = null;
            Long rowId = null;
            // changes() and last_insert_rowid() are per connection and track only the latest
            // INSERT, UPDATE or DELETE, so a CREATE TABLE run after inserting row 7 still reports
            // rowId 7.
            try (Cursor cursor = database.query("SELECT changes(), last_insert_rowid()")) {
                // This SELECT always yields exactly one row, so moveToFirst needs no check.
                cursor.moveToFirst();
                if (options.getReturnChanges()) {
                    changes = cursor.getInt(0);
                }
                if (options.getReturnRowId()) {
                    rowId = cursor.getLong(1);
                }
            }
            callback.success(new ExecuteResult(changes, rowId));
        } catch (Exception exception) {
            callback.error(exception);
        }
    }

    /**
     * Each value comes back as SQLite holds it: null, integer, real, text or the blob's bytes.
     */
    public void query(QueryOptions options, NonEmptyResultCallback<QueryResult> callback) {
        try {
            SupportSQLiteDatabase database = getDatabase(options.getDatabaseId());
            try (Cursor cursor = database.query(new SimpleSQLiteQuery(options.getStatement(), options.getValues()))) {
                List<List<Object>> rows = new ArrayList<>();
                while (cursor.moveToNext()) {
                    List<Object> row = new ArrayList<>();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        // The type is read per cell, not per column, so one column can give a Long
                        // in one row and a String in another; a row (42, 'a', NULL) becomes [42L,
                        // "a", null].
                        switch (cursor.getType(i)) {
                            case Cursor.FIELD_TYPE_INTEGER:
                                row.add(cursor.getLong(i));
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                row.add(cursor.getDouble(i));
                                break;
                            case Cursor.FIELD_TYPE_STRING:
                                row.add(cursor.getString(i));
                                break;
                            case Cursor.FIELD_TYPE_BLOB:
                                row.add(cursor.getBlob(i));
                                break;
                            default:
                                row.add(null);
                        }
                    }
                    rows.add(row);
                }
                // Column names come from the cursor itself, so they are reported even when no row
                // matches.
                callback.success(new QueryResult(Arrays.asList(cursor.getColumnNames()), rows));
            }
        } catch (Exception exception) {
            callback.error(exception);
        }
    }

    public void getVersion(NonEmptyResultCallback<GetVersionResult> callback) {
        // The version comes from a throwaway in-memory framework database, so no open database or
        // id is needed.
        try (SQLiteDatabase database = SQLiteDatabase.create(null); Cursor cursor = database.rawQuery("SELECT sqlite_version()", null)) {
            cursor.moveToFirst();
            callback.success(new GetVersionResult(cursor.getString(0)));
        } catch (Exception exception) {
            callback.error(exception);
        }
    }

    /**
     * Closes every open database, ending its open transactions first, as the plugin's close does.
     */
    public void closeAll() throws IOException {
        // If one close throws, the loop stops before clear, so the later databases stay open and
        // every id stays registered.
        for (SupportSQLiteDatabase database : databases.values()) {
            close(database);
        }
        databases.clear();
    }

    /**
     * Ends all open transactions of the database, rolling them back, then closes it; a closed
     * database is left as it is.
     */
    static void close(SupportSQLiteDatabase database) throws IOException {
        if (database.isOpen()) {
            // Ending without marking success rolls back; nested transactions take one pass per
            // level, so two nested begins need two endTransaction calls before inTransaction turns
            // false.
            while (database.inTransaction()) {
                database.endTransaction();
            }
            database.close();
        }
    }

    /**
     * A null or unknown id finds no entry, since only UUIDs are ever stored as keys, and the call
     * rejects with DATABASE_NOT_FOUND.
     */
    SupportSQLiteDatabase getDatabase(String databaseId) throws Exception {
        SupportSQLiteDatabase database = databases.get(databaseId);
        if (database == null) {
            throw CustomExceptions.DATABASE_NOT_FOUND;
        }
        return database;
    }
}
