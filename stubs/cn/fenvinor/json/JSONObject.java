// Stand-in for the Huidu ("fenvinor") board toolkit's JSON library, missing from the first commit: a JSON object over org.json's.
package cn.fenvinor.json;

public class JSONObject {

    final org.json.JSONObject json = new org.json.JSONObject();

    public JSONObject put(String name, Object value) throws JSONException {
        try {
            json.put(name, JSONArray.unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
