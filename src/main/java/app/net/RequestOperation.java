/*
 * Mutable bag of request settings filled field by field; compression and redirect start true,
 * everything else at Java defaults.
 */
package app.net;

import app.security.CipherAlgorithm;
import com.king.net.Pojo.HttpProtocolType;
import com.king.net.RequestMethod;

public final class RequestOperation {
    public String host, url, tag;
    public RequestMethod method;
    public boolean compression = true, redirect = true;
    public String path;
    public HttpProtocolType protocolType;
    public int bodyType;
    public CipherAlgorithm encryption;
}
