package app.util;

import json.JsonSerializer;

/**
 * The one JsonSerializer the token loader and the request tasks share.
 */
public final class JsonHolder {
    public static final JsonSerializer json = new JsonSerializer();

    private JsonHolder() {}
}
