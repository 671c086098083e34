package cz.dorvezo.ali;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A JSON value: a string, a dictionary or an array, backed by org.json. toString gives the value
 * as JSON text.
 */
public class Json {

    protected final Object mValue;

    public Json(String value) {
        mValue = value;
    }

    protected Json(Object value) {
        mValue = value;
    }

    private static Json wrap(Object value) {
        if (value instanceof JSONObject) {
            return new Dict((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return new Array((JSONArray) value);
        }
        return value == null || value == JSONObject.NULL ? null : new Json(value);
    }

    /**
     * The value as a string, null when it is a dictionary or an array.
     */
    public String asString() {
        return mValue instanceof JSONObject || mValue instanceof JSONArray ? null : String.valueOf(mValue);
    }

    public Dict asDict() {
        return (Dict) this;
    }

    @Override
    public String toString() {
        return mValue instanceof String ? JSONObject.quote((String) mValue) : String.valueOf(mValue);
    }

    public static class Dict extends Json {

        public Dict(JSONObject value) {
            super(value);
        }

        /**
         * The value under key, null when there is none.
         */
        public Json get(String key) {
            return wrap(((JSONObject) mValue).opt(key));
        }
    }

    public static class Array extends Json implements Iterable<Json> {

        public Array(JSONArray value) {
            super(value);
        }

        @Override
        public Iterator<Json> iterator() {
            JSONArray array = (JSONArray) mValue;
            return new Iterator<Json>() {
                private int mIndex = 0;

                @Override
                public boolean hasNext() {
                    return mIndex < array.length();
                }

                @Override
                public Json next() {
                    return wrap(array.opt(mIndex++));
                }
            };
        }
    }
}
