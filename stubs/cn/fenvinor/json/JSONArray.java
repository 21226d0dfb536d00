// Stand-in for the Huidu ("fenvinor") board toolkit's JSON library, missing from the first commit: a JSON array over org.json's.
package cn.fenvinor.json;

public class JSONArray {

    final org.json.JSONArray json = new org.json.JSONArray();

    public JSONArray put(Object value) {
        json.put(unwrap(value));
        return this;
    }

    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).json;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).json;
        }
        return value;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
