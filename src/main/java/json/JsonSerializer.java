package json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import response.ResMapping;

/**
 * JSON for the play-source engine, on Gson, with keys taken from {@link JsonField}. The one-argument
 * fromJson reads a response envelope ({@link ResMapping}) whose data is left as plain JSON values
 * (a JSON string stays a String).
 */
public class JsonSerializer {
    private static final FieldNamingStrategy NAMING = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            JsonField name = f.getAnnotation(JsonField.class);
            return name != null ? name.value() : f.getName();
        }
    };

    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(NAMING).create();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src, Type type) {
        return gson.toJson(src, type);
    }

    public Object fromJson(String json) {
        return gson.fromJson(json, ResMapping.class);
    }

    public Object fromJsonTyped(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
