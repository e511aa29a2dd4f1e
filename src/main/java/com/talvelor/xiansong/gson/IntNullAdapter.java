/*
 * Reads an Integer leniently in the same way as the Float adapter, but tries an int parse first
 * and then a double parse truncated toward zero.
 */
package com.talvelor.xiansong.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 整数容错：null、空串或无法解析的值读作 0。
 */
public class IntNullAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token != JsonToken.NUMBER && token != JsonToken.STRING) {
            // Booleans, nulls, arrays and objects are consumed whole before returning 0.
            in.skipValue();
            return 0;
        }
        String text = in.nextString().trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimals and exponents: "12.9" gives 12, "-1.5" gives -1, "1e3"
                // gives 1000, and values beyond int range saturate at Integer.MAX_VALUE or
                // MIN_VALUE.
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException ignore) {
                return 0;
            }
        }
    }
}
