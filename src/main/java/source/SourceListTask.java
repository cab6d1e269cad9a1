package source;

import com.google.gson.reflect.TypeToken;
import com.k.p.frame.pojo.VContext;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.net.SourceConfig;
import app.util.JsonHolder;

/**
 * Reads the sources the server sends as a JSON array of SourceConfig objects (the data string of
 * a config answer or of a 403 relay answer). Null or empty data gives an empty list.
 */
public final class SourceListTask implements Callable<ArrayList<SourceConfig>> {
    public final VContext context;
    public final String data;

    public SourceListTask(VContext context, String data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ArrayList<SourceConfig> call() {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<SourceConfig> sources = (ArrayList<SourceConfig>) JsonHolder.json.fromJsonTyped(data, new TypeToken<ArrayList<SourceConfig>>() {}.getType());
        return sources == null ? new ArrayList<SourceConfig>() : sources;
    }
}
