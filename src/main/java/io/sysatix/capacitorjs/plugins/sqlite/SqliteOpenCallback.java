/*
 * Runs schema migrations when the androidx SQLite open helper creates, upgrades or downgrades a
 * database. The super constructor receives databaseVersion, which the helper compares with the
 * stored version to decide which hook to call; each hook then delegates to
 * SqliteDatabaseManager.migrate with the upgrade statements. A new database migrates from 0 to the
 * target version, while upgrade and downgrade use the versions the helper supplies. If the
 * statement list or target version is null, every hook returns without touching the schema. Both
 * switch branches on mode behave the same.
 */
package io.sysatix.capacitorjs.plugins.sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.sysatix.capacitorjs.plugins.sqlite.classes.options.OpenOptions.UpgradeStatement;

import java.util.ArrayList;
import java.util.List;

public final class SqliteOpenCallback extends SupportSQLiteOpenHelper.Callback {

    public final int mode;
    public final SqliteDatabaseManager implementation;
    public final List<UpgradeStatement> statements;
    public final Integer version;

    /**
     * databaseVersion goes only to the helper, while targetVersion is used as the null gate and as
     * the end version in onCreate.
     */
    public SqliteOpenCallback(SqliteDatabaseManager manager, int databaseVersion, ArrayList<UpgradeStatement> statementList, Integer targetVersion, int mode) {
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
                // Starting from 0 treats a brand-new file as older than every statement, so
                // migrate is given the whole range up to the target version.
                if (this.statements != null && this.version != null) {
                    SqliteDatabaseManager.migrate(database, this.statements, 0, this.version);
                }
                return;
            default:
                if (this.statements != null && this.version != null) {
                    SqliteDatabaseManager.migrate(database, this.statements, 0, this.version);
                }
                return;
        }
    }

    @Override
    public final void onUpgrade(SupportSQLiteDatabase database, int oldVersion, int newVersion) {
        switch (this.mode) {
            case 0:
                // The helper's own old and new versions are used here; the target version only has
                // to be non-null.
                if (this.statements != null && this.version != null) {
                    SqliteDatabaseManager.migrate(database, this.statements, oldVersion, newVersion);
                }
                return;
            default:
                if (this.statements != null && this.version != null) {
                    SqliteDatabaseManager.migrate(database, this.statements, oldVersion, newVersion);
                }
                return;
        }
    }

    @Override
    public final void onDowngrade(SupportSQLiteDatabase database, int oldVersion, int newVersion) {
        switch (this.mode) {
            case 0:
                // Downgrades pass the same arguments as upgrades, with oldVersion greater than
                // newVersion; migrate alone decides what that means.
                if (this.statements != null && this.version != null) {
                    SqliteDatabaseManager.migrate(database, this.statements, oldVersion, newVersion);
                }
                return;
            default:
                if (this.statements != null && this.version != null) {
                    SqliteDatabaseManager.migrate(database, this.statements, oldVersion, newVersion);
                }
                return;
        }
    }
}
