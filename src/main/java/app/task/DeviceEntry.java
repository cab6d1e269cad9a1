package app.task;

import com.google.gson.reflect.TypeToken;
import com.k.p.pojo.VideoInfo;

import java.lang.reflect.Type;

import response.ResMapping;

/**
 * The type of a relay answer whose data is a video: ResMapping&lt;VideoInfo&gt;.
 */
final class DeviceEntry extends TypeToken<ResMapping<VideoInfo>> {
    public final Type type = getType();
}
