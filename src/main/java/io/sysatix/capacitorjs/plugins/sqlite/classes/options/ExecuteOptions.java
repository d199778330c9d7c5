/*
 * Turns an execute call into a statement, its bind values and two result flags, all read once in
 * the constructor. Fields are read in declaration order, so a call missing both databaseId and
 * statement reports the missing id. Both flags default to true when the call omits them. Bind
 * values keep JSON nulls as Java nulls and turn nested numeric arrays into byte arrays for blob
 * parameters.
 */
package io.sysatix.capacitorjs.plugins.sqlite.classes.options;

import com.getcapacitor.JSArray;
import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.sqlite.classes.CustomExceptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ExecuteOptions {

    private final String databaseId;
    private final boolean returnChanges;
    private final boolean returnRowId;
    private final String statement;
    private final Object[] values;

    public ExecuteOptions(PluginCall call) throws Exception {
        this.databaseId = getDatabaseIdFromCall(call);
        this.returnChanges = getReturnChangesFromCall(call);
        this.returnRowId = getReturnRowIdFromCall(call);
        this.statement = getStatementFromCall(call);
        this.values = getValuesFromCall(call);
    }

    public String getDatabaseId() {
        return databaseId;
    }

    public boolean getReturnChanges() {
        return returnChanges;
    }

    public boolean getReturnRowId() {
        return returnRowId;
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

    private static boolean getReturnChangesFromCall(PluginCall call) {
        return call.getBoolean("returnChanges", true);
    }

    private static boolean getReturnRowIdFromCall(PluginCall call) {
        return call.getBoolean("returnRowId", true);
    }

    private static String getStatementFromCall(PluginCall call) throws Exception {
        String statement = call.getString("statement");
        if (statement == null) {
            throw CustomExceptions.STATEMENT_MISSING;
        }
        return statement;
    }

    /**
     * An absent values key gives null, while an empty array gives a zero-length array, so the two
     * cases stay distinct for whoever reads getValues.
     */
    private static Object[] getValuesFromCall(PluginCall call) throws Exception {
        JSArray jsArray = call.getArray("values");
        if (jsArray == null) {
            return null;
        }
        List<Object> valuesList = new ArrayList<>();
        for (int i = 0; i < jsArray.length(); i++) {
            // This check runs before get, because get would return the JSONObject.NULL sentinel
            // for a JSON null rather than a Java null.
            if (jsArray.isNull(i)) {
                valuesList.add(null);
            } else {
                Object value = jsArray.get(i);
                // This is an exact class comparison, so only a plain JSONArray element is treated
                // as a blob; for example, [1, 2, 255] becomes the bytes 1, 2, -1.
                if (value.getClass() == JSONArray.class) {
                    JSONArray blob = (JSONArray) value;
                    byte[] blobArray = new byte[blob.length()];
                    for (int j = 0; j < blob.length(); j++) {
                        try {
                            // The cast keeps only the low eight bits, so 255 becomes -1 and 256
                            // becomes 0. An element that getInt cannot read as a number rejects
                            // the whole call as INVALID_VALUE_TYPE.
                            blobArray[j] = (byte) blob.getInt(j);
                        } catch (JSONException exception) {
                            throw CustomExceptions.INVALID_VALUE_TYPE;
                        }
                    }
                    valuesList.add(blobArray);
                } else {
                    // Strings, numbers, booleans and nested objects are passed on exactly as the
                    // array returns them.
                    valuesList.add(value);
                }
            }
        }
        return valuesList.toArray();
    }
}
