/*
 * Parses JSON with the shared Gson into a plain type or a generic type with one argument.
 */
package aldevel.appbase.util;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import aldevel.appbase.Globals;

public class JsonUtils {

    /**
     * 按raw<typeArg>解析，typeArg为null时按raw解析
     */
    public static Object fromJson(String json, Class<?> raw, Class<?> typeArg) {
        // Example: raw List.class and typeArg Foo.class build List<Foo>.
        Type type = typeArg == null ? raw : TypeToken.getParameterized(raw, typeArg).getType();
        return Globals.GSON.fromJson(json, type);
    }
}
