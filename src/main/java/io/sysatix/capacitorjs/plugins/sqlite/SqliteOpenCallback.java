package io.sysatix.capacitorjs.plugins.sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Open helper callback that runs the migration statements on create, upgrade and downgrade; both
 * mode branches behave the same.
 */
public final class SqliteOpenCallback extends SupportSQLiteOpenHelper.Callback {

    public final int mode;
    public final SqliteDatabaseManager implementation;
    public final List statements;
    public final Integer version;

    public SqliteOpenCallback(SqliteDatabaseManager manager, int databaseVersion, ArrayList statementList, Integer targetVersion, int mode) {
        super(databaseVersion);
        this.mode = mode;
        this.implementation = manager;
        this.statements = statementList;
        this.version = targetVersion;
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase database) {
        switch (this.mode) {
            case 0:
                List list = this.statements;
                if (list != null) {
                    Integer num = this.version;
                    if (num != null) {
                        int intValue = num.intValue();
                        SqliteDatabaseManager manager = this.implementation;
                        manager.getClass();
                        SqliteDatabaseManager.migrate(database, list, 0, intValue);
                        return;
                    }
                    return;
                }
                return;
            default:
                List list2 = this.statements;
                if (list2 != null) {
                    Integer num2 = this.version;
                    if (num2 != null) {
                        int intValue2 = num2.intValue();
                        SqliteDatabaseManager manager2 = this.implementation;
                        manager2.getClass();
                        SqliteDatabaseManager.migrate(database, list2, 0, intValue2);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onUpgrade(SupportSQLiteDatabase database, int oldVersion, int newVersion) {
        switch (this.mode) {
            case 0:
                List list = this.statements;
                if (list != null && this.version != null) {
                    SqliteDatabaseManager manager = this.implementation;
                    manager.getClass();
                    SqliteDatabaseManager.migrate(database, list, oldVersion, newVersion);
                    return;
                }
                return;
            default:
                List list2 = this.statements;
                if (list2 != null && this.version != null) {
                    SqliteDatabaseManager manager2 = this.implementation;
                    manager2.getClass();
                    SqliteDatabaseManager.migrate(database, list2, oldVersion, newVersion);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onDowngrade(SupportSQLiteDatabase database, int oldVersion, int newVersion) {
        switch (this.mode) {
            case 0:
                List list = this.statements;
                if (list != null && this.version != null) {
                    SqliteDatabaseManager manager = this.implementation;
                    manager.getClass();
                    SqliteDatabaseManager.migrate(database, list, oldVersion, newVersion);
                    return;
                }
                return;
            default:
                List list2 = this.statements;
                if (list2 != null && this.version != null) {
                    SqliteDatabaseManager manager2 = this.implementation;
                    manager2.getClass();
                    SqliteDatabaseManager.migrate(database, list2, oldVersion, newVersion);
                    return;
                }
                return;
        }
    }
}
