// Stand-in for Firebase Remote Config: answers from the values a run or test sets, else false / "".
package c.d.d.k;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final Map<String, Object> values = new HashMap<>();

    /** getInstance */
    public static a_2 b() {
        return INSTANCE;
    }

    public void setDefaults(Map<String, Object> defaults) {
        values.clear();
        values.putAll(defaults);
    }

    /** getBoolean */
    public boolean a(String key) {
        return Boolean.parseBoolean(String.valueOf(values.get(key)));
    }

    /** getString */
    public String c(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }
}
