// Stand-in for Firebase Remote Config: answers from the values a run or test sets, else false / "".
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setDefaults(Map<String, Object> defaults) {
        values.clear();
        values.putAll(defaults);
    }

    public boolean getBoolean(String key) {
        // Only true, in any case, counts; Remote Config also accepts 1, yes and on.
        return Boolean.parseBoolean(String.valueOf(values.get(key)));
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }
}
