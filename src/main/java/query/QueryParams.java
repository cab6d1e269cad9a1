package query;

/**
 * A source's query string, appended to its address as given, e.g. "id=5&type=tv".
 */
public final class QueryParams {
    public Object value;

    public QueryParams() {}

    public QueryParams(Object value) {
        this.value = value;
    }
}
