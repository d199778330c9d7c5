package com.getcapacitor;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

public final class TypedJSONArray extends JSONArray {

    public final ArrayList toList() throws JSONException {
        ArrayList list = new ArrayList();
        int i = 0;
        for (int len = this.length(); i < len; i++) {
            this.get(i);
            try {
                list.add(this.get(i));
            } catch (Exception e) {
                throw new JSONException("Not all items are instances of the given type");
            }
        }
        return list;
    }

    public TypedJSONArray() {
        super();
    }

    public TypedJSONArray(Object source) throws JSONException {
        super(source);
    }

    public TypedJSONArray(String source) throws JSONException {
        super(source);
    }

    public TypedJSONArray(Collection collection) {
        super(collection);
    }
}
