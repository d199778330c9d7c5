/*
 * Parses a query call into its databaseId, statement and bind values in the constructor, checking
 * for a missing id before a missing statement. Bind values are handled more simply than in the
 * execute parser. JSON nulls become Java nulls, and every other element is passed on as the array
 * returns it, with no blob conversion.
 */
package io.sysatix.capacitorjs.plugins.sqlite.classes.options;

import com.getcapacitor.JSArray;
import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.sqlite.classes.CustomExceptions;

import java.util.ArrayList;
import java.util.List;

public class QueryOptions {

    private final String databaseId;
    private final String statement;
    private final Object[] values;

    public QueryOptions(PluginCall call) throws Exception {
        this.databaseId = getDatabaseIdFromCall(call);
        this.statement = getStatementFromCall(call);
        this.values = getValuesFromCall(call);
    }

    public String getDatabaseId() {
        return databaseId;
    }

    public String getStatement() {
        return statement;
    }

    public Object[] getValues() {
        return values;
    }

    private static String getDatabaseIdFromCall(PluginCall call) throws Exception {
        String databaseId = call.getString("databaseId");
        if (databaseId == null) {
            throw CustomExceptions.DATABASE_ID_MISSING;
        }
        return databaseId;
    }

    private static String getStatementFromCall(PluginCall call) throws Exception {
        String statement = call.getString("statement");
        if (statement == null) {
            throw CustomExceptions.STATEMENT_MISSING;
        }
        return statement;
    }

    /**
     * An absent values key gives null, while an empty array gives a zero-length array.
     */
    private static Object[] getValuesFromCall(PluginCall call) throws Exception {
        JSArray jsArray = call.getArray("values");
        if (jsArray == null) {
            return null;
        }
        List<Object> valuesList = new ArrayList<>();
        for (int i = 0; i < jsArray.length(); i++) {
            // This check runs first so that a JSON null becomes a Java null rather than the
            // JSONObject.NULL sentinel that get would return.
            if (jsArray.isNull(i)) {
                valuesList.add(null);
            } else {
                // A nested array stays a JSONArray here rather than becoming a byte array.
                valuesList.add(jsArray.get(i));
            }
        }
        return valuesList.toArray();
    }
}
