package com.talvelor.xiansong.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DataFieldsUtils {
    public static <T> void copyFields(T object1, T object2) {
        if (object1 == null || object2 == null) {
            return;
        }
        // Only fields declared on object1's own class are copied; superclass fields are not.
        Field[] fields = object1.getClass().getDeclaredFields();
        for (Field fs : fields) {
            // Static fields (constants such as serialVersionUID) belong to the class, not the data.
            if (Modifier.isStatic(fs.getModifiers())) continue;
            try {
                fs.setAccessible(true);
                Object obj = fs.get(object1);
                // Null and "" values never overwrite object2.
                if (obj == null || "".equals(obj)) continue;
                // A name missing on object2 throws NoSuchFieldException, which skips only that
                // field; the later fields are still copied.
                Field f = object2.getClass().getDeclaredField(fs.getName());
                if (f != null) {
                    f.setAccessible(true);
                    f.set(object2, obj);
                }
            }catch (Exception e){

            }
        }
    }
}
