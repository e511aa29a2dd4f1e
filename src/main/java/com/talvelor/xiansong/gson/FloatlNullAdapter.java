/*
 * Reads a Float leniently: number and string tokens are trimmed and parsed, while booleans, nulls,
 * arrays and objects are skipped; every failure yields 0 instead of an exception.
 */
package com.talvelor.xiansong.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 浮点容错：null、空串或无法解析的值读作 0。
 */
public class FloatlNullAdapter extends TypeAdapter<Float> {

    @Override
    public void write(JsonWriter out, Float value) throws IOException {
        out.value(value);
    }

    @Override
    public Float read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token != JsonToken.NUMBER && token != JsonToken.STRING) {
            // skipValue consumes the whole value, even a nested array or object, so the reader
            // stays in line for the next field.
            in.skipValue();
            return 0f;
        }
        try {
            // nextString also accepts NUMBER tokens; for example " 3.5 " becomes 3.5f.
            return Float.parseFloat(in.nextString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
