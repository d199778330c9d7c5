/*
 * Pairs the requery open-helper factory's configuration-options interface with a list; the
 * constructor keeps the given list as items.
 */
package io.sysatix.capacitorjs.plugins.sqlite;

import io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory;

import java.util.ArrayList;

public final class SqliteConfigOptions implements RequerySQLiteOpenHelperFactory.ConfigurationOptions {

    public final ArrayList items;

    public SqliteConfigOptions(ArrayList arrayList) {
        this.items = arrayList;
    }
}
