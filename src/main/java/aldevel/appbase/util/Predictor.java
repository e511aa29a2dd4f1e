/*
 * Emptiness test across strings, collections, maps and arrays.
 */
package aldevel.appbase.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class Predictor {

    /**
     * null、空字符串、空集合/Map/数组为false，其它非null对象为true
     */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() > 0;
        } else if (obj instanceof Collection) {
            return !((Collection<?>) obj).isEmpty();
        } else if (obj instanceof Map) {
            return !((Map<?, ?>) obj).isEmpty();
        } else if (obj.getClass().isArray()) {
            // Reflection covers primitive arrays too: new int[0] gives false and new int[2] gives
            // true.
            return Array.getLength(obj) > 0;
        }
        // Any other object, including the number 0, counts as non-empty.
        return true;
    }
}
