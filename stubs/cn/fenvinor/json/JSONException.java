// Stand-in for the Huidu ("fenvinor") board toolkit's JSON library, missing from the first commit: its checked exception.
package cn.fenvinor.json;

public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
