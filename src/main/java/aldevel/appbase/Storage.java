/*
 * Persists one value per key as Gson JSON in a private SharedPreferences file and reads it back as
 * the given class.
 */
package aldevel.appbase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以JSON形式保存在SharedPreferences中，String缺省时返回""，其它类型返回null
 */
@SuppressWarnings("unchecked")
public class Storage<T> {

    private final Class<T> mClazz;
    private final String mKey;

    public Storage(Class<T> clazz, String key) {
        mClazz = clazz;
        mKey = key;
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getGlobalContext().getSharedPreferences("appbase_storage", Context.MODE_PRIVATE);
    }

    public T get() {
        String json = prefs().getString(mKey, null);
        T value = json == null ? null : Globals.GSON.fromJson(json, mClazz);
        return value == null && mClazz == String.class ? (T) "" : value;
    }

    public void save(T value) {
        // A null value removes the key, so the stored text is never JSON null and get later sees a
        // missing key.
        if (value == null) {
            delete();
        } else {
            // apply() writes to disk in the background, but a get made right after already sees
            // the new value.
            prefs().edit().putString(mKey, Globals.GSON.toJson(value)).apply();
        }
    }

    public void delete() {
        prefs().edit().remove(mKey).apply();
    }
}
