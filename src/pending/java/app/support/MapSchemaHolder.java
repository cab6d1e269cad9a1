/*
 * Builds two MapFieldSchema instances on class load. The full one comes by reflection from the
 * protobuf runtime when present, and any exception, including a failed cast, leaves it null; the
 * lite one is always built directly.
 */
package app.support;

import java.lang.reflect.Constructor;

public final class MapSchemaHolder {
    public static final MapFieldSchema MAP_FIELD_SCHEMA_FULL;
    public static final MapFieldSchema MAP_FIELD_SCHEMA_LITE;

    static {
        MapFieldSchema schemaFull = null;
        try {
            Class<?> clazz = Class.forName("com.google.protobuf.MapFieldSchemaFull");
            Constructor<?> defaultConstructor = clazz.getDeclaredConstructor();
            schemaFull = (MapFieldSchema) defaultConstructor.newInstance();
        } catch (Exception e) {
            // The full schema is optional and stays null when it cannot be created.
        }
        MAP_FIELD_SCHEMA_FULL = schemaFull;
        MAP_FIELD_SCHEMA_LITE = new MapFieldSchema();
    }
}
