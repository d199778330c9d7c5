/*
 * A final org.json JSONArray subclass whose constructors only forward to the parent. It adds
 * toList, which copies the elements into a plain ArrayList.
 */
package com.getcapacitor;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

public final class JSArray extends JSONArray {

    /**
     * Copies elements in index order, and an empty array yields an empty list. Any exception while
     * reading an element is rethrown as a JSONException with a fixed message, without the original
     * cause.
     */
    public final ArrayList toList() throws JSONException {
        ArrayList list = new ArrayList();
        int i = 0;
        for (int len = this.length(); i < len; i++) {
            try {
                list.add(this.get(i));
            } catch (Exception e) {
                throw new JSONException("Not all items are instances of the given type");
            }
        }
        return list;
    }

    public JSArray() {
        super();
    }

    public JSArray(Object source) throws JSONException {
        super(source);
    }

    public JSArray(String source) throws JSONException {
        super(source);
    }

    public JSArray(Collection collection) {
        super(collection);
    }
}
