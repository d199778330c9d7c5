/*
 * Robolectric tests that drive the Sqlite plugin through the bridge of a freshly built
 * MainActivity. They check opening, writing, querying, transactions, upgrades, closing and
 * rejections. The private helpers name the plugin and method, pass the options to BridgeCalls, and
 * return the resolved JSON, the rejected JSON or the query's rows. Tests that need a file open one
 * under a temporary folder; the others open without a path. Results are compared as exact JSON
 * strings, so key names, column order and value forms all matter.
 */
package io.sysatix.capacitorjs.plugins.sqlite;

import static com.jaldavik.wonderpen.BridgeCalls.options;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldavik.wonderpen.BridgeCalls;
import com.jaldavik.wonderpen.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqlitePluginTest {

    /**
     * JUnit makes a new folder before each test and deletes it after, so each database file at
     * path starts out absent.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private String path;

    @Before
    public void startApp() throws Exception {
        // Built and set up before each test, so no open database id carries over from one test to
        // the next.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        path = folder.getRoot().getPath() + "/notes.db";
    }

    /**
     * Every call in these tests goes through this helper or rejected below, always naming the
     * plugin "Sqlite".
     */
    private JSONObject resolved(String method, JSONObject options) throws Exception {
        return BridgeCalls.resolved(activity, "Sqlite", method, options);
    }

    private JSONObject rejected(String method, JSONObject options) throws Exception {
        return BridgeCalls.rejected(activity, "Sqlite", method, options);
    }

    private String open(JSONObject options) throws Exception {
        return resolved("open", options).getString("databaseId");
    }

    /**
     * The varargs become the values array in order, and with none it is an empty array.
     * JSONObject.NULL binds SQL NULL, as the first test's note column shows.
     */
    private JSONObject execute(String databaseId, String statement, Object... values) throws Exception {
        return resolved("execute", options("databaseId", databaseId, "statement", statement, "values", new JSONArray(values)));
    }

    private JSONArray rows(String databaseId, String statement) throws Exception {
        return resolved("query", options("databaseId", databaseId, "statement", statement)).getJSONArray("rows");
    }

    @Test
    public void writesEveryValueTypeAndQueriesItBack() throws Exception {
        String id = open(options("path", "file://" + path));
        execute(id, "CREATE TABLE notes (id INTEGER PRIMARY KEY, title TEXT, score REAL, count INTEGER, done INTEGER, data BLOB, note TEXT)");

        // true is stored as 1 and the int array as a blob. 255 reads back as -1 in the row below,
        // so the blob's bytes come back signed.
        JSONObject first = execute(id, "INSERT INTO notes (title, score, count, done, data, note) VALUES (?, ?, ?, ?, ?, ?)",
            "first", 1.5, 7, true, new JSONArray(new int[] { 1, 2, 255 }), JSONObject.NULL);
        // With returnChanges false the result has no changes key, yet rowId still comes back.
        JSONObject second = resolved("execute", options("databaseId", id, "statement", "INSERT INTO notes (title) VALUES ('second')",
            "returnChanges", false));
        // Both rows match, so changes is 2, and the first row's count goes from 7 to 8, which the
        // query below expects.
        JSONObject updated = execute(id, "UPDATE notes SET count = count + 1");

        assertEquals(1, first.getInt("changes"));
        assertEquals(1, first.getLong("rowId"));
        assertFalse(second.has("changes"));
        assertEquals(2, second.getLong("rowId"));
        assertEquals(2, updated.getInt("changes"));
        JSONObject result = resolved("query", options("databaseId", id, "statement", "SELECT * FROM notes WHERE title = ?",
            "values", new JSONArray().put("first")));
        // SELECT * gives the columns in table order, and each row is an array in that same order.
        assertEquals("[\"id\",\"title\",\"score\",\"count\",\"done\",\"data\",\"note\"]", result.getJSONArray("columns").toString());
        assertEquals("[[1,\"first\",1.5,8,1,[1,2,-1],null]]", result.getJSONArray("rows").toString());
    }

    @Test
    public void aCommittedTransactionKeepsItsRowsAndARolledBackOneDropsThem() throws Exception {
        String id = open(options("path", path));
        execute(id, "CREATE TABLE t (v TEXT)");

        resolved("beginTransaction", options("databaseId", id));
        execute(id, "INSERT INTO t VALUES ('kept')");
        resolved("commitTransaction", options("databaseId", id));
        resolved("beginTransaction", options("databaseId", id));
        execute(id, "INSERT INTO t VALUES ('dropped')");
        resolved("rollbackTransaction", options("databaseId", id));

        assertEquals("[[\"kept\"]]", rows(id, "SELECT v FROM t").toString());
    }

    @Test
    public void reopeningAtAHigherVersionRunsOnlyTheNewerUpgradeStatements() throws Exception {
        JSONObject version1 = new JSONObject("{\"version\":1,\"statements\":[\"CREATE TABLE t (v TEXT)\",\"INSERT INTO t VALUES ('v1')\"]}");
        JSONObject version2 = new JSONObject("{\"version\":2,\"statements\":[\"INSERT INTO t VALUES ('v2')\"]}");
        String first = open(options("path", path, "upgradeStatements", new JSONArray().put(version1)));
        resolved("close", options("databaseId", first));

        // Listed newest first, and the version 1 entry is passed again, yet the rows hold v1 only
        // once. So only the step above the stored version runs; re-running version 1 would have
        // made CREATE TABLE t fail or added a second v1 row.
        String second = open(options("path", path, "upgradeStatements", new JSONArray().put(version2).put(version1)));

        assertEquals("[[\"v1\"],[\"v2\"]]", rows(second, "SELECT v FROM t").toString());
    }

    @Test
    public void sqlErrorsRejectWithTheirSqliteCode() throws Exception {
        String id = open(options());
        execute(id, "CREATE TABLE t (v TEXT UNIQUE)");
        execute(id, "INSERT INTO t VALUES ('a')");

        JSONObject syntax = rejected("execute", options("databaseId", id, "statement", "CREATE TABLE"));
        // A second 'a' breaks the UNIQUE column set up above.
        JSONObject unique = rejected("execute", options("databaseId", id, "statement", "INSERT INTO t VALUES ('a')"));
        JSONObject query = rejected("query", options("databaseId", id, "statement", "SELECT nothing FROM t"));

        // These are SQLite's primary result codes: 1 is SQLITE_ERROR, shared by the syntax error
        // and the unknown column, and 19 is SQLITE_CONSTRAINT.
        assertEquals(1, syntax.getJSONObject("data").getInt("sqliteCode"));
        assertEquals(19, unique.getJSONObject("data").getInt("sqliteCode"));
        assertEquals(1, query.getJSONObject("data").getInt("sqliteCode"));
    }

    @Test
    public void missingOrUnknownIdsAndAMissingStatementRejectWithTheirMessages() throws Exception {
        String id = open(options());

        // The messages are compared exactly, so rewording them in the plugin breaks these checks.
        assertEquals("databaseId must be provided.", rejected("execute", options("statement", "SELECT 1")).getString("message"));
        assertEquals("databaseId must be provided.", rejected("close", options()).getString("message"));
        assertEquals("statement must be provided.", rejected("query", options("databaseId", id)).getString("message"));
        assertEquals("Database not found.", rejected("query", options("databaseId", "nope", "statement", "SELECT 1")).getString("message"));
        assertEquals("Database not found.", rejected("beginTransaction", options("databaseId", "nope")).getString("message"));
    }

    @Test
    public void closeCloseAllVacuumAndGetVersion() throws Exception {
        String first = open(options("path", path));
        String second = open(options());
        String third = open(options());
        // second stays inside an open transaction, and the closeAll below must still drop it.
        resolved("beginTransaction", options("databaseId", second));

        resolved("vacuum", options("databaseId", first));
        resolved("close", options("databaseId", first));
        // Once closed, the id is unknown to every method and not just to query.
        assertEquals("Database not found.", rejected("vacuum", options("databaseId", first)).getString("message"));
        resolved("closeAll", options());
        assertEquals("Database not found.", rejected("query", options("databaseId", second, "statement", "SELECT 1")).getString("message"));
        assertEquals("Database not found.", rejected("close", options("databaseId", third)).getString("message"));

        // Only the form is checked: 3, then two more dot-separated numbers.
        assertTrue(resolved("getVersion", options()).getString("version").matches("3\\.\\d+\\.\\d+"));
    }

    @Test
    public void anEncryptionKeyRejectsAsSqlcipherUnavailable() throws Exception {
        // Only the rejection message is checked, word for word.
        JSONObject error = rejected("open", options("path", path, "encryptionKey", "secret"));

        assertEquals("SQLCipher is not available. Please add the SQLCipher dependency to use encryption.", error.getString("message"));
    }
}
