package io.sysatix.capacitorjs.plugins.sqlite.classes.results;

import com.getcapacitor.JSObject;

import io.sysatix.capacitorjs.plugins.sqlite.interfaces.Result;

/**
 * Holds the outcome of a write statement, handed to JavaScript through toJSObject. Both fields are
 * boxed, so either may be null.
 */
public class ExecuteResult implements Result {

    private final Integer changes;
    private final Long rowId;

    public ExecuteResult(Integer changes, Long rowId) {
        this.changes = changes;
        this.rowId = rowId;
    }

    public Integer getChanges() {
        return changes;
    }

    public Long getRowId() {
        return rowId;
    }

    /**
     * The keys "changes" and "rowId" are what the JavaScript side reads; a null field leaves its
     * key out.
     */
    @Override
    public JSObject toJSObject() {
        JSObject result = new JSObject();
        result.put("changes", this.changes);
        result.put("rowId", this.rowId);
        return result;
    }
}
