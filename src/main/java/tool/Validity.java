/*
 * Emptiness checks for strings, collections, maps and arrays: invalid means null or of zero length
 * or size, and each isValid is the negation of the matching isInvalid. isInvalidOrNull also treats
 * the four-letter text "null" as invalid.
 */
package tool;

import java.util.Collection;
import java.util.Map;

public class Validity {


    public static boolean isValid(CharSequence o) {
        return !isInvalid(o);
    }

    public static boolean isValid(Collection<?> o) {
        return !isInvalid(o);
    }

    public static boolean isValid(Map<?, ?> o) {
        return !isInvalid(o);
    }

    public static <T> boolean isValid(T[] o) {
        return !isInvalid(o);
    }

    public static boolean isInvalidOrNull(String o) {
        return isInvalid(o) || "null".equals(o);
    }

    /**
     * Whitespace is not trimmed, so " " has length 1 and is valid.
     */
    public static boolean isInvalid(CharSequence o) {
        return o == null || o.length() == 0;
    }

    public static boolean isInvalid(Collection<?> o) {
        return o == null || o.size() == 0;
    }

    public static boolean isInvalid(Map<?, ?> o) {
        return o == null || o.size() == 0;
    }

    public static <T> boolean isInvalid(T[] o) {
        return o == null || o.length == 0;
    }

}
