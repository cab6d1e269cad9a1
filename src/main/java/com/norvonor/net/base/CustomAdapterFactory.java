/*
 * Supplies Gson with one shared, lenient reader for boxed Boolean values; create hands it out only
 * when the requested raw type is Boolean.class and returns null otherwise, letting Gson fall back
 * to its other factories. Primitive boolean has raw type boolean.class and so is not matched.
 */
package com.norvonor.net.base;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class CustomAdapterFactory implements TypeAdapterFactory {
    /**
     * Strings are lowercased before this lookup, so "TRUE" and "Yes" read as true while "0" or
     * "no" read as false.
     */
    public static final HashSet<String> TRUE_VALUES = new HashSet<>(Arrays.asList("true", "1", "yes"));

    public static final TypeAdapter BOOLEAN_ADAPTER = new TypeAdapter<Boolean>() {
        // Lenient boolean: null, numbers other than 1 and unknown strings read as false
        @Override
        public Boolean read(JsonReader in) throws IOException {
            Boolean retValue = null;
            if (in.peek() == JsonToken.BOOLEAN) {
                retValue = in.nextBoolean();
            } else if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                retValue = false;
            } else if (in.peek() == JsonToken.NUMBER) {
                // Only exactly 1 is true, so 2 or -1 read as false; nextInt throws
                // NumberFormatException when the number is not an int, such as 1.5.
                retValue = in.nextInt() == 1;
            } else if (in.peek() == JsonToken.STRING) {
                retValue = TRUE_VALUES.contains(in.nextString().toLowerCase());
            } else {
                retValue = false;
            }

            return retValue;

        }

        // Writing is not supported; nothing is written
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
        }
    };

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> clazz = (Class<T>) type.getRawType();

        if (clazz == Boolean.class) {
            return (TypeAdapter<T>) BOOLEAN_ADAPTER;
        }

        return null;
    }
}
