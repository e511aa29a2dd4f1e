/*
 * Gson adapter factory that returns FloatlNullAdapter for float and Float fields and
 * IntNullAdapter for int and Integer fields. For every other type it returns null, so Gson falls
 * back to its other factories.
 */
package com.talvelor.xiansong.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class DefaultTypeAdapterFactory<T> implements TypeAdapterFactory{

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        Class<? super T> cls = type.getRawType();
        if (cls == Float.class || cls == float.class) {

            return (TypeAdapter<T>) new FloatlNullAdapter();

        } else if (cls == Integer.class || cls == int.class) {

            return (TypeAdapter<T>) new IntNullAdapter();

        } else {

            return null;
        }
    }

}
