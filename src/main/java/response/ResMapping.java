/*
 * Generic response holder whose public fields are bound by JsonField names state, code and data,
 * with T giving the type of the data payload.
 */
package response;

import com.k.p.pojo.ResCodeInfo;

import app.support.PlayCloudUtil;

import json.JsonField;

public final class ResMapping<T> {
    @JsonField("state")
    public String state;
    @JsonField("code")
    public ResCodeInfo code;
    @JsonField("data")
    public T data;

    @Override
    public final String toString() {
        StringBuilder sb = PlayCloudUtil.startLogMessage("ResMapping{state='");
        // Only state is wrapped in quotes; code and data print through their own toString.
        sb.append(this.state).append('\'').append(", code=");
        sb.append(this.code);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }
}
