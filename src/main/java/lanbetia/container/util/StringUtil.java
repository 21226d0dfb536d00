/*
 * Small null-tolerant string helpers: fallbacks for null strings, concatenation that drops nulls,
 * replacement of backslash pairs, capture of stack traces as text, and checks on a Resp reply.
 */
package lanbetia.container.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import lanbetia.container.entity.Resp;

public class StringUtil {

    public static String getString(String str) {
        return getString("", str);
    }

    /**
     * Returns s only when str is null; an empty str is kept, so getString("x", "") gives "".
     */
    public static String getString(String s, String str) {
        return str == null ? s : str;
    }

    /**
     * Null arguments add nothing, so strSplice("a", null, 5) gives "a5".
     */
    public static String strSplice(Object... s) {
        StringBuilder r = new StringBuilder();
        for (Object s1 : s) {
            r.append(s1 == null ? "" : String.valueOf(s1));
        }
        return r.toString();
    }

    public static boolean isEmpty(String s) {
        return s == null || "".equals(s);
    }

    public static String replace(String str) {
        return replace(str, "\\\\", "/");
    }

    /**
     * A null str is treated as "", so the result is never null.
     */
    public static String replace(String str, String a, String b) {
        return getString(str).replace(a, b)
                .replace(a, b)
                .replace(a, b);
    }

    /**
     * The full trace, causes included, is captured as text; throwable must not be null.
     */
    public static String getThrowableStr(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public static boolean respIsEmpty(Resp resp) {
        return resp == null || "".equals(resp);
    }

    /**
     * Only code 200 counts as success, and a null resp gives false.
     */
    public static boolean respSuccess(Resp resp) {
        if (respIsEmpty(resp)) {
            return false;
        }
        return resp.getCode() == 200;
    }
}
