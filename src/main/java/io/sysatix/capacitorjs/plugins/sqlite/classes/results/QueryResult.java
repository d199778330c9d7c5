/*
 * Converts tabular data, a list of column names plus a list of rows of raw values, into a
 * JavaScript object with "columns" and "rows" arrays. The constructor keeps the given lists as
 * they are, and they are only walked when toJSObject runs, so they must be non-null by then. Each
 * row becomes a nested array with its values in the same order.
 */
package io.sysatix.capacitorjs.plugins.sqlite.classes.results;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;

import io.sysatix.capacitorjs.plugins.sqlite.interfaces.Result;

import java.util.List;

public class QueryResult implements Result {

    private final List<String> columns;

    private final List<List<Object>> rows;

    public QueryResult(List<String> columns, List<List<Object>> rows) {
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public JSObject toJSObject() {
        JSArray columnsArray = new JSArray();
        for (String column : columns) {
            columnsArray.put(column);
        }

        JSArray rowsArray = new JSArray();
        for (List<Object> row : rows) {
            JSArray rowArray = new JSArray();
            for (Object value : row) {
                // Java bytes are signed, so a blob holding 0x01 and 0xFF comes out as [1, -1]. Any
                // other value is put in unchanged.
                if (value instanceof byte[]) {
                    // Blobs are passed on as arrays of byte values
                    JSArray valueArray = new JSArray();
                    byte[] byteValue = (byte[]) value;
                    for (byte b : byteValue) {
                        valueArray.put(b);
                    }
                    rowArray.put(valueArray);
                } else {
                    rowArray.put(value);
                }
            }
            rowsArray.put(rowArray);
        }

        JSObject result = new JSObject();
        result.put("columns", columnsArray);
        result.put("rows", rowsArray);
        return result;
    }
}
